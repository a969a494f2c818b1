package calbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/**
 * Outgoing calls to the SIP far end (sipp, stubs/sip), hanging up, and the
 * controls of calls in progress.
 */
public class CallIT
{
	/** The dial panel's status line. */
	static void waitForStatus(ProgramRun run, String text) throws Exception
	{
		// Reads the 290 by 30 region at 716, 52 until the text appears, for up to 30 s.
		run.waitForText(text, 716, 52, 290, 30, 30000);
	}

	/** Types the number into the dial field and presses Enter. */
	static void dial(ProgramRun run, String workbench, String number) throws Exception
	{
		run.clickScreen(525, 66);
		// Selects any earlier number, so the typed number replaces it.
		run.keys(workbench, "ctrl+a");
		run.type(workbench, number);
		run.keys(workbench, "Return");
	}

	static Properties callLog(File home) throws Exception
	{
		return ContactBookIT.load(new File(home, "calllog.voxcenter"));
	}

	@Test
	public void outgoingCallIsLoggedWithItsLength() throws Exception
	{
		// With prependString=9 the dialled number gains a leading 9 and loses its dashes, as the
		// INVITE check shows.
		File home = ProgramRun.homeWithProfile("prependString=9");
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(home))
		{
			String workbench = run.register();
			dial(run, workbench, "555-123-4567");
			sipp.waitFor("INVITE sip:95551234567@127.0.0.1", 5000);
			waitForStatus(run, "Connected.");
			// The far end hangs up after twelve quiet seconds.
			waitForStatus(run, "Disconnected.");
			run.keys(workbench, "alt+f", "x");
			// On a nonzero exit code, the assertion message shows the program's output.
			assertEquals(run.output(), 0, run.waitForExit(60000));
		}
		Properties log = callLog(home);
		assertEquals("1", log.getProperty("count"));
		assertEquals("95551234567", log.getProperty("0.title"));
		assertEquals("OUT", log.getProperty("0.group"));
		// 11 to 16 s allows for the far end's twelve-second hang-up plus timing slack.
		assertTrue(log.getProperty("0.phone"), log.getProperty("0.phone").matches("00:00:1[1-6]"));
	}

	@Test
	public void hangUpHoldAndKeypad() throws Exception
	{
		File home = ProgramRun.homeWithProfile();
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(home))
		{
			String workbench = run.register();
			// A ringing call (the far end answers after 1.5 s) is cancelled.
			dial(run, workbench, "5550001");
			sipp.waitFor("180 Ringing", 5000);
			// The same spot ends a ringing call and, later, a connected one.
			run.clickScreen(695, 66);
			sipp.waitFor("CANCEL sip:5550001@127.0.0.1", 5000);

			// Two connected calls: the second call's row is selected as it is added, which holds the
			// first; a key sends DTMF to the selected call.
			dial(run, workbench, "5550002");
			run.waitForText("0002", 414, 110, 425, 40, 10000);
			dial(run, workbench, "5550003");
			run.waitForText("0003", 414, 110, 425, 40, 10000);
			sipp.waitFor("a=sendonly", 5000);
			run.clickScreen(924, 140);
			sipp.waitFor("Signal=5", 5000);

			// With no row clicked, the selected call is ended from the dial panel and leaves the
			// table; the other call stays.
			run.clickScreen(695, 66);
			sipp.waitFor("BYE sip:127.0.0.1:5070", 5000);
			// The text after the first BYE, cut at Call-ID, holds its To header, which shows that
			// the BYE went to 5550003.
			String bye = sipp.messages().split("BYE sip:127.0.0.1:5070", 2)[1];
			assertTrue(bye, bye.substring(0, bye.indexOf("Call-ID")).contains("To: <sip:5550003@"));
			String rows = run.read(414, 110, 425, 40);
			// Re-reads up to ten times, since the row may leave the table a moment after the BYE.
			for (int i = 0; i < 10 && rows.contains("0003"); i++)
			{
				rows = run.read(414, 110, 425, 40);
			}
			assertTrue(rows, rows.contains("0002") && !rows.contains("0003"));

			// Speakers and Microphone scales moved to the right are saved at exit.
			run.clickScreen(580, 261);
			run.clickScreen(780, 261);
			run.keys(workbench, "alt+f", "x");
			assertEquals(run.output(), 0, run.waitForExit(60000));
		}
		Properties profile = ContactBookIT.load(new File(home, "User Profile(1).voxcenter"));
		// Both values must exceed 50 after the clicks on the right side of each scale.
		assertTrue(Integer.parseInt(profile.getProperty("volume")) > 50);
		assertTrue(Integer.parseInt(profile.getProperty("gain")) > 50);
	}

	@Test
	public void busyFarEndShowsBusy() throws Exception
	{
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/busy.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(ProgramRun.homeWithProfile()))
		{
			dial(run, run.register(), "5550004");
			sipp.waitFor("486 Busy", 5000);
			waitForStatus(run, "Busy.");
		}
	}
}
