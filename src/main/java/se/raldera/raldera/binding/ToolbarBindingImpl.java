/*
 * Drives two ImageViews from a ContentViewListener model: iconImage gets a click listener that
 * calls detachView, and closeImage gets one that calls attachView. Setting a model or a full
 * invalidation leads to executeBindings, which decides from isAnimating and isViewAttached whether
 * each image is shown, and hides both when the model is null. The model is a plain variable rather
 * than an observable, so later changes in its state show only after another setToolbarModel or
 * invalidateAll.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import se.raldera.raldera.ui.container.ContentViewListener;

public class ToolbarBindingImpl extends ToolbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Listener objects are created on first use and reused, re-pointed at each new model through
     * setValue.
     */
    @Nullable
    private SecondaryClickListener mAndroidViewViewOnClickListener;
    @Nullable
    private PrimaryClickListener mAndroidViewViewOnClickListener1;
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        this.root.setTag(null);
        this.iconImage.setTag(null);
        this.closeImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so changes made during this pass are kept
        // for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ContentViewListener toolbarModel = this.toolbarModel;
        // Bit 0x1 (new model) or 0x2 (full rebind) means every value below is recomputed.
        long dirtyModelFlags = dirtyFlags & 0x3L;
        SecondaryClickListener toolbarModelDetachViewListener = null;
        boolean toolbarIconGone = true;
        int toolbarIconVisibility = 0;
        boolean toolbarModelIsNull;
        PrimaryClickListener toolbarModelAttachViewListener;
        if (dirtyModelFlags != 0) {
            toolbarModelIsNull = toolbarModel == null;
            if (dirtyModelFlags != 0) {
                if (toolbarModelIsNull) {
                    // Only the local copy gets these bits. 0x10 and 0x40 mark a non-null model, so
                    // the isAnimating and isViewAttached calls below run only when they cannot hit
                    // null.
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L;
                }
            }
            if (toolbarModel != null) {
                // read toolbarModel::detachView
                toolbarModelDetachViewListener = (((mAndroidViewViewOnClickListener == null) ? (mAndroidViewViewOnClickListener = new SecondaryClickListener()) : mAndroidViewViewOnClickListener).setValue(toolbarModel));
                // read toolbarModel::attachView
                toolbarModelAttachViewListener = (((mAndroidViewViewOnClickListener1 == null) ? (mAndroidViewViewOnClickListener1 = new PrimaryClickListener()) : mAndroidViewViewOnClickListener1).setValue(toolbarModel));
            } else {
                toolbarModelAttachViewListener = null;
            }
        } else {
            toolbarModelAttachViewListener = null;
            toolbarModelIsNull = false;
        }
        boolean primaryButtonGone;
        if ((dirtyFlags & 0x10L) != 0) {
            // closeImage is hidden unless the model reports that it is animating.
            primaryButtonGone = !(toolbarModel != null ? toolbarModel.isAnimating() : false);
        } else {
            primaryButtonGone = false;
        }
        // iconImage is hidden unless the model reports its view as attached.
        boolean toolbarModelNotAttached = (dirtyFlags & 0x40L) != 0 ? !(toolbarModel != null ? toolbarModel.isViewAttached() : false) : false;
        long dirtyVisibilityFlags = dirtyFlags & 0x3L;
        int primaryButtonVisibility;
        if (dirtyVisibilityFlags != 0) {
            // both views stay hidden while no model is bound
            if (toolbarModelIsNull) {
                primaryButtonGone = true;
            }
            if (!toolbarModelIsNull) {
                toolbarIconGone = toolbarModelNotAttached;
            }
            if (dirtyVisibilityFlags != 0) {
                dirtyFlags |= primaryButtonGone ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= toolbarIconGone ? 0x8L : 0x4L;
            }
            // 8 and 0 are View.GONE and View.VISIBLE. Example: a model that is not animating and
            // is attached gives closeImage GONE and iconImage VISIBLE. A null model leaves both
            // GONE with null listeners.
            primaryButtonVisibility = primaryButtonGone ? 8 : 0;
            if (toolbarIconGone) {
                toolbarIconVisibility = 8;
            }
        } else {
            primaryButtonVisibility = 0;
        }
        // Views are touched only when the model changed or a full rebind was requested.
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setOnClickListener(toolbarModelDetachViewListener);
            this.iconImage.setVisibility(toolbarIconVisibility);
            this.closeImage.setOnClickListener(toolbarModelAttachViewListener);
            this.closeImage.setVisibility(primaryButtonVisibility);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observable slots exist (count 0 in the constructor), so no field change can mark this
     * binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The views change only when the scheduled pass runs, not inside this call. Passing null
     * clears both listeners and hides both images.
     */
    @Override
    public void setToolbarModel(@Nullable ContentViewListener ToolbarModel) {
        this.toolbarModel = ToolbarModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            setToolbarModel((ContentViewListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public static class SecondaryClickListener implements android.view.View.OnClickListener {
        private se.raldera.raldera.ui.container.ContentViewListener value;

        /**
         * Returns null for a null model, so setOnClickListener removes the listener rather than
         * installing one that would call detachView on null.
         */
        public SecondaryClickListener setValue(se.raldera.raldera.ui.container.ContentViewListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.detachView(arg0);
        }
    }

    public static class PrimaryClickListener implements android.view.View.OnClickListener {
        private se.raldera.raldera.ui.container.ContentViewListener value;

        /**
         * Same contract as SecondaryClickListener, but a click calls attachView.
         */
        public PrimaryClickListener setValue(se.raldera.raldera.ui.container.ContentViewListener value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.value.attachView(arg0);
        }
    }
}
