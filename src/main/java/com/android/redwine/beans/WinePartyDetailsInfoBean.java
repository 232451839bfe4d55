/*
 * Holds the details of one event: host, times, place, contact, sign-up form, coupons, featured
 * wines and booked wineries, plus counts and status flags. Every field except serialVersionUID is
 * public. Many have a plain getter and setter that read or write the same field with no checks, so
 * direct access and accessor calls see the same value. isHasCollect turns the int hascollect into
 * a boolean.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WinePartyDetailsInfoBean implements Serializable {

    /**
     * Fixed so serialized copies still load after fields change; altering it makes older copies
     * unreadable.
     */
    private static final long serialVersionUID = -7640986809670183389L;
    /**
     * The field name is capitalized, matching getCoord and setCoord; because the setter's
     * parameter is lower-case, the assignment needs no this.
     */
    public String Coord;
    public String etime;
    public String avatar_image;
    public int status;
    public String thumb_image;
    public String sponsor;
    public String semail;
    public String title;
    /**
     * Separate from etime; each has its own accessors, and nothing here keeps them in step.
     */
    public String endtime;
    public ArrayList<CouponlistBean> couponlist;
    public List<WineDetailsInfoBean> hotwine;
    public String edesc;
    public String stime;
    /**
     * Like Coord, its setter writes this capitalized field directly from the lower-case parameter.
     */
    public int SourceInfo;
    public String servicephone;
    public List<WinePartySignInfoBean> signupinfo;
    public String nickname;
    public int limitnum;
    public int id;
    public int nums;
    public List<ReclistBean> reclist;
    public String description;
    public String contact;
    public int isorder;
    /**
     * Separate from SourceInfo; each has its own getter and setter.
     */
    public int source;
    public int hascollect;
    public String message;
    public String address;
    public int isallow;
    public ArrayList<WineryBookBean> mt_winery;
    public int commnums;

    /**
     * Static accessor for the private version id, callable without an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getCoord() {
        return Coord;
    }

    public void setCoord(String coord) {
        Coord = coord;
    }

    public void setAvatar_image(String avatar_image) {
        this.avatar_image = avatar_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getHotwine.
     */
    public void setHotwine(List<WineDetailsInfoBean> hotwine) {
        this.hotwine = hotwine;
    }

    public void setSignupinfo(List<WinePartySignInfoBean> signupinfo) {
        this.signupinfo = signupinfo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public void setReclist(List<ReclistBean> reclist) {
        this.reclist = reclist;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getDescription() {
        return description;
    }

    public void setHascollect(int hascollect) {
        this.hascollect = hascollect;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Takes an ArrayList because the field is one; getCouponlist hands the same list back typed as
     * List.
     */
    public void setCouponlist(ArrayList<CouponlistBean> couponlist) {
        this.couponlist = couponlist;
    }

    public void setEdesc(String edesc) {
        this.edesc = edesc;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setLimitnum(int limitnum) {
        this.limitnum = limitnum;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setSourceInfo(int sourceInfo) {
        SourceInfo = sourceInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getContact() {
        return contact;
    }

    public int getNums() {
        return nums;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar_image() {
        return avatar_image;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public String getTitle() {
        return title;
    }

    public List<WineDetailsInfoBean> getHotwine() {
        return hotwine;
    }

    public List<WinePartySignInfoBean> getSignupinfo() {
        return signupinfo;
    }

    public List<ReclistBean> getReclist() {
        return reclist;
    }

    public int getHascollect() {
        return hascollect;
    }

    public String getMessage() {
        return message;
    }

    public String getAddress() {
        return address;
    }

    public String getStime() {
        return stime;
    }

    public String getEtime() {
        return etime;
    }

    public int getLimitnum() {
        return limitnum;
    }

    public int getSource() {
        return source;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getEdesc() {
        return edesc;
    }

    public int getStatus() {
        return status;
    }

    public int getSourceInfo() {
        return SourceInfo;
    }

    public List<CouponlistBean> getCouponlist() {
        return couponlist;
    }

    public int getId() {
        return id;
    }

    /**
     * True only when hascollect is exactly 1; 0, 2 or -1 all give false.
     */
    public boolean isHasCollect() {
        return hascollect == 1;
    }
}
