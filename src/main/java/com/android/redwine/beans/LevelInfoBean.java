/*
 * Serializable classification level with scid, a level name, id and type, all as Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class LevelInfoBean implements Serializable {
	/** The classification's id. */
	public String scid;
    private static final long serialVersionUID = 1L;
    /**
     * 等级名称
     */
    public String scname;
    /**
     * 等级id
     */
    public String id;
    /**
     * 等级类型
     */
    public String sename;
}
