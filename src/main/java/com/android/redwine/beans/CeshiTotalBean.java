/*
 * Holds a user's running totals for one exam: question counts, current score, rank, rates and the
 * related mn_exam. Each int count reads 0 until it is set.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CeshiTotalBean implements Serializable {

    public String cdtime; // 创建时间
    public String md_examid; // 考试ID
    public String cd_examid; // 考试ID

    public String uid;
    public String avatar_image;
    public String levelname;
    public int level;
    public int itemnums;//当前考试总共答了的题目数
    public int credit;
    public int grade_point;//当前分数
    public int lefttime;

    public int totalnums; // 总共多少题
    public int donenums;// 已经答了多少题
    public int reaptnums; // 已经重复多少题

    public int rank; // 当前排名
    public int rankscore; // 分数
    public int maxrate;
    public int zhrate;

    public MoniBean mn_exam;


}
