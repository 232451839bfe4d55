/*
 * Holds one comment's content, two uid and nickname pairs (plain and re-prefixed), an avatar and
 * exps; Serializable with serialVersionUID 1.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class AtCommentVo implements Serializable{
	
	public static final long serialVersionUID = 1L;
	public String comment_id;
	public String avatar_image;
	public String content;
	public String exps;
	public String renickname;
	public String nickname;
	public String reuid;
	public String uid;

}
