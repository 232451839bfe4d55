/*
 * Holds a user's certification profile as plain strings, with one getter and one setter per field
 * and no checks or conversion between fields. Because it is Serializable, the whole object can be
 * passed to code that serializes objects.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class UserinfoCertificationBean implements Serializable {
    /**
     * Fixed so that a serialized copy still reads back after fields are added or removed; changing
     * it makes older serialized copies fail to load.
     */
    private static final long serialVersionUID = -8090903563483672991L;

    /**
     * Kept as a String rather than a boolean, and nothing here parses it, so it holds whatever
     * value the caller stores.
     */
    private String isShowRealName;
    private String userCard;
    private String userCompany;
    private String userEmail;
    private String userNicheng;
    private String userPhone;
    private String userProfession;
    private String userRealname;

    public String getIsShowRealName() {
        return isShowRealName;
    }

    public String getUserCard() {
        return userCard;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserNicheng() {
        return userNicheng;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getUserProfession() {
        return userProfession;
    }

    public String getUserRealname() {
        return userRealname;
    }

    public void setIsShowRealName(String isShowRealName) {
        this.isShowRealName = isShowRealName;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setUserNicheng(String userNicheng) {
        this.userNicheng = userNicheng;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserProfession(String userProfession) {
        this.userProfession = userProfession;
    }

    public void setUserRealname(String userRealname) {
        this.userRealname = userRealname;
    }
}
