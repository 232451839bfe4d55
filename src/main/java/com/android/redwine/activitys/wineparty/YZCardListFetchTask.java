package com.android.redwine.activitys.wineparty;

import android.os.Message;

import com.android.redwine.beans.YZcardBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;

import java.util.List;

/**
 * Runs on the TDUtils worker. Results reach the views only through activity.handler.
 */
class YZCardListFetchTask implements Runnable {
	final SearchTedingYZCardListActivity activity;
	final String keyword;
	final int pagenum;
	final int searchId;

	YZCardListFetchTask(SearchTedingYZCardListActivity activity,String keyword,int pagenum){
		this.activity = activity;
		this.keyword = keyword;
		this.pagenum = pagenum;
		this.searchId = activity.searchId;
	}

	@Override
	public void run() {
		try {
			// Recorded here, off the main thread, so bottom loads reuse this search's keyword.
			activity.curKeyWord = keyword;
			NetAide.HttpArgs args = new NetAide.HttpArgs("Card", "codelog");
			args.put("keyword",keyword);
			// Card id comes from the "id" extra of the intent that started the activity.
			args.put("cardid",activity.getIntent().getStringExtra("id"));
			args.put("pagenum", ""+pagenum);
			args.put("pagesize", SearchTedingYZCardListActivity.PAGE_SIZE+"");
			String json = NetAide.getJSONByPara(args);
			// Handed over on the main thread in the same step as its message, so the handler reads this page.
			final List<YZcardBean> page = MJsonUtils.getCommonList(YZcardBean.class,json);
			activity.handler.post(new Runnable() {
				@Override
				public void run() {
					// A page of an earlier search is dropped; a further one still frees the footer.
					if (searchId != activity.searchId) {
						if (pagenum > 1)
							activity.helper.onRefreshCompleteBeta();
						return;
					}
					activity.list = page;
					activity.handler.handleMessage(Message.obtain(activity.handler, pagenum == 1 ? 1 : 2));
				}
			});
		} catch (Exception e) {
			// The failure code depends on the page, so only a failed first page empties the list.
			// The search id goes along, so a replaced search's failure leaves the new one alone.
			if (pagenum == 1){
				activity.handler.obtainMessage(-1, searchId, 0).sendToTarget();
			}else {
				activity.handler.obtainMessage(-3, searchId, 0).sendToTarget();
			}
		}
		// Sent after success or failure, so the swipe spinner always stops.
		activity.handler.sendEmptyMessage(0);
	}
}
