/*
 * Plain holder of one article comment: every field is a public String except the int commentnums,
 * and all are read directly.
 */
package com.android.redwine.beans;

public class ArticleCommentInfoBean {

    public String comid;
    public String nickname;
    public String aid;
    public String content;
    public String reuid;
    public String recontent;
    public String addtime;
    public String uid;
    public int commentnums;
    public String recomid;
    public String address;
    public String avatar_image;
    public String tonickname;

}
