// Replacement for the bundled ffmpeg library's entry point (not served by any registry here): it
// runs the given command line (args[0] is "ffmpeg") with the machine's ffmpeg and waits for it to end.
package scary.movie.maker;

import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

/**
 * Runs args as a process, discarding its output, and returns its exit code.
 */
public class ffscmd {

    public static int ffmpeg(String... args) {
        try {
            Process process = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectOutput(Redirect.DISCARD).start();
            process.getOutputStream().close();
            return process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new RuntimeException("ffmpeg did not run", e);
        }
    }
}
