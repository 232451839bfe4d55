/*
 * Holds two question lists, type_1 and type_2, of TimuBean.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class SpecialTestBean implements Serializable {

    public List<TimuBean> type_1;
    public List<TimuBean> type_2;
}
