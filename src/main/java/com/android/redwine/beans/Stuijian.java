/*
 * Holds one recommended entry. source decides how it is shown, according to the existing comment
 * on that field.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class Stuijian implements Serializable{
	public String id;
	
    public String title;
    
    public String cate_id;
   
    public String cate_name;
   
    public int type_id;
    /**  ?显示文章 ，link: 链接*/ 
    public String source;

    
    public String message;
    
    public String position;
    
    public String wid;
    
    public String url;
    
    public String tm_images;
}
