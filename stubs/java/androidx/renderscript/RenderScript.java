/*
 * Stand-in for the androidx RenderScript support library, which no registry serves: the context
 * object that the blur calls need. This version blurs on the CPU in plain Java and holds no native
 * resources, so there is nothing for destroy to release.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
