package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A wine region's page: names, facts (field1-4), sub-areas, main grapes, wines, scores and its map or video. */
public class AreaDetailsInfoBean implements Serializable {
	public String cid;
	public String carea_name;
	public String carea_ename;
	public String message;
	public String field1;
	public String field2;
	public String field3;
	public String field4;
	public String map;
	public ArrayList<AreaInfoBean> area;
	public ArrayList<GrapeInfoBean> behalfgrape;
	public ArrayList<HalfWineInfoBean> halfwine;
	public RScoreInfoBean rscroe;
	public RScoreInfoBean bscroe;
}
