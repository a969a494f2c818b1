package calbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Properties;

import org.junit.Test;

/**
 * The Settings window at start loads the profile, OK registers with the SIP server and
 * closes it; failures and missing values keep it open with their message.
 */
public class RegistrationIT
{
	/** Where the Settings window shows its status line. */
	static final int[] STATUS = { 410, 384, 580, 30 };

	@Test
	public void okRegistersAndClosesSettings() throws Exception
	{
		File home = ProgramRun.homeWithProfile();
		try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070");
			ProgramRun run = new ProgramRun(home))
		{
			// Stun Server (after Proxy Port) typed, Max Ring Time (three fields on) left empty
			String settings = run.waitForWindow("Settings", 120000);
			// Proxy Port field; the Tab after it moves to Stun Server.
			run.clickScreen(310, 374);
			run.keys(settings, "Tab");
			run.type(settings, "stun.example.org");
			// Three more Tabs reach Max Ring Time, which is cleared; the saved value must still be
			// 30.
			run.keys(settings, "Tab", "Tab", "Tab", "ctrl+a", "BackSpace");
			String workbench = run.register();
			// register() has already waited for the Settings window to close, so 1 s is enough
			// here.
			sipp.waitFor("Authorization: Digest username=\"1000\"", 1000);
			run.keys(workbench, "alt+f", "x");
			assertEquals(run.output(), 0, run.waitForExit(60000));
		}
		Properties profile = ContactBookIT.load(new File(home, "User Profile(1).voxcenter"));
		assertEquals("5070", profile.getProperty("proxyPort"));
		assertEquals("1000", profile.getProperty("username"));
		assertEquals("stun.example.org", profile.getProperty("stunServer"));
		assertEquals("30", profile.getProperty("maxRingTime"));
		// This file holds the name of the current profile.
		assertTrue(new File(home, "profile.voxcenter").exists());
	}

	@Test
	public void failuresAndMissingValuesKeepSettingsOpen() throws Exception
	{
		// Nothing answers on port 5079.
		try (ProgramRun run = new ProgramRun(ProgramRun.homeWithProfile("proxyPort=5079")))
		{
			String settings = run.waitForWindow("Settings", 120000);
			// OK with proxyPort 5079, where nothing listens.
			run.clickScreen(895, 431);
			run.waitForText("Could not find server", STATUS[0], STATUS[1], STATUS[2], STATUS[3], 20000);

			try (Sipp sipp = new Sipp("-sf", "stubs/sip/uas.xml", "-p", "5070"))
			{
				// Proxy Port 5070, then the password (four fields after the proxy) made wrong.
				run.clickScreen(310, 374);
				run.keys(settings, "ctrl+a");
				run.type(settings, "5070");
				// SIP proxy field; four Tabs from it reach the password.
				run.clickScreen(317, 337);
				run.keys(settings, "Tab", "Tab", "Tab", "Tab", "ctrl+a");
				run.type(settings, "wrong");
				run.clickScreen(895, 431);
				run.waitForText("Registration Failed", STATUS[0], STATUS[1], STATUS[2], STATUS[3], 20000);
				sipp.waitFor("403 Forbidden", 1000);
			}

			// An empty SIP proxy must be refused before anything is sent.
			run.clickScreen(317, 337);
			run.keys(settings, "ctrl+a", "BackSpace");
			run.clickScreen(895, 431);
			run.waitForText("SIP proxy cannot be null.", STATUS[0], STATUS[1], STATUS[2], STATUS[3], 5000);

			run.clickScreen(317, 337);
			run.type(settings, "127.0.0.1");
			// Three Tabs from the proxy reach Username, which is cleared.
			run.keys(settings, "Tab", "Tab", "Tab", "ctrl+a", "BackSpace");
			run.clickScreen(895, 431);
			run.waitForText("Username cannot be null.", STATUS[0], STATUS[1], STATUS[2], STATUS[3], 5000);
			// The Settings window must still be open after all three failures.
			run.waitForWindow("Settings", 1000);
		}
	}
}
