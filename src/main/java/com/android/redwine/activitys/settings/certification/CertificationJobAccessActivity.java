/*
 * Collects a name, an ID number and up to two photos for work certification, then submits them off
 * the UI thread. doClick sets flag before opening the photo dialog, so onActivityResult knows
 * which bitmap field and button to fill. The submit branch checks both text fields and the job
 * photo, shows a progress dialog, disables btn_next and runs JobAccessSubmitTask. That task reads
 * the fields, showtruename and both bitmaps straight from this activity. Its result comes back
 * through handler, and RealNameCheckedListener keeps showtruename in step with the checkbox.
 */
package com.android.redwine.activitys.settings.certification;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;

/**
 * 实名职业认证：传工作证件
 */
public class CertificationJobAccessActivity extends BaseActivity {
	@FindId(R.id.job_access_name_edittext)
	EditText job_access_name_edittext;
	@FindId(R.id.job_access_id_edittext)
	EditText job_access_id_edittext;
	@FindId(R.id.btn_next)
	Button btn_next;

	@FindId(R.id.upload_job_access_imageview)
	private ImageButton upload_job_access_imageview;
	@FindId(R.id.job_upload_other_imageview)
	private ImageButton job_upload_other_imageview;
	@FindId(R.id.emailintro)
	private TextView emailintro;

	/**
	 * Sent as it stands by JobAccessSubmitTask; it stays "1" until the checkbox changes, then
	 * RealNameCheckedListener sets "0" for ticked and "1" for unticked.
	 */
	String showtruename = "1";
	@FindId(R.id.isjobshow_realname_checkbox)
	CheckBox isjobshowRealnameCheckbox;

	/**
	 * Keeps its last value, so further photo results go to the same slot until the other button is
	 * pressed; while it is 0, onActivityResult stores nothing.
	 */
	private int flag = 0;// 1,上传工牌 2,拍摄其他图片

	public void doClick(View v) {
		switch (v.getId()) {
			case R.id.upload_job_access_imageview: {// 上传工牌
				flag = 1;
				TakePhotoUtil.showDialog(context);
				break;
			}
			case R.id.job_upload_other_imageview: {// 拍摄其他图片
				flag = 2;
				TakePhotoUtil.showDialog(context);
				break;
			}
			case R.id.btn_next: {// 提交
				// Checks run in order and stop at the first failure, each with its own message;
				// otherBitmap is not checked and may be null when submitted.
				if (G.isEmpty(job_access_name_edittext.getText().toString().trim())) {
					G.toast(context, getString(2131689958));
					return;
				} else if (G.isEmpty(job_access_id_edittext.getText().toString().trim())) {
					G.toast(context,
							getString(2131689959));
					return;
				} else if (jobBitmap == null) {// 工牌照片
					G.toast(context, getString(2131689938));
					return;
				}
				G.showPd(context);
				// Disabling the button blocks a second submit while the task runs;
				// JobAccessResultHandler enables it again on both -1 and 0.
				v.setEnabled(false);
				if (NetAide.isNetworkAvailable(context)) {
					TDUtils.execute(new JobAccessSubmitTask(this));
				} else {
					// -1 is the same code the task sends when the request throws, so being offline
					// and a failed request end in the same toast.
					handler.sendEmptyMessage(-1);
				}
				break;
			}

			default:
				break;
		}
	}

	Bitmap jobBitmap, otherBitmap;

	/**
	 * 接收拍照回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The stored bitmap takes whatever dealActivityResult returns, while the button image is
		// replaced only for a non-null bitmap.
		if (flag == 1) {// 上传工牌
			jobBitmap = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
			if (jobBitmap != null) {
				upload_job_access_imageview.setImageBitmap(jobBitmap);
			}
		} else if (flag == 2) {// 拍摄其他图片
			otherBitmap = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
			if (otherBitmap != null) {
				job_upload_other_imageview.setImageBitmap(otherBitmap);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Built while the activity is constructed on the main thread, so the handler's messages,
	 * including those sent from the task's thread, are handled on the main thread.
	 */
	Handler handler = new JobAccessResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(2131427421);
		initViews();
		initListener();
	}

	private void initListener() {
		isjobshowRealnameCheckbox.setOnCheckedChangeListener(new RealNameCheckedListener(this));
	}

	private void initViews() {
		// Must run before any view is touched; the @FindId fields have no other assignment in this
		// class.
		AutoFindId.findId(this.context);
		registerFinishReceiver();
		// 初始化标题
		Toolbar mToolbar = (Toolbar) findViewById(R.id.action_toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);

		String str = this.getResources().getString(2131689738);
		// Colors from the first "i" through the end of the last "cn" (to + 2 covers both letters);
		// for example, "i" at 5 and "cn" at 20 colors characters 5 to 21. The string must contain
		// both, with "i" first.
		int from = str.indexOf("i");
		int to = str.lastIndexOf("cn");
		SpannableStringBuilder style = new SpannableStringBuilder(str);
		style.setSpan(new ForegroundColorSpan(RUtils.getColor(context, 2131099848)), from, to + 2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		emailintro.setText(style);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerFinishReceiver in initViews.
		unregisterFinishReceiver();
	}
}
