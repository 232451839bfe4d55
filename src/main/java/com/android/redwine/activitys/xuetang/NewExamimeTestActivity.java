/*
 * Runs a practice exam screen. It fetches a paper off the main thread and shows one TimuFragment
 * per question in a ViewPager. A numbered grid of the questions sits in a sliding drawer.
 * Fragments report each answer back by broadcast, and the receiver updates the right and wrong
 * counts and the grid colours, moving to the next page after a correct answer. Leaving the screen,
 * by back or by finish, first sends the recorded answers to the server and then closes the
 * activity. The Handler field carries the fetch and collect results back onto the UI thread.
 */
package com.android.redwine.activitys.xuetang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.CommonFragmentPagerAdapter;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ShijuanBean;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.fragments.TimuFragment;
import com.android.redwine.ui.MultiDirectionSlidingDrawer;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * The activity listens to its own drawer so that scroll end can toggle the overlay and the collect
 * bar; the open and close callbacks are left empty.
 */
public class NewExamimeTestActivity extends BaseActivity
    implements MultiDirectionSlidingDrawer.OnDrawerCloseListener,
    MultiDirectionSlidingDrawer.OnDrawerOpenListener,
    MultiDirectionSlidingDrawer.OnDrawerScrollListener {
  @FindId(R.id.sliding) MultiDirectionSlidingDrawer sliding;
  @FindId(R.id.vp) ViewPager vp;
  @FindId(R.id.ll_comment) LinearLayout ll_comment;
  @FindId(R.id.bg) View bg;
  @FindId(R.id.tool_bar) Toolbar tool_bar;
  @FindId(R.id.ll_bottom) LinearLayout ll_bottom;
  /**
   * Container that setIndex fills with one inflated row of six question numbers per group.
   */
  @FindId(R.id.ll_index) private LinearLayout ll_index;
  @FindId(R.id.tv_all) TextView tv_all;
  @FindId(R.id.fl) private FrameLayout fl;
  @FindId(R.id.tv_cuoti) private TextView tv_cuoti;
  @FindId(R.id.tv_duiti) private TextView tv_duiti;
  @FindId(R.id.ll_collect) private LinearLayout ll_collect;
  @FindId(R.id.tv_shoucang) TextView tv_shoucang;
  @FindId(R.id.tv_topshoucang) TextView tv_topshoucang;
  @FindId(R.id.tv_startTest) private TextView tv_startTest;
  /**
   * Source for both the submitted answer JSON and refreshIndex colouring; nothing in this class
   * adds entries to it.
   */
  public List<QuestionsBean> doQueList = new ArrayList<>();
  /**
   * 接收广播
   */
  public static final String DATI="com.android.answer";
  /**
   * Handles one answered question per broadcast. Only types 1 and 3 are scored, both in the same
   * way, and any other type is ignored.
   */
  public BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast without a "qb" extra yields null and is dropped by the check below.
      QuestionsBean questionsBean= (QuestionsBean) intent.getSerializableExtra("qb");
      if(null!=questionsBean){
        if(questionsBean.questiontype==1){
          // An empty correct answer counts as wrong even if the user also left it empty; a wrong
          // answer shows the comment bar and stays on the page.
          if(G.isEmpty(questionsBean.questionanswer) || !questionsBean.questionanswer.equals(questionsBean.userquestion)){
            ll_comment.setVisibility(View.VISIBLE);
            errNums++;
          }else if(!G.isEmpty(questionsBean.questionanswer) && questionsBean.questionanswer.equals(questionsBean.userquestion)){
            // On the last question there is no next page, so index is not moved, though the answer
            // still counts as right.
            if(index+1<bean.questions.size()){
              index++;
              // index is raised at once, but the page change waits 500 ms so the result can be
              // seen; onPageSelected then sets index to the same value.
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  vp.setCurrentItem(index);
                }
              },500);
            }

            // Counters only ever grow, so answering the same question twice counts twice.
            rightNums++;
          }
          //刷新索引（标志对错）
          refreshIndex();
          //刷新对错信息
          setDuiCuoInfo();
          return;
        }
        // Type 3 takes the same path as type 1: wrong shows the comment bar, right advances after
        // 500 ms, then the grid and counters are refreshed.
        if(questionsBean.questiontype==3){
          if(G.isEmpty(questionsBean.questionanswer) || !questionsBean.questionanswer.equals(questionsBean.userquestion)){
            ll_comment.setVisibility(View.VISIBLE);
            errNums++;
          }else if(!G.isEmpty(questionsBean.questionanswer) && questionsBean.questionanswer.equals(questionsBean.userquestion)){
            if(index+1<bean.questions.size()){
              index++;
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  vp.setCurrentItem(index);
                }
              },500);
            }
            rightNums++;
          }
          refreshIndex();
          setDuiCuoInfo();
          return;
        }
      }
    }
  };
  /**
   * 做过的问题
   */
  private List<QuestionsBean> daanlist = new ArrayList<>();
  /**
   * Toggles the favourite state of the question at index. The request runs on a TDUtils worker and
   * the result is applied on the UI thread through handler. With no network nothing happens.
   */
  final void doCollectorNot() {

    if (NetAide.isNetworkAvailable(context)) {
      TDUtils.execute(new Runnable() {
        @Override
        public void run() {
          try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Exam", "docollect");
            args.put("uid", UserInfoSaver.getUid());
            final QuestionsBean $questionsbean = bean.questions.get(index);
            // opt is the requested new state, the opposite of the current flag: iscollect 0 sends
            // opt 1 (collect), and any other value sends 0.
            final int opt = $questionsbean.iscollect == 0 ? 1 : 0;
            args.put("qid", $questionsbean.id);
            args.put("opt", String.valueOf(opt));
            final JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
            // The bean flag and both labels change only after the server reports success, so the
            // screen never shows a state the server rejected.
            handler.post(new Runnable() {
              @Override
              public void run() {
                if (result.isSuccess()) {
                  if (opt == 1) {
                    $questionsbean.iscollect = 1;
                    tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pic_place_collected, 0, 0, 0);
                    tv_shoucang.setText("已收藏");
                    tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_pic_place_collected, 0, 0, 0);
                    tv_topshoucang.setText("已收藏");
                  } else {
                    $questionsbean.iscollect = 0;
                    tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc, 0, 0, 0);
                    tv_shoucang.setText("收藏");
                    tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc, 0, 0, 0);
                    tv_topshoucang.setText("收藏");
                  }
                } else {
                  TUtils.toastError(context, opt == 1 ? "收藏失败" : "取消收藏失败" );
                }
                // The clickable flags are restored in a later post, after both success and
                // failure.
                handler.post(new Runnable() {
                  @Override
                  public void run() {
                    tv_shoucang.setClickable(true);
                    tv_topshoucang.setClickable(true);
                  }
                });
              }
            });
            // Called on the worker after the result is queued, whether or not it succeeded.
            G.dismissProgressDialogInThread();
          } catch (Exception e) {
            handler.post(new Runnable() {
              @Override
              public void run() {
                TUtils.toastError(context, "操作失败");
              }
            });
          }
        }
      });
    }
  }
  /**
   * Answer JSON built by setanswerjson and read by submitAnswer, so it must be set before
   * submitAnswer runs.
   */
  String answerJson;

  /**
   * Grid cells in question order. setIndex adds them in position order, so ivList.get(index) is
   * the cell for the current question.
   */
  private List<ImageView> ivList = new ArrayList<>();


  /**
   * Binds the six cells (frame, number text, image) of one inflated item_index row; cell k shows
   * question i+k of the row that starts at i.
   */
  class IndexHolder {

    @FindId(R.id.ll_0)
    FrameLayout ll_0;
    @FindId(R.id.tv_0)
    TextView tv_0;
    @FindId(R.id.iv_0)
    ImageView iv_0;

    @FindId(R.id.ll_1)
    FrameLayout ll_1;
    @FindId(R.id.tv_1)
    TextView tv_1;
    @FindId(R.id.iv_1)
    ImageView iv_1;

    @FindId(R.id.ll_2)
    FrameLayout ll_2;
    @FindId(R.id.tv_2)
    TextView tv_2;
    @FindId(R.id.iv_2)
    ImageView iv_2;

    @FindId(R.id.ll_3)
    FrameLayout ll_3;
    @FindId(R.id.tv_3)
    TextView tv_3;
    @FindId(R.id.iv_3)
    ImageView iv_3;

    @FindId(R.id.ll_4)
    FrameLayout ll_4;
    @FindId(R.id.tv_4)
    TextView tv_4;
    @FindId(R.id.iv_4)
    ImageView iv_4;

    @FindId(R.id.ll_5)
    FrameLayout ll_5;
    @FindId(R.id.tv_5)
    TextView tv_5;
    @FindId(R.id.iv_5)
    ImageView iv_5;

    public IndexHolder(View view) {
      super();
      AutoFindId.findIdByView(this, view);
    }
  }

  /**
   * Loads the paper for the typeid, itemid and stype extras from the intent on a worker, then
   * posts message 0 on success or -1 on any exception. Offline, no progress dialog is shown and
   * nothing loads.
   */
  private void getExamBytype() {
    if (NetAide.isNetworkAvailable(context)) {
      G.showPd(context);
      TDUtils.execute(new Runnable() {
        @Override
        public void run() {
          try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Exam", "getExamBytype");
            args.put("uid", UserInfoSaver.getUid());
            args.put("typeid", getIntent().getStringExtra("typeid"));
            args.put("itemid", getIntent().getStringExtra("itemid"));
            args.put("stype", getIntent().getStringExtra("stype"));
            // A missing "data" object throws JSONException, which lands in the catch and posts -1.
            JSONObject json = new JSONObject(NetAide.getJSONByPara(args));
            // bean is written on the worker and read on the UI thread only after message 0
            // arrives.
            bean = MJsonUtils.getJsonBean(ShijuanBean.class, json.getJSONObject("data"));
            handler.sendEmptyMessage(0);
          } catch (Exception e) {
            handler.sendEmptyMessage(-1);
          }
          // Runs after both outcomes, so the progress dialog from G.showPd is always closed.
          G.dismissProgressDialogInThread();
        }
      });
    }
  }

  ShijuanBean bean;
  /**
   * Created with the no-arg constructor while the activity is built, so it uses the main looper
   * and its messages and posts run on the UI thread.
   */
  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Message 0 builds the whole exam UI from bean; -1 only shows a toast and leaves the drawer
      // and bottom bar in their layout state.
      switch (msg.what) {
        case 0:
          ll_bottom.setVisibility(View.VISIBLE);
          sliding.setVisibility(View.VISIBLE);
          tool_bar.setTitle(bean.title);
          // The paper title is set first, and stype "3" or "2" then replaces it with a fixed
          // title, the same rule initViews applies before loading.
          if (!G.isEmpty(getIntent().getStringExtra("stype")) && getIntent().getStringExtra("stype").equals("3")) {
            tool_bar.setTitle("收藏夹");
          }
          if (!G.isEmpty(getIntent().getStringExtra("stype")) && getIntent().getStringExtra("stype").equals("2")) {
            tool_bar.setTitle("错题本");
          }
          // The order matters: setHasAnswer must fill daanlist before setIndex colours cells from
          // it and before setDuiCuo counts from it, and setDuiCuoInfo shows those counts last.
          setTimu();
          setHasAnswer();
          setIndex();
          setDuiCuo();
          setBottomInfo();
          setDuiCuoInfo();
          break;
        case -1:
          G.toast(context, "没有获取到试卷，请稍后再试");
          break;
      }
    }
  };

  /**
   * Maps a question id back to its position by a linear scan. If no id matches it returns 0. For
   * ids [a, b, c] and "c" it returns 2.
   */
  final int getIndexByQuestionId(String questionId) {
    int retIndex = 0;
    // The loop does not stop at a match, so with repeated ids the last match decides which indexOf
    // is run; indexOf itself returns the first equal element.
    for (QuestionsBean bean2 : bean.questions){
      if(bean2.id.equals(questionId)){
        retIndex=bean.questions.indexOf(bean2);
      }
    }
    return retIndex;
  }

  /**
   * Running tallies shown in tv_duiti and tv_cuoti. They are seeded by setDuiCuo from restored
   * answers and raised by the receiver.
   */
  int errNums = 0;
  int rightNums = 0;

  /**
   * Also writes the 1-based position, e.g. index 4 of 20 questions shows "5/20".
   */
  protected void setDuiCuoInfo() {
    tv_duiti.setText(rightNums + "");
    tv_cuoti.setText(errNums + "");
    tv_all.setText((index + 1) + "/" + bean.questions.size());
  }

  /**
   * Seeds the counters from answers restored by setHasAnswer. Each question that matches a
   * daanlist entry through QuestionsBean.equals adds one right or one wrong.
   */
  protected void setDuiCuo() {
    if (!G.isListNullOrEmpty(bean.questions)) {
      for (QuestionsBean questionsbean : bean.questions) {
        if (!G.isListNullOrEmpty(daanlist)) {
          for (QuestionsBean daanqueslist : daanlist) {
            // The comparison is saved answer against correct answer, as in the receiver, but here
            // an empty correct answer is not treated specially.
            if (daanqueslist.equals(questionsbean)) {
              if (daanqueslist.userquestion.equals(questionsbean.questionanswer)) {
                rightNums++;
              } else {
                errNums++;
              }
            }
          }
        }
      }
    }
  }

  /**
   * Shows both collect buttons (bottom and top) in the state of the current question; bean and its
   * list are checked first because this also runs on every page change.
   */
  protected void setBottomInfo() {
    if (bean != null) {
      if (!G.isListNullOrEmpty(bean.questions)) {
        // Only 0 means not collected; any other value shows the collected icon and text.
        if (bean.questions.get(index).iscollect == 0) {
          tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc, 0, 0, 0);
          tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sc, 0, 0, 0);
          tv_shoucang.setText("收藏");
          tv_topshoucang.setText("收藏");
        } else {
          tv_shoucang.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_pic_place_collected, 0, 0, 0);
          tv_topshoucang.setCompoundDrawablesWithIntrinsicBounds(
              R.drawable.ic_pic_place_collected, 0, 0, 0);
          tv_shoucang.setText("已收藏");
          tv_topshoucang.setText("已收藏");
        }
      }
    }
  }

  /**
   * Builds the question-number grid, six numbers per row. For 14 questions it makes 3 rows, and
   * the last row shows questions 13 and 14 while cells 2 to 5 are invisible, keeping the columns
   * aligned.
   */
  protected void setIndex() {
    if (bean != null && !G.isListNullOrEmpty(bean.questions)) {
      int count = bean.questions.size();
      ll_index.removeAllViews();
      // 每行显示六个题号
      for (int i = 0; i < count; i = i + 6) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index, null);
        final IndexHolder holder = new IndexHolder(view);
        holder.tv_0.setText((i + 1) + "");
        QuestionsBean $bean = bean.questions.get(i);
        setIndexBg(holder.iv_0, $bean);
        holder.iv_0.setTag($bean.id);
        // Cells are added in question order, so ivList positions match question positions.
        ivList.add(holder.iv_0);
        // Cell 0 of a row is made visible only when it is the current question; otherwise it keeps
        // its layout visibility, while cells 1 to 5 are set on every pass.
        if (index == i) {
          holder.ll_0.setVisibility(View.VISIBLE);
        }
        if (i + 1 < count) {
          holder.ll_1.setVisibility(View.VISIBLE);
          holder.tv_1.setText((i + 2) + "");
          $bean = bean.questions.get(i + 1);
          setIndexBg(holder.iv_1, $bean);
          holder.iv_1.setTag($bean.id);
          ivList.add(holder.iv_1);
        } else {
          holder.ll_1.setVisibility(View.INVISIBLE);
        }
        if (i + 2 < count) {
          holder.ll_2.setVisibility(View.VISIBLE);
          holder.tv_2.setText((i + 3) + "");
          $bean = bean.questions.get(i + 2);
          setIndexBg(holder.iv_2, $bean);
          holder.iv_2.setTag($bean.id);
          ivList.add(holder.iv_2);
        } else {
          holder.ll_2.setVisibility(View.INVISIBLE);
        }
        if (i + 3 < count) {
          holder.ll_3.setVisibility(View.VISIBLE);
          holder.tv_3.setText((i + 4) + "");
          $bean = bean.questions.get(i + 3);
          holder.iv_3.setTag($bean.id);
          setIndexBg(holder.iv_3, $bean);
          ivList.add(holder.iv_3);
        } else {
          holder.ll_3.setVisibility(View.INVISIBLE);
        }
        if (i + 4 < count) {
          holder.ll_4.setVisibility(View.VISIBLE);
          holder.tv_4.setText((i + 5) + "");
          $bean = bean.questions.get(i + 4);
          setIndexBg(holder.iv_4, $bean);
          holder.iv_4.setTag($bean.id);
          ivList.add(holder.iv_4);
        } else {
          holder.ll_4.setVisibility(View.INVISIBLE);
        }
        if (i + 5 < count) {
          holder.ll_5.setVisibility(View.VISIBLE);
          holder.tv_5.setText((i + 6) + "");
          $bean = bean.questions.get(i + 5);
          setIndexBg(holder.iv_5, $bean);
          holder.iv_5.setTag($bean.id);
          ivList.add(holder.iv_5);
        } else {
          holder.ll_5.setVisibility(View.INVISIBLE);
        }
        // Each cell click looks up its question by tagged id and turns the pager to it; the page
        // change then updates index through onPageSelected.
        holder.iv_0.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_0.getTag();
            // This local index shadows the field; only vp.setCurrentItem passes it on.
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        holder.iv_1.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_1.getTag();
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        holder.iv_2.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_2.getTag();
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        holder.iv_3.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_3.getTag();
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        holder.iv_4.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_4.getTag();
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        holder.iv_5.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            String questionId = (String) holder.iv_5.getTag();
            int index = getIndexByQuestionId(questionId);
            vp.setCurrentItem(index);
            setCurrentIndexBg();
          }
        });
        ll_index.addView(view);
      }
    }
  }

  /**
   * Redraws the grid after a page change. Every cell whose question has no user answer goes back
   * to bg_index_r, and when the current question is unanswered its cell is then marked as current.
   */
  final void setCurrentIndexBg() {
    if (!G.isListNullOrEmpty(ivList)) {
      G.look("index=" + index);
      // Relies on ivList and bean.questions being in the same order, as built by setIndex.
      ImageView currentImg = ivList.get(index);
      // Answered cells are never repainted here, so the green and wrong colours set by setIndexBg
      // or refreshIndex stay.
      if (G.isEmpty(bean.questions.get(index).userquestion)) {
        for (ImageView iv : ivList) {
          String questionId = (String) iv.getTag();
          // The loop variable bean shadows the field only inside the loop body; the expression
          // bean.questions still reads the field.
          for (QuestionsBean bean : bean.questions) {
            if (G.isEmpty(bean.userquestion) && bean.id.equals(questionId)) {
              iv.setBackgroundResource(R.drawable.bg_index_r);
            }
          }
        }
        currentImg.setBackgroundResource(R.drawable.bg_current_index);
        return;
      }
      // When the current question is already answered, its cell keeps its result colour and only
      // unanswered cells are reset.
      for (ImageView iv : ivList) {
        String questionId = (String) iv.getTag();
        for (QuestionsBean bean : bean.questions) {
          if (G.isEmpty(bean.userquestion) && bean.id.equals(questionId)) {
            iv.setBackgroundResource(R.drawable.bg_index_r);
          }
        }
      }
    }
  }

  /**
   * 恢复已回答过的答案
   */
  final void setHasAnswer() {
    // Copies saved answers from the JSON object in bean.useranswer into daanlist and into the
    // matching questions' userquestion, so restored answers show in the grid and the counts.
    if (bean.useranswer != null && !G.isListNullOrEmpty(bean.questions)) {
      for (QuestionsBean bean : bean.questions) {
        try {
          // The whole useranswer string is parsed again for each question; a value that is not a
          // JSON object fails the cast.
          JSONTokener parser = new JSONTokener(this.bean.useranswer);
          JSONObject jobj = (JSONObject) parser.nextValue();
          // getString throws when the question id is missing, so unanswered questions are skipped
          // by the catch below rather than stopping the loop.
          String answer = jobj.getString(bean.id);
          if (!G.isEmpty(answer)) {
            QuestionsBean $answer = new QuestionsBean();
            $answer.id = bean.id;
            $answer.userquestion = answer;
            daanlist.add($answer);
            for (QuestionsBean questionsBean : this.bean.questions) {
              // Match by QuestionsBean.equals; the new bean carries only id and userquestion.
              if (questionsBean.equals($answer)) {
                questionsBean.userquestion = $answer.userquestion;
              }
            }
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Picks a grid colour for one question. With restored answers it paints green for correct and
   * bg_index_c for wrong, leaving unmatched cells as they are. With none, it paints current or
   * plain by position.
   */
  private void setIndexBg(ImageView imageView, QuestionsBean $bean) {
    // Once any answer is restored, the current-question highlight is not applied here;
    // setCurrentIndexBg adds it later on a page change.
    if (!G.isListNullOrEmpty(daanlist)) {
      int size = daanlist.size();
      for (int i = 0; i < size; i++) {
        if (daanlist.get(i).equals($bean)) {
          imageView.setBackgroundResource(
              $bean.questionanswer.equals(daanlist.get(i).userquestion) ? R.drawable.bg_index_g
                  : R.drawable.bg_index_c);
        }
      }
    } else if (!G.isListNullOrEmpty(bean.questions)) {
      int size = bean.questions.size();
      for (int i = 0; i < size; i++) {
        // Identity comparison is enough here because $bean comes from the same list.
        if (bean.questions.get(i) == $bean) {
          imageView.setBackgroundResource(i == index ? R.drawable.bg_current_index : R.drawable
              .bg_index_r);
        }
      }
    }
  }

  /**
   * Makes one TimuFragment per question in list order, so pager page n is question n. An empty or
   * null list gives an empty pager.
   */
  protected void setTimu() {
    List<Fragment> timus = new ArrayList<Fragment>();
    if (!G.isListNullOrEmpty(bean.questions)) {
      for (QuestionsBean questionsBean : bean.questions) {
        TimuFragment timuFragment = new TimuFragment().setCondition(questionsBean);
        timus.add(timuFragment);
      }
    }
    // The listener is added each time setTimu runs, so a second load would attach a second
    // listener.
    vp.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), timus));
    vp.addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int arg0) {

      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {

      }

      // Each page change hides the comment bar left open by a wrong answer, then syncs index, the
      // counter text, the grid highlight and the collect buttons.
      @Override
      public void onPageSelected(int arg0) {
        ll_comment.setVisibility(View.GONE);
        // index is the single shared position read by the receiver, collect, grid and counter
        // code; this is where paging updates it.
        index = arg0;
        tv_all.setText((index + 1) + "/" + bean.questions.size());
        setCurrentIndexBg();
        setBottomInfo();
      }
    });
  }

  /**
   * Back does not call super; setanswerjson decides whether to submit and then closes.
   */
  @Override
  public void onBackPressed() {
    setanswerjson();
  }

  /**
   * Collects every type 1 and type 3 question in doQueList into a JSON object of id to user
   * answer, then submits. With nothing in doQueList it just closes.
   */
  private void setanswerjson() {
    if (!G.isListNullOrEmpty(doQueList)) {
      try {
        int size = doQueList.size();
        JSONObject json = new JSONObject();
        for (int i = 0; i < size; i++) {
          // Other question types are left out of the JSON.
          if (doQueList.get(i).questiontype == 1 || doQueList.get(i).questiontype == 3) {
            json.put("" + doQueList.get(i).id, doQueList.get(i).userquestion);
          }
        }
        answerJson = json.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // Runs even if building the JSON failed, in which case answerJson keeps its earlier value,
      // possibly null.
      submitAnswer();
    } else {
      // super.finish() is used because finish() is overridden to route back here, and calling it
      // would loop.
      super.finish();
    }
  }

  /**
   * Posts answerJson for paper bean.id on a worker. It does not wait for the result: the activity
   * closes right away, and offline the answers are simply not sent.
   */
  private void submitAnswer() {
    if (NetAide.isNetworkAvailable(context)) {
      TDUtils.execute(new Runnable() {
        @Override
        public void run() {
          try {
            NetAide.HttpArgs args = new NetAide.HttpArgs("Exam", "postPracticeAnser");
            args.put("uid", UserInfoSaver.getUid());
            args.put("stid", bean.id);
            args.put("answer", answerJson);
            NetAide.getJSONByPara(args);
          } catch (Exception e) {
            G.toastInThread(context, "提交答案失败");
          }
        }
      });
    }
    // Runs whether or not the network is available.
    super.finish();
  }

  @Override
  public void onScrollStarted() {
  }

  /**
   * When the drawer finishes moving, an open drawer hides the dimming overlay and shows the
   * collect bar; a closed one shows the overlay and hides the bar.
   */
  @Override
  public void onScrollEnded() {
    if (sliding.isOpened()) {
      bg.setVisibility(View.GONE);
      bg.setAlpha(0);
      ll_collect.setVisibility(View.VISIBLE);
    } else {
      bg.setVisibility(View.VISIBLE);
      bg.setAlpha(200);
      ll_collect.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onDrawerOpened() {
  }

  @Override
  public void onDrawerClosed() {
  }

  /**
   * The receiver is registered here and removed in onDestroy, so answer broadcasts are handled for
   * the whole life of the activity.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_newexamine);
    // Registration comes before initViews and the fetch, so broadcasts can arrive before bean
    // exists.
    context.registerReceiver(receiver, new IntentFilter(DATI));
    initViews();
  }

  CommentDialogUtils mDialog;

  /**
   * Binds the views, sets up the toolbar and drawer listeners, starts the paper fetch and wires
   * the collect, comment and overlay clicks.
   */
  private void initViews() {
    // Must run first; every @FindId field is null until it has.
    AutoFindId.findId(context);
    setSupportActionBar(tool_bar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_qa_back);
    if (!G.isEmpty(getIntent().getStringExtra("stype")) && getIntent().getStringExtra("stype").equals("3")) {
      tool_bar.setTitle("收藏夹");
    }
    if (!G.isEmpty(getIntent().getStringExtra("stype")) && getIntent().getStringExtra("stype").equals("2")) {
      tool_bar.setTitle("错题本");
    }
    sliding.setOnDrawerOpenListener(this);
    sliding.setOnDrawerCloseListener(this);
    sliding.setOnDrawerScrollListener(this);
    // The load is asynchronous; the rest of the screen is built when handler gets message 0.
    getExamBytype();
    if (mDialog == null) {
      mDialog = new CommentDialogUtils(context, true);
    }
    tv_topshoucang.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        doCollectorNot();
      }
    });
    // Opens the shared comment dialog for the current page's fragment.
    ll_comment.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        ((TimuFragment) ((CommonFragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem())).recomid = null; // a comment on the question, not a reply
        if (mDialog != null) {
          mDialog.show();
        }
      }
    });
    // Tapping the overlay hides the keyboard, closes the drawer and hides the overlay.
    bg.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        G.closeKeyboard(context);
        sliding.close();
        bg.setVisibility(View.GONE);
        bg.setAlpha(0);
      }
    });
  }

  /**
   * Pairs with the registerReceiver call in onCreate so the receiver does not outlive the
   * activity.
   */
  @Override
  protected void onDestroy() {
    context.unregisterReceiver(receiver);
    super.onDestroy();
  }

  /**
   * Repaints grid cells for questions in doQueList, green when the user answer equals the correct
   * answer and bg_index_c otherwise; other cells are left as they are.
   */
  protected void refreshIndex() {
    for (ImageView iv : ivList) {
      if (!G.isListNullOrEmpty(doQueList)) {
        for (QuestionsBean questionsbean : doQueList) {
          // The cell tag holds the question id set in setIndex, which ties a cell to its question.
          if (questionsbean.id.equals((String) iv.getTag())) {
            iv.setBackgroundResource(questionsbean.questionanswer.equals(questionsbean.userquestion)
                ? R.drawable.bg_index_g : R.drawable.bg_index_c);
          }
        }
      }
    }
  }

  /**
   * Exposes the shared position, which the receiver, collect and paging code all read and write.
   */
  public int getCurrentIndex() {
    return index;
  }

  public CommentDialogUtils getmDialog() {
    return mDialog;
  }

  /**
   * Every finish, not just back, goes through answer submission; setanswerjson ends with
   * super.finish().
   */
  public void finish() {
    setanswerjson();
  }

  /**
   * Position of the current question, 0-based, shared across the class; it starts at the first
   * page.
   */
  int index = 0;
}
