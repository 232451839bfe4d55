/*
 * Binds a detail layout to a PersonInfoViewModel and a FastDeliverFragment handler: it pushes the
 * model's texts, visibilities and drawables into views and wires click listeners that forward to
 * the handler. The constructor receives 52 mapped views, passes most of them to the
 * HomeActivityBinding superclass, keeps the rest as fields, and then invalidates everything so the
 * first pass writes every view. Setters and property-change callbacks only OR bits into the shared
 * mDirtyFlags word and request a rebind. executeBindings later swaps that word for zero under the
 * same lock and refreshes only the views whose mask matches. Each nested listener class holds the
 * fragment and calls one of its click methods.
 */
package app.binding;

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

import com.pelsalix.rouge.activity.R;
import com.pelsalix.rouge.view.MyTextView;

import app.login.PersonInfoViewModel;
import app.ui.fragment.FastDeliverFragment;

public class WyFragmentDetailBinding extends HomeActivityBinding {

    /**
     * No included sub-layouts are declared, so mapBindings receives null for includes and only
     * fills slots from tags and from the id table below.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by resource id rather than by tag, each mapped to a slot in the bindings array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // These ids fill slots 35 to 51, and the constructor casts those slots to fixed view
        // types. Changing a slot number here without changing the matching cast would hand the
        // wrong view to the superclass.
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
        sViewsWithIds.put(R.id.wy_fragment_fd_other_city, 51);
    }

    /**
     * Views this class keeps beyond those held by the superclass; the constructor reads each one
     * from a fixed bindings slot and never reassigns it.
     */
    @Nullable
    public final MyTextView loadButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final ConstraintLayout contentLayout2;
    @Nullable
    public final MyTextView timeText;
    @Nullable
    public final MyTextView carCountText;
    @Nullable
    public final MyTextView titleText2;
    @Nullable
    public final MyTextView coverText;
    @Nullable
    public final MyTextView messageCountText;
    @Nullable
    public final MyTextView countText;
    @Nullable
    public final MyTextView cityText;
    @Nullable
    public final MyTextView statusText2;
    @Nullable
    public final LinearLayout messageLayout;
    @Nullable
    public final View checkView;
    @NonNull
    public final View dividerView2;
    @Nullable
    public final MyTextView headerText;
    /**
     * Bit layout: 0x1 means the view model object was replaced and 0x2 means the handler changed.
     * 0x4 through 0x2000000 each belong to one observed property, and 0x4000000 requests a full
     * refresh. The initial -1 (all bits set) is replaced by invalidateAll before the constructor
     * returns.
     */
    public long mDirtyFlags = -1;
    /**
     * Listener instances are created the first time executeBindings needs them and are then
     * reused; only their presenter is replaced on later passes.
     */
    @Nullable
    public GoodClickListener goodClickListener;
    @Nullable
    public ItemClickListener itemClickListener;
    @Nullable
    public CoverClickListener coverClickListener;
    @Nullable
    public CarClickListener carClickListener;
    @Nullable
    public MessageClickListener messageClickListener;
    @Nullable
    public SettingsClickListener settingsClickListener;
    @Nullable
    public RefreshClickListener refreshClickListener;
    @Nullable
    public ZoomClickListener zoomClickListener;
    @Nullable
    public BackClickListener backClickListener;
    @Nullable
    public PreviousClickListener previousClickListener;
    @Nullable
    public ShareClickListener shareClickListener;
    @Nullable
    public LoadClickListener loadClickListener;
    @Nullable
    public TitleClickListener titleClickListener;

    /**
     * Maps the inflated root into a 52-slot array (indexes 0 to 51) and then delegates to the
     * array constructor.
     */
    public WyFragmentDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 52, sIncludes, sViewsWithIds));
    }

    /**
     * Every slot is read once and cast to the type the layout puts there, so the layout, the id
     * table and these casts must stay in step.
     */
    public WyFragmentDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed objects, matching the single local field id 0 that
        // setViewModel registers and onFieldChange handles.
        super(bindingComponent, view, 1
                , (com.google.android.material.appbar.AppBarLayout) bindings[41]
                , (com.pelsalix.rouge.view.MyImageView) bindings[9]
                , (com.pelsalix.rouge.view.MyTextView) bindings[38]
                , (com.pelsalix.rouge.view.MyRecyclerView) bindings[42]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (LinearLayout) bindings[14]
                , (LinearLayout) bindings[44]
                , (com.pelsalix.rouge.view.MyImageView) bindings[47]
                , (com.pelsalix.rouge.view.MyImageView) bindings[48]
                , (com.pelsalix.rouge.view.MyImageView) bindings[49]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (com.pelsalix.rouge.view.MyTextViewCountdown) bindings[45]
                , (View) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
                , (View) bindings[43]
                , (com.pelsalix.rouge.view.MyTextView) bindings[21]
                , (com.pelsalix.rouge.view.MyTextView) bindings[24]
                , (com.pelsalix.rouge.view.MyTextView) bindings[27]
                , (com.pelsalix.rouge.view.MyRecyclerView) bindings[50]
                , (com.pelsalix.rouge.view.MyRecyclerView) bindings[29]
                , (View) bindings[35]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[32]
                , (com.pelsalix.rouge.view.MyImageView) bindings[10]
                , (com.pelsalix.rouge.view.MyTextView) bindings[39]
                , (LinearLayout) bindings[31]
                , (com.pelsalix.rouge.view.MyRecyclerView) bindings[51]
                , (com.pelsalix.rouge.view.MyRefreshLayout) bindings[40]
                , (com.pelsalix.rouge.view.MyTextView) bindings[3]
                , (com.pelsalix.rouge.view.MyImageView) bindings[8]
                , (View) bindings[36]
                , (View) bindings[5]
                , (com.pelsalix.rouge.view.MyTextView) bindings[6]
                , (com.pelsalix.rouge.view.MyTextView) bindings[7]
                , (View) bindings[37]
        );
        // Slot 0 is the root of the inflated layout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag after mapping removes the marker each view carried for lookup, so the
        // view's tag is free for other use.
        this.rootLayout.setTag(null);
        this.loadButton = (com.pelsalix.rouge.view.MyTextView) bindings[12];
        this.loadButton.setTag(null);
        this.contentLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
        this.contentLayout2.setTag(null);
        this.timeText = (com.pelsalix.rouge.view.MyTextView) bindings[16];
        this.timeText.setTag(null);
        this.carCountText = (com.pelsalix.rouge.view.MyTextView) bindings[17];
        this.carCountText.setTag(null);
        this.titleText2 = (com.pelsalix.rouge.view.MyTextView) bindings[18];
        this.titleText2.setTag(null);
        this.coverText = (com.pelsalix.rouge.view.MyTextView) bindings[19];
        this.coverText.setTag(null);
        this.messageCountText = (com.pelsalix.rouge.view.MyTextView) bindings[2];
        this.messageCountText.setTag(null);
        this.countText = (com.pelsalix.rouge.view.MyTextView) bindings[22];
        this.countText.setTag(null);
        this.cityText = (com.pelsalix.rouge.view.MyTextView) bindings[25];
        this.cityText.setTag(null);
        this.statusText2 = (com.pelsalix.rouge.view.MyTextView) bindings[28];
        this.statusText2.setTag(null);
        this.messageLayout = (LinearLayout) bindings[30];
        this.messageLayout.setTag(null);
        this.checkView = (View) bindings[33];
        this.checkView.setTag(null);
        this.dividerView2 = (View) bindings[34];
        this.dividerView2.setTag(null);
        this.headerText = (com.pelsalix.rouge.view.MyTextView) bindings[4];
        this.headerText.setTag(null);
        // Superclass views that are written by executeBindings also get their tags cleared; views
        // looked up only by id were never tagged.
        this.logoImage.setTag(null);
        this.contentLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.topLayout.setTag(null);
        this.bottomLayout.setTag(null);
        this.emptyLayout.setTag(null);
        this.dividerView.setTag(null);
        this.tabText1.setTag(null);
        this.tabText2.setTag(null);
        this.tabText3.setTag(null);
        this.gridView.setTag(null);
        this.sideLayout.setTag(null);
        this.bottomBarLayout.setTag(null);
        this.closeImage.setTag(null);
        this.bannerLayout.setTag(null);
        this.statusText.setTag(null);
        this.arrowImage.setTag(null);
        this.lineBottom.setTag(null);
        this.priceText.setTag(null);
        this.unitText.setTag(null);
        // Stores this binding on the root view so the binding can later be found from the view.
        setRootTag(view);
        // Sets the full-refresh bit, so the first executeBindings writes every bound view whether
        // or not a model or handler has been set.
        invalidateAll();
    }

    /**
     * Routes a change notification by the local id the object was registered under. Only id 0, the
     * view model, is registered, so any other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((PersonInfoViewModel) object, fieldId);
        }
        return false;
    }

    // fieldId values are the ids of the generated BR class
    public final boolean onChangeItem(PersonInfoViewModel item, int fieldId) {
        // Each known property id sets its own bit, so executeBindings refreshes only the views
        // that read that property. Id 0 marks the whole object with the same bit that setViewModel
        // sets. For example, fieldId 24 sets 0x4, which the nickname mask 0x4000005 later picks
        // up.
        if (fieldId == 0) {
            // The lock keeps this OR from racing with the read-and-reset in executeBindings; a bit
            // set just after the reset survives for the next pass.
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 34) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 49) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 44) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 28) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 40) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 54) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 55) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 41) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 13) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 12) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 15) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 14) {
            synchronized (this) {
                mDirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 43) {
            synchronized (this) {
                mDirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 17) {
            synchronized (this) {
                mDirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 16) {
            synchronized (this) {
                mDirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 48) {
            synchronized (this) {
                mDirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                mDirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 45) {
            synchronized (this) {
                mDirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 37) {
            synchronized (this) {
                mDirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == 6) {
            synchronized (this) {
                mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // An unknown id leaves the flags untouched and returns false, telling the caller that no
        // view here depends on it.
        return false;
    }

    /**
     * Swaps the observed model. updateRegistration moves the change listener from the old object
     * to the new one under local id 0. Bit 0x1 is part of every model mask, so every model-derived
     * view refreshes, including when the new model is null.
     */
    @Override
    public void setViewModel(@Nullable PersonInfoViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.homeViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the variable under its BR id before scheduling the rebind, so observers of
        // this binding see the change first.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Stores the fragment used by every click listener. Only bit 0x2 is set, so the next pass
     * rewires listeners without re-reading any model property.
     */
    @Override
    public void setHandler(@Nullable FastDeliverFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs. The single bit 0x4000000 is enough because every mask tested in
     * executeBindings contains it.
     */
    @Override
    public void invalidateAll() {
        // 0x4000000 marks every binding as dirty
        synchronized (this) {
            mDirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is waiting for executeBindings, including right after
     * construction because invalidateAll has just set the full-refresh bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes a snapshot of the dirty bits, computes new values only for the properties whose bits
     * are set, and then writes each view whose mask intersects the snapshot. Each mask is
     * 0x4000000 | 0x1 | the property's own bit, so a view updates when its property changes, when
     * the model is replaced, or when everything is invalidated.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing inside one lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep this pass consistent even if a setter replaces the fields while it
        // runs.
        PersonInfoViewModel homeViewModel = this.homeViewModel;
        FastDeliverFragment handler = this.handler;
        int followedVisibility = 0;
        int onlineVisibility;
        String school;
        String followCount;
        String nickname;
        String postCount;
        String job;
        int starredVisibility;
        String company;
        String likeCount;
        int mutedVisibility;
        String fansCount;
        Drawable avatar;
        String city;
        String region;
        String searchHint;
        int blockedVisibility;
        String signature;
        int premiumVisibility;
        int verifiedVisibility;
        Drawable checkDrawable;
        int likedVisibility;
        int vipVisibility;
        int collectedHiddenVisibility;
        int collectedVisibility;
        // 0x7fffffd covers every bit up to 0x4000000 except the handler bit 0x2. A handler-only
        // change therefore skips all model reads and takes the else branch.
        if ((dirtyFlags & 0x7fffffdL) != 0) {
            if ((dirtyFlags & 0x4800001L) != 0) {
                // With a null model each boolean stays false: verified views become GONE, while
                // blocked, muted and starred views become INVISIBLE.
                boolean verified = false;
                if (homeViewModel != null) {
                    verified = homeViewModel.isVerified();
                }
                // The extra high bits go only into the local snapshot and never reach mDirtyFlags;
                // no mask below tests them.
                dirtyFlags |= verified ? 0x10000000L : 0x8000000L;
                verifiedVisibility = verified ? View.VISIBLE : View.GONE;
            } else {
                verifiedVisibility = 0;
            }
            // Each text is read only when its own mask matches, and a null model gives null. The
            // setText below that uses this value tests the same mask, so a skipped read also skips
            // the write.
            followCount = (dirtyFlags & 0x4000401L) != 0 && homeViewModel != null ? homeViewModel.getFollowCount() : null;
            nickname = (dirtyFlags & 0x4000005L) != 0 && homeViewModel != null ? homeViewModel.getNickname() : null;
            postCount = (dirtyFlags & 0x4000101L) != 0 && homeViewModel != null ? homeViewModel.getPostCount() : null;
            if ((dirtyFlags & 0x4000011L) != 0) {
                boolean collected = false;
                if (homeViewModel != null) {
                    collected = homeViewModel.isCollected();
                }
                // collected drives two opposite values. When it is true, the views given
                // collectedVisibility show and those given collectedHiddenVisibility are GONE;
                // when it is false, the reverse holds.
                if (collected) {
                    dirtyFlags |= 0x1000000000L;
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x800000000L;
                    dirtyFlags |= 0x2000000000L;
                }
                collectedHiddenVisibility = collected ? View.GONE : View.VISIBLE;
                collectedVisibility = collected ? View.VISIBLE : View.GONE;
            } else {
                collectedHiddenVisibility = 0;
                collectedVisibility = 0;
            }
            job = (dirtyFlags & 0x4010001L) != 0 && homeViewModel != null ? homeViewModel.getJob() : null;
            if ((dirtyFlags & 0x4001001L) != 0) {
                boolean blocked = false;
                if (homeViewModel != null) {
                    blocked = homeViewModel.isBlocked();
                }
                dirtyFlags |= blocked ? 0x4000000000000L : 0x2000000000000L;
                // INVISIBLE rather than GONE keeps the hidden view's space in the layout. Only
                // blocked, muted and starred use it; the other flags collapse their views.
                blockedVisibility = blocked ? View.VISIBLE : View.INVISIBLE;
            } else {
                blockedVisibility = 0;
            }
            if ((dirtyFlags & 0x4400001L) != 0) {
                boolean vip = false;
                if (homeViewModel != null) {
                    vip = homeViewModel.isVip();
                }
                dirtyFlags |= vip ? 0x100000000000L : 0x80000000000L;
                vipVisibility = vip ? View.VISIBLE : View.GONE;
            } else {
                vipVisibility = 0;
            }
            company = (dirtyFlags & 0x4020001L) != 0 && homeViewModel != null ? homeViewModel.getCompany() : null;
            if ((dirtyFlags & 0x6000001L) != 0) {
                boolean visible = false;
                if (homeViewModel != null) {
                    visible = homeViewModel.isVisible();
                }
                dirtyFlags |= visible ? 0x400000000L : 0x200000000L;
                // The drawable is loaded with checkView's context so that resources resolve
                // against that view. isVisible picks the checked or unchecked image.
                checkDrawable = AppCompatResources.getDrawable(checkView.getContext(), visible ? R.drawable.wy_checked : R.drawable.wy_unchecked);
            } else {
                checkDrawable = null;
            }
            if ((dirtyFlags & 0x5000001L) != 0) {
                boolean online = false;
                if (homeViewModel != null) {
                    online = homeViewModel.isOnline();
                }
                dirtyFlags |= online ? 0x100000000L : 0x80000000L;
                onlineVisibility = online ? View.VISIBLE : View.GONE;
            } else {
                onlineVisibility = 0;
            }
            likeCount = (dirtyFlags & 0x4000801L) != 0 && homeViewModel != null ? homeViewModel.getLikeCount() : null;
            if ((dirtyFlags & 0x4008001L) != 0) {
                boolean muted = false;
                if (homeViewModel != null) {
                    muted = homeViewModel.isMuted();
                }
                dirtyFlags |= muted ? 0x400000000000L : 0x200000000000L;
                mutedVisibility = muted ? View.VISIBLE : View.INVISIBLE;
            } else {
                mutedVisibility = 0;
            }
            if ((dirtyFlags & 0x4000021L) != 0) {
                boolean premium = false;
                if (homeViewModel != null) {
                    premium = homeViewModel.isPremium();
                }
                dirtyFlags |= premium ? 0x40000000000L : 0x20000000000L;
                premiumVisibility = premium ? View.VISIBLE : View.GONE;
            } else {
                premiumVisibility = 0;
            }
            fansCount = (dirtyFlags & 0x4000201L) != 0 && homeViewModel != null ? homeViewModel.getFansCount() : null;
            if ((dirtyFlags & 0x4040001L) != 0) {
                boolean starred = false;
                if (homeViewModel != null) {
                    starred = homeViewModel.isStarred();
                }
                dirtyFlags |= starred ? 0x10000000000L : 0x8000000000L;
                starredVisibility = starred ? View.VISIBLE : View.INVISIBLE;
            } else {
                starredVisibility = 0;
            }
            // The avatar is a Drawable taken straight from the model and later used as a
            // background, not shown in an image view.
            avatar = (dirtyFlags & 0x4000041L) != 0 && homeViewModel != null ? homeViewModel.getAvatar() : null;
            city = (dirtyFlags & 0x4002001L) != 0 && homeViewModel != null ? homeViewModel.getCity() : null;
            region = (dirtyFlags & 0x4080001L) != 0 && homeViewModel != null ? homeViewModel.getRegion() : null;
            if ((dirtyFlags & 0x4200001L) != 0) {
                boolean liked = false;
                if (homeViewModel != null) {
                    liked = homeViewModel.isLiked();
                }
                dirtyFlags |= liked ? 0x40000000L : 0x20000000L;
                likedVisibility = liked ? View.VISIBLE : View.GONE;
            } else {
                likedVisibility = 0;
            }
            searchHint = (dirtyFlags & 0x4000009L) != 0 && homeViewModel != null ? homeViewModel.getSearchHint() : null;
            if ((dirtyFlags & 0x4000081L) != 0) {
                boolean followed = false;
                if (homeViewModel != null) {
                    followed = homeViewModel.isFollowed();
                }
                dirtyFlags |= followed ? 0x1000000000000L : 0x800000000000L;
                followedVisibility = followed ? View.VISIBLE : View.GONE;
            }
            school = (dirtyFlags & 0x4004001L) != 0 && homeViewModel != null ? homeViewModel.getSchool() : null;
            signature = (dirtyFlags & 0x4100001L) != 0 && homeViewModel != null ? homeViewModel.getSignature() : null;
        } else {
            signature = null;
            checkDrawable = null;
            school = null;
            followCount = null;
            nickname = null;
            postCount = null;
            job = null;
            company = null;
            likeCount = null;
            fansCount = null;
            avatar = null;
            city = null;
            region = null;
            searchHint = null;
            verifiedVisibility = 0;
            premiumVisibility = 0;
            vipVisibility = 0;
            collectedHiddenVisibility = 0;
            collectedVisibility = 0;
            followedVisibility = 0;
            blockedVisibility = 0;
            likedVisibility = 0;
            onlineVisibility = 0;
            starredVisibility = 0;
            mutedVisibility = 0;
        }
        // Listeners are rebuilt when the handler bit 0x2 or the full-refresh bit is set; a
        // model-only change leaves the click wiring alone.
        boolean handlerChanged = (dirtyFlags & 0x4000002L) != 0;
        LoadClickListener loadListener = null;
        TitleClickListener titleListener = null;
        GoodClickListener goodListener = null;
        ItemClickListener itemListener = null;
        CoverClickListener coverListener = null;
        CarClickListener carListener = null;
        MessageClickListener messageListener = null;
        SettingsClickListener settingsListener = null;
        RefreshClickListener refreshListener = null;
        ZoomClickListener zoomListener = null;
        BackClickListener backListener = null;
        PreviousClickListener previousListener = null;
        ShareClickListener shareListener = null;
        // With a null handler every listener stays null, so the writes below remove click handling
        // from all wired views.
        if (handlerChanged && handler != null) {
            // The cached instance is created once and reused. setPresenter installs the fragment
            // and returns the listener itself when the fragment is non-null.
            loadListener = ((null == loadClickListener) ? (loadClickListener = new LoadClickListener()) : loadClickListener).setPresenter(handler);
            titleListener = ((null == titleClickListener) ? (titleClickListener = new TitleClickListener()) : titleClickListener).setPresenter(handler);
            goodListener = ((null == goodClickListener) ? (goodClickListener = new GoodClickListener()) : goodClickListener).setPresenter(handler);
            itemListener = ((null == itemClickListener) ? (itemClickListener = new ItemClickListener()) : itemClickListener).setPresenter(handler);
            coverListener = ((null == coverClickListener) ? (coverClickListener = new CoverClickListener()) : coverClickListener).setPresenter(handler);
            carListener = ((null == carClickListener) ? (carClickListener = new CarClickListener()) : carClickListener).setPresenter(handler);
            messageListener = ((null == messageClickListener) ? (messageClickListener = new MessageClickListener()) : messageClickListener).setPresenter(handler);
            settingsListener = ((null == settingsClickListener) ? (settingsClickListener = new SettingsClickListener()) : settingsClickListener).setPresenter(handler);
            refreshListener = ((null == refreshClickListener) ? (refreshClickListener = new RefreshClickListener()) : refreshClickListener).setPresenter(handler);
            zoomListener = ((null == zoomClickListener) ? (zoomClickListener = new ZoomClickListener()) : zoomClickListener).setPresenter(handler);
            backListener = ((null == backClickListener) ? (backClickListener = new BackClickListener()) : backClickListener).setPresenter(handler);
            previousListener = ((null == previousClickListener) ? (previousClickListener = new PreviousClickListener()) : previousClickListener).setPresenter(handler);
            shareListener = ((null == shareClickListener) ? (shareClickListener = new ShareClickListener()) : shareClickListener).setPresenter(handler);
        }
        // Two listeners serve two views each: loadListener is set on loadButton and dividerView,
        // and coverListener on statusText and arrowImage.
        if (handlerChanged) {
            this.loadButton.setOnClickListener(loadListener);
            this.dividerView2.setOnClickListener(backListener);
            this.logoImage.setOnClickListener(carListener);
            this.footerLayout.setOnClickListener(settingsListener);
            this.topLayout.setOnClickListener(goodListener);
            this.bottomLayout.setOnClickListener(previousListener);
            this.emptyLayout.setOnClickListener(zoomListener);
            this.dividerView.setOnClickListener(loadListener);
            this.sideLayout.setOnClickListener(itemListener);
            this.bottomBarLayout.setOnClickListener(titleListener);
            this.closeImage.setOnClickListener(messageListener);
            this.bannerLayout.setOnClickListener(shareListener);
            this.statusText.setOnClickListener(coverListener);
            this.arrowImage.setOnClickListener(coverListener);
            this.priceText.setOnClickListener(refreshListener);
        }
        // Each write is guarded by the same mask that computed its value, so a view is touched
        // only when a property it shows may have changed.
        if ((dirtyFlags & 0x4000081L) != 0) {
            this.contentLayout2.setVisibility(followedVisibility);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            TextViewBindingAdapter.setText(this.timeText, postCount);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {
            TextViewBindingAdapter.setText(this.carCountText, fansCount);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            TextViewBindingAdapter.setText(this.titleText2, followCount);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {
            TextViewBindingAdapter.setText(this.coverText, likeCount);
        }
        // Example: a nickname change (fieldId 24) sets 0x4. Since 0x4000005 & 0x4 is non-zero,
        // messageCountText is rewritten, and no other mask here contains 0x4.
        if ((dirtyFlags & 0x4000005L) != 0) {
            TextViewBindingAdapter.setText(this.messageCountText, nickname);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            TextViewBindingAdapter.setText(this.countText, school);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            TextViewBindingAdapter.setText(this.cityText, company);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {
            TextViewBindingAdapter.setText(this.statusText2, signature);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            this.messageLayout.setVisibility(vipVisibility);
        }
        // 0x6000001 combines 0x2000000, set by fieldId 6, with the model and full-refresh bits.
        if ((dirtyFlags & 0x6000001L) != 0) {
            ViewBindingAdapter.setBackground(this.checkView, checkDrawable);
        }
        // All six visibilities change together because they share the collected mask 0x4000011,
        // where fieldId 49 sets 0x10.
        if ((dirtyFlags & 0x4000011L) != 0) {
            this.headerText.setVisibility(collectedHiddenVisibility);
            this.statusText.setVisibility(collectedHiddenVisibility);
            this.arrowImage.setVisibility(collectedVisibility);
            this.lineBottom.setVisibility(collectedVisibility);
            this.priceText.setVisibility(collectedVisibility);
            this.unitText.setVisibility(collectedVisibility);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {
            this.contentLayout.setVisibility(premiumVisibility);
        }
        // The model's avatar drawable becomes footerLayout's background; a null value clears the
        // background.
        if ((dirtyFlags & 0x4000041L) != 0) {
            ViewBindingAdapter.setBackground(this.footerLayout, avatar);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            this.topLayout.setVisibility(blockedVisibility);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            this.bottomLayout.setVisibility(mutedVisibility);
        }
        if ((dirtyFlags & 0x4040001L) != 0) {
            this.emptyLayout.setVisibility(starredVisibility);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {
            TextViewBindingAdapter.setText(this.tabText1, city);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            TextViewBindingAdapter.setText(this.tabText2, job);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {
            TextViewBindingAdapter.setText(this.tabText3, region);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            this.gridView.setVisibility(likedVisibility);
        }
        // 0x5000001 combines 0x1000000, set by fieldId 37, with the model and full-refresh bits.
        if ((dirtyFlags & 0x5000001L) != 0) {
            this.bottomBarLayout.setVisibility(onlineVisibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            this.bannerLayout.setVisibility(verifiedVisibility);
        }
        // The hint uses mask 0x4000009, where fieldId 34 sets 0x8. That is separate from
        // statusText's visibility mask, so each can change without the other.
        if ((dirtyFlags & 0x4000009L) != 0) {
            this.statusText.setHint(searchHint);
        }
    }


    /**
     * Handles clicks on loadButton and dividerView by calling the fragment's onSupportClick.
     * setPresenter returns null for a null fragment, so the caller installs no listener at all.
     */
    public static class LoadClickListener implements android.view.View.OnClickListener {
        /**
         * Replaced on each pass that has a non-null handler; the same instance may be attached to
         * more than one view.
         */
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSupportClick(arg0);
        }

        public LoadClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on bannerLayout by calling the fragment's onReworkInfoCall; setPresenter
     * gives back this instance only when the fragment is non-null.
     */
    public static class ShareClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onReworkInfoCall(arg0);
        }

        public ShareClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on emptyLayout by calling the fragment's onLocationReloadClick. The instance
     * is cached in zoomClickListener and reused across passes.
     */
    public static class ZoomClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onLocationReloadClick(arg0);
        }

        public ZoomClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on bottomBarLayout by calling the fragment's onCityClick, and follows the
     * same null-returning setPresenter rule as the other listeners.
     */
    public static class TitleClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCityClick(arg0);
        }

        public TitleClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on sideLayout by calling the fragment's onCitySwitchClick; setPresenter
     * overwrites any earlier fragment.
     */
    public static class ItemClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        public ItemClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCitySwitchClick(arg0);
        }
    }


    /**
     * Handles clicks on footerLayout, the view whose background shows the avatar, by calling the
     * fragment's onMessageClick.
     */
    public static class SettingsClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onMessageClick(arg0);
        }

        public SettingsClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on logoImage by calling the fragment's onShopCarClick; the instance is held
     * in carClickListener between passes.
     */
    public static class CarClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onShopCarClick(arg0);
        }

        public CarClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on priceText by calling the fragment's onServiceClick. priceText follows
     * collectedVisibility, so it can only be tapped when it is shown.
     */
    public static class RefreshClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onServiceClick(arg0);
        }

        public RefreshClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on topLayout by calling the fragment's onFirstGoodsClick; topLayout's
     * visibility follows the blocked flag.
     */
    public static class GoodClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onFirstGoodsClick(arg0);
        }

        public GoodClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on dividerView2 by calling the fragment's onCloseTipClick; dividerView2 is
     * one of the two views marked non-null in this class.
     */
    public static class BackClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onCloseTipClick(arg0);
        }

        public BackClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on closeImage by calling the fragment's onThroughMoreMeasureType, passing the
     * clicked view through unchanged.
     */
    public static class MessageClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onThroughMoreMeasureType(arg0);
        }

        public MessageClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }


    /**
     * Handles clicks on both statusText and arrowImage by calling the fragment's onSearchClick.
     * Those two views have opposite visibilities, so at most one of them shows at a time.
     */
    public static class CoverClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        public CoverClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSearchClick(arg0);
        }
    }


    /**
     * Handles clicks on bottomLayout by calling the fragment's onSecondGoodsClick; bottomLayout's
     * visibility follows the muted flag.
     */
    public static class PreviousClickListener implements android.view.View.OnClickListener {
        public FastDeliverFragment presenter;

        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSecondGoodsClick(arg0);
        }

        public PreviousClickListener setPresenter(FastDeliverFragment object) {
            this.presenter = object;
            return (null == object ? null : this);
        }
    }
}
