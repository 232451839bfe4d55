/*
 * Serializable named folder of images whose list is created on first access, so getImages never
 * returns null.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片实体类
 * 
 */
public class ImageFolderBean implements Serializable {
	private static final long serialVersionUID = 687119671916174260L;

	private String name;

	private ArrayList<ImageInfoBean> images;

	public String getImage_thumb() {
		// An empty folder gives an empty string; otherwise the first image's path serves as the
		// thumbnail.
		return getImages().isEmpty() ? ""
				: getImages().get(0).path;
	}

	public ArrayList<ImageInfoBean> getImages() {
		if (images == null) {
			images = new ArrayList<ImageInfoBean>();
		}
		return images;
	}

	public String getName() {
		return name;
	}

	public void setImages(ArrayList<ImageInfoBean> images) {
		this.images = images;
	}

	public void setName(String name) {
		this.name = name;
	}

}
