/*
 * Holds a vote's answer list, an end time string and an end flag.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class Voteinfo implements Serializable {
    public List<Answer> answer;
    public String etime;
    /**
     * 投票是否结束
     */
    public int end;
}
