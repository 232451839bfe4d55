/*
 * Shows a form for reporting corrections to a winery's details, prefilled from a bean passed in
 * the intent, and submits it with up to four photos. Photos returned through TakePhotoUtil in
 * onActivityResult are downsampled to a file, recorded in imglist and shown as removable
 * thumbnails in ll_imglist. On submit, pushPhoto uploads each file off the main thread and sends
 * every returned URL to the handler as message 1. The handler joins the URLs into imageurls and
 * calls upLoadInfo once the upload count equals imglist.size(). A status of 1 from upLoadInfo
 * leads to message 3, which closes this screen and opens the success screen; with no photos,
 * upLoadInfo is called directly.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.WineryDetailsInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

public class PushWineryErrorActivity extends BaseActivity implements
		View.OnClickListener {

	@FindId(R.id.tb_toolbar)
	private Toolbar toolbar;

	@FindId(R.id.et_winery)
	EditText et_winery;

	@FindId(R.id.et_ewinery)
	EditText et_ewinery;

	@FindId(R.id.et_owner)
	EditText et_owner;

	@FindId(R.id.et_winery_error)
	EditText et_winery_error;

	@FindId(R.id.btn_commit)
	private Button btn_commit;

	@FindId(R.id.tv_winery_info)
	TextView tv_winery_info;
	
	@FindId(R.id.btn_pd)
	ImageView btn_pd;
	
	private @FindId(R.id.tv_photo) TextView tv_photo;
	
	private String imagepath;
	Bitmap bm, tmpBitmap;
	@FindId(R.id.ll_imglist) LinearLayout ll_imglist;
	/**
	 * Target bounds for the sampled decode of each picked photo, so uploaded files stay near 450
	 * by 600 pixels.
	 */
	private final int MAX_BM_WIDTH = 450;
	private final int MAX_BM_HEIGHT = 600;
	
	List<String> imglist = new ArrayList<String>();
	
	String imageurls = "";

	private void init() {
		AutoFindId.findId(context);
		setSupportActionBar(toolbar);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		getBean();
		initListener();

		et_winery.setText(details.carea_name);
		et_ewinery.setText(details.carea_ename);
		et_owner.setText(G.isEmpty(details.field1) ? "" : G
				.ToDBC(details.field1));

		// Posted so the TextView is laid out first and getLineCount reflects the wrapped text
		// rather than zero.
		tv_winery_info.post(new Runnable() {
			public void run() {

				if (!G.isEmpty(details.message)) {
					tv_winery_info .setText(details.message);

					// keep the expand button only when the text exceeds three lines
					if (tv_winery_info.getLineCount() > 3) {
						return;
					}
				}
				// Reached when the message is empty or fits in three lines or fewer, so the expand
				// button is hidden.
				btn_pd.setVisibility(View.GONE);
			}
		});
	}
	
	WineryDetailsInfoBean details;
	
	/**
	 * Falls back to an empty bean so the reads of details in init and of details.cid in upLoadInfo
	 * do not hit null.
	 */
	private void getBean() {
		details = (WineryDetailsInfoBean)getIntent().getSerializableExtra("winerybean");
		if (null == details) {
			details = new WineryDetailsInfoBean();
		}
	}

	private void initListener() {
		btn_commit.setOnClickListener(this);
		btn_pd.setOnClickListener(this);
		tv_photo.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_winery_error);
		init();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the request codes that TakePhotoUtil handles are processed; any other result is
		// ignored.
		if (requestCode == 8466
				|| requestCode == 8481 || requestCode == 8497) {

			bm = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data, false);
			if (bm != null) {

				final View imageItem = LayoutInflater.from(context).inflate(R.layout.item_img, null);
				ImageView photoView = (ImageView) imageItem.findViewById(R.id.iv_pic);
				ImageView deleteView = (ImageView) imageItem.findViewById(R.id.iv_delete);

				photoView.setImageDrawable(new BitmapDrawable(bm));
				ll_imglist.addView(imageItem);

				// The picked bitmap is saved, decoded again with the width and height limits as
				// the target size, and the smaller bitmap is saved to a second file, whose path is
				// the one uploaded.
				imagepath = TakePhotoUtil.bitmapToFileName(bm);
				tmpBitmap = BitmapDecoder.decodeSampledBitmapFromFile(imagepath, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
				imagepath = TakePhotoUtil.bitmapToFileName(tmpBitmap);
				imglist.add(imagepath);
				// The tag holds the path so the delete click removes the matching entry from
				// imglist; with duplicate paths, remove drops the first equal one.
				imageItem.setTag(imagepath);

				deleteView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						imglist.remove(imageItem.getTag());
						ll_imglist.removeView(imageItem);
					}
				});
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_photo:
			// Checked before the picker opens, so a fifth image cannot be added; deleting a
			// thumbnail frees a slot.
			if(imglist.size()==4){
	    		G.toast(context, "最多上传四张图片");
				return;
	    	}
			TakePhotoUtil.showDialog(context);
			break;
		case R.id.btn_commit:
			// A report needs either nonblank text or at least one image; if both are missing, it
			// stops with a toast.
			if (G.isEmpty(et_winery_error.getText().toString().trim()) && G.isListNullOrEmpty(imglist)) {
				G.toast(context, "请输入纠错内容");
				return;
			}
			// Reset so a repeated submit starts counting and joining URLs from nothing.
			uploadimgnums = 0;
			imageurls = "";
			if (G.isListNullOrEmpty(imglist)) {
				upLoadInfo();
			} else {
				pushAllPhoto();
			}
			break;

		case R.id.btn_pd:
			// Shows the full text and hides the expand button, which nothing shows again.
			tv_winery_info.setMaxLines(Integer.MAX_VALUE);
			btn_pd.setVisibility(View.GONE);
			break;
		}
	}

	final void upLoadInfo() {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// uid is sent only for a logged-in user, images only when uploads produced
						// URLs, and message only when the error field has nonblank text.
						NetAide.HttpArgs args = new NetAide.HttpArgs("Careas", "chaidJiucuo");

						args.put("from", "2");
						args.put("cid", details.cid);
						
						if(UserInfoSaver.isLogin()){
							args.put("uid", UserInfoSaver.getUid());
						}

						args.put("carea_name", et_winery);
						args.put("carea_ename", et_ewinery);
						args.put("owner", et_owner);

						if (!G.isEmpty(imageurls)){
							args.put("images", imageurls);
						}
						if (!G.isEmpty(et_winery_error.getText().toString().trim()))
							args.put("message", et_winery_error);

						String s = NetAide.getJSONByPara(args);
						
						JSONResult result = new JSONResult(s);
						// Status 1 is success and is finished on the main thread by message 3; any
						// other status toasts the server message and closes the dialog.
						if (result.getStatus() == 1) {
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(-2);
							G.toastInThread(context, result.getMsg());
							G.dismissProgressDialogInThread();
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						G.dismissProgressDialogInThread();
					}
				}
			});
		} else {
			// Without a network, message -1 shows the connection toast on the main thread.
			handler.sendEmptyMessage(-1);
			G.dismissProgressDialog();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String iurl = (String) msg.obj;
				// With two images, the first URL gives "u1," and a count of 1; the second gives
				// "u1,u2," and a count of 2, which equals imglist.size(), so the form is sent.
				// URLs appear in the order their messages arrive.
				imageurls += iurl + ",";
				uploadimgnums++;
				// submit the form once every selected image has been uploaded
				if (uploadimgnums == imglist.size()){
					G.look(imageurls);
					upLoadInfo();
				}
				break;
			case 2:
				upLoadInfo();
				break;
			case 3:
				G.dismissProgressDialog();
				// Finishes this form before starting the success screen, so going back does not
				// return to it.
				finish();
				G.startActivity(context, PushErrorSuccessActivity.class);
				break;
			case -1:
				G.toast(context, "请检查网络连接");
				break;
			}
		};
	};
	
	/**
	 * Counts successful image uploads and is compared with imglist.size(). It is reset on each submit.
	 */
	int uploadimgnums = 0;
	
	/**
	 * Shows the progress dialog once, then starts one upload per path; the form is sent later from
	 * the handler, not from here.
	 */
	private void pushAllPhoto() {
		if(NetAide.isNetworkAvailable(context)){
			G.showPd(context);
			int size = imglist.size();
			for(int i=0;i<size;i++){
				pushPhoto(imglist.get(i));
			}
		}else{
			handler.sendEmptyMessage(-1);
		}
    }

	/**
	 * Uploads one file as multipart. Message 1 with the returned imgurl is sent only on success;
	 * otherwise the server message is toasted, or message -1 is sent, and the dialog is closed.
	 */
	private void pushPhoto(final String imagePath) {
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						// The query string selects the upload action; the parts carry from, the
						// file and fixed vc and vn strings.
						HttpPost post = new HttpPost(NetAide.NETURL + "?m=Careas&a=uploadimg&v=v24");
						G.look(post.getURI().toString());
						HttpClient client = NetAide.getNewHttpClient();
						MultipartEntity entity = new MultipartEntity();

						entity.addPart("from",new StringBody("2"));
						entity.addPart("image", new FileBody(new File(imagePath)));
						entity.addPart("vc",new StringBody("160"));
						entity.addPart("vn", new StringBody("7.55"));

						post.setEntity(entity);
						HttpResponse hr = client.execute(post);
						// Any reply other than 200 throws, ending in the catch that sends message
						// -1.
						if (hr.getStatusLine().getStatusCode() != 200)
							throw new NetAide.NetExceptionManager.MNoResponseException();
						InputStream is = hr.getEntity().getContent();
						byte[] b = NetAide.getByte(is);
						String json = new String(b, "UTF-8");
						post.abort();
						
						G.look("json:"+json);
						
						JSONResult result = new JSONResult(json);
						if (result.isSuccess()) {
							// The body is parsed a second time to read data.imgurl; a missing key
							// throws and is handled like a network failure.
							JSONObject responseObject = new JSONObject(json);
							JSONObject dataObject = responseObject.getJSONObject("data");
							String imgurl = dataObject.getString("imgurl");
							
							// Passes the URL to the main thread, where imageurls and uploadimgnums
							// are updated.
							handler.obtainMessage(1, imgurl).sendToTarget();
							return;
						}
						
						G.toastInThread(context, result.getMsg());
						G.dismissProgressDialogInThread();
					} catch (Exception e) {
						handler.sendEmptyMessage(-1);
						G.dismissProgressDialogInThread();
					}
				}
			});
		}
	}
}
