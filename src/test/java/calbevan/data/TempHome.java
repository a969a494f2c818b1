package calbevan.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * Test rule: gives each test an empty temporary folder as user.home and forgets the data
 * singletons before and after it, so they load from that folder on first use.
 */
public class TempHome extends ExternalResource
{
	private final TemporaryFolder folder = new TemporaryFolder();
	private String oldHome;

	@Override
	protected void before() throws IOException
	{
		folder.create();
		// Kept so that after can give user.home back for the next test.
		oldHome = System.getProperty("user.home");
		System.setProperty("user.home", folder.getRoot().getPath());
		// Singletons left by an earlier test would still hold that test's data and folder.
		restart();
	}

	@Override
	protected void after()
	{
		// Forgets the singletons while user.home still points here, so none of them outlives the
		// deleted folder.
		restart();
		System.setProperty("user.home", oldHome);
		folder.delete();
	}

	/**
	 * Forgets every data singleton, as a new start of the program does: the next getInstance
	 * loads from the files in user.home.
	 */
	public static void restart()
	{
		ContactStore.instance = null;
		CallLogStore.instance = null;
		ProfileStore.instance = null;
		AccountSettings.instance = null;
		UiPreferences.instance = null;
	}

	/**
	 * Writes the lines (each ended by a newline) to a file under the home folder and returns it.
	 */
	public File write(String name, String... lines) throws IOException
	{
		File f = new File(folder.getRoot(), name);
		// Creates any missing folders, so a name like in/two.vcf works on an empty home.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
		return f;
	}

	public File getRoot()
	{
		return folder.getRoot();
	}
}
