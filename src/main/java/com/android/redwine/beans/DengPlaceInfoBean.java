/*
 * Holds one place with its area name and id, both as text.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DengPlaceInfoBean implements Serializable {
    public String area_name;
    public String id;
}
