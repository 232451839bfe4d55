package com.pelsalix.lei.multipicschoose.bean;

import java.io.Serializable;

/** A picture of the gallery: its media id and file path; two items with the same path are the same picture. */
public class ImageItem implements Serializable {
	private String id;
	private String path;

	public ImageItem() {
	}

	public ImageItem(String path) {
		this.path = path;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
	}

	@Override
	public int hashCode() {
		return path == null ? 0 : path.hashCode();
	}
}
