/*
 * Builds its screen in code: an info line, a quantity field and a buy button. onCreate also starts
 * a background request for the buy details. When it returns, the bean is stored and the info line
 * is filled on the UI thread. The button depends on that bean, so until a load has succeeded it
 * only prompts.
 */
package com.android.redwine.activitys.newshangou;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.PayTuTouBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

/**
 * Buys rabbit heads (兔头): shows the user's count and the price of one (Virtual/buydetail), then pays for
 * the number chosen in PayActivity.
 */
public class BuyTuTouActivity extends BaseActivity {
	/**
	 * Null until Virtual/buydetail has answered. myrabbit is the user's count and datanums the
	 * unit price.
	 */
	PayTuTouBean bean;
	TextView tv_info;
	EditText et_nums;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 120, 40, 40);
		root.addView(tv_info = new TextView(context));
		et_nums = new EditText(context);
		et_nums.setHint("购买数量");
		et_nums.setInputType(InputType.TYPE_CLASS_NUMBER);
		root.addView(et_nums);
		Button btn_buy = new Button(context);
		btn_buy.setText("购买");
		btn_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int nums;
				try {
					// Empty input, non-numeric input or a number beyond int range becomes 0 and is
					// refused below; for example "abc" gives 0.
					nums = G.isEmpty(G.getEditString(et_nums)) ? 0 : Integer.parseInt(G.getEditString(et_nums));
				} catch (NumberFormatException e) {
					nums = 0;
				}
				if (bean == null || nums <= 0) {
					G.toast(context, "请输入购买数量");
					return;
				}
				// The fee is quantity times unit price: 3 at a datanums of 5 gives 15, and the
				// item title reads 兔头 x3.
				startActivity(new Intent(context, PayActivity.class).putExtra("fee", nums * bean.datanums)
						.putExtra("shopName", "兔头 x" + nums));
			}
		});
		root.addView(btn_buy);
		setContentView(root);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Virtual", "buydetail");
					args.put("uid", UserInfoSaver.getUid());
					bean = MJsonUtils.getJsonBean(PayTuTouBean.class, new JSONObject(NetAide.getJSONByPara(args)).getJSONObject("data"));
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							tv_info.setText("我的兔头：" + bean.myrabbit + "    单价：￥" + bean.datanums);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// A failed load leaves bean null, so the buy button keeps asking for a
					// quantity.
					G.toastInThread(context, "加载失败，请稍后重试");
				}
			}
		});
	}
}
