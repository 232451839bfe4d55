/*
 * Pages through a list of image URLs passed in the "img" extra, opening at the "index" extra, with
 * a row of dot indicators and a save button for the page on screen. The pager listener keeps index
 * and the dots in step with the selected page, and the save button passes imgs.get(index) to
 * downLoad. downLoad strips any query string. On a background thread it then reports an already
 * saved file, or re-encodes the image loader's disk-cached copy, or fetches the URL, and saves a
 * JPEG into the download directory before notifying the media scanner. The "type" extra is stored
 * in a static field, so one value is shared by every instance in the process.
 */
package com.android.redwine.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.redwine.R;
import com.android.redwine.adapter.MoreImgPagerAdapter;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 展示多张图片
 */
public class ShowMoreImageActivity extends BaseActivity {
    @FindId(R.id.vp) private ViewPager vp;
    @FindId(R.id.ll_point) private LinearLayout ll_point;
    @FindId(R.id.btn_save) private ImageView btn_save;
    /**
     * Image URLs in pager order; index is the page whose image the save button saves.
     */
    List<String> imgs;
    int index;
    /**
     * Static, so opening this screen again replaces the value left by an earlier one.
     */
    public static int  type;

    private void initViews() {
        AutoFindId.findId(context);
        // Expected to be a serializable List of URL strings.
        imgs = (List<String>) getIntent().getSerializableExtra("img");
        index = getIntent().getIntExtra("index", 0);
        type = getIntent().getIntExtra("type", 0);
        vp.setAdapter(new MoreImgPagerAdapter(context, imgs));

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
           @Override
           public void onPageScrolled(int i, float v, int i1) {

           }
            @Override
            public void onPageSelected(int i) {
                // index has to follow the visible page, because the save button reads it.
                index = i;
                setUpPoint(imgs.size(), i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Dots are drawn for page 0 first. The listener is attached before setCurrentItem, so
        // moving to a different start page goes through onPageSelected, which updates index and
        // redraws the dots.
        setUpPoint(imgs.size(), 0);
        vp.setCurrentItem(index);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is read at click time, so the image saved is the page on screen and not
                // the start page.
                downLoad(imgs.get(index));
            }
        });
    }

    /**
     * Rebuilds the indicator row from scratch: one dot 15dp wide per page, the current one drawn
     * with the know image and the rest with don, and no dots at all for one image or none. For
     * count 3 and cur 1 the row reads don, know, don.
     */
    final void setUpPoint(int count, int cur) {
        ll_point.removeAllViews();

        if (count <=1) {
            return;
        }

        for (int i = 0; i < count; i++) {
            ImageView iv = new ImageView(context);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 15),
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            iv.setLayoutParams(param);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (i == cur) {
                iv.setImageResource(R.mipmap.know);
            } else {
                iv.setImageResource(R.mipmap.don);
            }
            ll_point.addView(iv);

        }
    }

    /**
     * 下载图片
     *
     * @param path1
     */
    protected void downLoad(final  String path1) {
        // Drops everything from the first "?" on, so "a.jpg?w=200" becomes "a.jpg". A path with no
        // "?" is kept whole. The stripped path is used for the cache lookup, the file name and the
        // fetch alike.
        final String path = path1.split("\\?")[0];
        if (path.startsWith("file")) {
            G.toast(context, "此为本地图片，不用下载,路径为"+path.replace("file://", ""));
            return;
        }
        if (!NetAide.isNetworkAvailable(context)) {
            return;
        }

        G.showPd(context);

        TDUtils.execute(new Runnable() {

            @Override
            public void run() {
                try {

                    File dir = new File(C.getDownloadPath());
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // Because the name comes from the stripped URL, two query variants of one
                    // image map to the same file.
                    File file = new File(C
                            .getDownloadPath()
                            + G.urlToFileName(path));

                    // A file that is already present is reported and never overwritten.
                    if (file.exists()) {
                        G.dismissProgressDialogInThread();
                        G.toastInThread(context, "该文件已被下载到"
                                + file.getParent()
                                + context.getResources().getString(R.string.alerady_download));
                        return;
                    }

                    // 将这张图片存入文件中
                    { // 查询本地缓存中是否有现成的图片
                        // Reuses the image loader's disk copy, when it has one for this path, so
                        // the image is not downloaded again.
                        File cache =  NetAide.getBitmapUtils().getBitmapFileFromDiskCache(path);

                        if (cache != null) {

                            if (cache.exists()) {
                                G
                                        .look("---从缓存中查找到图片----");
                                Bitmap bitmap = BitmapFactory
                                        .decodeFile(cache
                                                .getAbsolutePath());
                                FileOutputStream fos = new FileOutputStream(
                                        file);
                                try {
                                    // The cached image is re-encoded as a JPEG at quality 100, not
                                    // copied byte for byte.
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                            fos);
                                } finally {
                                    fos.close();
                                }
                                G.dismissProgressDialogInThread();

                                // 通知媒体库更新文件夹
                                Intent intent = new Intent(
                                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                intent.setData(Uri.fromFile(file));
                                context.sendBroadcast(intent);
                                G.look("sendBroadcast:ACTION_MEDIA_SCANNER_SCAN_FILE");

                                G.toastInThread(
                                        context,
                                        context.getResources().getString(R.string.alerady_down)
                                                + file.getParent()
                                                + context.getResources().getString(R.string.alerady_download));
                                return;
                            }

                        }
                    }
                    URL url = new URL(path);
                    // 用图片存在的路径,构建Bitmap图片
                    InputStream is = url.openStream();
                    Bitmap bitmap;
                    try {
                        // decodeStream returns null for data it cannot decode; compress then
                        // throws and the catch below removes the file.
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        is.close();
                    }
                    // 文件输出流
                    FileOutputStream fos = new FileOutputStream(file);
                    try {
                        // Bitmap压缩指定输出的文件流,JPEG图片格式,图片质量:值参数为0-100,100质量最佳
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    } finally {
                        // 完成后一定要关闭流操作
                        fos.close();
                    }

                    G.dismissProgressDialogInThread();

                    // 通知媒体库更新文件夹
                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    context.sendBroadcast(intent);
                    G.look("sendBroadcast:ACTION_MEDIA_SCANNER_SCAN_FILE");

                    // The two success paths report differently: this one points to the gallery,
                    // while the cache path names the folder.
                    G.toastInThread(context,
                            "你现在可以在图库中查看该图片了");
                } catch (Exception e) {
                    e.printStackTrace();
                    G.dismissProgressDialogInThread();
                    G
                            .toastInThread(
                                    context,
                                    context.getResources().getString(R.string.file_not_support_download));
                    // 出错了，把已经生成了的文件删除
                    File file = new File(C.getDownloadPath()
                            + G.urlToFileName(path));
                    if (file.exists()) {
                        file.delete();
                    }
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_more_pic);
        initViews();
    }

}
