/*
 * Holds one question's id, title and count.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class TimuBean implements Serializable{

    public String id;
    public String title;
    public int nums;

}
