/*
 * Lists the user's exam records, showing each title, wrong and right counts and a result message.
 * Views are recycled through a ViewHolder whose fields are filled by AutoFindId from their FindId
 * annotations. Tapping a row opens one of two result screens chosen by the record type.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.xuetang.TestResultActivity;
import com.android.redwine.activitys.xuetang.ZhangjieScoreActivity;
import com.android.redwine.beans.ExamHistory;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;

import java.util.List;

public class ExamHistoryAdapter extends BaseAdapter {
	Context context;

	private List<ExamHistory> list;

	public ExamHistoryAdapter(Context context,List<ExamHistory> list) {
		super();
		this.context = context;
		this.list = list;

	}

	/**
	 * Appends to the list the adapter already holds and redraws, for paging in further records.
	 */
	public void add(List<ExamHistory> list2) {
		list.addAll(list2);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		final ExamHistory mcb = list.get(position);
		// A new row view is inflated only when none is recycled; the holder stored as its tag
		// saves later lookups.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_exam,
					null);
			view.setTag(new ViewHolder(view));
		}

		ViewHolder test = (ViewHolder) view.getTag();
		test.tv_name.setText(mcb.title);
		// The counts are turned into strings so setText treats them as text, not as resource ids.
		test.tv_cuo.setText(mcb.errornums+"");
		test.tv_dui.setText(mcb.rightnums+"");
		test.tv_detail.setText(mcb.result_msg);
		
		// The listener is set again on every bind so a recycled row opens the record it now shows.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it;
				// Type 1 opens the chapter score screen; any other type opens the test result
				// screen, both receiving the record id.
				if(mcb.type == 1){
					it = new Intent(context,ZhangjieScoreActivity.class);
				}else{
					it = new Intent(context,TestResultActivity.class);					
				}
				it.putExtra("id", mcb.id);
				context.startActivity(it);
			}
		});

		return view;

	}

	public static final class ViewHolder {
		@FindId(R.id.tv_name)
		TextView tv_name;

		@FindId(R.id.tv_cuo)
		TextView tv_cuo;

		@FindId(R.id.tv_dui)
		TextView tv_dui;

		@FindId(R.id.tv_detail)
		TextView tv_detail;


		public ViewHolder(View view) {
			AutoFindId.findIdByView(this, view);
		}
		
	}

}
