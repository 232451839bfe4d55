/*
 * Holds one sign-up form entry: a title, a name, a type code, a list of strings and an answer
 * string.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class WinePartySignInfoBean implements Serializable {

    private static final long serialVersionUID = 1033115348473529204L;

    public ArrayList<String> sub;
    public String title;
    public int type;
    public String name;
    public String ans;
}
