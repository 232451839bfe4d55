package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** The cross-border page's top: its first notice (id, title, type_id, url), the rotating banners and the scrolling notices. */
public class OverseasRotationBean implements Serializable {
	public int id;
	public String title;
	public int type_id;
	public String url;
	public List<OvernoticeBean> overnotice;
	public List<OvernoticeBean> notice;

	public List<OvernoticeBean> getOvernotice() {
		return overnotice;
	}

	public List<OvernoticeBean> getNotice() {
		return notice;
	}

	/** A banner or notice: what it opens (type_id 0 link, 1 article, 2 goods, 3 auction, 4 party, by id or url), its picture and text. */
	public static class OvernoticeBean implements Serializable {
		public int id;
		public String title;
		public int type_id;
		public String url;
		public String tm_images;
		public String message;

		public String getTm_images() {
			return tm_images;
		}

		public String getMessage() {
			return message;
		}
	}
}
