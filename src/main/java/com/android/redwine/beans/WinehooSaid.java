/*
 * Holds one short post with its ids and its author's nickname and avatar.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class WinehooSaid implements Serializable {
    public String id;
    public String vineuid;
    public String goodsid;
    public String content;
    public String nickname;
    public String avatar_image;

}
