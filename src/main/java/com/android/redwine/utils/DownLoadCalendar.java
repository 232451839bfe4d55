/*
 * Keeps calendar data from the server in the app's private file calender and turns it into a list
 * of WineCalendarInfoBean. init checks the file: if it exists and passes isCorrect, the file is
 * parsed; otherwise data is requested for today's date and the response overwrites the file. A
 * single instance is created in a static initializer. All file access goes through
 * RedWineApplication.applicationContext, which must be set before any call. init discards the
 * parsed list, so callers use parseData to get it.
 */
package com.android.redwine.utils;

import android.content.Context;
import android.util.Log;

import com.android.redwine.RedWineApplication;
import com.android.redwine.beans.WineCalendarInfoBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class DownLoadCalendar {

	private static DownLoadCalendar instance;
	private final static String TAG = "---Dowmload---";

	private static final String FILE_NAME = "calender";

	public static DownLoadCalendar getInstance() {
		return instance;
	}

	static {
		instance = new DownLoadCalendar();
	}

	private void getCalendarFile() {
		Log.e(TAG, "getCalendarFile");
		try {
			NetAide.HttpArgs param = new NetAide.HttpArgs("Year", "getBio");
			param.put("sdate", getNowDate());
			// The response is stored as it arrives. It is only checked later, when parseData and
			// isCorrect read it back.
			String str = NetAide.getJSONByPara(param);
			writeFile(str, RedWineApplication.applicationContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init() {
		if (fileExists()) {
			parseData();
		} else {
			getCalendarFile();
		}
	}

	private String getNowDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System
				.currentTimeMillis()));
	}

	/**
	 * when the file exsits, check if file have been updated
	 * 
	 * @return
	 */
	private boolean isCorrect() {
		List<WineCalendarInfoBean> beans = parseData();
		if (beans.isEmpty())
			return false;

		try {
			// Compares the create_time of the tenth entry from the end with today's yyyy-MM-dd
			// string. Strings in that fixed format sort in date order, so a value equal to or
			// after today passes. With fewer than ten entries the index is negative, and the
			// caught exception makes the file count as stale.
			if (beans.get(beans.size() - 10).create_time
					.compareTo(getNowDate()) >= 0)
				return true;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	// check if there is calendar file
	public boolean fileExists() {
		String[] fileList = RedWineApplication.applicationContext.fileList();
		Log.e(TAG, fileList.length + "");
		for (String str : fileList) {
			if (FILE_NAME.equals(str)) {
				// Parses the whole file, so init reads and parses it twice when it is valid.
				return isCorrect();
			}
		}
		return false;
	}

	public List<WineCalendarInfoBean> parseData() {
		String str = readFile();
		List<WineCalendarInfoBean> beans = new ArrayList<>();
		try {
			JSONObject object = new JSONObject(str);
			return MJsonUtils.getCommonList(WineCalendarInfoBean.class,
					object.getJSONArray("data"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any failure, including a missing or unreadable file, returns an empty list and never
		// null.
		return beans;
	}

	private String readFile() {
		try {
			FileInputStream fis = RedWineApplication.applicationContext
					.openFileInput(FILE_NAME);
			byte by[] = new byte[1024];
			int byteCount = -1;
			// collect all bytes first so multi-byte characters are not split between reads
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			while ((byteCount = fis.read(by)) > 0) {
				bytes.write(by, 0, byteCount);
			}
			fis.close();
			// Decodes with the platform default charset, which matches str.getBytes() in
			// writeFile.
			return new String(bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void writeFile(String str, Context cx) {
		try {
			FileOutputStream fos = cx.openFileOutput(FILE_NAME,
					Context.MODE_PRIVATE);
			try {
				fos.write(str.getBytes());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
