/*
 * Binds an invoice entry form to a FormViewModel and an AddInvoiceActivity. View model getters
 * drive edit-text contents, backgrounds, text colors and the visibility of groups. Text edits flow
 * back through watchers into view model setters, and clicks on eleven views go to nine activity
 * methods. All change tracking runs through the single mDirtyFlags bit set: setViewModel,
 * setActivity, view model property notifications and invalidateAll each OR in bits under a lock
 * and request a rebind. executeBindings later snapshots and clears those bits and updates only the
 * views whose masks match. The constructor's invalidateAll call is what fills the views and
 * attaches the text watchers the first time.
 */
package app.binding;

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

import app.login.FormViewModel;
import com.pelsalix.rouge.activity.AddInvoiceActivity;
import com.pelsalix.rouge.activity.R;
import com.pelsalix.rouge.view.MyEditText;
import com.pelsalix.rouge.view.MyTextView;

/**
 * Adds the groups and text views that only this class declares, the reusable click-listener stubs
 * and the inverse text callbacks. The edit fields, mViewModel and mActivity are inherited from
 * AddInvoiceBinding.
 */
public class AddInvoiceBinding2 extends AddInvoiceBinding  {

    /**
     * No included sub-layouts, so mapBindings receives null and only walks the root's own tree.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Tells mapBindings which array slot each plain view id fills, so the constructor can take
     * each view by a fixed index.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 27–53; mapBindings fills slots 0–26 from the other views it finds in
        // the tree, for a total array size of 54.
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
        // Slot 53 reaches the base class as a LinearLayout. The clickable saveButton is slot 26,
        // which this table does not list.
        sViewsWithIds.put(R.id.wy_activity_ai_submit, 53);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Visible only while viewModel.getCheckable() is true; GONE when the view model is null.
     */
    @NonNull
    public final Group unitGroup;
    /**
     * Follows viewModel.isIconOpen(): VISIBLE when true, otherwise GONE.
     */
    @NonNull
    public final Group normalGroup;
    /**
     * Background comes from viewModel.getBackground(); clicks go to clickSave.
     */
    @NonNull
    public final MyTextView saveButton;
    /**
     * Follows viewModel.isSelected(): VISIBLE when true, otherwise GONE.
     */
    @NonNull
    public final Group informationGroup;
    /**
     * Follows viewModel.getExpanded(): VISIBLE when true, otherwise GONE.
     */
    @NonNull
    public final Group moreGroup;
    /**
     * Follows viewModel.isSpecialType(): VISIBLE when true, otherwise GONE.
     */
    @NonNull
    public final Group specialTypeGroup;
    /**
     * Background from getBorderBackground and text color from getBorderColor; clicks go to
     * clickSpecialType.
     */
    @NonNull
    public final MyTextView specialTypeText;
    /**
     * Background from getSelectedBackground and text color from getSelectedTextColor; clicks go to
     * clickHeadTypeUnit.
     */
    @NonNull
    public final MyTextView headTypeUnitText;
    // listeners
    @Nullable
    public HeadTypeUnitListener headTypeUnitListener;
    /**
     * Like headTypeUnitListener above, this stub is created on the first pass that has a non-null
     * activity and then reused, with only its target swapped. It handles footerText clicks.
     */
    @Nullable
    public NormalTypeListener normalTypeListener;
    /**
     * Handles totalText clicks by calling clickArea.
     */
    @Nullable
    public AreaListener areaListener;
    /**
     * Handles specialTypeText clicks by calling clickSpecialType.
     */
    @Nullable
    public SpecialTypeListener specialTypeListener;
    /**
     * Installed on both divider1 and labelText, so tapping either calls clickInformationFold.
     */
    @Nullable
    public InformationFoldListener informationFoldListener;
    /**
     * Installed on both divider2 and sectionText, so tapping either calls clickMoreFold.
     */
    @Nullable
    public MoreFoldListener moreFoldListener;
    /**
     * Handles subtitleText clicks by calling clickImportAddress.
     */
    @Nullable
    public ImportAddressListener importAddressListener;
    /**
     * Handles titleText clicks by calling clickHeadTypePerson.
     */
    @Nullable
    public HeadTypePersonListener headTypePersonListener;
    /**
     * Handles saveButton clicks by calling clickSave.
     */
    @Nullable
    public SaveListener saveListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener nameTextCallback = new InverseBindingListener() {
        // Runs on each text change of nameEdit, once executeBindings has attached the watcher.
        // Copies the text into viewModel.setNote; with no view model the edit is not stored.
        @Override
        public void onChange() {
            // Inverse of viewModel.note
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            // Read once into a local, so the null check and the setter call see the same view
            // model even if setViewModel runs in between.
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setNote(callbackArg_0);
            }
        }
    };
    public InverseBindingListener addressTextCallback = new InverseBindingListener() {
        // Copies emailEdit's text into setAddress. executeBindings writes getAddress back into
        // emailEdit, so this field round-trips through address.
        @Override
        public void onChange() {
            // Inverse of viewModel.address
            String callbackArg_0 = TextViewBindingAdapter.getTextString(emailEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setAddress(callbackArg_0);
            }
        }
    };
    public InverseBindingListener phoneTextCallback = new InverseBindingListener() {
        // Copies phoneEdit's text into setBankCard; getBankCard is what executeBindings puts back
        // into phoneEdit.
        @Override
        public void onChange() {
            // Inverse of viewModel.bankCard
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setBankCard(callbackArg_0);
            }
        }
    };
    public InverseBindingListener mailTextCallback = new InverseBindingListener() {
        // Copies addressEdit's text into setRemark; executeBindings fills addressEdit from
        // getRemark.
        @Override
        public void onChange() {
            // Inverse of viewModel.remark
            String callbackArg_0 = TextViewBindingAdapter.getTextString(addressEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setRemark(callbackArg_0);
            }
        }
    };
    public InverseBindingListener bankTextCallback = new InverseBindingListener() {
        // Copies companyEdit's text into setEmail; executeBindings fills companyEdit from
        // getEmail.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            String callbackArg_0 = TextViewBindingAdapter.getTextString(companyEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setEmail(callbackArg_0);
            }
        }
    };
    public InverseBindingListener bankIdTextCallback = new InverseBindingListener() {
        // Copies taxEdit's text into setName; executeBindings fills taxEdit from getName.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            String callbackArg_0 = TextViewBindingAdapter.getTextString(taxEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setName(callbackArg_0);
            }
        }
    };
    public InverseBindingListener numberTextCallback = new InverseBindingListener() {
        // Copies remarkEdit's text into setCode; executeBindings fills remarkEdit from getCode.
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            String callbackArg_0 = TextViewBindingAdapter.getTextString(remarkEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setCode(callbackArg_0);
            }
        }
    };
    public InverseBindingListener regionTextCallback = new InverseBindingListener() {
        // Copies amountEdit's text into setExtra; executeBindings fills amountEdit from getExtra.
        @Override
        public void onChange() {
            // Inverse of viewModel.extra
            String callbackArg_0 = TextViewBindingAdapter.getTextString(amountEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setExtra(callbackArg_0);
            }
        }
    };
    public InverseBindingListener unitAddressTextCallback = new InverseBindingListener() {
        // Copies quantityEdit's text into setPhone; executeBindings fills quantityEdit from
        // getPhone.
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            String callbackArg_0 = TextViewBindingAdapter.getTextString(quantityEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPhone(callbackArg_0);
            }
        }
    };
    public InverseBindingListener callTextCallback = new InverseBindingListener() {
        // Copies priceEdit's text into setTitle; executeBindings fills priceEdit from getTitle.
        @Override
        public void onChange() {
            // Inverse of viewModel.title
            String callbackArg_0 = TextViewBindingAdapter.getTextString(priceEdit);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setTitle(callbackArg_0);
            }
        }
    };
    public InverseBindingListener headTextCallback = new InverseBindingListener() {
        // Copies totalText's text into setSubtitle. totalText is filled from getSubtitle and also
        // carries the clickArea listener.
        @Override
        public void onChange() {
            // Inverse of viewModel.subtitle
            String callbackArg_0 = TextViewBindingAdapter.getTextString(totalText);
            FormViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSubtitle(callbackArg_0);
            }
        }
    };
    // End Inverse Binding Event Handlers

    public AddInvoiceBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns a 54-slot array holding the views found by id or
        // tag; the second constructor only casts entries out of it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Every bindings slot read here must already hold a view of the cast type, or construction
     * fails with a ClassCastException.
     */
    public AddInvoiceBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots this binding watches; slot 0 is the view model
        // (see updateRegistration and onFieldChange). The arguments that follow must match the
        // base constructor's parameter order, because two views of the same type swapped would
        // compile but bind to the wrong fields.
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
        // Each bound view has its tag cleared after lookup, so the marker mapBindings matched does
        // not stay on the view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.unitGroup = (Group) bindings[1];
        this.unitGroup.setTag(null);
        this.normalGroup = (Group) bindings[2];
        this.normalGroup.setTag(null);
        this.saveButton = (MyTextView) bindings[26];
        this.saveButton.setTag(null);
        this.informationGroup = (Group) bindings[3];
        this.informationGroup.setTag(null);
        this.moreGroup = (Group) bindings[4];
        this.moreGroup.setTag(null);
        this.specialTypeGroup = (Group) bindings[5];
        this.specialTypeGroup.setTag(null);
        this.specialTypeText = (MyTextView) bindings[7];
        this.specialTypeText.setTag(null);
        this.headTypeUnitText = (MyTextView) bindings[9];
        this.headTypeUnitText.setTag(null);
        // The inherited edit and text views get the same tag clearing as the views declared in
        // this class.
        this.nameEdit.setTag(null);
        this.emailEdit.setTag(null);
        this.phoneEdit.setTag(null);
        this.addressEdit.setTag(null);
        this.companyEdit.setTag(null);
        this.taxEdit.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.divider1.setTag(null);
        this.labelText.setTag(null);
        this.remarkEdit.setTag(null);
        this.divider2.setTag(null);
        this.sectionText.setTag(null);
        this.amountEdit.setTag(null);
        this.quantityEdit.setTag(null);
        this.priceEdit.setTag(null);
        this.totalText.setTag(null);
        this.footerText.setTag(null);
        // Stores this binding on the root view so it can be recovered from the view later.
        setRootTag(root);
        // Schedules the first full pass. Without it no view would be filled, no click listener set
        // and no text watcher attached.
        invalidateAll();
    }

    /**
     * Forces a complete refresh on the next pass.
     */
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, including the all-ones starting value during
                // construction, with the full-refresh bit 0x40000000. Every mask in
                // executeBindings contains that bit, so one pass rewrites every attribute, rewires
                // clicks and reattaches watchers.
                mDirtyFlags = 0x40000000L;
        }
        // Called after leaving the lock; executeBindings reads and clears the flags under the same
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left since the last executeBindings means views may be stale, including a
            // pending full refresh.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActivity(@Nullable AddInvoiceActivity Activity) {
        // Stored before the bit is set, so the pass that sees bit 0x2 reads this activity.
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x2 only drives the click-listener block. The outer mask 0x7ffffffd excludes it,
            // so an activity change alone performs no view model reads.
            mDirtyFlags |= 0x2L;
        }
        // Lets observers of this binding learn that its activity variable changed before the
        // deferred rebind runs.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable FormViewModel ViewModel) {
        // Moves slot 0's observer from the old view model to the new one, or drops it for null.
        // Later property notifications then arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so a new view model refreshes all bound
            // attributes. With a null one, texts become null, colors 0 and groups GONE.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered. Returning true asks for a rebind; any other slot falls
        // through to false and changes nothing.
        switch (localFieldId) {
            case 0 :
                return viewModelOnPropertyChanged((FormViewModel) object, fieldId);
        }
        return false;
    }
    // Maps each observed view model property id to its dirty flag bit
    public final boolean viewModelOnPropertyChanged(FormViewModel ViewModel, int propertyId) {
        // Id 0 sets the same bit as replacing the view model, so a whole-object notification
        // refreshes every view model attribute.
        if (propertyId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Worked example: id 39 sets 0x4, the mask 0x40000005 then matches, getCheckable is read,
        // and unitGroup turns VISIBLE or GONE.
        if (propertyId == 39) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Id 38 → 0x8 → isIconOpen → normalGroup visibility.
        if (propertyId == 38) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Id 47 → 0x10 → isSelected → informationGroup visibility.
        if (propertyId == 47) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Id 46 → 0x20 → getExpanded → moreGroup visibility.
        if (propertyId == 46) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Id 50 → 0x40 → isSpecialType → specialTypeGroup visibility.
        if (propertyId == 50) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Id 56 → 0x80 → getBackgroundSelected → footerText background.
        if (propertyId == 56) {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Id 57 → 0x100 → getTextColor → footerText text color.
        if (propertyId == 57) {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Id 58 → 0x200 → getBorderBackground → specialTypeText background.
        if (propertyId == 58) {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Id 59 → 0x400 → getBorderColor → specialTypeText text color.
        if (propertyId == 59) {
            synchronized(this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Id 20 → 0x800 → getNormalBackground → titleText background.
        if (propertyId == 20) {
            synchronized(this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // Id 21 → 0x1000 → getNormalTextColor → titleText text color.
        if (propertyId == 21) {
            synchronized(this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // Id 36 → 0x2000 → isChecked → titleText visibility.
        if (propertyId == 36) {
            synchronized(this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Id 22 → 0x4000 → getSelectedBackground → headTypeUnitText background.
        if (propertyId == 22) {
            synchronized(this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // Id 23 → 0x8000 → getSelectedTextColor → headTypeUnitText text color.
        if (propertyId == 23) {
            synchronized(this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // Id 19 → 0x10000 → getName → taxEdit text.
        if (propertyId == 19) {
            synchronized(this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Id 30 → 0x20000 → getPhone → quantityEdit text.
        if (propertyId == 30) {
            synchronized(this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // Id 25 → 0x40000 → getCode → remarkEdit text.
        if (propertyId == 25) {
            synchronized(this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // Id 26 → 0x80000 → getIcon → divider2 background.
        if (propertyId == 26) {
            synchronized(this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // Id 2 → 0x100000 → getAddress → emailEdit text.
        if (propertyId == 2) {
            synchronized(this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // Id 5 → 0x200000 → getEmail → companyEdit text.
        if (propertyId == 5) {
            synchronized(this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // Id 3 → 0x400000 → getBankCard → phoneEdit text.
        if (propertyId == 3) {
            synchronized(this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // Id 4 → 0x800000 → getRemark → addressEdit text.
        if (propertyId == 4) {
            synchronized(this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // Id 31 → 0x1000000 → getIconAlt → divider1 background.
        if (propertyId == 31) {
            synchronized(this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // Id 27 → 0x2000000 → getExtra → amountEdit text.
        if (propertyId == 27) {
            synchronized(this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // Id 32 → 0x4000000 → getTitle → priceEdit text.
        if (propertyId == 32) {
            synchronized(this) {
                mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // Id 33 → 0x8000000 → getSubtitle → totalText text.
        if (propertyId == 33) {
            synchronized(this) {
                mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // Id 1 → 0x10000000 → getNote → nameEdit text.
        if (propertyId == 1) {
            synchronized(this) {
                mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // Id 51 → 0x20000000 → getBackground → saveButton background.
        if (propertyId == 51) {
            synchronized(this) {
                mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // Unknown ids set no bit and return false, so no rebind follows.
        return false;
    }

    @Override
    public void executeBindings() {
        // Applies the pending changes in one pass, touching only the views whose masks intersect
        // the snapshot of the dirty bits.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags inside one lock means a notification arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both are read once, so the whole pass works against a single activity and view model
        // even if the setters run concurrently.
        AddInvoiceActivity activity = mActivity;
        FormViewModel viewModel = mViewModel;
        HeadTypeUnitListener activityClickHeadTypeUnit = null;
        NormalTypeListener activityClickNormalType = null;
        AreaListener activityClickArea = null;
        SpecialTypeListener activityClickSpecialType = null;
        InformationFoldListener activityClickInformationFold = null;
        MoreFoldListener activityClickMoreFold = null;
        ImportAddressListener activityClickImportAddress = null;
        HeadTypePersonListener activityClickHeadTypePerson = null;
        SaveListener activityClickSave = null;
        // Each value below is read and written under the same mask, so these null and 0 defaults
        // only reach a view when the view model is null.
        Drawable viewModelBorderBackground = null;
        Drawable viewModelIconAlt = null;
        Drawable viewModelIcon = null;
        int viewModelBorderColor = 0;
        String viewModelSubtitle = null;
        int viewModelIconOpenViewVISIBLEViewGONE = 0;
        Drawable viewModelBackgroundSelected = null;
        int viewModelNormalTextColor = 0;
        Drawable viewModelNormalBackground = null;
        Drawable viewModelBackground = null;
        Drawable viewModelSelectedBackground = null;
        int viewModelIsCheckedViewVISIBLEViewGONE = 0;
        int viewModelSelectedTextColor = 0;
        int viewModelSpecialTypeViewVISIBLEViewGONE = 0;
        String viewModelTitle = null;
        int viewModelTextColor = 0;
        String viewModelCode = null;
        String viewModelPhone = null;
        String viewModelAddress = null;
        String viewModelExtra = null;
        int viewModelCheckableViewVISIBLEViewGONE = 0;
        int viewModelExpandedViewVISIBLEViewGONE = 0;
        String viewModelNote = null;
        String viewModelBankCard = null;
        String viewModelRemark = null;
        int viewModelSelectedViewVISIBLEViewGONE = 0;
        String viewModelEmail = null;
        String viewModelName = null;

        // Mask 0x40000002 means the activity was replaced or a full refresh is due. With a null
        // activity the locals stay null, and the views below get their click listeners removed.
        if (((dirtyFlags & 0x40000002L) != 0) && (activity != null)) {
            // click listeners are created once and rebound to the current activity
            if (this.headTypeUnitListener == null) {
                this.headTypeUnitListener = new HeadTypeUnitListener();
            }
            // setValue returns the stub itself for a non-null activity, so the same instance is
            // handed to the views on every pass.
            activityClickHeadTypeUnit = this.headTypeUnitListener.setValue(activity);
            if (this.normalTypeListener == null) {
                this.normalTypeListener = new NormalTypeListener();
            }
            activityClickNormalType = this.normalTypeListener.setValue(activity);
            if (this.areaListener == null) {
                this.areaListener = new AreaListener();
            }
            activityClickArea = this.areaListener.setValue(activity);
            if (this.specialTypeListener == null) {
                this.specialTypeListener = new SpecialTypeListener();
            }
            activityClickSpecialType = this.specialTypeListener.setValue(activity);
            if (this.informationFoldListener == null) {
                this.informationFoldListener = new InformationFoldListener();
            }
            activityClickInformationFold = this.informationFoldListener.setValue(activity);
            if (this.moreFoldListener == null) {
                this.moreFoldListener = new MoreFoldListener();
            }
            activityClickMoreFold = this.moreFoldListener.setValue(activity);
            if (this.importAddressListener == null) {
                this.importAddressListener = new ImportAddressListener();
            }
            activityClickImportAddress = this.importAddressListener.setValue(activity);
            if (this.headTypePersonListener == null) {
                this.headTypePersonListener = new HeadTypePersonListener();
            }
            activityClickHeadTypePerson = this.headTypePersonListener.setValue(activity);
            if (this.saveListener == null) {
                this.saveListener = new SaveListener();
            }
            activityClickSave = this.saveListener.setValue(activity);
        }

        // 0x7ffffffd covers every bit up to the full-refresh bit except the activity bit 0x2, so
        // view model reads are skipped when only the activity changed.
        if ((dirtyFlags & 0x7ffffffdL) != 0) {


            if (((dirtyFlags & 0x40000201L) != 0) && (viewModel != null)) {
                // read viewModel.borderBackground
                viewModelBorderBackground = viewModel.getBorderBackground();
            }
            if (((dirtyFlags & 0x41000001L) != 0) && (viewModel != null)) {
                // read viewModel.iconAlt
                viewModelIconAlt = viewModel.getIconAlt();
            }
            if (((dirtyFlags & 0x40080001L) != 0) && (viewModel != null)) {
                // read viewModel.icon
                viewModelIcon = viewModel.getIcon();
            }
            if (((dirtyFlags & 0x40000401L) != 0) && (viewModel != null)) {
                // read viewModel.borderColor
                viewModelBorderColor = viewModel.getBorderColor();
            }
            if (((dirtyFlags & 0x48000001L) != 0) && (viewModel != null)) {
                // read viewModel.subtitle
                viewModelSubtitle = viewModel.getSubtitle();
            }
            // Unlike the getter reads above, this branch also runs with a null view model. The
            // flag then stays false and normalGroup becomes GONE.
            if ((dirtyFlags & 0x40000009L) != 0) {
                boolean viewModelIconOpen = false;
                if (viewModel != null) {
                    // read viewModel.iconOpen
                    viewModelIconOpen = viewModel.isIconOpen();
                }
                // Repeats the outer test and records the branch taken in bits above the
                // full-refresh bit of the local copy only; mDirtyFlags itself is not changed.
                if((dirtyFlags & 0x40000009L) != 0) {
                    if(viewModelIconOpen) {
                            dirtyFlags |= 0x4000000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                    }
                }
                // read viewModel.iconOpen ? View.VISIBLE : View.GONE
                viewModelIconOpenViewVISIBLEViewGONE = ((viewModelIconOpen) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x40000081L) != 0) && (viewModel != null)) {
                // read viewModel.backgroundSelected
                viewModelBackgroundSelected = viewModel.getBackgroundSelected();
            }
            if (((dirtyFlags & 0x40001001L) != 0) && (viewModel != null)) {
                // read viewModel.normalTextColor
                viewModelNormalTextColor = viewModel.getNormalTextColor();
            }
            if (((dirtyFlags & 0x40000801L) != 0) && (viewModel != null)) {
                // read viewModel.normalBackground
                viewModelNormalBackground = viewModel.getNormalBackground();
            }
            // 0x20000000 here is the bit set for property id 51.
            if (((dirtyFlags & 0x60000001L) != 0) && (viewModel != null)) {
                // read viewModel.background
                viewModelBackground = viewModel.getBackground();
            }
            if (((dirtyFlags & 0x40004001L) != 0) && (viewModel != null)) {
                // read viewModel.selectedBackground
                viewModelSelectedBackground = viewModel.getSelectedBackground();
            }
            // isChecked drives titleText's own visibility, not a group.
            if ((dirtyFlags & 0x40002001L) != 0) {
                boolean viewModelIsChecked = false;
                if (viewModel != null) {
                    // read viewModel.isChecked
                    viewModelIsChecked = viewModel.isChecked();
                }
                if((dirtyFlags & 0x40002001L) != 0) {
                    if(viewModelIsChecked) {
                            dirtyFlags |= 0x400000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000000L;
                    }
                }
                // read viewModel.isChecked ? View.VISIBLE : View.GONE
                viewModelIsCheckedViewVISIBLEViewGONE = ((viewModelIsChecked) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x40008001L) != 0) && (viewModel != null)) {
                // read viewModel.selectedTextColor
                viewModelSelectedTextColor = viewModel.getSelectedTextColor();
            }
            // A null view model leaves the flag false, so specialTypeGroup becomes GONE.
            if ((dirtyFlags & 0x40000041L) != 0) {
                boolean viewModelSpecialType = false;
                if (viewModel != null) {
                    // read viewModel.isSpecialType
                    viewModelSpecialType = viewModel.isSpecialType();
                }
                if((dirtyFlags & 0x40000041L) != 0) {
                    if(viewModelSpecialType) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }
                // read viewModel.isSpecialType ? View.VISIBLE : View.GONE
                viewModelSpecialTypeViewVISIBLEViewGONE = ((viewModelSpecialType) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x44000001L) != 0) && (viewModel != null)) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            if (((dirtyFlags & 0x40000101L) != 0) && (viewModel != null)) {
                // read viewModel.textColor
                viewModelTextColor = viewModel.getTextColor();
            }
            if (((dirtyFlags & 0x40040001L) != 0) && (viewModel != null)) {
                // read viewModel.code
                viewModelCode = viewModel.getCode();
            }
            if (((dirtyFlags & 0x40020001L) != 0) && (viewModel != null)) {
                // read viewModel.phone
                viewModelPhone = viewModel.getPhone();
            }
            if (((dirtyFlags & 0x40100001L) != 0) && (viewModel != null)) {
                // read viewModel.address
                viewModelAddress = viewModel.getAddress();
            }
            if (((dirtyFlags & 0x42000001L) != 0) && (viewModel != null)) {
                // read viewModel.extra
                viewModelExtra = viewModel.getExtra();
            }
            // Feeds unitGroup's visibility; false or a null view model hides it.
            if ((dirtyFlags & 0x40000005L) != 0) {
                boolean viewModelCheckable = false;
                if (viewModel != null) {
                    // read viewModel.checkable
                    viewModelCheckable = viewModel.getCheckable();
                }
                if((dirtyFlags & 0x40000005L) != 0) {
                    if(viewModelCheckable) {
                            dirtyFlags |= 0x10000000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000000L;
                    }
                }
                // read viewModel.checkable ? View.VISIBLE : View.GONE
                viewModelCheckableViewVISIBLEViewGONE = ((viewModelCheckable) ? (View.VISIBLE) : (View.GONE));
            }
            // Feeds moreGroup's visibility; false or a null view model hides it.
            if ((dirtyFlags & 0x40000021L) != 0) {
                boolean viewModelExpanded = false;
                if (viewModel != null) {
                    // read viewModel.expanded
                    viewModelExpanded = viewModel.getExpanded();
                }
                if((dirtyFlags & 0x40000021L) != 0) {
                    if(viewModelExpanded) {
                            dirtyFlags |= 0x40000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000000000L;
                    }
                }
                // read viewModel.expanded ? View.VISIBLE : View.GONE
                viewModelExpandedViewVISIBLEViewGONE = ((viewModelExpanded) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x10000000 is the bit for property id 1; the same mask later writes nameEdit.
            if (((dirtyFlags & 0x50000001L) != 0) && (viewModel != null)) {
                // read viewModel.note
                viewModelNote = viewModel.getNote();
            }
            if (((dirtyFlags & 0x40400001L) != 0) && (viewModel != null)) {
                // read viewModel.bankCard
                viewModelBankCard = viewModel.getBankCard();
            }
            if (((dirtyFlags & 0x40800001L) != 0) && (viewModel != null)) {
                // read viewModel.remark
                viewModelRemark = viewModel.getRemark();
            }
            // Feeds informationGroup's visibility; false or a null view model hides it.
            if ((dirtyFlags & 0x40000011L) != 0) {
                boolean viewModelSelected = false;
                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.isSelected();
                }
                if((dirtyFlags & 0x40000011L) != 0) {
                    if(viewModelSelected) {
                            dirtyFlags |= 0x1000000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000L;
                    }
                }
                // read viewModel.selected ? View.VISIBLE : View.GONE
                viewModelSelectedViewVISIBLEViewGONE = ((viewModelSelected) ? (View.VISIBLE) : (View.GONE));
            }
            if (((dirtyFlags & 0x40200001L) != 0) && (viewModel != null)) {
                // read viewModel.email
                viewModelEmail = viewModel.getEmail();
            }
            if (((dirtyFlags & 0x40010001L) != 0) && (viewModel != null)) {
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
        }
        // The writes below use exactly the masks of the matching reads, so each view receives a
        // value computed in this same pass.
        if ((dirtyFlags & 0x40000005L) != 0) {
            this.unitGroup.setVisibility(viewModelCheckableViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000009L) != 0) {
            this.normalGroup.setVisibility(viewModelIconOpenViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x60000001L) != 0) {
            ViewBindingAdapter.setBackground(this.saveButton, viewModelBackground);
        }
        // Runs on a full refresh or an activity change. Two views share each fold listener, so
        // divider1 or labelText calls clickInformationFold, and divider2 or sectionText calls
        // clickMoreFold.
        if ((dirtyFlags & 0x40000002L) != 0) {
            this.saveButton.setOnClickListener(activityClickSave);
            this.specialTypeText.setOnClickListener(activityClickSpecialType);
            this.headTypeUnitText.setOnClickListener(activityClickHeadTypeUnit);
            this.titleText.setOnClickListener(activityClickHeadTypePerson);
            this.subtitleText.setOnClickListener(activityClickImportAddress);
            this.divider1.setOnClickListener(activityClickInformationFold);
            this.labelText.setOnClickListener(activityClickInformationFold);
            this.divider2.setOnClickListener(activityClickMoreFold);
            this.sectionText.setOnClickListener(activityClickMoreFold);
            this.totalText.setOnClickListener(activityClickArea);
            this.footerText.setOnClickListener(activityClickNormalType);
        }
        if ((dirtyFlags & 0x40000011L) != 0) {
            this.informationGroup.setVisibility(viewModelSelectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000021L) != 0) {
            this.moreGroup.setVisibility(viewModelExpandedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000041L) != 0) {
            this.specialTypeGroup.setVisibility(viewModelSpecialTypeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x40000201L) != 0) {
            ViewBindingAdapter.setBackground(this.specialTypeText, viewModelBorderBackground);
        }
        if ((dirtyFlags & 0x40000401L) != 0) {
            this.specialTypeText.setTextColor(viewModelBorderColor);
        }
        if ((dirtyFlags & 0x40004001L) != 0) {
            ViewBindingAdapter.setBackground(this.headTypeUnitText, viewModelSelectedBackground);
        }
        if ((dirtyFlags & 0x40008001L) != 0) {
            this.headTypeUnitText.setTextColor(viewModelSelectedTextColor);
        }
        // TextViewBindingAdapter.setText skips the write when the text already matches. So the
        // value nameTextCallback just pushed into setNote does not reset the field it came from.
        if ((dirtyFlags & 0x50000001L) != 0) {
            TextViewBindingAdapter.setText(this.nameEdit, viewModelNote);
        }
        // Only a full-refresh pass attaches the watchers, and each one carries only the inverse
        // callback. Changes made through setViewModel or property notifications never touch the
        // watchers.
        if ((dirtyFlags & 0x40000000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.emailEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.addressEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mailTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.companyEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.taxEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, bankIdTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.remarkEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, numberTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.amountEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, regionTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.quantityEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, unitAddressTextCallback);
            TextViewBindingAdapter.setTextWatcher(this.priceEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, callTextCallback);
            // totalText is both watched and clickable, so it feeds setSubtitle and also triggers
            // clickArea.
            TextViewBindingAdapter.setTextWatcher(this.totalText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, headTextCallback);
        }
        // emailEdit is filled from getAddress, matching addressTextCallback, which writes it back
        // with setAddress.
        if ((dirtyFlags & 0x40100001L) != 0) {
            TextViewBindingAdapter.setText(this.emailEdit, viewModelAddress);
        }
        // phoneEdit is filled from getBankCard, matching phoneTextCallback.
        if ((dirtyFlags & 0x40400001L) != 0) {
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelBankCard);
        }
        // addressEdit is filled from getRemark, matching mailTextCallback.
        if ((dirtyFlags & 0x40800001L) != 0) {
            TextViewBindingAdapter.setText(this.addressEdit, viewModelRemark);
        }
        // companyEdit is filled from getEmail, matching bankTextCallback.
        if ((dirtyFlags & 0x40200001L) != 0) {
            TextViewBindingAdapter.setText(this.companyEdit, viewModelEmail);
        }
        // taxEdit is filled from getName, matching bankIdTextCallback.
        if ((dirtyFlags & 0x40010001L) != 0) {
            TextViewBindingAdapter.setText(this.taxEdit, viewModelName);
        }
        // titleText takes its background, text color (next block) and visibility (block after)
        // from three separate view model properties.
        if ((dirtyFlags & 0x40000801L) != 0) {
            ViewBindingAdapter.setBackground(this.titleText, viewModelNormalBackground);
        }
        if ((dirtyFlags & 0x40001001L) != 0) {
            this.titleText.setTextColor(viewModelNormalTextColor);
        }
        if ((dirtyFlags & 0x40002001L) != 0) {
            this.titleText.setVisibility(viewModelIsCheckedViewVISIBLEViewGONE);
        }
        // divider1's background comes from getIconAlt and divider2's from getIcon, each tracked by
        // its own bit.
        if ((dirtyFlags & 0x41000001L) != 0) {
            ViewBindingAdapter.setBackground(this.divider1, viewModelIconAlt);
        }
        if ((dirtyFlags & 0x40040001L) != 0) {
            // remarkEdit is filled from getCode, matching numberTextCallback.
            TextViewBindingAdapter.setText(this.remarkEdit, viewModelCode);
        }
        if ((dirtyFlags & 0x40080001L) != 0) {
            ViewBindingAdapter.setBackground(this.divider2, viewModelIcon);
        }
        if ((dirtyFlags & 0x42000001L) != 0) {
            // amountEdit is filled from getExtra, matching regionTextCallback.
            TextViewBindingAdapter.setText(this.amountEdit, viewModelExtra);
        }
        if ((dirtyFlags & 0x40020001L) != 0) {
            // quantityEdit is filled from getPhone, matching unitAddressTextCallback.
            TextViewBindingAdapter.setText(this.quantityEdit, viewModelPhone);
        }
        if ((dirtyFlags & 0x44000001L) != 0) {
            // priceEdit is filled from getTitle, matching callTextCallback.
            TextViewBindingAdapter.setText(this.priceEdit, viewModelTitle);
        }
        if ((dirtyFlags & 0x48000001L) != 0) {
            // totalText is filled from getSubtitle, matching headTextCallback.
            TextViewBindingAdapter.setText(this.totalText, viewModelSubtitle);
        }
        // footerText takes its background from getBackgroundSelected and its text color from
        // getTextColor.
        if ((dirtyFlags & 0x40000081L) != 0) {
            ViewBindingAdapter.setBackground(this.footerText, viewModelBackgroundSelected);
        }
        if ((dirtyFlags & 0x40000101L) != 0) {
            this.footerText.setTextColor(viewModelTextColor);
        }
    }

    /* Listener Stubs */
        public static class HeadTypeUnitListener implements View.OnClickListener {
            /**
             * The activity clicks are sent to; replaced in place on each activity pass instead of
             * building a new stub.
             */
            public AddInvoiceActivity value;
            /**
             * Returning null for a null activity lets executeBindings remove the view's listener
             * instead of installing a stub with no target.
             */
            public HeadTypeUnitListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                // Passes the tapped view through unchanged to clickHeadTypeUnit.
                this.value.clickHeadTypeUnit(arg0); 
            }
        }
        /**
         * Sends footerText clicks to clickNormalType, with the same setValue rule as
         * HeadTypeUnitListener.
         */
        public static class NormalTypeListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public NormalTypeListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickNormalType(arg0); 
            }
        }
        /**
         * Sends totalText clicks to clickArea, with the same setValue rule.
         */
        public static class AreaListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public AreaListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickArea(arg0); 
            }
        }
        /**
         * Sends specialTypeText clicks to clickSpecialType, with the same setValue rule.
         */
        public static class SpecialTypeListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public SpecialTypeListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickSpecialType(arg0); 
            }
        }
        /**
         * Sends clicks from divider1 and labelText to clickInformationFold. The handler receives
         * whichever of the two was tapped.
         */
        public static class InformationFoldListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public InformationFoldListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickInformationFold(arg0); 
            }
        }
        /**
         * Sends clicks from divider2 and sectionText to clickMoreFold. The handler receives
         * whichever of the two was tapped.
         */
        public static class MoreFoldListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public MoreFoldListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickMoreFold(arg0); 
            }
        }
        /**
         * Sends subtitleText clicks to clickImportAddress, with the same setValue rule.
         */
        public static class ImportAddressListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public ImportAddressListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickImportAddress(arg0); 
            }
        }
        /**
         * Sends titleText clicks to clickHeadTypePerson, with the same setValue rule.
         */
        public static class HeadTypePersonListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public HeadTypePersonListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickHeadTypePerson(arg0); 
            }
        }
        /**
         * Sends saveButton clicks to clickSave, with the same setValue rule.
         */
        public static class SaveListener implements View.OnClickListener {
            public AddInvoiceActivity value;
            public SaveListener setValue(AddInvoiceActivity value) {
                this.value = value;
                return value == null ? null : this;
            }
            @Override
            public void onClick(View arg0) {
                this.value.clickSave(arg0); 
            }
        }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
