/*
 * Serializable category holding a list of SublistBean children, all with public fields. isHeader
 * starts true on the outer type and false on SublistBean.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class SearchShopNewBeans implements Serializable {
	public String cate_name;
	public String id;
	public String nums;
	public String pid;
	public String sort;
	public String status;
	public String type;
	public List<SublistBean> sublist;
	public boolean isHeader = true;

	public static class SublistBean {
		public String carea_name;

		public String cate_name;

		public String cid;

		public int id;

		public int max;

		public int min;

		public int nums;
		public int type;
		public boolean isHeader = false;
	}
}
