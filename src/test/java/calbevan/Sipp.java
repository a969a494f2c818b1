package calbevan;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the SIP far end, sipp (README, stubs/sip) on 127.0.0.1, with every message it sent
 * and received kept in a file.
 */
public class Sipp implements AutoCloseable
{
	private final File messages;

	private final Process process;

	/**
	 * Starts sipp with the given arguments (scenario, addresses, ports), e.g.
	 * "-sf", "stubs/sip/uas.xml", "-p", "5070".
	 */
	public Sipp(String... args) throws IOException
	{
		messages = File.createTempFile("sipp", ".log");
		// -trace_msg with -message_file writes every message to the file that messages() reads;
		// -nostdin keeps sipp from reading the keyboard.
		List<String> command = new ArrayList<>(Arrays.asList("sipp", "-i", "127.0.0.1", "-nostdin", "-trace_msg",
			"-message_file", messages.getAbsolutePath()));
		command.addAll(Arrays.asList(args));
		// Console output is discarded; only the message file is checked.
		process = new ProcessBuilder(command).redirectErrorStream(true)
			.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
	}

	/**
	 * @return the SIP messages sipp has sent and received so far.
	 */
	public String messages() throws IOException
	{
		// Rereads the whole file on each call.
		return new String(Files.readAllBytes(messages.toPath()));
	}

	/**
	 * Waits until the messages contain the text.
	 */
	public void waitFor(String text, long timeoutMillis) throws IOException, InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMillis;
		// Checks once before the timeout, so text that is already there returns at once.
		while (!messages().contains(text))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("sipp saw no \"" + text + "\":\n" + messages());
			}
			Thread.sleep(200);
		}
	}

	@Override
	public void close() throws InterruptedException
	{
		process.destroy();
		process.waitFor(10, TimeUnit.SECONDS);
		// Deleted only after sipp has stopped; messages() cannot be called after close.
		messages.delete();
	}
}
