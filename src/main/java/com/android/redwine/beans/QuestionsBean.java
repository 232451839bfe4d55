/*
 * Serializable exam question whose identity is its id. equals and hashCode both look only at id,
 * so two beans with the same id count as one in sets and maps.
 */
package com.android.redwine.beans;

import java.io.Serializable;
import java.util.List;

public class QuestionsBean implements Serializable {
	// "questiontype": 1(单选) 2(多选) 3(判断)

	@Override
	public boolean equals(Object paramObject) {
		if (paramObject instanceof QuestionsBean) {
			return ((QuestionsBean) paramObject).id.equals(id);
		}
		return false;
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0, which keeps hashing in line with the id-only equality.
		return id == null ? 0 : id.hashCode();
	}

	public String question;

	public String questionanswer;
	public String questiondescribe;
	public int errornums;
	public String itemid;
	public String addtime;
	public int iscollect;
	public String id;
	public String userquestion;
	public String questionext;
	public List<String> questionselect;
	public int status;
	public int rightnums;
	public int questiontype;
	public int level;
	public int mrightnums;
	public int merrornums;
}
