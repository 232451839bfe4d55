/*
 * Composes and publishes a post with text, emoji, @-mentions, a location and up to nine images.
 * Images arrive from the camera via onActivityResult, from the multi-image picker through a
 * broadcast receiver, or from share intents read in onCreate; each source appends to
 * selectedImages and calls refreshImageGrid to redraw the ten preview slots. Publishing disables
 * the button and queues PublishCallback on TDUtils, and resetPublishButton re-enables it. The
 * receiver is registered in onCreate and unregistered in onDestroy, so those two must stay paired.
 */
package com.android.redwine.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.adapter.ExpressionAdapter;
import com.android.redwine.adapter.ExpressionPagerAdapter;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.constans.AppInitializer;
import com.android.redwine.ui.ExpandGridView;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FileUtils;
import com.android.redwine.utils.LoginUtils;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;
import com.pelsalix.lei.multipicschoose.ChooseImageMainActivity;
import com.pelsalix.lei.multipicschoose.bean.ImageItem;
import com.pelsalix.lei.multipicschoose.util.ImageSelection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
* 编写微博 动态
*/
public class PublishWeiBoActivity extends BaseActivity {
	/**
	 * 图片预览的边长
	 */
	private int imageSize;

	/**
	 * Images chosen for the post in display order; index i is drawn into imageViews slot i by
	 * refreshImageGrid.
	 */
	ArrayList<ImageItem> selectedImages;
	private List<ImageView> imageViews;
	private LinearLayout addImageButton;
	TextView publishButton;
	EditText contentEdit;
	TextView locationView;
	TextView locationStatusView;
	Dialog optionDialog;
	/**
	 * Absolute path of the file handed to the camera; onActivityResult reads it for request 10086
	 * because the camera writes to that file instead of returning data.
	 */
	String cameraImagePath;
	int columnCount;
	int rowCount;
	private final int maxImages = 9;
	private List<String> emojiNames;
	private ViewPager emojiPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_weibo);

		// Five previews fit across the screen after 28dp of margins, with integer division; e.g. a
		// 1080 px screen where 28dp is 84 px gives (1080 - 84) / 5 = 199 px.
		imageSize = (DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 28.0F)) / 5;
		contentEdit = (EditText) findViewById(R.id.etContent);
		addImageButton = (LinearLayout) findViewById(R.id.ll_add);
		publishButton = (TextView) findViewById(R.id.bAdd);
		locationView = (TextView) findViewById(R.id.tv_address);
		locationStatusView = (TextView) findViewById(R.id.tvLocation);
		emojiPager = (ViewPager) findViewById(R.id.vpFace);

		// Builds 35 emoji names ee_1 to ee_35, which createEmojiPage then splits across two pages.
		ArrayList<String> col1 = new ArrayList<String>();
		for (int i = 1; i <= 35; i++) {
			col1.add("ee_" + i);
		}

		this.emojiNames = col1;

		List<View> pages = new ArrayList<View>();
		View page1 = createEmojiPage(1);
		View page2 = createEmojiPage(2);
		pages.add(page1);
		pages.add(page2);
		ExpressionPagerAdapter pagerAdapter = new ExpressionPagerAdapter(pages);
		emojiPager.setAdapter(pagerAdapter);
		emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));

		imageViews = new ArrayList<ImageView>();
		selectedImages = new ArrayList<ImageItem>();

		contentEdit.setOnTouchListener(new EditTouchListener(this));
		contentEdit.addTextChangedListener(new ContentTextWatcher(this));
		contentEdit.getViewTreeObserver().addOnGlobalLayoutListener(
				new GlobalLayoutListener(this, findViewById(R.id.scrollView1)));
		// Registered here and unregistered in onDestroy; the picker's selections arrive as this
		// broadcast action.
		registerReceiver(imageChooseReceiver, new IntentFilter(
				"self.image.muilt.choose"));
		// Looks up ten preview views iv1 to iv10 by resource name, sets each height to imageSize,
		// hides them, and binds each click listener to its slot index.
		for (int i = 0; i < 10; i++) {
			ImageView iv = (ImageView) findViewById(ActivityUtils
					.getResourceId("iv" + (i + 1)));
			LinearLayout.LayoutParams ivImageViewParam = (LinearLayout.LayoutParams) iv
					.getLayoutParams();
			ivImageViewParam.height = imageSize;
			iv.setVisibility(View.INVISIBLE);
			iv.setOnClickListener(new ImageClickListener(this, i));
			imageViews.add(iv);
		}
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		if (Intent.ACTION_SEND.equals(action) && type != null) {
			if ("text/plain".equals(type)) {
				String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
				contentEdit.setText(sharedText);
			} else if (type.startsWith("image/")) {
				Uri imageUri = (Uri) intent
						.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri != null) {
					CommonUtils.log("imageUri.getPath():"
							+ imageUri.getPath());
					selectedImages.add(new ImageItem(CommonUtils.getPathFromUri(
							context, imageUri)));
					// The soft keyboard is kept hidden when the page opens with shared images,
					// leaving the previews in view.
					context.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
									| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
					refreshImageGrid();
				}
			}
		} else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
			if (type.startsWith("image/")) {
				importSharedImages(intent);
			}
		}
	}

	private void importSharedImages(Intent intent) {
		ArrayList<Uri> imageUris = intent
				.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

		if (!CommonUtils.isEmptyList(imageUris)) {

			for (Uri imageUri : imageUris) {
				// Stops with a toast at the Uri whose first index in the list is 9, which is the
				// tenth when entries are distinct, so only the earlier ones are added.
				if (imageUris.indexOf(imageUri) == 9) {
					CommonUtils.showToast(context,
							"最多只能显示9图片!");
					break;
				}
				CommonUtils.log("imageUri.getPath():"
						+ imageUri.getPath());
				selectedImages.add(new ImageItem(CommonUtils.getPathFromUri(
						context, imageUri)));
			}
			context.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
							| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			refreshImageGrid();
		}
	}

	private View createEmojiPage(int page) {
		View ll = View.inflate(this, R.layout.view_expression, null);
		ExpandGridView gvCopy = (ExpandGridView) ll.findViewById(R.id.gvCopy);
		List<String> sublist = new ArrayList<String>();

		// Page 1 takes the first 20 names (ee_1 to ee_20) and page 2 the remaining 15; each page
		// then gets a trailing delete entry, giving 21 and 16 cells.
		switch (page) {
		case 1:
			sublist.addAll(emojiNames.subList(0, 20));
			break;
		case 2:
			sublist.addAll(emojiNames.subList(20, emojiNames.size()));
			break;
		}

		sublist.add("delete_expression");

		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this,
				sublist);
		gvCopy.setAdapter(expressionAdapter);

		gvCopy.setOnItemClickListener(new EmojiClickListener(this, expressionAdapter));
		return ll;
	}

	/**
	 * 恢复发布按钮
	 */
	static void resetPublishButton(PublishWeiBoActivity page) {
		page.publishButton.setText("发布");
		page.publishButton.setClickable(true);
	}

	/**
	 * 显示选项对话框，首次调用时创建
	 */
	static void showOptionDialog(PublishWeiBoActivity page) {
		// Built and wired on the first call only; later calls show the same dialog.
		if (page.optionDialog == null) {
			page.optionDialog = CommonUtils.createDialog(page.context, R.layout.dialog_options);
			page.optionDialog.findViewById(R.id.tvDialogTop).setOnClickListener(
					new DialogTopClickListener(page));
			page.optionDialog.findViewById(R.id.tvDialogBottom).setOnClickListener(
					new DialogBottomClickListener(page));
			page.optionDialog.findViewById(R.id.tvCancel).setOnClickListener(
					new DialogCancelClickListener(page));
		}
		page.optionDialog.show();
	}

	/**
	 * 监听当前选择的图片
	 */
	private BroadcastReceiver imageChooseReceiver = new ImageChooseReceiver(this);

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.bAdd:
			// Publishing needs non-empty text, network access and a logged-in user; the button
			// stays disabled with "发布中" until resetPublishButton restores it.
			if (CommonUtils.isInputEmpty(contentEdit)) {
				break;
			}
			if (!NetworkUtils.isNetworkAvailable(context)
					|| !LoginUtils
							.checkLogin(context)) {
				break;
			}
			publishButton.setText("发布中");
			publishButton.setClickable(false);
			CommonUtils.showProgress((Context) context);
			TDUtils.execute(new PublishCallback(this));
			break;
		case R.id.tvLocation:
			locationStatusView.setText("正在获取位置...");
			AppInitializer.requestLocation(context, new LocationCallback(this));
			break;
		case R.id.ivCamera:
			// With nine images already chosen the camera is refused with a toast; otherwise it
			// opens only if an image file could be created.
			if (selectedImages.size() == 9) {
				CommonUtils.showToast(
						context,
						getString(R.string.maximum_picture_hint));
			} else {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File f = FileUtils.createImageFile();
				if (f != null) {
					CommonUtils.log("file.getAbsolutePath():" + f.getAbsolutePath());
					cameraImagePath = f.getAbsolutePath();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
					startActivityForResult(intent, 10086);
				} else {
					String str = getResources().getString(
							R.string.no_aviable_picture_hint);
					CommonUtils.showToast(context, str);
				}
			}
			// The camera, gallery and @ actions all close the emoji panel.
			findViewById(R.id.ll_selectImage).setVisibility(View.GONE);
			break;
		case R.id.ivGallery:
			Intent in = new Intent(context, ChooseImageMainActivity.class);
			in.putExtra("images", selectedImages);
			// The selection is reset and the current images are passed before the picker opens;
			// its result comes back through imageChooseReceiver, since startActivity returns
			// nothing here.
			ImageSelection.reset();
			startActivity(in);
			findViewById(R.id.ll_selectImage).setVisibility(View.GONE);
			break;
		case R.id.ivAt:
			contentEdit.append("@");
			findViewById(R.id.ll_selectImage).setVisibility(View.GONE);
			break;
		case R.id.ivFace:
			// Tapping the emoji button while the panel is open closes it; otherwise the keyboard
			// is hidden and the panel is passed to a runnable posted 50 ms later.
			final View ll_selectImage = findViewById(R.id.ll_selectImage);
			if (ll_selectImage.getVisibility() == View.VISIBLE) {
				ll_selectImage.setVisibility(View.GONE);
				break;
			}
			CommonUtils.hideSoftInput(context);
			uiHandler.postDelayed(new ShowSelectPanelRunnable(this, ll_selectImage), 50);
			break;
		default:
			break;
		}
	}

	final Handler uiHandler = new UiHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonUtils.log("onActivityResult!!!!!!");
		// Results other than RESULT_OK are ignored. Request 10086 is the camera, 2 a content URI
		// whose column 1 is read as the path, and 1010 a chosen user whose nickname plus a space
		// is appended.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 10086:
				if (TextUtils.isEmpty(cameraImagePath)) {
					CommonUtils.showToast(context, getString(R.string.next_step_hint_fail_try));
				} else {
					addImagePath(cameraImagePath);
				}
				break;
			case 2:
				// 获得图片的uri
				Uri uri = data.getData();
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				// 再者 这个是获得用户选择图片的路径值
				String path = cursor.getString(1);
				// 关闭cursor
				cursor.close();
				addImagePath(path);
				break;
			case 1010:
				if (data != null) {
					OtherUserInfoBean selectedUser = (OtherUserInfoBean) data
							.getSerializableExtra("bean");
					if (selectedUser != null) {
						contentEdit.append(selectedUser.getNickname() + " ");
					}
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * 添加图片到数据源
	 * 
	 * @param path
	 */
	private void addImagePath(String path) {
		selectedImages.add(new ImageItem(path));
		refreshImageGrid();
	}

	/**
	 * 刷新图片预览
	 */
	final void refreshImageGrid() {
		// Hides all ten slots, then shows the first selectedImages.size() with center-cropped
		// previews; e.g. three images fill iv1 to iv3.
		for (ImageView iv : imageViews) {
			iv.setVisibility(View.INVISIBLE);
		}

		for (int i = 0; i < selectedImages.size(); i++) {
			ImageView iv = imageViews.get(i);
			NetworkUtils.displayLocalImage(iv, selectedImages.get(i).getPath());
			iv.setVisibility(View.VISIBLE);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// The add button is visible only with five or more images: four images hide it, six show
		// it.
		if (selectedImages.size() >= 5) {
			addImageButton.setVisibility(View.VISIBLE);
		} else {
			addImageButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 关闭activity销毁广播
	 * 
	 * {@link #imageChooseReceiver}
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(imageChooseReceiver);
	}
}
