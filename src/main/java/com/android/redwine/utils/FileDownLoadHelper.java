/*
 * Downloads a network URL once into a shared folder on external storage, under the name given by
 * G.urlToFileName. The steps run in order: skip non-network URLs, create the folder, skip if the
 * local file exists, create an empty placeholder, skip if the URL is already in taskList, then
 * start an asynchronous xUtils download. On success the URL is removed from taskList; on failure
 * the file is also deleted. Because the placeholder exists from the start, hasLocalFile returns
 * true while a download is still running.
 */
package com.android.redwine.utils;

import android.os.Environment;
import android.webkit.URLUtil;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载
 *
 */
public class FileDownLoadHelper {
	/**
	 * Holds URLs whose downloads are in progress, so the same URL is not started twice.
	 */
	static List<String> taskList = new ArrayList<String>();

	public static final String FILE_DIR = Environment.getExternalStorageDirectory() + "/winetalk/";


	public static void download(final String url) {
		try {
			if (!URLUtil.isNetworkUrl(url)) {
				return;
			}
			String fileLocalPath = FILE_DIR + G.urlToFileName(url);
			//create folder
			File fdir = new File(FILE_DIR);
			if (!fdir.exists()) {
				fdir.mkdir();
			}
			final File localFile = new File(fileLocalPath);
			if (localFile.exists()) {
				return;
			}
			try {
				localFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
			if (isTaskExsit(url)) {
				return;
			}
			taskList.add(url);
			HttpUtils http = new HttpUtils();

			// Spaces are encoded as %20 only for the request. The local file name and the taskList
			// entry use the original url.
			http.download(url.replaceAll(" ", "%20"), fileLocalPath,
					new RequestCallBack<File>() {

						@Override
						public void onFailure(HttpException error,
											  String msg) {
							if (localFile.exists()) {
								localFile.delete();
							}
							taskList.remove(url);
						}

						@Override
						public void onSuccess(
								ResponseInfo<File> responseInfo) {
							G.look("下载成功----->" + url);
							taskList.remove(url);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean isTaskExsit(String url) {

		for (String u : taskList) {
			if (u.equals(url)) {
				return true;
			}
		}
		return false;
	}

	public static boolean hasLocalFile(String url) {
		return new File(getLocalFileName(url)).exists();
	}

	public static String getLocalFileName(String url) {
		return FILE_DIR + G.urlToFileName(url);

	}

}
