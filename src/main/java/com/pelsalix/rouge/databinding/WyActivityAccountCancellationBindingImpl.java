/*
 * Binds an account-cancellation screen's views to an observable data object and to an activity
 * that handles clicks. Setting data or handler marks bits in mDirtyFlags and requests a rebind,
 * and property-change callbacks from the data object set finer bits through onChangeData.
 * executeBindings snapshots and clears those bits, calls only the data getters whose bits are set,
 * then pushes the values into the views and installs click listeners. Text typed into the code
 * field goes back through an inverse listener into data.setCode, so that one field is two-way.
 * After construction, every read or write of mDirtyFlags happens inside synchronized(this).
 */
package com.pelsalix.rouge.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelsalix.rouge.R;

public class WyActivityAccountCancellationBindingImpl extends WyActivityAccountCancellationBinding {

    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These five views are found by id and stored at slots 6 to 10 of the bindings array; slots 0
     * to 5 hold the root and the five views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wy_activity_ac_title, 6);
        sViewsWithIds.put(R.id.titleLineView, 7);
        sViewsWithIds.put(R.id.wy_activity_ac_checkText, 8);
        sViewsWithIds.put(R.id.wy_activity_ac_phoneLine, 9);
        sViewsWithIds.put(R.id.wy_activity_ac_codeLine, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Listener objects are created at most once each and reused on later rebinds; only the handler
     * they point at changes.
     */
    private OnClickListenerImpl2 mHandlerOnClickNextAndroidViewViewOnClickListener;
    private OnClickListenerImpl mHandlerOnClickCodeViewAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerOnClickHelpViewAndroidViewViewOnClickListener;
    /**
     * Fires when the code edit text changes. It reads the current string and writes it into
     * data.code. If mData is null at that moment, the typed text is not stored anywhere.
     */
    private androidx.databinding.InverseBindingListener wyActivityAcCodeEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of data.code
            //         is data.setCode((String) callbackArg_0)
            java.lang.String dataCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wyActivityAcCodeEditText);
            // localize variables for thread safety
            // data != null
            boolean dataJavaLangObjectNull = false;
            // data
            com.pelsalix.rouge.databind.AccountCancellationActivityObs data = mData;

            // mData is copied to a local first so the null check and the setCode call use the same
            // object even if setData runs concurrently.
            dataJavaLangObjectNull = (data) != (null);
            if (dataJavaLangObjectNull) {
                data.setCode(((java.lang.String) (dataCode)));
            }
        }
    };

    public WyActivityAccountCancellationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array, covering slots 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WyActivityAccountCancellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only slot 0, the data object, is ever
        // registered.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[7]
            , (com.pelsalix.rouge.view.MyTextView) bindings[8]
            , (com.pelsalix.rouge.view.MyEditText) bindings[2]
            , (android.view.View) bindings[10]
            , (com.pelsalix.rouge.view.MyTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (com.pelsalix.rouge.view.MyTextView) bindings[4]
            , (android.view.View) bindings[9]
            , (com.pelsalix.rouge.view.MyTextView) bindings[1]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to locate these views leaves those tags free for
        // other uses.
        this.rootLayout.setTag(null);
        this.wyActivityAcCodeEditText.setTag(null);
        this.wyActivityAcGetCodeText.setTag(null);
        this.wyActivityAcHelpView.setTag(null);
        this.wyActivityAcNextText.setTag(null);
        this.wyActivityAcPhoneText.setTag(null);
        // Attaches this binding to the root view so the binding can later be recovered from that
        // view.
        setRootTag(root);
        // Forces a complete first pass: every getter is read, every view is set, and the text
        // watcher is attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings, so this value alone
                // triggers every branch. Assigning it instead of OR-ing loses nothing, because any
                // pending bit is already covered.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means some view still waits for an update.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 10 and 18 are the property ids for data and handler. A false return tells the caller
        // that the variable id belongs to no variable of this layout.
        boolean variableSet = true;
        if (10 == variableId) {
            setData((com.pelsalix.rouge.databind.AccountCancellationActivityObs) variable);
        }
        else if (18 == variableId) {
            setHandler((com.pelsalix.rouge.activity.AccountCancellationActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.pelsalix.rouge.databind.AccountCancellationActivityObs Data) {
        // Moves observer slot 0 to the new object so its property changes arrive at onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 appears in every data mask, so replacing the whole object re-reads all six
            // data-driven values.
            mDirtyFlags |= 0x1L;
        }
        // property id of data
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable com.pelsalix.rouge.activity.AccountCancellationActivity Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x2 appears only in mask 0x82, so a new handler rebuilds the three click
            // listeners and touches nothing else.
            mDirtyFlags |= 0x2L;
        }
        // property id of handler
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Any other id returns false and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((com.pelsalix.rouge.databind.AccountCancellationActivityObs) object, fieldId);
        }
        return false;
    }
    // Maps property ids of the observed data object to dirty flags
    private boolean onChangeData(com.pelsalix.rouge.databind.AccountCancellationActivityObs Data, int fieldId) {
        // Field id 0 stands for all properties and is treated like replacing the object. For
        // example, a change with fieldId 8 sets 0x8, and the next pass matches only mask 0x89, so
        // it re-reads codeViewBackground and updates one background.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unrecognised property ids change no bits, and the false return means no rebind is
        // requested.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together under the lock means a change that arrives during
        // this pass sets fresh bits for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelsalix.rouge.databind.AccountCancellationActivityObs data = mData;
        // These defaults remain when data is null. The views then get null text, a null background
        // and text color 0, which as an ARGB int is fully transparent.
        java.lang.String dataPhone = null;
        android.graphics.drawable.Drawable dataNextViewBackground = null;
        android.graphics.drawable.Drawable dataCodeViewBackground = null;
        java.lang.String dataCode = null;
        int dataCodeViewColor = 0;
        java.lang.String dataGetCodeViewHint = null;
        com.pelsalix.rouge.activity.AccountCancellationActivity handler = mHandler;
        OnClickListenerImpl2 handlerOnClickNext = null;
        OnClickListenerImpl handlerOnClickCodeView = null;
        OnClickListenerImpl1 handlerOnClickHelpView = null;

        // Each mask is a property's own bit OR 0x1 (whole object replaced) OR 0x80 (full
        // invalidation). For example, 0xc1 is 0x40 | 0x1 | 0x80 for nextViewBackground.
        if ((dirtyFlags & 0x81L) != 0) {

                if (data != null) {
                    // read data.phone
                    dataPhone = data.getPhone();
                }
        }
        if ((dirtyFlags & 0xc1L) != 0) {

                if (data != null) {
                    // read data.nextViewBackground
                    dataNextViewBackground = data.getNextViewBackground();
                }
        }
        if ((dirtyFlags & 0x89L) != 0) {

                if (data != null) {
                    // read data.codeViewBackground
                    dataCodeViewBackground = data.getCodeViewBackground();
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {

                if (data != null) {
                    // read data.code
                    dataCode = data.getCode();
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {

                if (data != null) {
                    // read data.codeViewColor
                    dataCodeViewColor = data.getCodeViewColor();
                }
        }
        if ((dirtyFlags & 0x91L) != 0) {

                if (data != null) {
                    // read data.getCodeViewHint
                    dataGetCodeViewHint = data.getGetCodeViewHint();
                }
        }
        // When the handler is null these locals stay null, and the setOnClickListener calls below
        // then remove the old listeners.
        if ((dirtyFlags & 0x82L) != 0) {

                if (handler != null) {
                    // read handler::onClickNext
                    if (this.mHandlerOnClickNextAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnClickNextAndroidViewViewOnClickListener = new OnClickListenerImpl2();
                    }
                    handlerOnClickNext = this.mHandlerOnClickNextAndroidViewViewOnClickListener.setValue(handler);
                    // read handler::onClickCodeView
                    if (this.mHandlerOnClickCodeViewAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnClickCodeViewAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    handlerOnClickCodeView = this.mHandlerOnClickCodeViewAndroidViewViewOnClickListener.setValue(handler);
                    // read handler::onClickHelpView
                    if (this.mHandlerOnClickHelpViewAndroidViewViewOnClickListener == null) {
                        this.mHandlerOnClickHelpViewAndroidViewViewOnClickListener = new OnClickListenerImpl1();
                    }
                    handlerOnClickHelpView = this.mHandlerOnClickHelpViewAndroidViewViewOnClickListener.setValue(handler);
                }
        }
        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcCodeEditText, dataCode);
        }
        // The watcher that feeds the inverse listener is attached only on a full invalidation, not
        // on every data change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wyActivityAcCodeEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wyActivityAcCodeEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            // The get-code view receives a background, click listener, text and color, each under
            // its own mask, so one property change updates only its own attribute.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.wyActivityAcGetCodeText, dataCodeViewBackground);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.wyActivityAcGetCodeText.setOnClickListener(handlerOnClickCodeView);
            this.wyActivityAcHelpView.setOnClickListener(handlerOnClickHelpView);
            this.wyActivityAcNextText.setOnClickListener(handlerOnClickNext);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcGetCodeText, dataGetCodeViewHint);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.wyActivityAcGetCodeText.setTextColor(dataCodeViewColor);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.wyActivityAcNextText, dataNextViewBackground);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcPhoneText, dataPhone);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.activity.AccountCancellationActivity value;
        public OnClickListenerImpl setValue(com.pelsalix.rouge.activity.AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickCodeView(arg0);
        }
    }
    /**
     * Same pattern as above, forwarding to onClickHelpView.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.activity.AccountCancellationActivity value;
        public OnClickListenerImpl1 setValue(com.pelsalix.rouge.activity.AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickHelpView(arg0);
        }
    }
    /**
     * Same pattern, forwarding to onClickNext.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.activity.AccountCancellationActivity value;
        public OnClickListenerImpl2 setValue(com.pelsalix.rouge.activity.AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClickNext(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): handler
        flag 2 (0x4L): data.code
        flag 3 (0x8L): data.codeViewBackground
        flag 4 (0x10L): data.getCodeViewHint
        flag 5 (0x20L): data.codeViewColor
        flag 6 (0x40L): data.nextViewBackground
        flag 7 (0x80L): null
    flag mapping end*/
}
