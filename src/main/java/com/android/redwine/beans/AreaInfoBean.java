package com.android.redwine.beans;

import com.android.redwine.utils.G;

import java.io.Serializable;

public class AreaInfoBean implements Serializable {
	/** The area's own id (cid names the parent level in some answers). */
	public String carea_id;

	private static final long serialVersionUID = 1L;

	public String catype;
	public String message;
	public String map;
	public String cid;
	public String carea_ename;
	public String carea_name;
	
	/**
	 * A map holding the literal text "null" is treated like one G.isEmpty rejects, so such an area
	 * cannot expand.
	 */
	public boolean canExpand(){
		return !G.isEmpty(map) && !map.equals("null");
	}
	

    public String getCarea_name() {
        return carea_name;
    }
}
