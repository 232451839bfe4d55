/*
 * Drives the pick-or-shoot-a-photo flow for an Activity or a support Fragment. showDialog offers
 * gallery or camera, the start methods launch the system picker or camera with a FLAG_ request
 * code, and the caller passes its onActivityResult arguments to dealActivityResult or
 * getFilePathOnActivityResult to get a Bitmap or a path. When cropping is requested,
 * dealActivityResult starts the system crop activity and returns null, and the cropped image
 * arrives in a second onActivityResult under FLAG_CROP_PHOTO. State is shared through static
 * fields: FILE_PATH names the latest camera target, cropUri the Activity crop output, and
 * imgX/imgY/proportionX/proportionY the crop size and ratio. mContext is assigned only by the
 * Activity showDialog overloads, and getRealPath and several failure toasts read it, so one of
 * those must run first.
 */
package com.android.redwine.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.android.redwine.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TakePhotoUtil {

    /**
     * Request codes that tag each launched activity so the result handlers can tell camera, crop
     * and gallery results apart; the three values must stay distinct from each other and from the
     * caller's other request codes.
     */
    public final static int FLAG_TALK_PHOTO = 8481; // 拍照

    public final static int FLAG_CROP_PHOTO = 8466; // 剪切照片

    public final static int FLAG_GET_PHOTO = 8497; // 读取手机相册

    /**
     * Shared scratch directory under the external storage root; bitmapToFileName, createNewFile
     * and the camera launchers write here, and clearTmpFileDir targets it.
     */
    public static String DIR_PATH = Environment.getExternalStorageDirectory()
            + "/winetalk_tmp_img/";

    /**
     * Path of the most recent camera target, assigned by createNewFile and startTaKePhotoIntent
     * and read back when the FLAG_TALK_PHOTO result arrives; starting another capture in between
     * overwrites it.
     */
    public static String FILE_PATH; // 文件路径, 用于拍照后处理

    /**
     * Set only by the Activity cropImage and read by the Activity dealActivityResult when the crop
     * result carries no inline bitmap.
     */
    private static Uri cropUri; // 用于剪切照片的uri

    /**
     * Defaults read by the Activity cropImage; the five-argument showDialog overwrites them and
     * the new values stay in effect for every later crop.
     */
    private static int imgX = 320, imgY = 320; // 裁剪后生成的图片尺寸
    private static int proportionX = 1, proportionY = 1; // 裁剪的宽跟高的比例

    /**
     * 转化为文件存到tmp目录下
     *
     * @return 文件路径
     */
    public static String bitmapToFileName(Bitmap bitmap) {
        return bitmapToFileName(DIR_PATH, bitmap);
    }

    /**
     * 转化为文件
     *
     * @param filePath 文件目录
     * @return 文件路径, 失败则返回空字符串
     */
    public static String bitmapToFileName(String filePath, Bitmap bitmap) {
        String fileName = "";
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                // mkdirs also creates missing parents, unlike the single mkdir used by the camera
                // methods.
                dir.mkdirs();
            }
            // The directory is joined to the name without a separator, so filePath must end with a
            // slash as DIR_PATH does; e.g. DIR_PATH + nanoTime value + ".jpg".
            fileName = filePath + System.nanoTime() + ".jpg";
            File file = new File(fileName);
            file.createNewFile();

            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, trading file size for detail.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception above, including directory or file creation failing, makes the method
            // return the empty string instead of a path.
            return "";
        }
        return fileName;
    }

    public static void clearTmpFileDir() {
        G.deleteFileDir(new File(DIR_PATH));
    }

    /**
     * 新建一个图片文件
     *
     * @return File
     */
    public static File createNewFile() {
        return createNewFile("jpg");
    }

    /**
     * 新建一个图片文件
     *
     * @param extension 拍摄的照片名为时间戳+后缀名
     * @return File
     */
    public static File createNewFile(String extension) {
        // The assignment inside the argument records the new path in FILE_PATH as a side effect,
        // so a later FLAG_TALK_PHOTO result reads this file; the name is DIR_PATH + millisecond
        // time + "." + extension.
        File file = new File(FILE_PATH = DIR_PATH + System.currentTimeMillis()
                + "." + extension);
        // If a file with that name already exists, for example from another call in the same
        // millisecond, it is reused as is.
        if (!file.exists()) {
            File dir = new File(DIR_PATH);
            if (!dir.exists()) {
                // mkdir creates only the last path segment, which is enough because DIR_PATH sits
                // directly under the external storage root.
                dir.mkdir();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                // null means the file could not be created; FILE_PATH has already been overwritten
                // with its path by then.
                return null;
            }
        }
        return file;
    }

    /**
     * 裁剪后产生的uri，此类是用于选择图片或照片后的裁剪
     * <p>
     * 调用方法见{@link #dealActivityResult(android.app.Activity, int, int, android.content.Intent, boolean)}
     */
    public static void cropImage(Uri uri, int outputX, int outputY,
                                 Activity act) {
        // Output size and aspect ratio are taken from the static imgX/imgY and
        // proportionX/proportionY fields, giving a 1:1 ratio and 320x320 output unless the
        // five-argument showDialog changed them.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to the source, which the FileProvider content URI
        // used on API 24 and later needs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", proportionX);// 裁剪框比例
        intent.putExtra("aspectY", proportionY);
        intent.putExtra("outputX", imgX);// 输出图片大小
        intent.putExtra("outputY", imgY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        // return-data asks for the cropped bitmap inline in the result's "data" extra;
        // dealActivityResult falls back to cropUri when that extra is absent.
        intent.putExtra("return-data", true);
        // The crop output file small.jpg sits at the external storage root; the FLAG_CROP_PHOTO
        // branch of the Activity dealActivityResult reads this URI back.
        cropUri = Uri.parse("file:///"
                + Environment.getExternalStorageDirectory().getPath()
                + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        act.startActivityForResult(intent, FLAG_CROP_PHOTO);
    }

    /**
     * 裁剪后产生的uri，此类是用于选择图片或照片后的裁剪
     * <p>
     * 调用方法见{@link #dealActivityResult(android.support.v4.app.Fragment, int, int, android.content.Intent, boolean)}
     */
    public static void cropImage(Uri uri, int outputX, int outputY,
                                 Fragment fra) {
        // Fragment variant: the ratio is fixed at 1:1, the size comes from the arguments, and no
        // EXTRA_OUTPUT is set, so the Fragment handler relies only on the inline "data" bitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);// 输出图片大小
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // 关闭人脸识别
        intent.putExtra("return-data", true);
        fra.startActivityForResult(intent, FLAG_CROP_PHOTO);
    }

    public static void cropImage(Uri uri, Activity act) {
        cropImage(uri, 320, 320, act);
    }

    /**
     * Crops to 320x320 in a 1:1 frame.
     */
    public static void cropImage(Uri uri, Fragment fra) {
        cropImage(uri, 320, 320, fra);
    }

    /**
     * 当拍完照或获取相册图片后，此处理得到Bitmap，不进行裁剪
     *
     * @param reqType    请求代码
     * @param resultCode 处理结果
     * @param data       处理内容
     * @return Bitmap
     */
    public static Bitmap dealActivityResult(Activity act, int reqType,
                                            int resultCode, Intent data) {
        // Unlike the Fragment shorthand, this passes isCrop false, so gallery and camera results
        // are decoded directly.
        return dealActivityResult(act, reqType, resultCode, data, false);
    }

    /**
     * 1、当拍完照或获取相册图片后，此处理得到Bitmap <br>
     * 2、若isCrop为false，直接返回图片（拍照的图片为压缩并纠正角度后的图）<br>
     * 3、若isCrop为true时，启动剪切Activity，<br>
     * 并且将剪切处理的结果返回到dealActivityResult(Activity act,int reqType,
     * int resultCode, Intent data)进一步处理
     *
     * @param reqType    请求代码
     * @param resultCode 处理结果
     * @param data       处理内容
     * @param isCrop     是否裁剪
     *                   <p>
     *                   在Activity中使用
     * @return Bitmap
     */
    public static Bitmap dealActivityResult(Activity act, int reqType,
                                            int resultCode, Intent data, boolean isCrop) {
        // Stays null for non-OK results, unknown request codes and branches that hand off to
        // cropping; after a hand-off the image comes back in a second call with FLAG_CROP_PHOTO.
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (reqType) {
                case FLAG_CROP_PHOTO:
                    // 读取裁切后的图，剪切后的图保存在small.jpg中
                    if (data != null) {
                        try {
                            // Prefers the inline bitmap from the "data" extra; only when the crop
                            // activity returned none is the file behind cropUri decoded.
                            if (data.getParcelableExtra("data") == null) {
                                java.io.InputStream in = act.getContentResolver()
                                        .openInputStream(cropUri);
                                try {
                                    bitmap = BitmapFactory.decodeStream(in);
                                } finally {
                                    // Closed in finally so the stream is released even if decoding
                                    // throws.
                                    in.close();
                                }
                            } else {
                                bitmap = (Bitmap) data.getParcelableExtra("data");
                            }
                        } catch (IOException e) {
                            // A missing or unreadable cropUri file (FileNotFoundException is an
                            // IOException) is logged and the method returns null.
                            e.printStackTrace();
                        }
                        break;
                    } else {
                        G.toast(act, mContext.getResources().getString(R.string.bitmap_is_null));
                        return null;
                    }
                case FLAG_GET_PHOTO: // 选择手机照片
                    if (data == null) {
                        return null;
                    }
                    Uri mImageCaptureUri = data.getData();
                    if (!isCrop) { // 不剪切
                        try {
                            G.look("uri.getPath():"
                                    + mImageCaptureUri.getPath());
                            // getRealPath maps the URI to a filesystem path and decodeFile reads
                            // it at full size; a path that cannot be resolved or decoded yields
                            // null.
                            return BitmapFactory
                                    .decodeFile(getRealPath(mImageCaptureUri));
                        } catch (Exception e) {
                            e.printStackTrace();
                            return null;
                        }
                    }
                    // Hands off to cropping; this call returns null and the cropped image arrives
                    // under FLAG_CROP_PHOTO.
                    cropImage(mImageCaptureUri, act);
                    break;
                case FLAG_TALK_PHOTO: // 拍照
                    // FILE_PATH must still name the target recorded by startTaKePhotoIntent for
                    // this capture.
                    File f = new File(FILE_PATH);
                    if (!f.exists()) {
                        G.toast(act, mContext.getResources().getString(R.string.camerea_failed));
                        return null;
                    }
                    if (!isCrop) { // 不剪切
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // inSampleSize 4 divides width and height by 4, e.g. a 4000x3000 capture
                        // decodes to 1000x750, a sixteenth of the pixels.
                        opts.inSampleSize = 4; // 图假如是1024*1024 ，
                        // 设置成4的话，
                        // 会将图变为1/4
                        opts.inJustDecodeBounds = false;
                        // 此处进行图片角度纠正
                        int degree = readPictureDegree(f.getAbsolutePath());
                        // The EXIF angle was read from the file first because the decoded Bitmap
                        // carries no EXIF data; the bitmap is then turned upright by that angle.
                        Bitmap imgBitmap = BitmapFactory.decodeFile(FILE_PATH,
                                opts);
                        bitmap = rotaingImageView(degree, imgBitmap); // 旋转角度
                        return bitmap;
                    }
                    mImageCaptureUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(act, "com.pelsalix.rouge.activity.fileprovider", f) : Uri.fromFile(f);
                    cropImage(mImageCaptureUri, act);
                    break;
                default:
                    break;
            }
        }
        return bitmap;
    }

    public static Bitmap dealActivityResult(Fragment act, int reqType,
                                            int resultCode, Intent data) {
        // The Fragment shorthand defaults isCrop to true, the opposite of the Activity shorthand.
        return dealActivityResult(act, reqType, resultCode, data, true);
    }

    /**
     * 1、当拍完照或获取相册图片后，此处理得到Bitmap <br>
     * 2、若isCrop为false，直接返回图片<br>
     * 3、若isCrop为true时，启动剪切Activity，<br>
     * 并且将剪切处理的结果返回到dealActivityResult(Fragment act,int reqType,
     * int resultCode, Intent data)进一步处理
     *
     * @param reqType    请求代码
     * @param resultCode 处理结果
     * @param data       处理内容
     * @param isCrop     是否裁剪
     *                   <p>
     *                   在Fragment中使用，fra为Fragment
     * @return Bitmap
     */
    @SuppressWarnings("deprecation")
    public static Bitmap dealActivityResult(Fragment fra, int reqType,
                                            int resultCode, Intent data, boolean isCrop) {
        Bitmap bitmap = null;
        if (resultCode == Activity.RESULT_OK) {
            switch (reqType) {
                case FLAG_CROP_PHOTO:
                    // 读取裁切后的图
                    if (data != null) {
                        // Only the inline "data" bitmap is read here; a null Intent shows a toast
                        // and the method returns null.
                        bitmap = (Bitmap) data.getParcelableExtra("data");
                    } else {
                        G.toast(fra.getActivity(), fra.getActivity().getResources().getString(R.string.bitmap_is_null));
                    }
                    break;
                case FLAG_GET_PHOTO: // 选择手机照片
                    if (data == null) {
                        return null;
                    }
                    Uri mImageCaptureUri = data.getData();
                    if (!isCrop) { // 不剪切
                        try {
                            // Loads the picked image through the ContentResolver at full size,
                            // without resolving a file path; a failed load returns null.
                            bitmap = MediaStore.Images.Media
                                    .getBitmap(fra.getActivity()
                                            .getContentResolver(), mImageCaptureUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            bitmap = null;
                        } catch (IOException e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                        return bitmap;
                    }
                    cropImage(mImageCaptureUri, fra);
                    break;
                case FLAG_TALK_PHOTO: // 拍照
                    File f = new File(FILE_PATH);
                    if (!f.exists()) {
                        G.toast(fra.getActivity(), fra.getActivity().getResources().getString(R.string.camerea_failed));
                        return null;
                    }
                    if (!isCrop) { // 不剪切
                        // Decodes at full size with no sampling or EXIF rotation, unlike the
                        // Activity handler.
                        bitmap = BitmapFactory.decodeFile(FILE_PATH);
                        return bitmap;
                    }
                    mImageCaptureUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(fra.getActivity(), "com.pelsalix.rouge.activity.fileprovider", f) : Uri.fromFile(f);
                    cropImage(mImageCaptureUri, fra);
                    break;
                default:
                    break;
            }
        }
        return bitmap;
    }

    /**
     * 返回临时目录下的文件路径
     *
     * @param fileName 文件名
     */
    public static String getCommonFileName(String fileName) {
        // Builds a path only and creates no file, e.g. "a" gives DIR_PATH + "a.jpg".
        return DIR_PATH + fileName + ".jpg";
    }

    /**
     * 返回临时目录下的文件路径
     *
     * @param fileName  文件名
     * @param extension 文件后缀
     */
    public static String getCommonFileName(String fileName, String extension) {
        return DIR_PATH + fileName + "." + extension;
    }

    /**
     * 拍照或者获取本地照片后返回照片路径, 错误则返回null
     */
    public static String getFilePathOnActivityResult(Activity act, int req,
                                                     int res, Intent data) {
        // Non-OK results and any request code other than camera or gallery, including
        // FLAG_CROP_PHOTO, fall through to null.
        if (res == Activity.RESULT_OK) {
            switch (req) {
                case FLAG_TALK_PHOTO:
                    File f = new File(FILE_PATH);
                    if (!f.exists()) {
                        G.toast(act, mContext.getResources().getString(R.string.camerea_failed));
                        return null;
                    }
                    // Returns the pre-created target path; the camera wrote the capture there
                    // through EXTRA_OUTPUT.
                    return FILE_PATH;
                case FLAG_GET_PHOTO: // 选择手机照片
                    if (data == null) {
                        return null;
                    }
                    Uri mImageCaptureUri = data.getData();
                    try {
                        G.look("uri.getPath():"
                                + mImageCaptureUri.getPath());
                        // For content URIs this reads mContext, so an Activity showDialog must
                        // have run first; any exception ends in null.
                        String realPath = getRealPath(mImageCaptureUri);
                        G.look("getRealPath(uri):" + realPath);
                        return realPath;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
            }
        }
        return null;
    }

    /**
     * 获取real path
     */
    private static String getRealPath(Uri uri) {
        G.look("fileUrl.getScheme():" + uri.getScheme());
        String filePath = null;
        if (uri != null) {
            // content URIs are resolved by reading MediaStore's DATA column from the first row; a
            // null cursor or empty result leaves null, and a missing column throws, which the
            // callers catch.
            if (uri.getScheme().equals("content")) {
                Cursor cursor = mContext.getContentResolver().query(uri,
                        null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            filePath = cursor.getString(cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } else {
                if (uri.getScheme().equals("file")) {
                    filePath = uri.toString().replace("file://", "");
                }
            }
        }
        return filePath;
    }

    // 读取照片旋转角度
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation tag to a clockwise angle; a missing tag, flipped or transposed
        // orientations and read errors all give 0.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        System.out.println("图片旋转了：" + degree + " 度");
        return degree;
    }

    // 旋转照片
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // The matrix holds a pure rotation; createBitmap computes the rotated bounds, so turning a
        // 400x300 bitmap by 90 degrees yields 300x400.
        matrix.postRotate(angle);
        System.out.println("angle2=" + angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return resizedBitmap;
    }

    /**
     * Assigned by the Activity showDialog overloads and kept afterwards, holding a reference to
     * that Activity.
     */
    private static Context mContext;

    /**
     * 弹出选择相册或拍照的对话框
     */
    public final static void showDialog(final Activity act) {
        // Remembers the Activity for getRealPath and the failure toasts that read mContext.
        mContext = act;
        final Dialog dialog = new Dialog(act, R.style.mydialog);
        dialog.setContentView(R.layout.popup_add_pics_item);
        Window window = dialog.getWindow();
        // Anchored to the bottom at full width and content height, and dismissed by a tap outside.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        // By the code, the btnTakePhoto view opens the gallery picker and the btnCamera view opens
        // the camera.
        View camera = dialog.findViewById(R.id.btnTakePhoto);
        View pic = dialog.findViewById(R.id.btnCamera);
        View cancel = dialog.findViewById(R.id.btnCancel);

        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startChoosePhotoIntent(act);
                dialog.dismiss();
            }
        });
        pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TakePhotoUtil.startTaKePhotoIntent(act);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 弹出选择相册或拍照的对话框，并设置裁剪的图片尺寸和比例
     *
     * @param act         activity的上下文
     * @param imgX        图片的宽
     * @param imgY        图片的高
     * @param proportionX 图片比例的宽
     * @param proportionY 图片比例的高
     */
    public final static void showDialog(final Activity act, final int imgX,
                                        final int imgY, final int proportionX, final int proportionY) {
        // Stored statically, so these size and ratio values also apply to crops started later from
        // the one-argument showDialog.
        TakePhotoUtil.imgX = imgX;
        TakePhotoUtil.imgY = imgY;
        TakePhotoUtil.proportionX = proportionX;
        TakePhotoUtil.proportionY = proportionY;
        mContext = act;
        final Dialog dialog = new Dialog(act, R.style.mydialog);
        dialog.setContentView(R.layout.popup_add_pics_item);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        View camera = dialog.findViewById(R.id.btnTakePhoto);
        View pic = dialog.findViewById(R.id.btnCamera);
        View cancel = dialog.findViewById(R.id.btnCancel);

        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startChoosePhotoIntent(act);
                dialog.dismiss();
            }
        });
        pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TakePhotoUtil.startTaKePhotoIntent(act);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 弹出选择相册或拍照的对话框
     */
    public final static void showDialog(final Fragment act) {
        // The Fragment variant leaves mContext unchanged, and results are delivered to the
        // Fragment's onActivityResult.
        final Dialog dialog = new Dialog(act.getActivity(), R.style.mydialog);
        dialog.setContentView(R.layout.popup_add_pics_item);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popupAnimation);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        View camera = dialog.findViewById(R.id.btnTakePhoto);
        View pic = dialog.findViewById(R.id.btnCamera);
        View cancel = dialog.findViewById(R.id.btnCancel);

        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startChoosePhotoIntent(act);
                dialog.dismiss();
            }
        });
        pic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TakePhotoUtil.startTaKePhotoIntent(act);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * 跳转系统相册获取
     */
    public static void startChoosePhotoIntent(Activity act) {
        startChoosePhotoIntent(act, FLAG_GET_PHOTO);
    }

    /**
     * 跳转系统相册获取
     */
    public static void startChoosePhotoIntent(Activity act, int requestCode) {
        // ACTION_PICK over the external images collection; the result Intent's data URI is what
        // the handlers read under FLAG_GET_PHOTO.
        act.startActivityForResult(new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                requestCode);
    }

    /**
     * 跳转系统相册获取
     */
    public static void startChoosePhotoIntent(Fragment fra) {
        startChoosePhotoIntent(fra, FLAG_GET_PHOTO);
    }

    /**
     * 跳转系统相册获取
     */
    public static void startChoosePhotoIntent(Fragment fra, int requestCode) {
        fra.startActivityForResult(new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                requestCode);
    }

    public static void startTaKePhotoIntent(Activity act) {
        startTaKePhotoIntent(act, FLAG_TALK_PHOTO);
    }

    /**
     * 跳转相机
     */
    public static void startTaKePhotoIntent(Activity act, int requestCode) {
        // Pre-creates an empty target file and records it in FILE_PATH; the result handlers later
        // check this file's existence before decoding.
        File f = new File(FILE_PATH = DIR_PATH + System.currentTimeMillis()
                + ".jpg");
        if (!f.exists()) {
            File dir = new File(DIR_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                // If the file cannot be created, the camera is not launched; the toast reads
                // mContext.
                G.toast(act, mContext.getResources().getString(R.string.camerea_failed));
                e.printStackTrace();
                return;
            }
        }
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Log.d("TakePhotoUtil", f.getAbsolutePath());
        // EXTRA_OUTPUT makes the camera write the full-size image to f instead of returning a
        // thumbnail.
        takePhotoIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(act, "com.pelsalix.rouge.activity.fileprovider", f) : Uri.fromFile(f));
        takePhotoIntent.putExtra("orientation",
                0);
        // dealActivityResult recognizes only FLAG_TALK_PHOTO, so a caller using another
        // requestCode handles the result itself, e.g. by reading FILE_PATH.
        act.startActivityForResult(takePhotoIntent, requestCode);
    }

    /**
     * 跳转相机
     */
    public static void startTaKePhotoIntent(Fragment fra) {
        startTaKePhotoIntent(fra, FLAG_TALK_PHOTO);
    }

    /**
     * 跳转相机
     */
    public static void startTaKePhotoIntent(Fragment fra, int requestCode) {
        // Same steps as the Activity version, but launched from the Fragment so its
        // onActivityResult receives the result.
        File f = new File(FILE_PATH = DIR_PATH + System.currentTimeMillis()
                + ".jpg");
        if (!f.exists()) {
            File dir = new File(DIR_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            try {
                f.createNewFile();
            } catch (IOException e) {
                G.toast(fra.getActivity(), mContext.getResources().getString(R.string.camerea_failed));
                e.printStackTrace();
                return;
            }
        }
        Intent takePhotoIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        takePhotoIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(fra.getActivity(), "com.pelsalix.rouge.activity.fileprovider", f) : Uri.fromFile(f));
        takePhotoIntent.putExtra("orientation",
                0);
        fra.startActivityForResult(takePhotoIntent, requestCode);
    }

}
