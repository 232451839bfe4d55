/*
 * Holds sign-in streak data: the count, the god_ and best_ rabbit and count pairs, today's hassign
 * flag and an attached Award.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ContinuSignBean implements Serializable {
    public int nums; // 签到次数
    public int god_rabbit;
    public int god_nums;
    public int best_rabbit;
    public int best_nums;
    public int hassign; // 今天是否签到

    public Award award;

}
