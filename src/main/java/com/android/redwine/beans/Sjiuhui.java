/*
 * Holds one list entry as public fields. smoney is a double and SourceInfo an int, while most ids
 * are Strings.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Sjiuhui implements Serializable{
	public String id;
	
    public String title;
    
    public int cate_id;
   
    public String cate_name;
   
    public String type_id;
    
    public String message;
    
    public String position;
    
    public String stime;
    
    public int addnum;
    
    public String wid;
    
    public String City;
    
    public String url;
    
    public String tm_images;

	public double smoney;

	public int SourceInfo;
}
