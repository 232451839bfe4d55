/*
 * Holds a recording string, its int recordtime and an avatar image.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AudioBean implements Serializable {

	public String recording;
	public int recordtime;
	public String avatar_image;
}
