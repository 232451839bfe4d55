/*
 * Declares the typed view handles and variables for the add-invoice form's data binding. The
 * constructor receives the layout's views in a fixed parameter order, passes the root and local
 * field count to ViewDataBinding, and keeps eighteen of them as final fields. Views it does not
 * keep are reachable only through the root view. The view model and activity sit in protected
 * fields next to two abstract setters, and getViewModel returns the field as it currently stands.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.login.FormViewModel;

import com.pelsalix.rouge.activity.AddInvoiceActivity;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

public abstract class AddInvoiceBinding extends ViewDataBinding {

  public final MyEditText nameEdit;

  public final MyEditText emailEdit;

  public final MyEditText phoneEdit;

  public final MyEditText addressEdit;

  public final MyEditText companyEdit;

  public final MyEditText taxEdit;

  public final MyTextView titleText;

  public final MyTextView subtitleText;

  public final View divider1;

  public final MyTextView labelText;

  public final MyEditText remarkEdit;

  public final View divider2;

  public final MyTextView sectionText;

  public final MyEditText amountEdit;

  public final MyEditText quantityEdit;

  public final MyEditText priceEdit;

  public final MyTextView totalText;

  public final MyTextView footerText;

  /**
   * Starts null; both are replaced through setViewModel and setActivity.
   */
  protected FormViewModel mViewModel;

  /** With setViewModel this makes viewModel a property, so assigning it registers the model. */
  public FormViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Protected and without a getter, so outside app.binding and its subclasses the activity can
   * only be passed in through setActivity, never read.
   */
  protected AddInvoiceActivity mActivity;

  /**
   * Each field is filled by the assignment written for it below, not by matching names: for
   * example, nameEdit takes wyActivityAddInvoiceAddressEdit and addressEdit takes
   * wyActivityAddInvoiceNameEdit. Check that assignment before relying on what a field displays.
   * Line, tip-text and bottom-layout parameters are accepted but not stored.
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
    // _localFieldCount tells the base class how many observable fields a subclass may register for
    // change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEdit = wyActivityAddInvoiceAddressEdit;
    this.emailEdit = wyActivityAddInvoiceCompanyEdit;
    this.phoneEdit = wyActivityAddInvoiceEmailEdit;
    this.addressEdit = wyActivityAddInvoiceNameEdit;
    this.companyEdit = wyActivityAddInvoicePhoneEdit;
    this.taxEdit = wyActivityAddInvoiceTaxNumberEdit;
    this.titleText = wyActivityAddInvoiceTaxTipTextView;
    this.subtitleText = wyActivityAddInvoiceTitleTextView;
    this.divider1 = wyActivityAddInvoiceTitleline;
    this.labelText = wyActivityAddinvoiceCheckTextview;
    this.remarkEdit = wyActivityAddinvoiceNameEdit;
    this.divider2 = wyActivityAddinvoiceNameline;
    this.sectionText = wyActivityAddinvoiceTextView;
    this.amountEdit = wyActivityAddinvoicenumberEdit;
    this.quantityEdit = wyActivityAddinvoicenumberEdit1;
    this.priceEdit = wyActivityAddinvoicenumberEdit2;
    this.totalText = wyActivityAddinvoicenumberTextview;
    // Of the three numbered text views only wyActivityAddinvoicenumberTextview is kept, as
    // totalText; footerText is the view passed as wyNsmJiguangTextview3.
    this.footerText = wyNsmJiguangTextview3;
  }

  /**
   * Declares no behaviour here; whether this stores into mViewModel, registers it or requests a
   * rebind depends on the implementing subclass.
   */
  public abstract void setViewModel(FormViewModel viewModel);

  /**
   * Like setViewModel, the effect on mActivity and on any rebind is left to the subclass.
   */
  public abstract void setActivity(AddInvoiceActivity activity);
}
