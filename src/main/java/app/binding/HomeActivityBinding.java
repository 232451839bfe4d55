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

/**
 * Keeps 33 of the 37 views its constructor receives. contentBqview, lmoreLayout, lviewView and
 * bottomLineView are dropped.
 */
public abstract class HomeActivityBinding extends ViewDataBinding {

  /**
   * Both non-view inputs start null. handler is a FastDeliverFragment, not an activity.
   */
  public PersonInfoViewModel viewModel;

  public FastDeliverFragment handler;

  public final AppBarLayout bottomev;

  public final MyImageView iVImageView;

  public final MyTextView bottomCountdownTextView;

  public final MyRecyclerView homeOrderListView;

  public final ConstraintLayout bottomLayout;

  public final LinearLayout bottomeTextBgview;

  public final MyImageView homeSearchImageView;

  public final MyImageView backImageView;

  public final MyImageView menuImageView;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout numberExpandLayout;

  public final ConstraintLayout contentLayout;

  public final MyTextViewCountdown countdownTextView;

  public final View numberTopLineView;

  public final MyTextView numberTotalTextView;

  public final MyTextView numberTotalUnitTextView;

  public final MyTextView topUnitTextView;

  public final MyRecyclerView topGridView;

  public final MyRecyclerView numberCountdownGridView;

  public final View vViewView;

  public final LinearLayout numberWindowLayout;

  public final LinearLayout homeContentView;

  public final MyImageView homeCloseImageView;

  public final MyTextView noticeTextView;

  public final LinearLayout leftView1;

  public final MyRecyclerView bqView;

  public final MyRefreshLayout refreshLayout;

  public final MyTextView toolbarText;

  public final MyImageView menuTopImageView;

  public final View vView1;

  public final View vView2;

  public final MyTextView homeOrderDetailTextView;

  public final MyTextView homeOrderInfoTextView;

  /**
   * Parameters are positional, with many same-typed neighbours: four MyRecyclerView, several
   * MyImageView and the View pair vView1/vView2. A swapped call still compiles but binds the wrong
   * view.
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
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomev = bottomev;
    this.iVImageView = iVImageView;
    this.bottomCountdownTextView = bottomCountdownTextView;
    this.homeOrderListView = homeOrderListView;
    this.bottomLayout = bottomLayout;
    this.bottomeTextBgview = bottomeTextBgview;
    this.homeSearchImageView = homeSearchImageView;
    this.backImageView = backImageView;
    this.menuImageView = menuImageView;
    this.topLayout = topLayout;
    this.numberExpandLayout = numberExpandLayout;
    this.contentLayout = contentLayout;
    this.countdownTextView = countdownTextView;
    this.numberTopLineView = numberTopLineView;
    this.numberTotalTextView = numberTotalTextView;
    this.numberTotalUnitTextView = numberTotalUnitTextView;
    this.topUnitTextView = topUnitTextView;
    this.topGridView = topGridView;
    this.numberCountdownGridView = numberCountdownGridView;
    this.vViewView = vViewView;
    this.numberWindowLayout = numberWindowLayout;
    this.homeContentView = homeContentView;
    this.homeCloseImageView = homeCloseImageView;
    this.noticeTextView = noticeTextView;
    this.leftView1 = leftView1;
    this.bqView = bqView;
    this.refreshLayout = refreshLayout;
    this.toolbarText = toolbarText;
    this.menuTopImageView = menuTopImageView;
    this.vView1 = vView1;
    this.vView2 = vView2;
    this.homeOrderDetailTextView = homeOrderDetailTextView;
    this.homeOrderInfoTextView = homeOrderInfoTextView;
  }

  /**
   * Abstract. Nothing in this class stores the argument, so an implementation must assign
   * viewModel itself.
   */
  public abstract void setViewModel(PersonInfoViewModel viewModel);

  /**
   * Abstract. Nothing in this class stores the argument, so an implementation must assign handler
   * itself.
   */
  public abstract void setHandler(FastDeliverFragment handler);
}
