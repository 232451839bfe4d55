/*
 * Bitmap helpers that convert bitmaps to bytes, tint images with one colour, shrink JPEG output
 * under a size limit, draw a view into a bitmap, and download and downsample an image from a URL.
 * The two changeDrawableColor overloads and getMenuIcon all go through changeBitmapColor. The
 * byte-size helpers only convert units.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.core.BitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * @desc:图像工具类
 */
public class MImageUtils {

  /**
   * 将bitmap转化为byte数组
   */
  public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    // PNG is lossless, so the quality value 100 has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    // Recycling happens after compress has written all the bytes, so the result is unaffected.
    if (needRecycle) {
      bitmap.recycle();
    }
    byte[] result = output.toByteArray();
    try {
      output.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 根据颜色和源bitmap画一个新的bitmap返回
   */
  public static Bitmap changeBitmapColor(Context context, Bitmap myBitmap, int color) {
    // The new bitmap has the source's size; extractAlpha keeps only the shape, and drawing it with
    // the paint colour fills every non-transparent pixel with that colour.
    Bitmap alphaBitmap = Bitmap.createBitmap(myBitmap.getWidth(), myBitmap.getHeight(), Config.ARGB_8888);

    Canvas canvas = new Canvas(alphaBitmap);
    Paint paint = new Paint();

    paint.setColor(color);

    canvas.drawBitmap(myBitmap.extractAlpha(), 0, 0, paint);
    return alphaBitmap;
  }

  /**
   * 更改图片颜色
   *
   * @param resId   R.drawable.test
   */
  @SuppressWarnings("deprecation")
  public static Drawable changeDrawableColor(Context context, int resId, int color) {
    // 获取资源图片
    BitmapDrawable mybmp = new BitmapDrawable(context.getResources(),
        BitmapFactory.decodeResource(context.getResources(), resId));

    Bitmap alphaBitmap = changeBitmapColor(context, mybmp.getBitmap(), color);

    mybmp = new BitmapDrawable(context.getResources(), alphaBitmap);
    return mybmp;
  }

  /**
   * 更改图片颜色
   */
  @SuppressWarnings("deprecation")
  public static Drawable changeDrawableColor(Context context, Bitmap bitmap, int color) {
    Bitmap alphaBitmap = changeBitmapColor(context, bitmap, color);

    BitmapDrawable mybmp = new BitmapDrawable(context.getResources(), alphaBitmap);
    return mybmp;
  }

  /**
   * 压缩图片
   */
  public static Bitmap compressImage(Bitmap image) {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
    int options = 100;
    // Quality steps through 100, 90, …, 0 and stops as soon as the output is at most 80 KB; a 200
    // KB image that fits at quality 70 ends after four passes. If no quality gets under the limit,
    // the output from quality 0 is used.
    while (baos.toByteArray().length / 1024 > 80 && options >= 0) { // 循环判断如果压缩后图片是否大于80kb,大于继续压缩

      baos.reset();// 重置baos即清空baos
      image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
      options -= 10;// 每次都减少10
    }
    ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
    Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    return bitmap;
  }

  //view 转bitmap
  public static Bitmap getBitmapFromView(View view) {
    G.look("view.getWidth():" + view.getWidth());
    G.look("view.getHeight():" + view.getHeight());
    // A view that has not been laid out reports 0, so that dimension falls back to 100 pixels to
    // avoid creating a zero-sized bitmap.
    Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth() == 0 ? 100 : view.getWidth(), view.getHeight() == 0 ? 100 : view.getHeight(), Config.ARGB_8888);
    Canvas canvas = new Canvas(returnedBitmap);
    view.draw(canvas);
    return returnedBitmap;
  }

  /**
   * 字节转为KB
   */
  public static double getKbByByte(int bytes) {
    // For example, 2048 bytes gives 2.0.
    double kb = (double) bytes / 1024;
    return kb;
  }

  /**
   * 字节转为MB
   */
  public static double getMBByByte(int bytes) {
    // For example, 1048576 bytes gives 1.0.
    double mb = (double) bytes / 1024 / 1024;
    return mb;
  }

  /**
   * 获取菜单栏的item的icon
   */
  public static Drawable getMenuIcon(Context context, int resId) {
    // Tints the resource opaque white.
    return changeDrawableColor(context, resId, 0xffffffff);
  }

  /**
   * 从url得到字节数组
   *
   * @param imageURL 图片在线路径
   * @param width    压缩图片用的宽
   * @param height   压缩图片用的高
   */
  public static byte[] url2ByteArray(String imageURL, int width, int height)
      throws IOException {
    // Download image file
    URL url = new URL(imageURL);

    InputStream input = url.openStream();
    // 将输入流中的图片压缩
    BitmapFactory.Options options = new BitmapFactory.Options();
    Bitmap bitmap;
    try {
      // This full decode also fills options.outWidth and outHeight, which the sample-size
      // calculation below depends on.
      bitmap = BitmapFactory.decodeStream(input, null, options);
    } finally {
      input.close();
    }
    // 用宽高获得一个适中的大小值
    options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, width, height);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The full image is re-encoded so it can be decoded a second time with the computed
    // inSampleSize, which gives a downsampled bitmap2.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    byte[] buffer = out.toByteArray();
    Bitmap bitmap2 = BitmapFactory.decodeByteArray(buffer, 0, buffer.length,
        options);
    G.look("data.length:" + buffer.length);
    ByteArrayOutputStream imageByteArrayOutputStream = new ByteArrayOutputStream();
    bitmap2.compress(Bitmap.CompressFormat.PNG, 100,
        imageByteArrayOutputStream);
    // 内存控制
    bitmap.recycle();
    // Both bitmaps are recycled only after their bytes have been copied out.
    bitmap2.recycle();
    return imageByteArrayOutputStream.toByteArray();
  }

}
