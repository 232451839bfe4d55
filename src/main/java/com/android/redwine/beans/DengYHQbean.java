/*
 * Holds one card with its id, code, cardname and a double worth.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class DengYHQbean implements Serializable {
    public String id;
    public String code;

    public String cardname;
    public double worth;
}
