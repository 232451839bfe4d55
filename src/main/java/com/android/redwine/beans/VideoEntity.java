/*
 * Plain holder for a video file's path, title, duration, size and ID.
 */
package com.android.redwine.beans;

public class VideoEntity {
	public String filePath;
	public String title;
	public int duration;
	public int size;
	public int ID;

}
