/*
 * Shows grape varieties grouped by first letter in an expandable list, with a letter index strip
 * beside it for jumping to a group. When the starting intent carries grouped "data", the list is
 * built at once; otherwise the raw list is loaded on a background task from the network or the
 * local copy, and message 1 on the handler groups it and collects the letters before setInitOther
 * builds the views. The field from records which path ran (0 for intent data, 1 for loaded data)
 * and is passed to the adapter and to the search screen. LetterList, data and pzlist are shared
 * between the loaders, the handler and setInitOther.
 */
package com.android.redwine.activitys.grapetoolkit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.widget.ExpandableListView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.adapter.GrapePinyinAdapter;
import com.android.redwine.beans.GrapePZbean;
import com.android.redwine.ui.GrapeAssortView;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DUtils;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.GrapeUtils;
import com.android.redwine.utils.JSONSaver;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/** 葡萄品种首字母搜索 */
public class GrapePZLetterSearchActivity extends BaseActivity{
	
	@FindId(R.id.main_toolbar)
	private Toolbar mToolbar;	
	/**
	 * Letter to jump to once the list is built, read from the "Letter" intent extra.
	 */
	private String Letter;	
	@FindId(R.id.assort)
	GrapeAssortView assort;
	@FindId(R.id.elist)
	ExpandableListView elist;
	ArrayList<String> LetterList = new ArrayList<String>();
	ArrayList<Map<String, ArrayList<GrapePZbean>>> data = new ArrayList<Map<String, ArrayList<GrapePZbean>>>();
	GrapePinyinAdapter adapter;
	int from = 0;
	List<GrapePZbean> pzlist = new ArrayList<GrapePZbean>();
	
	/**
	 * The handler is created while the activity is constructed, so handleMessage runs on that
	 * thread's looper, where the views may be touched. Only what 1 is handled; the -1 the loaders
	 * send falls through the switch with no effect.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Grouping always uses mode 1 here, whatever type is. A letter is added only when
				// its list is non-empty and not yet present, so LetterList follows the order of
				// the maps in data, and each key appears once.
				data = GrapeUtils.dealZimuGrape(1, pzlist);
				// collect the letters that have at least one grape variety
				for (Map<String, ArrayList<GrapePZbean>> map : data) {
					for (Entry<String, ArrayList<GrapePZbean>> en : map.entrySet()) {
						if (!G.isListNullOrEmpty(en.getValue())) {
							if(!LetterList.contains(en.getKey())){
								LetterList.add(en.getKey());
							}
						}
					}
				}
				setInitOther();
				break;
			}
		}
	};

	int type;

	/**
	 * Loads the full list with an empty keyword. The fetch time is saved only when the list is
	 * non-empty. Message 1 is sent even for an empty list; on an exception the local data is
	 * loaded instead.
	 */
	private void getData() {
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Careas", "getGrapeList");
					args.put("keyword", "");
					// pzlist is replaced from the worker thread and read later by the handler
					// after message 1.
					pzlist = MJsonUtils.getCommonList(GrapePZbean.class, NetAide.getJSONByParaWLocal(args));
					if (!G.isListNullOrEmpty(pzlist)) {
						JSONSaver.saveGetGrapePZtime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
					}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
					// The local load runs as its own task, so this thread goes on to send -1
					// before the local list arrives.
					getLocalData();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	
	/**
	 * Returns the position of Letter in LetterList, or 0 when Letter is empty or absent. With
	 * LetterList [A, B, C], "B" gives 1 and "Z" gives 0. It never returns -1, so a missing letter
	 * selects the first group.
	 */
	final int getIndex(String Letter){
		int index = 0;
		for (String key : LetterList) {
			if (!G.isEmpty(Letter)) {				
				if (Letter.equals(key)) {
					index = LetterList.indexOf(key);
				}
			}
		}
		return index;
	}
	
	/**
	 * Reads the same request from the local store only and does not save a fetch time. On an
	 * exception message 1 is not sent, so the list is never built.
	 */
	private void getLocalData() {		
		TDUtils.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("Careas", "getGrapeList");
					args.put("keyword", "");
					pzlist = MJsonUtils.getCommonList(GrapePZbean.class, NetAide.getJsonLocal(args));
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(-1);
			}
		});
	}

	private void initViews(){
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
		// The intent extras are read before the branch below, which decides between showing them
		// and loading.
		LetterList = (ArrayList<String>) getIntent().getSerializableExtra("list");
		type = getIntent().getIntExtra("type", 0);
		Letter = getIntent().getStringExtra("Letter");
		data = (ArrayList<Map<String, ArrayList<GrapePZbean>>>) getIntent().getSerializableExtra("data");
		if (type == 1) {
			mToolbar.setTitle("中文名首字母");
		}else if (type == 0) {
			mToolbar.setTitle("英文名首字母");
		}
		if (!G.isListNullOrEmpty(data)) {
			from = 0;
			setInitOther();
		}else {
			from = 1;
			String refreshTime = JSONSaver.getRefreshTime();
			// Fetches from the network when no refresh time is saved or DUtils.refreahGrapeDate
			// reports the saved time as due; otherwise the local copy is used.
			if (G.isEmpty(refreshTime) || (!G.isEmpty(refreshTime) && DUtils.refreahGrapeDate(DUtils.StrToDate(refreshTime))) ) {
				G.look("获取网络数据");
				getData();
			}else {
				G.look("获取本地数据");
				getLocalData();
			}
			
		}
	}
	
	/**
	 * Must run on the main thread after LetterList and data are set. Groups are indexed in
	 * LetterList order, which is why getIndex results can be passed to setSelectedGroup.
	 */
	final void setInitOther(){
		assort.setAssort(LetterList);
		adapter = new GrapePinyinAdapter(LetterList, data, context, type, from);
		elist.setAdapter(adapter);
		// Posted so the height is read after layout; before the view is measured getHeight returns
		// 0.
		assort.post(new Runnable() {			
			@Override
			public void run() {
				assort.setHeight(assort.getHeight());
			}
		});	
		
		
		
		// Expands every group so all varieties show without tapping a header.
		for (int i = 0; i < LetterList.size(); i++) {
			elist.expandGroup(i);
		}

		assort.setOnTouchAssortListener(new GrapeAssortView.OnTouchAssortListener() {			
			@Override
			public void onTouchAssortUP() {
			}			
			@Override
			public void onTouchAssortListener(String assortKey) {
				if(adapter==null)
					return;
				int position = getIndex(assortKey);
				if(position!=-1){
					elist.setSelectedGroup(position);
				}
			}
		});	
		
		// Jumps to the letter the caller asked for; with no letter the list stays at the top.
		if (!G.isEmpty(Letter)) {
			int position = getIndex(Letter);
			if(position!=-1){
				elist.setSelectedGroup(position);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with the
		// content view already in place.
		setContentView(R.layout.activity_grape_pz_letter);
		super.onCreate(savedInstanceState);
		initViews();
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem search = menu.add("搜索");
        search.setIcon(R.drawable.ic_search_white_24dp);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem arg0) {
				Intent it = new Intent(context, SearchGrapePZActivity.class);
				// Passes the grouped data as currently held, which is the loaded data when from is
				// 1.
				it.putExtra("data", data);
				it.putExtra("type", type);
				it.putExtra("from", from);
				startActivity(it);
				return true;
			}
		});
		return true;
	}
}
