/*
 * Declares typed references to the add-invoice layout's views, together with two bindable slots
 * for a data object and a handling activity, and factory methods that inflate or bind that layout.
 * A concrete subclass passes every view into the constructor once; the fields are final, so the
 * view set is fixed for the life of the binding. Each inflate overload ends in inflateInternal
 * with R.layout.wy_activity_add_invoice. The overloads that take no component use
 * DataBindingUtil's default component. bind casts whatever ViewDataBinding returns for that same
 * layout id.
 */
package com.pelsalix.rouge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelsalix.rouge.R;
import com.pelsalix.rouge.activity.AddInvoiceActivity;
import com.pelsalix.rouge.databind.AddInvoiceActivityObs;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

/**
 * Abstract because setData and setHandler are supplied by a concrete subclass; this class only
 * holds the view references and the two variables.
 */
public abstract class WyActivityAddInvoiceBinding extends ViewDataBinding {
  /**
   * Every view field is marked non-null and final; that promise depends on the subclass
   * constructor passing views it has actually resolved.
   */
  @NonNull
  public final MyTextView wyActivityAiAddress;

  @NonNull
  public final MyEditText wyActivityAiAddressContent;

  @NonNull
  public final View wyActivityAiAddressLine;

  @NonNull
  public final MyEditText wyActivityAiAddressUnitContent;

  @NonNull
  public final MyTextView wyActivityAiBank;

  @NonNull
  public final MyEditText wyActivityAiBankContent;

  @NonNull
  public final MyTextView wyActivityAiBankId;

  @NonNull
  public final MyEditText wyActivityAiBankIdContent;

  @NonNull
  public final View wyActivityAiBankIdLine;

  @NonNull
  public final View wyActivityAiBankOtherLine;

  @NonNull
  public final MyTextView wyActivityAiCall;

  @NonNull
  public final MyEditText wyActivityAiCallContent;

  @NonNull
  public final View wyActivityAiCallLine;

  @NonNull
  public final MyTextView wyActivityAiHead;

  @NonNull
  public final MyEditText wyActivityAiHeadContent;

  @NonNull
  public final View wyActivityAiHeadLine;

  @NonNull
  public final MyTextView wyActivityAiHeadType;

  @NonNull
  public final View wyActivityAiHeadTypeLine;

  @NonNull
  public final MyTextView wyActivityAiHeadTypePerson;

  @NonNull
  public final MyTextView wyActivityAiImportAddress;

  @NonNull
  public final View wyActivityAiInformationFold;

  @NonNull
  public final MyTextView wyActivityAiInformationTitle;

  @NonNull
  public final MyTextView wyActivityAiMail;

  @NonNull
  public final MyEditText wyActivityAiMailContent;

  @NonNull
  public final View wyActivityAiMailLine;

  @NonNull
  public final View wyActivityAiMoreFold;

  @NonNull
  public final MyTextView wyActivityAiMoreTitle;

  @NonNull
  public final MyTextView wyActivityAiName;

  @NonNull
  public final MyEditText wyActivityAiNameContent;

  @NonNull
  public final View wyActivityAiNameLine;

  @NonNull
  public final MyTextView wyActivityAiNumber;

  @NonNull
  public final MyEditText wyActivityAiNumberContent;

  @NonNull
  public final View wyActivityAiNumberLine;

  @NonNull
  public final MyTextView wyActivityAiPhone;

  @NonNull
  public final MyEditText wyActivityAiPhoneContent;

  @NonNull
  public final MyTextView wyActivityAiRegion;

  @NonNull
  public final MyTextView wyActivityAiRegionContent;

  @NonNull
  public final View wyActivityAiRegionLine;

  /**
   * Typed as a LinearLayout rather than a text view, so only View and ViewGroup methods are
   * available on it without a cast.
   */
  @NonNull
  public final LinearLayout wyActivityAiSubmit;

  /**
   * Typed as a plain View, so it exposes no text methods without a cast.
   */
  @NonNull
  public final View wyActivityAiTitle;

  @NonNull
  public final MyTextView wyActivityAiType;

  @NonNull
  public final View wyActivityAiTypeLine;

  @NonNull
  public final MyTextView wyActivityAiTypeNormal;

  @NonNull
  public final MyTextView wyActivityAiUnitAddress;

  @NonNull
  public final View wyActivityAiUnitAddressLine;

  /**
   * Read by getData without any change. It stays null until a subclass's setData stores a value.
   */
  @Bindable
  public AddInvoiceActivityObs mData;

  /**
   * Read by getHandler. Like mData, it is null until set through the subclass.
   */
  @Bindable
  public AddInvoiceActivity mHandler;

  /**
   * _localFieldCount goes unchanged to ViewDataBinding, where it sizes the slots for observed
   * objects. The view arguments are stored in the same order as declared, with no null checks.
   */
  public WyActivityAddInvoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MyTextView wyActivityAiAddress, MyEditText wyActivityAiAddressContent,
      View wyActivityAiAddressLine, MyEditText wyActivityAiAddressUnitContent,
      MyTextView wyActivityAiBank, MyEditText wyActivityAiBankContent,
      MyTextView wyActivityAiBankId, MyEditText wyActivityAiBankIdContent,
      View wyActivityAiBankIdLine, View wyActivityAiBankOtherLine, MyTextView wyActivityAiCall,
      MyEditText wyActivityAiCallContent, View wyActivityAiCallLine, MyTextView wyActivityAiHead,
      MyEditText wyActivityAiHeadContent, View wyActivityAiHeadLine,
      MyTextView wyActivityAiHeadType, View wyActivityAiHeadTypeLine,
      MyTextView wyActivityAiHeadTypePerson, MyTextView wyActivityAiImportAddress,
      View wyActivityAiInformationFold, MyTextView wyActivityAiInformationTitle,
      MyTextView wyActivityAiMail, MyEditText wyActivityAiMailContent, View wyActivityAiMailLine,
      View wyActivityAiMoreFold, MyTextView wyActivityAiMoreTitle, MyTextView wyActivityAiName,
      MyEditText wyActivityAiNameContent, View wyActivityAiNameLine, MyTextView wyActivityAiNumber,
      MyEditText wyActivityAiNumberContent, View wyActivityAiNumberLine,
      MyTextView wyActivityAiPhone, MyEditText wyActivityAiPhoneContent,
      MyTextView wyActivityAiRegion, MyTextView wyActivityAiRegionContent,
      View wyActivityAiRegionLine, LinearLayout wyActivityAiSubmit, View wyActivityAiTitle,
      MyTextView wyActivityAiType, View wyActivityAiTypeLine, MyTextView wyActivityAiTypeNormal,
      MyTextView wyActivityAiUnitAddress, View wyActivityAiUnitAddressLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.wyActivityAiAddress = wyActivityAiAddress;
    this.wyActivityAiAddressContent = wyActivityAiAddressContent;
    this.wyActivityAiAddressLine = wyActivityAiAddressLine;
    this.wyActivityAiAddressUnitContent = wyActivityAiAddressUnitContent;
    this.wyActivityAiBank = wyActivityAiBank;
    this.wyActivityAiBankContent = wyActivityAiBankContent;
    this.wyActivityAiBankId = wyActivityAiBankId;
    this.wyActivityAiBankIdContent = wyActivityAiBankIdContent;
    this.wyActivityAiBankIdLine = wyActivityAiBankIdLine;
    this.wyActivityAiBankOtherLine = wyActivityAiBankOtherLine;
    this.wyActivityAiCall = wyActivityAiCall;
    this.wyActivityAiCallContent = wyActivityAiCallContent;
    this.wyActivityAiCallLine = wyActivityAiCallLine;
    this.wyActivityAiHead = wyActivityAiHead;
    this.wyActivityAiHeadContent = wyActivityAiHeadContent;
    this.wyActivityAiHeadLine = wyActivityAiHeadLine;
    this.wyActivityAiHeadType = wyActivityAiHeadType;
    this.wyActivityAiHeadTypeLine = wyActivityAiHeadTypeLine;
    this.wyActivityAiHeadTypePerson = wyActivityAiHeadTypePerson;
    this.wyActivityAiImportAddress = wyActivityAiImportAddress;
    this.wyActivityAiInformationFold = wyActivityAiInformationFold;
    this.wyActivityAiInformationTitle = wyActivityAiInformationTitle;
    this.wyActivityAiMail = wyActivityAiMail;
    this.wyActivityAiMailContent = wyActivityAiMailContent;
    this.wyActivityAiMailLine = wyActivityAiMailLine;
    this.wyActivityAiMoreFold = wyActivityAiMoreFold;
    this.wyActivityAiMoreTitle = wyActivityAiMoreTitle;
    this.wyActivityAiName = wyActivityAiName;
    this.wyActivityAiNameContent = wyActivityAiNameContent;
    this.wyActivityAiNameLine = wyActivityAiNameLine;
    this.wyActivityAiNumber = wyActivityAiNumber;
    this.wyActivityAiNumberContent = wyActivityAiNumberContent;
    this.wyActivityAiNumberLine = wyActivityAiNumberLine;
    this.wyActivityAiPhone = wyActivityAiPhone;
    this.wyActivityAiPhoneContent = wyActivityAiPhoneContent;
    this.wyActivityAiRegion = wyActivityAiRegion;
    this.wyActivityAiRegionContent = wyActivityAiRegionContent;
    this.wyActivityAiRegionLine = wyActivityAiRegionLine;
    this.wyActivityAiSubmit = wyActivityAiSubmit;
    this.wyActivityAiTitle = wyActivityAiTitle;
    this.wyActivityAiType = wyActivityAiType;
    this.wyActivityAiTypeLine = wyActivityAiTypeLine;
    this.wyActivityAiTypeNormal = wyActivityAiTypeNormal;
    this.wyActivityAiUnitAddress = wyActivityAiUnitAddress;
    this.wyActivityAiUnitAddressLine = wyActivityAiUnitAddressLine;
  }

  /**
   * Implemented by the concrete binding, which decides how a new data object is observed and
   * redrawn.
   */
  public abstract void setData(@Nullable AddInvoiceActivityObs Data);

  @Nullable
  public AddInvoiceActivityObs getData() {
    return mData;
  }

  public abstract void setHandler(@Nullable AddInvoiceActivity Handler);

  @Nullable
  public AddInvoiceActivity getHandler() {
    return mHandler;
  }

  /**
   * Uses the default component and keeps the caller's root and attach choice.
   */
  @NonNull
  public static WyActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Ends in the overload below with a null root and attachToRoot false, so the inflated layout
   * starts with no parent.
   */
  @NonNull
  public static WyActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated in favour of the overloads without an explicit component.
   */
  @NonNull
  @Deprecated
  public static WyActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null root and false flag mean layout params from a parent are not applied at inflation
    // time.
    return ViewDataBinding.<WyActivityAddInvoiceBinding>inflateInternal(inflater, R.layout.wy_activity_add_invoice, null, false, component);
  }

  @NonNull
  @Deprecated
  public static WyActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WyActivityAddInvoiceBinding>inflateInternal(inflater, R.layout.wy_activity_add_invoice, root, attachToRoot, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static WyActivityAddInvoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WyActivityAddInvoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from wy_activity_add_invoice; the layout id is passed
    // so the matching binding class is chosen.
    return (WyActivityAddInvoiceBinding)bind(component, view, R.layout.wy_activity_add_invoice);
  }
}
