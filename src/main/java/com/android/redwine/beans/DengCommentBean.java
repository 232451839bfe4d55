/*
 * Holds one comment with its author, level, like and best flags and reply data, linked into a
 * two-level tree: a reply points up through parentBean and a top comment lists its replies in
 * sublist. Java serialization writes these linked beans too and keeps shared references, so the
 * parent-reply cycle reads back intact.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class DengCommentBean implements Serializable {

    public String boxid;


    public String id;
    public String aid;
    public String uid;
    public String pid;
    public String reuid;// 用户ID
    public String content;
    public String addtime;
    public String status;
    public String zanum;
    public String isshow;
    public String message;
    public String remark;//评语
    public String recomid;
    public String recontent;
    public int qualitype;
    public String dataid;
    public int czid;
    public int is_like;
    public String nickname;
    public String avatar_image;
    private String address;
    public int qualitype_tutou;
    public String exps;
    public String tonickname;
    public Ulevel newlevel;
    public int isbuy;// 是否购买

    public int likes; // 点赞个数
    public int is_best;

    public DengCommentBean parentBean;
    // 二级评论
    public List<DengCommentBean> sublist;

    /**
     * Returns null for a top-level comment unless a parent has been set through setParentBean or
     * the field.
     */
    public DengCommentBean getParentBean() {
        return parentBean;
    }

    public void setParentBean(DengCommentBean parentBean) {
        this.parentBean = parentBean;
    }

    public String comid; // 二级评论的ID
}
