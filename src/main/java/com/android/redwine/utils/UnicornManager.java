package com.android.redwine.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/** The customer-service chat (QiYu): opening it, with or without a goods card, and its unread count. */
public class UnicornManager {
	private static final String TITLE = "在线客服";

	public static void addUnreadCountChangeListener(UnreadCountChangeListener listener) {
		Unicorn.addUnreadCountChangeListener(listener, true);
	}

	public static void inToUnicorn(Context context) {
		Unicorn.openServiceActivity(context, TITLE, new ConsultSource(null, TITLE, null));
	}

	/** Opens the chat with a card of the goods: title, description, note (price), picture and its page. */
	public static void inToUnicorn(Context context, String title, String desc, String note, String picture, String url) {
		ConsultSource source = new ConsultSource(url, title, null);
		source.productDetail = new ProductDetail.Builder().setTitle(title).setDesc(desc).setNote(note)
				.setPicture(picture).setUrl(url).setShow(1).build();
		Unicorn.openServiceActivity(context, TITLE, source);
	}
}
