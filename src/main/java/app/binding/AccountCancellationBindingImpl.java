/*
 * Implements the account-cancellation binding by tracking stale parts of the screen as bits in
 * mDirtyFlags and repainting only those parts when executeBindings runs. setViewModel,
 * setActivity, invalidateAll and property callbacks from the observed view model (routed through
 * onFieldChange to onChangeViewModel) each add bits and request a rebind. executeBindings takes
 * and clears the mask under the object lock and reads only the getters whose bits are set. It then
 * pushes those values and the activity's click listeners into the views. Text typed into
 * wyActivityAcPhoneEdit flows the other way, through the inverse listener, into viewModel.setCode.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.login.GetCodeViewModel;

import com.pelsalix.rouge.activity.AccountCancellationActivity;
import com.pelsalix.rouge.activity.R;

public class AccountCancellationBindingImpl extends AccountCancellationBinding {

    /**
     * Slots 6 to 10 of the bindings array come from this id map, while mapBindings finds slots 0
     * to 5 by the binding tags the layout puts on those views. sIncludes is null because no
     * included layouts are bound.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wy_activity_ac_title, 6);
        sViewsWithIds.put(R.id.titleLineView, 7);
        sViewsWithIds.put(R.id.wy_activity_ac_checkText, 8);
        sViewsWithIds.put(R.id.wy_activity_ac_phoneLine, 9);
        sViewsWithIds.put(R.id.wy_activity_ac_codeLine, 10);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // listeners
    public CodeClickListener mActivityOnClickCodeViewAndroidViewViewOnClickListener;
    public HelpClickListener mActivityOnClickHelpViewAndroidViewViewOnClickListener;
    public NextClickListener mActivityOnClickNextAndroidViewViewOnClickListener;

    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener wyActivityAcPhoneEditandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.code
            String viewModelCode = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wyActivityAcPhoneEdit);
            // viewModel
            GetCodeViewModel viewModel = AccountCancellationBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model the typed text is stored nowhere. The next rebind that sets a
            // model overwrites the edit with that model's code.
            if (viewModelJavaLangObjectNull) {
                viewModel.setCode(viewModelCode);
            }
        }
    };
    // State
    public long mDirtyFlags = -1;

    /**
     * mapBindings walks the inflated root and fills an 11-slot array whose index 0 is the root
     * layout. This overload then hands that array to the constructor below.
     */
    public AccountCancellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed up is the number of observed fields: only the view model, registered in slot 0
     * by setViewModel, can report property changes.
     */
    public AccountCancellationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags mapBindings used to find these views, so afterwards their tags
        // read null.
        this.mboundView0.setTag(null);
        this.wyActivityAcPhoneEdit.setTag(null);
        this.wyActivityAcCodeView.setTag(null);
        this.wyActivityAcHelpView.setTag(null);
        this.wyActivityAcNextView.setTag(null);
        this.wyActivityAcTitleView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // mDirtyFlags starts at -1 with every bit set, and invalidateAll replaces that with 0x80.
        // Either way the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use, so a bit set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // marks every binding dirty and schedules a rebind
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so earlier bits are lost. No update is missed, because
            // 0x80 is in every mask that executeBindings() tests.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GetCodeViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps each property id to one dirty bit: 0 sets 0x1, the same bit as a new model, and 7, 8,
     * 11, 9 and 29 set 0x4, 0x8, 0x10, 0x20 and 0x40. Returning true asks the base class for a
     * rebind. A newly bound property needs a case here and a matching mask in executeBindings, or
     * its changes are ignored.
     */
    public final boolean onChangeViewModel(GetCodeViewModel ViewModel, int fieldId) {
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
        return false;
    }

    @Override
    public void setViewModel(GetCodeViewModel ViewModel) {
        // Registering before assigning makes a replaced model stop reporting changes and the new
        // one start. Passing null only unregisters slot 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every view-model mask, so a new model refreshes all five bound values
            // at once. With null, each view gets a null text or background and colour 0.
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setActivity(AccountCancellationActivity Activity) {
        // The activity is not observed, so only this setter, through bit 0x2, rebinds the click
        // listeners.
        this.activity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask inside the lock keeps bits set while views are being
        // written for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel.code
        String viewModelCode = null;
        // activity.onClickCodeView(View)
        CodeClickListener activityOnClickCodeViewAndroidViewViewOnClickListener = null;
        // viewModel.buttonBackground
        android.graphics.drawable.Drawable viewModelButtonBackground = null;
        // viewModel
        GetCodeViewModel viewModel = this.viewModel;
        // viewModel.mobileErrorBackground
        android.graphics.drawable.Drawable viewModelMobileErrorBackground = null;
        // activity.onClickHelpView(View)
        HelpClickListener activityOnClickHelpViewAndroidViewViewOnClickListener = null;
        // viewModel.buttonTextColor
        int viewModelButtonTextColor = 0;
        // viewModel.mobileText
        String viewModelMobileText = null;
        // viewModel.codeText
        String viewModelCodeText = null;
        // activity.onClickNext(View)
        NextClickListener activityOnClickNextAndroidViewViewOnClickListener = null;
        // activity
        AccountCancellationActivity activity = this.activity;

        // 0xfd is every bit except 0x2, so an activity change alone skips all view-model getters.
        if ((dirtyFlags & 0xfdL) != 0) {


            // Example: a mobileErrorBackground change sets 0x40. Since 0x40 & 0xc1 is non-zero,
            // this getter runs, while 0x40 masked with 0x85, 0x89, 0x81, 0x91 or 0xa1 is zero, so
            // the other reads are skipped.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobileErrorBackground
                        viewModelMobileErrorBackground = viewModel.getMobileErrorBackground();
                    }
            }
            // The same 0x85 mask guards the setText further down, so this read and that write
            // always happen together.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.code
                        viewModelCode = viewModel.getCode();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonBackground
                        viewModelButtonBackground = viewModel.getButtonBackground();
                    }
            }
            // mobileText has no property bit of its own, so the title refreshes only when the
            // model is replaced, property id 0 arrives or invalidateAll runs.
            if ((dirtyFlags & 0x81L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mobileText
                        viewModelMobileText = viewModel.getMobileText();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.codeText
                        viewModelCodeText = viewModel.getCodeText();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonTextColor
                        viewModelButtonTextColor = viewModel.getButtonTextColor();
                    }
            }
        }
        // 0x82 is the activity bit plus 0x80. With a null activity the three locals stay null, and
        // the rebind below removes the views' click listeners.
        if ((dirtyFlags & 0x82L) != 0) {

            if (activity != null) {
                // the click listeners are created once and reused
                CodeClickListener activityOnClickCodeViewAndroidViewViewOnClickListener1 = mActivityOnClickCodeViewAndroidViewViewOnClickListener;
                if (activityOnClickCodeViewAndroidViewViewOnClickListener1 == null) {
                    activityOnClickCodeViewAndroidViewViewOnClickListener1 = new CodeClickListener();
                    mActivityOnClickCodeViewAndroidViewViewOnClickListener = activityOnClickCodeViewAndroidViewViewOnClickListener1;
                }
                // The activity is non-null here, so setValue returns the listener itself, now
                // pointing at the current activity.
                activityOnClickCodeViewAndroidViewViewOnClickListener = activityOnClickCodeViewAndroidViewViewOnClickListener1.setValue(activity);
                HelpClickListener activityOnClickHelpViewAndroidViewViewOnClickListener1 = mActivityOnClickHelpViewAndroidViewViewOnClickListener;
                if (activityOnClickHelpViewAndroidViewViewOnClickListener1 == null) {
                    activityOnClickHelpViewAndroidViewViewOnClickListener1 = new HelpClickListener();
                    mActivityOnClickHelpViewAndroidViewViewOnClickListener = activityOnClickHelpViewAndroidViewViewOnClickListener1;
                }
                activityOnClickHelpViewAndroidViewViewOnClickListener = activityOnClickHelpViewAndroidViewViewOnClickListener1.setValue(activity);
                NextClickListener activityOnClickNextAndroidViewViewOnClickListener1 = mActivityOnClickNextAndroidViewViewOnClickListener;
                if (activityOnClickNextAndroidViewViewOnClickListener1 == null) {
                    activityOnClickNextAndroidViewViewOnClickListener1 = new NextClickListener();
                    mActivityOnClickNextAndroidViewViewOnClickListener = activityOnClickNextAndroidViewViewOnClickListener1;
                }
                activityOnClickNextAndroidViewViewOnClickListener = activityOnClickNextAndroidViewViewOnClickListener1.setValue(activity);
            }
        }

        if ((dirtyFlags & 0x85L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcPhoneEdit, viewModelCode);
        }
        // Only invalidateAll sets 0x80, so the inverse watcher is attached on the first bind and
        // on full invalidations, not on every text change.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wyActivityAcPhoneEdit, null, null, null, wyActivityAcPhoneEditandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.wyActivityAcCodeView, viewModelButtonBackground);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.wyActivityAcCodeView.setOnClickListener(activityOnClickCodeViewAndroidViewViewOnClickListener);
            this.wyActivityAcHelpView.setOnClickListener(activityOnClickHelpViewAndroidViewViewOnClickListener);
            this.wyActivityAcNextView.setOnClickListener(activityOnClickNextAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcCodeView, viewModelCodeText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // With no view model this writes 0, which as a colour int is fully transparent.
            this.wyActivityAcCodeView.setTextColor(viewModelButtonTextColor);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.wyActivityAcNextView, viewModelMobileErrorBackground);
        }
        if ((dirtyFlags & 0x81L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wyActivityAcTitleView, viewModelMobileText);
        }
    }
    // Listener Stub Implementations
    public static class CodeClickListener implements android.view.View.OnClickListener{
        public AccountCancellationActivity value;
        /**
         * Returns null for a null activity so the result can go straight to setOnClickListener.
         * The field is overwritten either way.
         */
        public CodeClickListener setValue(AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // executeBindings() installs this listener only after a non-null setValue, so value is set whenever
            // the view holds it.
            this.value.onClickCodeView(view);
        }
    }
    /**
     * Same pattern as CodeClickListener, forwarding clicks to onClickHelpView.
     */
    public static class HelpClickListener implements android.view.View.OnClickListener{
        public AccountCancellationActivity value;
        public HelpClickListener setValue(AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickHelpView(view);
        }
    }
    /**
     * Same pattern again, forwarding clicks to onClickNext.
     */
    public static class NextClickListener implements android.view.View.OnClickListener{
        public AccountCancellationActivity value;
        public NextClickListener setValue(AccountCancellationActivity value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onClickNext(view);
        }
    }
}
