/*
 * Holds one catalog entry tied to an exam id, a kaoshiid and a book id, with score as an int and
 * nums, status and sort kept as text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class CatalogBean implements Serializable {
    public String id;
    public String examid;
    public String kaoshiid;
    public int score;

    public String nums;
    public String bookid;
    public String status;

    public String sort;
    public String content; // 描述
    public String addtime;
    public String title;

}
