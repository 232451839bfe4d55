/*
 * Holds one task with its progress counts, a score and an Award. Unlike SignBean, destnums here is
 * an int.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class TaskBean implements Serializable {

    public String id;
    public String title;
    public String stime;
    public String etime;
    public int destnums;
    public int nownums;
    public int status;
    public int type;
    public String getdate;
    public String logid;
    public int nums;
    public String reason;
    public String addtime;
    public int score;
    public Award award;

}
