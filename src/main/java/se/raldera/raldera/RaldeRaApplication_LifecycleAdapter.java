package se.raldera.raldera;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e_2;
import androidx.lifecycle.i_2;
import androidx.lifecycle.m_2;

/**
 * Forwards lifecycle events to the observer methods of {@link RaldeRaApplication}.
 */
public class RaldeRaApplication_LifecycleAdapter implements d_2 {
    final RaldeRaApplication app;

    RaldeRaApplication_LifecycleAdapter(RaldeRaApplication app) {
        this.app = app;
    }

    /**
     * Calls flagged onAny are ignored. With a logger, each method runs only if logger.a(name, 1)
     * returns true; without one it always runs. Events other than ON_START and ON_STOP are
     * ignored.
     */
    @Override
    public void a(i_2 owner, e_2.b_2 event, boolean onAny, m_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == e_2.b_2.ON_START) {
            if (!hasLogger || logger.a("onMoveToForeground", 1)) {
                app.onMoveToForeground();
            }
            return;
        }
        if (event == e_2.b_2.ON_STOP) {
            if (!hasLogger || logger.a("onMoveToBackground", 1)) {
                app.onMoveToBackground();
            }
        }
    }
}
