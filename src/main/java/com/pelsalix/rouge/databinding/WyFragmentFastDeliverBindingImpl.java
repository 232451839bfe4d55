/*
 * Binds a FastDeliverFragmentObs data object and a HomeSecondsFragment handler onto a fragment
 * layout through Android data binding. The setters and the observable field-change callback only
 * set bits in a 64-bit dirty mask under a lock and ask for a rebind. executeBindings then takes
 * and clears the mask, reads only the data getters whose bits are set, and pushes text, hints,
 * backgrounds, visibilities and click listeners onto the views. Click listeners are small reusable
 * objects that each hold the handler and forward a click to one handler method. Bit 0x4000000
 * means "bind everything", so every update runs once after construction or invalidateAll.
 */
package com.pelsalix.rouge.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.pelsalix.rouge.R;
import com.pelsalix.rouge.databind.FastDeliverFragmentObs;
import com.pelsalix.rouge.fragment.HomeSecondsFragment;
import com.pelsalix.rouge.view.MyImageView;
import com.pelsalix.rouge.view.MyRecyclerView;
import com.pelsalix.rouge.view.MyRefreshLayout;
import com.pelsalix.rouge.view.MyTextView;
import com.pelsalix.rouge.view.MyTextViewCountdown;

/**
 * Concrete binding for the fast-deliver layout; the base class owns the views that have ids, and
 * this class keeps the remaining bound views and all the bookkeeping for dirty bits and listeners.
 */
public class WyFragmentFastDeliverBindingImpl extends WyFragmentFastDeliverBinding  {

    /**
     * No included sub-layouts, so mapBindings is given no include table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the 52-slot bindings array; these ids fill slots 35 through 51,
     * while slots 0 through 34 are found by mapBindings from the views' binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs an id with its slot, and the slot numbers must agree with the indexes the
        // private constructor reads; for example wy_fragment_fd_bar goes to slot 41, which is cast
        // to AppBarLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wy_fragment_fd_load, 35);
        sViewsWithIds.put(R.id.wy_fragment_fd_status, 36);
        sViewsWithIds.put(R.id.wy_fragment_fd_title_center, 37);
        sViewsWithIds.put(R.id.wy_fragment_fd_car_count, 38);
        sViewsWithIds.put(R.id.wy_fragment_fd_message_count, 39);
        sViewsWithIds.put(R.id.wy_fragment_fd_refresh, 40);
        sViewsWithIds.put(R.id.wy_fragment_fd_bar, 41);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_head, 42);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_label, 43);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_card_time, 44);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_ct_countdown, 45);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_good, 46);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_cover_1, 47);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_cover_2, 48);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_np_cover_3, 49);
        sViewsWithIds.put(R.id.wy_fragment_fd_content_rcv, 50);
        // wy_fragment_fd_other_city takes slot 51, the last index of the 52-slot array that the
        // public constructor asks mapBindings to build.
        sViewsWithIds.put(R.id.wy_fragment_fd_other_city, 51);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views not handed to the base constructor are kept here, named by their slot;
     * mboundView12 is slot 12 and receives the new-person browse listener.
     */
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView12;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView15;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView16;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView17;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView18;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView19;
    /**
     * Slot 2 shows the data's locationStr text.
     */
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView2;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView22;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView25;
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView28;
    /**
     * Slot 30 is the container whose visibility follows showChooseLocationDialog, VISIBLE when
     * true and GONE otherwise.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView30;
    /**
     * Slot 33 has its background swapped between the wy_checked and wy_unchecked drawables
     * according to checkLocal.
     */
    @NonNull
    private final android.view.View mboundView33;
    /**
     * Slot 34 forwards clicks to clickHideChooseLocationDialog.
     */
    @NonNull
    private final android.view.View mboundView34;
    /**
     * Slot 4 is hidden (GONE) while showStoresUI is true, in step with the search field.
     */
    @NonNull
    private final com.pelsalix.rouge.view.MyTextView mboundView4;
    // listeners
    private OnClickListenerImpl mHandlerClickNewPersonBrowseAndroidViewViewOnClickListener;
    /**
     * Listener caches are null until the first rebind with a non-null handler, then reused on
     * later rebinds with only their target replaced through setValue; each one forwards to a
     * single handler click method.
     */
    private OnClickListenerImpl1 mHandlerClickCheckLocalAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mHandlerClickNewPersonGood1AndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mHandlerClickShowChooseLocationDialogAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mHandlerClickSearchAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mHandlerClickGoShopAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mHandlerClickGoMessageAndroidViewViewOnClickListener;
    private OnClickListenerImpl7 mHandlerClickNewPersonReceiveAndroidViewViewOnClickListener;
    private OnClickListenerImpl8 mHandlerClickGoStoreAndroidViewViewOnClickListener;
    private OnClickListenerImpl9 mHandlerClickNewPersonGood3AndroidViewViewOnClickListener;
    private OnClickListenerImpl10 mHandlerClickHideChooseLocationDialogAndroidViewViewOnClickListener;
    private OnClickListenerImpl11 mHandlerClickNewPersonGood2AndroidViewViewOnClickListener;
    private OnClickListenerImpl12 mHandlerClickShowLocationDialogAndroidViewViewOnClickListener;

    /**
     * Inflation entry point: mapBindings walks the root view and returns the 52 bound views as an
     * array, which the private constructor unpacks.
     */
    public WyFragmentFastDeliverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its view type; the argument order must match the base class
     * constructor exactly, or a view lands in the wrong field or the cast fails.
     */
    private WyFragmentFastDeliverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects, matching the single local field id 0 that
        // setData registers with updateRegistration.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[41]
            , (MyImageView) bindings[9]
            , (MyTextView) bindings[38]
            , (MyRecyclerView) bindings[42]
            , (ConstraintLayout) bindings[11]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[44]
            , (MyImageView) bindings[47]
            , (MyImageView) bindings[48]
            , (MyImageView) bindings[49]
            , (ConstraintLayout) bindings[20]
            , (ConstraintLayout) bindings[23]
            , (ConstraintLayout) bindings[26]
            , (MyTextViewCountdown) bindings[45]
            , (View) bindings[13]
            , (ConstraintLayout) bindings[46]
            , (View) bindings[43]
            , (MyTextView) bindings[21]
            , (MyTextView) bindings[24]
            , (MyTextView) bindings[27]
            , (MyRecyclerView) bindings[50]
            , (MyRecyclerView) bindings[29]
            , (View) bindings[35]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[32]
            , (MyImageView) bindings[10]
            , (MyTextView) bindings[39]
            , (LinearLayout) bindings[31]
            , (MyRecyclerView) bindings[51]
            , (MyRefreshLayout) bindings[40]
            , (MyTextView) bindings[3]
            , (MyImageView) bindings[8]
            , (View) bindings[36]
            , (View) bindings[5]
            , (MyTextView) bindings[6]
            , (MyTextView) bindings[7]
            , (View) bindings[37]
            );
        // Slot 0 is the root ConstraintLayout of the layout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find the view, so it is no longer taken
        // for a bound view.
        this.mboundView0.setTag(null);
        this.mboundView12 = (MyTextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView15 = (ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (MyTextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (MyTextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (MyTextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (MyTextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (MyTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (MyTextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView25 = (MyTextView) bindings[25];
        this.mboundView25.setTag(null);
        this.mboundView28 = (MyTextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView30 = (LinearLayout) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView33 = (View) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView34 = (View) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView4 = (MyTextView) bindings[4];
        this.mboundView4.setTag(null);
        // Base-class views that carry bound expressions have their tags cleared too; views that
        // only have an id in sViewsWithIds were never tagged and are skipped.
        this.wyFragmentFdCar.setTag(null);
        this.wyFragmentFdContentNewPerson.setTag(null);
        this.wyFragmentFdContentNpCard.setTag(null);
        this.wyFragmentFdContentNpCp1.setTag(null);
        this.wyFragmentFdContentNpCp2.setTag(null);
        this.wyFragmentFdContentNpCp3.setTag(null);
        this.wyFragmentFdContentNpGo.setTag(null);
        this.wyFragmentFdContentNpTitle1.setTag(null);
        this.wyFragmentFdContentNpTitle2.setTag(null);
        this.wyFragmentFdContentNpTitle3.setTag(null);
        this.wyFragmentFdContentSift.setTag(null);
        this.wyFragmentFdLocation.setTag(null);
        this.wyFragmentFdLocationLocal.setTag(null);
        this.wyFragmentFdMessage.setTag(null);
        this.wyFragmentFdOpenLocation.setTag(null);
        this.wyFragmentFdSearch.setTag(null);
        this.wyFragmentFdSearchIcon.setTag(null);
        this.wyFragmentFdTabBg.setTag(null);
        this.wyFragmentFdTabSeconds.setTag(null);
        this.wyFragmentFdTabStore.setTag(null);
        // Attaches this binding to the root view, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // Replaces the all-ones initial mask with the full-bind bit and schedules the first
        // executeBindings, so every view gets its initial value even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: any bits already pending are dropped, which is harmless because
        // the full-bind bit is part of every test mask in executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x4000000L;
        }
        // Schedules executeBindings instead of running it right away, so several changes made in a
        // row are applied in one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including branch bits that never reach this field, means a rebind is
        // outstanding; this binding has no child bindings to ask as well.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (18 == variableId) {
            setHandler((HomeSecondsFragment) variable);
        }
        else if (10 == variableId) {
            setData((FastDeliverFragmentObs) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable HomeSecondsFragment Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells anything observing this binding that variable 18 changed, then asks for a rebind.
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable FastDeliverFragmentObs Data) {
        updateRegistration(0, Data);
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 is part of every data-reading mask, so a new data object, or null, refreshes
            // all data-driven views at once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeData((FastDeliverFragmentObs) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property-change id from the data object into one dirty bit, so a rebind touches only
     * the views that depend on that property. Returning true makes the base class request a
     * rebind; an unknown id returns false and nothing is redrawn. For example, id 24 (locationStr)
     * sets 0x4, and only the 0x4000005 blocks in executeBindings run, updating mboundView2's text.
     */
    private boolean onChangeData(FastDeliverFragmentObs Data, int fieldId) {
        // whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // locationStr
        else if (fieldId == 24) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // searchHint
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // showStoresUI
        else if (fieldId == 49) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // showNewPersonUi
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // newPersonCardBg
        else if (fieldId == 28) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // showNewPersonCardContentUi
        else if (fieldId == 40) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // timeDay
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // timeHour
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // timeMinute
        else if (fieldId == 54) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // timeSecond
        else if (fieldId == 55) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // showNewPersonCardGood1Ui
        else if (fieldId == 41) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // good1Title
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // good1Money
        else if (fieldId == 12) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // showNewPersonCardGood2Ui
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // good2Title
        else if (fieldId == 15) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // good2Money
        else if (fieldId == 14) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // showNewPersonCardGood3Ui
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // good3Title
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // good3Money
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // showSiftUi
        else if (fieldId == 48) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // showChooseLocationDialog
        else if (fieldId == 35) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // showOpenLocationHint
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // showLocationLocalHint
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // checkLocal
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the variables once into locals so the whole pass uses one data object and one
        // handler even if a setter runs meanwhile.
        FastDeliverFragmentObs data = mData;
        HomeSecondsFragment handler = mHandler;
        // These defaults stand when data is null: booleans stay false and strings stay null, so
        // hint and dialog views become GONE, the three goods INVISIBLE, and null text and hint are
        // passed on.
        boolean dataShowOpenLocationHint = false;
        boolean dataShowStoresUI = false;
        boolean dataShowNewPersonCardGood1Ui = false;
        boolean dataShowChooseLocationDialog = false;
        boolean dataCheckLocal = false;
        boolean dataShowLocationLocalHint = false;
        boolean dataShowNewPersonCardGood2Ui = false;
        boolean dataShowNewPersonUi = false;
        boolean dataShowNewPersonCardGood3Ui = false;
        boolean dataShowSiftUi = false;
        boolean dataShowNewPersonCardContentUi = false;
        String dataTimeMinute = null;
        String dataLocationStr = null;
        String dataTimeDay = null;
        String dataGood2Title = null;
        String dataGood2Money = null;
        String dataTimeSecond = null;
        String dataTimeHour = null;
        String dataGood1Title = null;
        String dataGood3Title = null;
        String dataSearchHint = null;
        String dataGood1Money = null;
        String dataGood3Money = null;
        Drawable dataNewPersonCardBg = null;
        Drawable checkLocalBackground = null;
        // The 0 defaults equal View.VISIBLE but are never applied as they stand, because each
        // apply block below uses the same mask as the block that computes its value.
        int openLocationHintVisibility = 0;
        int storesHiddenVisibility = 0;
        int storesShownVisibility = 0;
        int newPersonCardGood1Visibility = 0;
        int chooseLocationDialogVisibility = 0;
        int locationLocalHintVisibility = 0;
        int newPersonCardGood2Visibility = 0;
        int newPersonVisibility = 0;
        int newPersonCardGood3Visibility = 0;
        int siftVisibility = 0;
        int newPersonCardContentVisibility = 0;
        // Listener locals stay null while the handler is null, so the apply step then sets null
        // listeners on the clickable views.
        OnClickListenerImpl handlerClickNewPersonBrowse = null;
        OnClickListenerImpl1 handlerClickCheckLocal = null;
        OnClickListenerImpl2 handlerClickNewPersonGood1 = null;
        OnClickListenerImpl3 handlerClickShowChooseLocationDialog = null;
        OnClickListenerImpl4 handlerClickSearch = null;
        OnClickListenerImpl5 handlerClickGoShop = null;
        OnClickListenerImpl6 handlerClickGoMessage = null;
        OnClickListenerImpl7 handlerClickNewPersonReceive = null;
        OnClickListenerImpl8 handlerClickGoStore = null;
        OnClickListenerImpl9 handlerClickNewPersonGood3 = null;
        OnClickListenerImpl10 handlerClickHideChooseLocationDialog = null;
        OnClickListenerImpl11 handlerClickNewPersonGood2 = null;
        OnClickListenerImpl12 handlerClickShowLocationDialog = null;

        // 0x7fffffd covers bits 0 through 26 except the handler bit 0x2, so a handler-only change
        // skips every data getter.
        if ((dirtyFlags & 0x7fffffdL) != 0) {

            // Mask 0x4800001 is full bind, data replaced, or showOpenLocationHint changed
            // (0x800000); any one of them re-reads this property.
            if ((dirtyFlags & 0x4800001L) != 0) {
                if (data != null) {
                    // read data.showOpenLocationHint
                    dataShowOpenLocationHint = data.getShowOpenLocationHint();
                }
                // The branch bits set here and below go only into the local copy of the mask, so
                // mDirtyFlags never carries them.
                if (dataShowOpenLocationHint) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
                // read data.showOpenLocationHint ? View.VISIBLE : View.GONE
                openLocationHintVisibility = dataShowOpenLocationHint ? View.VISIBLE : View.GONE;
            }
            // Text properties only copy a getter result; null data leaves the string null.
            if ((dirtyFlags & 0x4000401L) != 0) {
                if (data != null) {
                    // read data.timeMinute
                    dataTimeMinute = data.getTimeMinute();
                }
            }
            if ((dirtyFlags & 0x4000005L) != 0) {
                if (data != null) {
                    // read data.locationStr
                    dataLocationStr = data.getLocationStr();
                }
            }
            if ((dirtyFlags & 0x4000101L) != 0) {
                if (data != null) {
                    // read data.timeDay
                    dataTimeDay = data.getTimeDay();
                }
            }
            // One flag drives two opposite visibilities: with showStoresUI true, mboundView4 and
            // the search field become GONE and the search icon and three tab views VISIBLE; with
            // false the reverse.
            if ((dirtyFlags & 0x4000011L) != 0) {
                if (data != null) {
                    // read data.showStoresUI
                    dataShowStoresUI = data.getShowStoresUI();
                }
                if (dataShowStoresUI) {
                        dirtyFlags |= 0x1000000000L;
                        dirtyFlags |= 0x4000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                        dirtyFlags |= 0x2000000000L;
                }
                // read data.showStoresUI ? View.GONE : View.VISIBLE
                storesHiddenVisibility = dataShowStoresUI ? View.GONE : View.VISIBLE;
                // read data.showStoresUI ? View.VISIBLE : View.GONE
                storesShownVisibility = dataShowStoresUI ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4010001L) != 0) {
                if (data != null) {
                    // read data.good2Title
                    dataGood2Title = data.getGood2Title();
                }
            }
            // The goods cards use INVISIBLE rather than GONE, so a hidden card keeps its place in
            // the layout and the other cards do not shift.
            if ((dirtyFlags & 0x4001001L) != 0) {
                if (data != null) {
                    // read data.showNewPersonCardGood1Ui
                    dataShowNewPersonCardGood1Ui = data.getShowNewPersonCardGood1Ui();
                }
                if (dataShowNewPersonCardGood1Ui) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
                // read data.showNewPersonCardGood1Ui ? View.VISIBLE : View.INVISIBLE
                newPersonCardGood1Visibility = dataShowNewPersonCardGood1Ui ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x4400001L) != 0) {
                if (data != null) {
                    // read data.showChooseLocationDialog
                    dataShowChooseLocationDialog = data.getShowChooseLocationDialog();
                }
                if (dataShowChooseLocationDialog) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
                // read data.showChooseLocationDialog ? View.VISIBLE : View.GONE
                chooseLocationDialogVisibility = dataShowChooseLocationDialog ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4020001L) != 0) {
                if (data != null) {
                    // read data.good2Money
                    dataGood2Money = data.getGood2Money();
                }
            }
            // Mask 0x6000001 joins the checkLocal bit 0x2000000 with full bind and data replaced.
            if ((dirtyFlags & 0x6000001L) != 0) {
                if (data != null) {
                    // read data.checkLocal
                    dataCheckLocal = data.getCheckLocal();
                }
                if (dataCheckLocal) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
                // read data.checkLocal ? wy_checked : wy_unchecked
                checkLocalBackground = AppCompatResources.getDrawable(mboundView33.getContext(), dataCheckLocal ? R.drawable.wy_checked : R.drawable.wy_unchecked);
            }
            if ((dirtyFlags & 0x5000001L) != 0) {
                if (data != null) {
                    // read data.showLocationLocalHint
                    dataShowLocationLocalHint = data.getShowLocationLocalHint();
                }
                if (dataShowLocationLocalHint) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
                // read data.showLocationLocalHint ? View.VISIBLE : View.GONE
                locationLocalHintVisibility = dataShowLocationLocalHint ? View.VISIBLE : View.GONE;
            }
            // The countdown texts come ready from the data object; nothing here formats or pads
            // them.
            if ((dirtyFlags & 0x4000801L) != 0) {
                if (data != null) {
                    // read data.timeSecond
                    dataTimeSecond = data.getTimeSecond();
                }
            }
            if ((dirtyFlags & 0x4008001L) != 0) {
                if (data != null) {
                    // read data.showNewPersonCardGood2Ui
                    dataShowNewPersonCardGood2Ui = data.getShowNewPersonCardGood2Ui();
                }
                if (dataShowNewPersonCardGood2Ui) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
                // read data.showNewPersonCardGood2Ui ? View.VISIBLE : View.INVISIBLE
                newPersonCardGood2Visibility = dataShowNewPersonCardGood2Ui ? View.VISIBLE : View.INVISIBLE;
            }
            if ((dirtyFlags & 0x4000021L) != 0) {
                if (data != null) {
                    // read data.showNewPersonUi
                    dataShowNewPersonUi = data.getShowNewPersonUi();
                }
                if (dataShowNewPersonUi) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
                // read data.showNewPersonUi ? View.VISIBLE : View.GONE
                newPersonVisibility = dataShowNewPersonUi ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4000201L) != 0) {
                if (data != null) {
                    // read data.timeHour
                    dataTimeHour = data.getTimeHour();
                }
            }
            if ((dirtyFlags & 0x4040001L) != 0) {
                if (data != null) {
                    // read data.showNewPersonCardGood3Ui
                    dataShowNewPersonCardGood3Ui = data.getShowNewPersonCardGood3Ui();
                }
                if (dataShowNewPersonCardGood3Ui) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
                // read data.showNewPersonCardGood3Ui ? View.VISIBLE : View.INVISIBLE
                newPersonCardGood3Visibility = dataShowNewPersonCardGood3Ui ? View.VISIBLE : View.INVISIBLE;
            }
            // The new-person card background is taken from the data object as a Drawable and
            // passed on without any check, null included.
            if ((dirtyFlags & 0x4000041L) != 0) {
                if (data != null) {
                    // read data.newPersonCardBg
                    dataNewPersonCardBg = data.getNewPersonCardBg();
                }
            }
            if ((dirtyFlags & 0x4002001L) != 0) {
                if (data != null) {
                    // read data.good1Title
                    dataGood1Title = data.getGood1Title();
                }
            }
            if ((dirtyFlags & 0x4080001L) != 0) {
                if (data != null) {
                    // read data.good3Title
                    dataGood3Title = data.getGood3Title();
                }
            }
            if ((dirtyFlags & 0x4200001L) != 0) {
                if (data != null) {
                    // read data.showSiftUi
                    dataShowSiftUi = data.getShowSiftUi();
                }
                if (dataShowSiftUi) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
                // read data.showSiftUi ? View.VISIBLE : View.GONE
                siftVisibility = dataShowSiftUi ? View.VISIBLE : View.GONE;
            }
            // The search hint is applied later with setHint, not setText, so it shows only while
            // the field has no text.
            if ((dirtyFlags & 0x4000009L) != 0) {
                if (data != null) {
                    // read data.searchHint
                    dataSearchHint = data.getSearchHint();
                }
            }
            if ((dirtyFlags & 0x4000081L) != 0) {
                if (data != null) {
                    // read data.showNewPersonCardContentUi
                    dataShowNewPersonCardContentUi = data.getShowNewPersonCardContentUi();
                }
                if (dataShowNewPersonCardContentUi) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
                // read data.showNewPersonCardContentUi ? View.VISIBLE : View.GONE
                newPersonCardContentVisibility = dataShowNewPersonCardContentUi ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x4004001L) != 0) {
                if (data != null) {
                    // read data.good1Money
                    dataGood1Money = data.getGood1Money();
                }
            }
            if ((dirtyFlags & 0x4100001L) != 0) {
                if (data != null) {
                    // read data.good3Money
                    dataGood3Money = data.getGood3Money();
                }
            }
        }
        // Mask 0x4000002 runs on full bind or a handler change, never on data changes alone.
        if ((dirtyFlags & 0x4000002L) != 0) {
            if (handler != null) {
                // Creates each listener the first time and reuses it afterwards; setValue
                // retargets it to the current handler and returns the listener itself, since the
                // handler is non-null inside this check.
                handlerClickNewPersonBrowse = (((mHandlerClickNewPersonBrowseAndroidViewViewOnClickListener == null) ? (mHandlerClickNewPersonBrowseAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mHandlerClickNewPersonBrowseAndroidViewViewOnClickListener).setValue(handler));
                handlerClickCheckLocal = (((mHandlerClickCheckLocalAndroidViewViewOnClickListener == null) ? (mHandlerClickCheckLocalAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mHandlerClickCheckLocalAndroidViewViewOnClickListener).setValue(handler));
                handlerClickNewPersonGood1 = (((mHandlerClickNewPersonGood1AndroidViewViewOnClickListener == null) ? (mHandlerClickNewPersonGood1AndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mHandlerClickNewPersonGood1AndroidViewViewOnClickListener).setValue(handler));
                handlerClickShowChooseLocationDialog = (((mHandlerClickShowChooseLocationDialogAndroidViewViewOnClickListener == null) ? (mHandlerClickShowChooseLocationDialogAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mHandlerClickShowChooseLocationDialogAndroidViewViewOnClickListener).setValue(handler));
                handlerClickSearch = (((mHandlerClickSearchAndroidViewViewOnClickListener == null) ? (mHandlerClickSearchAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mHandlerClickSearchAndroidViewViewOnClickListener).setValue(handler));
                handlerClickGoShop = (((mHandlerClickGoShopAndroidViewViewOnClickListener == null) ? (mHandlerClickGoShopAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mHandlerClickGoShopAndroidViewViewOnClickListener).setValue(handler));
                handlerClickGoMessage = (((mHandlerClickGoMessageAndroidViewViewOnClickListener == null) ? (mHandlerClickGoMessageAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mHandlerClickGoMessageAndroidViewViewOnClickListener).setValue(handler));
                handlerClickNewPersonReceive = (((mHandlerClickNewPersonReceiveAndroidViewViewOnClickListener == null) ? (mHandlerClickNewPersonReceiveAndroidViewViewOnClickListener = new OnClickListenerImpl7()) : mHandlerClickNewPersonReceiveAndroidViewViewOnClickListener).setValue(handler));
                handlerClickGoStore = (((mHandlerClickGoStoreAndroidViewViewOnClickListener == null) ? (mHandlerClickGoStoreAndroidViewViewOnClickListener = new OnClickListenerImpl8()) : mHandlerClickGoStoreAndroidViewViewOnClickListener).setValue(handler));
                handlerClickNewPersonGood3 = (((mHandlerClickNewPersonGood3AndroidViewViewOnClickListener == null) ? (mHandlerClickNewPersonGood3AndroidViewViewOnClickListener = new OnClickListenerImpl9()) : mHandlerClickNewPersonGood3AndroidViewViewOnClickListener).setValue(handler));
                handlerClickHideChooseLocationDialog = (((mHandlerClickHideChooseLocationDialogAndroidViewViewOnClickListener == null) ? (mHandlerClickHideChooseLocationDialogAndroidViewViewOnClickListener = new OnClickListenerImpl10()) : mHandlerClickHideChooseLocationDialogAndroidViewViewOnClickListener).setValue(handler));
                handlerClickNewPersonGood2 = (((mHandlerClickNewPersonGood2AndroidViewViewOnClickListener == null) ? (mHandlerClickNewPersonGood2AndroidViewViewOnClickListener = new OnClickListenerImpl11()) : mHandlerClickNewPersonGood2AndroidViewViewOnClickListener).setValue(handler));
                handlerClickShowLocationDialog = (((mHandlerClickShowLocationDialogAndroidViewViewOnClickListener == null) ? (mHandlerClickShowLocationDialogAndroidViewViewOnClickListener = new OnClickListenerImpl12()) : mHandlerClickShowLocationDialogAndroidViewViewOnClickListener).setValue(handler));
            }
        }
        // Several views share one listener: mboundView12 and wyFragmentFdContentNpGo both browse
        // the new-person offer, and the search field and search icon both run clickSearch.
        if ((dirtyFlags & 0x4000002L) != 0) {
            this.mboundView12.setOnClickListener(handlerClickNewPersonBrowse);
            this.mboundView34.setOnClickListener(handlerClickHideChooseLocationDialog);
            this.wyFragmentFdCar.setOnClickListener(handlerClickGoShop);
            this.wyFragmentFdContentNpCard.setOnClickListener(handlerClickNewPersonReceive);
            this.wyFragmentFdContentNpCp1.setOnClickListener(handlerClickNewPersonGood1);
            this.wyFragmentFdContentNpCp2.setOnClickListener(handlerClickNewPersonGood2);
            this.wyFragmentFdContentNpCp3.setOnClickListener(handlerClickNewPersonGood3);
            this.wyFragmentFdContentNpGo.setOnClickListener(handlerClickNewPersonBrowse);
            this.wyFragmentFdLocation.setOnClickListener(handlerClickShowChooseLocationDialog);
            this.wyFragmentFdLocationLocal.setOnClickListener(handlerClickCheckLocal);
            this.wyFragmentFdMessage.setOnClickListener(handlerClickGoMessage);
            this.wyFragmentFdOpenLocation.setOnClickListener(handlerClickShowLocationDialog);
            this.wyFragmentFdSearch.setOnClickListener(handlerClickSearch);
            this.wyFragmentFdSearchIcon.setOnClickListener(handlerClickSearch);
            this.wyFragmentFdTabSeconds.setOnClickListener(handlerClickGoStore);
        }
        if ((dirtyFlags & 0x4000081L) != 0) {
            // Each apply block below uses the same mask as the block that computed its value, so a
            // view is only touched when one of its inputs, the data object, or the full-bind bit
            // changed.
            this.mboundView15.setVisibility(newPersonCardContentVisibility);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            // The four countdown texts go to slots 16 to 19 in day, hour, minute, second order.
            TextViewBindingAdapter.setText(this.mboundView16, dataTimeDay);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, dataTimeHour);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, dataTimeMinute);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView19, dataTimeSecond);
        }
        if ((dirtyFlags & 0x4000005L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, dataLocationStr);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView22, dataGood1Money);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView25, dataGood2Money);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView28, dataGood3Money);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            // Visible only while showChooseLocationDialog is true; mboundView34 inside it closes
            // it through the handler.
            this.mboundView30.setVisibility(chooseLocationDialogVisibility);
        }
        if ((dirtyFlags & 0x6000001L) != 0) {
            // Swaps the check-mark drawable computed above on the local-location toggle.
            ViewBindingAdapter.setBackground(this.mboundView33, checkLocalBackground);
        }
        if ((dirtyFlags & 0x4000011L) != 0) {
            // Search field and mboundView4 take storesHiddenVisibility, and the icon and tab views
            // take the opposite value, so exactly one of the two groups is visible.
            this.mboundView4.setVisibility(storesHiddenVisibility);
            this.wyFragmentFdSearch.setVisibility(storesHiddenVisibility);
            this.wyFragmentFdSearchIcon.setVisibility(storesShownVisibility);
            this.wyFragmentFdTabBg.setVisibility(storesShownVisibility);
            this.wyFragmentFdTabSeconds.setVisibility(storesShownVisibility);
            this.wyFragmentFdTabStore.setVisibility(storesShownVisibility);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {
            this.wyFragmentFdContentNewPerson.setVisibility(newPersonVisibility);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            // Sets the card background from the data, null included.
            ViewBindingAdapter.setBackground(this.wyFragmentFdContentNpCard, dataNewPersonCardBg);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            this.wyFragmentFdContentNpCp1.setVisibility(newPersonCardGood1Visibility);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            this.wyFragmentFdContentNpCp2.setVisibility(newPersonCardGood2Visibility);
        }
        if ((dirtyFlags & 0x4040001L) != 0) {
            this.wyFragmentFdContentNpCp3.setVisibility(newPersonCardGood3Visibility);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {
            TextViewBindingAdapter.setText(this.wyFragmentFdContentNpTitle1, dataGood1Title);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            TextViewBindingAdapter.setText(this.wyFragmentFdContentNpTitle2, dataGood2Title);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {
            TextViewBindingAdapter.setText(this.wyFragmentFdContentNpTitle3, dataGood3Title);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            this.wyFragmentFdContentSift.setVisibility(siftVisibility);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {
            // The local-location option shows only while showLocationLocalHint is true; its click
            // listener stays attached while it is hidden.
            this.wyFragmentFdLocationLocal.setVisibility(locationLocalHintVisibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            this.wyFragmentFdOpenLocation.setVisibility(openLocationHintVisibility);
        }
        if ((dirtyFlags & 0x4000009L) != 0) {
            // Uses the same field whose visibility follows showStoresUI above, so the hint is
            // updated even while the field is GONE.
            this.wyFragmentFdSearch.setHint(dataSearchHint);
        }
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Handler that receives the forwarded clicks; replaced on each rebind that follows a
         * handler change.
         */
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        /**
         * Returns null for a null handler, so the caller could pass the result straight to
         * setOnClickListener and clear the listener; otherwise returns this for reuse.
         */
        public OnClickListenerImpl setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNewPersonBrowse(arg0); 
        }
    }
    /**
     * Same pattern; forwards clicks on the local-location option to clickCheckLocal.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl1 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickCheckLocal(arg0); 
        }
    }
    /**
     * Forwards clicks on the first new-person goods card to clickNewPersonGood1; the second and
     * third cards use Impl11 and Impl9.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl2 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNewPersonGood1(arg0); 
        }
    }
    /**
     * Forwards clicks on the location view to clickShowChooseLocationDialog, the call that opens
     * the location choice.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl3 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickShowChooseLocationDialog(arg0); 
        }
    }
    /**
     * Forwards clicks on the search field and the search icon to clickSearch.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl4 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickSearch(arg0); 
        }
    }
    /**
     * Forwards clicks on the car view to clickGoShop.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl5 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickGoShop(arg0); 
        }
    }
    /**
     * Forwards clicks on the message view to clickGoMessage.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl6 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickGoMessage(arg0); 
        }
    }
    /**
     * Forwards clicks on the new-person card itself to clickNewPersonReceive, separate from the
     * three goods cards inside it.
     */
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl7 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNewPersonReceive(arg0); 
        }
    }
    /**
     * Forwards clicks on the seconds tab to clickGoStore; the store tab view gets visibility but
     * no listener.
     */
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl8 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickGoStore(arg0); 
        }
    }
    /**
     * Forwards clicks on the third goods card to clickNewPersonGood3.
     */
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl9 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNewPersonGood3(arg0); 
        }
    }
    /**
     * Forwards clicks on mboundView34 to clickHideChooseLocationDialog, closing the dialog that
     * mboundView30 shows.
     */
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl10 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickHideChooseLocationDialog(arg0); 
        }
    }
    /**
     * Forwards clicks on the second goods card to clickNewPersonGood2.
     */
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl11 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickNewPersonGood2(arg0); 
        }
    }
    /**
     * Forwards clicks on the open-location hint view to clickShowLocationDialog; that view is
     * visible only while showOpenLocationHint is true.
     */
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener{
        private com.pelsalix.rouge.fragment.HomeSecondsFragment value;
        public OnClickListenerImpl12 setValue(com.pelsalix.rouge.fragment.HomeSecondsFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clickShowLocationDialog(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
