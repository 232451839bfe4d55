/*
 * Holds one top or banner entry; banner and item are lists of this same type, so an entry nests
 * child entries of the same shape.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class BdTopBean implements Serializable {

    public String message;
    public List<BdTopBean> banner;
    public int id;
    public List<BdTopBean> item;

    public String wid;
    public String title;
    public int type_id;
    public String tm_images;

    public String url; // link
    public String img;

    public String image;

}
