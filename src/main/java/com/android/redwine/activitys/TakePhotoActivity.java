/*
 * Runs the wine photo recognition screen. A camera preview on a SurfaceView captures a photo, or
 * the user picks one from the gallery; either way the bitmap ends up in mImageView and curBm, and
 * isShowTime switches the screen into preview mode. In that mode the user drags the image along
 * one axis so that part of it fills iv_area. The shutter button then crops that region, saves it
 * and uploads it as multipart on a worker thread. Results come back to the UI thread as handler
 * messages, which open a detail page, a choice list, or the no-result page in the ViewFlipper.
 */
package com.android.redwine.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.R;
import com.android.redwine.beans.WineResultInfoBean;
import com.android.redwine.constans.C;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.CamParaUtil;
import com.android.redwine.utils.CustomMultipartEntity;
import com.android.redwine.utils.CustomMultipartEntity.ProgressListener;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MImageUtils;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.TUtils;
import com.android.redwine.utils.TakePhotoUtil;
import com.android.redwine.utils.UserInfoSaver;
import com.lidroid.xutils.bitmap.core.BitmapDecoder;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class TakePhotoActivity extends BaseActivity {

	@FindId(R.id.ll) private RelativeLayout ll;
	@FindId(R.id.iv_img) ImageView iv_img;
	@FindId(R.id.rl_bound) private LinearLayout rl_bound;
	ArrayList<WineResultInfoBean> list;
	@FindId(R.id.sv) private SurfaceView sv;
	@FindId(R.id.btn_info) private TextView btn_info;
	@FindId(R.id.btn_tp) private ImageView btn_tp;
	@FindId(R.id.btn_light) ImageView btn_light;
	@FindId(R.id.vf) ViewFlipper vf;
	Dialog dialog;
	boolean first = true;
	private boolean lightOn;
	/** 相机Camera对象 */
	Camera camera;
	private Camera.Parameters parameters;
	/**
	 * Runs on the UI thread. what 0 shows a bitmap, 1 means the upload parsed, -1 means the JSON
	 * was bad, -2 means a network or server failure, and 2 carries the upload percent in obj.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mImageView.setImageBitmap(curBm = (Bitmap) msg.obj);
				findViewById(R.id.pb).setVisibility(View.GONE);
				break;
			case 1:
				dialog.dismiss();
				// One match opens the detail page when type is 0; otherwise it is broadcast under
				// getFM. Several matches open the choice list. An empty or null list shows the
				// next ViewFlipper page with the cropped image.
				if (!G.isListNullOrEmpty(list)) {
					if (list.size() == 1) {
						G.look("md5=" + list.get(0).md5wid);
						if (type == 0)
							context.startActivity(new Intent(context, WineDetailsActivity.class).putExtra("scanner", true).putExtra("picurl", picurl)
									.putExtra("uploadFileName", uploadFileName).putExtra("pid", list.get(0).md5wid).putExtra("wineresult", list.get(0)));
						else
							sendBroadcast(new Intent(getFM).putExtra("pid", list.get(0).md5wid).putExtra("wineresult", list.get(0)));
					} else
						startActivity(new Intent(context, ChooseResultActivity.class).putExtra("results", new ArrayList<WineResultInfoBean>(list)).putExtra("picurl", picurl)
								.putExtra("uploadFileName", uploadFileName).putExtra("scanid", scanid).putExtra("type", type));
					finish();
				} else {
					iv_img.setImageBitmap(curBm);
					vf.showNext();
				}
				break;
			// Bad JSON is treated like an empty result: the no-result page shows the cropped image
			// that the upload left in curBm.
			case -1:
				dialog.dismiss();
				iv_img.setImageBitmap(curBm);
				vf.showNext();
				break;
			case -2:
				G.toast(context, getString(R.string.n_error));
				dialog.dismiss();
				break;
			case 2:
				Integer integer = (Integer) msg.obj;
				// ClipDrawable levels run from 0 to 10000, so a percent of 37 becomes level 3700.
				drawable.setLevel(integer * 100);
				break;
			}
		};
	};
	@FindId(R.id.ll_grid) private LinearLayout ll_grid;
	@FindId(R.id.outsideContent) private RelativeLayout outsideContent;
	@FindId(R.id.btn_grid) private View btn_grid;
	ClipDrawable drawable;
	String picurl = "";
	private boolean isShowTime;
	@FindId(R.id.mImageView) ImageView mImageView;
	@FindId(R.id.iv_area) View iv_area;
	@FindId(R.id.rl_top) private RelativeLayout rl_top;
	@FindId(R.id.rl_overlay) RelativeLayout rl_overlay;
	private final float DISTANCE_RATE = 1f;
	/**
	 * Camera id passed to Camera.open. changeCamera toggles it between 0 and 1, and 0 also selects
	 * the +90 photo rotation in onPictureTaken.
	 */
	int cameraFacing = 0;

	// 更换相机
	private void changeCamera() throws IOException {
		if (camera == null)
			return;
		G.look("Camera.getNumberOfCameras():" + Camera.getNumberOfCameras());
		if (cameraFacing == 1) {
			camera.stopPreview();
			// .释放摄像头实例供其他应用程序使用
			camera.release();
			camera = null;
			cameraFacing = 0;
			initCamera(sv.getHolder());
		} else if (cameraFacing == 0) {
			camera.stopPreview();
			// .释放摄像头实例供其他应用程序使用
			camera.release();
			camera = null;
			cameraFacing = 1;
			initCamera(sv.getHolder());
		}
	}

	/**
	 * 处理拍摄结果的回调
	 */
	final class MPictureCallback implements Camera.PictureCallback {
		@SuppressWarnings("deprecation")
		public final void onPictureTaken(final byte[] data, Camera camera) {
			try {
				G.showPd(context);
				showPreviewImage();
				rl_overlay.setVisibility(View.GONE);
				btn_light.setBackgroundResource(R.drawable.btn_flash_off);
				lightOn = false;
				// 处理拍摄结果
				G.look("data.length:" + data.length / 1000 + "kb");
				// 高宽计算
				final int maxWidth = 500;
				final int maxHeight = 650;

				TDUtils.execute(new Runnable() {
					@Override
					public void run() {
						// 先获取原大小
						BitmapFactory.Options options = new BitmapFactory.Options();
						// The first pass reads only the dimensions, so that inSampleSize can be
						// picked for a 500x650 target before any pixels are allocated.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeByteArray(data, 0, data.length, options);
						options.inSampleSize = BitmapDecoder.calculateInSampleSize(options, maxWidth, maxHeight);
						options.inJustDecodeBounds = false;
						Bitmap backBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
						// 根据摄像头方向旋转照片
						final Bitmap bm = rotaingImageView(backBitmap, cameraFacing == 0 ? 90 : -90);
						backBitmap.recycle();
						// The scale fits the width to the screen, so for example a 600-pixel-wide
						// bitmap on a 1080-pixel screen gets 1.8. isHeightImage is forced true, so
						// this photo is dragged vertically.
						final float scale = DensityUtil.getWidthInPx(context) / (float) bm.getWidth();
						isHeightImage = true;
						handler.post(new Runnable() {

							@Override
							public void run() {
								Matrix mMatrix = new Matrix();
								mMatrix.setScale(scale, scale);
								mImageView.setImageMatrix(mMatrix);
								mImageView.setImageBitmap(curBm = bm);
								findViewById(R.id.pb).setVisibility(View.GONE);
							}
						});

					}
				});

				// Runs as soon as the decode is queued; the layout spinner pb covers the wait
				// until the posted runnable hides it.
				G.dismissProgressDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// 标记是高图片并且居中起始点为0，高图则为Y,宽图则为X
	boolean isHeightImage = false;
	/**
	 * Pans mImageView's matrix along one axis inside iv_area. MOVE applies the finger delta only
	 * while the edge in that direction is still outside the frame. UP snaps an edge back to the
	 * frame if it has crossed in.
	 */
	private View.OnTouchListener imageMoveListener = new View.OnTouchListener() {
		// start is the DOWN coordinate and decides the drag direction on UP; last is the previous
		// MOVE coordinate and gives the per-event delta.
		float start = 0, last = 0;

		public boolean onTouch(View v, android.view.MotionEvent event) {
			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:
				G.look("getTop.getTop():" + iv_area.getTop());
				if (isHeightImage)
					last = event.getY();
				else
					last = event.getX();
				start = last;
				break;
			case MotionEvent.ACTION_UP:
				if (isHeightImage) {
					// Dragging down snaps when the image top has come down to or below the frame
					// top. Dragging up snaps when the image bottom has risen to or above the frame
					// bottom. For example, with frame bottom 1280 and a real height of 1440, goTop
					// is -160, and a top of -300 moves by +140.
					if (event.getY() - start > 0) {
						// 向下移动,超出顶部边界则回到顶部
						Matrix matrix = new Matrix(mImageView.getImageMatrix());
						float[] value = new float[9];
						matrix.getValues(value);
						float top = value[Matrix.MTRANS_Y];
						if (top < iv_area.getTop()) {
							return true;
						}
						float goTop = iv_area.getTop();
						matrix.postTranslate(0, goTop - top);
						mImageView.setImageMatrix(matrix);
					} else {
						// 向上移动,超出底部边界则回到底部
						Matrix matrix = new Matrix(mImageView.getImageMatrix());
						float[] value = new float[9];
						matrix.getValues(value);
						float top = value[Matrix.MTRANS_Y];
						float goTop = iv_area.getBottom() - getRealImageHeight();
						if (goTop < top) {
							return true;
						}
						matrix.postTranslate(0, goTop - top);
						mImageView.setImageMatrix(matrix);
					}
				} else {
					Matrix matrix = new Matrix(mImageView.getImageMatrix());
					float[] value = new float[9];
					matrix.getValues(value);
					float left = value[Matrix.MTRANS_X];
					// A release at exactly the start X falls through both branches, so the matrix
					// is left unchanged.
					if (event.getX() - start > 0) {
						// 向右移动,超出左边界则回到左边界
						float goLeft = iv_area.getLeft();
						if (left < goLeft) {
							return true;
						}
						matrix.postTranslate(goLeft - left, 0);
						mImageView.setImageMatrix(matrix);
					} else if (event.getX() - start < 0) {
						// 向左移动,超出右边界则回到右边界
						float goLeft = iv_area.getRight() - getRealImageWidth();
						if (goLeft < left) {
							return true;
						}
						matrix.postTranslate(goLeft - left, 0);
						mImageView.setImageMatrix(matrix);
					}
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isHeightImage) {
					float dis = event.getY() - last;
					last = event.getY();
					Matrix matrix = new Matrix(mImageView.getImageMatrix());
					float[] value = new float[9];
					matrix.getValues(value);
					float top = value[Matrix.MTRANS_Y];
					// A positive delta moves only while the top is above the frame top. A negative
					// delta moves only while the image bottom is below the frame bottom. A zero
					// delta never moves. DISTANCE_RATE 1 keeps movement 1:1 with the finger.
					if (dis > 0 ? top < iv_area.getTop() : dis < 0 ? iv_area.getBottom() - getRealImageHeight() < top : false) {
						matrix.postTranslate(0, dis / DISTANCE_RATE);
						mImageView.setImageMatrix(matrix);
					}
				} else {
					// 宽图
					Matrix matrix = new Matrix(mImageView.getImageMatrix());
					float[] value = new float[9];
					matrix.getValues(value);
					float left = value[Matrix.MTRANS_X];
					float dis = event.getX() - last;
					last = event.getX();
					// The MOVE case has no break and falls into default, so every path returns
					// true and the listener keeps getting the gesture's events.
					if (dis>0?left < iv_area.getLeft():dis<0?iv_area.getRight() - getRealImageWidth() < left:false) {
						matrix.postTranslate(dis / DISTANCE_RATE, 0);
						mImageView.setImageMatrix(matrix);
					}else return true;
				}
			default:
				return true;
			}
			return true;
		}
	};
	/**
	 * Truncates to a whole percent; for example, 51200 of 204800 bytes gives 25. totalSize has to
	 * be set before the transfer starts.
	 */
	final int getPercent(double transferred) {
		return (int) (transferred / totalSize * 100);
	}

	/**
	 * 打开相机，设置参数并开始预览
	 * 
	 * @param holder
	 * @throws IOException
	 */
	final void initCamera(SurfaceHolder holder) throws IOException {
		// Opens the id in cameraFacing. Only ids other than 1 get custom settings: full JPEG
		// quality, picture and preview sizes matched to the surface ratio, and autofocus. Id 1
		// keeps its default parameters.
		camera = Camera.open(cameraFacing);
		G.look("cameraFacing:"+cameraFacing);
		parameters = camera.getParameters();

		Rect r = holder.getSurfaceFrame();
		// This is the height-to-width ratio of the surface, for example 1920/1080 ≈ 1.78, which
		// CamParaUtil uses when choosing sizes.
		float screenResolution = (float) r.height() / r.width();
		// 设置相机参数
		if (cameraFacing != 1) {
			parameters.set("jpeg-quality", 100);

			Camera.Size pictureSize = CamParaUtil.getInstance().getPropPictureSize(parameters.getSupportedPictureSizes(), screenResolution, 800);
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
			// 预览图片尺寸，其大小不影响最终保存图片的尺寸
			Camera.Size previewSize = CamParaUtil.getInstance().getPropPreviewSize(parameters.getSupportedPreviewSizes(), screenResolution, 0);
			parameters.setPreviewSize(previewSize.width, previewSize.height);
			// 设置聚焦模式
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// 设置提前设置好参数
		camera.setParameters(parameters);
		// 设置显示
		camera.setPreviewDisplay(holder);

		// 旋转相机预览图
		camera.setDisplayOrientation(getPreviewDegree(this));
		camera.startPreview();
		G.look("camera.startPreview()");
	}

	/**
	 * Sends the delete request with the scanid from the last upload as a fire-and-forget call;
	 * failures are only printed.
	 */
	private void deleteScanOrder() {
		TDUtils.execute(new Runnable() {

			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Wine", "delscanlog");
					args.put("scanid", scanid);
					NetAide.getJSONByPara(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Renders mImageView as displayed, including its drag matrix, then cuts out the iv_area
	 * rectangle starting at its top. The full render is recycled and only the crop is returned.
	 */
	final Bitmap scalePicture() {
		Bitmap bm = MImageUtils.getBitmapFromView(mImageView);
		Bitmap tmpbm = Bitmap.createBitmap(bm, 0, iv_area.getTop(), iv_area.getWidth(), iv_area.getHeight());
		bm.recycle();
		return tmpbm;
	}

	/** 声明一个上传文件对象 */
	String uploadFileName = "", scanid = "";

	HttpPost post;
	long totalSize;
	/**
	 * 上传图片到服务器
	 */
	private void upLoadImage() {
		if (curBm == null)
			return;
		if (!NetAide.isNetworkAvailable(context))
			return;
		drawable.setLevel(0);
		dialog.show();
		TDUtils.execute(new Runnable() {
			public void run() {
				// Keeps the uncropped bitmap, so that a network failure restores it and a retry
				// crops the same view again.
				final Bitmap shown = curBm;
				try {
					post = new HttpPost(NetAide.NETURL + "?m=Wine&a=addWineScaned&v=v24");
					HttpClient client = NetAide.getNewHttpClient();

					CustomMultipartEntity multipartContent = new CustomMultipartEntity(new ProgressListener() {

						@Override
						public void transferred(long num) {
							int percent = getPercent(num);
							// The progress callback runs on the upload thread, so the percent goes
							// through the handler to update the drawable on the UI thread.
							handler.obtainMessage(2, percent).sendToTarget();
						}
					});
					// From here curBm is the cropped square, not the full preview; a failed upload restores it.
					curBm = scalePicture();
					// 拍摄后的照片
					uploadFileName = TakePhotoUtil.bitmapToFileName(C.getDownloadPath(), curBm);

					File curFile = new File(uploadFileName);
					C.noticeImageRefresh(context, curFile);
					G.look(curFile.getAbsolutePath());
					/** 将文件加入到上传实体中 */
					multipartContent.addPart("image", new FileBody(curFile));
					multipartContent.addPart("uid", new StringBody(UserInfoSaver.getUid()));
					multipartContent.addPart("famous", new StringBody(G.getDeviceId(context)));
					multipartContent.addPart("phonemodel", new StringBody(android.os.Build.MODEL));
					G.look("G.getDeviceId(context):"+G.getDeviceId(context));
					G.look("android.os.Build.MODEL:"+android.os.Build.MODEL);
					multipartContent.addPart("vc", new StringBody("160"));
					multipartContent.addPart("vn", new StringBody("7.55"));
					// Must be read before execute, because getPercent divides by it while bytes
					// are sent.
					totalSize = multipartContent.getContentLength();
					G.look("totalSize:" + totalSize / 1000 + "kb");
					post.setEntity(multipartContent);
					HttpResponse response = client.execute(post);
					/** 获取服务器响应结果 */
					if (response.getStatusLine().getStatusCode() != 200) {
						// The connection is released before the exception sends the worker into
						// the -2 path.
						post.abort();
						client.getConnectionManager().shutdown();
						throw new MNoResponseException();
					}
					String json = new String(NetAide.getByte(response.getEntity().getContent()), HTTP.UTF_8);
					post.abort();
					client.getConnectionManager().shutdown();
					G.look("json:" + json);

					JSONObject object = new JSONObject(json);
					// A missing "extends" key throws JSONException, which reports -1 and keeps the
					// cropped curBm.
					picurl = object.getString("extends");
					list = (ArrayList<WineResultInfoBean>) MJsonUtils.getCommonList(WineResultInfoBean.class, object);
					Log.d("TakePhotoActivity", "list.size():" + list.size());
					// scanid is optional; if it is missing, the previous value stays.
					try {
						scanid = object.getString("scanid");
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					if (!(e instanceof JSONException))
						curBm = shown;
					handler.sendEmptyMessage(e instanceof JSONException ? -1 : -2);
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The bitmap currently shown. Capture, gallery decode and handler message 0 set it;
	 * retakePhoto clears it; upLoadImage needs it non-null and replaces it with the crop.
	 */
	Bitmap curBm;
	private final int MAX_BM_WIDTH = 450, MAX_BM_HEIGHT = 600;

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	final Bitmap rotaingImageView(Bitmap bitmap, int angle) {
		return rotaingImageView(bitmap, angle, false);
	}

	/**
	 * Applies a rotation matrix with filtering. The source is recycled only when needrecycle is
	 * true, so callers using the two-argument form must recycle it themselves.
	 */
	final Bitmap rotaingImageView(Bitmap bitmap, int angle, boolean needrecycle) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		System.out.println("angle2=" + angle);
		// 创建新的图片
		Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (needrecycle) {
			bitmap.recycle();
		}
		return resizeBitmap;
	}

	/**
	 * Width of curBm once scaled so its height equals the frame height. Since iv_area's height is
	 * set to the screen width, this matches ImageScaleTask's wide-image scale; for example,
	 * 600x450 into 1080 gives 1440.
	 */
	final int getRealImageWidth() {

		// 确保高=iv_area.getHeight()
		float r = iv_area.getHeight() / (float) curBm.getHeight();

		return (int) (curBm.getWidth() * r);
	}

	/**
	 * Height of curBm scaled to the screen width, matching the scale used for tall images; for
	 * example, 450x600 on a 1080-pixel screen gives r = 2.4 and 1440.
	 */
	final int getRealImageHeight() {

		float w = DensityUtil.getWidthInPx(context);
		// 确保宽=w
		float r = w / (float) curBm.getWidth();

		return (int) (curBm.getHeight() * r);
	}

	@SuppressWarnings("deprecation")
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takephoto);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		type = getIntent().getIntExtra("type", 0);
		initViews();
		initUploadDialog();
	}

	/** 重拍隐藏，拍照显示 */
	private void retakePhoto() {
		G.look("重拍。。。。。。。。。。。。");
		findViewById(R.id.btn_menu).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
		rl_top.setVisibility(View.VISIBLE);
		btn_tp.setBackgroundResource(R.drawable.btn_tp);
		sv.setVisibility(View.VISIBLE);
		mImageView.setVisibility(View.GONE);
		findViewById(R.id.rl_retake).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_id).setVisibility(View.GONE);
		rl_bound.setVisibility(View.GONE);
		Bitmap vbm = BitmapFactory.decodeResource(getResources(), R.drawable.baozhiye);
		btn_grid.setBackground(MImageUtils.changeDrawableColor(context, vbm, RUtils.getColor(context, R.color.d9)));
		ll_grid.setVisibility(View.VISIBLE);
		curBm = null;
		if (camera != null)
			camera.startPreview();
		isShowTime = false;
	}

	/** 显示处理后的图片 */
	final void showPreviewImage() {

		rl_top.setVisibility(View.GONE);
		
		mImageView.setImageBitmap(null);
		mImageView.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_menu).setVisibility(View.GONE);
		findViewById(R.id.ll_search).setVisibility(View.GONE);
		btn_tp.setBackgroundResource(R.drawable.btn_upload);
		findViewById(R.id.rl_retake).setVisibility(View.GONE);
		findViewById(R.id.btn_id).setVisibility(View.VISIBLE);
		ll_grid.setVisibility(View.GONE);
		rl_bound.setVisibility(View.VISIBLE);
		sv.setVisibility(View.GONE);
		findViewById(R.id.pb).setVisibility(View.VISIBLE);
		isShowTime = true;
	}


	@SuppressWarnings("deprecation")
	private void initViews() {

		AutoFindId.findId(context);

		MobclickAgent.onEvent(this, "photoIdentifyWinePage_001");
		this.registerFinishReceiver();

		Point size = new Point();
		getWindowManager().getDefaultDisplay().getRealSize(size);
		// The surface and the image view both use the real display height, so the preview and the
		// shown image share one coordinate space under iv_area.
		sv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size.y));
		mImageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, size.y));
		// 设置预览用的SurfaceHolder
		sv.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		sv.getHolder().setKeepScreenOn(true);
		sv.getHolder().setFormat(PixelFormat.TRANSPARENT);
		sv.getHolder().addCallback(new SurfaceHolder.Callback() {
			
			public final void surfaceCreated(SurfaceHolder holder) {
				try {
					initCamera(holder);

					// With the autoget extra, the gallery opens once, 500 ms after the first
					// surface creation, and ll's children stay disabled until then. first blocks
					// repeats when the surface is recreated.
					if (getIntent().getBooleanExtra("autoget", false) && first) {
						setLLEnable(false);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								TakePhotoUtil.startChoosePhotoIntent(context);
								first = false;
								setLLEnable(true);
							}
						}, 500);

					}
				} catch (Exception e) {
					// Any failure to open or configure the camera ends the screen.
					TUtils.toastError(context, getString(R.string.n_no_camera));
					e.printStackTrace();
					finish();
				}
			}

			public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			/**
			 * 预览销毁时释放相机
			 * 
			 * @param holder
			 */
			public final void surfaceDestroyed(SurfaceHolder holder) {
				G.look("surfaceDestroyed------------");
				// The camera is released whenever the surface goes away; surfaceCreated reopens it
				// through initCamera.
				if (camera != null) {
					camera.release();
					camera = null;
				}
			}
		});
		outsideContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (camera != null)
					// 自动聚焦一次
					camera.autoFocus(new Camera.AutoFocusCallback() {

						@Override
						public void onAutoFocus(boolean success, Camera camera) {
							G.look(success ? "自动对焦成功" : "自动对焦失败");
						}
					});
			}

		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_area.getLayoutParams();
		// The crop frame is made as tall as the screen is wide, which the scale and real-size
		// helpers rely on.
		params.height = DensityUtil.getWidthInPx(context);
		iv_area.setLayoutParams(params);
		iv_area.setOnTouchListener(imageMoveListener);

		Bitmap vbm = BitmapFactory.decodeResource(getResources(), R.drawable.baozhiye);
		btn_grid.setBackground(MImageUtils.changeDrawableColor(context, vbm, RUtils.getColor(context, R.color.d9)));
		ll_grid.setVisibility(View.VISIBLE);

	}

	private void initUploadDialog() {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.dialog_upload);
		dialog.getWindow().setLayout(-1, -1);
		dialog.setCanceledOnTouchOutside(true);
		dialog.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Aborting makes the worker's pending request fail into its catch block; the
				// dialog is closed right away.
				if (post != null && !post.isAborted())
					post.abort();
				dialog.dismiss();
			}
		});
		drawable = (ClipDrawable) dialog.findViewById(R.id.progress_bar).getBackground();
	}

	int type = 0;

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_close:
			finish();
			break;
		case R.id.btn_upload:
			TakePhotoUtil.startChoosePhotoIntent(context);
			break;
		case R.id.btn_search:
			startActivity(new Intent(context, SearchActivity.class));
			finish();
			break;
		case R.id.btn_id:
			if (isShowTime)
				retakePhoto();
			break;
		case R.id.btn_tp:
			// One button, two roles: in preview mode it uploads, otherwise it shoots with a
			// JPEG-only callback.
			if (isShowTime) {
				upLoadImage();
			} else if (camera != null) {
				G.look("take photo!!!");
				camera.takePicture(null, null, null, new MPictureCallback());
			}

			break;

		case R.id.btn_info:
		case R.id.btn_info1:
			if (rl_overlay.getVisibility() == View.VISIBLE) {
				btn_info.setTextColor(getColorByBase(R.color.d9));
				rl_overlay.setVisibility(View.GONE);
			} else {
				btn_info.setTextColor(getColorByBase(R.color.d9));
				rl_overlay.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_grid:
			if (ll_grid.getVisibility() == View.GONE) {
				Bitmap vbm = BitmapFactory.decodeResource(getResources(), R.drawable.baozhiye);
				btn_grid.setBackground(MImageUtils.changeDrawableColor(context, vbm, RUtils.getColor(context, R.color.d9)));
				ll_grid.setVisibility(View.VISIBLE);
			} else {
				btn_grid.setBackgroundResource(R.drawable.baozhiye);
				ll_grid.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_rechoose:
			// 回到拍照界面后重新从相册选择
			vf.showPrevious();
			retakePhoto();
			TakePhotoUtil.startChoosePhotoIntent(context);
			break;
		case R.id.iv_buuton:
			vf.showPrevious();
			retakePhoto();
			break;
		case R.id.btn_light:
			// The torch is toggled by rereading and writing the parameters. Any exception, such as
			// an unsupported flash mode, only shows a toast and leaves lightOn unchanged.
			if (!lightOn) {
				try {
					parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameters);
					lightOn = true;
					v.setBackgroundResource(R.drawable.btn_flash_on);
				} catch (Exception e) {
					G.toast(context, getString(R.string.not_support_light));
					e.printStackTrace();
				}

			} else {
				try {
					parameters = camera.getParameters();
					parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
					lightOn = false;
					v.setBackgroundResource(R.drawable.btn_flash_off);
				} catch (Exception e) {
					G.toast(context, getString(R.string.not_support_light));
					e.printStackTrace();
				}
			}
			break;
		case R.id.btn_change:
			try {
				// The button is disabled during the switch so that repeated taps cannot reopen the
				// camera concurrently, and it is re-enabled on every path.
				v.setClickable(false);
				changeCamera();
				v.setClickable(true);
			} catch (Exception e) {
				v.setClickable(true);
				e.printStackTrace();
				G.toast(context, "您的设备可能不支持切换摄像头");
			}
			break;
		case R.id.btn_check:
			// Drops the server scan record and continues to a note page flagged noResult, carrying
			// the saved file and picurl.
			deleteScanOrder();
			context.startActivity(new Intent(context, NewPublishNoteActivity.class).putExtra("uploadFileName", uploadFileName).putExtra("picurl", picurl)
					.putExtra("noResult", true));
			finish();
			break;
		}
	}

	/**
	 * Maps display rotation to the preview's display orientation; for example, ROTATION_0
	 * (portrait) gives 90 and ROTATION_270 gives 180. Any other value returns 0.
	 */
	public static int getPreviewDegree(Activity activity) {
		// 获得手机的方向
		int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
		int degree = 0;
		// 根据手机的方向计算相机预览画面应该选择的角度
		switch (rotation) {
		case Surface.ROTATION_0:
			degree = 90;
			break;
		case Surface.ROTATION_90:
			degree = 0;
			break;
		case Surface.ROTATION_180:
			degree = 270;
			break;
		case Surface.ROTATION_270:
			degree = 180;
			break;
		}
		return degree;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with request code 8497 is handled; cancelled picks leave the screen
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 如果是直接从相册获取
			case 8497:
				dealChoosedImage(data);
				break;
			}

		}

	}

	/**
	 * Enables or disables each direct child of ll only, not nested descendants.
	 */
	final void setLLEnable(boolean enable) {
		for (int i = 0; i < ll.getChildCount(); i++) {
			ll.getChildAt(i).setEnabled(enable);
		}
	}

	/**
	 * 处理选中的图片
	 * 
	 * @param data
	 */
	private void dealChoosedImage(Intent data) {
		if (data == null)
			return;
		try {
			G.lookBundleInfo(data.getExtras());
			Uri uri = data.getData();
			G.look("uri:" + uri);
			String img_path;
			int orientation = 0;
			try {
				String[] proj = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION };
				Cursor cursor = managedQuery(uri, proj, null, null, null);

				// 获得图片路径所在列的索引值
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				// 将光标移至开头 ，这个很重要，不小心很容易引起越界
				cursor.moveToFirst();
				// 最后根据索引值获取图片路径

				img_path = cursor.getString(column_index);
				orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
			} catch (Exception e) {
				// 图库异常
				e.printStackTrace();
				img_path = uri.getPath();
				G.look("e.getMessage():" + e.getMessage());
			}
			G.look("orientation:" + orientation);
			G.look("img_path:" + img_path);
			G.look("curFile.length():" + new File(img_path).length() / 1000 + "kb");
			showPreviewImage();
			TDUtils.execute(new ImageScaleTask(this, img_path, orientation));

		} catch (Exception e) {
			e.printStackTrace();
			G.look("e.getMessage():" + e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		unregisterFinishReceiver();
		super.onDestroy();
	}

	/**
	 * Broadcast action for a single match when the screen was opened with a non-zero type.
	 */
	public static final String getFM = "com.android.redwine.activitys.discovery.get.tm";
}
