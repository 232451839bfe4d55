/*
 * Holds one liked post with its author, wine and type, plus the users who liked it as DiggUsers
 * entries.
 */
package com.android.redwine.beans;

import java.util.List;

public class NewZansInfoBean {
	public String address;//地址
	public String nickname;//昵称
	public String uid;
	public String avatar_image;//头像
	public String wid;
	public String winename;//酒名
	public String is_dels;//是否删除
	public String wename;//微酒酒名
	public int type; // 1微酒,2语酒,3笔记 ,4拍卖,8图片晒单
	public String weibo_id;//微酒ID或语酒ID或微酒晒单ID或拍卖ID
	public String content;//内容摘要
	public String title;//标题
	public String ctime;//创建时间
	public List<DiggUsers> diggusers;
		/**
		 * A separate count; it is not derived from the size of diggusers.
		 */
		public int diggnums;//被赞的个数

	/**
	 * Static, so entries can be created without an outer instance.
	 */
	public static class DiggUsers{
		public String uid;
		public String avatar_image;
		public String getUid() {
			return uid;
		}
		public String getAvatar_image() {
			return avatar_image;
		}
	}
}
