/*
 * Requests one Android permission through the Permissions4M wrapper around the given activity. The
 * permission list, result listener, page type and page listener are chained first, and the final
 * request() call starts the request. The grant, deny and rationale callbacks are empty, so only
 * the settings-page path does anything. That path shows a dialog whose positive button launches
 * the supplied intent and whose negative button dismisses it.
 */
package com.android.redwine.utils.permissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ActivityWrapper;
import com.joker.api.wrapper.ListenerWrapper;

public class PermissionsUtils {
	/**
	 * The activity is final because the anonymous dialog listeners capture it, just as the intent
	 * is captured by the positive button.
	 */
	public static void getPermissions(final Activity activity){
		new ActivityWrapper(activity)
		// 设置权限，可以添加多个权限
		.requestPermissions(new String[]{"android.permission.LOCATION_HARDWARE"})
		.requestListener(new ListenerWrapper.PermissionRequestListener() {
			// 权限请求监听对象
			@Override
			public void permissionGranted(int requestCode) {
				// 同意授权会执行的方法
			}

			@Override
			public void permissionDenied(int requestCode) {
				// 拒绝授权会执行的方法
			}

			@Override
			public void permissionRationale(int requestCode) {
				// 权限已经被拒绝过一次，再次请求会执行的方法
			}
		}).requestPageType(Permissions4M.PageType.MANAGER_PAGE)
		.requestPage(new ListenerWrapper.PermissionPageListener() {
			@Override
			public void pageIntent(int requestCode, final Intent intent) {
				new AlertDialog.Builder(activity)
						.setMessage("用户您好，我们需要您开启读取通讯录权限申请：\n请点击前往设置页面\n(in activity with listener)")
						.setPositiveButton("前往设置页面", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(intent);
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
			}
		}).request();
	
	}
}
