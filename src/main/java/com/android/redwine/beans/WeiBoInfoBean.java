/*
 * Holds one feed post with its author, text, images, counters, comments and vote data, and serves
 * as a list item whose view type comes from itemType. Like state lives in two fields that change
 * together: isdigg holds the string "1" or "0" and diggnums holds the count. diggSuccess and
 * cancelDiggSuccess update both as a pair, and makeComment counts comments in the same way on
 * commentnums.
 */
package com.android.redwine.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * MultiItemEntity lets a multi-type list adapter ask getItemType for each row's view type.
 */
public class WeiBoInfoBean implements MultiItemEntity, Serializable {
    /**
     * View-type values for itemType; no method here checks that itemType is one of them.
     */
    public static final int myItemType1 = 1;
    public static final int myItemType2 = 2;
    public static final int myItemType3 = 3;
    public static final int myItemType4 = 4;
    public static final int myItemType5 = 5;
    public static final int myItemType6 = 6;
    public static final int myItemType7 = 7;
    public static final int myItemType8 = 8;
    public int itemType;
    /**
     * Public and fixed, so serialized posts keep loading after fields change; altering it breaks
     * reading older copies.
     */
    public static final long serialVersionUID = 8913202813664904139L;
    public String weibo_id;
    public String uid;
    public String nickname;
    public String follow_id;
    public String image;
    public String remark;//内容标题
    public String detail;//详情
    public String content;
    public String is_best;
    public String ispromote;
    public String istop;//是否置顶
    public String type_data;
    public int weibonums;//总微博数量
    public int diggnums;//赞的总数
    public String iscomment;
    public int isend;//是否结束
    public String from;
    public String isdel;//是否删除
    public String ctime;//发布时间
    public int scanusertotal;//访问量
    public Ulevel ulevel;
    public String doing;
    public String posxy;
    public String address;
    public String distance;//距离
    public int fwidth;
    public int fheight;
    public int image1width;
    public int image1height;

    public int image2width;
    public int image2height;
    public int image3width;
    public int image3height;

    public String wid;
    public String wename;
    public String md5wid;

    public String cateid;//图谱id
    public String catename;//图谱名字
    public String shortdesc;//简介
    public String addtime;//添加时间
    public String title;//标题
    public Voteinfo voteinfo;

    public AudioBean audio;
    public int qualitype;
    public int qualitype_tutou;
    public List<ScanUserBean> digglist;//赞的用户列表

    public ArrayList<Hotcomment> commentlist;
    public ArrayList<Hotcomment> hotcomment;//热门评论


    public int godnums;
    public int myvote;
    public int louzhu_coms;
    //评论总数
    public int commentnums = 0;
    //图片数组
    public ArrayList<String> images;
    public Ulevel newlevel;
    public String listimg;
    public String topicids;
    /**
     * 专题 话题id
     */
    public String id;
    public String avatar_image;
    public ArrayList<ScanUserBean> scanuser;

    public int isattention;//是否已关注


    public int imgweibos;
    public int isgod;//是否可以获赞


    public int diggusers;
    public int viewnums;//查看数量
    public int istopic;//是否专题

    public ArrayList<WineInfoBean> wineinfo;
    public int watermark;
    public String wither;
    /**
     * 是否已点赞
     */
    public String isdigg;
    public int type;
    /** Times the post was shared; "100" in isself marks a post whose author was just unfollowed. */
    public int forwardnum;
    public String isself;
    public int etime;
    public int ishot;

    /**
     * Sets the string flag first and then lowers the count by one; with diggnums 5, it leaves
     * isdigg "0" and diggnums 4.
     */
    public void cancelDiggSuccess() {
        this.isdigg = "0";
        cutDiggNums();
    }

    public void cutDiggNums() {
        // Lowers the count by one whatever isdigg holds; calling it directly leaves the flag
        // unchanged.
        diggnums--;
    }

    /**
     * Mirror of cancelDiggSuccess: with diggnums 4, it leaves isdigg "1" and diggnums 5.
     */
    public void diggSuccess() {
        this.isdigg = "1";
        addDiggNums();
    }

    public void addDiggNums() {
        diggnums++;
    }

    /**
     * Null-safe and exact: only "1" counts as liked, so null, "0" or "true" all give false.
     */
    public boolean isDigg() {
        return isdigg != null && isdigg.equals("1");
    }

    /**
     * Returns the stored itemType as is; it stays 0 unless set, which matches none of the
     * myItemType constants.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getUid() {
        return uid;
    }

    /** The author to follow or unfollow. */
    public String getdiv_uid() {
        return uid;
    }

    /** Counts a comment just posted. */
    public void makeComment() {
        commentnums++;
    }

    public String getWeibo_id() {
        return weibo_id;
    }

    public int getFwidth() {
        return fwidth;
    }

    public int getFheight() {
        return fheight;
    }
}
