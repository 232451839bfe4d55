/*
 * A dialog whose only content is a ListView. The caller constructs it and then calls setData with
 * the members to fill the rows.
 */
package com.android.redwine.activitys.newshangou;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Lists the members of a group buy of the goods: name and joining time each. */
public class BillPersonDialog extends Dialog {
	private final ListView lv;

	public BillPersonDialog(Context context) {
		super(context);
		setTitle("拼单成员");
		setContentView(lv = new ListView(context));
	}

	public void setData(List<BillMemBersBean> bills) {
		// Each row is the nickname, four spaces and addtime. A null addtime leaves the name alone,
		// and an empty list gives an empty dialog.
		List<String> rows = new ArrayList<String>();
		for (BillMemBersBean bill : bills)
			rows.add(bill.nickname + "    " + (bill.addtime == null ? "" : bill.addtime));
		lv.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, rows));
	}
}
