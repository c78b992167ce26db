// Part of the host's stand-ins (see README): runs the Debian programs that do the engines' work.
package host;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class Command {

	private Command() {
	}

	/** Runs the command with input on its standard input; returns what it prints, or throws when it fails. */
	static String run(String input, String... command) throws IOException {
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		try (OutputStream in = process.getOutputStream()) {
			in.write(input.getBytes(StandardCharsets.UTF_8));
		}
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		try {
			if (process.waitFor() != 0) {
				throw new IOException(String.join(" ", command) + " failed");
			}
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		return output;
	}
}
