/*
 * Holds one sign-in task with its progress (nownums toward destnums) and an Award. destnums is a
 * String here but an int in TaskBean.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class SignBean implements Serializable {

    public String id;
    public String title;
    public String stime;
    public String etime;
    public String destnums;
    public int nownums;
    public int status;
    public int type;
    public String getdate;
    public String logid;
    public Award award;
}
