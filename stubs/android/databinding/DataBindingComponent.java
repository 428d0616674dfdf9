// Stand-in for the Android data binding runtime (not served here): the component that generated
// bindings pass along; this app's bindings use no binding adapters that need one.
package android.databinding;

public interface DataBindingComponent {
}
