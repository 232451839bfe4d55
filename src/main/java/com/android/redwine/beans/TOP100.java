package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

/** A wine in a top-100 list (yearly or RP100): rank, score, names, picture, and its areas, wineries and vintages. */
public class TOP100 implements Serializable {
	public String md5wid;
	public String fwid;
	public String winename;
	public String wename;
	public String master_image;
	public String carea_name;
	public String rank;
	public String score;
	public String price;
	public String year;
	public String wyear;
	public String top100;
	public String yearnums;
	public List<Area> area;
	public List<Winery> winery;
	public List<Yearlist> yearlist;

	public static class Area implements Serializable {
		public String carea_name;
	}

	public static class Winery implements Serializable {
		public String carea_name;
	}

	public static class Yearlist implements Serializable {
		public String wyear;
	}
}
