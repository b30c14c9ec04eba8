/*
 * Concrete binding for the swipe guide screen. It maps the inflated layout to a back button,
 * image, view pager, footer, indicator layout, skip button and one included toolbar binding, and
 * passes them to StartGuideBinding. Whole-object changes of that include set dirty bit 0x1.
 * invalidateAll sets 0x4 and cascades into the include, and executeBindings clears the flags and
 * then flushes the include. The activity variable is stored but not read during binding.
 */
package se.raldera.raldera.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import se.raldera.raldera.R;
import se.raldera.raldera.ui.content.startguide.StartGuideActivity;

public class SwipeGuideBindingImpl extends StartGuideBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // Slot 0, the root, includes the toolbar layout into array index 1.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(
                0,
                new String[]{"raldera_toolbar"},
                new int[]{1},
                new int[]{R.layout.raldera_toolbar});
        // Ids fill slots 2 to 7, so together with the root and the include the bindings array has
        // length 8.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.swipe_guide_back_button, 2);
        VIEW_IDS.put(R.id.swipe_guide_image_view, 3);
        VIEW_IDS.put(R.id.swipe_guide_view_pager, 4);
        VIEW_IDS.put(R.id.swipe_guide_footer_frame, 5);
        VIEW_IDS.put(R.id.swipe_guide_indicator_layout, 6);
        VIEW_IDS.put(R.id.swipe_guide_skip_button, 7);
    }

    @NonNull
    private final RelativeLayout root;

    public SwipeGuideBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private SwipeGuideBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        // One observed local field, id 0, which onFieldChange treats as the ToolbarBinding
        // include.
        super(bindingComponent, root, 1
                , (FloatingActionButton) bindings[2]
                , (LinearLayout) bindings[5]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[6]
                , (Button) bindings[7]
                , (ToolbarBinding) bindings[1]
                , (ViewPager) bindings[4]
        );
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Registers the include as a child of this binding before the first invalidate pass.
        setContainedBinding(this.pageIndicatorInclude);
        setRootTag(root);
        invalidateAll();
    }

    // Bits of the bindings that still have to be executed.
    private long dirtyFlags = -1;

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbar((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
        // Only fieldId 0, a change of the whole include, marks bit 0x1; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The include's pending state counts too, so this binding is not reported idle while the
        // toolbar still has work.
        if (this.pageIndicatorInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4;
        }
        this.pageIndicatorInclude.invalidateAll();
        requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted and goes to setActivity; any other id returns
        // false.
        if (3 == variableId) {
            setActivity((StartGuideActivity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActivity(StartGuideActivity activity) {
        // Stored without setting a dirty bit or requesting a rebind, since no binding step here
        // reads it.
        this.activity = activity;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The flags are cleared first and the include is flushed after, so the include's pass runs
        // inside this one.
        executeBindingsOn(this.pageIndicatorInclude);
    }
}
