/*
 * Shows the signed-in user's QR code and nickname. They are fetched on a worker thread with the
 * User.getUserinfo request and applied on the main thread by getHandler. The code image is kept
 * square by setting its height to its measured width once laid out. A toolbar action opens
 * ScanQrcodeActivity. The finish receiver registered while setting up views is unregistered in
 * onDestroy.
 */
package com.android.redwine.activitys.settings.qrcodes;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.CertificationUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONException;
import org.json.JSONObject;

public class MyQrcodeActivity extends BaseActivity {
    @FindId(R.id.user_name_text)
    TextView user_name_text;
    @FindId(R.id.myqrcode_imageview)
    ImageView myqrcode_imageview;
    @FindId(R.id.center_layout)
    LinearLayout center_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode);
        initViews();
        initDatas();
    }

    private void initDatas() {
        // With no network nothing is requested, so the image and name keep their layout defaults.
        if (NetAide.isNetworkAvailable(context)) {
            TDUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpArgs httpArgs = new HttpArgs("User", "getUserinfo");
                        httpArgs.put("from", "2");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        JSONResult jsonResult = new JSONResult(NetAide.getJSONLocalFirst(httpArgs));
                        getHandler.obtainMessage(0, jsonResult).sendToTarget();
                    } catch (Exception e) {
                        // On a failed request or parse no message is posted, so the views stay
                        // unfilled.
                        NetExceptionManager.showException(context, e);

                    }
                }
            });
        }
    }

    private void initViews() {
        AutoFindId.findId(context);
        registerFinishReceiver();
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.mtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
        // Posted so that it runs after layout, when getWidth returns the real width. Setting the
        // height to that width makes the image square; for example, a view 600 px wide becomes 600
        // px tall.
        myqrcode_imageview.post(new Runnable() {
            @Override
            public void run() {
                myqrcode_imageview.getLayoutParams().height = myqrcode_imageview.getWidth();
                myqrcode_imageview.requestLayout();
            }
        });
    }

    Handler getHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    JSONResult jsonResult = (JSONResult) msg.obj;

                    try {
                        // getJSONObject and getString throw JSONException when a key is missing.
                        // So a missing qrcode also skips the nickname and the layout height, and
                        // the catch only prints the trace.
                        JSONObject object = jsonResult.getObj().getJSONObject("data");
                        if (object != null) {
                            NetAide.setAsyncImage(myqrcode_imageview, object.getString("qrcode"));
                            if (!G.isEmpty(object.getString("nickname")))
                                user_name_text.setText(object.getString("nickname"));


                            ViewGroup.LayoutParams lp = center_layout.getLayoutParams();
                            // The center layout's height comes from
                            // CertificationUtils.getdrawableHeight for the certification
                            // background drawable.
                            lp.height = CertificationUtils.getdrawableHeight(RUtils.getDrawable(context, R.drawable.mywallet_certification_layout_backgroud), context);
                            center_layout.setLayoutParams(lp);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // SHOW_AS_ACTION_ALWAYS keeps the scan icon in the toolbar. The click returns true to mark
        // itself handled, and returning true from this method lets the menu be shown.
        MenuItem item = menu.add("扫描");
        item.setIcon(MImageUtils.getMenuIcon(context, R.drawable.affairs_im_titlebar_barcode_nor));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                G.startActivity(context, ScanQrcodeActivity.class);
                return true;
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerFinishReceiver in initViews.
        unregisterFinishReceiver();
    }
}
