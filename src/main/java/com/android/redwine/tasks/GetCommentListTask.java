package com.android.redwine.tasks;

import android.os.Handler;

import com.android.redwine.activitys.shop.ShopOrderDetailsNewActivity;
import com.android.redwine.beans.JsonObjectResult;
import com.android.redwine.beans.ShopOrderInfoBean;
import com.android.redwine.constans.Const;
import com.android.redwine.utils.MJsonUtils;

import org.json.JSONObject;

/**
 * Takes the goods page's detail answer (Sales/salesdetail): the goods becomes the page's infoBean, then the
 * page is drawn (GET_DATA_SUCCES) and shown (NO_DATA_SUCCES). Runs on the loading thread.
 */
public class GetCommentListTask {
	final ShopOrderDetailsNewActivity activity;

	public GetCommentListTask(ShopOrderDetailsNewActivity activity) {
		this.activity = activity;
	}

	public void dealData(JsonObjectResult result, Handler handler) {
		try {
			activity.infoBean = MJsonUtils.getJsonBean(ShopOrderInfoBean.class, new JSONObject(result.getMsg()).getJSONObject("data"));
			handler.sendEmptyMessage(Const.GET_DATA_SUCCES);
		} catch (Exception e) {
			e.printStackTrace();
		}
		handler.sendEmptyMessage(Const.NO_DATA_SUCCES);
	}
}
