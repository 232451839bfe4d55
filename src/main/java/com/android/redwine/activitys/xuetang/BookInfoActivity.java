/*
 * Shows a book's detail and its chapter list. initViews takes the book passed in, starts a
 * background fetch of its full detail and hides the scroll content. The fetch replaces the shared
 * bean field and sends message 0. The handler then fills the header and description on the UI
 * thread and adds one row per catalog entry. A "more" link stays visible only while the
 * description runs past five lines, and tapping it expands the text.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.CatalogBean;
import com.android.redwine.beans.XTBookBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class BookInfoActivity extends BaseActivity {
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	/**
	 * The book on screen: first the intent extra, then the server's detail written by the
	 * background thread and read by the handler.
	 */
	XTBookBean bean;

	@FindId(R.id.ll_mulu)
	LinearLayout ll_mulu;
	@FindId(R.id.ll_outmulu)
	LinearLayout ll_outmulu;

	@FindId(R.id.iv_jui)
	ImageView iv_jui;
	@FindId(R.id.tv_title)
	TextView tv_title;

	@FindId(R.id.tv_hasstudy)
	TextView tv_hasstudy;

	@FindId(R.id.tv_ertitle)
	TextView tv_ertitle;
	@FindId(R.id.tv_more)
	TextView tv_more;
	@FindId(R.id.tv_show)
	TextView tv_show;

	@FindId(R.id.ll_info)
	private LinearLayout ll_info;


	@FindId(R.id.srollContent)
	ScrollView srollContent;

	/**
	 * Bound to the thread that created the activity, so results sent from the worker update views
	 * on the UI thread; what -1 hides the content and 0 reveals and renders bean.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case -1:
				srollContent.setVisibility(View.GONE);
				break;

			case 0:
				srollContent.setVisibility(View.VISIBLE);
				if (bean != null) {
					NetAide.setAsyncImage(iv_jui, bean.image);
					tv_title.setText(bean.title);
					tv_ertitle.setText(bean.applies);
					tv_hasstudy.setText("完成度:" + bean.percent + "%");
					// Posted so the text view has a laid-out width before its line count is read.
					tv_more.post(new Runnable() {

						@Override
						public void run() {
							if (!G.isEmpty(bean.shortdesc)) {
								tv_show.setText(bean.shortdesc);
								// Over five lines keeps the "more" link; an empty description, or
								// one of five lines or fewer, falls through and hides it.
								if (tv_show.getLineCount() > 5) {
									return;
								}
							}
							tv_more.setVisibility(View.GONE);
						}
					});
					if (!G.isListNullOrEmpty(bean.catalog)) {
						ll_outmulu.setVisibility(View.VISIBLE);
						ll_mulu.removeAllViews();
						for (final CatalogBean temp : bean.catalog) {
							View v = LayoutInflater.from(context).inflate(
									R.layout.item_xt_book_info, null);
							ItemViewHolder holder = new ItemViewHolder(v);
							holder.tv_title.setText(temp.title);
							// All three stars start as xx_xing2 and the switch turns the first
							// score of them to xx_xing1. For example, score 2 gives xing1 on iv1
							// and iv2 and xing2 on iv3. A score outside 1 to 3 leaves all three at
							// xing2.
							holder.iv1
									.setBackgroundResource(R.drawable.xx_xing2);
							holder.iv2
									.setBackgroundResource(R.drawable.xx_xing2);
							holder.iv3
									.setBackgroundResource(R.drawable.xx_xing2);

							switch (temp.score) {
							case 1:
								holder.iv1
										.setBackgroundResource(R.drawable.xx_xing1);
								break;
							case 2:
								holder.iv1
										.setBackgroundResource(R.drawable.xx_xing1);
								holder.iv2
										.setBackgroundResource(R.drawable.xx_xing1);
								break;
							case 3:
								holder.iv1
										.setBackgroundResource(R.drawable.xx_xing1);
								holder.iv2
										.setBackgroundResource(R.drawable.xx_xing1);
								holder.iv3
										.setBackgroundResource(R.drawable.xx_xing1);
								break;

							default:
								break;
							}

							v.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											BookZhangjieActivity.class);
									Bundle bl = new Bundle();
									// Reads the bean field at click time, so the chapter screen
									// gets the last loaded book along with this row's chapter id.
									bl.putSerializable("XTBookBean", bean);
									bl.putString("dataid",temp.id);
									intent.putExtras(bl);
									startActivity(intent);
								}
							});

							ll_mulu.addView(v);
						}
					} else {
						ll_outmulu.setVisibility(View.GONE);
					}
				}

				break;

			default:

				break;
			}
		};
	};

	private void getBookInfo() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Study", "getBookDetail");
						args.put("uid", UserInfoSaver.getUid());
						// bookid is sent only when a book was passed in; otherwise the request
						// carries just the uid.
						if (null != bean) {
							args.put("bookid", bean.id);
						}
						JSONObject obj = new JSONObject(
								NetAide.getJSONByPara(args));

						bean = MJsonUtils.getJsonBean(XTBookBean.class,
								obj.getJSONObject("data"));
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// On failure no message is sent, so the scroll content stays hidden.
						NetAide.NetExceptionManager.showException(context, e);
						return;
					}
				}
			});
		}
	}

	private void initViews() {
		AutoFindId.findId(context);
		// Book passed by the caller under "book"; its title goes on the toolbar before the fetch
		// returns.
		bean = (XTBookBean) getIntent().getSerializableExtra("book");
		getBookInfo();
		 tool_bar.setTitle(bean.title);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_app_left);

		srollContent.setVisibility(View.GONE);

		tv_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Lifting the line cap shows the whole description; the link hides since nothing
				// is left to expand.
				tv_show.setMaxLines(Integer.MAX_VALUE);
				tv_more.setVisibility(View.GONE);
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_info);
		initViews();
	}

	public class ItemViewHolder {
		@FindId(R.id.tv_title)
		TextView tv_title;
		@FindId(R.id.iv1)
		ImageView iv1;
		@FindId(R.id.iv2)
		ImageView iv2;
		@FindId(R.id.iv3)
		ImageView iv3;

		public ItemViewHolder(View vie) {
			AutoFindId.findIdByView(this, vie);
		}

	}
}
