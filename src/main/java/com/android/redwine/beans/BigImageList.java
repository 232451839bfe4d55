/*
 * Holds a single big-image value in BigImg and is Serializable.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class BigImageList implements Serializable {
    public String BigImg;
}
