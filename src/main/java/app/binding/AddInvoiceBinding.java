package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.login.FormViewModel;

import com.pelsalix.rouge.activity.AddInvoiceActivity;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

/**
 * Keeps 18 of the 45 views passed to the constructor. Tip texts, divider lines, the bottom layout
 * and others are received but not stored.
 */
public abstract class AddInvoiceBinding extends ViewDataBinding {

  public final MyEditText wyActivityAddInvoiceAddressEdit;

  public final MyEditText wyActivityAddInvoiceCompanyEdit;

  public final MyEditText wyActivityAddInvoiceEmailEdit;

  public final MyEditText wyActivityAddInvoiceNameEdit;

  public final MyEditText wyActivityAddInvoicePhoneEdit;

  public final MyEditText wyActivityAddInvoiceTaxNumberEdit;

  public final MyTextView wyActivityAddInvoiceTaxTipTextView;

  public final MyTextView wyActivityAddInvoiceTitleTextView;

  public final View wyActivityAddInvoiceTitleline;

  public final MyTextView wyActivityAddinvoiceCheckTextview;

  /**
   * This is a separate field from wyActivityAddInvoiceNameEdit; the two names differ only in the
   * case of "invoice".
   */
  public final MyEditText wyActivityAddinvoiceNameEdit;

  public final View wyActivityAddinvoiceNameline;

  public final MyTextView wyActivityAddinvoiceTextView;

  public final MyEditText wyActivityAddinvoicenumberEdit;

  public final MyEditText wyActivityAddinvoicenumberEdit1;

  public final MyEditText wyActivityAddinvoicenumberEdit2;

  public final MyTextView wyActivityAddinvoicenumberTextview;

  public final MyTextView wyNsmJiguangTextview3;

  /**
   * Starts null. viewModel and activity are public and not final, so any code holding the binding
   * can replace them.
   */
  public FormViewModel viewModel;

  public AddInvoiceActivity activity;

  /**
   * Parameters are positional, and most share one of three types (MyEditText, MyTextView, View).
   * Near-duplicate names such as wyActivityAddInvoiceNameEdit and wyActivityAddinvoiceNameEdit
   * make swaps easy, and a swapped call still compiles but binds the wrong view.
   */
  public AddInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView wyActivityAddInvoiceAddressTipTextView, MyEditText wyActivityAddInvoiceAddressEdit,
      View wyActivityAddInvoiceAddressLine, MyEditText wyActivityAddInvoiceCompanyEdit,
      MyTextView wyActivityAddInvoiceCompanyTipTextView, MyEditText wyActivityAddInvoiceEmailEdit,
      MyTextView wyActivityAddInvoiceEmailTipTextView, MyEditText wyActivityAddInvoiceNameEdit,
      View wyActivityAddInvoiceNameLine, View wyActivityAddInvoiceNameDivider,
      MyTextView wyActivityAddInvoiceNameTipTextView, MyEditText wyActivityAddInvoicePhoneEdit,
      View wyActivityAddInvoicePhoneLine, MyTextView wyActivityAddInvoicePhoneTipTextView,
      MyEditText wyActivityAddInvoiceTaxNumberEdit, View wyActivityAddInvoiceTaxNumberLine,
      MyTextView wyActivityAddInvoiceTaxNumberTipTextView, View wyActivityAddInvoiceTaxTipLine,
      MyTextView wyActivityAddInvoiceTaxTipTextView, MyTextView wyActivityAddInvoiceTitleTextView,
      View wyActivityAddInvoiceTitleline, MyTextView wyActivityAddinvoiceCheckTextview,
      MyTextView wyActivityAddInvoiceTipTextView, MyEditText wyActivityAddinvoiceNameEdit,
      View wyActivityAddinvoiceNameEditLine, View wyActivityAddinvoiceNameline,
      MyTextView wyActivityAddinvoiceTextView, MyTextView wyActivityAddinvoiceTypetopTextview,
      MyEditText wyActivityAddinvoicenumberEdit, View wyActivityAddinvoicenumberline,
      MyTextView wyActivityAddinvoicenumberTextview1, MyEditText wyActivityAddinvoicenumberEdit1,
      View wyActivityAddinvoicenumberline1, MyTextView wyActivityAddinvoicenumberTextview2,
      MyEditText wyActivityAddinvoicenumberEdit2, MyTextView wyActivityAddInvoiceRemarkTipTextView,
      MyTextView wyActivityAddinvoicenumberTextview, View wyActivityAddinvoicenumberline2,
      LinearLayout wyActivityAddInvoiceBottomLayout, View wyActivityAddInvoiceBottomLine,
      MyTextView wyActivityAddInvoiceRemarkTextView, View wyActivityAddInvoiceRemarkLine,
      MyTextView wyNsmJiguangTextview3, MyTextView wyActivityAddInvoiceBottomTextView,
      View wyActivityAddInvoiceBottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wyActivityAddInvoiceAddressEdit = wyActivityAddInvoiceAddressEdit;
    this.wyActivityAddInvoiceCompanyEdit = wyActivityAddInvoiceCompanyEdit;
    this.wyActivityAddInvoiceEmailEdit = wyActivityAddInvoiceEmailEdit;
    this.wyActivityAddInvoiceNameEdit = wyActivityAddInvoiceNameEdit;
    this.wyActivityAddInvoicePhoneEdit = wyActivityAddInvoicePhoneEdit;
    this.wyActivityAddInvoiceTaxNumberEdit = wyActivityAddInvoiceTaxNumberEdit;
    this.wyActivityAddInvoiceTaxTipTextView = wyActivityAddInvoiceTaxTipTextView;
    this.wyActivityAddInvoiceTitleTextView = wyActivityAddInvoiceTitleTextView;
    this.wyActivityAddInvoiceTitleline = wyActivityAddInvoiceTitleline;
    this.wyActivityAddinvoiceCheckTextview = wyActivityAddinvoiceCheckTextview;
    this.wyActivityAddinvoiceNameEdit = wyActivityAddinvoiceNameEdit;
    this.wyActivityAddinvoiceNameline = wyActivityAddinvoiceNameline;
    this.wyActivityAddinvoiceTextView = wyActivityAddinvoiceTextView;
    this.wyActivityAddinvoicenumberEdit = wyActivityAddinvoicenumberEdit;
    this.wyActivityAddinvoicenumberEdit1 = wyActivityAddinvoicenumberEdit1;
    this.wyActivityAddinvoicenumberEdit2 = wyActivityAddinvoicenumberEdit2;
    this.wyActivityAddinvoicenumberTextview = wyActivityAddinvoicenumberTextview;
    this.wyNsmJiguangTextview3 = wyNsmJiguangTextview3;
  }

  /**
   * Abstract. Nothing in this class stores the argument, so an implementation must assign
   * viewModel itself.
   */
  public abstract void setViewModel(FormViewModel viewModel);

  public abstract void setActivity(AddInvoiceActivity activity);
}
