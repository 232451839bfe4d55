/*
 * Drives a screen for publishing an organisation auction: a title, a cover image, a horizontal
 * list of lot images and an agreement checkbox. onCreate binds the views, requests the user's
 * publishing info and builds the lot list. The list's footer and item clicks open
 * OrgPublishAuctionActivity, and onActivityResult appends or replaces lots while keeping logids
 * index-aligned with the adapter data. The cover comes back from TakePhotoUtil as a bitmap. On
 * commit, pushPhoto uploads the cover, then publishJgWeipai sends the title, the returned image
 * URL and the joined lot ids, and success reaches the handler as message 3.
 */
package com.android.redwine.activitys.discovery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.AddGoodsAdapter;
import com.android.redwine.beans.AuctionPublishUserInfo2;
import com.android.redwine.beans.AuctionResultBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.constans.PubAuctionPromptDialog;
import com.android.redwine.constans.PubAuctionSuccessDialog;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class PublishOrgAuctionActivity extends BaseActivity implements OnClickListener {

	@FindId(R.id.org_add_rlv)
	private RecyclerView add_rlv;
	private AddGoodsAdapter addGoodsAdapter;

	@FindId(R.id.org_img)
	private ImageView org_img;
	@FindId(R.id.org_del)
	private ImageView org_del;
	@FindId(R.id.org_commit)
	private Button org_commit;
	@FindId(R.id.org_agree)
	private ImageView org_agree;
	
	/**
	 * Cover bitmap set from the photo result; pushPhoto writes it to a file and uploads it.
	 */
	Bitmap reverseBitmap;
	@FindId(R.id.change)
	private TextView tv_change;
	
	@FindId(R.id.org_xieyi)
	private TextView org_xieyi;
	@FindId(R.id.org_title)
	EditText org_title; // 标题
	AuctionPublishUserInfo2 userInfo;
	/**
	 * Lot ids kept at the same index as the adapter's image URLs, so every add, remove or replace
	 * touches both lists at the same position.
	 */
	ArrayList<Integer> logids = new ArrayList<Integer>();

	private String currentPhotoPath;
	private ArrayList<ImageInfoBean> chooseimages = new ArrayList<ImageInfoBean>();
	private PubAuctionPromptDialog promptDialog;
	/**
	 * Backing list handed to AddGoodsAdapter.
	 */
	private ArrayList<String> imageUrl;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@SuppressWarnings("static-access")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// 请求获得个人信息
				String str = (String) msg.obj;
				Gson gson = new Gson();
				// userInfo stays null until this message arrives, and the change click checks for
				// that.
				userInfo = gson.fromJson(str, AuctionPublishUserInfo2.class);
				break;
			case -1:
				G.toast(context, "请检查网络连接");
				break;
			case 3:
				// 提交成功
				G.dismissProgressDialog();
				// The success dialog is created once and reused on later successes.
				if (pasDialog == null) {
					pasDialog = new PubAuctionSuccessDialog(context);
				}
				pasDialog.show();
				break;
			}
		}
	};
	/**
	 * Agreement state toggled by org_agree; commit is refused while it is false.
	 */
	private boolean orgAgree = false;
	PubAuctionSuccessDialog pasDialog;
	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AuctionResultBean input = null;
		// The lot editor answers with result code 9 for a new lot and 8 for an edited one,
		// whatever the request code was.
		if (resultCode == 9) {
			input = (AuctionResultBean) data.getSerializableExtra("data");
			addOrgImage(input.cover_image, input.logid, false);
			logids.add(input.logid);
		} else if (resultCode == 8) {
			input = (AuctionResultBean) data.getSerializableExtra("data");
			// An edited lot replaces the entry at changePosition, set when the item was clicked.
			addOrgImage(input.cover_image, input.logid, true);
			logids.add(input.logid);
		}
		// 拍照 / 选图 / 裁剪返回的封面图
		if (requestCode == 8466 || requestCode == 8481
				|| requestCode == 8497) {
			// Only these request codes are handed to TakePhotoUtil. A null bitmap, such as from a
			// cancelled pick, leaves the current cover untouched.
			reverseBitmap = TakePhotoUtil.dealActivityResult(context, requestCode, resultCode, data);
			if(reverseBitmap !=null){
				org_img.setImageBitmap(reverseBitmap);
				// A visible org_del is what the commit check reads as "a cover has been chosen".
				org_del.setVisibility(View.VISIBLE);
			}
		}
	}

	private void addOrgImage(String url, int logid, boolean isChange) {
		// The old entry is removed and the new one appended, so an edited lot moves to the end.
		// With URLs [A,B,C] and ids [1,2,3], editing B removes index 1, giving [A,C] and [1,3].
		// Appending then gives [A,C,B'] and [1,3,id], which keeps both lists aligned.
		if (isChange) {
			addGoodsAdapter.remove(changePosition);
			logids.remove(changePosition);
		}
		addGoodsAdapter.addData(url);

	}
    
    private void getData() {
		// Without a network nothing is requested. Exceptions are only printed, so userInfo can
		// stay null.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "getWeipaPushInfo");
						args.put("uid", UserInfoSaver.getUid());
						String json = NetAide.getJSONByPara(args);
						handler.obtainMessage(0, json).sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	 /**
     * 初始化添加拍品图片的rlv
     */
    int changePosition;
    private void initAddRlv() {
        // Lays the lot images out in a single horizontal row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        add_rlv.setLayoutManager(layoutManager);
        imageUrl = new ArrayList<String>();

        addGoodsAdapter = new AddGoodsAdapter(imageUrl);
        // The "add" tile is a footer view, so it stays after the last lot and is not counted in
        // getData().
        View addGoods = LayoutInflater.from(context).inflate(R.layout.adapter_add_goods, null);
        addGoods.findViewById(R.id.rl_add_goods).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PublishOrgAuctionActivity.this, OrgPublishAuctionActivity.class);
				startActivityForResult(intent, 0);
			}
		});
        addGoodsAdapter.addFooterView(addGoods);
        add_rlv.setAdapter(addGoodsAdapter);

        addGoodsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The child-click handler deletes the lot at that position from both lists by
                // index, keeping them aligned.
                adapter.remove(position);
                logids.remove(position);
                G.look("logids+" + logids.toString());
            }
        });
        addGoodsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            	// Remembered so that a result code 8 from the editor replaces this same position.
            	changePosition = position;
            	Intent intent = new Intent(PublishOrgAuctionActivity.this, OrgPublishAuctionActivity.class);
            	intent.putExtra("id", (Serializable)logids.get(position));
				startActivityForResult(intent, 1);
            }
        });
    }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.org_img:
			TakePhotoUtil.showDialog(PublishOrgAuctionActivity.this, 400, 200, 2,1);
			break;
		case R.id.change:
			// While the user info has not loaded, this click only starts another request, and the
			// user must tap again.
			if (userInfo == null) {
				getData();
				break;
			}
			// A type_1 status of 3 leads to PublishAuctionActivity and closes this screen. Any
			// other state, including a missing type_1, opens ApplyRightAuctionActivity.
			if(userInfo.data.type_1 != null && userInfo.data.type_1.status == 3){
				G.startActivity(context, PublishAuctionActivity.class);
				finish();
			} else {
				G.startActivity(context, ApplyRightAuctionActivity.class);
			}
			break;
		case R.id.o_1:
			// Each o_ button shares one lazily created prompt dialog and passes its own number;
			// o_5 passes 0.
			if (promptDialog == null)
				promptDialog = new PubAuctionPromptDialog(PublishOrgAuctionActivity.this);
			promptDialog.show(1);
			break;
		case R.id.o_2:
			if (promptDialog == null)
				promptDialog = new PubAuctionPromptDialog(PublishOrgAuctionActivity.this);
			promptDialog.show(2);
			break;
		case R.id.o_3:
			if (promptDialog == null)
				promptDialog = new PubAuctionPromptDialog(PublishOrgAuctionActivity.this);
			promptDialog.show(3);
			break;
		case R.id.o_4:
			if (promptDialog == null)
				promptDialog = new PubAuctionPromptDialog(PublishOrgAuctionActivity.this);
			promptDialog.show(4);
			break;
		case R.id.o_5:
			if (promptDialog == null)
				promptDialog = new PubAuctionPromptDialog(PublishOrgAuctionActivity.this);
			promptDialog.show(0);
			break;
		case R.id.org_agree:
			// Toggles the flag and swaps the checkbox drawable to match.
			if(orgAgree){
				orgAgree = false;
				org_agree.setBackgroundResource(R.drawable.unagree);
			} else {
				orgAgree = true;
				org_agree.setBackgroundResource(R.drawable.agree);
			}
			break;
		case R.id.org_xieyi:
			intent = new Intent(PublishOrgAuctionActivity.this, AuctionXYActivty.class);
			intent.putExtra("state", 1);
			startActivity(intent);
			break;
		case R.id.org_commit:
			// The checks run in order: title, cover, at least one lot, then agreement. The first
			// failure shows its toast and stops the commit.
			if (G.isEmpty(org_title)) {
                 G.toast(this, "请填写标题");
                 return;
			} else if (org_del.getVisibility() == View.GONE) {
                 G.toast(this, "请添加封面");
                 return;
            } else if (addGoodsAdapter.getData().size() == 0) {
                 G.toast(this, "请添加拍品");
                 return;
            }
			if(!orgAgree){
				G.toast(context, "请先同意示例网拍卖协议");
				return ;
			}
			// The upload and publish chain starts here; publishJgWeipai runs only after the cover
			// upload succeeds.
			pushPhoto();
			break;
		}
	}

	final void publishJgWeipai(final String url) {
		
		// Each id gets a leading comma, so ids [4,7] become ",4,7", and an empty list gives "".
		String mlogids = "";
		for (Integer item : logids) {
	      mlogids += ","+item;
		}
		final String id = mlogids;
		
		G.look("logids+" + logids.toString());
		// Every failure path dismisses the progress dialog opened by pushPhoto. On success it
		// stays open until the handler handles message 3.
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						NetAide.HttpArgs args = new NetAide.HttpArgs("Weipai", "publishJgWeipai");
						args.put("uid", UserInfoSaver.getUid());
						args.put("id", "0");
						args.put("title", org_title);
						args.put("image", url);
						args.put("weipai_id", id);
						G.look("logids+" + id);
						String json = NetAide.getJSONByPara(args);
						JSONResult jr = new JSONResult(json);
						// Status 1 counts as success. Otherwise the server's message is shown as a
						// toast.
						if (jr.getStatus() == 1) {
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(-2);
							G.toastInThread(context, jr.getMsg());
							G.dismissProgressDialog();
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
						G.dismissProgressDialog();
					}
				}
			});
		} else {
			handler.sendEmptyMessage(-1);
			G.dismissProgressDialog();
		}
	}
	
	private void pushPhoto() {
		// With no network this returns without any message and without showing the progress
		// dialog.
		if (!NetAide.isNetworkAvailable(context)) {
			return;
		}
		G.showPd(context);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try {
						HttpPost httpPost = new HttpPost(NetAide.NETURL + "?m=Careas&a=uploadimg&v=v24");
						G.look(httpPost.getURI().toString());
						HttpClient httpClient = NetAide.getNewHttpClient();
						MultipartEntity multipartEntity = new MultipartEntity();
						multipartEntity.addPart("from", new StringBody("2"));
						multipartEntity.addPart("vc", new StringBody("160"));
						multipartEntity.addPart("vn", new StringBody("7.55"));
						// The cover bitmap is first written to a file under the download path, and
						// that file becomes the multipart "image" part.
						String imagePath = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), reverseBitmap);
						File file = new File(imagePath);
						FileBody fileBody = new FileBody(file);
						multipartEntity.addPart("image", fileBody);
						httpPost.setEntity(multipartEntity);
						HttpResponse response = httpClient.execute(httpPost);
						// Only a 200 response is parsed. Any other status throws, and the catch
						// below reports it and dismisses the progress dialog.
						if (response.getStatusLine().getStatusCode() == 200) {
							HttpEntity resEntity = response.getEntity();
							InputStream in = resEntity.getContent();
							byte[] bs = NetAide.getByte(in);
							String mmmString = new String(bs, "UTF-8");
							httpPost.abort();
							Log.d("PublishOrgAuctionActivi", mmmString);
							JSONResult jr = new JSONResult(mmmString);
							// On success the uploaded image's URL is read from data.imgurl and
							// passed to publishJgWeipai, which runs on its own thread.
							if (jr.isSuccess()) {
								JSONObject jsonObject = new JSONObject(mmmString);
								JSONObject items = jsonObject.getJSONObject("data");
								String url = items.getString("imgurl");
								publishJgWeipai(url);
							} else {
								G.toastInThread(context, jr.getMsg());
								G.dismissProgressDialog();
							}
						} else {
							throw new NetAide.NetExceptionManager.MNoResponseException();
						}
					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(-1);
						G.dismissProgressDialog();
					}
				}
			});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_org_auction);
		AutoFindId.findId(this);
		org_img.setOnClickListener(this);
		org_del.setOnClickListener(this);
		org_commit.setOnClickListener(this);
		org_agree.setOnClickListener(this);
		tv_change.setOnClickListener(this);
		org_xieyi.setOnClickListener(this);
		// Fetched at once so the user info is usually loaded before the change link is tapped.
		getData();
		initAddRlv();
		SpannableString   msp2   =   new SpannableString("我已同意：《示例拍卖买家协议》");
		// The text is 15 characters and "《" is at index 5, so the span covers indices 5 to 15,
		// which is the whole bracketed agreement title.
		int index = "我已同意：《示例拍卖买家协议》".indexOf("《");
		msp2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.actionbar_bg)),index,15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		org_xieyi.setText(msp2);
	}
	
}
