/*
 * The whole screen is one WebView. onCreate starts a background request, and on success it sets
 * the title and renders an HTML page built from the bean's fields on the UI thread.
 */
package com.android.redwine.activitys.twoldetails;

import android.os.Bundle;
import android.webkit.WebView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.HonorsInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * One honour of a wine or winery (extra "id", the honorid; Wine/getHonorDetail): its name, date, picture
 * and text.
 */
public class HonorDetailsActivity extends BaseActivity {
	WebView wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(wv = new WebView(context));
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "getHonorDetail");
					args.put("uid", UserInfoSaver.getUid());
					args.put("id", getEString("id"));
					final HonorsInfoBean bean = MJsonUtils.getJsonBean(HonorsInfoBean.class,
							new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							setTitle(bean.honordy_name);
							// Inline HTML with a null base URL. It shows a heading from
							// honordy_name, a date line from gg_time, the picture at full width
							// from hondy_image, then info, which is left out when null.
							wv.loadDataWithBaseURL(null, "<h3>" + bean.honordy_name + "</h3><p>" + bean.gg_time + "</p><img width=\"100%\" src=\""
									+ bean.hondy_image + "\"/>" + (bean.info == null ? "" : bean.info), "text/html", "utf-8", null);
						}
					});
				} catch (Exception e) {
					// On failure the web view stays blank and the title is unchanged.
					NetAide.NetExceptionManager.showException(context, e);
				}
			}
		});
	}
}
