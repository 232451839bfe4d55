/*
 * Declares the typed view handles and variables for the account-cancellation screen's data
 * binding. The constructor receives the layout's views but keeps only five as fields, so the
 * others are reachable only through the root view. setViewModel and setActivity are abstract, so
 * storing the values and scheduling a rebind is left to a subclass.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.login.GetCodeViewModel;

import com.pelsalix.rouge.activity.AccountCancellationActivity;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

public abstract class AccountCancellationBinding extends ViewDataBinding {

  public final MyEditText wyActivityAcPhoneEdit;

  public final MyTextView wyActivityAcCodeView;

  public final LinearLayout wyActivityAcHelpView;

  public final MyTextView wyActivityAcNextView;

  public final MyTextView wyActivityAcTitleView;

  /**
   * Read by AccountCancellationBindingImpl on every rebind. Assigning it directly sets no dirty
   * bit and schedules no rebind, so views stay stale until something else triggers one.
   */
  public GetCodeViewModel viewModel;

  public AccountCancellationActivity activity;

  public AccountCancellationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View titleLineView, MyTextView wyActivityAcCheckText, MyEditText wyActivityAcPhoneEdit,
      View wyActivityAcCodeLine, MyTextView wyActivityAcCodeView, LinearLayout wyActivityAcHelpView,
      MyTextView wyActivityAcNextView, View wyActivityAcPhoneLine, MyTextView wyActivityAcTitleView,
      View wyActivityAcTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wyActivityAcPhoneEdit = wyActivityAcPhoneEdit;
    this.wyActivityAcCodeView = wyActivityAcCodeView;
    this.wyActivityAcHelpView = wyActivityAcHelpView;
    this.wyActivityAcNextView = wyActivityAcNextView;
    this.wyActivityAcTitleView = wyActivityAcTitleView;
  }

  public abstract void setViewModel(GetCodeViewModel viewModel);

  public abstract void setActivity(AccountCancellationActivity activity);
}
