/*
 * Lets the user write a comment against a 139-character counter, optionally pick people to mention
 * on another screen, and send it. Intent extras decide whether the avatar is shown and whether
 * isReply is set. The send button passes isReply to sendComment, which disables the button, shows
 * a progress dialog and runs a TDUtils task. That task posts message 1 with arg1 set to 1 for a
 * reply or 0 otherwise, and the handler then re-enables the button. Chosen people come back
 * through onActivityResult, which rebuilds the uid and nickname lists and the avatar row.
 */
package com.android.redwine.activitys.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.ChoosePerson2AtActivity;
import com.android.redwine.beans.CommentInfoBean;
import com.android.redwine.beans.CommentInfoNetBean;
import com.android.redwine.beans.OtherUserInfoBean;
import com.android.redwine.beans.WeiBoInfoBean;
import com.android.redwine.utils.ActivityUtils;
import com.android.redwine.utils.CommonUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.NetworkUtils;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复评论
 */
public class ReplyCommentActivity extends BaseActivity {

	@FindId(R.id.confirmButton)
	TextView sendButton;
	@FindId(R.id.add_comment_editText)
	EditText contentEdit;
	@FindId(R.id.word_count)
	TextView wordCountView;

	@FindId(R.id.avatar_imageView)
	private ImageView headImage;
	@FindId(R.id.atPersons)
	private LinearLayout atContainer;

	CommentInfoNetBean commentNetBean;
	WeiBoInfoBean weiboInfoBean;
	boolean isReply;
	boolean isFromWeiboOrMine;
	CommentInfoBean commentInfoBean;
	String commentId;
	private String headUrl;

	/**
	 * Replaced wholesale by each result from the chooser, and can include unchecked entries.
	 */
	private ArrayList<OtherUserInfoBean> atPersons = new ArrayList<OtherUserInfoBean>();
	/**
	 * Sent back to the chooser as "choosed" so it can show the current selection. It is rebuilt
	 * from checked entries only.
	 */
	ArrayList<String> atNicknames = new ArrayList<String>();
	/**
	 * Parallel to atNicknames: same order, one uid per checked person.
	 */
	List<String> atUids = new ArrayList<String>();
	/**
	 * Created on the main thread. Any message re-enables sendButton, undoing the disable done in
	 * sendComment, and dismisses the progress dialog it showed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			sendButton.setEnabled(true);
			G.dismissProgressDialog();
		}
	};

	private void sendComment(final boolean reply) {
		// Offline the call does nothing, and the button stays enabled.
		if (NetworkUtils.isNetworkAvailable(context)) {
			CommonUtils.showProgress((Context) context);
			// The button stays disabled until the handler runs, so a second tap cannot start
			// another send in the meantime.
			sendButton.setEnabled(false);
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					Message msg = handler.obtainMessage(1, reply ? 1 : 0, 0);
					handler.sendMessage(msg);
				}
			});
		}
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.add_txt_label:
			// Request code 7. The result handler below does not check the request code.
			startActivityForResult(new Intent(context, ChoosePerson2AtActivity.class).putExtra("choosed", atNicknames), 7);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode && data != null) {
			atPersons = (ArrayList<OtherUserInfoBean>) data.getSerializableExtra("list");
			atNicknames.clear();
			atUids.clear();
			// Cleared first, so each pick replaces the previous selection instead of adding to it.
			atContainer.removeAllViews();
			for (int i = 0; i < atPersons.size(); i++) {
				if (atPersons.get(i).isChecked()) {
					atUids.add(atPersons.get(i).getUid());
					atNicknames.add(atPersons.get(i).getNickname());
					// Each avatar is 80 by 80 dp with a 10 dp left margin and is center-cropped.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, Float.valueOf("80")), DensityUtil.dip2px(context, Float.valueOf("80")));
					params.leftMargin = DensityUtil.dip2px(context, Float.valueOf("10"));
					ImageView head = new ImageView(context);
					head.setScaleType(ImageView.ScaleType.CENTER_CROP);
					atContainer.addView(head, params);
					NetworkUtils.loadImage(head, atPersons.get(i).getAvatar_image());
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_comment);
		ActivityUtils.injectViews(context);
		injectViews();
		wordCountView.setText("139");
		// Disabled until the watcher sees at least one character.
		sendButton.setEnabled(false);
		contentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				int wordCount = s.toString().length();
				// Counts UTF-16 chars. At or under 139 the view shows what is left: 100 typed
				// shows 39. Over 139 it shows the excess with no sign: 150 typed shows 11, so the
				// number alone does not tell which side of the limit the text is on.
				if (wordCount <= 139) {
					wordCountView.setText(139 - wordCount + "");
				} else {
					wordCountView.setText(wordCount - 139 + "");
				}
				if (0 < wordCount) {
					sendButton.setEnabled(true);
				} else {
					sendButton.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		commentNetBean = (CommentInfoNetBean) getIntent().getSerializableExtra("weiboBean");
		isFromWeiboOrMine = getIntent().getBooleanExtra("isFromWeiboOrMine", false);
		weiboInfoBean = (WeiBoInfoBean) getIntent().getSerializableExtra("weiboInfoBean");
		commentId = getIntent().getStringExtra("id");
		headUrl = getIntent().getStringExtra("head");
		// The avatar is shown only when both the id and head extras are non-empty.
		if (CommonUtils.isEmpty(commentId) || CommonUtils.isEmpty(headUrl)) {
			headImage.setVisibility(View.GONE);
		} else {
			headImage.setVisibility(View.VISIBLE);
			NetworkUtils.loadImage(headImage, headUrl);
		}

		// A reply when a weiboBean extra was passed or isFromWeiboOrMine is true; otherwise a
		// plain comment.
		if (null != commentNetBean) {
			isReply = true;
		} else if (isFromWeiboOrMine) {
			isReply = true;
		} else {
			isReply = false;
		}
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// isReply is read at tap time, using the value onCreate set.
				sendComment(isReply);
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The base class runs first, then cleanUp.
		super.onDestroy();
		cleanUp();
	}
}
