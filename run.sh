#!/bin/bash
# Builds CalbeVan when needed and starts it in Equinox (see README.md).
#   JAVA_OPTS          extra JVM options, e.g. -Duser.home=/tmp/home (the *.voxcenter files go there)
#   CALBEVAN_DISPLAY   the Xvfb display started when DISPLAY is unset (default :99)
#   CALBEVAN_NO_BUILD  set to skip the build check (the tests set it)
# Arguments are passed on to the launcher. Exits with the program's exit code.
set -u
cd "$(dirname "$0")"
ROOT=$(pwd)
JAR=$ROOT/target/CalbeVan-1.0.0.jar
PLUGINS=$ROOT/target/plugins

if [ -z "${CALBEVAN_NO_BUILD:-}" ]; then
	if [ ! -f "$JAR" ] || [ -n "$(find pom.xml plugin.xml META-INF icons res src/main stubs/java -newer "$JAR" -print -quit 2>/dev/null)" ]; then
		mvn -q -B -DskipTests package || exit 1
	fi
fi

RUN=$(mktemp -d /tmp/calbevan-run.XXXXXX)
PIDS=()
cleanup()
{
	for ((i = ${#PIDS[@]} - 1; i >= 0; i--)); do
		kill "${PIDS[i]}" 2>/dev/null
	done
	wait 2>/dev/null
	rm -rf "$RUN"
}
trap cleanup EXIT
trap 'exit 143' TERM
trap 'exit 130' INT

# Equinox: every bundle but the framework and the launcher, by absolute file URL.
BUNDLES=()
for f in "$PLUGINS"/*.jar "$JAR"; do
	case $(basename "$f") in
		org.eclipse.osgi-[0-9]*|org.eclipse.equinox.launcher-*) continue ;;
		org.eclipse.equinox.common-*|org.apache.felix.scr-*|org.eclipse.equinox.event-*) start='@2\:start' ;;
		org.eclipse.core.runtime-*) start='@start' ;;
		*) start='' ;;
	esac
	BUNDLES+=("reference\\:file\\:$f$start")
done
mkdir -p "$RUN/configuration"
{
	echo "osgi.bundles=$(IFS=,; echo "${BUNDLES[*]}")"
	echo "osgi.bundles.defaultStartLevel=4"
	echo "eclipse.application=CalbeVan.application"
	echo "eclipse.application.launchDefault=true"
} > "$RUN/configuration/config.ini"

# No display: a virtual one with a small window manager.
if [ -z "${DISPLAY:-}" ]; then
	export DISPLAY=${CALBEVAN_DISPLAY:-:99}
	if ! xdotool getdisplaygeometry >/dev/null 2>&1; then
		Xvfb "$DISPLAY" -screen 0 1280x1024x24 -nolisten tcp >"$RUN/xvfb.log" 2>&1 &
		PIDS+=($!)
		for i in $(seq 50); do
			xdotool getdisplaygeometry >/dev/null 2>&1 && break
			sleep 0.2
		done
		openbox >"$RUN/openbox.log" 2>&1 &
		PIDS+=($!)
	fi
fi
export GDK_BACKEND=x11

# The vendor web server stand-in.
if ! (exec 3<>/dev/tcp/127.0.0.1/8088) 2>/dev/null; then
	python3 -m http.server 8088 --bind 127.0.0.1 --directory "$ROOT/stubs/web" >"$RUN/web.log" 2>&1 &
	PIDS+=($!)
	for i in $(seq 50); do
		(exec 3<>/dev/tcp/127.0.0.1/8088) 2>/dev/null && break
		sleep 0.1
	done
fi

java ${JAVA_OPTS:-} -Dosgi.framework="file:$PLUGINS/org.eclipse.osgi-3.16.100.jar" \
	-jar "$PLUGINS/org.eclipse.equinox.launcher-1.6.0.jar" \
	-configuration "$RUN/configuration" -data "$RUN/workspace" -user "$RUN/user" \
	-consoleLog -clean "$@" &
PIDS+=($!)
wait $!
