/*
 * Serializable question record with title, answer, sub-question, name and an int choice type, all
 * public fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;

/**
 * 本地
 *
 */
public class LocalPartySignInfo implements Serializable
{
    /**
     * 问题
     */
    public String title;

    /**
     * 等级1 2 3
     */
    public String ans;

    /**
     * 子问题
     */
    public String sub;

    public String name;

    /**
     * 类型
     *
     * 单选为1 复选为3
     */
    public int type;
}
