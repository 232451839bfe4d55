/*
 * Home-screen entry with id, image, title and an int type read through getType_id.
 */
package com.android.redwine.beans;

public class HomeAdveriseInfoBean
{
    public String id, img, title;

    public int type_id;

    public int getType_id()
    {
        return type_id;
    }
}
