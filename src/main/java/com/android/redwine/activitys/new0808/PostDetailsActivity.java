/*
 * Shows one post with its paged comment list and lets the user comment with text, emoticons and
 * photos, reply to a single comment, like, share, or edit and delete their own post. Every network
 * call runs on a TDUtils background task and hands its result back to the main thread through
 * `handler`, keyed by `msg.what`. The shared state that ties the steps together is `bean` (the
 * loaded post), `selectComment` (null for a top-level comment, otherwise the comment being
 * answered), `chooseimages` (photos to attach), and `curPage` with `louzhuid` for paging and the
 * "only author" filter. `onCreate` runs `initViews`, which binds the views, builds the header and
 * starts both loads, and only then creates `shareHelper`.
 */
package com.android.redwine.activitys.new0808;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChooseImageMainActivity;
import com.android.redwine.activitys.ShowMoreImageActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.login.LoginV2Activity;
import com.android.redwine.adapter.AAAPostCommentAdapter;
import com.android.redwine.adapter.CommonViewPagerAdapter;
import com.android.redwine.adapter.ExpressionAdapter;
import com.android.redwine.beans.Hotcomment;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.beans.ScanUserBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.broadcasts.WeiBoDeleteReceiverHelper;
import com.android.redwine.constans.C;
import com.android.redwine.constans.CommentDialogUtils;
import com.android.redwine.constans.CommonRequest;
import com.android.redwine.constans.MShareHelper;
import com.android.redwine.constans.NotesListReceiverHelper;
import com.android.redwine.ui.CustomLoadMoreView;
import com.android.redwine.ui.ExpandGridView;
import com.android.redwine.ui.PasteEditText;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.ChoosePhotoUtil;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.Compressor;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.android.redwine.utils.topicutils.MyTopicFind;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.pelsalix.rouge.activity.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the post detail screen; it is the load-more listener for the comment adapter and a
 * layout-change listener on `frag_comment`, which it uses to notice the soft keyboard closing.
 */
public class PostDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, OnLoadMoreListener {
    /**
     * Broadcast action that `huifuiReceiver` listens for; the sender puts the comment to answer in
     * the "comm" extra as a serializable `Hotcomment`.
     */
    public static final String REPLY_ACTION = "com.android.redwine.reply";
    @FindId(R.id.tv_toptitle)
    private TextView tv_toptitle;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.rg)
    private RadioGroup rg;
    @FindId(R.id.edittext_layout)
    private RelativeLayout edittext_layout;
    @FindId(R.id.btn_newsend)
    private TextView btn_newsend;
    @FindId(R.id.btn_send)
    private ImageButton btn_send;
    @FindId(R.id.et_sendmessage)
    PasteEditText et_sendmessage;
    @FindId(R.id.iv_emoticon)
    private ImageView iv_emoticon;
    @FindId(R.id.ll_face_container)
    private LinearLayout ll_face_container;
    @FindId(R.id.defaultViewPager)
    ViewPager defaultViewPager;
    @FindId(R.id.iv_image)
    ImageView iv_image;
    @FindId(R.id.vPager)
    ViewPager vPager;
    @FindId(R.id.wineGridView)
    ExpandGridView wineGridView;
    @FindId(R.id.iv_add_img)
    private ImageView iv_add_img;
    @FindId(R.id.more)
    private LinearLayout more;
    @FindId(R.id.moreimage)
    private LinearLayout moreimage;
    @FindId(R.id.iv_share)
    private ImageView iv_share;
    @FindId(R.id.iv_more)
    private ImageView iv_more;
    @FindId(R.id.frag_comment)
    private LinearLayout frag_comment;
    /**
     * Holds the last comment page delivered to `handler`; at start the same empty list instance is
     * handed to the adapter as its data.
     */
    List<Hotcomment> list = new ArrayList<>();
    @FindId(R.id.refresh_listview)
    SwipeRefreshLayout mRefreshListView;
    @FindId(R.id.rg_1)
    private RadioButton rb_1;
    @FindId(R.id.rg_2)
    private RadioButton rb_2;
    @FindId(R.id.rg_3)
    private RadioButton rb_3;
    @FindId(R.id.tv_imagenums)
    TextView tv_imagenums;
    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    AAAPostCommentAdapter adapter;
    private IWeiboShareAPI mWeibo;
    private Tencent mTencent;
    private IWXAPI api;
    WeiBoInfoBean bean;
    private View gzTop;
    TopViewHolder vh;
    /**
     * Sent as the `touid` parameter of every comment-list request; "0" is what the "all replies"
     * tab sets, and the "only author" tab replaces it with the post owner's uid.
     */
    String louzhuid = "0";
    /**
     * Written by the background task in `reply` and read back in the same task, so it only ever
     * holds the result of the latest send.
     */
    JSONResult jr = null;
    /**
     * Set just before the camera is launched and read in `onActivityResult`, because the camera
     * app writes the photo to this path rather than returning it.
     */
    String currentPhotoPath;
    private String weiboid;
    /**
     * Reply target: when non-null, `reply` sends a reply to this comment; when null it posts a
     * top-level comment with the attached images.
     */
    Hotcomment selectComment;
    @FindId(R.id.rlv)
    private RecyclerView rlv;
    MShareHelper shareHelper;
    private boolean isNote;
    /**
     * Created in `initViews`; the camera result, the picker broadcast, the thumbnail strip and the
     * upload in `reply` all read or change this same list.
     */
    ArrayList<ImageInfoBean> chooseimages;
    /**
     * Callback for the `ChoosePhotoUtil` dialog; only `getWaysPhoto` does any work, choosing
     * between album and camera by the text of the tapped option.
     */
    private ChooseDilogListener listener = new ChooseDilogListener() {

        @Override
        public void refreshSex(String text) {
        }

        @Override
        public void getWaysPhoto(TextView tv) {
            // Album path: the current selection and the limit go to the picker, and the chosen
            // images come back through the `image_receiver` broadcast rather than
            // `onActivityResult`.
            if (getString(R.string.ablum).equals(tv.getText().toString().trim())) {
                Intent intent = new Intent(context, ChooseImageMainActivity.class);
                intent.putExtra("images", chooseimages);
                ChooseUtils.setMaxCount(C.IMAGE_NUM);
                startActivity(intent);
            } else if (getString(R.string.xiangji).equals(tv.getText().toString().trim())) {

                // Camera path: refuses to take another photo once the selection already holds
                // `C.IMAGE_NUM` images.
                if (chooseimages.size() == C.IMAGE_NUM) {
                    G.toast(context, "最多" + C.IMAGE_NUM);
                    return;
                }
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 准备存放照片的地方
                File picFile = TakePhotoUtil.createNewFile();
                // A null file means no place to store the photo, so the camera is not started and
                // an error toast is shown.
                if (picFile != null) {

                    G.look("file.getAbsolutePath():" + picFile.getAbsolutePath());
                    currentPhotoPath = picFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), "com.pelsalix.rouge.activity.fileprovider", picFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    } else {
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picFile));
                    }
                    // Request code 10086 is the one `onActivityResult` checks to recognise a
                    // camera result.
                    startActivityForResult(takePictureIntent, 10086);
                } else {
                    G.toast(context, getResources().getString(R.string.open_camera_error));
                }
            }
        }

        @Override
        public void getChooseResult(String nickname) {
        }
    };

    private List<String> defaultList; //默认表情列表
    private List<String> wineList;   //表情列表
    private List<String> reslist;
    /**
     * Number of thumbnails in `ll_imglist`, rebuilt by `setImageList` and lowered by each
     * thumbnail's delete button; it feeds the "selected / remaining" label.
     */
    int count = 0;
    /**
     * A third of the display height; `onLayoutChange` treats a bottom edge that moves by more than
     * this as the keyboard opening or closing.
     */
    private int keyHeight;
    private List<Hotcomment> commentList = new ArrayList<>();

    /**
     * 收到回复某条评论的广播后，准备回复输入框
     */
    private BroadcastReceiver huifuiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the input box into reply mode for the broadcast comment; a missing extra
            // leaves the current state untouched.
            Hotcomment msg = (Hotcomment) intent.getSerializableExtra("comm");
            if (msg != null) {
                // The picture button is hidden in reply mode because the `replyComment` request in
                // `reply` carries no images.
                iv_image.setVisibility(View.GONE);
                selectComment = msg;
                et_sendmessage.setHint("回复:" + selectComment.nickname);
                G.openKeyboard(et_sendmessage);
            }
        }
    };

    /**
     * 评论选择的图片集合广播
     */
    private BroadcastReceiver image_receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Receives the picker's full selection; a null or empty list is ignored, so an empty
            // selection never clears the images already chosen.
            ArrayList<ImageInfoBean> msg = (ArrayList<ImageInfoBean>) intent.getSerializableExtra("images");
            if (!G.isListNullOrEmpty(msg)) {
                // Emptying the list first makes the broadcast replace the selection rather than
                // add to it, since the picker was given the old selection and returns the whole
                // set.
                chooseimages.removeAll(chooseimages);
                for (int i = 0; i < msg.size(); i++) {
                    // Entries whose path is the literal "PICADDPATH" are left out of the
                    // selection.
                    if (!msg.get(i).path.equals("PICADDPATH")) {
                        chooseimages.add(msg.get(i));
                    }
                }
                setImageList();
            }
        }
    };

    /**
     * Runs on the main thread and applies the results that the background tasks post; codes 0, 1,
     * 6, 7, -2 and -1 each have their own case below.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // `arg1` carries the page number: page 1 replaces the adapter data (fresh
                    // load, refresh or tab switch), and any later page is appended.
                    list = (List<Hotcomment>) msg.obj;
                    if (msg.arg1 == 1) {
                        adapter.setNewData(list);
                    } else {
                        if (!G.isListNullOrEmpty(list)) {
                            adapter.addData(list);
                        }
                    }
                    // A page shorter than 10, the same as PAGE_SIZE, means there is nothing
                    // further, e.g. page 2 returning 7 items ends paging; a full page completes
                    // the load and turns pull-to-refresh back on, which `onLoadMore` had turned
                    // off.
                    if (list.size() < 10) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    } else {
                        adapter.getLoadMoreModule().loadMoreComplete();
                        mRefreshListView.setEnabled(true);
                    }
                    break;
                case 1:
                    // Code 1 follows a successful `getData`: fill the header from `bean` and show
                    // the picture button again.
                    setWeiboInfo();
                    iv_image.setVisibility(View.VISIBLE);
                    break;
                // Code 6 follows a successful send: clear the text, the images, their thumbnails
                // and the comment dialog, then update the counters.
                case 6:
                    et_sendmessage.setText("");
                    iv_image.setVisibility(View.VISIBLE);
                    if (!G.isListNullOrEmpty(chooseimages)) {
                        chooseimages.removeAll(chooseimages);
                    }
                    if (ll_imglist != null) {
                        ll_imglist.removeAllViews();
                    }
                    if (mDialog != null) {
                        if (mDialog != null) {
                            mDialog.getDialog().dismiss();
                        }
                    }
                    // The counters in the header are raised locally instead of reloading the post;
                    // the "only author" count goes up only when the current user owns the post.
                    bean.commentnums++;
                    vh.tv1.setText("全部回复(" + bean.commentnums + ")");
                    if (bean.uid.equals(UserInfoSaver.getUid())) {
                        bean.louzhu_coms++;
                        vh.tv3.setText("只看楼主(" + bean.louzhu_coms + ")");
                    }
                    // Reloads page 1 so that the new comment appears in the list.
                    getList();
                    break;
                // Code 7 expects `msg.obj` to be a JSONResult whose "data" is a new reply; it is
                // added to `selectComment`'s reply list, which is created if missing, and the list
                // is redrawn.
                case 7:
                    try {
                        G.dismissProgressDialog();
                        JSONResult jr = (JSONResult) msg.obj;
                        JSONObject commentData = jr.getObj().getJSONObject("data");
                        Hotcomment newHotcomment = MJsonUtils.getJsonBean(Hotcomment.class, commentData);
                        ArrayList<Hotcomment> replylist = selectComment.replylist;
                        if (replylist != null) {
                            replylist.add(newHotcomment);
                        } else {
                            ArrayList<Hotcomment> newReplyList = new ArrayList<>();
                            newReplyList.add(newHotcomment);
                            selectComment.replylist = newReplyList;
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Code -2 ends load-more without a further request; the adapter check covers a
                // message that arrives before `initViews` has created it.
                case -2:
                    if (adapter != null) {
                        adapter.getLoadMoreModule().loadMoreEnd(true);
                    }
                    break;
                // Code -1 stops the refresh spinner and re-enables the swipe; `getList` sends it
                // after every attempt and `getData` after a failure.
                case -1:
                    mRefreshListView.setRefreshing(false);
                    mRefreshListView.setEnabled(true);
                    break;
            }
        }
    };
    private int imageWidth;
    private int imageHeight;

    /**
     * Loads the post itself; on success `bean` is replaced on the background thread and message 1
     * makes the main thread show it.
     */
    final void getData() {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpArgs aps = new HttpArgs("Weibo", "getWeiboDetail");
                    aps.put("uid", UserInfoSaver.getUid());
                    // Every request in this class reads the same "weiboId" intent extra through
                    // `getEString`.
                    aps.put("weibo_id", getEString("weiboId"));
                    JSONResult jr = new JSONResult(aps);
                    if (jr.isSuccess()) {
                        JSONObject weiboData = jr.getObj().getJSONObject("data");
                        bean = MJsonUtils.getJsonBean(WeiBoInfoBean.class, weiboData);
                        handler.sendEmptyMessage(1);
                    } else {
                        G.toastInThread(context, jr.getMsg());
                        // On a failed response the server message is shown and code -1 stops the
                        // refresh spinner.
                        handler.obtainMessage(-1, 1, 0).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(-1, 1, 0).sendToTarget();
                }
            }
        });
    }

    /**
     * Adds the "delete_expression" entry straight into the `wineList` field, so the grid shows the
     * five `hh_` icons followed by a delete key.
     */
    private void getWineChildView() {

        List<String> wineList = this.wineList;
        wineList.add("delete_expression");
        final ExpressionAdapter adapter = new ExpressionAdapter(this, 1, wineList);
        wineGridView.setAdapter(adapter);
        wineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = adapter.getItem(position);
                dealEmotion(filename);
            }
        });
    }

    /**
     * Handles a tap in any emoticon grid: an icon appends its smiley text at the end of the input,
     * and the delete key removes the smiley or single character just before the cursor.
     */
    final void dealEmotion(String filename) {
        try {
            // "delete_expression" is the entry every grid builder appends as the last cell.
            if (filename != "delete_expression") {    // 如果不是删除图标

                // The icon name, e.g. "ee_1", is taken as the name of a public static String field
                // of SmileUtils, and that field's value is the text that is turned into a smiley
                // span; a name with no field throws and is swallowed by the catch below.
                Class clz = Class.forName("com.android.redwine.utils.SmileUtils");
                Field field = clz.getField(filename);
                String value = (String) field.get(null);
                et_sendmessage.append(SmileUtils.getSmiledText(context, value));
            } else { // 删除文字或者表情
                if (!TextUtils.isEmpty(et_sendmessage.getText())) {

                    int selectionStart = et_sendmessage.getSelectionStart();// 获取光标的位置
                    if (selectionStart > 0) {
                        String body = et_sendmessage.getText().toString().substring(0, selectionStart);
                        // Worked example: text "hi[abc]" with the cursor at 7 gives "[" at 2, so
                        // the candidate is "[abc]"; if SmileUtils knows that key, offsets 2 to 7
                        // are deleted as one unit, otherwise only the character at offset 6 is.
                        int tempStart = body.lastIndexOf("[");// 获取最后一个表情的位置
                        if (tempStart != -1) {
                            CharSequence cs = body.substring(tempStart, selectionStart);
                            if (SmileUtils.containsKey(cs.toString()))
                                et_sendmessage.getEditableText().delete(tempStart, selectionStart);
                            else
                                et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
                        } else {
                            // With no "[" before the cursor there is no smiley to remove, so a
                            // single character is deleted.
                            et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one emoticon page: index 1 takes all of `defaultList`, index 2 takes everything from
     * position 20 on, and any other index yields only the delete key.
     */
    private View getDefaultChildView(int index) {
        View defaultView = View.inflate(this, R.layout.new0619_5, null);
        ExpandGridView defaultGridView = (ExpandGridView) defaultView.findViewById(R.id.defaultGridView);
        List<String> defaultreslist = new ArrayList<String>();
        if (index == 1) {

            defaultreslist.addAll(defaultList.subList(0, defaultList.size()));
        } else if (index == 2) {

            defaultreslist.addAll(defaultList.subList(20, defaultList.size()));
        }

        defaultreslist.add("delete_expression");
        final ExpressionAdapter adapter = new ExpressionAdapter(this, 1, defaultreslist);
        defaultGridView.setAdapter(adapter);
        defaultGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = adapter.getItem(position);
                dealEmotion(filename);

            }
        });
        return defaultView;
    }

    /**
     * Same page builder for the `ee_` list: index 1 takes the first 35 names and index 2 takes the
     * names from position 31 on.
     */
    private View getGridChildView(int index) {
        View view = View.inflate(this, R.layout.new0619_5, null);
        ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.defaultGridView);
        List<String> list = new ArrayList<String>();
        if (index == 1) {
            // `subList(0, 35)` needs at least 35 names; `initEmojiEmotion` builds exactly 35, so
            // page 1 holds them all.
            list.addAll(reslist.subList(0, 35));
        } else if (index == 2) {

            list.addAll(reslist.subList(31, reslist.size()));
        }

        list.add("delete_expression");
        final ExpressionAdapter adapter = new ExpressionAdapter(this, 1, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String filename = adapter.getItem(arg2);
                dealEmotion(filename);
            }

        });
        return view;
    }

    /**
     * Builds the names ww_1 to ww_30 and shows them as a single pager page.
     */
    private void initDefaultEmotion() {
        defaultList = new ArrayList<String>();
        for (int x = 1; x <= 30; x++) {
            String filename = "ww_" + x;
            defaultList.add(filename);
        }
        List<View> view = new ArrayList<View>();
        view.add(getDefaultChildView(1));
        defaultViewPager.setAdapter(new CommonViewPagerAdapter(view));
    }

    /**
     * Builds the names hh_1 to hh_5 for the fixed grid that is not paged.
     */
    private void initWineEmotion() {

        wineList = new ArrayList<String>();
        for (int x = 1; x <= 5; x++) {
            String filename = "hh_" + x;
            wineList.add(filename);
        }
        getWineChildView();
    }

    /**
     * Builds ee_1 to ee_35 and shows them as a single pager page.
     */
    private void initEmojiEmotion() {
        reslist = getExpressionRes(35);
        List<View> view = new ArrayList<View>();
        view.add(getGridChildView(1));
        vPager.setAdapter(new CommonViewPagerAdapter(view));
    }

    /**
     * 此方法用于初始化控件
     */
    @SuppressWarnings("deprecation")
    private void initViews() {
        // Fills the `@FindId` fields; every view used below depends on this running first.
        AutoFindId.findId(context);
        MobclickAgent.onEvent(this, "squareTeiziDetailsPage_005");
        weiboid = getEString("weiboId");
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);
        getSupportActionBar().setTitle("");
        initDefaultEmotion();
        initWineEmotion();
        initEmojiEmotion();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(1);
        rlv.setLayoutManager(manager);
        // The post image width is the screen width less 30dp; the default height keeps a 690:478
        // ratio, e.g. 1080px wide at density 3 gives 1080 - 90 = 990 and 990 * 478 / 690 = 685.
        int weidth = getResources().getDisplayMetrics().widthPixels;
        imageWidth = weidth - Utils.dip2px(context, 30);
        imageHeight = imageWidth * 478 / 690;
        Display display = getWindowManager().getDefaultDisplay();
        // With a 1920px tall display the keyboard threshold is 640px.
        keyHeight = display.getHeight() / 3;
        // The three radio buttons show exactly one emoticon panel at a time: the `ww_` pager, the
        // `hh_` grid or the `ee_` pager.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rg_1://文颜
                        defaultViewPager.setVisibility(View.VISIBLE);
                        wineGridView.setVisibility(View.GONE);
                        vPager.setVisibility(View.GONE);
                        break;
                    case R.id.rg_2://嘻哈
                        defaultViewPager.setVisibility(View.GONE);
                        wineGridView.setVisibility(View.VISIBLE);
                        vPager.setVisibility(View.GONE);
                        break;
                    case R.id.rg_3://表情
                        defaultViewPager.setVisibility(View.GONE);
                        wineGridView.setVisibility(View.GONE);
                        vPager.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter starts with the shared `list`; paging is driven through its load-more
        // module, whose listener is this activity's `onLoadMore`.
        adapter = new AAAPostCommentAdapter(list);
        adapter.getLoadMoreModule().setLoadMoreView(new CustomLoadMoreView());
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // This listener is replaced by the one set a few lines below, so pull-to-refresh calls
        // that anonymous listener, which reloads the post and page 1 without touching the spinner
        // state.
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setColorSchemeResources(R.color.app_main_color);
        // The header and its holder `vh` must exist before `getData` can deliver code 1, since
        // `setWeiboInfo` writes into `vh`.
        View top = getTopView(0);
        adapter.addHeaderView(top);
        mRefreshListView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                getList();
            }
        });
        rlv.setAdapter(adapter);
        // Both loads start here, but their results are handled on the main looper only after
        // `onCreate` returns, so `shareHelper`, created at the end of `onCreate`, exists when
        // `setWeiboInfo` uses it.
        getData();
        getList();
        // The comment dialog's OK button always posts a top-level comment.
        mDialog = new CommentDialogUtils(this);
        mDialog.setOkCallBack(new CommentDialogUtils.DialogOKDo() {
            @Override
            public void okIsClicked(String content, String extraStr) {
                if (G.isEmpty(content)) {
                    G.toast(context, "请输入内容再提交");
                    return;
                }
                // Clearing the reply target makes `reply` take the top-level path even if a
                // comment was selected earlier.
                PostDetailsActivity.this.selectComment = null;
                reply(content);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Hotcomment hotcomment = (Hotcomment) adapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.img_lunbo_head://点击头像
                        if (!UserInfoSaver.isLogin()) {
                            G.startActivity(context, LoginV2Activity.class); //用户不登录跳转到登录界面
                            return;
                        }
                        // Tapping one's own avatar does nothing; any other user's avatar opens
                        // that user's page.
                        if (!hotcomment.uid.equals(UserInfoSaver.getUid())) {
                            startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", hotcomment.uid).putExtra("name", hotcomment.nickname));//跳转到他人资料界面
                        }
                        break;
                    case R.id.tv_reply_text:
                        // Same reply-mode switch as the broadcast receiver: hide the picture
                        // button, remember the comment and show its author in the hint.
                        iv_image.setVisibility(View.GONE);
                        selectComment = hotcomment;
                        et_sendmessage.setHint("回复:" + selectComment.nickname);
                        G.openKeyboard(et_sendmessage);
                        break;
                    default:
                        break;
                }
            }
        });

        // Created before the receivers are registered, so `image_receiver` always finds a list to
        // fill.
        chooseimages = new ArrayList<>();
        registerReceiver(image_receiver, new IntentFilter("self.image.muilt.choose"));
        registerReceiver(huifuiReceiver, new IntentFilter(REPLY_ACTION));
    }

    /**
     * Page size sent with each request; the `< 10` checks in `handler` and `onLoadMore` rely on it
     * staying 10.
     */
    int PAGE_SIZE = 10;


    /**
     * 此处获取可用表情
     */
    public List<String> getExpressionRes(int getSum) {
        // Produces names "ee_1" up to "ee_<getSum>", e.g. 3 gives ee_1, ee_2 and ee_3; a count of
        // 0 or less gives an empty list.
        List<String> reslist = new ArrayList<String>();
        String filename = null;
        for (int x = 1; x <= getSum; x++) {
            filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Used by refresh, tab switches and after a send: paging restarts at page 1, and that page
     * replaces the list contents.
     */
    final void getList() {
        curPage = 1;
        getList(1);
    }

    /**
     * Last page requested; `onLoadMore` increments it before requesting, and a failed request for
     * a later page moves it back.
     */
    private int curPage = 1;

    private void getList(final int pageno) {
        if (!NetAide.isNetworkAvailable(context)) {
            // Offline a page fails as a failed request does.
            if (pageno > 1) {
                curPage--;
                adapter.getLoadMoreModule().loadMoreFail();
            }
            // Offline, code -1 is still sent so that a refresh spinner is stopped; for a later
            // page the counter is rolled back first so that retrying asks for the same page.
            handler.obtainMessage(-1, pageno, 0).sendToTarget();
            return;
        }
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpArgs args = new HttpArgs("Weibo", "getCommentList");
                    args.put("from", "2");
                    args.put("uid", UserInfoSaver.getUid());
                    args.put("weibo_id", getEString("weiboId"));
                    args.put("pagenum", pageno + "");
                    args.put("pagesize", PAGE_SIZE + "");
                    // The filter from the header tabs: "0" for all comments or the post owner's
                    // uid for the author's comments only.
                    args.put("touid", louzhuid);
                    String jsonByPara = NetAide.getJSONByPara(args);
                    JSONResult jr = new JSONResult(jsonByPara);
                    // When this status comes back, code -2 is queued before the page message, and
                    // the main thread processes them in that order.
                    if (jr.getStatus() == 9999) {
                        // 没有更多数据
                        handler.sendEmptyMessage(-2);
                    }
                    // The page is parsed from the raw JSON and delivered even when the status
                    // above was seen.
                    List<Hotcomment> page = MJsonUtils.getCommonList(Hotcomment.class, jsonByPara);
                    handler.obtainMessage(0, pageno, 0, page).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pageno > 1) {
                        // The rollback runs on the main thread; it only steps back when `curPage`
                        // still equals this page, so a refresh that reset it to 1 in the meantime
                        // is not undone.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (curPage == pageno) {
                                    curPage--;
                                }
                                adapter.getLoadMoreModule().loadMoreFail();
                            }
                        });
                    }
                }
                // Sent after success or failure alike, so the spinner always stops and the swipe
                // is re-enabled.
                handler.obtainMessage(-1, pageno, 0).sendToTarget();
            }
        });
    }

    /**
     * 此方法用于点赞
     */
    final void dealPraiseAction(final WeiBoInfoBean bean, final TopViewHolder holder) {
        // Only `startPraise` does work: the liked icon, the liker list and the counts are updated
        // on screen right away, without waiting for the server's answer.
        CommonRequest.doPraise(context, bean.weibo_id, false, new CommonRequest.PraiseLinstener() {
            @Override
            public void cancelPraiseSuccess() {
            }

            @Override
            public void praiseFinish() {
            }

            @Override
            public void praiseSuccess() {
            }

            @Override
            public void startPraise() {
                // "1" marks the post as liked; `setWeiboInfo` treats "0" as not liked.
                bean.isdigg = "1";
                holder.iv_zan.setBackgroundResource(R.drawable.store_loveeee);
                if (bean.digglist == null) {
                    bean.digglist = new ArrayList<>();
                }
                ScanUserBean me = new ScanUserBean();
                me.uid = UserInfoSaver.getUid();
                me.nickname = UserInfoSaver.getNickName();
                // The duplicate check uses ScanUserBean's `equals`, so whether the same user can
                // be added twice depends on that class.
                if (!bean.digglist.contains(me)) {
                    bean.digglist.add(me);
                }
                if (!G.isListNullOrEmpty(bean.digglist)) {
                    String distext = "";
                    int num = 0;
                    // The names are taken from the end of the list backwards and at most five are
                    // shown, e.g. [A,B,C,D,E,F,G] gives "G,F,E,D,C".
                    for (int i = bean.digglist.size() - 1; i >= 0; i--) {
                        ScanUserBean sub = bean.digglist.get(i);
                        if (num > 4) {
                            break;
                        }
                        if (!G.isEmpty(distext)) {
                            distext = distext + ",";
                        }
                        distext = distext + sub.nickname;
                        num++;
                    }
                    // The like count is incremented before it is shown, so a post with 4 likes now
                    // reads 5.
                    holder.tv_zandetail.setText(distext + "等" + bean.diggusers + "人点了" + ++bean.diggnums + "个赞");
                }
            }
        });
    }

    /**
     * 此方法用于显示帖子信息
     */
    final void setWeiboInfo() {
        // Fills the header from `bean`; it runs on the main thread through code 1, and again each
        // time the post is reloaded.
        G.look("weiboInfo");
        G.look("data==" + bean);
        if (bean != null) {
            if (!G.isEmpty(bean.title)) {
                vh.tv_title.setText(bean.title);
            } else {
                vh.tv_title.setVisibility(View.GONE);
            }
            if (!G.isEmpty(bean.catename)) {
                vh.tv_catename.setText("#" + bean.catename);
                vh.tv_catename.setVisibility(View.VISIBLE);
            } else {
                vh.tv_catename.setVisibility(View.GONE);
            }
            vh.tv1.setText("全部回复(" + bean.commentnums + ")");
            vh.tv3.setText("只看楼主(" + bean.louzhu_coms + ")");
            if (!G.isEmpty(bean.content)) {
                MyTopicFind.setAtSpannable(vh.tv_desc, SmileUtils.getSmallSmiledText(context, bean.content), true);
            } else {
                vh.tv_desc.setVisibility(View.GONE);
            }
            // A value of "0" shows the not-liked icon; any other value shows the liked one.
            vh.iv_zan.setBackgroundResource("0".equals(bean.isdigg) ? R.drawable.store_loveggg : R.drawable.store_loveeee);
            // With zero likes a fixed text replaces the liker list; otherwise the line is built
            // like the one in `dealPraiseAction`, without changing the count.
            if (bean.diggnums == 0) {
                vh.tv_zandetail.setText("还没有点赞过哦");
            } else {
                if (!G.isListNullOrEmpty(bean.digglist)) {
                    String distext = "";
                    int size = bean.digglist.size();
                    int forint = size - 1;
                    int num = 0;
                    for (int i = forint; i >= 0; i--) {
                        ScanUserBean sub = bean.digglist.get(i);
                        if (num > 4) {
                            break;
                        }

                        if (!G.isEmpty(distext)) {
                            distext = distext + ",";
                        }
                        distext = distext + sub.nickname;
                        num++;
                    }
                    vh.tv_zandetail.setText(distext + "等" + bean.diggusers + "人点了" + bean.diggnums + "个赞");
                }
            }
            if (!G.isListNullOrEmpty(bean.images)) {
                // The old image views are removed first, because a refresh calls this method again
                // with the same container.
                vh.ll_image.removeAllViews();
                int index = 0;
                for (String url : bean.images) {
                    View imageview = LayoutInflater.from(context).inflate(R.layout.new0826_47, null);
                    ImageView iv_image = (ImageView) imageview.findViewById(2131297023);
                    // Each image remembers its position so that the viewer opens on the tapped
                    // picture.
                    final int finalIndex = index;
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ShowMoreImageActivity.class);
                            intent.putExtra("index", finalIndex);
                            intent.putExtra("type", 1);
                            intent.putExtra("img", bean.images);
                            startActivity(intent);
                        }
                    });
                    index++;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                    layoutParams.height = imageHeight;
                    layoutParams.width = imageWidth;
                    // Without size information in the url, the default width and height from
                    // `initViews` are kept.
                    int w = 1;
                    int h = 1;
                    if (!G.isEmpty(url)) {
                        if (url.indexOf("?") != -1) {
                            // Worked example: for "a.jpg?s=800_600", the "=" after "?" and the
                            // last "_" give width "800" and height "600"; when the "_" is not
                            // after that "=", both stay empty and the defaults are kept.
                            int eq = url.indexOf("=", url.indexOf("?"));
                            int sep = url.lastIndexOf("_");
                            String height = (eq != -1 && sep > eq) ? url.substring(sep + 1, url.length()) : "";
                            String width = (eq != -1 && sep > eq) ? url.substring(eq + 1, sep) : "";
                            if (!G.isEmpty(height) && !G.isEmpty(width)) {
                                try {
                                    w = Integer.parseInt(width);
                                    h = Integer.parseInt(height);
                                } catch (NumberFormatException e) {
                                    // A number that cannot be parsed sets w to 0, which skips the
                                    // resize below.
                                    w = 0;
                                }
                                if (w > 0) {
                                    layoutParams.width = imageWidth;
                                    // The height is scaled to the fixed width, e.g. an 800x600
                                    // image shown 990px wide becomes 990 * 600 / 800 = 742px tall.
                                    layoutParams.height = layoutParams.width * h / w;
                                }
                            }
                        }
                    }
                    iv_image.setLayoutParams(layoutParams);
                    NetAide.setAsyncImage(iv_image, url);
                    vh.ll_image.addView(imageview);
                }
            } else {
                vh.ll_image.setVisibility(View.GONE);
            }
            NetAide.setAsyncImage(vh.iv_icon, bean.avatar_image);
            vh.iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!UserInfoSaver.isLogin()) {
                        G.startActivity(context, LoginV2Activity.class); //用户不登录跳转到登录界面
                        return;
                    }
                    if (!bean.uid.equals(UserInfoSaver.getUid())) {
                        startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", bean.uid).putExtra("name", bean.nickname));//跳转到他人资料界面
                    }
                }
            });
            vh.tv_name.setText("" + bean.nickname);
            vh.date.setText("" + bean.ctime);
            vh.tv_place.setText("" + bean.address);
            if (bean.qualitype_tutou == 9999) {
                vh.iv_xunjue.setVisibility(View.GONE);
            } else {
                vh.iv_xunjue.setVisibility(View.VISIBLE);
            }
            if (bean.newlevel != null) {

                switch (bean.newlevel.level) {
                    case 1:
                    case 2:
                    case 3:
                        vh.iv_level.setBackgroundResource(R.drawable.level_123);
                        break;
                    case 4:
                        vh.iv_level.setBackgroundResource(R.drawable.level_4);
                        break;
                    case 5:
                        vh.iv_level.setBackgroundResource(R.drawable.level_5);
                        break;
                    case 6:
                        vh.iv_level.setBackgroundResource(R.drawable.level_6);
                        break;
                }
            }
            vh.iv_level.setVisibility(View.GONE);
            vh.iv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!UserInfoSaver.isLogin(context)) {
                        return;
                    }
                    dealPraiseAction(bean, vh);
                }
            });
            // Builds what the share sheet sends: the first post image or a fixed fallback, a title
            // and a description, both shortened from the content when needed.
            MShareHelper.SimpleShareContent shareContent = new MShareHelper.SimpleShareContent();
            shareContent.setDescription(bean.content);
            String simpleImg = "http://img.example/data/sales/20170713/5966eb2c06d72.png";
            shareContent.setImage(!G.isListNullOrEmpty(bean.images) ? bean.images.get(0) : simpleImg);
            // Without a title, the content serves as title, cut to 20 characters, e.g. 150
            // characters of content give a 20-character title.
            if (!G.isEmpty(bean.title)) {
                shareContent.setTitle(bean.title);
            } else {
                shareContent.setTitle(bean.content);
                if (bean.content != null && bean.content.length() > 20) {
                    shareContent.setTitle(bean.content.substring(0, 20));
                }
            }
            // The description is the content cut to 100 characters; an empty content falls back to
            // the title, then to a fixed text.
            if (!G.isEmpty(bean.content)) {
                shareContent.setDescription(bean.content);
                if (bean.content.length() > 100) {
                    shareContent.setDescription(bean.content.substring(0, 100));
                }
            } else {
                shareContent.setDescription(G.isEmpty(bean.title) ? "品鉴社区" : bean.title);
            }
            String url = "http://mp.example/wap.php/Weibo/detail/id/" + bean.weibo_id;
            G.look("url=" + url);
            shareContent.setUrl(url);
            shareContent.setId(bean.id);
            shareHelper.setShareContent(shareContent);
        }
        // The post owner gets the highlighted "more" icon, and tapping it opens the edit, share
        // and delete sheet; anyone else goes straight to sharing.
        if (UserInfoSaver.getUid().equals(bean.uid)) {
            iv_more.setImageResource(R.drawable.ic_svg_interaction_more_yellow);
        } else {
            iv_more.setImageResource(R.drawable.ic_svg_interaction_more);
        }
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoSaver.getUid().equals(bean.uid)) {
                    showPopuWine();
                } else {
                    if (shareHelper != null) {
                        shareHelper.show2share();
                    }
                }
            }
        });
    }

    /**
     * 此方法是点击编辑删除时的弹框
     */
    final void showDeleteDialog() {
        // Deletion needs confirmation; the request runs in the background, and on success the main
        // thread tells the other screens and closes this one.
        MDialogUtils.showDialog(context, "请确认", "您确定要删除该条微博吗", new Runnable() {
            @Override
            public void run() {
                if (!NetAide.isNetworkAvailable(context)) {
                    return;
                }
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs args = new HttpArgs("Weibo", "deleteWeibo");
                            args.put("uid", UserInfoSaver.getUid());
                            args.put("weibo_id", bean.weibo_id);
                            // Any reply other than success, and any exception, only shows a
                            // failure toast and keeps the screen open.
                            if (new JSONResult(NetAide.getJSONByPara(args)).isSuccess()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        G.toast(context, "删除成功！");
                                        // 通知其他页面该帖已删除
                                        NotesListReceiverHelper.sendDelteNoteReceiver(context, bean.weibo_id);
                                        // Two separate broadcasts carry the deleted post id, one
                                        // for note lists and one for post lists.
                                        WeiBoDeleteReceiverHelper.sendDeleteBroadcast(context, bean.weibo_id);
                                        finish();
                                    }
                                });
                            } else {
                                G.toastInThread(context, "删除失败！");
                            }
                        } catch (Exception e) {
                            G.toastInThread(context, "删除失败！");
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Bottom sheet offered only to the post owner; each action closes the sheet after starting its
     * work.
     */
    final void showPopuWine() {
        final Dialog mBottomDialog = G.getCommonBottomDialog(context, R.layout.new0317_40);
        mBottomDialog.show();
        //编辑
        mBottomDialog.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing opens the publish screen in amend mode with the whole post object.
                startActivity(new Intent(PostDetailsActivity.this, PublishPostActivity.class).putExtra("amend", true).putExtra("weiBoBean", bean));
                mBottomDialog.dismiss();
            }
        });
        //分享
        mBottomDialog.findViewById(R.id.tv_reslove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareHelper != null) {
                    shareHelper.show2share();
                }
                mBottomDialog.dismiss();
            }
        });
        //删除
        mBottomDialog.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteDialog();
                mBottomDialog.dismiss();
            }
        });
        //取消
        mBottomDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomDialog.dismiss();
            }
        });
    }

    /**
     * Click handler shared by the input bar: the picture panel and the emoticon panel are never
     * shown together, and opening either closes the keyboard first.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image://图片
                more.setVisibility(View.GONE);
                iv_emoticon.setImageResource(R.drawable.ic_svg_face_normal);
                if (moreimage.getVisibility() == View.VISIBLE) {
                    moreimage.setVisibility(View.GONE);
                    iv_image.setImageResource(R.drawable.new0603_02);
                } else {
                    G.closeKeyboard(context);
                    moreimage.setVisibility(View.VISIBLE);
                    iv_image.setImageResource(2131231018);
                }
                break;
            // Sending closes both panels and the keyboard; empty input is rejected with a toast
            // before `sendMessage`.
            case R.id.btn_newsend://发送
            case R.id.btn_send:
                iv_image.setImageResource(R.drawable.new0603_02);
                iv_emoticon.setImageResource(R.drawable.ic_svg_face_normal);
                G.closeKeyboard(context);
                moreimage.setVisibility(View.GONE);
                more.setVisibility(View.GONE);
                if (G.isEmpty(et_sendmessage)) {
                    G.toast(context, "请输入评论");
                    return;
                }
                sendMessage();
                break;
            case R.id.et_sendmessage://输入框
                iv_image.setImageResource(R.drawable.new0603_02);
                iv_emoticon.setImageResource(R.drawable.ic_svg_face_normal);
                more.setVisibility(View.GONE);
                moreimage.setVisibility(View.GONE);
                break;
            case R.id.iv_emoticon://选择表情
                moreimage.setVisibility(View.GONE);
                iv_image.setImageResource(R.drawable.new0603_02);
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                    iv_emoticon.setImageResource(R.drawable.ic_svg_face_normal);
                } else {
                    G.closeKeyboard(context);
                    more.setVisibility(View.VISIBLE);
                    iv_emoticon.setImageResource(R.drawable.ic_svg_face_pressed);
                }
                break;
            case R.id.iv_share://分享
                break;
            case R.id.iv_add_img://加图片
                // The limit is checked against the thumbnails on screen, capping a comment at 9
                // images.
                if (ll_imglist.getChildCount() == 9) {
                    G.toast(context, "最多上传9张图片");
                    return;
                }
                new ChoosePhotoUtil(context, listener).showDialog();
                break;
            case R.id.tv_toptitle:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 此方法是发送信息
     */
    private void sendMessage() {
        // Sends the input text through `reply`, which goes to `selectComment` if one is set.
        if (!G.isEmpty(et_sendmessage)) {
            reply(et_sendmessage.getText().toString());
        }
    }

    CommentDialogUtils mDialog;

    /**
     * Listener method of this activity; the swipe layout calls the anonymous listener from
     * `initViews` instead, but a direct call here also shows the spinner.
     */
    @Override
    public void onRefresh() {
        mRefreshListView.setRefreshing(true);
        getData();
        getList();
    }

    /**
     * Sends a comment in the background and shows a progress dialog until it finishes; offline it
     * returns before that dialog is shown.
     */
    final void reply(final String content) {
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }
        G.showPd(context);
        // The target is copied now because `selectComment` can change while the request runs, e.g.
        // when the keyboard closes and `onLayoutChange` clears it.
        final Hotcomment replyTo = selectComment;
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply goes through the form request with the target's comment id; only a
                    // top-level comment is sent as multipart with images.
                    if (replyTo != null) {
                        HttpArgs aps = new HttpArgs("Weibo", "replyComment");
                        aps.put("weibo_id", getEString("weiboId"));
                        aps.put("from", "2");
                        aps.put("uid", UserInfoSaver.getUid());
                        aps.put("content", content);
                        aps.put("address", UserInfoSaver.getAddress());
                        aps.put("reply_comment_id", replyTo.comment_id);
                        jr = new JSONResult(aps);
                    } else {
                        HttpPost httppost = null;
                        httppost = new HttpPost(NetAide.NETURL + "?m=Weibo&a=postComment&v=v24");
                        HttpClient http = NetAide.getNewHttpClient();
                        MultipartEntity mEntity = new MultipartEntity();
                        mEntity.addPart("vc", new StringBody("160"));
                        mEntity.addPart("vn", new StringBody("7.55"));
                        mEntity.addPart("from", new StringBody("2"));
                        mEntity.addPart("uid", new StringBody(UserInfoSaver.getUid()));
                        mEntity.addPart("weibo_id", new StringBody(getEString("weiboId")));
                        // Only the content part names UTF-8 explicitly, so non-ASCII text reaches
                        // the server intact.
                        mEntity.addPart("content", new StringBody(content, Charset.forName("UTF-8")));
                        if (!G.isListNullOrEmpty(chooseimages)) {
                            int size = chooseimages.size();
                            for (int i = 0; i < size; i++) {
                                // Each image is decoded at reduced size to fit about 450x600,
                                // written to the download folder, and that copy is uploaded, which
                                // keeps large camera photos small.
                                Bitmap bm = BitmapDecoder.decodeSampledBitmapFromFile(chooseimages.get(i).path, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                                String path = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), bm);
                                File file = new File(path);
                                FileBody fb = new FileBody(file);
                                // Parts are named image0, image1 and so on, in selection order.
                                mEntity.addPart("image" + i, fb);
                            }
                        }
                        httppost.setEntity(mEntity);
                        HttpResponse response = http.execute(httppost);
                        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                            InputStream in = response.getEntity().getContent();

                            byte[] data = NetAide.getByte(in);
                            String json = new String(data, HTTP.UTF_8);
                            // The request is aborted after its body has been read, which releases
                            // the connection.
                            httppost.abort();
                            G.look("json:" + json);
                            jr = new JSONResult(json);
                        } else {
                            // Any status other than 200 is turned into an exception, so the catch
                            // below shows the failure toast.
                            throw new MNoResponseException();
                        }
                    }
                    if (jr.isSuccess()) {
                        G.toastInThread(context, "发布成功");
                        // Code 6 makes the main thread clear the input and reload the list; a
                        // failed result keeps the text so the user can try again.
                        handler.sendEmptyMessage(6);
                    } else {
                        G.toastInThread(context, jr.getMsg());
                    }
                } catch (Exception e) {
                    G.toastInThread(context, "发表失败");
                    e.printStackTrace();
                }
                // Reached after success, failure or exception, so the progress dialog always
                // closes.
                G.dismissProgressDialogInThread();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true with no items keeps the toolbar showing only the back arrow.
        return true;
    }

    /**
     * Bounds used when decoding upload images in `reply`.
     */
    private final int MAX_BM_WIDTH = 450;
    private final int MAX_BM_HEIGHT = 600;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to `shareHelper` first, so that share callbacks are handled
        // before the camera check.
        shareHelper.onActivityResult(requestCode, resultCode, intent);
        G.look("onActivityResult!!!!!!");

        if (requestCode == 10086) {
            G.look("10086");
            // Without a saved path there is no photo to read, whatever the result code was.
            if (G.isEmpty(currentPhotoPath)) {
                G.toast(context, "拍照失败");
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The photo is compressed to JPEG in the public Pictures folder, and the
                    // compressed file, not the original, joins the selection.
                    File file = new Compressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(currentPhotoPath);
                    ImageInfoBean temp = new ImageInfoBean();
                    temp.path = file.getAbsolutePath();
                    chooseimages.add(temp);
                    setImageList();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Rebuilds the thumbnail strip from `chooseimages`; with an empty list the old thumbnails and
     * label are left as they are.
     */
    final void setImageList() {
        if (!G.isListNullOrEmpty(chooseimages)) {
            ll_imglist.removeAllViews();
            // The counter restarts at 0 and grows with each thumbnail added, e.g. 3 images give
            // "selected 3, C.IMAGE_NUM - 3 left".
            count = 0;
            for (final ImageInfoBean info : chooseimages) {
                final View view = LayoutInflater.from(context).inflate(R.layout.new0323_9, null);
                ImageView imageview = (ImageView) view.findViewById(2131297132);
                ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
                view.setTag(info.path);
                G.look("info.path=" + info.path);
                NetAide.setAsyncImageByFile(imageview, info.path);
                iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting a thumbnail updates the counter, the list and the strip
                        // together, so the upload in `reply` leaves that image out.
                        count--;
                        chooseimages.remove(info);
                        ll_imglist.removeView(view);
                        tv_imagenums.setText("已选" + count + "张，还剩" + (C.IMAGE_NUM - count) + "张可选");
                    }
                });
                count++;
                tv_imagenums.setText("已选" + count + "张，还剩" + (C.IMAGE_NUM - count) + "张可选");
                ll_imglist.addView(view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adjust-resize makes the layout shrink while the keyboard is open, and that shrinking is
        // what `onLayoutChange` measures.
        context.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.new0808_30);
        isNote = getIntent().getBooleanExtra("isNote", false);
        // `initViews` must run before the share clients are set up; `shareHelper` is only needed
        // once the post has loaded.
        initViews();
        mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", context);// 实例化腾讯的own实例
        mWeibo = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        // The share client registers only when its app is installed on the device.
        if (mWeibo.isWeiboAppInstalled()) {
            mWeibo.registerApp();
        }
        api = WXAPIFactory.createWXAPI(context, WXEntryActivity.APP_ID);
        api.registerApp(WXEntryActivity.APP_ID);
        shareHelper = new MShareHelper(context);
    }

    @Override
    protected void onDestroy() {
        // Undoes the two registrations made in `initViews` and the layout listener added in
        // `onResume`.
        unregisterReceiver(image_receiver);
        unregisterReceiver(huifuiReceiver);
        frag_comment.removeOnLayoutChangeListener(this);
        super.onDestroy();
    }

    class TopViewHolder {
        @FindId(R.id.ll_head)
        private LinearLayout ll_head;
        @FindId(R.id.ll_tmp)
        private LinearLayout ll_tmp;
        @FindId(R.id.fl_1)
        FrameLayout fl_1;
        @FindId(R.id.fl_3)
        FrameLayout fl_3;
        @FindId(R.id.bg1)
        ImageView bg1;
        @FindId(R.id.tv1)
        TextView tv1;
        @FindId(R.id.bg3)
        ImageView bg3;
        @FindId(R.id.tv3)
        TextView tv3;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_place)
        TextView tv_place;
        @FindId(R.id.date)
        TextView date;
        @FindId(R.id.iv_xunjue)
        ImageView iv_xunjue;
        @FindId(R.id.iv_level)
        ImageView iv_level;
        @FindId(R.id.iv_hastaste)
        private ImageView iv_hastaste;
        @FindId(R.id.iv_zan)
        ImageView iv_zan;
        @FindId(R.id.tv_title)
        TextView tv_title;
        @FindId(R.id.tv_desc)
        TextView tv_desc;
        @FindId(R.id.ll_image)
        LinearLayout ll_image;
        @FindId(R.id.tv_zandetail)
        TextView tv_zandetail;
        @FindId(R.id.tv_catename)
        TextView tv_catename;
        @FindId(R.id.iv_icon)
        RoundImageView iv_icon;

        public TopViewHolder(View itemView) {
            AutoFindId.findIdByView(this, itemView);
        }
    }

    /**
     * 获取头部的view
     */
    private View getTopView(int fromMyVoice) {
        // Inflates the header, stores it in `gzTop` and `vh`, and wires the two tabs that set the
        // list filter and reload page 1.
        gzTop = LayoutInflater.from(context).inflate(R.layout.layout_top, null);
        vh = new TopViewHolder(gzTop);
        vh.fl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumeState();
                vh.bg1.setVisibility(View.VISIBLE);
                vh.tv1.setTextColor(context.getResources().getColor(R.color.app_text_color_yellow));
                // "All replies" tab: the filter goes back to "0".
                louzhuid = "0";
                getList();
            }
        });
        vh.fl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resumeState();
                vh.bg3.setVisibility(View.VISIBLE);
                vh.tv3.setTextColor(context.getResources().getColor(R.color.app_text_color_yellow));
                // "Only author" tab: before the post has loaded, `louzhuid` keeps its previous
                // value, so the list is not filtered yet.
                if (bean != null) {
                    louzhuid = bean.uid;
                }
                getList();
            }
        });
        return gzTop;
    }

    /**
     * Unselects both tabs so that the tapped one can highlight itself.
     */
    final void resumeState() {
        vh.bg1.setVisibility(View.INVISIBLE);
        vh.tv1.setTextColor(context.getResources().getColor(R.color.app_color_afaead));
        vh.bg3.setVisibility(View.INVISIBLE);
        vh.tv3.setTextColor(context.getResources().getColor(R.color.app_color_afaead));
    }

    @Override
    protected void onResume() {
        // The listener is added on each resume and removed in `onDestroy`.
        frag_comment.addOnLayoutChangeListener(this);
        super.onResume();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A zero bottom comes from a first layout, which says nothing about the keyboard.
        if (oldBottom == 0 || bottom == 0) {
            return;
        }
        // A bottom edge that rises by more than `keyHeight` is the keyboard opening; nothing is
        // done then.
        if (oldBottom - bottom > keyHeight) {
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            // A bottom edge that drops by more than `keyHeight`, e.g. from 1000 to 1800 with a
            // threshold of 640, means the keyboard has closed, so the input goes back to top-level
            // comment mode.
            et_sendmessage.setHint("我也说一句");
            // The face and picture panels close the keyboard too; a reply picked there is kept.
            if (more.getVisibility() != View.VISIBLE && moreimage.getVisibility() != View.VISIBLE) {
                selectComment = null;
            }
            // The picture button comes back because a top-level comment can carry images again.
            iv_image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore() {
        // Pull-to-refresh is turned off while a page loads; code -1, or a full page in code 0,
        // turns it back on.
        mRefreshListView.setEnabled(false);
        // After a fresh load `curPage` is 1, so the first load-more always asks for page 2 without
        // checking the item count.
        if (curPage == 1) {
            getList(++curPage);
            return;
        }
        // Fewer than 10 items in total means page 1 was already the last, so paging ends without a
        // request.
        if (adapter.getData().size() < 10) {//数据不够十条
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            getList(++curPage);
        }
    }
}
