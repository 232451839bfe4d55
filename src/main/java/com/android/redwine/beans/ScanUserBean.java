/*
 * Serializable user entry whose equality rests on uid alone.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ScanUserBean implements Serializable {

	private static final long serialVersionUID = -6348604350177879788L;
	public String uid;
	public String avatar_image;
	public String nickname;
	public int diggnum;// 点赞次数
	

	/**
	 * True only when the other object is a ScanUserBean and both uids are non-null and equal; a
	 * null uid on either side gives false.
	 */
	@Override
	public boolean equals(Object paramObject) {
		if (paramObject instanceof ScanUserBean) {
			ScanUserBean scanUserBean = (ScanUserBean) paramObject;
			if (uid != null && scanUserBean != null) {

				if (scanUserBean.uid != null) {
					return uid.equals(scanUserBean.uid);
				}
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null uid hashes to 0.
		return uid == null ? 0 : uid.hashCode();
	}
}
