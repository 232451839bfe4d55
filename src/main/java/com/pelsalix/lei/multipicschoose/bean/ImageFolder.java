/*
 * Holds a gallery folder's name and its pictures; the list is handed out live through getImages
 * and travels with the folder when serialized.
 */
package com.pelsalix.lei.multipicschoose.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A gallery folder: its name and pictures. */
public class ImageFolder implements Serializable {
	private String name;
	private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<ImageItem> getImages() {
		return images;
	}
}
