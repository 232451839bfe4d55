package com.pelsalix.lei.multipicschoose.util;

import com.pelsalix.lei.multipicschoose.bean.ImageItem;

import java.util.ArrayList;

/** The pictures chosen so far, shared by the picker screens. */
public class ImageSelection {
	public static ArrayList<ImageItem> selected = new ArrayList<ImageItem>();

	public static void clear() {
		selected.clear();
	}

	/** A new, empty selection (lists handed out earlier keep their pictures). */
	public static void reset() {
		selected = new ArrayList<ImageItem>();
	}

	public static boolean contains(ImageItem item) {
		return selected.contains(item);
	}

	public static void remove(ImageItem item) {
		selected.remove(item);
	}
}
