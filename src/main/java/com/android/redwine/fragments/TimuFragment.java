/*
 * Shows one exam question as the header of a comment list, records the user's answer, marks
 * options right or wrong, and loads and posts the question's comments. initHeadView reads the
 * QuestionsBean stored by setCondition, fills the option rows and wires their clicks. A click
 * writes the pick into userquestion, keeps the bean in doQueList (the hosting
 * NewExamimeTestActivity's list) and calls setFrontImage to mark rows. A wrong answer triggers
 * getCommentData, whose worker thread hands pages back through handler to the adapter, the
 * load-more helper and the featured block. Replies and praises go through the activity's shared
 * comment dialog, postComment and zan.
 */
package com.android.redwine.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.activitys.xuetang.NewExamimeTestActivity;
import com.android.redwine.adapter.Test_CommentAdapter;
import com.android.redwine.adapter.Test_CommentAdapter.OnChildItemClickListener;
import com.android.redwine.beans.QuestionsBean;
import com.android.redwine.beans.ZhangjieCommentBean;
import com.android.redwine.constans.BitmapPauseLoadOSL;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.CommonRequest.PraiseLinstener;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.ListViewBottomMoreHelper;
import com.android.redwine.utils.ListViewBottomMoreHelper.OnBottomRefreshListener;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance shows one question. The hosting activity must be a NewExamimeTestActivity, since
 * onCreateView casts to it to get the shared answer list and comment dialog.
 */
public class TimuFragment extends BaseFragment{

	/**
	 * Root view cached across onCreateView calls, so the list, header and listeners are built only
	 * on the first call and reused when the view is requested again.
	 */
	private View convertView;
	/**
	 * Intent actions for the two receivers registered in onCreateView and unregistered in
	 * onDestroy; both receivers have empty bodies.
	 */
	public static final String show_comment_dialog = "com.show.comment.dialog";
	public static final String close_comment_dialog = "com.show.comment.close";
	
	/**
	 * Question shown in the header, read back from the arguments on each initHeadView call.
	 */
	private QuestionsBean bean;
	/**
	 * Answered questions. onCreateView swaps this for the activity's own list, so picks made here
	 * are shared with the activity and its other pages.
	 */
	public List<QuestionsBean> doQueList = new ArrayList<QuestionsBean>();

	private ListView mListView;
	private TopViewHolder vh;
	/**
	 * mList holds the last page handed to handleMessage. bestList holds the featured comments,
	 * written by the worker thread before message 4 is sent.
	 */
	List<ZhangjieCommentBean> mList, bestList;
	Test_CommentAdapter adapter;
	/**
	 * Bottom load-more control; its refresh stays disabled until a non-empty first page arrives.
	 */
	ListViewBottomMoreHelper helper;
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};
	private BroadcastReceiver closereceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Builds everything once; later calls return the cached list unchanged.
		if (convertView == null) {
			mListView = new ListView(getActivity());
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			mListView.setLayoutParams(params);
			// setUpRefreshListView assigns a new ListView to mListView, so the helper, header and
			// adapter below attach to that list, and it is the one returned.
			setUpRefreshListView();
			initLoadMoreHelper();
			// initHeadView needs mListView and the helper to be set up first, since it adds the
			// header to this list.
			initHeadView();
			convertView = mListView;
			
			// The cast fails for any other host activity.
			NewExamimeTestActivity activity = (NewExamimeTestActivity)getActivity();
			doQueList = activity.doQueList;
			mDialog = activity.getmDialog();
			// On OK the text becomes mComment, and postComment sends it with the current recomid. The
			// activity has one dialog for all questions: it calls back the pager's current page.
			okDo = new CommentDialogUtils.DialogOKDo(){
				@Override
				public void okIsClicked(String mess, String nickName) {
					mComment = mess;
					postComment();
					// Toggles the soft keyboard once the dialog text has been taken.
					InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
					im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
				}
			};
			// A page built off screen waits for setUserVisibleHint, so the dialog's callback is
			// not taken by a page the user cannot see.
			if (getUserVisibleHint()) {
				mDialog.setOkCallBack(okDo);
			}
			// Starts empty; pages arrive through handler. The last argument tells whether the
			// featured list is still unloaded when the adapter is made.
			adapter = new Test_CommentAdapter(new ArrayList<ZhangjieCommentBean>(), context, bestList==null);
			mListView.setAdapter(adapter);
			adapter.setOnChildItemClickListener(new OnChildItemClickListener() {
				@Override
				public void onClick(View view, final ZhangjieCommentBean bean) {
					switch (view.getId()) {
					// Reply: recomid ties the next posted comment to this one, and the OK callback
					// then fills mComment with the typed text.
					case R.id.iv_huifu:
						if(!UserInfoSaver.isLogin()){
							G.startActivity(context, LoginV2Activity.class);
							return;
						}
						recomid = bean.id;
						mComment = null;
						mDialog.show();
						break;
					case R.id.tv_zan:
						if(!UserInfoSaver.isLogin()){
							G.startActivity(context, LoginV2Activity.class);
							return;
						}
						final TextView tv = (TextView)view.findViewById(R.id.tv_zan);
						zan(bean.id, new PraiseLinstener() {
							@Override
							public void startPraise() {
								// Only the text view changes and bean.zanum stays as it was, so
								// the count shown is zanum plus one (4 shows as 5). The view is
								// disabled to block a second praise.
								setTextViewRightDrawable(tv, R.drawable.icon_ku_pryaise);
								String s = ""+(Integer.parseInt(bean.zanum)+1);
								tv.setText(s);
								tv.setEnabled(false);
							}
							@Override
							public void praiseSuccess() {
								
							}
							@Override
							public void praiseFinish() {
								setTextViewRightDrawable(tv, R.drawable.icon_ku_pryaise);
							}
							@Override
							public void cancelPraiseSuccess() {
							}
						});
						break;
					}
				}
			});
			// Registered only when the view is first built. onDestroy unregisters both, so it
			// expects this branch to have run.
			context.registerReceiver(receiver, new IntentFilter(show_comment_dialog));
			context.registerReceiver(closereceiver, new IntentFilter(close_comment_dialog));
		}
		return convertView;
	}
	
	/**
	 * Hands the shared dialog's OK callback to whichever page becomes visible, so a posted comment
	 * goes to that page's queid. mDialog is null until onCreateView has run, and then nothing
	 * changes.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mDialog != null) {
			mDialog.setOkCallBack(okDo);
		}
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(receiver);
		context.unregisterReceiver(closereceiver);
		super.onDestroy();
	}
	
	/**
	 * Stores the question in the arguments under "que" and returns this for chaining. Arguments
	 * are kept by the fragment framework when the fragment is re-created.
	 */
	public TimuFragment setCondition(QuestionsBean bean) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("que", bean);
		setArguments(bundle);
		return this;
	}
	/**
	 * Returns null when no arguments were set; initHeadView then leaves the header empty.
	 */
	private QuestionsBean getCondition() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			return (QuestionsBean) bundle.getSerializable("que");
		}
		return null;
	}

	private void initHeadView() {
		// The header is inflated and added once; later calls only refill it from the arguments.
		if (mListView.getHeaderViewsCount() == 0) {
			View view = LayoutInflater.from(context).inflate(R.layout.fragment_test_buttom, null);
			// Tapping the header closes the shared comment dialog.
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mDialog != null) {
						mDialog.close();
					}
				}
			});
			vh = new TopViewHolder(view);
			mListView.addHeaderView(view);
		}
		bean = getCondition();
		G.look("getCondition=="+ (bean != null ? bean.id : null));
		if (bean != null) {
			// queid is the dataid sent with every comment request and post.
			queid = bean.id;
			String type = "";
			Drawable dra = null;
			// questiontype 1 and 2 pick the single-choice and multiple-choice labels; every other
			// value gets the judgement label.
			if (bean.questiontype == 1) {
				type = "单选题";
				dra = context.getResources().getDrawable(R.drawable.icon_danxuan);
			} else if (bean.questiontype == 2) {
				type = "多选题";
				dra = context.getResources().getDrawable(R.drawable.icon_mutilselect);
			}  else {
				type = "判断题";
				dra = context.getResources().getDrawable(R.drawable.icon_panduan);
			}
			
			final QuestionsBean qb = bean;
			
			// The label and the question are joined by a space. The ImageSpan over chars 0 to
			// type.length() draws the icon in place of the label text: for a three-character label
			// the span covers chars 0 to 2, the space is at 3 and the question starts at 4.
			String s = type+"\u0020"+bean.question;
			SpannableString spStr = new SpannableString(s);
			int w = dra.getIntrinsicWidth();
			int h = dra.getIntrinsicHeight();
			// ImageSpan needs bounds to be set. The height is stretched to 1.5 times the intrinsic
			// height, so 40 px becomes 60.
			dra.setBounds(0, 0, w, (int) (h * 1.5));
			ImageSpan span = new ImageSpan(dra, ImageSpan.ALIGN_BASELINE);
			spStr.setSpan(span, 0, type.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.tv_title.setText(spStr);
			// The image view is only shown or hidden here; no image is loaded into it.
			if(G.isEmpty(bean.questionext)){
				vh.iv_image.setVisibility(View.GONE);
			}else{
				vh.iv_image.setVisibility(View.VISIBLE);
			}
			// With no options, the method returns before any option row gets a click listener.
			if (G.isListNullOrEmpty(bean.questionselect)) {
				return;
			}
			int len = bean.questionselect.size();
			if (len == 0) {
				vh.ll_selectquestion.setVisibility(View.GONE);
			} else {
				vh.ll_selectquestion.setVisibility(View.VISIBLE);
				// Each branch shows the first len rows, fills their text and calls setFrontImage
				// for each row, so a question already in doQueList shows its marks again. More
				// than seven options fill no rows, since the holder has seven.
				if (len == 1) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					setFrontImage(vh, bean, 0);
				}
				if (len == 2) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.GONE);
					vh.ll_answer3.setVisibility(View.GONE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
				}
				if (len == 3) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					vh.tvanswer2.setText(bean.questionselect.get(2));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
					setFrontImage(vh, bean, 2);
				}
				if (len == 4) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.VISIBLE);
					vh.ll_answer3.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					vh.tvanswer2.setText(bean.questionselect.get(2));
					vh.tvanswer3.setText(bean.questionselect.get(3));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
					setFrontImage(vh, bean, 2);
					setFrontImage(vh, bean, 3);
				}
				if (len == 5) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.VISIBLE);
					vh.ll_answer3.setVisibility(View.VISIBLE);
					vh.ll_answer4.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					vh.tvanswer2.setText(bean.questionselect.get(2));
					vh.tvanswer3.setText(bean.questionselect.get(3));
					vh.tvanswer4.setText(bean.questionselect.get(4));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
					setFrontImage(vh, bean, 2);
					setFrontImage(vh, bean, 3);
					setFrontImage(vh, bean, 4);
				}
				if (len == 6) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.VISIBLE);
					vh.ll_answer3.setVisibility(View.VISIBLE);
					vh.ll_answer4.setVisibility(View.VISIBLE);
					vh.ll_answer5.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					vh.tvanswer2.setText(bean.questionselect.get(2));
					vh.tvanswer3.setText(bean.questionselect.get(3));
					vh.tvanswer4.setText(bean.questionselect.get(4));
					vh.tvanswer5.setText(bean.questionselect.get(5));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
					setFrontImage(vh, bean, 2);
					setFrontImage(vh, bean, 3);
					setFrontImage(vh, bean, 4);
					setFrontImage(vh, bean, 5);
				}
				if (len == 7) {
					vh.ll_answer0.setVisibility(View.VISIBLE);
					vh.ll_answer1.setVisibility(View.VISIBLE);
					vh.ll_answer2.setVisibility(View.VISIBLE);
					vh.ll_answer3.setVisibility(View.VISIBLE);
					vh.ll_answer4.setVisibility(View.VISIBLE);
					vh.ll_answer5.setVisibility(View.VISIBLE);
					vh.ll_answer6.setVisibility(View.VISIBLE);
					vh.tvanswer0.setText(bean.questionselect.get(0));
					vh.tvanswer1.setText(bean.questionselect.get(1));
					vh.tvanswer2.setText(bean.questionselect.get(2));
					vh.tvanswer3.setText(bean.questionselect.get(3));
					vh.tvanswer4.setText(bean.questionselect.get(4));
					vh.tvanswer5.setText(bean.questionselect.get(5));
					vh.tvanswer6.setText(bean.questionselect.get(6));
					setFrontImage(vh, bean, 0);
					setFrontImage(vh, bean, 1);
					setFrontImage(vh, bean, 2);
					setFrontImage(vh, bean, 3);
					setFrontImage(vh, bean, 4);
					setFrontImage(vh, bean, 5);
					setFrontImage(vh, bean, 6);
				}
			}
			// vh1 and qb are final copies for the listeners to capture.
			final TopViewHolder vh1 = this.vh;
			// Row clicks: single choice locks all seven rows and stores one letter. Multiple
			// choice locks only the tapped row and adds its letter through setDuoxuan. The
			// judgement branch behaves like single choice. Each stored pick is then marked by
			// setFrontImage.
			vh1.ll_answer0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "A";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 0);
						// Broadcasts the answered bean under com.android.answer; multiple-choice
						// picks are not broadcast.
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else if (qb.questiontype == 2) {
						vh1.ll_answer0.setClickable(false);
						setDuoxuan(qb, 0);
						setFrontImage(vh1, qb, 0);
					} else {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "A";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 0);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					}
				}
			});
			vh1.ll_answer1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "B";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 1);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else if (qb.questiontype == 2) {
						vh1.ll_answer1.setClickable(false);
						setDuoxuan(qb, 1);
						setFrontImage(vh1, qb, 1);
					} else {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "B";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						// Position 0 is passed for a judgement tap on row 1 as well. For type 3,
						// setFrontImage reads userquestion rather than the position, so B is still
						// judged.
						setFrontImage(vh1, qb, 0);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					}
				}
			});
			vh1.ll_answer2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Row 2 handles only types 1 and 2; a tap on a question of another type does
					// nothing.
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "C";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 2);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else if (qb.questiontype == 2) {
						vh1.ll_answer2.setClickable(false);
						setDuoxuan(qb, 2);
						setFrontImage(vh1, qb, 2);
					}
				}
			});
			vh1.ll_answer3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "D";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 3);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else {
						// Rows 3 to 6 treat every type other than 1 as multiple choice.
						vh1.ll_answer3.setClickable(false);
						setDuoxuan(qb, 3);
						setFrontImage(vh1, qb, 3);
					}
				}
			});
			vh1.ll_answer4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "E";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 4);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else {
						vh1.ll_answer4.setClickable(false);
						setDuoxuan(qb, 4);
						setFrontImage(vh1, qb, 4);
					}
				}
			});
			vh1.ll_answer5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "F";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 5);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else {
						setDuoxuan(qb, 5);
						vh1.ll_answer5.setClickable(false);
						setFrontImage(vh1, qb, 5);
					}
				}
			});
			vh1.ll_answer6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (qb.questiontype == 1) {
						vh1.ll_answer0.setClickable(false);
						vh1.ll_answer1.setClickable(false);
						vh1.ll_answer2.setClickable(false);
						vh1.ll_answer3.setClickable(false);
						vh1.ll_answer4.setClickable(false);
						vh1.ll_answer5.setClickable(false);
						vh1.ll_answer6.setClickable(false);
						qb.userquestion = "G";
						if (!doQueList.contains(qb)) {
							doQueList.add(qb);
						}
						setFrontImage(vh1, qb, 6);
						context.sendBroadcast(new Intent("com.android.answer").putExtra("qb", qb));
					} else {
						vh1.ll_answer6.setClickable(false);
						setDuoxuan(qb, 6);
						setFrontImage(vh1, qb, 6);
					}
				}
			});
		}
	}
	
	/**
	 * Returns a new array one longer than a, with n inserted after the rightmost element it
	 * exceeds, so an ascending a stays ascending. Example: n=1, a={0,2}. At i=1, 1>2 fails; at
	 * i=0, 1>0 passes, giving {0,1,2}. An n equal to an element lands before it: n=2, a={0,2}
	 * gives {0,2,2}.
	 */
	public static int[] addsum(int n, int a[]){
        // 定义一个长度+1的数组
        int b[] = new int[a.length + 1];
        // 首先判断n和a最后一个元素的大小
        for (int i = a.length - 1; i >= -1; i--) {
            // i == -1: n is smaller than every element, so it goes first
            if (i < 0 || n > a[i]) {
                b[i + 1] = n;
                // 把比n小的复制到b中
                for (int j = 0; j <= i; j++) {
                    b[j] = a[j];
                }
                // 把比n大的位置+1赋值b
                for (int m = i + 2; m < b.length; m++) {
                    b[m] = a[m - 1];
                }
                // 直接跳出for
                break;
            }
        }
        return b;
    }

	/**
	 * Last comment page requested. onRefresh pre-increments it and postComment resets it to 1.
	 */
	int curPage = 1;
	/**
	 * A page shorter than this ends paging in handleMessage.
	 */
	final private int PAGE_SIZE = 10;
	/**
	 * Fetches one page of comments for queid on a TDUtils thread and reports through handler: -1
	 * for an error, 2 for a first page (replace), 3 for a later page (append) and 4 for the
	 * featured list. Status 9999 and a failed comment page count as an error (a failed featured
	 * list sends nothing). Without network the error message is sent at once.
	 */
	final void getCommentData(final int pageindex, final int is_best) {
		if  (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable(){
				@Override
				public void run() {
					// from and ctype are fixed codes. dataid is the question, and is_best selects
					// the featured list (1) or plain comments (0).
					HttpArgs ha = new HttpArgs("Study", "getCommentList");
					ha.put("from", "2");
					ha.put("uid", UserInfoSaver.getUid());
					ha.put("dataid", queid);
					ha.put("ctype", "1");
					ha.put("is_best", is_best + "");
					ha.put("pagenum", pageindex + "");
					ha.put("pagesize", PAGE_SIZE + "");
					try {
						String json = NetAide.getJSONByPara(ha);
						JSONResult jr = new JSONResult(json);
						if (jr.getStatus() == 9999) {
							handler.sendEmptyMessage(err);
						} else {
							if (is_best == 1) {
								// bestList is written on the worker thread and read later in
								// handleMessage; a page of mList comes in the message itself.
								bestList = MJsonUtils.getCommonList(ZhangjieCommentBean.class,json);
								handler.sendEmptyMessage(4);
							} else {
								// Page 1 goes out as message 2, so the adapter's data is replaced;
								// any other page goes out as 3 and is appended.
								handler.obtainMessage(pageindex == 1 ? 2 : 3,
										MJsonUtils.getCommonList(ZhangjieCommentBean.class,json)).sendToTarget();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (is_best == 0) {
							handler.sendEmptyMessage(err);
						}
					}
				}
			});
		}else {
			handler.sendEmptyMessage(err);
		}
	}
	
	
	private void initLoadMoreHelper() {
		helper = new ListViewBottomMoreHelper(mListView, null, R.layout.circle_comment_item_comment_divider_bottom2);
		helper.addOnScrollListener(new BitmapPauseLoadOSL());
		helper.setOnBottomRefresh(new OnBottomRefreshListener() {
			@Override
			public void onRefresh() {
				// The counter moves before the request, so an error leaves curPage advanced.
				getCommentData(++curPage, 0);
			}
		});
		helper.init();		
		// Disabled from the start; message 2 enables it once a first page is non-empty.
		helper.disableRefresh();
	}
	
	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that constructs
	 * the fragment and runs handleMessage there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case err:
				helper.disableRefresh();
				break;
			// Example: 10 comments are shown and load-more stays enabled. 7 comments are shown,
			// then load-more is disabled. 0 comments leave the adapter unchanged and still disable
			// load-more.
			case 2:
				mList = (List<ZhangjieCommentBean>) msg.obj;
				G.look("mList="+mList.size());
				if (!G.isListNullOrEmpty(mList)) {
					adapter.setNewData(mList);
					helper.onRefreshCompleteBeta();
					helper.enableRefresh();
				}
				if (mList.size() < PAGE_SIZE) {// 没有更多了
					helper.disableRefresh();
				}
				break;
			// Appends even an empty page, then disables load-more when fewer than PAGE_SIZE
			// comments arrive.
			case 3:
				mList = (List<ZhangjieCommentBean>) msg.obj;
				adapter.addData(mList);
				helper.onRefreshCompleteBeta();
				helper.enableRefresh();
				if (mList.size() < PAGE_SIZE) {// 没有更多了
					helper.disableRefresh();
				}
				break;
			// bestList was set on the worker thread before this message was sent.
			case 4:
				setJinghuaComment();
				break;
			}
		}
	};

	/**
	 * Shows at most two featured comments in the header's comment block, clearing it first so
	 * repeated loads replace the rows rather than pile them up.
	 */
	protected void setJinghuaComment() {
		if (G.isListNullOrEmpty(bestList)) {
			return;
		}
		int len = bestList.size();
		// Caps len at 2: 5 featured comments show 2, and 1 shows 1.
		if (len > 2) {
			len = 2;
		} else {
			len = bestList.size();
		}
		vh.ll_comment_list.removeAllViews();
		for (int i = 0; i < len; i++) {
			final ZhangjieCommentBean bean = bestList.get(i);
			View jinghuaView = LayoutInflater.from(context).inflate(R.layout.timu_list_item, null);
			final BestItemViewHolder holder = new BestItemViewHolder(jinghuaView);
			NetAide.setAsyncImage(holder.iv_head, bean.avatar_image);
			holder.tv_commentnums.setVisibility(View.GONE);
			// Only the first item shows the title row, so the block has one heading.
			holder.rl_title.setVisibility(i==0?View.VISIBLE:View.GONE);
			holder.tv_jinghua.setVisibility(View.VISIBLE);//精华
			holder.tv_name.setText(bean.nickname);
			holder.tv_date.setText(bean.addtime);
			// A count of "0" is shown as empty text.
			holder.tv_zan.setText(bean.zanum.equals("0") ? "" : bean.zanum);
			holder.tv_content.setText(bean.message);
			holder.iv_huifu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!UserInfoSaver.isLogin()){
						G.startActivity(context, LoginV2Activity.class);
						return;
					}
					// As in the list's reply button, the next posted comment answers this one.
					recomid = bean.id;
					mComment = null;
					if (mDialog != null) {
						mDialog.show();
					}
				}
			});
			holder.tv_zan.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here praiseSuccess sets the praised icon, and startPraise has already set it
					// and bumped the shown count.
					zan(bean.id, new PraiseLinstener() {
						@Override
						public void startPraise() {
							setTextViewRightDrawable(holder.tv_zan, R.drawable.icon_ku_pryaise);
							String s = ""+(Integer.parseInt(bean.zanum)+1);
							holder.tv_zan.setText(s);
							holder.tv_zan.setEnabled(false);
						}
						@Override
						public void praiseSuccess() {
							setTextViewRightDrawable(holder.tv_zan, R.drawable.icon_ku_pryaise);
						}
						
						@Override
						public void praiseFinish() {
							
						}
						@Override
						public void cancelPraiseSuccess() {
							
						}
					});
				}
			});
			vh.ll_comment_list.addView(jinghuaView);
		}
	}
	
	/**
	 * The activity's single comment dialog, shared by all question pages.
	 */
	CommentDialogUtils mDialog;
	CommentDialogUtils.DialogOKDo okDo;
	/**
	 * Message code for a failed load; handleMessage only disables load-more for it.
	 */
	final private int err = -1;
	/**
	 * Text to post, set by the dialog's OK callback just before postComment.
	 */
	String mComment;
	String queid;
	/**
	 * Id of the comment being replied to, sent as recomid; the reply buttons set it.
	 */
	public String recomid;
	
	final void postComment() {
		// Without network nothing is sent and no message is shown.
		if  (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					HttpArgs ha = new HttpArgs("Study", "postComment");
					ha.put("from", "2");
					ha.put("uid", UserInfoSaver.getUid());
					ha.put("dataid", queid);
					// mComment and recomid are read when the worker runs, not when postComment is
					// called.
					ha.put("recomid", recomid);
					ha.put("ctype", "1");
					ha.put("content", mComment);
					try {
						String json = NetAide.getJSONByPara(ha);
						JSONResult jr = new JSONResult(json);
						if (jr.isSuccess()) {
							// A successful post reloads from page 1, which arrives as message 2
							// and replaces the list, so the new comment can appear.
							curPage = 1;
							getCommentData(curPage, 0);
						} else {
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						G.toastInThread(context, "发表失败");
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * startPraise runs on the calling thread before the request. praiseSuccess is posted through
	 * G.post, only on success. praiseFinish is posted through G.post after every attempt. Without
	 * network startPraise is skipped and praiseFinish runs after 500 ms.
	 */
	final void zan(final String comid, final PraiseLinstener linstener) {
		if  (NetAide.isNetworkAvailable(context)) {
			linstener.startPraise();
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					HttpArgs ha = new HttpArgs("Study", "dodigg");
					ha.put("from", "2");
					ha.put("uid", UserInfoSaver.getUid());
					ha.put("comid", comid);
					try {
						String json = NetAide.getJSONByPara(ha);
						JSONResult jr = new JSONResult(json);
						if (jr.isSuccess()) {
							G.post(new Runnable() {
								@Override
								public void run() {
									linstener.praiseSuccess();
								}
							});
						} else {
							G.toastInThread(context, jr.getMsg());
						}
					} catch (Exception e) {
						e.printStackTrace();
						G.toastInThread(context, "操作失败");
					}
					// Runs after both success and failure.
					G.post(new Runnable() {
						@Override
						public void run() {
							linstener.praiseFinish();
						}
					});
				}
			});
		} else {
			G.postDelayed(new Runnable() {
				@Override
				public void run() {
					linstener.praiseFinish();
				}
			}, 500L);
		}
	}

	/**
	 * setCompoundDrawables draws nothing without bounds, so bounds are set to the drawable's
	 * minimum size. The drawable goes on the right, and any left, top or bottom drawable is
	 * cleared.
	 */
	final void setTextViewRightDrawable(TextView tv, int drawableId) {
		Drawable drawable = context.getApplicationContext().getResources().getDrawable(drawableId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		tv.setCompoundDrawables(null, null, drawable, null);
	}
	
	static final class BestItemViewHolder {
		@FindId(R.id.iv_head)
		RoundImageView iv_head;
		@FindId(R.id.rl_title)
		RelativeLayout rl_title;
		@FindId(R.id.tv_commentnums)
		TextView tv_commentnums;
		@FindId(R.id.tv_jinghua)
		TextView tv_jinghua;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_date)
		TextView tv_date;
		@FindId(R.id.iv_huifu)
		ImageView iv_huifu;
		@FindId(R.id.tv_zan)
		TextView tv_zan;
		@FindId(R.id.tv_content)
		TextView tv_content;
		@FindId(R.id.tv_nametext)
		private TextView tv_nametext;
		@FindId(R.id.ll_huifu)
		private LinearLayout ll_huifu;
		@FindId(R.id.hui_comment_list)
		private LinearLayout hui_comment_list;

		public BestItemViewHolder(View findviewroot) {
			AutoFindId.findIdByView(this, findviewroot);
		}
	}

	/**
	 * Binds the header: title, image, seven option rows with their text and mark icons, the
	 * explanation row and the featured comment block.
	 */
	class TopViewHolder {
		@FindId(R.id.ll_selectquestion)
		LinearLayout ll_selectquestion;

		@FindId(R.id.ll_comment_list)
		LinearLayout ll_comment_list;

		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.iv_image)
		ImageView iv_image;
		@FindId(R.id.tvanswer_0)
		TextView tvanswer0;
		@FindId(R.id.tvanswer_1)
		TextView tvanswer1;
		@FindId(R.id.tvanswer_2)
		TextView tvanswer2;
		@FindId(R.id.tvanswer_3)
		TextView tvanswer3;
		@FindId(R.id.tvanswer_4)
		TextView tvanswer4;
		@FindId(R.id.tvanswer_5)
		TextView tvanswer5;
		@FindId(R.id.tvanswer_6)
		TextView tvanswer6;

		@FindId(R.id.ll_answer_0)
		LinearLayout ll_answer0;
		@FindId(R.id.ll_answer_1)
		LinearLayout ll_answer1;
		@FindId(R.id.ll_answer_2)
		LinearLayout ll_answer2;
		@FindId(R.id.ll_answer_3)
		LinearLayout ll_answer3;
		@FindId(R.id.ll_answer_4)
		LinearLayout ll_answer4;
		@FindId(R.id.ll_answer_5)
		LinearLayout ll_answer5;
		@FindId(R.id.ll_answer_6)
		LinearLayout ll_answer6;

		@FindId(R.id.iv_answer_0)
		ImageView iv_answer0;
		@FindId(R.id.iv_answer_1)
		ImageView iv_answer1;
		@FindId(R.id.iv_answer_2)
		ImageView iv_answer2;
		@FindId(R.id.iv_answer_3)
		ImageView iv_answer3;
		@FindId(R.id.iv_answer_4)
		ImageView iv_answer4;
		@FindId(R.id.iv_answer_5)
		ImageView iv_answer5;
		@FindId(R.id.iv_answer_6)
		ImageView iv_answer6;

		@FindId(R.id.ll_xiangjie)
		LinearLayout ll_xiangjie;
		@FindId(R.id.tv_answerdetail)
		TextView tv_answerdetail;

		public TopViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
	}
	
	/**
	 * Replaces mListView with a new list. A divider height of 0 hides the gray divider set on it.
	 */
	private void setUpRefreshListView() {
		mListView = new ListView(context);
		mListView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		C.setListViewStyle(mListView);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setDivider(new ColorDrawable(RUtils.getColor(
				mListView.getContext(), R.color.gray)));
		mListView.setDividerHeight(0);
	}
	/**
	 * Option indices 0 to 6 for letters A to G, matching the holder's seven rows.
	 */
	final private int POSITION_A = 0, POSITION_B = 1, POSITION_C = 2,
			POSITION_D = 3, POSITION_E = 4, POSITION_F = 5, POSITION_G = 6;
	/**
	 * Any string other than A to F maps to 6 (G), including null or a comma list. For example, "C"
	 * gives 2.
	 */
	private int changeABCDto0123(String result) {
		if ("A".equals(result)) {
			return POSITION_A;
		} else if ("B".equals(result)) {
			return POSITION_B;
		} else if ("C".equals(result)) {
			return POSITION_C;
		} else if ("D".equals(result)) {
			return POSITION_D;
		} else if ("E".equals(result)) {
			return POSITION_E;
		}else if ("F".equals(result)) {
			return POSITION_F;
		} else {
			return POSITION_G;
		}
	}
	/**
	 * Indices outside 0 to 6 give an empty string.
	 */
	private String change1234toABCD(int position) {
		String result = "";
		switch (position) {
		case POSITION_A:
			result = "A";
			break;
		case POSITION_B:
			result = "B";
			break;
		case POSITION_C:
			result = "C";
			break;
		case POSITION_D:
			result = "D";
			break;
		case POSITION_E:
			result = "E";
			break;
		case POSITION_F:
			result = "F";
			break;
		case POSITION_G:
			result = "G";
			break;
		}
		return result;
	}
	
	/**
	 * Adds the option at position to qb.userquestion, a comma-separated letter list kept in A-to-G
	 * order, then makes sure doQueList holds qb. Picking a letter already present changes nothing.
	 */
	final void setDuoxuan(final QuestionsBean qb, int position) {
		if (qb != null && !G.isEmpty(qb.userquestion) && ("," + qb.userquestion + ",").contains("," + change1234toABCD(position) + ",")) {
			return;
		}
		// Cases: an empty list becomes one letter, one letter becomes two in order, and a longer
		// list is split, merged with addsum and rebuilt.
		if (qb != null && G.isEmpty(qb.userquestion)) {
			qb.userquestion = change1234toABCD(position);
		} else if (!G.isEmpty(qb.userquestion) && qb.userquestion.indexOf(",") == -1) {
			int size = changeABCDto0123(qb.userquestion);
			// Example: "C" plus position 0 gives "A,C"; "A" plus position 2 gives "A,C".
			if (size < position) { // 如果用户选择大于当前size，在size后面添加新的元素，否则添加在size前面
				qb.userquestion += "," + change1234toABCD(position);
			} else {
				String str = qb.userquestion;
				qb.userquestion = null;
				qb.userquestion = change1234toABCD(position) + "," + str;
			}
		} else if (qb.userquestion.indexOf(",") != -1) {
			// Example: "A,C" plus position 1 splits to {0,2}, addsum gives {0,1,2}, and the
			// rebuilt string is "A,B,C".
			String questionresults[] = qb.userquestion.split(",");
			if (questionresults != null && questionresults.length != 0) {
				int r[] = new int[questionresults.length];
				for (int i = 0; i < questionresults.length; i++) {
					int j = changeABCDto0123(questionresults[i]);
					r[i] = j;
				}
				r = addsum(position, r);
				qb.userquestion = "";
				for (int x : r) {
					G.look("a=" + x);
					String str = change1234toABCD(x);
					qb.userquestion = G.isEmpty(qb.userquestion) ? str
							: qb.userquestion + "," + str;
				}
			}
		}
		// An entry equal to qb is replaced by qb itself, so the list holds this instance.
		if (!doQueList.contains(qb)) {
			doQueList.add(qb);
		} else {
			for (QuestionsBean bean : doQueList) {
				if (bean.equals(qb)) {
					doQueList.set(doQueList.indexOf(bean), qb);
				}
			}
		}
	}
	
	/**
	 * Marks rows only for a question found in doQueList; an unanswered question leaves its rows
	 * unmarked.
	 */
	final void setFrontImage(TopViewHolder vh, final QuestionsBean bean, int position) {
		if (!G.isListNullOrEmpty(doQueList)) {
			for (final QuestionsBean qb : doQueList) {
				if (bean.questiontype == 1 && bean.equals(qb)) {// 单选题
					// Only single choice shows the explanation row here.
					vh.ll_xiangjie.setVisibility(View.VISIBLE);
					vh.tv_answerdetail.setText(bean.questiondescribe);
					// On a match only the user's option is marked right. Otherwise the user's
					// option is marked wrong and the correct one right.
					int rightResult = changeABCDto0123(bean.questionanswer);
					int userResult = changeABCDto0123(qb.userquestion);
					if (rightResult == userResult) {
						duiCase(vh, rightResult);
					} else {
						// A wrong answer loads the featured comments (is_best 1) and the plain
						// comments at curPage.
						getCommentData(1, 1);
						getCommentData(curPage, 0);
						cuoCase(vh, userResult);
						duiCase(vh, rightResult);
					}
				} else if (bean.questiontype == 2 && bean.equals(qb)) {
					// Multi-select judges only the given position, when the user picked it. It is
					// right if its index is among the answer letters, wrong otherwise.
					String result[] = qb.questionanswer.split(",");
					if (result == null || result.length == 0) {
						continue;
					}
					List<Integer> l = new ArrayList<Integer>();
					for (int i = 0; i < result.length; i++) {
						l.add(changeABCDto0123(result[i]));
					}
					if (G.isEmpty(qb.userquestion) || !("," + qb.userquestion + ",").contains("," + change1234toABCD(position) + ",")) {
						continue;
					}
					if (l.contains(position)) {
						duiCase(vh, position);
						continue;
					} else {
						getCommentData(1, 1);
						getCommentData(curPage, 0);
						cuoCase(vh, position);
						continue;
					}
				} else if (bean.questiontype == 3 && bean.equals(qb)) {// 判断题
					// Judgement reads the answer from the stored entry and the pick from the shown
					// bean, the reverse of single choice.
					int rightResult = changeABCDto0123(qb.questionanswer);
					int userResult = changeABCDto0123(bean.userquestion);
					if (rightResult == userResult) {
						duiCase(vh, rightResult);
					} else {
						getCommentData(1, 1);
						getCommentData(curPage, 0);
						duiCase(vh, rightResult);
						cuoCase(vh, userResult);
					}
				}
			}
		}
	}
	/**
	 * Puts the right-answer icon on the row at position; positions outside 0 to 6 change nothing.
	 */
	private void duiCase(TopViewHolder vh, int position) {
		ImageView iv = null;
		switch (position) {
		case POSITION_A:
			iv = vh.iv_answer0;
			break;
		case POSITION_B:
			iv = vh.iv_answer1;
			break;
		case POSITION_C:
			iv = vh.iv_answer2;
			break;
		case POSITION_D:
			iv = vh.iv_answer3;
			break;
		case POSITION_E:
			iv = vh.iv_answer4;
			break;
		case POSITION_F:
			iv = vh.iv_answer5;
			break;
		case POSITION_G:
			iv = vh.iv_answer6;
			break;
		}
		if(iv!=null){
			iv.setBackgroundResource(R.drawable.icon_right_check);
		}
	}
	/**
	 * Uses the same row mapping as duiCase, with the wrong-answer icon.
	 */
	private void cuoCase(TopViewHolder vh, int position) {
		ImageView iv = null;
		switch (position) {
		case POSITION_A:
			iv = vh.iv_answer0;
			break;
		case POSITION_B:
			iv = vh.iv_answer1;
			break;
		case POSITION_C:
			iv = vh.iv_answer2;
			break;
		case POSITION_D:
			iv = vh.iv_answer3;
			break;
		case POSITION_E:
			iv = vh.iv_answer4;
			break;
		case POSITION_F:
			iv = vh.iv_answer5;
			break;
		case POSITION_G:
			iv = vh.iv_answer6;
			break;
		}
		if(iv!=null){
			iv.setBackgroundResource(R.drawable.icon_error_check);
		}
	}
}
