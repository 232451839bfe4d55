/*
 * Holds one entry with its id, title, sort, status, vid and link, all as text.
 */
package com.android.redwine.beans;

public class ExhibitionActInfoBean {
    public String id;
    public String title;
    public String sort;

    public String status;
    public String vid;
    public String linkurl;
}
