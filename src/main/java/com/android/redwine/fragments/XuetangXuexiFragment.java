/*
 * Loads a per-user study summary from the "Study"/"index" request and renders it: credit, grade
 * points, rank, the book in progress, a list of read items and recommended articles. getXuetangTOP
 * does the request on a TDUtils worker, stores the parsed result in the shared field bean, then
 * messages the handler, which fills the views on the handler's thread and wires clicks to
 * BookZhangjieActivity or NewArticleDetailsActivity. onCreateView inflates the layout once, binds
 * annotated fields through AutoFindId, makes pull-to-refresh rerun the same load, and starts the
 * first load.
 */
package com.android.redwine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.NewArticleDetailsActivity;
import com.android.redwine.activitys.xuetang.BookZhangjieActivity;
import com.android.redwine.beans.ArticleDetailInfoBean;
import com.android.redwine.beans.StudyIndexBean;
import com.android.redwine.beans.Ublogbean;
import com.android.redwine.beans.XTBookBean;
import com.android.redwine.ui.RoundCornerImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class XuetangXuexiFragment extends BaseFragment {

	@FindId(R.id.startstudyother_btn)
	Button startstudyother_btn;
	@FindId(R.id.tv_rank)
	TextView tv_rank;
	@FindId(R.id.tv_jidian)
	TextView tv_jidian;
	@FindId(R.id.tv_xuefen)
	TextView tv_xuefen;
	@FindId(R.id.tv_zhangjie)
	TextView tv_zhangjie;

	@FindId(R.id.ll_studying)
	LinearLayout ll_studying;
	@FindId(R.id.iv_study)
	ImageView iv_study;
	@FindId(R.id.tv_studytitle)
	TextView tv_studytitle;
	@FindId(R.id.tv_hasstudy)
	TextView tv_hasstudy;

	@FindId(R.id.ll_fuxiread)
	LinearLayout ll_fuxiread;

	@FindId(R.id.ll_outtuijian)
	LinearLayout ll_outtuijian;
	@FindId(R.id.ll_tuijian)
	LinearLayout ll_tuijian;

	@FindId(R.id.ll_jinjie)
	private LinearLayout ll_jinjie;
	@FindId(R.id.tv_jinjie)
	TextView tv_jinjie;

	@FindId(R.id.ll_fuxituijian)
	private LinearLayout ll_fuxituijian;

	@FindId(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRl;

	@FindId(R.id.startstudy_btn)
	private Button startstudy_btn;

	private View convertView;

	/**
	 * Written by the worker thread and read by the handler; if a load throws before assignment,
	 * the previous result stays and is what the handler would show.
	 */
	StudyIndexBean bean;

	/**
	 * Message 0 renders bean and stops the refresh spinner; -1 only stops the spinner.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				swipeRl.setRefreshing(false);
				if (bean != null) {
					tv_xuefen.setText(bean.credit + "分");
					tv_jidian.setText(bean.grade_point + "点");
					// A rank of 0 shows the unranked label; for example, rank 5 shows "5名".
					tv_rank.setText(bean.rank != 0 ? bean.rank + "名" : "未上榜");
					// The in-progress book block appears only when nowbook exists with a non-empty
					// id; otherwise it is hidden.
					if (bean.nowbook != null
							&& !G.isEmpty(bean.nowbook.id)) {
						// The chapter count is the number of read items; with none, tv_zhangjie
						// keeps whatever text it had.
						if (!G.isListNullOrEmpty(bean.readitem)) {
							tv_zhangjie.setText(bean.readitem.size() + "章");
						}
						NetAide.setAsyncImage(iv_study, bean.nowbook.image);
						tv_studytitle.setText(bean.nowbook.title);
						tv_hasstudy.setText(bean.nowbook.percent + "%");
						ll_studying.setVisibility(View.VISIBLE);

						// book id "2" is opened as book "7"
						final String s1 = "2".equals(bean.nowbook.id) ? "7"
								: bean.nowbook.id;
						// The image and startstudyother_btn open the same screen, passing the same
						// id as the bean id, "dataid" and "bookid".
						iv_study.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										BookZhangjieActivity.class);
								Bundle bundle = new Bundle();
								XTBookBean bean = new XTBookBean();
								bean.id = s1;
								bundle.putSerializable("XTBookBean", bean);
								bundle.putString("dataid", s1);
								bundle.putString("bookid", s1);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});

						startstudyother_btn
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(context,
												BookZhangjieActivity.class);
										Bundle bundle = new Bundle();
										XTBookBean bean = new XTBookBean();
										bean.id = s1;
										bundle.putSerializable("XTBookBean",
												bean);
										bundle.putString("dataid", s1);
										bundle.putString("bookid", s1);
										intent.putExtras(bundle);
										startActivity(intent);
									}
								});
					} else {
						ll_studying.setVisibility(View.GONE);
					}

					// Every refresh rebuilds the read list from scratch, so removeAllViews must
					// run before rows are added or they would pile up.
					if (!G.isListNullOrEmpty(bean.readitem)) {
						G.look("11111111111");
						ll_fuxiread.setVisibility(View.VISIBLE);
						ll_fuxiread.removeAllViews();
						for (final Ublogbean ublogbean : bean.readitem) {
							View v = LayoutInflater.from(context).inflate(
									R.layout.layout_toutiao_item, null);
							ToutiaoHolder holder = new ToutiaoHolder(v);
							NetAide.setAsyncImage(holder.iv, ublogbean.image);
							holder.tv_title.setText(ublogbean.title);
							holder.tv_details.setText(ublogbean.itemtitle);
							v.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											BookZhangjieActivity.class);
									Bundle bundle = new Bundle();
									XTBookBean bean = new XTBookBean();
									// Unlike the current-book clicks, "dataid" here is the item id
									// while "bookid" comes from the item's own bookid.
									bean.id = ublogbean.id;
									bundle.putSerializable("XTBookBean", bean);
									bundle.putString("dataid", ublogbean.id);
									bundle.putString("bookid", ublogbean.bookid);
									intent.putExtras(bundle);
									startActivity(intent);
								}
							});

							ll_fuxiread.addView(v);
						}
					} else {
						ll_fuxiread.setVisibility(View.GONE);
					}

					// Visibility is toggled on the outer container, while rows are cleared and
					// added in the inner ll_tuijian.
					if (!G.isListNullOrEmpty(bean.article)) {
						ll_outtuijian.setVisibility(View.VISIBLE);
						ll_tuijian.removeAllViews();
						for (final ArticleDetailInfoBean infobean : bean.article) {
							View v = LayoutInflater.from(context).inflate(
									R.layout.layout_read_item, null);
							ReadViewHolder holder = new ReadViewHolder(v);
							NetAide.setAsyncImage(holder.iv, infobean.img);
							holder.tv_title.setText(infobean.title);
							holder.tv_details.setText(infobean.abst);
							v.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The article is opened by id, with its name passed as the
									// title extra.
									context.startActivity(
											new Intent(context,
													NewArticleDetailsActivity.class)
													.putExtra("id",
															infobean.id)
													.putExtra("title",
															infobean.name));
								}
							});

							ll_tuijian.addView(v);
						}
					} else {
						ll_outtuijian.setVisibility(View.GONE);
					}
					// Set whenever bean is non-null, regardless of which sections above were
					// shown.
					tv_jinjie.setText(bean.onewords);
				}
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;
			}
		};
	};

	/**
	 * Runs only when the network is available; otherwise nothing is requested and no message is
	 * sent.
	 */
	final void getXuetangTOP() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						HttpArgs args = new HttpArgs("Study", "index");
						args.put("uid", UserInfoSaver.getUid());
						G.look("222222222: "
								+ NetAide.getJSONByPara(args));
						// The response's "data" object is mapped onto a StudyIndexBean; a missing
						// key or bad JSON throws and skips message 0.
						bean = MJsonUtils
								.getJsonBean(
										StudyIndexBean.class,
										new JSONObject(NetAide
												.getJSONByPara(args))
												.getJSONObject("data"));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// Errors are reported through NetExceptionManager with the fragment
						// context; bean is left unchanged.
						NetAide.NetExceptionManager.showException(context, e);
					}
					// Sent after every attempt, success or failure, so the spinner is always
					// cleared once the worker finishes.
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so a later onCreateView returns the same tree without
		// rebinding or reloading.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.fragment_xuetang,
					null);
			// Fills the @FindId fields; this must happen before swipeRl is used on the next line.
			AutoFindId.findIdByView(this, convertView);
			swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					getXuetangTOP();
				}
			});
			swipeRl.setColorSchemeResources(R.color.subject_moreColor);

			getXuetangTOP();

			G.look("XuetangXuexiFragment onCreateView");
		}
		return convertView;
	}

	/**
	 * Binds the views of one layout_toutiao_item row; the constructor fills the fields from the
	 * row passed in.
	 */
	public class ToutiaoHolder {

		public ToutiaoHolder(View v) {
			AutoFindId.findIdByView(ToutiaoHolder.this, v);
		}

		@FindId(R.id.iv)
		RoundCornerImageView iv;

		@FindId(R.id.tv_title)
		TextView tv_title;

		@FindId(R.id.tv_details)
		TextView tv_details;
	}

	/**
	 * Same binding as ToutiaoHolder, used for layout_read_item article rows.
	 */
	public class ReadViewHolder {

		public ReadViewHolder(View v) {
			AutoFindId.findIdByView(ReadViewHolder.this, v);
		}

		@FindId(R.id.iv)
		RoundCornerImageView iv;

		@FindId(R.id.tv_title)
		TextView tv_title;

		@FindId(R.id.tv_details)
		TextView tv_details;
	}
}
