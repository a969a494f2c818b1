package calbevan.data;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

/**
 * The layout the advisor saves at exit (sash weight, column widths) comes back at the next
 * start.
 */
public class UiPreferencesTest
{
	@Rule
	public TempHome home = new TempHome();

	@Test
	public void sashWeightAndColumnWidthsSurviveARestart()
	{
		UiPreferences prefs = UiPreferences.getInstance();
		prefs.setSashWeight(0.3);
		// The getters give the arrays the preferences keep, so setting an element is saved.
		prefs.getCallLogColumns()[2] = 140;
		prefs.getContactBookColumns()[4] = 90;
		prefs.getCurrentCallsColumns()[0] = 60;
		prefs.save();

		TempHome.restart();
		prefs = UiPreferences.getInstance();
		assertEquals(0.3, prefs.getSashWeight(), 0.0);
		assertEquals(140, prefs.getCallLogColumns()[2]);
		assertEquals(90, prefs.getContactBookColumns()[4]);
		assertEquals(60, prefs.getCurrentCallsColumns()[0]);
		// Column 1 was never set, so 110 is its starting width, kept through the save and reload.
		assertEquals(110, prefs.getCurrentCallsColumns()[1]);
	}
}
