/*
 * Holds another user's profile as this app shows it, extending UserInfoInterface and overriding
 * its uid, nickname and avatar getters. Follow state is kept in two string codes, isattention and
 * dfalg. isAsstention and isAssteOh test the first code, and getDfalg rewrites the second before
 * returning it.
 */
package com.android.redwine.beans;

import com.android.redwine.utils.CommonUtils;

public class OtherUserInfoBean extends UserInfoInterface {
	private static final long serialVersionUID = 1L;
	private String remark;// 显示名称
	private String avatar_image;// 头像路径
	public String nickname;// 昵称
	public String isattention;// 是否关注0互不关注1我关注了他2他关注了我
	private String dfalg;// 关注标识1已经关注3单向关注0未关注
	private String message;// 个性签名
	private String verfiedname;//加v名称
	private String uid;
	private String notes;
	public int sex;
	@Override
	public String getUid() {
		return uid;
	}
	
	/**
	 * A selection flag that isChecked reads and setChecked writes; no other member touches it.
	 */
	private boolean checked;

	

	@Override
	public String getNickname() {
		return nickname;
	}
	private int ulevel;
	@Override
	public String getAvatar_image() {
		return avatar_image;
	}

	/**
	 * Remaps the stored code: "3" becomes "2", "0" becomes "1", null also gives "1", and any other
	 * value, such as "1", is returned unchanged.
	 */
	public String getDfalg() {
		if (dfalg != null) {
			if(dfalg.equals("3")){
				return "2";
			}else if(dfalg.equals("0")){
				return "1";
			}
			return dfalg;
		} else {
			return "1";
		}
	}

	public String getIsattention() {
		return isattention;
	}

	public String getMessage() {
		return message;
	}

	public String getNotes() {
		return notes;
	}

	public String getRemark() {
		return remark;
	}

	public int getUlevel() {
		return ulevel;
	}

	/**
	 * True only when isattention is exactly "2". When CommonUtils.isEmpty reports it empty, the
	 * method returns false before comparing.
	 */
	public boolean isAssteOh() {
		if (CommonUtils.isEmpty(isattention)) {
			return false;
		}
		return isattention.equals("2");
	}

	/**
	 * Same test as isAssteOh, but against the code "1".
	 */
	public boolean isAsstention() {
		if (CommonUtils.isEmpty(isattention)) {
			return false;
		}
		return isattention.equals("1");
	}

	public boolean isChecked() {
		return checked;
	}

	public void setAvatar_image(String avatar_image) {
		this.avatar_image = avatar_image;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setDfalg(String dfalg) {
		this.dfalg = dfalg;
	}

	
	public void setIsattention(String isattention) {
		this.isattention = isattention;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getVerfiedname() {
		return verfiedname;
	}

	
	
}
