/*
 * Drives the screen for writing a new post or, when started with the "amend" extra, editing an
 * existing one: body text with emoticons and @mentions, an optional title carrying a topic tag, a
 * board choice, the device location and a strip of image thumbnails. Pickers hand their results
 * back through onActivityResult or, for the multi-image picker, a broadcast, and those results are
 * stored in fields. setImageList rebuilds the thumbnail strip from those fields, and the keyboard
 * layout listener hides the strip while the keyboard is up. On send, publishPost or upWeibo reads
 * the same fields and uploads them as one multipart request on a worker thread.
 */
package com.android.redwine.activitys.new0808;

import android.app.Activity;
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
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.RedWineApplication;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChooseImageMainActivity;
import com.android.redwine.adapter.CommonViewPagerAdapter;
import com.android.redwine.adapter.ExpressionAdapter;
import com.android.redwine.beans.BankuaiBean;
import com.android.redwine.beans.ImageInfoBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.constans.BLocationHelper;
import com.android.redwine.constans.C;
import com.android.redwine.ui.ExpandGridView;
import com.android.redwine.ui.PasteEditText;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ChooseDilogListener;
import com.android.redwine.utils.ChooseUtils;
import com.android.redwine.utils.ChoosePhotoUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.SmileUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.Compressor;
import com.baidu.location.BDLocation;
import com.lidroid.xutils.bitmap.core.BitmapSize;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class PublishPostActivity extends BaseActivity implements View.OnLayoutChangeListener {

    Bitmap bm;
    @FindId(R.id.hsv_toutiao)
    HorizontalScrollView hsv_toutiao;
    @FindId(R.id.tv_addr)
    TextView tv_addr;
    @FindId(R.id.ll_imglist)
    LinearLayout ll_imglist;
    @FindId(R.id.edit_title)
    EditText edit_title;
    Bitmap tmpBitmap;
    /**
     * Paths collected by addImageView; each row's close button removes that row's tagged path from
     * here.
     */
    List<String> imgPathlist = new ArrayList<String>();
    String biaotiTitle;
    @FindId(R.id.tv_choosebankuai)
    TextView tv_choosebankuai;
    BankuaiBean bkBean;
    @FindId(R.id.et_sendmessage)
    PasteEditText et_sendmessage;
    @FindId(R.id.iv_add_img)
    private ImageView iv_add_img;// 方框 加图片
    // 表情
    @FindId(R.id.iv_emoticon)
    private ImageView iv_emoticon;
    @FindId(R.id.btn_send)
    private ImageButton btn_send;
    @FindId(R.id.btn_at)
    private ImageButton btn_at;
    @FindId(R.id.btn_biao)
    private ImageButton btn_biao;
    @FindId(R.id.btn_jing)
    private ImageButton btn_jing;
    @FindId(R.id.btn_publish)
    private Button btn_publish;
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.iv_close)
    private ImageView iv_close;
    private String imagepath;
    BDLocation location;
    /**
     * Handles the photo-source dialog by comparing the tapped row's trimmed text with the two
     * string resources, so the dialog labels must keep matching them.
     */
    private ChooseDilogListener listener = new ChooseDilogListener() {

        @Override
        public void getWaysPhoto(TextView tv) {
            if (getString(R.string.choosePhoto).equals(tv.getText().toString().trim())) {
                Intent intent = new Intent(context, ChooseImageMainActivity.class);
                intent.putExtra("images", chooseimages);
                // In edit mode the picker limit is reduced by the images the post already has;
                // with 2 existing images it becomes C.IMAGE_NUM - 2.
                ChooseUtils.setMaxCount(weiBoBean != null ? C.IMAGE_NUM - weiBoBean.images.size() : C.IMAGE_NUM);
                startActivity(intent);
            } else if (getString(R.string.takePhoto).equals(tv.getText().toString().trim())) {
                // Only locally chosen images count here, so the existing images of an edited post
                // don't block the camera.
                if (chooseimages.size() == C.IMAGE_NUM) {
                    G.toast(context, "最多" + C.IMAGE_NUM);
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    File file = TakePhotoUtil.createNewFile();
                    if (file != null) {
                        G.look("file.getAbsolutePath():" + file.getAbsolutePath());
                        // Kept in a field because the camera result only reports success; the
                        // 10086 branch of onActivityResult compresses the file at this path.
                        currentPhotoPath = file.getAbsolutePath();
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT
                                >= 24 ? FileProvider.getUriForFile(getApplicationContext(), "com.pelsalix.rouge.activity.fileprovider", file) : Uri.fromFile(file));
                        startActivityForResult(intent, 10086);
                    } else {
                        G.toast(context, getResources().getString(R.string.noSdCard));
                    }
                }
            }
        }

        @Override
        public void getChooseResult(String result) {
        }

        @Override
        public void refreshSex(String sex) {
        }
    };
    @FindId(R.id.gv_wine)
    ExpandGridView wineGridView;
    @FindId(R.id.gv_wine)
    private ExpandGridView gv_wine;
    @FindId(R.id.vPager)
    ViewPager vPager;
    @FindId(R.id.gv_defult)
    ViewPager defaultViewPager;

    private List<String> wineList;

    private List<String> defaultList;
    private List<String> reslist;
    // 表情
    @FindId(R.id.ll)
    private LinearLayout ll;
    // 表情
    @FindId(R.id.gv_defult)
    private ViewPager gv_defult;
    @FindId(R.id.frag_comment)
    private LinearLayout frag_comment;

    @FindId(R.id.ll_face_container)
    private LinearLayout ll_face_container;
    // 更多
    @FindId(R.id.more)
    private LinearLayout more;

    @FindId(R.id.fl)
    private FrameLayout fl;
    @FindId(R.id.rb_1)
    private RadioButton rb_1;
    @FindId(R.id.rb_2)
    private RadioButton rb_2;
    @FindId(R.id.rb_3)
    private RadioButton rb_3;
    @FindId(R.id.rg)
    private RadioGroup rg;

    String currentPhotoPath;
    /**
     * Locally chosen images, filled by the picker broadcast and the camera branch, drawn by
     * setImageList and uploaded by publishPost and upWeibo; it is created near the end of
     * initViews, before the receiver is registered.
     */
    ArrayList<ImageInfoBean> chooseimages;
    /**
     * Remote image URLs of the post being edited; only built in edit mode.
     */
    ArrayList<String> otherImages;
    /**
     * Receives the multi-image picker's full selection and replaces chooseimages with it; a null
     * or empty list leaves the current selection untouched.
     */
    private BroadcastReceiver image_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<ImageInfoBean> beans = (ArrayList<ImageInfoBean>) intent.getSerializableExtra("images");
            if (!G.isListNullOrEmpty(beans)) {
                // Removing every element of the list from itself empties it, so the incoming
                // selection replaces the old one instead of being appended.
                chooseimages.removeAll(chooseimages);

                for (int i = 0; i < beans.size(); i++) {
                    // Entries whose path is the PICADDPATH marker are skipped, so only real image
                    // files reach the upload.
                    if (!beans.get(i).path.equals("PICADDPATH")) {
                        chooseimages.add(beans.get(i));
                    }
                }
                setImageList();
            }
        }
    };
    private boolean amend;
    WeiBoInfoBean weiBoBean;
    private List<OtherUserInfoBean> others;

    /**
     * Used only to post Runnables to the main looper so view changes run after the current event
     * finishes; no messages are handled.
     */
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Bounds for the sampled decode applied to each local image before it is uploaded.
     */
    final private int MAX_BM_WIDTH = 450;
    final private int MAX_BM_HEIGHT = 600;

    /**
     * Adds one thumbnail row tagged with the given path and scrolls the strip to its right end.
     */
    private void addImageView(Bitmap bm, String path) {

        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_publish_img, null);
        ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_show_item);


        ImageView iv_close = (ImageView) itemView.findViewById(2131297092);


        // The tag lets the close handler know which path to drop from imgPathlist.
        itemView.setTag(path);
        iv_img.setImageBitmap(bm);
        imgPathlist.add(imagepath);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                imgPathlist.remove(itemView.getTag());
                ll_imglist.removeView(itemView);
            }
        });
        ll_imglist.addView(itemView);

        // Posted so the scroll runs after the new row is laid out; scrolling at once would stop
        // short of the new row.
        handler.post(new Runnable() {

            @Override
            public void run() {

                hsv_toutiao.fullScroll(View.FOCUS_RIGHT);
            }
        });

    }


    /**
     * 显示选中的表情
     */
    final void dealEmotion(String text) {
        try {
            if (text != "delete_expression") {
                // Any key other than the delete key is treated as the name of a public static
                // String field in SmileUtils, read by reflection; an unknown name throws and is
                // only printed by the catch below.
                Class R_class = Class.forName("com.android.redwine.utils.SmileUtils");
                //反射，获取属性
                //通过属性名获取到静态属性
                Field f_drawable = R_class.getField(text);
                //通过.get() 获取到属性值
                String emotion = (String) f_drawable.get(null);

                et_sendmessage.append(SmileUtils.getSmiledText(context, emotion));
            } else {
                // Backspace that removes a whole emoticon code when the text just before the caret
                // is one, and one character otherwise.
                if (!TextUtils.isEmpty(et_sendmessage.getText())) {
                    int selectionStart = et_sendmessage.getSelectionStart();
                    if (selectionStart > 0) {
                        String body = et_sendmessage.getText().toString().substring(0, selectionStart);
                        // Example: with text "ab[xy]" and the caret at 6, body is "ab[xy]" and the
                        // last "[" is at 2, so "[xy]" is checked; if SmileUtils knows it, chars 2
                        // to 6 are deleted, otherwise only char 5.
                        int tempSelectStart = body.lastIndexOf("[");
                        if (tempSelectStart != -1) {
                            String emotionStr = body.substring(tempSelectStart, selectionStart).toString();
                            if (SmileUtils.containsKey(emotionStr))
                                et_sendmessage.getEditableText().delete(tempSelectStart,
                                        selectionStart);
                            else
                                et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
                            return;
                        }
                        // Reached only when no "[" precedes the caret, and it deletes just the
                        // single character before the caret.
                        et_sendmessage.getEditableText().delete(selectionStart - 1, selectionStart);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds one page of the first emoticon set. Page 1 shows the whole defaultList (30 names from
     * initDefaultEmotion) plus the delete key, 31 cells. Page 2 starts at index 20.
     */
    private View getDefaultChildView(int startindex) {
        View gridChildViewDefault = View.inflate(this, R.layout.item_expression_grid, null);
        ExpandGridView childGridView = (ExpandGridView) gridChildViewDefault.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (startindex == 1) {
            list.addAll(defaultList.subList(0, defaultList.size()));
        } else if (startindex == 2) {
            list.addAll(defaultList.subList(20, defaultList.size()));
        }
        // The delete key is always the last cell, and dealEmotion recognises it by this exact
        // string.
        list.add("delete_expression");
        final ExpressionAdapter expressionImageAdapter = new ExpressionAdapter(this, 1, list);
        childGridView.setAdapter(expressionImageAdapter);
        childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionImageAdapter.getItem(position);
                dealEmotion(filename);
            }
        });

        return gridChildViewDefault;
    }

    /**
     * Builds one page of the "ee_" emoticon set. Page 1 needs reslist to hold at least 35 names,
     * or subList throws. Page 2 starts at index 31.
     */
    private View getGridChildView(int startindex) {
        View gridChildView = View.inflate(this, R.layout.item_expression_grid, null);
        ExpandGridView childGridView = (ExpandGridView) gridChildView.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (startindex == 1) {
            list.addAll(reslist.subList(0, 35));
        } else if (startindex == 2) {
            list.addAll(reslist.subList(31, reslist.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionImageAdapter = new ExpressionAdapter(this, 1, list);
        childGridView.setAdapter(expressionImageAdapter);
        childGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionImageAdapter.getItem(position);
                dealEmotion(filename);
            }
        });
        return gridChildView;
    }

    /**
     * 酒杯表情
     */
    private void getWineChildView() {
        // This aliases wineList instead of copying it, so the delete key is appended to wineList
        // itself, giving 6 entries after initWineEmotion.
        List<String> list = wineList;
        list.add("delete_expression");
        final ExpressionAdapter expressionImageAdapter = new ExpressionAdapter(this, 1, list);
        wineGridView.setAdapter(expressionImageAdapter);
        wineGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionImageAdapter.getItem(position);
                dealEmotion(filename);
            }
        });
    }

    /**
     * 初始化默认表情
     */
    private void initDefaultEmotion() {
        defaultList = new ArrayList<String>();
        // Produces the names ww_1 to ww_30 that dealEmotion later looks up as SmileUtils fields.
        for (int i = 1; i <= 30; i++) {
            String in = "ww_" + i;
            defaultList.add(in);
        }
        //添加表情区域的VIewpager下的View
        List<View> list = new ArrayList<View>();
        list.add(getDefaultChildView(1));
        defaultViewPager.setAdapter(new CommonViewPagerAdapter(list));
    }

    /**
     * 初始化Emoji表情
     */
    private void initEmojiEmotion() {
        // 35 names, exactly what page 1 of getGridChildView slices, so the count and the slice
        // must change together.
        reslist = getExpressionRes(35);
        //添加表情区域的VIewpager下的View
        List<View> list = new ArrayList<View>();
        list.add(getGridChildView(1));
        vPager.setAdapter(new CommonViewPagerAdapter(list));
    }

    private void initViews() {
        // The @FindId view fields are used right after this call, so it has to stay first.
        AutoFindId.findId(context);
        // Edit mode: the post arrives as the "weiBoBean" extra and must be present, because its
        // title, content and images are read without a null check.
        if (amend) {
            weiBoBean = (WeiBoInfoBean) getIntent().getSerializableExtra("weiBoBean");
            btn_publish.setText("确认修改");
            tv_choosebankuai.setVisibility(View.GONE);
            if (!G.isEmpty(weiBoBean.title)) {
                edit_title.setVisibility(View.VISIBLE);
                edit_title.setText(weiBoBean.title);
            }
            if (!G.isEmpty(weiBoBean.content)) {
                et_sendmessage.setText(weiBoBean.content);
            }
            // Rows for the post's existing remote images are built here, each loaded
            // asynchronously from its URL.
            otherImages = new ArrayList<String>();
            if (!G.isListNullOrEmpty(weiBoBean.images)) {
                ll_imglist.removeAllViews();
                com.orhanobut.logger.Logger.d(Integer.valueOf(weiBoBean.images.size()));
                for (int i = 0; i < weiBoBean.images.size(); i++) {
                    final String finalImage = weiBoBean.images.get(i);

                    final View itemView = LayoutInflater.from(context).inflate(R.layout.item_publish_img, null);
                    ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_show_item);
                    ImageView iv_close = (ImageView) itemView.findViewById(2131297092);


                    otherImages.add(weiBoBean.images.get(i));

                    NetAide.setAsyncImage(iv_img, weiBoBean.images.get(i));
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            otherImages.remove(finalImage);
                            // Removing the URL from weiBoBean.images as well matters because
                            // upWeibo builds type_data from that list, so a closed image is
                            // dropped from the edit.
                            weiBoBean.images.remove(finalImage);
                            ll_imglist.removeView(itemView);
                        }
                    });
                    ll_imglist.addView(itemView);
                }
            }
        }
        setSupportActionBar(tool_bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.flat_cancel);

        //获取键盘高度 用来判断键盘弹起 向下弹起
        int heightPixels = getWindowManager().getDefaultDisplay().getHeight();
        // A third of the screen height is the threshold for keyboard detection; on a
        // 1920-pixel-tall screen, a layout change of more than 640 pixels counts as the keyboard
        // opening or closing.
        keyHeight = heightPixels / 3;

        BLocationHelper.getLocation(context, new BLocationHelper.BLocationCallBack() {
            @Override
            public void dealLocation(BDLocation location) {
                // Any location result whose type is not 167 is kept for the upload and its address
                // shown; otherwise location stays unset and a permission hint is shown.
                if (location.getLocType() != 167) {
                    PublishPostActivity.this.location = location;
                    tv_addr.setText(location.getAddrStr());
                } else {
                    tv_addr.setText("获取位置失败，请打开定位权限");
                }
            }
        });

        //初始化默认表情
        initDefaultEmotion();
        //初始化wine表情
        initWineEmotion();
        //初始化Emoji表情
        initEmojiEmotion();
        // The three radio buttons switch which emoticon panel is visible; exactly one of the three
        // stays shown.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        defaultViewPager.setVisibility(View.VISIBLE);
                        wineGridView.setVisibility(View.GONE);
                        vPager.setVisibility(View.GONE);
                        break;
                    case R.id.rb_2:
                        defaultViewPager.setVisibility(View.GONE);
                        wineGridView.setVisibility(View.VISIBLE);
                        vPager.setVisibility(View.GONE);
                        break;
                    case R.id.rb_3:
                        defaultViewPager.setVisibility(View.GONE);
                        wineGridView.setVisibility(View.GONE);
                        vPager.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

        // Backspace on the title removes a chosen topic tag in one press instead of character by
        // character.
        edit_title.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (edit_title != null && !G.isEmpty(edit_title.toString()) && chooseTopic != null) {
                            G.look("afterTextChangedafterTextChanged");
                            // Example: if the topic is "Wine" and the title is "Hi #Wine# x",
                            // everything from the first "#Wine" onward is cut, leaving "Hi ", and
                            // the key is consumed.
                            if (edit_title.getText().toString().indexOf("#" + chooseTopic.title + "#") != -1) {

                                G.look("----------------------------------");
                                String oldStr = edit_title.getText().toString();
                                if (!G.isEmpty(oldStr)) {
                                    if (oldStr.indexOf("#" + chooseTopic.title) != -1) {
                                        oldStr = oldStr.substring(0, oldStr.indexOf("#" + chooseTopic.title));
                                        edit_title.setText(oldStr);
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        // Created only now, so chooseimages is null until initViews has run.
        chooseimages = new ArrayList<ImageInfoBean>();
        // Registered here and unregistered in onDestroy; the action string must match the one the
        // image picker broadcasts.
        registerReceiver(image_receiver, new IntentFilter("self.image.muilt.choose"));

    }

    /**
     * 初始化wine表情
     */
    private void initWineEmotion() {
        wineList = new ArrayList<String>();
        for (int i = 1; i <= 5; i++) {
            String in = "hh_" + i;
            wineList.add(in);
        }
        getWineChildView();
    }

    /**
     * Dispatches taps by view id; the cases that start other screens use request codes 100, 2 and
     * 1, which onActivityResult handles.
     */
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Clearing location makes both upload paths omit posxy, address and detail.
                location = null;
                fl.setVisibility(View.GONE);
                break;
            case R.id.btn_biao:
                // Toggles the title field and keeps its text in biaotiTitle while it is hidden, so
                // showing it again restores what was typed.
                if (edit_title.getVisibility() == View.VISIBLE) {
                    btn_biao.setBackgroundResource(R.drawable.post_comment_biaot_icon);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            biaotiTitle = edit_title.getText().toString();
                            edit_title.setVisibility(View.GONE);
                        }
                    });

                } else {
                    btn_biao.setBackgroundResource(R.drawable.post_comment_notbiaot_icon);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {

                            edit_title.setText(biaotiTitle);
                            edit_title.setVisibility(View.VISIBLE);
                        }
                    });
                }
                break;
            case R.id.btn_at:

                // Nicknames already mentioned are passed to the person picker so it can show them
                // as chosen; when there are none, null is sent.
                List<String> at = null;
                if (!G.isListNullOrEmpty(others)) {
                    at = new ArrayList<String>();
                    for (OtherUserInfoBean o : others) {
                        at.add(o.nickname);
                    }
                }
                // The picker is limited to 3 people, and its reply replaces the others list in the
                // 100 branch of onActivityResult.
                startActivityForResult(new Intent(context, NewChoosePerson2AtActivity.class)
                        .putExtra("choosed", (ArrayList<String>) at)
                        .putExtra("maxChoose", 3), 100);
                break;
            case R.id.btn_jing:
                // The current topic is passed in so the topic picker can mark it.
                startActivityForResult(new Intent(context, ChooseTopicActivity.class).putExtra("topic", chooseTopic), 2);
                break;
            case R.id.iv_emoticon:
                // 表情
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);
                } else {
                    // The keyboard is closed before the panel opens so the two don't stack.
                    G.closeKeyboard(context);
                    more.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.et_sendmessage:
                if (more.getVisibility() == View.VISIBLE) {
                    more.setVisibility(View.GONE);

                }
                break;
            case R.id.btn_publish:
                // Empty body text blocks both publishing and editing.
                if (G.isEmpty(et_sendmessage)) {
                    G.toast(context, "请输入内容后再发布帖子");
                    return;
                }
                // Edits skip the board check, since the board chooser is hidden in edit mode and
                // upWeibo reuses the post's own cateid.
                if (amend) {
                    upWeibo();
                    return;
                }
                if (!G.isEmpty(tv_choosebankuai)) {
                    // While the board label still shows its prompt text, the tap opens the board
                    // chooser instead of publishing; the user taps publish again after choosing.
                    if (tv_choosebankuai.getText().toString().indexOf("选择版块") != -1) {
                        startActivityForResult(new Intent(context, ChooseBankuaiActivity.class).putExtra("bk", bkBean), 1);
                        return;
                    }
                }
                MobclickAgent.onEvent(this, "squareClickTieziPublish_004");
                publishPost();
                break;
            case R.id.iv_add_img:

                // Counts every thumbnail row, remote and local, so the strip never passes 9
                // through this button.
                if (ll_imglist.getChildCount() >= 9) {
                    G.toast(context, "最多上传" + 9 + "张图片");
                    return;
                }
                new ChoosePhotoUtil(context, listener).showDialog();
                break;
            case R.id.tv_choosebankuai:
                startActivityForResult(new Intent(context, ChooseBankuaiActivity.class).putExtra("bk", bkBean), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the names ee_1 to ee_N in order; for 35 that is ee_1 through ee_35.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    private int keyHeight;

    /**
     * Attached to frag_comment in onResume. A drop of more than keyHeight in the bottom edge means
     * the keyboard opened, and a rise of more than keyHeight means it closed. Passes where either
     * bottom is 0 are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        //底部布局的偏移   软件盘弹起后所占高度阀值
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            //键盘弹起需要修改的动作
            if (et_sendmessage.hasFocus() && !G.isEmpty(et_sendmessage)) {
                // Moves the caret to the end of the body text when the keyboard opens over it.
                et_sendmessage.setSelection(et_sendmessage.getText().toString().length());
            }
            // The thumbnail strip is hidden while the keyboard is up and shown again when it
            // closes.
            hsv_toutiao.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            G.look("键盘下去");
            hsv_toutiao.setVisibility(View.VISIBLE);
        }
    }

    private boolean addTopic = false;
    private boolean isHeightImage = false;
    WeiBoInfoBean chooseTopic;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        G.look("onActivityResult!!!!!!");
        // Request codes: 100 mention picker, 2 topic picker, 1 board chooser, 10086 camera.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    others = (ArrayList<OtherUserInfoBean>) data.getSerializableExtra("list");
                    // Example: for nicknames a and b the text is " @a @b  ,". Each name gets a
                    // trailing space, except the last, which gets two spaces and a comma; the
                    // whole string is inserted in the source colour.
                    StringBuffer sb = new StringBuffer(" ");
                    for (OtherUserInfoBean o : others) {
                        sb.append("@" + o.nickname);
                        sb.append(others.indexOf(o) == others.size() - 1 ? "  ," : " ");
                    }
                    et_sendmessage.append(Html.fromHtml(G.getHtmlColor(sb.toString(), getColorByBase(R.color.color_source))));
                }
                break;
            case 2:
                if (data != null) {
                    G.look("chooseTopic");
                    // Only one topic is stored at a time; a new one replaces chooseTopic, but any
                    // earlier tag text stays in the title.
                    chooseTopic = (WeiBoInfoBean) data.getSerializableExtra("topic");
                    if (chooseTopic != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                edit_title.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        edit_title.setVisibility(View.VISIBLE);
                                    }
                                });
                                // The tag is appended as colored "#title#", the same form the
                                // title's backspace handler searches for.
                                edit_title.append(Html.fromHtml(G.getHtmlColor("#" + chooseTopic.title + "#", getColorByBase(R.color.color_source))));

                            }
                        });
                    }
                }
                break;
            case 1:
                if (data != null) {
                    // The chosen board supplies cateid in publishPost and replaces the prompt text
                    // that doClick checks for.
                    bkBean = (BankuaiBean) data.getSerializableExtra("bk");
                    if (bkBean != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_choosebankuai.setText(bkBean.title);
                            }
                        });
                    }
                }
                break;
            case 10086:
                G.look("10086");
                // Without a stored capture path there is no file to read, so the method returns
                // with a toast.
                if (G.isEmpty(currentPhotoPath)) {
                    G.toast(context, "拍照失败");
                    return;
                }
                // Cancelled captures are ignored and the photo list stays as it was.
                if (resultCode == Activity.RESULT_OK) {
                    G.look("currentPhotoPath=" + currentPhotoPath);

                    File f = null;
                    try {
                        // The captured file is compressed to JPEG in the public Pictures
                        // directory, and that copy, not the original, is added; on an IOException
                        // nothing is added.
                        f = new Compressor(this)
                                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(
                                        Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .compressToFile(currentPhotoPath);
                        ImageInfoBean bean = new ImageInfoBean();
                        bean.path = f.getAbsolutePath();
                        chooseimages.add(bean);
                        setImageList();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }


    }

    /**
     * Rebuilds the whole strip from scratch: remote rows first in edit mode, then one row per
     * local image. It does nothing when chooseimages is empty.
     */
    final void setImageList() {
        if (!G.isListNullOrEmpty(chooseimages)) {
            // Clearing first keeps rows from doubling, because every call re-adds every image.
            ll_imglist.removeAllViews();
            if (amend && !G.isListNullOrEmpty(otherImages)) {
                for (int i = 0; i < weiBoBean.images.size(); i++) {
                    final String finalImage = weiBoBean.images.get(i);

                    final View itemView = LayoutInflater.from(context).inflate(R.layout.item_publish_img, null);
                    ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_show_item);
                    ImageView iv_close = (ImageView) itemView.findViewById(2131297092);


                    otherImages.add(weiBoBean.images.get(i));

                    NetAide.setAsyncImage(iv_img, weiBoBean.images.get(i));
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            otherImages.remove(finalImage);
                            weiBoBean.images.remove(finalImage);
                            ll_imglist.removeView(itemView);
                        }
                    });
                    ll_imglist.addView(itemView);
                }
            }
            // Each local row is tagged with its file path, and its close button removes that exact
            // ImageInfoBean from chooseimages, so it is not uploaded.
            for (int i = 0, len = chooseimages.size(); i < len; i++) {
                final ImageInfoBean info = chooseimages.get(i);

                final View itemView = LayoutInflater.from(context).inflate(R.layout.item_publish_img, null);
                ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_show_item);
                ImageView iv_close = (ImageView) itemView.findViewById(2131297092);


                itemView.setTag(info.path);
                G.look("info.path=" + info.path);
                NetAide.setAsyncImageByFile(iv_img, info.path);
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        chooseimages.remove(info);
                        ll_imglist.removeView(itemView);
                    }
                });
                ll_imglist.addView(itemView);
            }
        }
    }

    /**
     * Sends the edit of an existing post. Kept images travel as URLs in type_data and new local
     * images as file parts. It does nothing when no network is available.
     */
    private void upWeibo() {

        final int imagesize = weiBoBean.images.size();
        String typeData = "";
        // Example: images ["a.jpg","b.jpg"] give "a.jpg,b.jpg,", with a trailing comma after the
        // last URL.
        if (imagesize > 0) {
            for (int i = 0; i < weiBoBean.images.size(); i++) {
                typeData = typeData + weiBoBean.images.get(i) + ",";
            }

        }
        final String typeData1 = typeData;
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);

            // The upload runs off the main thread, so results reach the user through the in-thread
            // toast and dialog helpers.
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpPost post = new HttpPost(NetAide.NETURL + "?m=Weibo&a=upWeibo&v=v24");

                        HttpClient client = NetAide.getNewHttpClient();
                        MultipartEntity me = new MultipartEntity();
                        me.addPart("from", new StringBody("2"));
                        me.addPart("uid", new StringBody(UserInfoSaver.getUid()));

                        me.addPart("weibo_id", new StringBody(weiBoBean.weibo_id));
                        // 原图片
                        if (imagesize > 0) {
                            // type_data is sent only when at least one existing image remains.
                            me.addPart("type_data", new StringBody(typeData1));

                        }

                        if (location != null) {
                            me.addPart("posxy", new StringBody(
                                    location.getLatitude() + "," + location.getLongitude()));
                            me.addPart("address", new StringBody(location.getCity(), Charset.forName("UTF-8")));
                            me.addPart("detail", new StringBody(location.getAddrStr(), Charset.forName("UTF-8")));
                        }
                        me.addPart("vc", new StringBody("160"));
                        me.addPart("vn", new StringBody("7.55"));
                        me.addPart("devicetoken", new StringBody(G
                                .getDeviceId(RedWineApplication.getInstance())));


                        me.addPart("title", !G.isEmpty(edit_title) ? new StringBody(edit_title.getText().toString(), Charset.forName("UTF-8")) : new StringBody(""));
                        me.addPart("content", !G.isEmpty(et_sendmessage) ? new StringBody(et_sendmessage.getText().toString(), Charset.forName("UTF-8")) : new StringBody(""));
                        me.addPart("cateid", new StringBody(weiBoBean.cateid));


                        if (!G.isListNullOrEmpty(chooseimages)) {
                            for (int i = 0, len = chooseimages.size(); i < len; i++) {
                                // Each local image is decoded with sampling bounded by
                                // MAX_BM_WIDTH by MAX_BM_HEIGHT, written to a new file in the
                                // download path, and sent as image0, image1 and so on in list
                                // order.
                                Bitmap bitmap = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(chooseimages.get(i).path, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                                String imageName = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), bitmap);
                                File image = new File(imageName);
                                com.orhanobut.logger.Logger.d((Object) imageName);
                                me.addPart("image" + i, new FileBody(image));
                            }
                        }

                        post.setEntity(me);
                        HttpResponse response = client.execute(post);
                        // Only status 200 is parsed. Any other status throws into the catch, which
                        // closes the progress dialog and shows the failure toast.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream inputStream = response
                                    .getEntity().getContent();
                            byte[] data = NetAide.getByte(inputStream);
                            String json = new String(data, "UTF-8");
                            post.abort();
                            G.look("json:" + json);
                            JSONResult result = new JSONResult(json);
                            // On success the screen closes; otherwise the server's message is
                            // shown and the screen stays for another try.
                            if (result.isSuccess()) {
                                finish();
                            } else {
                                G.toastInThread(context, result.getMsg());
                            }
                            G.dismissProgressDialogInThread();
                        } else {
                            throw new NetAide.NetExceptionManager.MNoResponseException();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        G.dismissProgressDialogInThread();
                        G.toastInThread(context, "修改失败");
                    }
                }
            });
        }
    }

    /**
     * Publishes a new post. It sends the fixed form fields, the optional location, the title, the
     * body, the chosen board and the sampled local images, and closes the screen on success. It
     * does nothing when no network is available.
     */
    private void publishPost() {

        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {

                @Override
                public void run() {
                    try {
                        HttpPost post = new HttpPost(NetAide.NETURL + "?m=Weibo&a=publishWeibo&v=v24");

                        HttpClient client = NetAide.getNewHttpClient();
                        MultipartEntity me = new MultipartEntity();
                        me.addPart("from", new StringBody("2"));
                        me.addPart("uid", new StringBody(UserInfoSaver.getUid()));
                        me.addPart("wid", new StringBody("0"));

                        me.addPart("vc", new StringBody("160"));
                        me.addPart("vn", new StringBody("7.55"));
                        if (location != null) {
                            me.addPart("posxy", new StringBody(
                                    location.getLatitude() + "," + location.getLongitude()));
                            me.addPart("address", new StringBody(location.getCity(), Charset.forName("UTF-8")));
                            me.addPart("detail", new StringBody(location.getAddrStr(), Charset.forName("UTF-8")));
                        }
                        me.addPart("devicetoken", new StringBody(G
                                .getDeviceId(RedWineApplication.getInstance())));
                        me.addPart("doing", new StringBody(""));
                        me.addPart("wither", new StringBody(""));
                        me.addPart("ispub", new StringBody("1"));
                        me.addPart("watermark", new StringBody("0"));
                        me.addPart("picurl", new StringBody(getEString("")));


                        me.addPart("wyear", new StringBody(""));


                        me.addPart("title", !G.isEmpty(edit_title) ? new StringBody(edit_title.getText().toString(), Charset.forName("UTF-8")) : new StringBody(""));
                        me.addPart("content", !G.isEmpty(et_sendmessage) ? new StringBody(et_sendmessage.getText().toString(), Charset.forName("UTF-8")) : new StringBody(""));
                        // An empty cateid is sent when no board was chosen.
                        me.addPart("cateid", bkBean != null ? new StringBody(bkBean.id) : new StringBody(""));

                        me.addPart("type", new StringBody("0"));
                        // Images go through the same sampled decode and rewrite as in upWeibo,
                        // named image0 onward.
                        if (!G.isListNullOrEmpty(chooseimages)) {
                            for (int i = 0, len = chooseimages.size(); i < len; i++) {
                                Bitmap bitmap = com.lidroid.xutils.bitmap.core.BitmapDecoder.decodeSampledBitmapFromFile(chooseimages.get(i).path, new BitmapSize(MAX_BM_WIDTH, MAX_BM_HEIGHT), null);
                                String imageName = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), bitmap);
                                File image = new File(imageName);
                                com.orhanobut.logger.Logger.d((Object) imageName);
                                me.addPart("image" + i, new FileBody(image));
                            }
                        }


                        post.setEntity(me);
                        HttpResponse response = client.execute(post);
                        if (response.getStatusLine().getStatusCode() == 200) {
                            InputStream inputStream = response
                                    .getEntity().getContent();
                            byte[] data = NetAide.getByte(inputStream);
                            String json = new String(data, "UTF-8");
                            post.abort();
                            G.look("json:" + json);
                            JSONResult result = new JSONResult(json);
                            if (result.isSuccess()) {
                                G.toastInThread(context, "发布成功!");
                                finish();
                            } else {
                                G.toastInThread(context, result.getMsg());
                            }
                            G.dismissProgressDialogInThread();
                        } else {
                            throw new NetAide.NetExceptionManager.MNoResponseException();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        G.dismissProgressDialogInThread();
                        G.toastInThread(context, "发布失败");
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        // Pan mode keeps the window size fixed when the keyboard opens, and the keyboard starts
        // hidden.
        this.context.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must be read before initViews, which branches on it to load the post being edited.
        amend = getIntent().getBooleanExtra("amend", false);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViews.
        unregisterReceiver(image_receiver);
        frag_comment.removeOnLayoutChangeListener(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Layout changes are watched only from resume on; this drives the keyboard detection in
        // onLayoutChange.
        frag_comment.addOnLayoutChangeListener(this);
    }
}
