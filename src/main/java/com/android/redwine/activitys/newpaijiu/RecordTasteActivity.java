/*
 * Records a voice tasting note to a .spx file, lets the user play it back, then uploads it.
 * start_btn steps through clickNum states, and a one-second counter fills elapsedSeconds, which
 * later sets the playback animation length and the reported duration. Once recording stops, the
 * menu item appears; it uploads the file, and handler message 0 returns the audio URL and duration
 * both as the activity result and as a broadcast. When from is 1, a comment carrying the recording
 * is posted first, and message 2 then finishes the activity.
 */
package com.android.redwine.activitys.newpaijiu;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.constans.C;
import com.android.redwine.services.CommonService;
import com.android.redwine.utils.RoundImageView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.quatatec.circlewavedemo.CircleWaveView;
import com.quatatec.circlewavedemo.SuperCircleView;
import com.gauss.player.SoundPlayer;
import com.gauss.player.SoundRecorder;

import java.io.File;

public class RecordTasteActivity extends BaseActivity {

    @FindId(R.id.toolBar)
    private Toolbar mToolbar;
    @FindId(R.id.cicle_view)
    CircleWaveView cicleview;
    @FindId(R.id.start_btn)
    ImageView start_btn;
    String mFileName;
    /**
     * Button state from 0 to 3. It stays at 3 after the first playback, so every later tap
     * replays.
     */
    int clickNum = 0;
    /**
     * Menu item created in onCreateOptionsMenu. It is hidden and disabled until a recording has
     * been stopped.
     */
    MenuItem item;
    @FindId(R.id.tv_time)
    TextView tv_time;
    /**
     * Created on the first start tap and run on its own thread; setRecording switches capture on
     * and off.
     */
    protected SoundRecorder recorderInstance = null;
    private boolean flag = true;
    /**
     * Whole seconds counted while recording. It serves as playback duration and as recordtime.
     */
    int elapsedSeconds = 0;
    /**
     * Keeps the counter loop going; cleared when recording stops and in onDestroy.
     */
    boolean countFlag = true;
    @FindId(R.id.head_btn)
    RoundImageView head_btn;
    String audioUrl;
    /**
     * From the "from" extra. 1 means a comment is posted after the upload.
     */
    int from;
    @FindId(R.id.superview2)
    SuperCircleView superview2;

    /**
     * Fades the head image in over 500 ms and fills the ring from 0 to 100 percent over
     * elapsedSeconds seconds. For example, 5 s gives a 5000 ms animation, and at value 50 the ring
     * shows 180 degrees.
     */
    final void drawCircleAnimation() {
        AlphaAnimation mHiddenAction = new AlphaAnimation(0.0f, 1.0f);
        mHiddenAction.setDuration(500l);
        mHiddenAction.setFillAfter(true);
        head_btn.startAnimation(mHiddenAction);
        superview2.disableSegmented();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(elapsedSeconds * 1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with ofInt, so the value is an Integer.
                int progress = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                // percent of playback mapped to degrees of the circle
                int finalProgress = (int) (progress / 100f * 360);
                superview2.setProgress(finalProgress);
            }
        });
        valueAnimator.start();
    }

    private void initViews() {
        // Binds the @FindId fields to their views; every view access below depends on this running
        // first.
        AutoFindId.findId(context);
        registerFinishReceiver();
        NetAide.setAsyncImage(head_btn, UserInfoSaver.getHeadIcon());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white);
        // The head image is sized to the record drawable's intrinsic width. The ring is that width
        // plus dip2px(50), so it surrounds the head.
        int width = context.getResources().getDrawable(R.drawable.ysq_record).getIntrinsicWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) superview2.getLayoutParams();
        params.height = width + DensityUtil.dip2px(context, 50);
        params.width = params.height;
        superview2.setLayoutParams(params);
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) head_btn.getLayoutParams();
        params2.height = width;
        params2.width = width;
        head_btn.setLayoutParams(params2);
        // 0: start recording, 1: stop recording, 2: first playback, 3: replay
        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (clickNum) {
                    // Shows the wave view, starts the counter and starts the recorder thread,
                    // which is created only the first time.
                    case 0:
                        cicleview.setVisibility(View.VISIBLE);
                        clickNum++;
                        startCountSeconds();
                        if (recorderInstance == null) {
                            recorderInstance = new SoundRecorder(mFileName);
                            Thread thread = new Thread(recorderInstance);
                            thread.start();
                        }
                        recorderInstance.setRecording(true);
                        start_btn.setBackground(getResources().getDrawable(R.drawable.ysq_record_pause));
                        break;
                    // Stops capture and the counter, and reveals the menu item. This needs
                    // onCreateOptionsMenu to have run already.
                    case 1:
                        start_btn.setBackground(getResources().getDrawable(R.drawable.ysq_record));
                        stopRecord();
                        recorderInstance.setRecording(false);
                        countFlag = false;
                        clickNum++;
                        item.setEnabled(true);
                        item.setVisible(true);
                        break;
                    // Creates the player and plays. The button stays hidden for elapsedSeconds
                    // seconds, which matches the ring animation, and is then shown again.
                    case 2:
                        splayer = new SoundPlayer(mFileName);
                        splayer.startPlay();
                        start_btn.setVisibility(View.INVISIBLE);
                        head_btn.setVisibility(View.VISIBLE);
                        superview2.setVisibility(View.VISIBLE);
                        drawCircleAnimation();
                        start_btn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                head_btn.setVisibility(View.GONE);
                                head_btn.clearAnimation();
                                superview2.setVisibility(View.INVISIBLE);
                                start_btn.setVisibility(View.VISIBLE);
                            }
                        }, elapsedSeconds * 1000);
                        clickNum++;
                        break;
                    // Replays with the existing player and also restores the record icon
                    // afterwards.
                    case 3:
                        start_btn.setVisibility(View.INVISIBLE);
                        head_btn.setVisibility(View.VISIBLE);
                        superview2.setVisibility(View.VISIBLE);
                        splayer.startPlay();
                        drawCircleAnimation();
                        start_btn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                head_btn.setVisibility(View.GONE);
                                head_btn.clearAnimation();
                                superview2.setVisibility(View.INVISIBLE);
                                start_btn.setVisibility(View.VISIBLE);
                                start_btn.setBackground(getResources().getDrawable(R.drawable.ysq_record));
                            }
                        }, elapsedSeconds * 1000);
                        break;

                }

            }
        });
    }

    /**
     * Each tick adds one second and reposts itself while countFlag holds. The first tick comes
     * after one second, so stopping at 3.5 s leaves elapsedSeconds at 3; the tick at 4 s sees the
     * flag cleared and ends the loop.
     */
    final void startCountSeconds() {
        handler.postDelayed(new Runnable() {
            public void run() {
                if (countFlag) {
                    elapsedSeconds++;
                    tv_time.setText(elapsedSeconds + "'");
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    /**
     * Fades the wave view out over 1000 ms and stops its animation only once the fade is done.
     */
    final void stopRecord() {
        AlphaAnimation mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction.setDuration(1000l);
        mHiddenAction.setFillAfter(true);
        cicleview.startAnimation(mHiddenAction);
        final CircleWaveView view = (CircleWaveView) findViewById(R.id.cicle_view);
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                view.stop();

            }
        }, 1000);
    }

    // 0: upload finished, -1: upload failed, 2: comment posted
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    G.dismissProgressDialog();
                    // Result from CommonService.uploadAudioTaste, sent by the publish click or
                    // doPublisScannRecord.
                    final JSONResult result = (JSONResult) msg.obj;
                    if (result.isSuccess()) {
                        try {
                            // If data or fileurl is missing, the exception is printed, and the
                            // activity neither finishes nor reports a result.
                            audioUrl = result.getObj().getJSONObject("data").get("fileurl").toString();
                            setResult(0, getIntent().putExtra("audioURL", audioUrl).putExtra("recordtime", elapsedSeconds));
                            // Listeners for "com.record.receiver" get the same URL and duration as
                            // the caller's result.
                            sendBroadcast(new Intent("com.record.receiver")
                                    .putExtra("audioURL", audioUrl)
                                    .putExtra("recordtime", elapsedSeconds));
                            // Posts the comment using the eweiboid and ewid extras; finishing
                            // waits for message 2.
                            if (from == 1) {
                                submitNote(getIntent().getStringExtra("eweiboid"), getIntent().getStringExtra("ewid"),
                                        elapsedSeconds, audioUrl);
                            } else {
                                context.finish();
                            }
                            G.look("audioUrl=" + audioUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Re-enables the menu item and shows the server message, so the user can
                        // try the upload again.
                        item.setEnabled(true);
                        G.toast(context, result.getMsg());
                    }
                    break;
                case -1:
                    item.setEnabled(true);
                    G.dismissProgressDialog();
                    break;
                // Sent by submitNote on success, failure and no network alike, so the activity
                // finishes whatever happened to the comment. The message object is not read.
                case 2:
                    G.look("2222");
                    setResult(0, getIntent().putExtra("audioURL", audioUrl).putExtra("recordtime", elapsedSeconds));
                    context.finish();
                    break;
            }
        }
    };

    /**
     * Posts Wine/postComment with score 0, empty asid and tastcontent, and the uploaded URL and
     * duration. The progress dialog is dismissed from the worker after either outcome.
     */
    final void submitNote(final String weiboId, final String wid, final int recordTime, final String recording) {
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        NetAide.HttpArgs args = new NetAide.HttpArgs("Wine", "postComment");
                        args.put("wid", wid);
                        args.put("weibo_id", weiboId);
                        args.put("uid", UserInfoSaver.getUid());
                        args.put("score", "0");
                        args.put("asid", "");
                        args.put("tastcontent", "");
                        args.put("recording", recording);
                        args.put("recordtime", recordTime + "");
                        String json = NetAide.getJSONByPara(args);
                        handler.obtainMessage(2, new JSONResult(json)).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        G.toastInThread(context, "发表失败");
                        handler.sendEmptyMessage(2);
                    }
                    G.dismissProgressDialogInThread();
                }
            });
        } else {
            G.toast(context, "发表失败");
            handler.sendEmptyMessage(2);
        }
    }

    SoundPlayer splayer;

    /**
     * Same upload as the menu item: it shows the progress dialog and reports through messages 0 or
     * -1; with no network it does nothing.
     */
    protected void doPublisScannRecord() {
        if (NetAide.isNetworkAvailable(context)) {
            G.showPd(context);
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONResult result = CommonService.uploadAudioTaste(mFileName);
                        handler.obtainMessage(0, result).sendToTarget();
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(-1);
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_taste);
        from = getIntent().getIntExtra("from", 0);
        // mkdir creates one level only, so the base directory is made before its record
        // subdirectory.
        File file = new File(C.DIR_PATH);
        if (!file.exists()) {
            file.mkdir();
        }
        File file2 = new File(C.DIR_PATH + "/record/");
        if (!file2.exists()) {
            file2.mkdir();
        }
        // The name comes from the current time in milliseconds, so each activity writes its own
        // <millis>.spx. The field belongs to this instance.
        mFileName = file2.getAbsolutePath() + "/" + System.currentTimeMillis() + ".spx";
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Starts hidden and disabled; case 1 of the button enables it.
        item = menu.add("发布");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setVisible(false);
        item.setEnabled(false);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // With no network the click does nothing; the upload result arrives at handler as
                // 0 or -1.
                if (NetAide.isNetworkAvailable(context)) {
                    G.showPd(context);
                    TDUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONResult result = CommonService.uploadAudioTaste(mFileName);
                                handler.obtainMessage(0, result).sendToTarget();
                            } catch (Exception e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(-1);
                            }
                        }
                    });
                }
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // Stops playback, ends the counter loop, stops capture and unregisters the receiver
        // registered in initViews.
        super.onDestroy();
        if (splayer != null) {
            splayer.stopPlay();
        }
        countFlag = false;
        if (recorderInstance != null) {
            recorderInstance.setRecording(false);
        }
        unregisterFinishReceiver();
    }

    @Override
    protected void onPause() {
        if (splayer != null) {
            splayer.stopPlay();
        }
        super.onPause();
    }
}
