/*
 * Holds one like record: the liked user, the liked post and wine, the liker's nickname and times,
 * and the list of users who liked it. Every field is public and has a setter. Every field except
 * weibo_id, wid, wename and winename also has a getter; those four are read as fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class NewZanBean implements Serializable {

	/**
	 * Fixed value. Changing it stops instances serialized with the old value from reading back.
	 */
	public static final long serialVersionUID = 1L;
	/**
	 * is_dels and isdel are two separate fields with their own accessors; setting one leaves the
	 * other unchanged.
	 */
	public String is_dels;//是否删除
	public String address;//地址
	public String tuid;//被赞用户ID
	public String tnickname;//被赞者昵称
	public String weibo_id;//微酒id
	public String wid;
	public String nickname;//昵称
	public String id;
	public String winename;//酒名
	public String tavatar_image;//头像
	public String addtime;//添加时间
	public String isdel;//是否删除
	public String content;//内容
	public String ctime;//创建时间
	public String wename;//微酒
	public ArrayList<NewUserVo> list;//赞的人的列表
	public String getIs_dels() {
		return is_dels;
	}
	public String getAddress() {
		return address;
	}
	public String getTuid() {
		return tuid;
	}
	public String getTnickname() {
		return tnickname;
	}
	public String getNickname() {
		return nickname;
	}
	public String getId() {
		return id;
	}
	public String getTavatar_image() {
		return tavatar_image;
	}
	public String getAddtime() {
		return addtime;
	}
	public String getIsdel() {
		return isdel;
	}
	public String getContent() {
		return content;
	}
	public String getCtime() {
		return ctime;
	}
	/**
	 * Returns the stored list itself, or null if none was set.
	 */
	public ArrayList<NewUserVo> getList() {
		return list;
	}
	public void setIs_dels(String is_dels) {
		this.is_dels = is_dels;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setTuid(String tuid) {
		this.tuid = tuid;
	}
	public void setTnickname(String tnickname) {
		this.tnickname = tnickname;
	}
	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}
	public void setWename(String wename) {
		this.wename = wename;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTavatar_image(String tavatar_image) {
		this.tavatar_image = tavatar_image;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	/**
	 * Keeps the caller's list rather than a copy, so later changes to that list show up in this
	 * bean.
	 */
	public void setList(ArrayList<NewUserVo> list) {
		this.list = list;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public void setWinename(String winename) {
		this.winename = winename;
	}
}
