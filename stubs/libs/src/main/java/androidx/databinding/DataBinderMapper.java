// Stand-in for the data binding runtime's DataBinderMapper (the runtime is not served): turns an inflated
// data-binding layout (its layout id) into the binding class written for it.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The layout id for a root tag "layout/name_0", or 0 when the mapper knows no such layout. */
    public abstract int getLayoutId(String tag);
}
