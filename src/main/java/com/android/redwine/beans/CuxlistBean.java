/*
 * Holds one list entry with an int id, a title, a goods id and a message.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CuxlistBean implements Serializable {
    public int id;
    public String title;

    public String goodsid;
    public String message;
}
