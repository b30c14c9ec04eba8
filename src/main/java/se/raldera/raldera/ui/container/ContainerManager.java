/*
 * A process-wide, lazily created holder of one ContentContainer that forwards overlay pushes,
 * replacements and back navigation to it.
 */
package se.raldera.raldera.ui.container;

import se.raldera.raldera.ui.base.fragment.BaseView;
import se.raldera.raldera.ui.custom.ContentContainer;

public class ContainerManager {
    private static ContainerManager instance;

    public static ContainerManager getInstance() {
        if (instance == null) {
            instance = new ContainerManager();
        }
        return instance;
    }

    private ContentContainer container = null;

    /**
     * setContainer must have been called first; add, showOverlay and replace do not check for null,
     * unlike navigateBack and canGoBack.
     */
    public void addContent(BaseView view) {
        this.container.pushOverlay(view);
    }

    public void showOverlay(BaseView view) {
        container.pushOverlayAndAwaitLayout(view);
    }

    /**
     * Does nothing without a container; a home screen overlay is dismissed, and any other top
     * overlay is popped.
     */
    public void navigateBack() {
        if (container != null) {
            if (container.isHomeScreenOverlay()) {
                container.dismissOverlay();
            } else {
                container.popOverlay();
            }
        }
    }

    /**
     * Returns false when no container is set, and otherwise whether the container still has
     * overlays to go back through.
     */
    public boolean canGoBack() {
        boolean result = false;
        if (container != null) {
            result = container.hasOverlays();
        }
        return result;
    }

    public void replaceContent(BaseView view) {
        container.replaceTopOverlay(view);
    }

    /**
     * Replaces any earlier container; passing null turns the back methods into no-ops.
     */
    public void setContainer(ContentContainer viewGroup) {
        this.container = viewGroup;
    }
}
