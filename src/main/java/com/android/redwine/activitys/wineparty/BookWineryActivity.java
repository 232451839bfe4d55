/*
 * Builds the form in code: a spinner of the wineries' cnname values, four text fields, and a
 * submit button that calls book. book checks the input on the UI thread. It then sends the booking
 * from a background task behind a progress dialog. It either opens the success page or toasts the
 * server's message.
 */
package com.android.redwine.activitys.wineparty;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WineryBookBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.util.ArrayList;
import java.util.List;

/**
 * Books a visit to one of a party's wineries (extra "winery", the party's mt_winery list): date, number of
 * people, name and phone; a booking made opens BookWinerySuccessActivity with its id.
 */
public class BookWineryActivity extends BaseActivity {
	/**
	 * Never null after onCreate. Its order matches the spinner's rows, so a spinner position
	 * indexes it directly.
	 */
	List<WineryBookBean> wineries;
	Spinner sp_winery;
	EditText et_date, et_nums, et_name, et_phone;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wineries = (List<WineryBookBean>) getIntent().getSerializableExtra("winery");
		// A missing extra gives an empty list: the spinner shows nothing and book refuses to
		// submit.
		if (wineries == null)
			wineries = new ArrayList<WineryBookBean>();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(40, 120, 40, 40);
		List<String> names = new ArrayList<String>();
		for (WineryBookBean bean : wineries)
			names.add(bean.cnname);
		sp_winery = new Spinner(context);
		sp_winery.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, names));
		root.addView(sp_winery);
		root.addView(et_date = field("预约日期（如 2024-05-01）", InputType.TYPE_CLASS_DATETIME));
		root.addView(et_nums = field("人数", InputType.TYPE_CLASS_NUMBER));
		root.addView(et_name = field("姓名", InputType.TYPE_CLASS_TEXT));
		root.addView(et_phone = field("手机号", InputType.TYPE_CLASS_PHONE));
		Button btn_book = new Button(context);
		btn_book.setText("提交预约");
		btn_book.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				book();
			}
		});
		root.addView(btn_book);
		setContentView(root);
	}

	/**
	 * Makes one form field with the given hint and input type.
	 */
	private EditText field(String hint, int inputType) {
		EditText et = new EditText(context);
		et.setHint(hint);
		et.setInputType(inputType);
		return et;
	}

	final void book() {
		// An empty winery list or any empty field stops here with a single toast. The values
		// themselves, such as the date format, are not checked.
		if (wineries.isEmpty() || G.isEmpty(G.getEditString(et_date)) || G.isEmpty(G.getEditString(et_nums))
				|| G.isEmpty(G.getEditString(et_name)) || G.isEmpty(G.getEditString(et_phone))) {
			G.toast(context, "请填写完整的预约信息");
			return;
		}
		// With no network, book returns here before the progress dialog is shown.
		if (!NetAide.isNetworkAvailable(context))
			return;
		// Taken on the UI thread before the task starts, so the request uses the winery that was
		// selected at the moment of the click.
		final WineryBookBean winery = wineries.get(sp_winery.getSelectedItemPosition());
		G.showPd(context);
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					NetAide.HttpArgs args = new NetAide.HttpArgs("Wineparty", "bookWinery");
					args.put("uid", UserInfoSaver.getUid());
					args.put("partyid", winery.partyid);
					args.put("wid", winery.id);
					args.put("bookdate", G.getEditString(et_date));
					args.put("usernums", G.getEditString(et_nums));
					args.put("realname", G.getEditString(et_name));
					args.put("mobile", G.getEditString(et_phone));
					final JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
					if (result.isSuccess()) {
						// The new booking's id comes from the reply's data object. This activity
						// finishes, so going back does not return to the form.
						startActivity(new Intent(context, BookWinerySuccessActivity.class)
								.putExtra("id", result.getObj().getJSONObject("data").optString("id")));
						finish();
					} else {
						G.toastInThread(context, result.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
					G.toastInThread(context, "预约失败，请稍后重试");
				}
				// Runs after success, refusal or exception alike, so the progress dialog is
				// dismissed in each case.
				G.dismissProgressDialogInThread();
			}
		});
	}
}
