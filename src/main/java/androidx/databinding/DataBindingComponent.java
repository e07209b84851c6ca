package androidx.databinding;

/**
 * The binding component passed through DataBindingUtil; the app's layouts use no binding
 * adapters that need one, so it has no members.
 */
public interface DataBindingComponent {
}
