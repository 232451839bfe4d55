// Stand-in for the data binding runtime's DataBindingComponent (the runtime is not served): the holder of
// instance binding adapters; the app's layouts use static adapters only, so it declares nothing.
package androidx.databinding;

public interface DataBindingComponent {
}
