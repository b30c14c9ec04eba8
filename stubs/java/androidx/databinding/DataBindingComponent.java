/*
 * Stand-in for the androidx data-binding runtime, which no registry serves: the binding component
 * type. The app sets no component of its own, so this is only the type that bindings pass along.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
