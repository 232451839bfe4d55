/*
 * Builds a centered dialog once in the constructor from a HuiZhangBean, showing its title, a list
 * of award lines and a list of progress conditions. The award section and its header are hidden
 * when there are no awards. Each condition is shown as "demand(nownums/destnum)". show displays
 * the prebuilt dialog.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.HuiZhangBean;
import com.android.redwine.beans.HuizhangBeanProgrss;
import com.android.redwine.utils.G;

public class HuizhangDialog {
	private Context context;
	
	private Dialog dialog;
	
	private HuiZhangBean bean;
	
	private LinearLayout ll_jiangli, ll_jianglilist,ll_tiaojianlist;
	
	private TextView title;
	
	public HuizhangDialog(Context ctx, HuiZhangBean bean) {
		this.context = ctx;
		this.bean = bean;
		initDialog();
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = G.getCommonCenterDialog(context, 2131427808);
			title = (TextView)dialog.findViewById(R.id.huizhang_dialog_title);
			ll_jiangli = (LinearLayout)dialog.findViewById(R.id.dialog_huizhang_ll_jiangli);
			ll_jianglilist = (LinearLayout)dialog.findViewById(R.id.dialog_huizhang_ll_jianglilist);
			ll_tiaojianlist = (LinearLayout)dialog.findViewById(R.id.dialog_huizhang_ll_tiaojianlist);
			// A null or empty award list hides both the award header and its list.
			if(!G.isListNullOrEmpty(bean.awardinfo)){
				ll_jiangli.setVisibility(View.VISIBLE);
				ll_jianglilist.setVisibility(View.VISIBLE);
				// Only the award list is cleared before filling, so each build adds condition rows
				// to whatever that layout already holds.
				ll_jianglilist.removeAllViews();
				for (String info1 : bean.awardinfo) {
					View view = LayoutInflater.from(context).inflate(R.layout.dialog_huizhang_item, null);
					((TextView) view.findViewById(R.id.dialog_huizhang_item_text)).setText(info1);
					ll_jianglilist.addView(view);
				}
			}else{
				ll_jiangli.setVisibility(View.GONE);
				ll_jianglilist.setVisibility(View.GONE);
			}
			title.setText(bean.title);
			if(!G.isListNullOrEmpty(bean.progress)){
				// One row per entry: with nownums 3 and destnum 10, the row reads the demand
				// followed by "(3/10)".
				for(HuizhangBeanProgrss progrss :bean.progress){
					View view = LayoutInflater.from(context).inflate(R.layout.dialog_huizhang_item, null);
					((TextView) view.findViewById(R.id.dialog_huizhang_item_text)).setText(progrss.demand+"("+progrss.nownums+"/"+progrss.destnum+")");
					ll_tiaojianlist.addView(view);
				}
			}
		}
	}

	/**
	 * 获得dialog对象
	 */
	public Dialog getDialog() {
		return dialog;
	}
	
	/**
	 * 显示dialog
	 */
	public void show() {
		dialog.show();
	}
}
