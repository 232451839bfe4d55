/*
 * Binds an add-invoice form layout to an AddInvoiceActivityObs model and an AddInvoiceActivity
 * click handler, in both directions. The constructor resolves the 54 views of the inflated tree
 * into fields, then invalidateAll schedules the first executeBindings pass. setData, setHandler
 * and the model callbacks routed through onFieldChange and onChangeData record what changed as
 * bits in the shared mDirtyFlags long, always under a lock on this. executeBindings takes and
 * clears those bits, calls only the model getters whose bits are set, and writes the values into
 * view text, colors, backgrounds, visibility and click listeners. Edits in the eleven text fields
 * flow back the other way: an inverse listener reads the text and calls the matching model setter.
 */
package com.pelsalix.rouge.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.pelsalix.rouge.R;
import com.pelsalix.rouge.activity.AddInvoiceActivity;
import com.pelsalix.rouge.databind.AddInvoiceActivityObs;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

/**
 * Bit 30 of mDirtyFlags means a full rebind, bit 0 a new or wholly changed Data, bit 1 a new
 * Handler, and bits 2 to 29 each stand for one Data property. Every view update in executeBindings
 * is guarded by a mask made of bit 30, bit 0 and that property's own bit. For example, 0x40000201
 * refreshes the special-type background on a full rebind, a Data change or a bit 9 change.
 */
public class WyActivityAddInvoiceBindingImpl extends WyActivityAddInvoiceBinding  {

    /**
     * Stays null because the layout has no included sub-layouts; mapBindings gets it as is.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 27 to 53, so mapBindings finds these views by id. The tagged
     * bound views fill slots 0 to 26, and the constructor clears no tag on the views found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wy_activity_ai_title, 27);
        sViewsWithIds.put(R.id.wy_activity_ai_type, 28);
        sViewsWithIds.put(R.id.wy_activity_ai_type_line, 29);
        sViewsWithIds.put(R.id.wy_activity_ai_head_type, 30);
        sViewsWithIds.put(R.id.wy_activity_ai_head_type_line, 31);
        sViewsWithIds.put(R.id.wy_activity_ai_head, 32);
        sViewsWithIds.put(R.id.wy_activity_ai_head_line, 33);
        sViewsWithIds.put(R.id.wy_activity_ai_number, 34);
        sViewsWithIds.put(R.id.wy_activity_ai_number_line, 35);
        sViewsWithIds.put(R.id.wy_activity_ai_mail, 36);
        sViewsWithIds.put(R.id.wy_activity_ai_mail_line, 37);
        sViewsWithIds.put(R.id.wy_activity_ai_unit_address, 38);
        sViewsWithIds.put(R.id.wy_activity_ai_unit_address_line, 39);
        sViewsWithIds.put(R.id.wy_activity_ai_call, 40);
        sViewsWithIds.put(R.id.wy_activity_ai_call_line, 41);
        sViewsWithIds.put(R.id.wy_activity_ai_bank, 42);
        sViewsWithIds.put(R.id.wy_activity_ai_bank_id_line, 43);
        sViewsWithIds.put(R.id.wy_activity_ai_bank_id, 44);
        sViewsWithIds.put(R.id.wy_activity_ai_bank_other_line, 45);
        sViewsWithIds.put(R.id.wy_activity_ai_name, 46);
        sViewsWithIds.put(R.id.wy_activity_ai_name_line, 47);
        sViewsWithIds.put(R.id.wy_activity_ai_phone, 48);
        sViewsWithIds.put(R.id.wy_activity_ai_region_line, 49);
        sViewsWithIds.put(R.id.wy_activity_ai_region, 50);
        sViewsWithIds.put(R.id.wy_activity_ai_address_line, 51);
        sViewsWithIds.put(R.id.wy_activity_ai_address, 52);
        sViewsWithIds.put(R.id.wy_activity_ai_submit, 53);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Visibility follows getShowMoreTitleUI: VISIBLE when true, GONE when false or when no Data is
     * bound.
     */
    @NonNull
    private final Group mboundView1;
    /**
     * Visibility follows getShowMoreContentUI, with the same GONE default when Data is null.
     */
    @NonNull
    private final Group mboundView2;
    /**
     * Takes its background from getSubmitBackground and sends clicks to clickSave.
     */
    @NonNull
    private final MyTextView mboundView26;
    /**
     * Visibility follows getShowOtherTitleUI.
     */
    @NonNull
    private final Group mboundView3;
    /**
     * Visibility follows getShowOtherContentUI.
     */
    @NonNull
    private final Group mboundView4;
    /**
     * Visibility follows getShowUnitNumberUI.
     */
    @NonNull
    private final Group mboundView5;
    /**
     * Background and text color come from the type-special getters, and clicks go to
     * clickSpecialType.
     */
    @NonNull
    private final MyTextView mboundView7;
    /**
     * Background and text color come from the head-type-unit getters, and clicks go to
     * clickHeadTypeUnit.
     */
    @NonNull
    private final MyTextView mboundView9;
    // listeners
    private OnClickListenerImpl2 mHandlerClickAreaAndroidViewViewOnClickListener;
    /**
     * Each cached listener is created on the first pass that sees a non-null Handler. Later passes
     * only retarget it through setValue, so rebinding allocates no new listener objects.
     */
    private OnClickListenerImpl7 mHandlerClickHeadTypePersonAndroidViewViewOnClickListener;
    private OnClickListenerImpl mHandlerClickHeadTypeUnitAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mHandlerClickImportAddressAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHandlerClickInformationFoldAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerClickMoreFoldAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mHandlerClickNormalTypeAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mHandlerClickSaveAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerClickSpecialTypeAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener wyActivityAiAddressContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change in the address field and copies the text into the model
            // through setAddressContent. mData is read into a local once, so the null check and
            // the call see the same reference. With no Data bound, the typed text is dropped and
            // stays only in the view.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiAddressContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setAddressContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiAddressUnitContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the address-unit field, which feeds setAddressUnitContent.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiAddressUnitContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setAddressUnitContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiBankContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setBankContent. If that setter notifies field id 3, onChangeData sets bit 22
            // and the next pass writes the same string back. TextViewBindingAdapter.setText leaves
            // a view alone when its text is already equal, which stops an endless
            // edit-notify-rebind loop.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiBankContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setBankContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiBankIdContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setBankIdContent; the field id 4 notification comes back as bit 23.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiBankIdContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setBankIdContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiCallContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setCallContent; the field id 5 notification comes back as bit 21.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiCallContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setCallContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiHeadContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setHeadContent; the field id 19 notification comes back as bit 16.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiHeadContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setHeadContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiMailContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setMailContent; the field id 25 notification comes back as bit 18.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiMailContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setMailContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiNameContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setNameContent; the field id 27 notification comes back as bit 25.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiNameContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setNameContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiNumberContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setNumberContent; the field id 30 notification comes back as bit 17.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiNumberContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setNumberContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiPhoneContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setPhoneContent; the field id 32 notification comes back as bit 26.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiPhoneContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setPhoneContent(callbackArg_0);
            }
        }
    };
    private InverseBindingListener wyActivityAiRegionContentandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Feeds setRegionContent. The same view also has the clickArea click listener, so it
            // can change by tap as well as by typing.
            String callbackArg_0 = TextViewBindingAdapter.getTextString(wyActivityAiRegionContent);
            AddInvoiceActivityObs Data = mData;
            if (Data != null) {
                Data.setRegionContent(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the root tree once and fills a 54-slot array. The size is the highest
     * slot, 53, plus one; a slot outside that range would not be filled.
     */
    public WyActivityAddInvoiceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    private WyActivityAddInvoiceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding tracks; only slot 0 is used, for
        // Data. The views that follow are passed in the order the superclass constructor declares
        // them, so reordering them would put views into the wrong fields.
        super(bindingComponent, root, 1
            , (MyTextView) bindings[52]
            , (MyEditText) bindings[25]
            , (View) bindings[51]
            , (MyEditText) bindings[15]
            , (MyTextView) bindings[42]
            , (MyEditText) bindings[17]
            , (MyTextView) bindings[44]
            , (MyEditText) bindings[18]
            , (View) bindings[43]
            , (View) bindings[45]
            , (MyTextView) bindings[40]
            , (MyEditText) bindings[16]
            , (View) bindings[41]
            , (MyTextView) bindings[32]
            , (MyEditText) bindings[10]
            , (View) bindings[33]
            , (MyTextView) bindings[30]
            , (View) bindings[31]
            , (MyTextView) bindings[8]
            , (MyTextView) bindings[21]
            , (View) bindings[20]
            , (MyTextView) bindings[19]
            , (MyTextView) bindings[36]
            , (MyEditText) bindings[12]
            , (View) bindings[37]
            , (View) bindings[14]
            , (MyTextView) bindings[13]
            , (MyTextView) bindings[46]
            , (MyEditText) bindings[22]
            , (View) bindings[47]
            , (MyTextView) bindings[34]
            , (MyEditText) bindings[11]
            , (View) bindings[35]
            , (MyTextView) bindings[48]
            , (MyEditText) bindings[23]
            , (MyTextView) bindings[50]
            , (MyTextView) bindings[24]
            , (View) bindings[49]
            , (LinearLayout) bindings[53]
            , (View) bindings[27]
            , (MyTextView) bindings[28]
            , (View) bindings[29]
            , (MyTextView) bindings[6]
            , (MyTextView) bindings[38]
            , (View) bindings[39]
            );
        // Slot 0 is the root ConstraintLayout that holds the whole form.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // mapBindings finds bound views through their tags. Each tag is cleared once its view is
        // stored, so no marker remains on the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (Group) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Group) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView26 = (MyTextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView3 = (Group) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (Group) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (MyTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (MyTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.wyActivityAiAddressContent.setTag(null);
        this.wyActivityAiAddressUnitContent.setTag(null);
        this.wyActivityAiBankContent.setTag(null);
        this.wyActivityAiBankIdContent.setTag(null);
        this.wyActivityAiCallContent.setTag(null);
        this.wyActivityAiHeadContent.setTag(null);
        this.wyActivityAiHeadTypePerson.setTag(null);
        this.wyActivityAiImportAddress.setTag(null);
        this.wyActivityAiInformationFold.setTag(null);
        this.wyActivityAiInformationTitle.setTag(null);
        this.wyActivityAiMailContent.setTag(null);
        this.wyActivityAiMoreFold.setTag(null);
        this.wyActivityAiMoreTitle.setTag(null);
        this.wyActivityAiNameContent.setTag(null);
        this.wyActivityAiNumberContent.setTag(null);
        this.wyActivityAiPhoneContent.setTag(null);
        this.wyActivityAiRegionContent.setTag(null);
        this.wyActivityAiTypeNormal.setTag(null);
        // Links this binding to the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-rebind bit and
        // requests the first pass. Until that pass runs, no view shows model data or has a
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending bits can be dropped because every mask in
                // executeBindings contains 0x40000000. For example, 0x40000201 & 0x40000000 is
                // non-zero, so a single pass refreshes every view, listener and text watcher.
                mDirtyFlags = 0x40000000L;
        }
        // Schedules executeBindings; the views do not change in this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including bit 1 alone after only setHandler.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 10 are the variable ids that setHandler and setData also pass to
        // notifyPropertyChanged. Any other id returns false, so a caller can tell this layout has
        // no such variable.
        if (18 == variableId) {
            // A value of the wrong type throws ClassCastException here rather than being ignored.
            setHandler((AddInvoiceActivity) variable);
        }
        else if (10 == variableId) {
            setData((AddInvoiceActivityObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable AddInvoiceActivity Handler) {
        // Handler is not registered for observation, so later changes inside it are not seen. Bit
        // 1 only makes the next pass rewire click listeners (mask 0x40000002). The Data getter
        // block is skipped because its mask 0x7ffffffd leaves out bit 1.
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable AddInvoiceActivityObs Data) {
        // Moves the slot 0 observer from the old model to the new one, so the new model's property
        // changes reach onFieldChange with localFieldId 0. This runs before mData is replaced.
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0 is part of every Data mask, so a new model, or null, refreshes all
            // model-driven views at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, matching the count of 1 passed to the superclass; any other slot
        // returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeData((AddInvoiceActivityObs) object, fieldId);
        }
        return false;
    }
    private boolean onChangeData(AddInvoiceActivityObs Data, int fieldId) {
        // Field id 0 is the change-everything notification, so it marks bit 0 like a whole new
        // model would.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 39) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 50) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 56) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 57) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 58) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 59) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 20) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 26) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 4) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        else if (fieldId == 33) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        else if (fieldId == 51) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // An unknown field id marks nothing and returns false, so no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them under the lock. A change that arrives while the pass runs
        // sets fresh bits and gets its own pass, instead of being wiped by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Handler and Data are each read once, so the whole pass works on one consistent pair even
        // if a setter runs in the meantime.
        AddInvoiceActivity Handler = mHandler;
        AddInvoiceActivityObs Data = mData;
        // These defaults (null, 0 and null strings) reach a view only when that view's mask is
        // also dirty. The values that end up applied when Data is null are null text, null
        // background and color 0.
        OnClickListenerImpl clickHandlerClickHeadTypeUnitAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 clickHandlerClickNormalTypeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 clickHandlerClickAreaAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 clickHandlerClickSpecialTypeAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 clickHandlerClickInformationFoldAndroidViewViewOnClickListener = null;
        OnClickListenerImpl5 clickHandlerClickMoreFoldAndroidViewViewOnClickListener = null;
        OnClickListenerImpl6 clickHandlerClickImportAddressAndroidViewViewOnClickListener = null;
        OnClickListenerImpl7 clickHandlerClickHeadTypePersonAndroidViewViewOnClickListener = null;
        OnClickListenerImpl8 clickHandlerClickSaveAndroidViewViewOnClickListener = null;
        Drawable dataTypeSpecialBackground = null;
        Drawable dataOtherFoldBackground = null;
        Drawable dataMoreFoldBackground = null;
        int dataTypeSpecialTextColor = 0;
        String dataRegionContent = null;
        int dataShowMoreContentUIViewGONEViewVISIBLE = 0;
        Drawable dataTypeNormalBackground = null;
        int dataHeadTypePersonTextColor = 0;
        Drawable dataHeadTypePersonBackground = null;
        Drawable dataSubmitBackground = null;
        Drawable dataHeadTypeUnitBackground = null;
        int dataShowHeadPersonUIViewGONEViewVISIBLE = 0;
        int dataHeadTypeUnitTextColor = 0;
        int dataShowUnitNumberUIViewGONEViewVISIBLE = 0;
        String dataPhoneContent = null;
        int dataTypeNormalTextColor = 0;
        String dataMailContent = null;
        String dataNumberContent = null;
        String dataAddressUnitContent = null;
        String dataNameContent = null;
        int dataShowMoreTitleUIViewGONEViewVISIBLE = 0;
        int dataShowOtherContentUIViewGONEViewVISIBLE = 0;
        String dataAddressContent = null;
        String dataBankContent = null;
        String dataBankIdContent = null;
        int dataShowOtherTitleUIViewGONEViewVISIBLE = 0;
        String dataCallContent = null;
        String dataHeadContent = null;

        // With Handler null, every listener local stays null, and the apply block below clears the
        // click listeners on all bound views.
        if ((dirtyFlags & 0x40000002L) != 0 && Handler != null) {
                // read Handler.clickHeadTypeUnit(null)
                clickHandlerClickHeadTypeUnitAndroidViewViewOnClickListener = (((mHandlerClickHeadTypeUnitAndroidViewViewOnClickListener == null) ? (mHandlerClickHeadTypeUnitAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerClickHeadTypeUnitAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickNormalType(null)
                clickHandlerClickNormalTypeAndroidViewViewOnClickListener = (((mHandlerClickNormalTypeAndroidViewViewOnClickListener == null) ? (mHandlerClickNormalTypeAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerClickNormalTypeAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickArea(null)
                clickHandlerClickAreaAndroidViewViewOnClickListener = (((mHandlerClickAreaAndroidViewViewOnClickListener == null) ? (mHandlerClickAreaAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerClickAreaAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickSpecialType(null)
                clickHandlerClickSpecialTypeAndroidViewViewOnClickListener = (((mHandlerClickSpecialTypeAndroidViewViewOnClickListener == null) ? (mHandlerClickSpecialTypeAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerClickSpecialTypeAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickInformationFold(null)
                clickHandlerClickInformationFoldAndroidViewViewOnClickListener = (((mHandlerClickInformationFoldAndroidViewViewOnClickListener == null) ? (mHandlerClickInformationFoldAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerClickInformationFoldAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickMoreFold(null)
                clickHandlerClickMoreFoldAndroidViewViewOnClickListener = (((mHandlerClickMoreFoldAndroidViewViewOnClickListener == null) ? (mHandlerClickMoreFoldAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHandlerClickMoreFoldAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickImportAddress(null)
                clickHandlerClickImportAddressAndroidViewViewOnClickListener = (((mHandlerClickImportAddressAndroidViewViewOnClickListener == null) ? (mHandlerClickImportAddressAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mHandlerClickImportAddressAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickHeadTypePerson(null)
                clickHandlerClickHeadTypePersonAndroidViewViewOnClickListener = (((mHandlerClickHeadTypePersonAndroidViewViewOnClickListener == null) ? (mHandlerClickHeadTypePersonAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mHandlerClickHeadTypePersonAndroidViewViewOnClickListener).setValue(Handler));
                // read Handler.clickSave(null)
                clickHandlerClickSaveAndroidViewViewOnClickListener = (((mHandlerClickSaveAndroidViewViewOnClickListener == null) ? (mHandlerClickSaveAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mHandlerClickSaveAndroidViewViewOnClickListener).setValue(Handler));
        }

        // 0x7ffffffd has bits 0 to 30 set except bit 1, so a pass caused only by setHandler skips
        // every model getter.
        if ((dirtyFlags & 0x7ffffffdL) != 0) {

            // Every getter is guarded twice: its own mask must be dirty and Data must be non-null.
            if ((dirtyFlags & 0x40000201L) != 0 && Data != null) {
                dataTypeSpecialBackground = Data.getTypeSpecialBackground();
            }
            if ((dirtyFlags & 0x41000001L) != 0 && Data != null) {
                dataOtherFoldBackground = Data.getOtherFoldBackground();
            }
            if ((dirtyFlags & 0x40080001L) != 0 && Data != null) {
                dataMoreFoldBackground = Data.getMoreFoldBackground();
            }
            if ((dirtyFlags & 0x40000401L) != 0 && Data != null) {
                dataTypeSpecialTextColor = Data.getTypeSpecialTextColor();
            }
            if ((dirtyFlags & 0x48000001L) != 0 && Data != null) {
                dataRegionContent = Data.getRegionContent();
            }
            // The boolean starts false, so a null Data hides the group. The extra high bit ORed in
            // records which branch was taken, and it changes only the local copy, not mDirtyFlags.
            if ((dirtyFlags & 0x40000009L) != 0) {
                boolean dataShowMoreContentUI = false;
                if (Data != null) {
                    dataShowMoreContentUI = Data.getShowMoreContentUI();
                }
                dirtyFlags |= dataShowMoreContentUI ? 0x4000000000L : 0x2000000000L;
                dataShowMoreContentUIViewGONEViewVISIBLE = dataShowMoreContentUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x40000081L) != 0 && Data != null) {
                dataTypeNormalBackground = Data.getTypeNormalBackground();
            }
            if ((dirtyFlags & 0x40001001L) != 0 && Data != null) {
                // A text color of 0 as an int color is fully transparent, and that is the value
                // used when Data is null.
                dataHeadTypePersonTextColor = Data.getHeadTypePersonTextColor();
            }
            if ((dirtyFlags & 0x40000801L) != 0 && Data != null) {
                dataHeadTypePersonBackground = Data.getHeadTypePersonBackground();
            }
            // Uses the same 0x60000001 mask as the submit apply step below, so both run on exactly
            // the same changes.
            if ((dirtyFlags & 0x60000001L) != 0 && Data != null) {
                dataSubmitBackground = Data.getSubmitBackground();
            }
            if ((dirtyFlags & 0x40004001L) != 0 && Data != null) {
                dataHeadTypeUnitBackground = Data.getHeadTypeUnitBackground();
            }
            if ((dirtyFlags & 0x40002001L) != 0) {
                boolean dataShowHeadPersonUI = false;
                if (Data != null) {
                    dataShowHeadPersonUI = Data.getShowHeadPersonUI();
                }
                // Marks the chosen branch in the local flags only; the resulting VISIBLE or GONE
                // is applied to the head-type-person view.
                dirtyFlags |= dataShowHeadPersonUI ? 0x400000000L : 0x200000000L;
                dataShowHeadPersonUIViewGONEViewVISIBLE = dataShowHeadPersonUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x40008001L) != 0 && Data != null) {
                dataHeadTypeUnitTextColor = Data.getHeadTypeUnitTextColor();
            }
            if ((dirtyFlags & 0x40000041L) != 0) {
                boolean dataShowUnitNumberUI = false;
                if (Data != null) {
                    dataShowUnitNumberUI = Data.getShowUnitNumberUI();
                }
                // Marks the chosen branch locally; the visibility value goes to mboundView5.
                dirtyFlags |= dataShowUnitNumberUI ? 0x100000000L : 0x80000000L;
                dataShowUnitNumberUIViewGONEViewVISIBLE = dataShowUnitNumberUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x44000001L) != 0 && Data != null) {
                dataPhoneContent = Data.getPhoneContent();
            }
            if ((dirtyFlags & 0x40000101L) != 0 && Data != null) {
                dataTypeNormalTextColor = Data.getTypeNormalTextColor();
            }
            if ((dirtyFlags & 0x40040001L) != 0 && Data != null) {
                dataMailContent = Data.getMailContent();
            }
            if ((dirtyFlags & 0x40020001L) != 0 && Data != null) {
                dataNumberContent = Data.getNumberContent();
            }
            if ((dirtyFlags & 0x40100001L) != 0 && Data != null) {
                dataAddressUnitContent = Data.getAddressUnitContent();
            }
            if ((dirtyFlags & 0x42000001L) != 0 && Data != null) {
                dataNameContent = Data.getNameContent();
            }
            if ((dirtyFlags & 0x40000005L) != 0) {
                boolean dataShowMoreTitleUI = false;
                if (Data != null) {
                    dataShowMoreTitleUI = Data.getShowMoreTitleUI();
                }
                // Marks the chosen branch locally; the visibility value goes to mboundView1.
                dirtyFlags |= dataShowMoreTitleUI ? 0x10000000000L : 0x8000000000L;
                dataShowMoreTitleUIViewGONEViewVISIBLE = dataShowMoreTitleUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x40000021L) != 0) {
                boolean dataShowOtherContentUI = false;
                if (Data != null) {
                    dataShowOtherContentUI = Data.getShowOtherContentUI();
                }
                // Marks the chosen branch locally; the visibility value goes to mboundView4.
                dirtyFlags |= dataShowOtherContentUI ? 0x40000000000L : 0x20000000000L;
                dataShowOtherContentUIViewGONEViewVISIBLE = dataShowOtherContentUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x50000001L) != 0 && Data != null) {
                dataAddressContent = Data.getAddressContent();
            }
            if ((dirtyFlags & 0x40400001L) != 0 && Data != null) {
                dataBankContent = Data.getBankContent();
            }
            if ((dirtyFlags & 0x40800001L) != 0 && Data != null) {
                dataBankIdContent = Data.getBankIdContent();
            }
            if ((dirtyFlags & 0x40000011L) != 0) {
                boolean dataShowOtherTitleUI = false;
                if (Data != null) {
                    dataShowOtherTitleUI = Data.getShowOtherTitleUI();
                }
                // Marks the chosen branch locally; the visibility value goes to mboundView3.
                dirtyFlags |= dataShowOtherTitleUI ? 0x1000000000L : 0x800000000L;
                dataShowOtherTitleUIViewGONEViewVISIBLE = dataShowOtherTitleUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x40200001L) != 0 && Data != null) {
                dataCallContent = Data.getCallContent();
            }
            if ((dirtyFlags & 0x40010001L) != 0 && Data != null) {
                dataHeadContent = Data.getHeadContent();
            }
        }
        // The apply phase tests the same masks as the read phase, so a view is written only when
        // its value was freshly read in this pass.
        if ((dirtyFlags & 0x60000001L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView26, dataSubmitBackground);
        }
        // Click listeners are rewired on a Handler change or a full rebind, never on a Data change
        // alone.
        if ((dirtyFlags & 0x40000002L) != 0) {
            this.mboundView26.setOnClickListener(clickHandlerClickSaveAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(clickHandlerClickSpecialTypeAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(clickHandlerClickHeadTypeUnitAndroidViewViewOnClickListener);
            this.wyActivityAiHeadTypePerson.setOnClickListener(clickHandlerClickHeadTypePersonAndroidViewViewOnClickListener);
            this.wyActivityAiImportAddress.setOnClickListener(clickHandlerClickImportAddressAndroidViewViewOnClickListener);
            // The information fold button and its title share one listener, so tapping either
            // calls clickInformationFold.
            this.wyActivityAiInformationFold.setOnClickListener(clickHandlerClickInformationFoldAndroidViewViewOnClickListener);
            this.wyActivityAiInformationTitle.setOnClickListener(clickHandlerClickInformationFoldAndroidViewViewOnClickListener);
            // The more fold button and its title likewise share the clickMoreFold listener.
            this.wyActivityAiMoreFold.setOnClickListener(clickHandlerClickMoreFoldAndroidViewViewOnClickListener);
            this.wyActivityAiMoreTitle.setOnClickListener(clickHandlerClickMoreFoldAndroidViewViewOnClickListener);
            this.wyActivityAiRegionContent.setOnClickListener(clickHandlerClickAreaAndroidViewViewOnClickListener);
            this.wyActivityAiTypeNormal.setOnClickListener(clickHandlerClickNormalTypeAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x40000005L) != 0) {
            this.mboundView1.setVisibility(dataShowMoreTitleUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40000009L) != 0) {
            this.mboundView2.setVisibility(dataShowMoreContentUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40000011L) != 0) {
            this.mboundView3.setVisibility(dataShowOtherTitleUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40000021L) != 0) {
            this.mboundView4.setVisibility(dataShowOtherContentUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40000041L) != 0) {
            this.mboundView5.setVisibility(dataShowUnitNumberUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x40000201L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView7, dataTypeSpecialBackground);
        }
        if ((dirtyFlags & 0x40000401L) != 0) {
            // The color is set directly on the view, so the 0 default when Data is null makes the
            // text transparent.
            this.mboundView7.setTextColor(dataTypeSpecialTextColor);
        }
        if ((dirtyFlags & 0x40004001L) != 0) {
            ViewBindingAdapter.setBackground(this.mboundView9, dataHeadTypeUnitBackground);
        }
        if ((dirtyFlags & 0x40008001L) != 0) {
            this.mboundView9.setTextColor(dataHeadTypeUnitTextColor);
        }
        if ((dirtyFlags & 0x50000001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiAddressContent, dataAddressContent);
        }
        // Text watchers are attached only on a full rebind. They read mData when the text changes,
        // so they keep working after setData without being attached again.
        if ((dirtyFlags & 0x40000000L) != 0) {
            // The three null arguments leave the before, on and after text callbacks empty, and
            // only the inverse listener reacts to edits.
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiAddressContent, null, null, null, wyActivityAiAddressContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiAddressUnitContent, null, null, null, wyActivityAiAddressUnitContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiBankContent, null, null, null, wyActivityAiBankContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiBankIdContent, null, null, null, wyActivityAiBankIdContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiCallContent, null, null, null, wyActivityAiCallContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiHeadContent, null, null, null, wyActivityAiHeadContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiMailContent, null, null, null, wyActivityAiMailContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiNameContent, null, null, null, wyActivityAiNameContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiNumberContent, null, null, null, wyActivityAiNumberContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiPhoneContent, null, null, null, wyActivityAiPhoneContentandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.wyActivityAiRegionContent, null, null, null, wyActivityAiRegionContentandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x40100001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiAddressUnitContent, dataAddressUnitContent);
        }
        if ((dirtyFlags & 0x40400001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiBankContent, dataBankContent);
        }
        if ((dirtyFlags & 0x40800001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiBankIdContent, dataBankIdContent);
        }
        if ((dirtyFlags & 0x40200001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiCallContent, dataCallContent);
        }
        if ((dirtyFlags & 0x40010001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiHeadContent, dataHeadContent);
        }
        if ((dirtyFlags & 0x40000801L) != 0) {
            ViewBindingAdapter.setBackground(this.wyActivityAiHeadTypePerson, dataHeadTypePersonBackground);
        }
        if ((dirtyFlags & 0x40001001L) != 0) {
            this.wyActivityAiHeadTypePerson.setTextColor(dataHeadTypePersonTextColor);
        }
        if ((dirtyFlags & 0x40002001L) != 0) {
            // Hides or shows the person head-type choice from getShowHeadPersonUI; a null Data
            // gives GONE.
            this.wyActivityAiHeadTypePerson.setVisibility(dataShowHeadPersonUIViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x41000001L) != 0) {
            // The information fold view takes its background from getOtherFoldBackground.
            ViewBindingAdapter.setBackground(this.wyActivityAiInformationFold, dataOtherFoldBackground);
        }
        if ((dirtyFlags & 0x40040001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiMailContent, dataMailContent);
        }
        if ((dirtyFlags & 0x40080001L) != 0) {
            // The more fold view takes its background from getMoreFoldBackground, which bit 19
            // (field id 26) refreshes.
            ViewBindingAdapter.setBackground(this.wyActivityAiMoreFold, dataMoreFoldBackground);
        }
        if ((dirtyFlags & 0x42000001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiNameContent, dataNameContent);
        }
        if ((dirtyFlags & 0x40020001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiNumberContent, dataNumberContent);
        }
        if ((dirtyFlags & 0x44000001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiPhoneContent, dataPhoneContent);
        }
        if ((dirtyFlags & 0x48000001L) != 0) {
            TextViewBindingAdapter.setText(this.wyActivityAiRegionContent, dataRegionContent);
        }
        if ((dirtyFlags & 0x40000081L) != 0) {
            ViewBindingAdapter.setBackground(this.wyActivityAiTypeNormal, dataTypeNormalBackground);
        }
        if ((dirtyFlags & 0x40000101L) != 0) {
            this.wyActivityAiTypeNormal.setTextColor(dataTypeNormalTextColor);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Holds the current handler, replaced on each pass that rewires listeners.
         */
        private AddInvoiceActivity value;
        /**
         * Returns null for a null handler, so executeBindings assigns null and the view loses its
         * click listener rather than keeping one aimed at no handler.
         */
        public OnClickListenerImpl setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the clicked view to clickHeadTypeUnit; this listener is attached to
            // mboundView9.
            this.value.clickHeadTypeUnit(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl1 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickNormalType; attached to the normal-type view.
            this.value.clickNormalType(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl2 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickArea; attached to the region field, which also accepts typed text.
            this.value.clickArea(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl3 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickSpecialType; attached to mboundView7.
            this.value.clickSpecialType(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl4 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickInformationFold; attached to both the information fold view and its
            // title.
            this.value.clickInformationFold(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl5 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickMoreFold; attached to both the more fold view and its title.
            this.value.clickMoreFold(arg0);
        }
    }
    public static class OnClickListenerImpl6 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl6 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickImportAddress; attached to the import-address view.
            this.value.clickImportAddress(arg0);
        }
    }
    public static class OnClickListenerImpl7 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl7 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickHeadTypePerson; attached to the view whose visibility
            // getShowHeadPersonUI controls.
            this.value.clickHeadTypePerson(arg0);
        }
    }
    public static class OnClickListenerImpl8 implements View.OnClickListener{
        private AddInvoiceActivity value;
        public OnClickListenerImpl8 setValue(AddInvoiceActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to clickSave; attached to mboundView26, whose background follows
            // getSubmitBackground.
            this.value.clickSave(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Data
        flag 1 (0x2L): Handler
    flag mapping end*/
}
