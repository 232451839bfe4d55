/*
 * Lists chapters from a catalog request sent with bookid "0", one row each. initViews binds views,
 * hides the scroll content and starts the fetch. The background thread replaces the list field and
 * sends message 0, and the handler rebuilds the rows on the UI thread. Rows reuse the book-info
 * row layout with its star images hidden.
 */
package com.android.redwine.activitys.xuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Chapter list for exams. Each row opens ExamimeZhangjieActivity with that chapter's exam (kaoshiid).
 */
public class ExameByZhangjieActivity extends BaseActivity {
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;

	@FindId(R.id.ll_mulu)
	LinearLayout ll_mulu;
	@FindId(R.id.srollContent)
	ScrollView srollContent;

	/**
	 * Replaced wholesale by each fetch rather than appended to, so a render shows only the latest
	 * response.
	 */
	public List<CatalogBean> list = new ArrayList<CatalogBean>();

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				srollContent.setVisibility(View.GONE);
				break;
			// The content is revealed even for an empty list; only the row container is hidden
			// then.
			case 0:

				srollContent.setVisibility(View.VISIBLE);

				if (!G.isListNullOrEmpty(list)) {
					ll_mulu.setVisibility(View.VISIBLE);
					// Removes rows from an earlier render so a repeated message does not duplicate
					// them.
					ll_mulu.removeAllViews();
					for (final CatalogBean bean : list) {
						View v = LayoutInflater.from(context).inflate(
								R.layout.item_xt_book_info, null);
						ItemViewHolder holder = new ItemViewHolder(v);
						holder.tv_title.setText(bean.title);
						// The shared row layout has three star images that this screen does not
						// use, so they are hidden.
						holder.iv1.setVisibility(View.GONE);
						holder.iv2.setVisibility(View.GONE);
						holder.iv3.setVisibility(View.GONE);

						v.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// bean is the loop variable captured per row, so each row opens
								// its own chapter's exam.
								Intent intent = new Intent(context,
										ExamimeZhangjieActivity.class);
								intent.putExtra("id", bean.kaoshiid);
								startActivity(intent);
							}
						});

						ll_mulu.addView(v);
					}
				} else {
					ll_mulu.setVisibility(View.GONE);
				}
				break;
			default:

				break;
			}
		};
	};

	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_app_left);

		srollContent.setVisibility(View.GONE);
		getCurrentZJ();
	}

	protected void getCurrentZJ() {
		// With no network nothing is requested and the content stays hidden.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Study", "getCatalog");
						args.put("uid", UserInfoSaver.getUid());
						args.put("bookid", "0");
						String json = NetAide.getJSONByPara(args);
						// A parse failure throws before this assignment and the message, leaving
						// the old list and the content hidden.
						list = MJsonUtils.getCommonList(CatalogBean.class, json);
						handler.sendEmptyMessage(0);
					} catch (Exception e) {
						// Reports the failure through the network exception helper; the request is
						// not retried.
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhangjienexam);
		initViews();
	}

	/**
	 * Binds one row's title and star images from the inflated row view rather than the activity.
	 */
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
