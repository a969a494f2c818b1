package calbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The program starts as the README says, the workbench comes up with its three views,
 * and File &gt; Exit ends it cleanly.
 */
public class StartIT
{
	@Test
	public void workbenchComesUpAndExits() throws Exception
	{
		try (ProgramRun run = new ProgramRun())
		{
			// No profile yet: the modal Settings window opens over the workbench. Closing it through
			// the window manager (its Cancel button would quit the program) frees the workbench.
			run.closeWindow("Settings");
			String workbench = run.waitForWindow(ProgramRun.WORKBENCH, 10000);
			run.keys(workbench, "alt+f", "x");
			assertEquals(run.output(), 0, run.waitForExit(60000));

			// preShutdown reads the sash weight from the Contact Book view, and the three tables'
			// column widths are saved with it.
			Properties p = new Properties();
			// Written at exit, so it is read only after waitForExit has returned.
			try (FileInputStream in = new FileInputStream(new File(run.home, "preferences.voxcenter")))
			{
				p.load(in);
			}
			assertNotNull(p.getProperty("contactSashWeight"));
			assertNotNull(p.getProperty("CALL_LOG_COL_0_1_2_3_4"));
			assertNotNull(p.getProperty("CONTACT_BOOK_COL_0_1_2_3_4"));
			assertNotNull(p.getProperty("CURRENT_CALLS_COL_0_1_2_3"));
			// The message holds the whole console, so a failure shows the exception.
			assertFalse(run.output(), run.output().contains("Exception"));
		}
	}

	/**
	 * Help &gt; Check For Updates... shows the installed version and the one the web
	 * stand-in offers (stubs/web/voxcenter/version.txt); OK closes it.
	 */
	@Test
	public void checkForUpdatesShowsBothVersions() throws Exception
	{
		try (ProgramRun run = new ProgramRun())
		{
			run.closeWindow("Settings");
			// Down then Return in the Help menu opens Check For Updates....
			run.keys(run.waitForWindow(ProgramRun.WORKBENCH, 10000), "alt+h", "Down", "Return");
			run.waitForWindow("Checking For Updates", 10000);
			// Both versions must show in the rectangle at 8, 78, 500 by 24.
			run.waitForText("Installed Version = 1.0.0, Available Version = 1.1.0", 8, 78, 500, 24, 10000);
			// OK button of the update window.
			run.clickScreen(255, 184);
			run.waitForNoWindow("Checking For Updates", 5000);
		}
	}
}
