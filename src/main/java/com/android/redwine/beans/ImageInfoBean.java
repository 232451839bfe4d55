package com.android.redwine.beans;

import java.io.Serializable;

/** A picture: its media id and file path (chosen from the gallery), or its name on the server. */
public class ImageInfoBean implements Serializable {
	public String id;
	public String path;
	public String image_name;
}
