/*
 * Holds one record with its id, score, time, outno and reason, all as text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DuihuanBean implements Serializable {
    public String id;
    public String score;
    public String addtime;

    public String outno;
    public String reason;
}
