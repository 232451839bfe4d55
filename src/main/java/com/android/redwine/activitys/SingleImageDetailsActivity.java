/*
 * Shows a full-screen pager of image URLs passed in the launching Intent, opening at a given
 * index, with the action bar title tracking the page as "n/total". When a wine details bean is
 * also passed, the screen shows its scan total and collect count, and a logged-in user can toggle
 * the collect state with a background request. The outcome is posted back to the main thread, and
 * the new state and count are returned to the caller through setResult. The save button downloads
 * the current page's image into a folder on external storage and broadcasts a media scan so the
 * gallery lists it. Network work runs through TDUtils.execute behind a G progress dialog.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.ImagesViewerPagerAdapter;
import com.android.redwine.beans.WineDetailsInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.util.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class SingleImageDetailsActivity extends BaseActivity {
    private ViewPager vp;
    private TextView btn_sm;
    TextView txt;
    List<String> imgs;
    /**
     * Set before a collect request starts and cleared after it, so repeated taps while a request
     * is in flight are ignored.
     */
    boolean collecting;
    /**
     * Saved images go directly under this folder, each named by G.urlToFileName of its URL.
     */
    final String DOWNLOAD_PATH = Environment
            .getExternalStorageDirectory() + "/winetalk/";
    /**
     * Comes from the "wineDetails" extra and may be null; then the collect and scan views stay
     * hidden and showOrHide does nothing.
     */
    WineDetailsInfoBean wineDetails;

    /**
     * With cancel true this sends the "delCollect" module, otherwise "doCollect", for the wine's
     * wid and the current uid. It returns at once without a network or while a request is pending.
     */
    final void collect(final boolean cancel) {
        if (!NetAide.isNetworkAvailable(context) || collecting)
            return;
        collecting = true;
        G.showPd(context);
        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    String mod = cancel ? "delCollect" : "doCollect";
                    HttpArgs args = new HttpArgs("Wine", mod);
                    args.put("pid", wineDetails.wid);
                    args.put("uid", UserInfoSaver.getUid());
                    // The HTTP call blocks on the worker thread; the parsed result is handed to
                    // the handler so views are touched only on the handler's thread.
                    final JSONResult result = new JSONResult(NetAide.getJSONByPara(args));
                    handler.post(new Runnable() {
                        public void run() {
                            if (result.isSuccess()) {
                                TUtils.toastOk(context, cancel ? getString(R.string.cancel_collect_ok) : getString(R.string.collect_ok));
                                if (cancel) {
                                    txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect, 0, 0, 0);
                                    wineDetails.collect = 0;
                                    try {
                                        // wcollect is kept as a string, so "12" on cancel becomes
                                        // 11, which is shown and returned as count "11" with
                                        // collect false. If it fails to parse, the icon and
                                        // collect flag have still changed but no result is set.
                                        int count = Integer.parseInt(wineDetails.wcollect);
                                        count--;
                                        setResult(RESULT_OK, new Intent().putExtra("collect", false).putExtra("count", String.valueOf(count)));
                                        txt.setText(String.valueOf(count));
                                        wineDetails.wcollect = String.valueOf(count);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    txt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.collect_selected, 0, 0, 0);
                                    wineDetails.collect = 1;
                                    try {
                                        // Mirrors the cancel branch: "12" becomes 13, returned
                                        // with collect true.
                                        int count = Integer.parseInt(wineDetails.wcollect);
                                        count++;
                                        setResult(RESULT_OK, new Intent().putExtra("collect", true).putExtra("count", String.valueOf(count)));
                                        txt.setText(String.valueOf(count));
                                        wineDetails.wcollect = String.valueOf(count);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                TUtils.toastError(context, cancel ? getString(R.string.cancel_collect_fail) : getString(R.string.collect_fail));
                            }
                        }
                    });
                    // These run on the worker thread right after posting, so the flag clears and
                    // the dialog closes without waiting for the posted UI update.
                    collecting = false;
                    G.dismissProgressDialogInThread();
                } catch (Exception e) {
                    // On a network or parse exception nothing is posted; resetting the flag lets
                    // the user try again.
                    collecting = false;
                    NetExceptionManager.showException(context, e);
                }
            }
        });
    }

    /**
     * Decodes the fetched image to a Bitmap and writes it back as JPEG at quality 100, so the
     * saved file is JPEG whatever the source format.
     */
    private void downLoad(final String url) {
        if (!NetAide.isNetworkAvailable(context))
            return;

        G.showPd(context);
        TDUtils.execute(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                FileOutputStream fOut = null;
                File file = null;
                try {
                    file = new File(DOWNLOAD_PATH);
                    if (!file.exists()) {
                        // mkdir creates only the winetalk folder itself, directly under the
                        // external storage root.
                        file.mkdir();
                    }
                    file = new File(DOWNLOAD_PATH + G.urlToFileName(url));
                    in = new URL(url).openStream();
                    Bitmap b = BitmapFactory.decodeStream(in);
                    fOut = new FileOutputStream(file);
                    b.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    // Closing and nulling fOut marks the write as finished, so a later failure,
                    // such as in the broadcast, does not delete the saved file.
                    fOut.close();
                    fOut = null;
                    G.dismissProgressDialogInThread();
                    // let the gallery pick up the saved image
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent);
                    G.toastInThread(context, "你现在可以在图库中查看该图片了");
                } catch (Exception e) {
                    e.printStackTrace();
                    // fOut is non-null only if the file was opened and the write did not finish,
                    // so the partial file is removed; failures before opening leave nothing to
                    // delete.
                    if (fOut != null) {
                        IOUtils.closeQuietly(fOut);
                        file.delete();
                    }
                    G.dismissProgressDialogInThread();
                    G.toastInThread(context,
                            getString(R.string.load_img_error));
                } finally {
                    // in may still be null here if the failure came before openStream.
                    IOUtils.closeQuietly(in);
                }
            }
        });
    }

    /**
     * Reads three extras: "wineDetails" (optional), "imgs" (the URL list, required) and "index"
     * (defaults to 0). The details panel starts hidden, and the top bar is hidden too when there
     * are no wine details.
     */
    private void initViews() {
        vp = (ViewPager) findViewById(R.id.viewpager);
        txt = (TextView) findViewById(R.id.txt);
        btn_sm = (TextView) findViewById(R.id.btn_sm);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ab_back);
        wineDetails = (WineDetailsInfoBean) getIntent().getSerializableExtra("wineDetails");
        findViewById(R.id.rl_details).setVisibility(View.GONE);
        if (wineDetails != null) {
            btn_sm.setVisibility(View.VISIBLE);
            btn_sm.setText(wineDetails.scantotal + "");
            // A collect value of 0 means not collected; any other value shows the selected icon.
            txt.setCompoundDrawablesWithIntrinsicBounds(wineDetails.collect == 0 ? R.drawable.collect : R.drawable.collect_selected, 0, 0, 0);
            txt.setText(wineDetails.wcollect);
        } else {
            findViewById(R.id.rl_top).setVisibility(View.GONE);
        }
        imgs = getIntent().getStringArrayListExtra("imgs");
        int index = getIntent().getIntExtra("index", 0);
        // The title is 1-based, so index 2 with 5 images shows "3/5".
        getSupportActionBar().setTitle((index + 1) + "/" + imgs.size());
        vp.setAdapter(new ImagesViewerPagerAdapter(context, imgs));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                getSupportActionBar().setTitle((arg0 + 1) + "/" + imgs.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Jumps to the starting image; the title above is already set for it.
        vp.setCurrentItem(index);
        txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when not logged in. A nonzero collect value makes this tap a
                // cancel.
                if (UserInfoSaver.isLogin(context))
                    collect(wineDetails.collect != 0);
            }
        });
    }

    /**
     * collect posts its UI runnables through this handler, which binds to the looper of the thread
     * that constructs the activity.
     */
    final Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                default:
                    break;
            }

        }

        ;
    };

    /**
     * Saves the image on the page currently shown when the clicked view is the save button.
     */
    public void doClick(View v) {
        if (v.getId() == R.id.btn_save) {
            downLoad(imgs.get(vp.getCurrentItem()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews looks up views in activity_sidv, so it must run after setContentView.
        setContentView(R.layout.activity_sidv);
        initViews();
    }

    /**
     * Toggles rl_details and rl_top together, keyed on rl_details's visibility, so both end each
     * call in the same state.
     */
    public void showOrHide() {
        if (wineDetails == null)
            return;
        if (findViewById(R.id.rl_details).getVisibility() == View.GONE) {
            findViewById(R.id.rl_details).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_top).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_details).setVisibility(View.GONE);
            findViewById(R.id.rl_top).setVisibility(View.GONE);
        }

    }

}
