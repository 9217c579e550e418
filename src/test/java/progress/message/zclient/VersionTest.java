/*
 * Runs each Version class's main with System.out captured and compares the printed lines. Both
 * print major, minor and build lines in the same key=value form. The client one adds a revision
 * line, and the second one also offers a matching release text.
 */
package progress.message.zclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class VersionTest
{
    private static String[]
    printedLines(Runnable main)
    {
        // System.out is swapped for an autoflushing capture stream and restored in finally, so
        // later output is unaffected even if main throws.
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try
        {
            main.run();
        }
        finally
        {
            System.setOut(saved);
        }
        // Splitting on \R accepts any line separator, so the expected arrays work on every
        // platform.
        return out.toString().split("\\R");
    }

    @Test
    public void
    clientVersionPrintsVersionAndRevision()
    {
        assertArrayEquals(new String[] {"MAJOR_VERSION=14", "MINOR_VERSION=0.2", "BUILD_NUMBER=533",
            "REVISION=f57c1ee33bf6e8d00df9e6fabf906ad83247a7f5"},
            printedLines(() -> Version.main(new String[0])));
    }

    @Test
    public void
    sdfVersionPrintsVersionAndText()
    {
        assertArrayEquals(new String[] {"MAJOR_VERSION=14", "MINOR_VERSION=0.2", "BUILD_NUMBER=533"},
            printedLines(() -> com.bradetec.sdf.Version.main(new String[0])));
        assertEquals("Release 14.0.2 Build Number 533", com.bradetec.sdf.Version.getVersionText());
    }
}
