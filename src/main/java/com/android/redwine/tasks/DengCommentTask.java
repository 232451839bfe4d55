package com.android.redwine.tasks;

import com.android.redwine.beans.DengCommentBean;
import com.android.redwine.utils.MJsonUtils;

import java.util.ArrayList;
import java.util.List;

/** Reads the discussion list of a goods page (Sales/getCommentList answer) into its comments. */
public class DengCommentTask {

	public static List<DengCommentBean> dealDengCommentBean(String json) {
		try {
			return MJsonUtils.getCommonList(DengCommentBean.class, json);
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<DengCommentBean>();
		}
	}
}
