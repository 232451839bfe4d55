package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelsalix.rouge.R;

/**
 * The layout-to-binding table that the data binding compiler writes for the app: each data-binding layout's root
 * carries the tag "layout/<name>_0", and DataBindingUtil asks this table which binding class to build for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.wy_activity_account_cancellation && "layout/wy_activity_account_cancellation_0".equals(tag)) {
            return new AccountCancellationBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.wy_activity_add_invoice && "layout/wy_activity_add_invoice_0".equals(tag)) {
            return new AddInvoiceBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public int getLayoutId(String tag) {
        switch (tag) {
            case "layout/wy_activity_account_cancellation_0":
                return R.layout.wy_activity_account_cancellation;
            case "layout/wy_activity_add_invoice_0":
                return R.layout.wy_activity_add_invoice;
            default:
                return 0;
        }
    }
}
