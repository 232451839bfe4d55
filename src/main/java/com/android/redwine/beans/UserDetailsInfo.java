/*
 * Holds a user's profile as public fields, read and written directly except for two accessor pairs
 * and a nested type. getDfalg normalises its field on read, so code that reads dfalg through the
 * getter never sees null or "0". The nested CounryPercent parses its percent text into a float and
 * falls back to 0 when parsing fails. Many counts are Strings while others are ints, so callers
 * must know each field's type before comparing values.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 个人信息对象
 *
 */
public class UserDetailsInfo implements Serializable {

    /**
     * With an explicit serialVersionUID, adding or removing fields does not by itself make earlier
     * serialized instances fail with InvalidClassException.
     */
    public static final long serialVersionUID = 2838987502085145733L;

    public String uid;

    public String loginname;

    public String voucher;

    public String nickname;

    public String sex;

    public String birthday;

    public String province;

    public String city;

    public String signs;

    public String avatar_image;

    public String lasttime;

    public String wines;
    public String identity;

    public String days;

    public String isdisabled;

    public String isdelete;

    public String backimg;

    public String notes;

    public String mobiletype;

    /**
     * One of the int counts; collectnum, topic_num and similar counts below are Strings and need
     * parsing.
     */
    public int partycardnums;

    public String collectnum;

    public String ctime;
    
    public int exps; //积分
    
    public String mynotes;

    public int order_received;
    
    public String servicetel;


    public String realname;
    public String verifiedname;//真实姓名
    public int publisher;//是否为发布官 0、否 1、是
    
    public String recommend;

    public String promotenums;

    public String gid;
    
    
    //我发布的提问数
    public String topic_num;

    //我关注的对象数
    public String attentionum;

    //我的粉丝数
    public String fansnum;

    //有待回答 0、否 1、是
    public String is_answer;

    public String is_answer_true;

    //答题分数
    public String answer_score;

    //匹配度
    public String distance;

    /**
     * 企业认证(已通过后，这个用户的认证姓名显示企业认证名称，未通过显示个人认证
    0、未认证 1、通过 2、未通过
     */
    public String verfiedname;

    /**
     * 手机号（未绑定则否）
     */
    public String remark;

    /**
     * 我到访的国家数
     */
    public int countrynums;

    /**
     * 我收藏的美食
     */
    public int foodnums;

    /**
     * 我收藏的葡萄
     */
    public String totalgrape;

    /**
     * 我收藏的葡萄
     */
    public int grapenums;

    /**
     * 我收藏的美食
     */
    public String totalfood;

    /**
     * 我关注的习酒
     */
    public int typenums;

    /**
     * 我关注的全球葡萄酒
     */
    public String totalwtype;

    public String mydiggnums;

    public int winenums;

    /**
     * 我的每种级别徽章数量
     */
    public int totalbadge;

    /**
     * 我最新获取到的徽章id
     */
    public int mybadge;

    /**
     * 	我的详细资料(我的足迹)-到访过的国家百分比-可用于写描述
     */

    public ArrayList<CounryPercent> country;

    //默认head显示幻灯片
    public String comparison;

    //首页顶部默认head显示图片
    public String famous;

    public String qrcode ;

    public String is_authority;
    public String is_rank;
    public String email;
    public String winemsg;
    //国家
    public String totalcountry;

    //优惠券数
    public int couponnums ;

    //点赞未读数
    public String undiggnum;

    //提醒未读数
    public String unatnum;

    //评论未读数
    public String uncomnum;

    //未读系统消息
    public String unsysmsg;

    /**
     * Counts kept as text, like bottlenum2 and bottlenum3.
     */
    public String bottlenum1;//  波尔多红的数量
    public String bottlenum2;//  波尔多白的数量
    public String bottlenum3;//  波尔多桃红的数量

    /**
     * Each push or sound switch is kept as a String; this class gives them no default value.
     */
    public String pushatbtn;
    public String pushconbtn;
    public String pushdiggbtn;
    public String pushfansbtn;
    public String pushmsgbtn;
    public String pushpribtn;
    public String soundbtn;


    public String easemob;//环信密码
    public String is_illegal;
    public String start_illegal;
    public String end_illegal;
    public String errornums;


    /**
     * Reading this field directly skips the normalisation in getDfalg.
     */
    public String dfalg;

    public String runs_time ;

    /**
     * 设置支付密码标志 1 0
     */
    public int is_setting_pwd;
    /**
     * 当前等级级别
     */
    public Ulevel newlevel;

    /**
     * 处理准备就绪红包
     */
    public String awardnums;

    /**
     * 首次签到奖励红包信息
     */
    public String signaward = "";

    /**
     * 是否签到 0 未签到 1已签
     */
    public int hassign;

    public String message;

    /**
     * 签到任务图标角标显示数字 即待完成的签到、正在进行中任务 加起来的数量
     */
    public String draw;

    /**
     * 默认是未整点领取 夜town转盘领取狀態(值为0代表可以领取)
     */
    public String draw_time;
    /**
     * 邀请码
     */
    public String invitecode;
    /**
     * 我发布的建议数量
     */
    public String advicesnum;
    /**
     * 我的评分
     */
    public String score;

    public String vineuid;

    public String sinaauthcode;
    public String qqauthcode;
    public String hasattend;//報名
    public String weixincode;

    public String hasbuy;//是否购买

    public String specialt_num;//-特长测试

    public String winescore;//交易评分(酒业平台)


    /**
     * Int count that starts at 0 when it is not set.
     */
    public int rabbit;//兔子数

    /**
     * Maps null and "0" to "1" and returns any other value unchanged. For example "0" gives "1"
     * and "2" gives "2".
     */
    public String getDfalg() {
        if (dfalg == null || dfalg.equals("0")) {
            return "1";
        } else {
            return dfalg;
        }
    }

    /**
     * Stores the value raw, so the field can hold "0" even though getDfalg never returns it.
     */
    public void setDfalg(String dfalg) {
        this.dfalg = dfalg;
    }


    /**
     * Plain accessor pair over a field that is also public, so both ways of access see the same
     * value.
     */
    public void setHasattend(String hasattend) {
        this.hasattend = hasattend;
    }

    public String getHasattend() {
        return hasattend;
    }


    /**
     * 	我的详细资料(我的足迹)-到访过的国家百分比
     */
    public static class CounryPercent implements Serializable{

        /**
         * Fixed version id for the nested type, kept apart from the outer class's id.
         */
        public static final long serialVersionUID = -2648987200243883484L;

        public String carea_name;

        public String carea_ename;

        public String cid;

        public String percent;
        public String nums;

        /**
         * Parses percent, so "12.5" gives 12.5f. A null value or text such as "abc" throws inside
         * the try; the stack trace is printed and the method returns 0.
         */
        public float getPercent() {
            try {
                return Float.parseFloat(percent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

    }

}
