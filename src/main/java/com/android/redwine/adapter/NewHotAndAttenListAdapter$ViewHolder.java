/*
 * Holds the child views of one feed row so the adapter can fill them by field name. No field is
 * assigned anywhere in this class except through the AutoFindId.findIdByView call in the
 * constructor, so every field is filled only by that call, keyed by its @FindId value. The adapter
 * reads only the package-private fields; the private ones are not reachable from it.
 */
package com.android.redwine.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.ui.ClickText;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.quatatec.circlewavedemo.SuperCircleView;

public final class NewHotAndAttenListAdapter$ViewHolder
{
  @FindId(2131297376)
  private LinearLayout ll_chaozuo;
  @FindId(2131298872)
  private TextView tv_valide;
  @FindId(2131297449)
  private LinearLayout ll_head;
  @FindId(2131298278)
  private View topline;
  @FindId(2131298277)
  private View topicline;
  @FindId(2131297657)
  LinearLayout ll_topic;
  @FindId(2131297639)
  private LinearLayout ll_talk;
  @FindId(2131296792)
  FrameLayout fl_weibo;
  @FindId(2131296937)
  RoundImageView head_round;
  @FindId(2131296779)
  FrameLayout fl_hasImage;
  @FindId(2131297122)
  ImageView iv_hastaste;
  @FindId(2131297130)
  ImageView iv_icon;

  @FindId(2131298628)
  TextView tv_name;

  @FindId(2131296788)
  FrameLayout fl_play;
  @FindId(2131297161)
  ImageView iv_play;
  @FindId(2131296626)
  TextView date;

  @FindId(2131298575)
  TextView tv_level;

  @FindId(2131298404)
  TextView tv_country_area;

  @FindId(2131297880)
  SuperCircleView pbcircle;

  @FindId(2131297173)
  ImageView iv_remen;
  @FindId(2131298826)
  TextView tv_topcontent;
  @FindId(2131297084)
  ImageView iv_content;
  @FindId(2131298398)
  TextView tv_content;

  /**
   * Typed as ClickText rather than TextView because the adapter calls setIndex and isShow on it to
   * drive the expand toggle.
   */
  @FindId(value = 2131298955)
  ClickText tv_zhankai;
  @FindId(2131298901)
  TextView tv_winename;

  @FindId(value = 2131298460)
  TextView tv_ename;
  @FindId(2131297207)
  ImageView iv_topic;
  @FindId(2131298682)
  TextView tv_place;

  @FindId(2131296644)
  TextView disance;
  @FindId(2131298448)
  TextView tv_drinknum;// 喝着单子数
  @FindId(2131298949)
  TextView tv_zannums;

  @FindId(2131298393)
  TextView tv_comms;
  @FindId(2131296532)
  Button canyutopic_btn;

  @FindId(2131298830)
  TextView tv_topicfrom;
  @FindId(2131298837)
  TextView tv_toptitle;
  @FindId(2131297095)
  ImageView iv_digg;

  @FindId(2131297108)
  private ImageView iv_flag;

  @FindId(2131297388)
  LinearLayout ll_comments;// 评论

  @FindId(2131297414)
  LinearLayout ll_drinknum;// 喝着单

  @FindId(2131297502)
  LinearLayout ll_like;

  @FindId(2131297617)
  LinearLayout ll_share;

  @FindId(2131297714)
  LinearLayout ll_zans;

  @FindId(2131297674)
  LinearLayout ll_usercomment;

  /**
   * Needs a view inflated from the row layout. The adapter builds a new holder on every getView
   * call with the current row view, so each holder belongs to exactly one row view and is never
   * cached.
   */
  public NewHotAndAttenListAdapter$ViewHolder(View view)
  {
    AutoFindId.findIdByView(this, view);
  }
}
