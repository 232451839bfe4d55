/*
 * Runs a camera QR scan and acts on the decoded text. When started with the int extra code equal
 * to 2, it validates the text as a card through the Card.validCard request and opens
 * HXCardActivity with the returned card. Otherwise it treats all-digit text as a user id. Work
 * runs on a worker thread that reports to attentionhandler by message code: 0 card result, -1
 * failure, 1 other user, 2 unparsable, 3 own code. The camera opens only once the activity is
 * resumed and the preview surface exists, and it is closed in onPause.
 */
package com.android.redwine.activitys.settings.qrcodes;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.SnailOtherUserPageActivity;
import com.android.redwine.activitys.wineparty.HXCardActivity;
import com.android.redwine.beans.PartyCardInfoBean;
import com.android.redwine.qrcode.utils.CameraManager;
import com.android.redwine.qrcode.utils.CaptureActivityHandler;
import com.android.redwine.qrcode.utils.InactivityTimer;
import com.android.redwine.qrcode.utils.ViewfinderView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.json.JSONException;

import java.io.IOException;
import java.util.Vector;

public class ScanQrcodeActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Capture handler for the open camera session. It is null until initCamera succeeds and is set
     * to null in onPause, so getHandler returns null while paused.
     */
    private CaptureActivityHandler handler;
    @FindId(R.id.viewfinder_view)
    private ViewfinderView viewfinder_view;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume uses it to decide whether the
     * camera can open at once or must wait for surfaceCreated.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Mode taken from the launching intent. 2 means card validation; any other value, including
     * the default 0 when the extra is absent, means user QR scanning.
     */
    private int code;
    /**
     * Last decoded text, shared with attentionhandler, which passes it on as the uid extra in case
     * 1.
     */
    String resultString;
    /**
     * Beep volume used for both channels, a tenth of full volume.
     */
    private static final float BEEP_VOLUME = 0.10f;

    @FindId(R.id.preview_view)
    private SurfaceView preview_view;


    /**
     * Vibration length in milliseconds.
     */
    private static final long VIBRATE_DURATION = 200L;
    private String characterSet;
    PartyCardInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);
        // Runs before any onResume can call initCamera, which relies on CameraManager.get().
        CameraManager.init(getApplication());
        initViews();
        code = getIntent().getIntExtra("code", 0);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.mtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
    }

    public void drawViewfinder() {
        viewfinder_view.drawViewfinder();
    }

    public Handler getHandler() {
        return handler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinder_view;
    }

    /**
     * Every decode records activity and signals the user before dispatching on code. With no
     * network nothing is sent and the screen stays open without a message.
     */
    public void handleDecode(Result result, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepSoundAndVibrate();
        resultString = result.getText();
        if (code == 2) {
            if (NetAide.isNetworkAvailable(context)) {
                TDUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            HttpArgs httpArgs = new HttpArgs("Card", "validCard");
                            httpArgs.put("uid", UserInfoSaver.getUid());
                            httpArgs.put("code", resultString);
                            JSONResult jsonResult = new JSONResult(NetAide.getJSONByPara(httpArgs));
                            attentionhandler.obtainMessage(0, jsonResult).sendToTarget();
                        } catch (Exception e) {
                            attentionhandler.sendEmptyMessage(-1);
                        }
                        G.dismissProgressDialogInThread();
                    }
                });
            }
        } else {
            // Empty text in user mode is ignored without any message.
            if (!G.isEmpty(resultString)) {
                if (NetAide.isNetworkAvailable(context)) {
                    TDUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // numeric content is a user id
                                if (resultString.matches("^[0-9]*$")) {
                                    // A numeric code equal to the stored uid gives 3. For example,
                                    // a user with uid 1024 who scans "1024" gets a toast and the
                                    // screen closes, while scanning "2048" gives 1.
                                    if (!G.isEmpty(UserInfoSaver.getUid()) && UserInfoSaver.getUid().equals(resultString)) {
                                        attentionhandler.sendEmptyMessage(3);
                                    } else {
                                        attentionhandler.sendEmptyMessage(1);
                                    }
                                } else {
                                    // Text such as "abc123" fails the digits-only pattern and
                                    // gives 2.
                                    attentionhandler.sendEmptyMessage(2);
                                }
                            } catch (Exception e) {
                                attentionhandler.sendEmptyMessage(-1);
                            }
                        }
                    });
                }
            }
        }
    }

    Handler attentionhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONResult jsonResult = (JSONResult) msg.obj;
                    if (jsonResult.isSuccess()) {
                        try {
                            // The data object becomes a PartyCardInfoBean passed as the cardinfo
                            // extra. A JSONException here only prints the trace and leaves this
                            // screen open.
                            bean = MJsonUtils.getJsonBean(PartyCardInfoBean.class, jsonResult.getObj().getJSONObject("data"));
                            Intent mintent = new Intent(context, HXCardActivity.class);
                            mintent.putExtra("cardinfo", bean);
                            startActivity(mintent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        G.toast(context, jsonResult.getMsg());
                        finish();
                    }
                    break;
                case -1: {
                    G.toast(context, "扫描失败");
                    finish();
                }
                break;
                case 1:
                    // If isMine reports the uid as the user's own, only a toast is shown and,
                    // unlike case 3, the activity stays open.
                    if (!UserInfoSaver.isMine(resultString)) {
                        startActivity(new Intent(context, SnailOtherUserPageActivity.class).putExtra("uid", resultString));
                        finish();
                    } else
                        G.toast(context, "这好像是你自己的二维码哦");
                    break;
                case 2:
                    G.toast(context, "扫描解析失败");
                    finish();
                    break;
                case 3:
                    G.toast(context, "这是你自己的二维码");
                    finish();
                    break;
            }
        }
    };


    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any IOException or RuntimeException while opening ends in a toast with no capture
            // handler created, so no decoding starts.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            G.toast(context, "相机打开失败");
            return;
        } catch (RuntimeException e) {
            G.toast(context, "相机打开失败");
            return;
        }
        // Created once per open session. onPause sets it to null, so the next successful
        // initCamera builds a fresh one.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is stopped before the driver closes, then dropped so that the next
            // resume creates a new one.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        unregisterFinishReceiver();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceHolder surfaceHolder = preview_view.getHolder();
        // When the surface survived the pause, the camera opens directly. Otherwise this activity
        // registers as the callback and surfaceCreated opens it.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is turned off in silent or vibrate ringer mode, while vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    /**
     * Builds the player once and keeps it across resumes, and is skipped when beeping is off. On
     * IOException the player is left null, so playBeepSoundAndVibrate plays nothing.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            // Lets the volume keys adjust the music stream the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinds after each play so that the next decode's start plays the beep from the
            // beginning.
            mediaPlayer.seekTo(0);
        }
    };

}
