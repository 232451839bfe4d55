/*
 * Lets the user write a post on a topic passed in the launching intent, attach photos from a
 * picker or the camera, and upload it as one multipart request. onCreate inflates the layout and
 * initViews binds the annotated views, starts a location lookup, prefills the editor with the
 * colored "#topic#" tag and wires the listeners. Picked images arrive through a broadcast receiver
 * and camera shots through onActivityResult; both feed the shared chooseimages list, which
 * setImageList redraws as thumbnails. The menu's publish item checks the text and calls
 * takepartinTopic, which sends the request on a background thread and closes the screen on
 * success.
 */
package com.android.redwine.activitys.topic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChooseImageMainActivity;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.ChoosePhotoUtil;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.Compressor;
import com.baidu.location.BDLocation;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * @功能：参与话题/发布
 */
public class TakePartInTopicActivity extends BaseActivity {
    /**
     * Shows 140 minus the trimmed length of the editor text; it is set once in initViews, so with
     * a tag "#ab#" it reads 136.
     */
    @FindId(R.id.zishu_limit_txt)
    private TextView zishu_limit_txt;
    @FindId(R.id.iv_take)
    private ImageView iv_take;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    private String imagepath;
    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(R.id.hsv_toutiao)
    private HorizontalScrollView hsv_toutiao;
    @FindId(R.id.iv_icon)
    private ImageView iv_icon;
    /**
     * Pixel width of the decoded icon_wz bitmap, used as both width and height of every thumbnail
     * in setImageList.
     */
    int zanMostbmSize;
    @FindId(R.id.content_edit)
    EditText content_edit;//发布的内容

    /**
     * Bounds for sampling each image before upload, so a large photo is decoded at a reduced size
     * that fits roughly 450 by 600.
     */
    private final int MAX_BM_WIDTH = 450;
    private final int MAX_BM_HEIGHT = 600;

    private String topic;
    /**
     * The topic wrapped in hashes, e.g. topic "Wine" gives "#Wine#"; it is sent as the title and
     * subtracted from the content in the publish length checks.
     */
    String pre;
    Bitmap bm, tmpBitmap;
    /**
     * Stays null when no lookup result with an address has arrived; the upload adds position and
     * address fields only when it is set.
     */
    BDLocation curLocation;
    /**
     * Shared by the picker broadcast, the camera result, the thumbnail strip and the upload; it is
     * created in initViews before the receiver is registered.
     */
    ArrayList<ImageInfoBean> chooseimages;
    /**
     * Path of the file the camera app writes to; it is stored before the camera starts because
     * onActivityResult reads the photo from this path.
     */
    String currentPhotoPath;

    private void getLocation() {
        BLocationHelper.getLocation(context, new BLocationHelper.BLocationCallBack() {
            @Override
            public void dealLocation(BDLocation location) {
                // A result without an address string is treated as no location at all, clearing
                // any earlier value.
                if (G.isEmptyOrNull(location.getAddrStr())) {
                    curLocation = null;
                    return;
                }
                curLocation = location;
            }
        });
    }

    private void initViews() {
        // Fills the @FindId fields, which are assigned nowhere else, so every view access below
        // depends on this running first.
        AutoFindId.findId(context);
        getLocation();
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.icon_back);
        topic = getIntent().getStringExtra("topic");
        pre = "#" + topic + "#";
        // The tag is appended as colored HTML so the editor starts with "#topic#" and the cursor
        // is then moved behind it.
        content_edit.append(Html.fromHtml(G.getHtmlColor(pre, getColorByBase(R.color.app_base_color))));
        content_edit.setSelection(content_edit.getText().length());//光标放到最后
        NetAide.setAsyncImage(iv_icon, UserInfoSaver.getHeadIcon());

        // The bitmap is decoded only to read its width.
        zanMostbmSize = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_wz).getWidth();


        //选择或拍摄图片
        iv_take.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Counts the thumbnails shown rather than the list, and refuses to open the
                // chooser once nine are shown.
                if (ll_imglist.getChildCount() == 9) {
                    G.toast(context, "最多上传九张图片");
                    return;
                }
                new ChoosePhotoUtil(context, listener).showDialog();
            }
        });

        content_edit.setOnKeyListener(new View.OnKeyListener() {

                                          @Override
                                          public boolean onKey(View v, int keyCode, KeyEvent event) {
                                              boolean result = false;
                                              // Makes the leading tag undeletable by backspace:
                                              // when the cursor sits inside or just after the
                                              // first "#topic#", the key is consumed and the
                                              // cursor is put at the tag's end. For key "#ab#" at
                                              // index 0, cursor 3 or 4 jumps to 4 and nothing is
                                              // deleted; cursor 0 is not after the index, so the
                                              // key passes through.
                                              if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                                                  int valid = content_edit.getSelectionStart();//光标位置
                                                  String key = "#" + getIntent().getStringExtra("topic") + "#";
                                                  String str = content_edit.getText().toString();//文本内容
                                                  //在字符串中查找key的位置，如果包含的话
                                                  int index = str.indexOf(key, 0);

                                                  if (index != -1 && valid > index && valid <= index + key.length()) {
                                                      content_edit.setSelection(index + key.length());
                                                      result = true;
                                                  }
                                              }

                                              return result;
                                          }
                                      }

        );


        zishu_limit_txt.setText(140 - content_edit.getText().toString().trim().length() + "");
        content_edit.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Must exist before registerReceiver, since a broadcast may call image_receiver, which
        // fills this list.
        chooseimages = new ArrayList<ImageInfoBean>();
        registerReceiver(image_receiver, new IntentFilter("self.image.muilt.choose"));
    }

    /**
     * Receives the picker's selection; a null or empty list leaves the current images untouched.
     */
    private BroadcastReceiver image_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfoBean> lstChoose = (ArrayList<ImageInfoBean>) intent.getSerializableExtra("images");
            if (!G.isListNullOrEmpty(lstChoose)) {
                // Empties the list, so the new selection also replaces camera shots added earlier.
                chooseimages.removeAll(chooseimages);
                for (int i = 0; i < lstChoose.size(); i++) {
                    // Entries whose path is the "PICADDPATH" marker are skipped and never
                    // uploaded.
                    if (!lstChoose.get(i).path.equals("PICADDPATH"))
                        chooseimages.add(lstChoose.get(i));
                }

                setImageList();
            }
        }
    };

    /**
     * Decides the action by comparing the tapped dialog label's trimmed text with the choose_image
     * and take_photo string resources.
     */
    ChooseDilogListener listener = new ChooseDilogListener() {

        public void getWaysPhoto(TextView tv_take) {

            if (getString(R.string.choose_image).equals(tv_take.getText().toString().trim())) {
                Intent intent = new Intent(context, ChooseImageMainActivity.class);
                intent.putExtra("images", chooseimages);
                // The picker is started without a request code, so its selection reaches this
                // screen only through the broadcast that image_receiver handles.
                ChooseUtils.setMaxCount(9);
                startActivity(intent);// 选图
            } else if (getString(R.string.take_photo).equals(tv_take.getText().toString().trim())) {
                // The camera path checks the list size against C.IMAGE_NUM, while the add button
                // checks the number of thumbnails.
                if (chooseimages.size() == C.IMAGE_NUM) {
                    G.toast(context, "最多" + C.IMAGE_NUM);
                    return;
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = TakePhotoUtil.createNewFile();
                if (file != null) {
                    G.look("file.getAbsolutePath():" + file.getAbsolutePath());
                    currentPhotoPath = file.getAbsolutePath();
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.pelsalix.rouge.activity.fileprovider", file);
                    } else
                        photoUri = Uri.fromFile(file);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                            photoUri);
                    // Request code 10086 is the one onActivityResult matches to handle the photo.
                    startActivityForResult(takePictureIntent, 10086);
                } else
                    G.toast(context, getResources().getString(R.string.no_path_exist));
            }
        }


        public void refreshSex(String str) {
        }

        @Override
        public void getChooseResult(String result) {

        }
    };

    /**
     * Rebuilds the whole thumbnail strip from chooseimages; each delete button removes its own
     * bean and view directly without rebuilding the rest.
     */
    final void setImageList() {
        ll_imglist.removeAllViews();
        if (!G.isListNullOrEmpty(chooseimages)) {
            for (final ImageInfoBean info : chooseimages) {

                G.look("info.path=" + info.path);

                final View view = LayoutInflater.from(context).inflate(R.layout.picture_delete_item, null);
                ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) iv_content.getLayoutParams();
                // Forces each thumbnail to a square of zanMostbmSize pixels.
                layoutParams.width = layoutParams.height = zanMostbmSize;
                iv_content.setLayoutParams(layoutParams);
                ImageView iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(info.path);
                NetAide.setAsyncImageByFile(iv_content, info.path);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        chooseimages.remove(info);

                        ll_imglist.removeView(view);
                    }
                });
                ll_imglist.addView(view);


            }
        }
    }

    /************************************* 发布 start ***************************************/
    final void takepartinTopic() {
        // Without a network nothing happens and no message is shown.
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            // The request runs on a background task, so the UI is touched only through the
            // InThread helpers and finish.
            TDUtils.execute(new Runnable() {
                public void run() {
                    HttpClient mHttpClient = null;
                    try {

                        HttpPost mPost = new HttpPost(NetAide.NETURL + "?m=Weibo&a=publishWeibo&v=v24");
                        mHttpClient = NetAide.getNewHttpClient();
                        MultipartEntity postEntity = new MultipartEntity();
                        postEntity.addPart("from", new StringBody("2"));
                        postEntity.addPart("uid", new StringBody(UserInfoSaver.getUid()));
                        postEntity.addPart("wid", new StringBody("999999999"));
                        postEntity.addPart("title", new StringBody(pre, Charset.forName("UTF-8")));
                        postEntity.addPart("vc", new StringBody("160"));
                        postEntity.addPart("vn", new StringBody("7.55"));
                        // Position is sent as "latitude,longitude", with city as address and the
                        // full address string as detail.
                        if (curLocation != null) {
                            postEntity.addPart("posxy", new StringBody(curLocation.getLatitude() + "," + curLocation.getLongitude()));
                            postEntity.addPart("address", new StringBody(curLocation.getCity(), Charset.forName("UTF-8")));
                            postEntity.addPart("detail", new StringBody(curLocation.getAddrStr(), Charset.forName("UTF-8")));
                        }
                        postEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
                        postEntity.addPart("doing", new StringBody(""));
                        postEntity.addPart("wither", new StringBody(""));
                        postEntity.addPart("ispub", new StringBody("1"));
                        postEntity.addPart("watermark", new StringBody("1"));
                        if (!G.isListNullOrEmpty(chooseimages)) {
                            int imgSize = chooseimages.size();
                            for (int i = 0; i < imgSize; i++) {
                                // Each chosen image is decoded at reduced size and written as a
                                // new file under the download path, then attached as image0,
                                // image1 and so on in list order.
                                Bitmap bmlocal = BitmapDecoder.decodeSampledBitmapFromFile(chooseimages.get(i).path, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                                String fileName = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), bmlocal);
                                File file = new File(fileName);
                                postEntity.addPart("image" + i, new FileBody(file));
                            }
                        }
                        // The content is read from the editor on the background thread and still
                        // includes the leading "#topic#" tag.
                        postEntity.addPart("content", new StringBody(content_edit.getText().toString().trim(), Charset.forName("UTF-8")));

                        mPost.setEntity(postEntity);
                        //发送请求
                        HttpResponse httpResponse = mHttpClient.execute(mPost);

                        //判断是否请求成功
                        if (httpResponse.getStatusLine().getStatusCode() == 200) {
                            //获得响应信息
                            byte[] temp = null;
                            temp = NetAide.getByte(httpResponse.getEntity().getContent());
                            String json = new String(temp, "UTF-8");
                            // The request is aborted only after the body has been fully read into
                            // temp.
                            mPost.abort();
                            G.look("json:" + json);
                            final JSONResult result = new JSONResult(json);
                            if (result.isSuccess()) {
                                // Tells listeners to refresh their post list before this screen
                                // closes.
                                sendBroadcast(new Intent("com.refresh.weibolist"));
                                finish();
                            } else {
                                // A server-side rejection shows the server's message and keeps the
                                // screen open for another try.
                                G.toastInThread(context, result.getMsg());
                            }
                        } else {
                            throw new NetAide.NetExceptionManager.MNoResponseException();
                        }

                    } catch (Exception e) {

                        e.printStackTrace();
                        G.toastInThread(context, "发布失败");
                    } finally {
                        // Runs on every path, so the progress dialog is dismissed and the client's
                        // connections are closed even after an exception.
                        G.dismissProgressDialogInThread();
                        if (mHttpClient != null)
                            mHttpClient.getConnectionManager().shutdown();
                    }
                }
            });
        }
    }
    /************************************* 发布 end *****************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        G.look("onActivityResult!!!!!!");
        if (requestCode == 10086) {
            G.look("10086");
            // An empty stored path means the camera was never given a file, so the result cannot
            // be used.
            if (G.isEmpty(currentPhotoPath)) {
                G.toast(context, "拍照失败");
                return;
            }
            if (resultCode == RESULT_OK) {
                try {
                    // Compresses the captured photo to JPEG in the public Pictures directory; the
                    // compressed copy, not the raw capture, is added and shown.
                    File mfile = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(currentPhotoPath);
                    final ImageInfoBean bean = new ImageInfoBean();
                    bean.path = mfile.getAbsolutePath();
                    chooseimages.add(bean);
                    setImageList();
                } catch (IOException e) {
                    e.printStackTrace();
                    G.toast(context, "拍照失败");
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_takepart_intopic);
        initViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds a single always-visible publish action instead of inflating a menu resource.
        MenuItem menuItem = menu.add("发布");
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (!G.isEmpty(pre) && !G.isEmpty(content_edit)) {
                    String content = content_edit.getText().toString().trim();
                    // Content no longer than the tag means only the topic was left in the editor.
                    if (content.length() - pre.length() <= 0) {
                        G.toast(context, "请输入内容!");
                    } else {
                        // Compares byte lengths in the platform charset, UTF-8 on Android, where
                        // each Chinese character takes three bytes: seven Chinese characters after
                        // the tag give 21 bytes and pass, six give 18 and are refused.
                        if (content.getBytes().length - pre.getBytes().length > 20) {//判断字节长度
                            MobclickAgent.onEvent(TakePartInTopicActivity.this,
                                    "squareClickHuatiPublish_004");//友盟事件
                            takepartinTopic();
                        } else {
                            G.toast(context, "请输入20个以上的字符");

                        }
                    }
                }
                // The click is always reported as handled, whether or not publishing started.
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(image_receiver);
        super.onDestroy();
    }
}
