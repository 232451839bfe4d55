/*
 * Holds one channel's name and id; use starts false until set.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    public String name;
    public boolean use = false;
    public int id;

}
