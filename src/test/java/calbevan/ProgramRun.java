package calbevan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Test helper: starts the program as the README does (./run.sh) with a temporary user.home on its
 * own Xvfb display, drives it with xdotool and hands back its console output.
 */
public class ProgramRun implements AutoCloseable
{
	/** Title pattern of the workbench window (there is no product, so its title is blank). */
	public static final String WORKBENCH = "^$";

	/** The folder given to the program as user.home (its *.voxcenter files go there). */
	public final File home;

	/** The X display the program runs on, e.g. ":101". */
	public final String display;

	private final Process process;

	private final ByteArrayOutputStream console = new ByteArrayOutputStream();

	/**
	 * Starts the program with a fresh, empty home folder.
	 */
	public ProgramRun() throws IOException
	{
		this(Files.createTempDirectory("calbevan-home").toFile());
	}

	/**
	 * Starts the program with the given home folder (pass an earlier run's home to see what it saved).
	 */
	public ProgramRun(File home) throws IOException
	{
		this.home = home;
		this.display = ":" + freeDisplay();
		ProcessBuilder builder = new ProcessBuilder("./run.sh");
		// Removed so the program cannot open on the display the tests themselves run on.
		builder.environment().remove("DISPLAY");
		builder.environment().put("CALBEVAN_DISPLAY", display);
		builder.environment().put("CALBEVAN_NO_BUILD", "1");
		builder.environment().put("JAVA_OPTS", "-Duser.home=" + home.getAbsolutePath());
		// GTK keeps the files a file dialog opened (its Recent list) there: each run starts with none.
		builder.environment().put("XDG_DATA_HOME", new File(home, ".local/share").getAbsolutePath());
		// stdout and stderr are merged so one reader thread drains both; a pipe left unread would
		// block the program once it fills.
		builder.redirectErrorStream(true);
		process = builder.start();
		Thread reader = new Thread(() -> copy(process.getInputStream()));
		// Daemon, so a read that never ends does not keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	private static int freeDisplay()
	{
		// The first display from 100 up that has neither an X lock file nor a socket. The search
		// has no upper bound.
		for (int n = 100; ; n++)
		{
			if (!new File("/tmp/.X" + n + "-lock").exists() && !new File("/tmp/.X11-unix/X" + n).exists())
			{
				return n;
			}
		}
	}

	private void copy(InputStream in)
	{
		byte[] buffer = new byte[4096];
		try
		{
			// read returns -1 at the end of the stream, which ends the loop.
			for (int n; (n = in.read(buffer)) > 0; )
			{
				// The reader thread writes while output() reads, so both lock the same buffer.
				synchronized (console)
				{
					console.write(buffer, 0, n);
				}
			}
		}
		catch (IOException e)
		{
			// the program has ended
		}
	}

	/**
	 * @return everything the program printed so far (stdout and stderr).
	 */
	public String output()
	{
		synchronized (console)
		{
			return console.toString();
		}
	}

	/**
	 * Runs xdotool on the program's display.
	 * @return its standard output, trimmed.
	 */
	public String xdotool(String... args) throws IOException, InterruptedException
	{
		List<String> command = new ArrayList<>();
		command.add("xdotool");
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command);
		builder.environment().put("DISPLAY", display);
		// Only stdout is wanted. It is read to the end before waitFor, so the pipe cannot fill and
		// stall xdotool.
		builder.redirectError(ProcessBuilder.Redirect.DISCARD);
		Process p = builder.start();
		String out = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return out.trim();
	}

	/**
	 * Waits until a visible window of the program has a title (trimmed) in which the regular
	 * expression is found.
	 * @return the window id.
	 */
	public String waitForWindow(String titleRegex, long timeoutMillis) throws IOException, InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end)
		{
			if (!process.isAlive())
			{
				throw new AssertionError("program ended while waiting for \"" + titleRegex + "\":\n" + output());
			}
			// Lists the program's visible windows by the SWT class; each id is then matched by its
			// title.
			for (String id : xdotool("search", "--onlyvisible", "--class", "SWT").split("\\s+"))
			{
				// find, not matches, so "Settings" matches any title containing it, and
				// WORKBENCH's ^$ matches only an empty title.
				if (!id.isEmpty() && Pattern.compile(titleRegex).matcher(xdotool("getwindowname", id)).find())
				{
					return id;
				}
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no window \"" + titleRegex + "\" within " + timeoutMillis + " ms:\n" + output());
	}

	/**
	 * Waits until no visible window of the program has a title in which the regular expression is
	 * found.
	 */
	public void waitForNoWindow(String titleRegex, long timeoutMillis) throws IOException, InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		// Searches every visible window by name, not only SWT ones. A window that is already gone
		// returns at once, without sleeping.
		while (!xdotool("search", "--onlyvisible", "--name", titleRegex).isEmpty())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("window \"" + titleRegex + "\" still open after " + timeoutMillis + " ms:\n" + output());
			}
			Thread.sleep(500);
		}
	}

	/**
	 * Closes the window through the window manager (wmctrl sends the close to that window alone,
	 * whatever has the focus), as its title bar would; the Settings window's Cancel button quits
	 * the program instead. Asks again while it is still shown, waits until it is gone, then 3 s
	 * more: a menu opened sooner is shown but does not take the keys, which go to the dial field.
	 */
	public void closeWindow(String titleRegex) throws IOException, InterruptedException
	{
		String id = waitForWindow(titleRegex, 120000);
		// At most three close requests, each followed by a 10 s wait; the third failure is
		// rethrown.
		for (int attempt = 1; ; attempt++)
		{
			ProcessBuilder wmctrl = new ProcessBuilder("wmctrl", "-i", "-c", id).inheritIO();
			wmctrl.environment().put("DISPLAY", display);
			wmctrl.start().waitFor();
			try
			{
				waitForNoWindow(titleRegex, 10000);
				Thread.sleep(3000);
				return;
			}
			catch (AssertionError e)
			{
				if (attempt == 3)
				{
					throw e;
				}
			}
		}
	}

	/**
	 * Makes a home folder whose current profile (User Profile(1).voxcenter) holds the account of
	 * the SIP far end in the README, with the given lines added or replacing its values.
	 */
	public static File homeWithProfile(String... lines) throws IOException
	{
		File home = Files.createTempDirectory("calbevan-home").toFile();
		// Lines given by the caller follow these, so a repeated key such as maxRingTime appears
		// twice in the file.
		List<String> profile = new ArrayList<>(Arrays.asList("domain=127.0.0.1", "sipProxy=127.0.0.1",
			"proxyPort=5070", "username=1000", "password=secret", "prependString=", "stunServer=", "maxRingTime=30"));
		profile.addAll(Arrays.asList(lines));
		Files.write(new File(home, "User Profile(1).voxcenter").toPath(), profile);
		return home;
	}

	/**
	 * Presses OK in the Settings window open at start and waits until it closes on a successful
	 * registration.
	 * @return the workbench window's id.
	 */
	public String register() throws IOException, InterruptedException
	{
		xdotool("windowactivate", "--sync", waitForWindow("Settings", 120000));
		// The Settings window's OK button on screen.
		clickScreen(895, 431);
		waitForNoWindow("Settings", 20000);
		return waitForWindow(WORKBENCH, 10000);
	}

	/**
	 * Activates the window and sends it key strokes in xdotool's names, e.g. "alt+f", "x", "Return".
	 * After a menu bar mnemonic ("alt+" and a letter) it waits until the menu is shown.
	 */
	public void keys(String windowId, String... keys) throws IOException, InterruptedException
	{
		xdotool("windowactivate", "--sync", windowId);
		for (String key : keys)
		{
			// --clearmodifiers keeps a modifier that is still held from joining the stroke.
			xdotool("key", "--clearmodifiers", key);
			// Only alt with one lower-case letter counts as a mnemonic; "alt+F4" or "ctrl+a" does
			// not wait for a menu.
			if (key.matches("alt\\+[a-z]"))
			{
				// A menu bar mnemonic: the keys after it are for the menu, so wait until it is shown
				// (GTK names the menu's popup window "SWT").
				waitForWindow("^SWT$", 10000);
			}
			Thread.sleep(300);
		}
	}

	/**
	 * Types text into the focused widget of the window.
	 */
	public void type(String windowId, String text) throws IOException, InterruptedException
	{
		xdotool("windowactivate", "--sync", windowId);
		xdotool("type", "--delay", "50", text);
	}

	/**
	 * Clicks at x, y relative to the window's top-left corner.
	 */
	public void click(String windowId, int x, int y) throws IOException, InterruptedException
	{
		xdotool("windowactivate", "--sync", windowId);
		// With --window the coordinates are relative to that window.
		xdotool("mousemove", "--window", windowId, String.valueOf(x), String.valueOf(y), "click", "1");
	}

	/**
	 * Clicks at x, y on the screen (the workbench window sits at its top left corner).
	 */
	public void clickScreen(int x, int y) throws IOException, InterruptedException
	{
		xdotool("mousemove", String.valueOf(x), String.valueOf(y), "click", "1");
		Thread.sleep(300);
	}

	/**
	 * Saves a screenshot of the whole display (for looking at a failure).
	 */
	public void screenshot(File png) throws IOException, InterruptedException
	{
		new ProcessBuilder("import", "-display", display, "-window", "root", png.getAbsolutePath())
			.inheritIO().start().waitFor();
	}

	/**
	 * Reads the text shown in a rectangle of the screen (tesseract on a screenshot, enlarged; once
	 * as grey and once with blue text on dark, as the status bars show it).
	 */
	public String read(int x, int y, int width, int height) throws IOException, InterruptedException
	{
		File shot = File.createTempFile("calbevan-shot", ".png");
		File png = File.createTempFile("calbevan-read", ".png");
		// Crop geometry, e.g. 400x160+500+320 for read(500, 320, 400, 160).
		new ProcessBuilder("import", "-display", display, "-window", "root", "-crop",
			width + "x" + height + "+" + x + "+" + y, shot.getAbsolutePath()).inheritIO().start().waitFor();
		StringBuilder text = new StringBuilder();
		// Both passes are appended, so a word found in either one satisfies the contains checks.
		for (String[] look : new String[][] { { "-colorspace", "Gray" }, { "-fx", "b-r", "-negate" } })
		{
			List<String> command = new ArrayList<>(Arrays.asList("convert", shot.getAbsolutePath()));
			command.addAll(Arrays.asList(look));
			// Enlarged three times, e.g. 400x160 becomes 1200x480.
			command.addAll(Arrays.asList("-resize", "300%", png.getAbsolutePath()));
			new ProcessBuilder(command).inheritIO().start().waitFor();
			// "-" writes the text to stdout; page segmentation mode 6 treats the crop as one block
			// of text.
			ProcessBuilder tesseract = new ProcessBuilder("tesseract", png.getAbsolutePath(), "-", "--psm", "6")
				.redirectError(ProcessBuilder.Redirect.DISCARD);
			// One thread: tesseract's OpenMP threads stall for seconds on a busy machine.
			tesseract.environment().put("OMP_THREAD_LIMIT", "1");
			Process ocr = tesseract.start();
			// Output is read to the end before waitFor so tesseract cannot block on a full pipe.
			text.append(new String(ocr.getInputStream().readAllBytes())).append('\n');
			ocr.waitFor();
		}
		shot.delete();
		png.delete();
		return text.toString();
	}

	/**
	 * Waits until the text read in the rectangle contains the expected words.
	 * @return the text read last.
	 */
	public String waitForText(String expected, int x, int y, int width, int height, long timeoutMillis)
		throws IOException, InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		// Reads at least once, even with a timeout of zero.
		String text = read(x, y, width, height);
		while (!text.contains(expected) && System.currentTimeMillis() < end)
		{
			Thread.sleep(500);
			text = read(x, y, width, height);
		}
		if (!text.contains(expected))
		{
			// Kept in target so the failing screen can be looked at later.
			screenshot(new File("target", "not-shown-" + System.currentTimeMillis() + ".png"));
			throw new AssertionError("\"" + expected + "\" not shown; read: " + text + "\n" + output());
		}
		return text;
	}

	/**
	 * Waits for the program to end by itself.
	 * @return its exit code.
	 */
	public int waitForExit(long timeoutMillis) throws InterruptedException
	{
		if (!process.waitFor(timeoutMillis, java.util.concurrent.TimeUnit.MILLISECONDS))
		{
			throw new AssertionError("program still running after " + timeoutMillis + " ms:\n" + output());
		}
		return process.exitValue();
	}

	/**
	 * Stops the program if it still runs (run.sh then ends its display and web stand-in too).
	 */
	@Override
	public void close() throws InterruptedException
	{
		if (process.isAlive())
		{
			// Asks the process to end and waits up to 20 s, without forcing it.
			process.destroy();
			process.waitFor(20, java.util.concurrent.TimeUnit.SECONDS);
		}
	}
}
