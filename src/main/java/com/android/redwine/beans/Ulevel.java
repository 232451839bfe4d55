/*
 * Holds one user level and its thresholds as plain int and String fields.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Ulevel implements Serializable {
    public int level;
    public String levelname;
    public int exps;
    public int expstandard;
    public int levestandard;
    public int caizi;
    public int rabbit;
    public String discount;
    public int vouchers;
    public int istop;
}
