/*
 * Collects company and contact details and three photos (ID front, ID back, company image), then
 * submits them as an application in two network stages. doClick checks the text fields, clears the
 * three stored URLs, shrinks each chosen bitmap to fit 450x600, writes it to the download
 * directory and starts one upload per photo through pushPhoto. Each upload stores its returned URL
 * under a lock on the activity; the upload that finds all three set passes them to setInfo.
 * setInfo copies the form into an AuctionPublishUserInfo for applyInfo's final request. Background
 * results reach the UI as handler messages 2, 3 and -1.
 */
package com.android.redwine.activitys.discovery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.AuctionPublishUserInfo;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.orhanobut.logger.Logger;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/**
 * 上传认证资料
 */
public class SubmitAuctionActivity extends BaseActivity {
	/**
	 * Fields marked with FindId are looked up when onCreate calls AutoFindId.findId, so they
	 * should not be read before that call.
	 */
	@FindId(R.id.edit_username)
	private EditText edit_username;

	@FindId(R.id.edit_card)
	private EditText edit_card;

	@FindId(R.id.edit_name)
	private EditText edit_name;

	@FindId(R.id.edit_phone)
	private EditText edit_phone;

	@FindId(R.id.edit_email)
	private EditText edit_email;

	/**
	 * Enabled or disabled, with a matching background, by the agreement checkbox listener set up
	 * in initView.
	 */
	@FindId(R.id.btn_submit)
	Button btn_submit;

	@FindId(R.id.btn_xy)
	private TextView tv_xy;

	@FindId(R.id.btn_id)
	private TextView tv_id;

	@FindId(R.id.ll_check)
	private LinearLayout ll_check;

	@FindId(R.id.cb_agree)
	private CheckBox agreeCheckBox;

	@FindId(R.id.uploadimage)
	private ImageButton uploadimage;

	@FindId(R.id.reverse)
	private ImageButton reverse;

	@FindId(R.id.companyimage)
	private ImageButton companyimage;

	@FindId(R.id.edit_legalname)
	private EditText edit_legalname;

	@FindId(R.id.edit_legalnum)
	private EditText edit_legalnum;

	// 上传后服务器返回的照片URL
	String imagePath, reverseImagePath, companyPath;
	/**
	 * Bounds handed to BitmapSize when each picked photo is resampled before upload.
	 */
	private final int MAX_BM_WIDTH = 450;
	private final int MAX_BM_HEIGHT = 600;
	// 当前选择的照片：1 证件照正面，2 证件照反面，3 公司照片
	private int flag = 0;
	/**
	 * Last bitmaps returned by the photo picker for each slot; they are replaced only by a
	 * non-null pick and are read when submit is pressed.
	 */
	private Bitmap iCardBitmap, reverseBitmap, companyBitmap;
	@FindId(R.id.toolbar)
	private Toolbar toolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_submitauction);
		// Must come after setContentView so the annotated views exist, and before
		// setSupportActionBar, which uses the bound toolbar.
		AutoFindId.findId(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.icon_sj_back);
		initView();

	}

	private void initView() {

		tv_id.setText("用户名：" + UserInfoSaver.getNickName());
		agreeCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The agreement checkbox is the only thing in this class that toggles
						// whether submit can be pressed.
						if (isChecked) {
							btn_submit
									.setBackgroundResource(R.drawable.redwine_login_btn_selector);
							btn_submit.setEnabled(true);
						} else {
							btn_submit
									.setBackgroundResource(R.drawable.normal_button);
							btn_submit.setEnabled(false);
						}
					}
				});

	}

	/**
	 * 上传照片至服务器，保存返回的照片URL
	 * 
	 * @param imgPath 本地照片路径
	 * @param tag 0 证件照正面，1 证件照反面，2 公司照片
	 */
	private void pushPhoto(final String imgPath, final int tag) {
		// With no network the method returns without a toast; this tag's URL stays null, so the
		// set of three never completes and setInfo is not reached.
		if (!NetAide.isNetworkAvailable(context))
			return;

		// The three uploads from btn_submit each run in their own task and write their own URL
		// field; the one that completes the set takes all three and clears them.
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {

				try {
					String Url = NetAide.NETURL + "?m=Careas&a=uploadimg&v=v24";
					HttpPost hpost = new HttpPost(Url);
					G.look(hpost.getURI().toString());

					HttpClient httpClient = NetAide.getNewHttpClient();

					MultipartEntity mulEntity = new MultipartEntity();
					// The multipart form carries fixed "from", "vc" and "vn" values next to the
					// image file.
					mulEntity.addPart("from", new StringBody("2"));

					mulEntity.addPart("image", new FileBody(new File(imgPath)));
					mulEntity.addPart("vc", new StringBody("160"));
					mulEntity.addPart("vn", new StringBody("7.55"));

					hpost.setEntity(mulEntity);
					HttpResponse response = httpClient.execute(hpost);
					// A non-200 status is thrown into the catch below, which shows the
					// upload-failed toast because imgPath is not empty.
					if (response.getStatusLine().getStatusCode() != 200)
						throw new NetAide.NetExceptionManager.MNoResponseException();

					HttpEntity entity = response.getEntity();
					byte[] result = NetAide.getByte(entity.getContent());
					String jsonS = new String(result, "UTF-8");
					// The body has already been read into bytes, so aborting the request only
					// releases the connection.
					hpost.abort();
					G.look("json:" + jsonS);
					JSONResult res = new JSONResult(jsonS);
					// On success the URL is read from data.imgurl; if that key is missing,
					// getString throws and the catch handles it.
					if (res.isSuccess()) {
						JSONObject json = new JSONObject(jsonS);
						JSONObject jodata = json.getJSONObject("data");
						String imgUrl = jodata.getString("imgurl");
						String photo = null, photo2 = null, thumb = null;
						// Locks on the activity, the same monitor that btn_submit uses to reset
						// the three URLs, so resets and stores cannot interleave.
						synchronized (SubmitAuctionActivity.this) {
							if (tag == 0) {
								imagePath = imgUrl;
							} else if (tag == 1) {
								reverseImagePath = imgUrl;
							} else if (tag == 2) {
								companyPath = imgUrl;
							}
							// 三张照片都上传完成后提交资料
							if (!G.isEmpty(imagePath)
									&& !G.isEmpty(reverseImagePath)
									&& !G.isEmpty(companyPath)) {
								// Copying and then clearing inside the lock means only the thread
								// that completes the set gets the values. Example: tags finish in
								// the order 1, 0, 2; tag 2 sees all three set, takes them, and
								// nulls the fields.
								photo = imagePath;
								photo2 = reverseImagePath;
								thumb = companyPath;
								imagePath = null;
								reverseImagePath = null;
								companyPath = null;
							}
						}
						// setInfo runs outside the lock, still on this worker thread.
						if (photo != null) {
							Logger.d("setInfo");
							setInfo(photo, photo2, thumb);
						}

					} else {
						// On a server-side failure the server's message is shown and no URL is
						// stored for this tag.
						G.toastInThread(context, res.getMsg());
						return;
					}

				} catch (Exception e) {
					e.getMessage();
					Logger.d(e);
					// Any failure, including a non-200 status, ends here; the URL field for this
					// tag stays unchanged. An empty path means no photo was chosen.
					if (G.isEmpty(imgPath)) {
						// Message 3 makes the handler ask the user to upload the ID photo.
						handler.sendEmptyMessage(3);
					} else {
						G.toastInThread(context, "图片上传失败，请重试");
					}
				}

			}
		});

	}

	/**
	 * Called from an upload worker thread once all three URLs exist; it copies the form's text
	 * fields and the three URLs into one object for applyInfo.
	 */
	final void setInfo(String photo, String photo2, String thumb_image) {
		AuctionPublishUserInfo info = new AuctionPublishUserInfo();
		info.uid = UserInfoSaver.getUid();
		info.companyname = edit_name.getText().toString();
		info.business = edit_card.getText().toString();
		info.fr_realname = edit_legalname.getText().toString();
		info.fr_contact = edit_legalnum.getText().toString();
		info.realname = edit_username.getText().toString();
		info.tel = edit_phone.getText().toString();
		info.email = edit_email.getText().toString();
		info.photo = photo;
		info.photo2 = photo2;
		info.thumb_image = thumb_image;
		applyInfo(info);
		Logger.d("applyInfo");

	}

	/**
	 * Shows the progress dialog on the UI thread, then sends the Weipai/doJgApply request on a
	 * worker thread. The parsed result is posted as message 2, or -1 on an exception. With no
	 * network, the dialog is dismissed and no message is sent.
	 */
	private void applyInfo(final AuctionPublishUserInfo info) {
		Logger.d("NetAide");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				G.showPd(context);

			}
		});
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {

				@Override
				public void run() {

					try {
						NetAide.HttpArgs para = new NetAide.HttpArgs("Weipai",
								"doJgApply");
						para.put("companyname", info.companyname);
						para.put("business", info.business);
						para.put("fr_realname", info.fr_realname);
						para.put("fr_contact", info.fr_contact);
						para.put("realname", info.realname);
						para.put("cardnum", info.cardnum);
						para.put("tel", info.tel);
						para.put("photo", info.photo);
						para.put("photo2", info.photo2);
						para.put("thumb_image", info.thumb_image);
						para.put("email", info.email);
						para.put("uid", UserInfoSaver.getUid());
						String json = NetAide.getJSONByPara(para);
						handler.obtainMessage(2, new JSONResult(json))
								.sendToTarget();

					} catch (Exception e) {
						G.look("e=" + e.toString());
						handler.sendEmptyMessage(-1);
					}
					// Reached after both the try and the catch paths, so the dialog is always
					// dismissed once the request ends.
					G.dismissProgressDialogInThread();
				}
			});
		} else {
			G.dismissProgressDialogInThread();
		}

	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and can safely
	 * touch views and show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 2:
				JSONResult result = (JSONResult) msg.obj;
				if (result.isSuccess()) {
					G.toast(SubmitAuctionActivity.this, "提交资料成功");
					// Broadcasts a refresh action before finish() so other screens can update
					// after a successful submission.
					sendBroadcast(new Intent("com.redwine.refresh.autcionstate"));
					finish();

				} else {
					G.toast(SubmitAuctionActivity.this,
							result.getMsg());
				}
				break;
			case 3:
				G.toast(SubmitAuctionActivity.this, "请上传证件照");

				break;
			case -1:
				G.toast(SubmitAuctionActivity.this, "提交资料失败");
				break;

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These three request codes come from the picker dialog; flag, set in doClick before the
		// dialog opened, chooses which photo slot receives the result.
		if (requestCode == 8466
				|| requestCode == 8481
				|| requestCode == 8497) {

			if (flag == 1) {
				Bitmap picked = TakePhotoUtil.dealActivityResult(context,
						requestCode, resultCode, data, false);
				// A null bitmap (e.g. a cancelled pick) keeps the previous preview and the
				// old bitmap field.
				if (picked != null) {
					iCardBitmap = picked;
					uploadimage.setImageBitmap(iCardBitmap);
				}
			} else if (flag == 2) {
				Bitmap picked = TakePhotoUtil.dealActivityResult(context,
						requestCode, resultCode, data, false);
				if (picked != null) {
					reverseBitmap = picked;
					reverse.setImageBitmap(reverseBitmap);
				}
			} else if (flag == 3) {
				Bitmap picked = TakePhotoUtil.dealActivityResult(context,
						requestCode, resultCode, data, false);
				if (picked != null) {
					companyBitmap = picked;
					companyimage.setImageBitmap(companyBitmap);
				}
			}

		}
		// Called for every request code, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_xy:

			Intent intent = new Intent(SubmitAuctionActivity.this,
					AuctionXYActivty.class);
			intent.putExtra("state", 1);
			startActivity(intent);

			break;
		case R.id.uploadimage:
			// flag must be set before the dialog opens because onActivityResult relies on it to
			// route the picked photo.
			flag = 1;
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.reverse:
			flag = 2;
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.companyimage:
			flag = 3;
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.btn_submit:
			// The checks run in order, and the first empty field stops the submission with its own
			// toast.
			if (G.isEmpty(edit_name)) {
				G.toast(context, "请输入公司名称");
				return;
			}
			if (G.isEmpty(edit_card)) {
				G.toast(context, "请输入经营类别");
				return;
			}
			if (G.isEmpty(edit_legalname)) {
				G.toast(context, "请输入法人姓名");
				return;
			}

			if (G.isEmpty(edit_legalnum)) {
				G.toast(context, "请输入法人联系方式");
				return;
			}

			if (G.isEmpty(edit_username)) {
				G.toast(context, "请输入联系人姓名");
				return;
			}
			if (G.isEmpty(edit_phone)) {
				G.toast(context, "请输入联系人手机号");
				return;
			}
			if (G.isEmpty(edit_email)) {
				G.toast(context, "请输入联系人邮箱");
				return;
			}
			if (G.isEmpty(edit_phone)) {
				G.toast(context, "请输入手机号");
				return;
			}
			// The phone number must be exactly 11 characters long; its content is not checked.
			if (edit_phone.getText().toString().length() != 11) {
				G.toast(context, "输入的手机号不正确");
				return;
			}

			// Clearing the URLs under the shared lock stops URLs left from an earlier attempt from
			// combining with the new uploads.
			synchronized (this) {
				imagePath = null;
				reverseImagePath = null;
				companyPath = null;
			}
			// 压缩照片后保存到下载目录再上传
			Bitmap iCardScaled = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(
					TakePhotoUtil.bitmapToFileName(iCardBitmap),
					new BitmapSize(
							MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
			// The resampled bitmap is written to the download directory, and that file, not the
			// original, is the one uploaded.
			String iCardPath = TakePhotoUtil.bitmapToFileName(
					C.getDownloadPath(), iCardScaled);
			File iCardFile = new File(iCardPath);
			// Tag 0 fills imagePath, tag 1 fills reverseImagePath and tag 2 fills companyPath; the
			// three uploads run at the same time and may finish in any order.
			pushPhoto(iCardFile.getPath(), 0);

			Bitmap reverseScaled = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(
					TakePhotoUtil.bitmapToFileName(reverseBitmap),
					new BitmapSize(
							MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
			String reversePath = TakePhotoUtil.bitmapToFileName(
					C.getDownloadPath(), reverseScaled);
			File reverseFile = new File(reversePath);
			pushPhoto(reverseFile.getPath(), 1);

			Bitmap companyScaled = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(
					TakePhotoUtil.bitmapToFileName(companyBitmap),
					new BitmapSize(
							MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
			String companyFilePath = TakePhotoUtil.bitmapToFileName(
					C.getDownloadPath(), companyScaled);
			File companyFile = new File(companyFilePath);
			pushPhoto(companyFile.getPath(), 2);

			break;
		case R.id.cb_agree:
			// Flips the checked state, which fires the listener that enables or disables submit.
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			break;
		}
	}
}
