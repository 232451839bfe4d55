/*
 * Holds one entry's names, acronym and message, along with lists of history items, wineries and
 * chateaux.
 */
package com.android.redwine.beans;

import java.util.ArrayList;

public class Winery2LevelDetailsBean {

    public String scname;
    public ArrayList<HistoryInfoBean> history;
    public String sename;
    public String acronym;
    public ArrayList<WineryInfoBean> winerys;
    public String message;
    public String id;
    public ArrayList<ChateauInfoBean> chateau;
}
