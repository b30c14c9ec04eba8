package se.raldera.raldera;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Forwards lifecycle events to the observer methods of {@link RaldeRaApplication}.
 */
public class RaldeRaApplication_LifecycleAdapter implements GeneratedAdapter {
    final RaldeRaApplication app;

    RaldeRaApplication_LifecycleAdapter(RaldeRaApplication app) {
        this.app = app;
    }

    /**
     * Calls flagged onAny are ignored. With a logger, each method runs only if logger.approveCall(name, 1)
     * returns true; without one it always runs. Events other than ON_START and ON_STOP are
     * ignored.
     */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                app.onMoveToForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                app.onMoveToBackground();
            }
        }
    }
}
