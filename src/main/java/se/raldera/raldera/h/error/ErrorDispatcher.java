/*
 * Forwards an error formatter to a single static handler, reporting only once: after the first
 * dispatch, later calls are ignored until reset runs. setHandler has to be called before the first
 * dispatch.
 */
package se.raldera.raldera.h.error;

public class ErrorDispatcher {
    private static int reportCount = 0;
    private static ErrorHandler handler;

    public interface ErrorHandler {
        void handle(ErrorMessageFormatter errorFormatter);
    }

    // Only the first error is reported until reset() is called
    public static void dispatch(ErrorMessageFormatter errorFormatter) {
        if (reportCount == 0) {
            // The counter is raised before the handler runs, so a dispatch made from inside the
            // handler is dropped too.
            reportCount++;

            handler.handle(errorFormatter);
        }
    }

    public static void setHandler(ErrorHandler handler) {
        ErrorDispatcher.handler = handler;
    }

    public static void reset() {
        reportCount = 0;
    }
}
