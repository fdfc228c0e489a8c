/*
 * An abstract base declaring two printSuppressed methods, one writing about a throwable to a
 * PrintStream and one to a PrintWriter.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public abstract class ThrowableStrategy
{
    private static Throwable[] suppressedExceptions = {};

    protected ThrowableStrategy()
    {
    }

    public abstract void printSuppressed(Throwable throwable, PrintStream printStream);

    public abstract void printSuppressed(Throwable throwable, PrintWriter printWriter);
}
