package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class NewIZanBean implements Serializable{

	public static final long serialVersionUID = -7299481824468646850L;

	public String weibo_id;//微ID
	public String wid;
	public String wename;//微酒
	public String address;//地址
	public String nickname;//昵称
	/**
	 * diggnums and commentnums are Strings and must be parsed before any arithmetic.
	 */
	public String diggnums;//赞数
	public String tuid;
	public String isdel;//是否删除
	public String ctime;//创建时间
	public String winename;//酒名
	public int exexists;
	public String content;//内容
	public String wcid;
	public String commentnums;//评论数量

	public ArrayList<NewUserVo> list;//赞的用户列表

	public String tavatar_image;//头像
	public String tnickname;//昵称
	public String image;

	public ArrayList<AreaInfoBean> area;//产区

	public ArrayList<LevelInfoBean> level;//级别

	public ArrayList<CountryInfoBean> country;//国家

	public ArrayList<WineryInfoBean> winery;//酒厂
	/**
	 * is_dels and isdel are two separate deletion flags, each set on its own.
	 */
	public String is_dels;//是否删除
}
