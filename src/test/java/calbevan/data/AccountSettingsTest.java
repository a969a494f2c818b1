/*
 * Checks AccountSettings through its shared instance, with TempHome giving each test an empty home
 * folder and a way to start over as if the program restarted. Switching profiles is modelled as
 * save, rename, load, so values typed under one profile name must come back only under that name.
 * The second test starts from hand-written files and checks that keys absent from them load as
 * defaults and that what is saved comes back after a restart.
 */
package calbevan.data;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;

/**
 * Account settings are kept per profile, in "&lt;profile name&gt;.voxcenter".
 */
public class AccountSettingsTest
{
	@Rule
	public TempHome home = new TempHome();

	/**
	 * Every value is derived from the arguments so two profiles never share one: the prefix is the
	 * port's last digit (5071 gives "1", 5082 gives "2") and the gain is volume plus one (70 gives
	 * 71).
	 */
	static void fill(AccountSettings s, String proxy, int port, String user, int ringTime, int volume)
	{
		s.setSipProxy(proxy);
		s.setProxyPort(port);
		s.setDomain("sip." + proxy);
		s.setStunServer("stun." + proxy);
		s.setPrependString(String.valueOf(port % 10));
		s.setUsername(user);
		s.setPassword(user + "-secret");
		s.setMaxRingTime(ringTime);
		s.setVolume(volume);
		s.setGain(volume + 1);
	}

	/**
	 * Joins all ten fields with single spaces, so an empty field shows as two spaces in a row.
	 */
	static String summary(AccountSettings s)
	{
		return s.getSipProxy() + " " + s.getProxyPort() + " " + s.getDomain() + " " + s.getStunServer() + " "
			+ s.getPrependString() + " " + s.getUsername() + " " + s.getPassword() + " " + s.getMaxRingTime()
			+ " " + s.getVolume() + " " + s.getGain();
	}

	/**
	 * What ProfileSelectionListener does when another profile is picked.
	 */
	static AccountSettings switchTo(String profile)
	{
		// Saving before the name changes writes the edits to the old profile's file; loading after
		// it reads the new one.
		AccountSettings.getInstance().save();
		ProfileStore.getInstance().setProfileName(profile);
		AccountSettings.getInstance().load();
		return AccountSettings.getInstance();
	}

	@Test
	public void eachProfileKeepsItsOwnSettingsAndTheCurrentProfileSurvivesARestart()
	{
		ProfileStore.getInstance().setProfileName("Home");
		fill(AccountSettings.getInstance(), "home.example.org", 5071, "alice", 45, 70);

		// A profile without a file starts from the defaults
		AccountSettings s = switchTo("Office");
		assertEquals("", s.getSipProxy());
		assertEquals(5060, s.getProxyPort());
		assertEquals("", s.getDomain());
		assertEquals("", s.getUsername());
		assertEquals("", s.getPassword());
		assertEquals("", s.getPrependString());
		assertEquals(30, s.getMaxRingTime());
		fill(s, "office.example.org", 5082, "bob", 20, 40);

		// These strings are fill's output traced through summary, e.g. port 5071, prefix "1", gain
		// 71 for Home.
		String homeValues = "home.example.org 5071 sip.home.example.org stun.home.example.org 1 alice alice-secret 45 70 71";
		String officeValues = "office.example.org 5082 sip.office.example.org stun.office.example.org 2 bob bob-secret 20 40 41";
		assertEquals(homeValues, summary(switchTo("Home")));
		assertEquals(officeValues, summary(switchTo("Office")));
		assertEquals(homeValues, summary(switchTo("Home")));

		switchTo("Office");
		ProfileStore.getInstance().save();
		// The current profile name is saved separately, so ProfileStore.save must run first for
		// Office to be chosen again.
		TempHome.restart();
		assertEquals("Office", ProfileStore.getInstance().getProfileName());
		assertEquals(officeValues, summary(AccountSettings.getInstance()));
	}

	@Test
	public void keysMissingFromAProfileFileLoadAsDefaults() throws Exception
	{
		home.write("profile.voxcenter", "profileName=Old");
		home.write("Old.voxcenter", "sipProxy=old.example.org", "username=carol", "password=pw");

		AccountSettings s = AccountSettings.getInstance();
		assertEquals("old.example.org", s.getSipProxy());
		assertEquals("carol", s.getUsername());
		assertEquals(5060, s.getProxyPort());
		assertEquals(30, s.getMaxRingTime());
		assertEquals(50, s.getVolume());
		assertEquals(50, s.getGain());

		// Saved at exit with the volume, then loaded at the next start
		s.setVolume(80);
		s.save();
		TempHome.restart();
		// Only the volume was changed, so the gain stays at 50; the expected summary shows the
		// domain as the proxy and an empty stun server and prefix.
		assertEquals("old.example.org 5060 old.example.org   carol pw 30 80 50", summary(AccountSettings.getInstance()));
	}
}
