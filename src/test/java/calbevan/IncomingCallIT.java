package calbevan;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/**
 * A call from the far end (sipp's built-in caller, README) rings in the Incoming Call
 * window; Accept answers it, Reject, the caller's CANCEL and the Max Ring Time leave it missed.
 */
public class IncomingCallIT
{
	/** sipp calling the softphone at 127.0.0.1:5060 once, hanging up two seconds after it answers. */
	static Sipp caller(String... scenario) throws Exception
	{
		// The scenario arguments come first and seven fixed ones follow: caller("-sn", "uac")
		// gives 9.
		String[] args = new String[scenario.length + 7];
		System.arraycopy(scenario, 0, args, 0, scenario.length);
		// Port 5072 keeps clear of the server stub on 5070. -s 1000 is the profile's username and
		// -m 1 makes one call.
		System.arraycopy(new String[] { "127.0.0.1:5060", "-p", "5072", "-s", "1000", "-m", "1" }, 0, args,
			scenario.length, 7);
		return new Sipp(args);
	}

	@Test
	public void acceptedCallIsLoggedAsIncoming() throws Exception
	{
		File home = ProgramRun.homeWithProfile();
		// The stub on 5070 is the proxyPort in the profile; without it register() cannot succeed.
		try (Sipp server = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(home))
		{
			String workbench = run.register();
			try (Sipp sipp = caller("-sn", "uac", "-d", "2000"))
			{
				run.waitForWindow("Incoming Call", 10000);
				sipp.waitFor("SIP/2.0 180 Ringing", 5000);
				// The caller's name must be painted before Accept is clicked.
				run.waitForText("sipp", 493, 753, 295, 150, 5000);
				// Accept button.
				run.clickScreen(545, 935);
				run.waitForNoWindow("Incoming Call", 5000);
				sipp.waitFor("SIP/2.0 200 OK", 5000);
				sipp.waitFor("BYE sip:", 10000);
			}
			run.keys(workbench, "alt+f", "x");
			assertEquals(run.output(), 0, run.waitForExit(60000));
		}
		Properties log = CallIT.callLog(home);
		assertEquals("1", log.getProperty("count"));
		assertEquals("sipp", log.getProperty("0.title"));
		assertEquals("IN", log.getProperty("0.group"));
	}

	@Test
	public void rejectedCancelledAndUnansweredCallsAreMissed() throws Exception
	{
		// Added after the default maxRingTime=30 line, so the far end gets only three seconds of
		// ringing.
		File home = ProgramRun.homeWithProfile("maxRingTime=3");
		try (Sipp server = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(home))
		{
			String workbench = run.register();
			try (Sipp sipp = caller("-sn", "uac"))
			{
				run.waitForWindow("Incoming Call", 10000);
				// Reject button; the caller must see 486.
				run.clickScreen(724, 935);
				sipp.waitFor("SIP/2.0 486", 5000);
				run.waitForNoWindow("Incoming Call", 5000);
			}
			try (Sipp sipp = caller("-sn", "uac"))
			{
				run.waitForWindow("Incoming Call", 10000);
				// Nobody answers within the three seconds of Max Ring Time; the caller's CANCEL
				// after it must still log one entry.
				sipp.waitFor("SIP/2.0 486", 10000);
				run.waitForNoWindow("Incoming Call", 5000);
			}
			// This scenario sends CANCEL before anything answers, so the window closes without a
			// click.
			try (Sipp sipp = caller("-sf", "stubs/sip/cancel.xml"))
			{
				sipp.waitFor("CANCEL sip:", 10000);
				run.waitForNoWindow("Incoming Call", 5000);
			}
			run.keys(workbench, "alt+f", "x");
			assertEquals(run.output(), 0, run.waitForExit(60000));
		}
		Properties log = CallIT.callLog(home);
		// One entry for each of the three calls, each of them MISSED.
		assertEquals("3", log.getProperty("count"));
		for (int i = 0; i < 3; i++)
		{
			assertEquals("MISSED", log.getProperty(i + ".group"));
		}
	}
}
