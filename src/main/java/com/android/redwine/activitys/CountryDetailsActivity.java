/*
 * Shows a wine-country detail page: a worker thread fetches the country's info using the id from
 * getEString("cid"), parses it into a CountryDetailsInfoBean, and signals the main-thread handler.
 * On success the handler flips the ViewFlipper and setUpPage fills each section (evaluation text,
 * video, area and trade bars, history tabs, sub-areas, grapes, wines, area levels) and prepares
 * text-to-speech. The MediaPlayer is created in initVideo before any data arrives, and its
 * listeners are attached once the surface exists. setUpVideo later gives it a source, and
 * onPrepared starts playback. The details field is written on the worker thread and read on the
 * main thread only after message 0, and three index-aligned lists drive the area-level selector.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.activitys.twoldetails.CommonDetailsActivity;
import com.android.redwine.beans.AreaInfoBean;
import com.android.redwine.beans.GrapeInfoBean;
import com.android.redwine.beans.CountryDetailsInfoBean;
import com.android.redwine.beans.HalfWineInfoBean;
import com.android.redwine.beans.HistoryInfoBean;
import com.android.redwine.beans.ScaleInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FileDownLoadHelper;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.LoadingPageHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.PictureSelector;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TipsSaver;
import com.android.redwine.utils.ViewUtils;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountryDetailsActivity extends BaseActivity {

    @FindId(R.id.iv_vv)
    private ImageView iv_vv;
    @FindId(R.id.vv)
    private SurfaceView vv;
    @FindId(R.id.frag_video)
    private FrameLayout frag_video;
    @FindId(R.id.btn_pd)
    private ImageView btn_pd;

    /**
     * Created in initVideo during onCreate and released and nulled in onDestroy, so the lifecycle
     * methods null-check it instead of recreating it.
     */
    MediaPlayer mediaPlayer;

    @FindId(R.id.tv_cname)
    private TextView tv_cname;
    @FindId(R.id.tv_cwname)
    private TextView tv_cwname;
    /**
     * Created by initSpeech at the end of setUpPage, or on the first listen click if still null.
     * onDestroy stops and shuts it down.
     */
    TextToSpeech mSpeech;
    @FindId(R.id.btn_listen)
    private ImageView btn_listen;

    @FindId(R.id.frag_mj)
    private LinearLayout frag_mj;
    @FindId(R.id.iv_countryflag)
    private ImageView iv_countryflag;

    @FindId(R.id.tv_ma)
    private TextView tv_ma;
    @FindId(R.id.tv_1)
    private TextView tv_1;
    @FindId(R.id.tv_2)
    private TextView tv_2;
    @FindId(R.id.tv_3)
    private TextView tv_3;
    @FindId(R.id.tv_4)
    private TextView tv_4;
    @FindId(R.id.iv_1)
    private ImageView iv_1;
    @FindId(R.id.iv_2)
    private ImageView iv_2;
    @FindId(R.id.iv_3)
    private ImageView iv_3;
    @FindId(R.id.iv_4)
    private ImageView iv_4;
    @FindId(R.id.tv_mjcontent)
    private TextView tv_mjcontent;

    @FindId(R.id.frag_nzfs)
    private LinearLayout frag_nzfs;
    @FindId(R.id.tv_nzfs)
    TextView tv_nzfs;

    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;

    @FindId(R.id.iv_play)
    private RelativeLayout iv_play;

    @FindId(R.id.frag_arealevel)
    private LinearLayout frag_arealevel;
    @FindId(R.id.ll_area_level)
    private LinearLayout ll_area_level;
    @FindId(R.id.ll_pt)
    private LinearLayout ll_pt;
    @FindId(R.id.frag_pt)
    private LinearLayout frag_pt;
    @FindId(R.id.frag_qy)
    private LinearLayout frag_qy;
    @FindId(R.id.ll_jk)
    private LinearLayout ll_jk;
    @FindId(R.id.frag_jk)
    private LinearLayout frag_jk;

    @FindId(R.id.iv)
    ImageView iv;
    @FindId(R.id.tv_content)
    TextView tv_content;

    @FindId(R.id.frag_area)
    private LinearLayout frag_area;
    @FindId(R.id.ll_area)
    private LinearLayout ll_area;
    @FindId(R.id.rg)
    private RadioGroup rg;
    @FindId(R.id.vf)
    ViewFlipper vf;
    @FindId(R.id.tv_qycontent)
    private TextView tv_qycontent;
    @FindId(R.id.tv_listen)
    private TextView tv_listen;
    @FindId(R.id.btn_area)
    private TextView btn_area;
    @FindId(R.id.ll_listen)
    private LinearLayout ll_listen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, because AutoFindId binds the @FindId fields from the views
        // this inflates.
        setContentView(2131427441);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the player so its decoder and network resources are freed. Nulling it
        // stops the later null checks from touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (mSpeech != null) {
            mSpeech.stop();
            mSpeech.shutdown();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the paused video and hides the replay overlay that onCompletion may have shown.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            findViewById(R.id.iv_play).setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Fills every @FindId field of this activity. Any use of those fields before this line
        // would see null.
        AutoFindId.findId(context);
        Toolbar bar = (Toolbar) findViewById(R.id.tool_bar);
        bar.setTitle(getEString("cname"));
        bar.setSubtitle(getEString("cename"));

        tv_cname.setText(getEString("cname"));
        tv_cwname.setText(getEString("cename"));
        PictureSelector.setCountryFlag(iv_countryflag, getEString("cname"), true);

        setSupportActionBar(bar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(2131232603);

        // Sizes the cover image to full width, with the height that
        // ViewUtils.getPicHeightByWinWidth derives from the window width and the given drawable.
        // The cover sits over the video until onPrepared hides it.
        iv_vv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewUtils.getPicHeightByWinWidth(context,
            RUtils.getDrawable(context, 2131232206))));
        // initVideo runs before getData, so the surface callback and player listeners are
        // registered before setUpVideo can prepare the player.
        initVideo();
        getData();
    }

    final void getData() {
        // With no network, this sends message 1 so the error page with its retry is shown.
        if (!NetAide.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(1);
            return;
        }
        // The request runs off the main thread. details is assigned here and is read only after
        // message 0 reaches the handler on the main thread.
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Calls the "Careas"/"countyInfo" endpoint with the country id. Only the
                    // "data" object of the JSON reply is mapped into the bean.
                    HttpArgs args = new HttpArgs("Careas", "countyInfo");
                    args.put("cid", getEString("cid"));
                    details = MJsonUtils.getJsonBean(CountryDetailsInfoBean.class, new JSONObject(NetAide.getJSONByPara
                        (args)).getJSONObject("data"));
                    handler.sendEmptyMessage(0);
                } catch (Exception e) {
                    NetExceptionManager.showException(context,e);
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /**
     * Built during field initialisation, so it uses the looper of the thread that constructs the
     * activity, the main thread. Message 0 means the data loaded and message 1 means the load
     * failed.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    vf.showNext();
                    setUpPage();
                    break;
                case 1:
                    LoadingPageHelper.showErrorPage(context, new Runnable() {
                        @Override
                        public void run() {
                            getData();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Null until the first successful load. Every setUp method dereferences it, so they may only
     * run from message 0.
     */
    CountryDetailsInfoBean details;

    // 视频
    private void initVideo() {
        final View playView = findViewById(R.id.iv_play);
        final SurfaceHolder holder = vv.getHolder();
        mediaPlayer = new MediaPlayer();
        // Puts the video surface above the window's other content. The translucent pixel format
        // lets it be blended rather than drawn opaque.
        vv.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // The holder's surface is valid only from surfaceCreated onward, so the
                    // display is attached here.
                    mediaPlayer.setDisplay(holder);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer player) {
                                G.look("onPrepared");
                                player.start();
                                // The cover image stays visible for 1000 ms after playback starts,
                                // then becomes INVISIBLE. INVISIBLE keeps the layout space, so the
                                // video frame does not jump.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        findViewById(R.id.iv_vv).setVisibility(View.INVISIBLE);
                                    }
                                }, 1000);
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer player) {
                                G.look("onCompletion");
                                playView.setVisibility(View.VISIBLE);
                                // After completion, start() plays again from the beginning. The
                                // overlay is hidden again once the user taps it.
                                playView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mediaPlayer.start();
                                        playView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });

                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                G.look("error!!!\nwhat:" + what + ",extra:" + extra);
                                // Returning false makes MediaPlayer call the completion listener
                                // next, so an error also shows the replay overlay.
                                return false;
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    Log.e("mediaPlayer", "error", e);
                }
                Log.e("mediaPlayer", "surface created");
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            }


            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            }
        });
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * An empty URL hides the whole video frame. Otherwise reset() returns the player to the idle
     * state so a new data source can be set, and prepareAsync hands control to onPrepared. A
     * failure is only printed, leaving the cover image in place.
     */
    private void playVideo(String videoUrl) {
        if (G.isEmpty(videoUrl)) {
            findViewById(R.id.frag_video).setVisibility(View.GONE);
            return;
        }
        // 启动video
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(videoUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Keeps the top fraction of the bitmap as the view background. For a 200 px tall bitmap,
     * present 0.5 gives vm 100, so rows 0 to 99 are used. A crop height of 0, for example present
     * 0.004 giving vm 0, is skipped.
     */
    private void setBitmaap(ImageView imageview, Bitmap bitmaap, float present) {

        if (bitmaap == null) {
            return;
        }
        int bitmaapWidth = bitmaap.getWidth();
        int bitmaapHeight = bitmaap.getHeight();
        if ((bitmaapHeight > 0) && (bitmaapWidth > 0)) {
            int vm = (int) (bitmaapHeight * present);
        if (vm > 0) {
            Bitmap temp = Bitmap.createBitmap(bitmaap, 0, 0, bitmaapWidth, vm);
            imageview.setBackgroundDrawable(new BitmapDrawable(getResources(), temp));
        }
    }
    }

    // 设置数据
    final void setUpPage() {
        // Posting defers the work until tv_nzfs has been measured, so getLineCount reflects the
        // wrapped text. Three lines or fewer hide both expand controls, and an empty evaluation
        // hides the whole section.
        tv_nzfs.post(new Runnable() {
            @Override
            public void run() {
                if (!G.isEmpty(details.evaluation)) {
                    tv_nzfs.setText(details.evaluation);
                    if (tv_nzfs.getLineCount() <= 3) {
                        findViewById(R.id.btn_pd).setVisibility(View.GONE);
                        findViewById(R.id.ll_gd).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.frag_nzfs).setVisibility(View.GONE);
                }
            }
        });
        setUpVideo();
        setUpMj();
        setUpHistory();
        setUpAreaInfo();
        setUpPinZ();
        setUp9K();
        setUpAreaLevel();
        // Runs after every successful load, replacing mSpeech with a new engine instance.
        initSpeech();
    }

    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.ll_listen:
                if (mSpeech == null){
                    initSpeech();
                }
                // Needs loaded details and a non-empty English name. QUEUE_FLUSH drops any speech
                // still queued, so repeated taps restart the name.
                if (details != null && !G.isEmpty(getEString("cename")) && mSpeech != null) {
                    mSpeech.speak(getEString("cename"), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case R.id.btn_area:
                // Opens the shared detail screen with the full area list. setUpAreaInfo shows at
                // most five of those areas here.
                startActivity(new Intent(context, CommonDetailsActivity.class)
                        .putExtra("list", details.area)
                        .putExtra("flag", 5));
                break;
            case R.id.btn_pd:
            case R.id.ll_gd:
                // Lifts the line limit on the evaluation text. Only the tapped control is hidden,
                // so the other one stays on screen.
                tv_nzfs.setMaxLines(Integer.MAX_VALUE);
                view.setVisibility(View.GONE);
                break;
        }
    }

    // ---------------------------------------- 视频播放的方法

    // 设置视频
    private void setUpVideo() {
        // Plays the downloaded copy if one exists. Otherwise it streams the URL and, on Wi-Fi
        // only, starts a download so later visits can play from the local file.
        String videpUrl = details.map;
        if (FileDownLoadHelper.hasLocalFile(videpUrl)) {
            playVideo(FileDownLoadHelper.getLocalFileName(videpUrl));
        } else {
            playVideo(videpUrl);
            if (NetAide.isWifiActive(context)) {
                FileDownLoadHelper.download(videpUrl);
            }
        }
    }

    // ---------------------------------------- 面积和生产的方法

    // 设置面积
    List<Float> list = new ArrayList<>();
    Float max = 0.0f;
    int maxi = 0;

    /**
     * Computes only the maximum and its index. Because the test is <=, a tie goes to the later
     * index: for [3, 5, 5, 1], max is 5 and maxi is 2. setUpMj always adds four entries first, so
     * list.get(0) exists.
     */
    private void getMaxAndMin() {
        max = list.get(0);
        for (int i = 1; i < list.size(); i++) {
            if (max <= list.get(i)) {
                max = list.get(i);
                maxi = i;
            }
        }
    }

    // 设置面积
    private void setUpMj() {
        tv_ma.setText(details.acreage + "千公顷");
        tv_1.setText(details.imported);
        tv_2.setText(details.export);
        tv_3.setText(details.output);
        tv_4.setText(details.consumption);
        // The string resource carries the placeholder "abc", which is replaced with the per-capita
        // consumption value.
        tv_mjcontent.setText(getString(2131689851) .replace("abc", details.capitacon));
        String v1 = details.imported, v2 = details.export, v3 = details.output, v4 = details.consumption;
        // An empty value counts as 0 so that it still takes its slot in list and the divisions
        // below stay aligned.
        Float fv1 = 0.0f, fv2 = 0f, fv3 = 0.0f, fv4 = 0f;

        if (!G.isEmpty(v1)){
            fv1 = Float.valueOf(v1);
        }
        list.add(fv1);
        if (!G.isEmpty(v2)){
            fv2 = Float.valueOf(v2);
        }
        list.add(fv2);
        if (!G.isEmpty(v3)){
            fv3 = Float.valueOf(v3);
        }
        list.add(fv3);
        if (!G.isEmpty(v4)){
            fv4 = Float.valueOf(v4);
        }
        list.add(fv4);
        getMaxAndMin();

        Bitmap b1, b2, b3, b4;
        Float f1 = 1.0f, f2 = 1.0f, f3 = 1.0f, f4 = 1.0f;

        // Each bar's fraction is its value divided by the largest value, so the largest bar is
        // 1.0. For imported 20, export 10, output 40 and consumption 30, maxi is 2 and the
        // fractions are 0.5, 0.25, 1.0 and 0.75. If all four are 0, maxi ends at 3 and f4 is 1.0.
        // The other three are 0/0, which is NaN; NaN passes the != 0 test, but its crop height
        // casts to 0, so setBitmaap draws nothing for them.
        switch (maxi) {
            case 0:
                f1 = 1.0f;
                f2 = fv2 / fv1;
                f3 = fv3 / fv1;
                f4 = fv4 / fv1;
                break;
            case 1:
                f1 = fv1 / fv2;
                f2 = 1.0f;
                f3 = fv3 / fv2;
                f4 = fv4 / fv2;
                break;
            case 2:
                f1 = fv1 / fv3;
                f2 = fv2 / fv3;
                f3 = 1.0f;
                f4 = fv4 / fv3;
                break;
            case 3:
                f1 = fv1 / fv4;
                f2 = fv2 / fv4;
                f3 = fv3 / fv4;
                f4 = 1.0f;
                break;
        }
        b1 = BitmapFactory.decodeResource(getResources(), 2131232090);
        b2 = BitmapFactory.decodeResource(getResources(), 2131231196);
        b3 = BitmapFactory.decodeResource(getResources(), 2131232907);
        b4 = BitmapFactory.decodeResource(getResources(), 2131233505);
        // A zero fraction is skipped, so that bar keeps its layout default instead of getting a
        // cropped background.
        if (f1 != 0.0f) {
            setBitmaap(iv_1, b1, f1);
        }
        if (f2 != 0.0f) {
            setBitmaap(iv_2, b2, f2);
        }
        if (f3 != 0.0f) {
            setBitmaap(iv_3, b3, f3);
        }
        if (f4 != 0.0f) {
            setBitmaap(iv_4, b4, f4);
        }
    }

    // -----------------------------------------地区的按钮

    // 设置地区
    private void setUpAreaLevel() {
        List<ScaleInfoBean> scale = details.scale;
        if (G.isListNullOrEmpty(scale)) {
            findViewById(R.id.frag_arealevel).setVisibility(View.GONE);
            return;
        }
        final View ll_jt = findViewById(R.id.ll_jt);
        final int count = scale.size();
        ll_area_level.removeAllViews();
        // A single level uses a separate whole image with no click handler or arrow. It returns
        // before the three selector lists are filled.
        if (scale.size() == 1) {
            Bitmap tmp = BitmapFactory.decodeResource(getResources(), 2131232571);

            TextView btn = new TextView(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            btn.setLayoutParams(lp);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            btn.setTextColor(Color.WHITE);
            btn.setGravity(Gravity.CENTER);
            btn.setText(scale.get(0).acronym);
            btn.setBackgroundDrawable(new BitmapDrawable(getResources(), tmp));
            tv_qycontent.setText(scale.get(0).scname + "  " + scale.get(0).sename);
            ll_area_level.addView(btn);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231134);
        Bitmap bitmap2;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int div = DensityUtil.dip2px(context, 10);
        // The first band gets 20 dp extra and the rest share what remains. With height 600, dip2px
        // giving 30 for 10 dp and 60 for 20 dp, and count 4: v is 510, firstHeight is 60 + 127 =
        // 187, and after is (600 - 187 - 90) / 3 = 107.
        int v = height - (div * (count - 1));
        int firstHeight = DensityUtil.dip2px(context, 20) + v / count;
        int after = (height - firstHeight - (div * (count - 1))) / (count - 1);

        bitmap2 = BitmapFactory.decodeResource(getResources(), 2131231135);

        for (int i = 0; i < count; i++) {
            final ScaleInfoBean bean = scale.get(i);
            int start, vheight;
            if (i == 0) {
                start = 0;
                vheight = firstHeight;
            } else {
                // With the example numbers, bands start at 0, 217, 354 and 491. The last one ends
                // at 598, inside the 600 px image.
                start = firstHeight + (after * (i - 1)) + (div * i);
                vheight = after;
            }

            // createBitmap throws if a band falls outside the image. The catch then skips only
            // that level's button and spacer.
            try {
                Bitmap tmp = Bitmap.createBitmap(bitmap, 0, start, width, vheight);
                levelBmList.add(tmp);
                Bitmap tmp2 = Bitmap.createBitmap(bitmap2, 0, start, width, vheight);
                levelGrayBmList.add(tmp2);
                G.look("tmp.getHeight():" + tmp.getHeight());
                // 添加视图
                final TextView btn = new TextView(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                btn.setLayoutParams(lp);
                btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                btn.setTextColor(Color.WHITE);
                if (i != 0) {
                    btn.setGravity(Gravity.CENTER);
                } else {
                    btn.setGravity(Gravity.BOTTOM | Gravity.CENTER);
                    btn.setPadding(0, 0, 0, DensityUtil.dip2px(context, 12));
            }
                btn.setText(scale.get(i).acronym);
                // The first level starts in colour with the arrow beside it. Posting waits until
                // the button has been laid out, so getTop and getHeight are real. The others start
                // grey.
                if (i == 0) {
                    btn.setBackgroundDrawable(new BitmapDrawable(getResources(), tmp));
                    tvList.add(btn);
                    btn.post(new Runnable() {
                        @Override
                        public void run() {
                            showLevelArrow(btn, ll_jt, bean);
                        }
                    });
                } else {
                    btn.setBackgroundDrawable(new BitmapDrawable(getResources(), tmp2));
                    tvList.add(btn);
                }
                btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showLevelArrow(v, ll_jt, bean);
                    }
                });
            ll_area_level.addView(btn);
            View v1 = new View(context);
            ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, div);
                v1.setLayoutParams(lp1);
            ll_area_level.addView(v1);
        } catch (Exception e) {
                e.printStackTrace();
        }
    }
    }

    /**
     * Index-aligned: entry j of tvList takes levelBmList[j] when selected and levelGrayBmList[j]
     * otherwise. setUpAreaLevel appends to all three in the same loop step.
     */
    private List<TextView> tvList = new ArrayList<>();
    private List<Bitmap> levelBmList = new ArrayList<>();
    private List<Bitmap> levelGrayBmList = new ArrayList<>();

    /**
     * Finds the tapped view's index, greys every button, then colours the tapped one. The arrow is
     * centred on it: with top 217, height 107 and an arrow 40 high, middle is 217 + 53 - 20 = 250.
     * layout() is applied in a post so the arrow, just made visible, has its measured height.
     * Finally the level's Chinese and English names are shown.
     */
    final void showLevelArrow(View view, View ll_jt, ScaleInfoBean bean) {
        int count = 0;
        for (int j = 0; j < tvList.size(); j++) {
            if (view.equals(tvList.get(j))) {
                count = j;
            }
            tvList.get(j).setBackgroundDrawable(new BitmapDrawable(getResources(), levelGrayBmList.get(j)));
        }
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), levelBmList.get(count)));
        ll_jt.setVisibility(View.VISIBLE);
        final int middle = view.getTop() + view.getHeight() / 2 - ll_jt.getHeight() / 2;
        ll_jt.post(new Runnable() {
            @Override
            public void run() {
                ll_jt.layout(ll_jt.getLeft(), middle, ll_jt.getRight(), middle + ll_jt.getHeight());
            }
        });
        tv_qycontent.setText(bean.scname + "  " + bean.sename);
    }

    //--------------------------------------配置代表葡萄品种
    private void setUpPinZ() {
        // Rows are added only when grapes exist; this section is never hidden here.
        List<GrapeInfoBean> behalfgrapes = details.behalfgrape;
        if (!G.isListNullOrEmpty(behalfgrapes)) {
            ll_pt.removeAllViews();
            for (final GrapeInfoBean bean : behalfgrapes) {
                View view = LayoutInflater.from(context).inflate(2131427880, null);
                ViewHolder holder = new ViewHolder(view);

                try {
                    int colorid = 0;
                    if (!G.isEmpty(bean.colorid)){
                        colorid = Integer.parseInt(bean.colorid);
                    }
                    // Colour codes 24 to 28 pick a grape icon by drawable name. An empty id parses
                    // as 0, and any other code keeps the row's default icon. A parse failure is
                    // caught, so that row is still added.
                    switch (colorid) {
                        case 27:
                            holder.iv_flag.setImageResource(AutoFindId.getDrawableId("bshgrapes"));
                            break;
                        case 28:
                            holder.iv_flag.setImageResource(AutoFindId.getDrawableId("szgrapes"));
                            break;
                        case 24:
                            holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmlgrapes"));
                            break;
                        case 25:
                            holder.iv_flag.setImageResource(AutoFindId.getDrawableId("nmgrapes"));
                            break;
                        case 26:
                            holder.iv_flag.setImageResource(AutoFindId.getDrawableId("jsgrapes"));
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.tv.setText(bean.cnname + " " + bean.enname);
                ll_pt.addView(view);
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, GrapeDetailsActivity.class)
                                .putExtra("cname", bean.cnname)
                                .putExtra("ename", bean.enname)
                                .putExtra("gid", bean.gid));
                    }
                });
                // Hides the divider on the last row. indexOf compares by equals, so each row costs
                // a list scan.
                if (behalfgrapes.indexOf(bean) == behalfgrapes.size() - 1) {
                    holder.line.setVisibility(View.GONE);
                }
            }
        }
    }

    // ----------------------------------- 酒庄年份的方法

    // 设置酒庄年份
    private void setUp9K() {
        ll_jk.removeAllViews();
        List<HalfWineInfoBean> halfwines = details.halfwine;
        // Stays true when there are no wines, which hides the whole wine section.
        boolean b = true;
        if (!G.isListNullOrEmpty(halfwines)) {
            b = false;
            for (final HalfWineInfoBean bean : halfwines) {
                // 添加视图
                View view = LayoutInflater.from(context).inflate(2131427874, null);
                TJViewHolder holder = new TJViewHolder(view);

                NetAide.setAsyncImage(holder.iv, bean.moddle_image);
                holder.tv_name.setText(bean.winename);
                holder.tv_zyename.setText(bean.wename);
                // A score of "0" or the text "null" shows as "0.0'"; any other score gets a
                // trailing apostrophe.
                holder.tv_score.setText(bean.score.equals("0") || bean.score.equals("null") ? "0.0'" : bean.score + "'");
                holder.tv_price.setText(bean.strprice);
                if (!G.isEmpty(bean.priceyear)){
                    holder.tv_year.setText("(" +  bean.priceyear + ")");
                }
                ll_jk.addView(view);
                View v = new View(context);
                // A 5 dp spacer follows each wine card.
                ViewGroup.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 5));
                v.setLayoutParams(l);
                ll_jk.addView(v);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, WineDetailsActivity.class)
                                .putExtra("pid", bean.md5wid)
                                .putExtra("wname", bean.winename)
                                .putExtra("wename", bean.wename)
                                .putExtra("canTaste", false));
                        }
                });
            }
        }
        if (b) {
            findViewById(R.id.frag_jk).setVisibility(View.GONE);
        }
    }

    // -------------------------------------- 设置地区

    private void setUpAreaInfo() {
        List<AreaInfoBean> areas = details.area;
        if (G.isListNullOrEmpty(areas)){
            return;
        }
        ll_area.removeAllViews();
        for (final AreaInfoBean bean : areas) {
            View view = LayoutInflater.from(context).inflate(2131427880, null);
            ViewHolder holder = new ViewHolder(view);
            holder.iv_flag.setImageResource(2131231133);
            holder.tv.setText(bean.carea_name + " " + bean.carea_ename);
            ll_area.addView(view);
            // Only areas whose canExpand is true open AreaDetailsActivity. For the others the
            // right arrow is made INVISIBLE, which keeps row alignment.
            if (bean.canExpand()){
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(context, AreaDetailsActivity.class)
                            .putExtra("cid", bean.cid)
                            .putExtra("cname", bean.carea_name)
                            .putExtra("ename", bean.carea_ename));
                }
            });
            }else {
                view.findViewById(R.id.iv_right).setVisibility(View.INVISIBLE);
            }

            // Shows at most five rows: index 4 hides its divider and breaks out of the loop. With
            // 8 areas, rows 0 to 4 appear, and btn_area leads to the full list.
            final int index = areas.indexOf(bean);
            if (index == areas.size() - 1) {
                holder.line.setVisibility(View.GONE);
            }else if (index == 4){
                holder.line.setVisibility(View.GONE);
                break;
            }
        }
    }

    // -------------------------------------- 设置历史
    private void setUpHistory() {
        // The drawable's intrinsic width and height size each history tab.
        Drawable drawable = RUtils.getDrawable(context, 2131232407);
        final List<HistoryInfoBean> historys = details.history;
        if (G.isListNullOrEmpty(historys)) {
            findViewById(R.id.frag_qy).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.frag_qy).setVisibility(View.VISIBLE);
        rg.removeAllViews();
        for (final HistoryInfoBean bean : historys) {
            RadioButton radio = (RadioButton) LayoutInflater.from(context).inflate(2131427875, null);
            String scname=bean.scname;
            // Names longer than 5 characters break after the 4th, and if the result is still
            // longer than 11 it breaks again after the 10th. "ABCDEFGHIJKL" becomes
            // "ABCD\nEFGHIJKL", then "ABCD\nEFGHI\nJKL".
            if (scname.length()>5){
                scname = scname.substring(0, 4 )+ "\n" + scname.substring(4);
                if (scname.length()>11){
                    scname = scname.substring(0, 10 )+ "\n" + scname.substring(10);
                }
            }
            radio.setText(scname);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = DensityUtil.dip2px(context, 10);
            params.rightMargin = DensityUtil.dip2px(context, 10);
            radio.setLayoutParams(params);
            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        iv.setVisibility(View.VISIBLE);
                        // Posting lets iv, just made visible, report its width. It is then moved
                        // horizontally so its centre lines up with the checked tab's centre, using
                        // the tab's on-screen x position.
                        iv.post(new Runnable() {
                            @Override
                            public void run() {
                                int[] point = new int[2];
                                buttonView.getLocationOnScreen(point);
                                int left = point[0] + (buttonView.getWidth() / 2) - (iv.getWidth() / 2);
                                iv.layout(left, iv.getTop(), left + iv.getWidth(), iv.getBottom());
                            }
                        });
                        tv_content.setVisibility(View.VISIBLE);
                        tv_content.setText(bean.message);
                    }
                }
            });
            rg.addView(radio);
            if (historys.indexOf(bean) == 0) {
                // The listener is set and the tab is in the group before check() runs, so checking
                // the first tab fires onCheckedChanged and shows its message and pointer.
                rg.check(radio.getId());
            }
        }
    }

    /**
     * Row binder for grape and area rows, which both inflate the same resource id. It fills the
     * annotated fields from the given row view.
     */
    static final class ViewHolder {
        @FindId(R.id.tv)
        TextView tv;
        @FindId(R.id.line)
        View line;
        @FindId(R.id.iv_flag)
        ImageView iv_flag;

        public ViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    /**
     * Binds the views of one wine card inflated in setUp9K.
     */
    static final class TJViewHolder {
        @FindId(R.id.iv)
        ImageView iv;
        @FindId(R.id.tv_name)
        TextView tv_name;
        @FindId(R.id.tv_score)
        TextView tv_score;
        @FindId(R.id.tv_price)
        TextView tv_price;
        @FindId(R.id.tv_zyename)
        TextView tv_zyename;
        @FindId(R.id.tv_year)
        TextView tv_year;

        public TJViewHolder(View view) {
            AutoFindId.findIdByView(this, view);
        }
    }

    // ---------------------------------------- 语音初始化的方法

    private void initSpeech() {
        // When the speech engine package is not installed and TipsSaver.getTips() returns true, a
        // dialog is shown whose action opens the web page named by a string resource. The engine
        // is still created below.
        if (!G.checkAppExist(context, G.TTS_PACKAGE) && TipsSaver.getTips()) {
            MDialogUtils.showDialog(context, getString(2131689926), getString(2131690099), new Runnable() {
                @Override
                public void run() {
                    G.toShowWeb(context, context.getResources().getString(2131690100));
                }
            }, true);
        }
        // The engine is bound to G.TTS_PACKAGE. Initialisation finishes asynchronously in onInit,
        // and only on SUCCESS is the language set to English.
        mSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {

            @Override
            public void onInit(int arg0) {
                //判断是否初始化成功
                if (arg0 == TextToSpeech.SUCCESS) {
                    try {
                        mSpeech.setLanguage(Locale.ENGLISH);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, G.TTS_PACKAGE);
    }

}
