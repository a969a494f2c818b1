/*
 * Tests VersionChecker.fetchLatestVersion against a throwaway HTTP server on the loopback address.
 * Before each test, ServerConfig's private static cachedHost is opened by reflection. serve writes
 * the server's "host:port" into that field so the checker contacts it. After each test the field
 * is cleared again.
 */
package calbevan.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Reading the latest version from the web server, here a server on the loopback address.
 */
public class VersionCheckerTest
{
	private Field cachedHost;
	private HttpServer server;

	@Before
	public void openHostField() throws Exception
	{
		// loadServerHost reads res/servers.txt from the running bundle only while nothing is cached
		cachedHost = ServerConfig.class.getDeclaredField("cachedHost");
		cachedHost.setAccessible(true);
	}

	@After
	public void stop() throws Exception
	{
		if(server != null)
			server.stop(0);
		// The field is static, so the target is null; clearing it keeps later tests from reaching
		// a stopped server.
		cachedHost.set(null, null);
	}

	private void serve(int status, String body) throws Exception
	{
		// Port 0 lets the system pick a free port; the real one is read back below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/voxcenter/version.txt", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			try(OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		cachedHost.set(null, "127.0.0.1:" + server.getAddress().getPort());
	}

	@Test
	public void latestVersionIsTheFirstLineOfVersionTxt() throws Exception
	{
		// The expected value is the first line trimmed of its spaces; the second line is ignored.
		serve(200, " 2.5.1 \nreleased 2024-05-01\n");
		assertEquals("2.5.1", VersionChecker.fetchLatestVersion());
	}

	@Test
	public void anErrorReplyOrNoServerGivesUnavailable() throws Exception
	{
		serve(404, "not here");
		assertEquals("unavailable (HTTP 404)", VersionChecker.fetchLatestVersion());
		server.stop(0);
		// Nulled so that stop does not stop it a second time.
		server = null;

		int port;
		// The socket is closed before the fetch, so the port was free a moment ago and nothing
		// listens on it; only the "unavailable (" prefix is asserted.
		try(ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
			port = free.getLocalPort();
		}
		cachedHost.set(null, "127.0.0.1:" + port);
		String reply = VersionChecker.fetchLatestVersion();
		assertTrue(reply, reply.startsWith("unavailable ("));
	}
}
