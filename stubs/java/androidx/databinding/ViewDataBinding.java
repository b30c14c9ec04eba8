/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: ViewDataBinding, the
 * base of every binding class. It collects a layout's views into slots (mapBindings), watches the
 * observables and LiveData that a binding registers in its local fields, and runs the binding's
 * executeBindings on the main thread after a change.
 */
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable {

    private static final String BINDING_TAG_PREFIX = "binding_";

    private final DataBindingComponent bindingComponent;

    private final View root;

    private final Registration[] registrations;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                pendingRebind = false;
            }
            executePendingBindings();
        }
    };

    private boolean pendingRebind;

    private boolean executing;

    private boolean registeringLiveData;

    private ViewDataBinding containingBinding;

    private LifecycleOwner lifecycleOwner;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.bindingComponent = toBindingComponent(bindingComponent);
        this.root = root;
        this.registrations = new Registration[localFieldCount];
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();

    /**
     * Called when the observable in a local field reports a change; returns true when the binding
     * has to run again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public View getRoot() {
        return root;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * Schedules executePendingBindings on the main thread, once however often it is asked. An
     * included binding asks the binding that contains it.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        mainHandler.post(rebindRunnable);
    }

    /**
     * Runs the pending bindings now, through the outermost containing binding.
     */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            executeBindingsInternal();
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    private void executeBindingsInternal() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.containingBinding = this;
        }
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle bounds the LiveData observation; LiveData in local fields is
     * observed only while an owner is set.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        lifecycleOwner = owner;
        for (Registration registration : registrations) {
            if (registration instanceof LiveDataRegistration) {
                ((LiveDataRegistration) registration).observe(owner);
            }
        }
    }

    /**
     * Watches the observable in local field localFieldId, replacing what was watched there.
     * Returns true when the watched object changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        Registration current = registrations[localFieldId];
        if (current != null && current.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        PropertyRegistration registration = new PropertyRegistration(this, localFieldId, observable);
        registrations[localFieldId] = registration;
        observable.addOnPropertyChangedCallback(registration.callback);
        return true;
    }

    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (liveData == null) {
            return unregisterFrom(localFieldId);
        }
        Registration current = registrations[localFieldId];
        if (current != null && current.target == liveData) {
            return false;
        }
        unregisterFrom(localFieldId);
        LiveDataRegistration registration = new LiveDataRegistration(this, localFieldId, liveData);
        registrations[localFieldId] = registration;
        registeringLiveData = true;
        try {
            registration.observe(lifecycleOwner);
        } finally {
            registeringLiveData = false;
        }
        return true;
    }

    private boolean unregisterFrom(int localFieldId) {
        Registration registration = registrations[localFieldId];
        if (registration == null) {
            return false;
        }
        registrations[localFieldId] = null;
        registration.unregister();
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (registeringLiveData) {
            // LiveData hands its current value to a new observer at once; the binding that
            // registers it from executeBindings is already running with that value.
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static double safeUnbox(Double value) {
        return value == null ? 0.0 : value;
    }

    protected static int getColorFromResource(View view, int colorRes) {
        if (Build.VERSION.SDK_INT >= 23) {
            return view.getContext().getColor(colorRes);
        }
        return view.getResources().getColor(colorRes);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                toBindingComponent(bindingComponent));
    }

    private static DataBindingComponent toBindingComponent(Object bindingComponent) {
        if (bindingComponent != null && !(bindingComponent instanceof DataBindingComponent)) {
            throw new IllegalArgumentException("Not a DataBindingComponent: " + bindingComponent.getClass());
        }
        return (DataBindingComponent) bindingComponent;
    }

    /**
     * Collects the layout's views into numBindings slots: the root into slot 0, a view tagged
     * "binding_N" into slot N, a view whose id is in viewsWithIds into that slot if it is still
     * empty, and each included layout's binding into the slot that includes names.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        int index = -1;
        if (isRoot) {
            index = 0;
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        boolean hostsIncludes = includes != null && index >= 0 && includes.layouts[index] != null;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (!(hostsIncludes && bindInclude(bindingComponent, child, bindings, includes, index))) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /**
     * Binds child if its tag is "layout/<name>_0" for a layout that the host slot includes, into the
     * first still empty target slot for that layout.
     */
    private static boolean bindInclude(DataBindingComponent bindingComponent, View child, Object[] bindings,
            IncludedLayouts includes, int hostIndex) {
        if (!(child.getTag() instanceof String)) {
            return false;
        }
        String tag = (String) child.getTag();
        if (!tag.startsWith("layout") || !tag.endsWith("_0")) {
            return false;
        }
        String name = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
        String[] layouts = includes.layouts[hostIndex];
        for (int j = 0; j < layouts.length; j++) {
            int target = includes.indexes[hostIndex][j];
            if (layouts[j].equals(name) && bindings[target] == null) {
                bindings[target] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[hostIndex][j]);
                return true;
            }
        }
        return false;
    }

    /**
     * The layouts that a binding's views include: for a host slot, the included layout names, the
     * slots their bindings go to, and their layout ids.
     */
    protected static class IncludedLayouts {

        public final String[][] layouts;

        public final int[][] indexes;

        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }

    /**
     * One watched local field. It holds its binding weakly, so a watched presenter does not keep a
     * discarded binding alive.
     */
    private abstract static class Registration {

        final WeakReference<ViewDataBinding> binding;

        final int localFieldId;

        final Object target;

        Registration(ViewDataBinding binding, int localFieldId, Object target) {
            this.binding = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        abstract void unregister();

        void changed(int fieldId) {
            ViewDataBinding owner = binding.get();
            if (owner == null) {
                unregister();
            } else if (owner.registrations[localFieldId] == this) {
                owner.handleFieldChange(localFieldId, target, fieldId);
            }
        }
    }

    private static class PropertyRegistration extends Registration {

        final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int fieldId) {
                changed(fieldId);
            }
        };

        PropertyRegistration(ViewDataBinding binding, int localFieldId, Observable observable) {
            super(binding, localFieldId, observable);
        }

        @Override
        void unregister() {
            ((Observable) target).removeOnPropertyChangedCallback(callback);
        }
    }

    private static class LiveDataRegistration extends Registration implements Observer<Object> {

        LiveDataRegistration(ViewDataBinding binding, int localFieldId, LiveData<?> liveData) {
            super(binding, localFieldId, liveData);
        }

        /**
         * Observes the LiveData for the owner's lifecycle, or not at all without an owner.
         */
        @SuppressWarnings("unchecked")
        void observe(LifecycleOwner owner) {
            LiveData<Object> liveData = (LiveData<Object>) target;
            liveData.removeObserver(this);
            if (owner != null) {
                liveData.observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            changed(0);
        }

        @Override
        void unregister() {
            ((LiveData<?>) target).removeObserver(this);
        }
    }
}
