/*
 * Builds a bottom dialog for writing a comment, with a 140-character counter, a cancel button, an
 * OK button and an optional button that looks up the user's province and district. The constructor
 * builds the dialog once. Callers then set a callback through one of the setOkCallBack overloads
 * and call show. OK refuses an empty comment with a toast. Otherwise it hands the text and the
 * last looked-up location to the DialogOKDo callback, closes the keyboard and dismisses. Every
 * dismissal empties the text box.
 */
package com.android.redwine.constans;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.G;
import com.baidu.location.BDLocation;

/**
 * 评论的dialog工具类
 * 
 */
public class CommentDialogUtils {
	/**
	 * 父类activity对象
	 */
	public Activity context;
	/**
	 * 评论编辑框
	 */
	public EditText commentTV;
	/**
	 * dialog对象
	 */
	public Dialog dialog;
	
	/**
	 * 提示TV
	 */
	public TextView numLimit_txt ;
	
	/**
	 * 确定按钮
	 */
	public TextView btn_ok;

	/**
	 * 确定按钮被点击后的回调接口
	 */
	public DialogOKDo dod;
	
	/**
	 * Empty while a lookup runs or after one fails, otherwise "province district". It starts as
	 * null, so pressing OK before any lookup passes null as the location.
	 */
	public String curLocation;
	
	/**
	 * Read by initDialog, so the constructor must set it before building the dialog.
	 */
	public boolean noLocation;
	
	public TextView getwherebtn;

	/**
	 * Keeps the location button visible.
	 */
	public CommentDialogUtils(Activity context) {
		this(context, false);
	}
	
	/**
	 * @param noLocation 为true时隐藏获取位置按钮
	 */
	public CommentDialogUtils(Activity context,boolean noLocation) {
		this.context = context;
		this.noLocation = noLocation;
		initDialog();
	}

	private void initDialog() {
		// Views and listeners are wired only while no dialog exists yet.
		if (dialog == null) {
			dialog = G.getCommonBottomDialog(context,2131427795);
			commentTV = (EditText) dialog.findViewById(R.id.amv_mivcd_et_comment);
			getwherebtn = (TextView) dialog.findViewById(R.id.dialog_commoncomment_getwhere_btn);
			numLimit_txt = (TextView) dialog.findViewById(R.id.van_input_tv_num);
			btn_ok = (TextView) dialog.findViewById(R.id.amv_mivcd_tv_ok);
			if(noLocation){
				getwherebtn.setVisibility(View.GONE);
			}
			// Ties the count text to the edit box with a limit of 140.
			G.setUpEtWordCount(commentTV, numLimit_txt, 140);
			dialog.findViewById(R.id.dialog_commoncomment_getwhere_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getwherebtn.setText("正在获取位置...");
					// Cleared at the start of a lookup, so pressing OK while the lookup is still
					// running sends an empty location.
					curLocation = "";
					BLocationHelper.getLocation(context, new BLocationHelper.BLocationCallBack() {
						@Override
						public void dealLocation(BDLocation location) {
							// Fails when there is no location or it has no address string. On
							// success only province and district are kept, e.g. "P D".
							if(location == null || G.isEmpty(location.getAddrStr())){
								curLocation = "";
								getwherebtn.setText("获取位置失败，请重试");
							}else{
								getwherebtn.setText(curLocation = location.getProvince()+" "+location.getDistrict());
							}
						}
					});
				}
			});
			dialog.findViewById(R.id.dialog_commoncomment_canel_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// Cancel, OK and close() all end here, so any draft is wiped whenever the dialog
			// closes.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					commentTV.setText("");
					G.closeKeyboard(context);
				}
			});
		}
		dialog.findViewById(R.id.amv_mivcd_tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns before the callback, so the dialog stays open on empty input.
				if(G.isEmpty(commentTV)){
					G.toast(context,"不可以发送空评论");
					return;
				}
				// With no callback set, OK still closes the dialog and drops the text.
				if(dod!=null){
					dod.okIsClicked(commentTV.getText().toString(),curLocation);
				}
				G.closeKeyboard(context);
				dialog.dismiss();
			}
		});
	}
		
	/**
	 * 清空评论文本框上的文字
	 */
	public void clearTextView(){
		commentTV.setText("");
	}

	/**
	 * 关闭dialog
	 */
	public void close(){
		dialog.dismiss();
	}
	
	/**
	 * 回去评论输入框对象
	 */
	public EditText getCommentTV(){
		return commentTV;
	}
	
	/**
	 * 获得dialog对象
	 */
	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * 设置评论框的hint
	 */
	public void setHintEdit(String hintString){
		commentTV.setHint(hintString);
	}

	/**
	 * 设置回调接口
	 */
	public void setOkCallBack(DialogOKDo dod) {
		this.dod = dod;
	}

	/**
	 * 设置tag
	 */
	public void setTagEdit(String tagString){
		commentTV.setTag(tagString);
	}

	/** Callback with the comment only (the goods and ended-sale pages). */
	public interface OkCallBack {
		void onClick(String comment);
	}

	/** Callback with the comment only (the auction page). */
	public interface CallBack {
		void ok(String msg);
	}

	/**
	 * Wraps the caller's callback in a DialogOKDo that drops the location. The dialog keeps a
	 * single callback, so this replaces any one set earlier.
	 */
	public void setOkCallBack(final OkCallBack callBack) {
		setOkCallBack(new DialogOKDo() {
			@Override
			public void okIsClicked(String commentString, String location) {
				callBack.onClick(commentString);
			}
		});
	}

	public void setOkCallBack(final CallBack callBack) {
		setOkCallBack(new DialogOKDo() {
			@Override
			public void okIsClicked(String commentString, String location) {
				callBack.ok(commentString);
			}
		});
	}

	public String getCommentString() {
		return commentTV.getText().toString();
	}

	/**
	 * Alias of show().
	 */
	public void showPop() {
		show();
	}

	/**
	 * Alias of close().
	 */
	public void dismiss() {
		close();
	}

	/**
	 * dialog点击后的回调接口
	 *
	 */
	public interface DialogOKDo {
		/**
		 * ok按钮被点击后的回调
		 * @param commentString 输入的文字
		 * @param location 获取到的位置
		 */
		void okIsClicked(String commentString,String location);
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		dialog.show();
	}
}
