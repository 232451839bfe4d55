/*
 * Declares the typed view handles and two public variables for a home-screen data binding whose
 * handler is a FastDeliverFragment. The constructor takes the layout's views in binding order,
 * passes the root and local field count to ViewDataBinding, and keeps thirty-three of them as
 * final fields. Parameters not assigned are reachable only through the root view. setViewModel and
 * setHandler are abstract, while viewModel and handler are public fields that can also be written
 * directly.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.pelsalix.rouge.view.MyImageView;
import com.pelsalix.rouge.view.MyRecyclerView;
import com.pelsalix.rouge.view.MyRefreshLayout;
import com.pelsalix.rouge.view.MyTextView;
import com.pelsalix.rouge.view.MyTextViewCountdown;

import app.login.PersonInfoViewModel;
import app.ui.fragment.FastDeliverFragment;

public abstract class HomeActivityBinding extends ViewDataBinding {

  /**
   * Writing this field directly does not go through setViewModel, so nothing here marks the views
   * for rebinding.
   */
  public PersonInfoViewModel viewModel;

  /**
   * Public like viewModel; setHandler is the path a subclass can hook for rebinding, while a plain
   * field write only changes the reference.
   */
  public FastDeliverFragment handler;

  public final AppBarLayout bottomev;

  public final MyImageView logoImage;

  public final MyTextView bottomCountdownTextView;

  public final MyRecyclerView homeOrderListView;

  public final ConstraintLayout contentLayout;

  public final LinearLayout footerLayout;

  public final MyImageView homeSearchImageView;

  public final MyImageView backImageView;

  public final MyImageView menuImageView;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final ConstraintLayout emptyLayout;

  public final MyTextViewCountdown countdownTextView;

  public final View dividerView;

  public final MyTextView tabText1;

  public final MyTextView tabText2;

  public final MyTextView tabText3;

  public final MyRecyclerView topGridView;

  public final MyRecyclerView gridView;

  public final View vViewView;

  public final LinearLayout sideLayout;

  public final LinearLayout bottomBarLayout;

  public final MyImageView closeImage;

  public final MyTextView noticeTextView;

  public final LinearLayout bannerLayout;

  public final MyRecyclerView bqView;

  public final MyRefreshLayout refreshLayout;

  public final MyTextView statusText;

  public final MyImageView arrowImage;

  public final View vView1;

  public final View lineBottom;

  public final MyTextView priceText;

  public final MyTextView unitText;

  /**
   * Parameter names and field names do not line up one to one, so look at the assignment for a
   * field before using it. contentBqview, lmoreLayout and lviewView are accepted but stored
   * nowhere.
   */
  public HomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout bottomev, MyImageView iVImageView, MyTextView bottomCountdownTextView,
      MyRecyclerView homeOrderListView, ConstraintLayout bottomLayout, LinearLayout bottomeTextBgview,
      LinearLayout contentBqview, MyImageView homeSearchImageView, MyImageView backImageView,
      MyImageView menuImageView, ConstraintLayout topLayout, ConstraintLayout numberExpandLayout,
      ConstraintLayout contentLayout, MyTextViewCountdown countdownTextView, View numberTopLineView,
      ConstraintLayout lmoreLayout, View lviewView, MyTextView numberTotalTextView,
      MyTextView numberTotalUnitTextView, MyTextView topUnitTextView, MyRecyclerView topGridView,
      MyRecyclerView numberCountdownGridView, View vViewView, LinearLayout numberWindowLayout,
      LinearLayout homeContentView, MyImageView homeCloseImageView, MyTextView noticeTextView,
      LinearLayout leftView1, MyRecyclerView bqView, MyRefreshLayout refreshLayout,
      MyTextView toolbarText, MyImageView menuTopImageView, View vView1, View vView2,
      MyTextView homeOrderDetailTextView, MyTextView homeOrderInfoTextView, View bottomLineView) {
    // _localFieldCount tells the base class how many observable fields a subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomev = bottomev;
    this.logoImage = iVImageView;
    this.bottomCountdownTextView = bottomCountdownTextView;
    this.homeOrderListView = homeOrderListView;
    // contentLayout holds the view passed as bottomLayout, bottomLayout holds numberExpandLayout,
    // and emptyLayout holds the parameter named contentLayout.
    this.contentLayout = bottomLayout;
    this.footerLayout = bottomeTextBgview;
    this.homeSearchImageView = homeSearchImageView;
    this.backImageView = backImageView;
    this.menuImageView = menuImageView;
    this.topLayout = topLayout;
    this.bottomLayout = numberExpandLayout;
    this.emptyLayout = contentLayout;
    this.countdownTextView = countdownTextView;
    this.dividerView = numberTopLineView;
    // The three tab fields take the total, total-unit and top-unit text views, in that order.
    this.tabText1 = numberTotalTextView;
    this.tabText2 = numberTotalUnitTextView;
    this.tabText3 = topUnitTextView;
    this.topGridView = topGridView;
    this.gridView = numberCountdownGridView;
    this.vViewView = vViewView;
    this.sideLayout = numberWindowLayout;
    this.bottomBarLayout = homeContentView;
    this.closeImage = homeCloseImageView;
    this.noticeTextView = noticeTextView;
    this.bannerLayout = leftView1;
    this.bqView = bqView;
    this.refreshLayout = refreshLayout;
    // statusText is the view passed as toolbarText and arrowImage the one passed as
    // menuTopImageView.
    this.statusText = toolbarText;
    this.arrowImage = menuTopImageView;
    this.vView1 = vView1;
    this.lineBottom = vView2;
    this.priceText = homeOrderDetailTextView;
    this.unitText = homeOrderInfoTextView;
  }

  /**
   * Abstract here; whether a new model is registered for change callbacks and triggers a rebind
   * depends on the subclass.
   */
  public abstract void setViewModel(PersonInfoViewModel viewModel);

  /**
   * As with setViewModel, storing the fragment and any rebind are left to the subclass.
   */
  public abstract void setHandler(FastDeliverFragment handler);
}
