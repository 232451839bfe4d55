/*
 * Lists one winery's wines by type, with a horizontal strip of type tabs above the wines of the
 * selected type. initViews sets up the toolbar and calls getGrapeType, which fetches the types for
 * the "chaid" extra through TDUtils.execute and sends message 1. The handler then builds one tab
 * per type, highlights the first and loads its wines with getGrapeList. Tapping a tab clears the
 * list, requests that type's wines and moves the highlight. Each wine reply returns as message 2
 * tagged with a request number, and only the latest reply is drawn by setUpLl.
 */
package com.android.redwine.activitys.twoldetails;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.GrapeClass;
import com.android.redwine.beans.WineryHalfWineInnerInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;

import java.util.ArrayList;
import java.util.List;

public class WineWineryGrapeDetailsActivity extends BaseActivity {
    @FindId(R.id.tool_bar)
    private Toolbar tool_bar;
    @FindId(R.id.typeScroll)
    HorizontalScrollView hs;

    List<GrapeClass> typeList = new ArrayList<GrapeClass>();
    List<WineryHalfWineInnerInfoBean> wineryGrapeList = new ArrayList<WineryHalfWineInnerInfoBean>();

    /**
     * Stays 1 until a tab is tapped, so the automatic load of the first type opens no extra
     * dialog. The click handler sets it only after calling getGrapeList, so the dialog appears
     * from the second tap on.
     */
    int times = 1;
    /** Number of the latest wine list request; only its response is shown. */
    int requestSeq = 0;
    @FindId(R.id.ll_pt)
    LinearLayout ll_pt;

    final void getGrapeList(final String chaid, final String typeId) {
	// Taken before the network check, so every call advances the number even when nothing is sent.
	final int seq = ++requestSeq;
	if (NetAide.isNetworkAvailable(context)) {
	    if (times != 1) {
		G.showPd(context);
	    }
	    TDUtils.execute(new Runnable() {

		@Override
		public void run() {
		    try {
			HttpArgs args = new HttpArgs("Careas",
				"getWineryWine");
			args.put("chaid", getIntent().getStringExtra("chaid"));
			args.put("colormid", typeId);
			args.put("pagenum", "1");
			// Page 1 with Integer.MAX_VALUE as the page size asks for every wine of the type in
			// one response.
			args.put("pagesize", "2147483647");
			List<WineryHalfWineInnerInfoBean> list = MJsonUtils.getCommonList(
				WineryHalfWineInnerInfoBean.class,
				NetAide.getJSONByPara(args));
			// arg1 carries seq so that the handler can tell this reply from a newer one.
			handler.obtainMessage(2, seq, 0, list).sendToTarget();
		    } catch (Exception e) {
			// On failure an empty list is posted, so the current request still clears the rows
			// instead of leaving older ones.
			handler.obtainMessage(2, seq, 0,
				new ArrayList<WineryHalfWineInnerInfoBean>()).sendToTarget();
			e.printStackTrace();
		    }
		    G.dismissProgressDialogInThread();
		}
	    });
	}
    }

    /**
     * Bound to the looper of the thread that constructs the activity; message 1 builds the type
     * tabs and message 2 shows a wine list.
     */
    Handler handler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 1:
		if (!G.isListNullOrEmpty(typeList)) {
		    final LinearLayout layout = new LinearLayout(context);
		    LayoutParams params = new LayoutParams(
			    LayoutParams.MATCH_PARENT,
			    LayoutParams.WRAP_CONTENT);
		    layout.setOrientation(LinearLayout.HORIZONTAL);
		    layout.setLayoutParams(params);
		    // Tabs enter viewList in typeList order, so a tab's position in viewList equals
		    // typeList.indexOf of its type, which setClickInfo relies on.
		    for (final GrapeClass gc : typeList) {
			View view = LayoutInflater.from(context).inflate(
				R.layout.item_new_winery_grape_top, null);
			final ViewType type = new ViewType(view);
			viewList.add(type);
			// A count of 0 leaves the number out, e.g. "Red(12)" versus "Red".
			if (gc.winenums != 0) {
			    type.tv_first.setText(gc.cate_name + "(" + gc.winenums + ")");
			} else {
			    type.tv_first.setText(gc.cate_name);
			}
			view.setOnClickListener(new View.OnClickListener() {

			    @Override
			    public void onClick(View v) {
				ll_pt.removeAllViews();
				getGrapeList(getIntent().getStringExtra("chaid"), gc.asid);
				setClickInfo(typeList.indexOf(gc));
				times = 2;
			    }
			});
			layout.addView(view);
			// Only the first type is highlighted and loaded when the tabs are built.
			if (typeList.indexOf(gc) == 0) {
			    type.view_first.setVisibility(View.VISIBLE);
			    type.tv_first.setTextColor(getResources().getColor(
				    R.color.red));
			    getGrapeList(getIntent().getStringExtra("chaid"), gc.asid);
			} else {
			    type.view_first.setVisibility(View.GONE);
			    type.tv_first.setTextColor(getResources().getColor(
				    R.color.btn_black3));
			}
		    }
		    hs.addView(layout);
		}
		break;
	    case 2:
		// Drops stale replies: after taps that issued requests 2 and then 3, a late reply tagged 2
		// does not match requestSeq 3 and is ignored.
		if (msg.arg1 == requestSeq) {
		    wineryGrapeList = (List<WineryHalfWineInnerInfoBean>) msg.obj;
		    setUpLl(wineryGrapeList);
		}
		break;
	    default:
		break;
	    }
	}

    };
    /**
     * Tab holders in the same order as typeList, used by setClickInfo to move the highlight.
     */
    List<ViewType> viewList = new ArrayList<ViewType>();

    private void getGrapeType() {
	if (NetAide.isNetworkAvailable(context)) {
	    G.showPd(context);
	    TDUtils.execute(new Runnable() {

		@Override
		public void run() {
		    try {
			HttpArgs args = new HttpArgs("Careas",
				"getWineType");
			args.put("chaid", getIntent().getStringExtra("chaid"));
			// typeList is replaced on the worker before message 1 is sent, and the handler then
			// reads it.
			typeList = MJsonUtils.getCommonList(GrapeClass.class,
				NetAide.getJSONByPara(args));
			handler.sendEmptyMessage(1);
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		    G.dismissProgressDialogInThread();
		}
	    });
	}
    }

    private void initViews() {
	AutoFindId.findId(context);
	setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
	getGrapeType();
    }

    /**
     * Gives the tab at index the red text and visible indicator, and greys every other tab.
     */
    final void setClickInfo(int index) {
	if (!G.isListNullOrEmpty(viewList)) {
	    for (int i = 0; i < viewList.size(); i++) {
		final ViewType type = viewList.get(i);
		if (i == index) {
		    type.view_first.setVisibility(View.VISIBLE);
		    type.tv_first.setTextColor(getResources()
			    .getColor(R.color.red));

		} else {
		    type.view_first.setVisibility(View.GONE);
		    type.tv_first.setTextColor(getResources().getColor(
			    R.color.btn_black3));
		}
	    }
	}
    }

    final void setUpLl(List<WineryHalfWineInnerInfoBean> list) {
	// Cleared on each call so that only this list's rows remain; a null or empty list leaves it
	// blank.
	ll_pt.removeAllViews();
	if (!G.isListNullOrEmpty(list)) {
	    for (final WineryHalfWineInnerInfoBean bean : list) {
		View view = LayoutInflater.from(context).inflate(
			R.layout.item_new_winery_grape_user_this, null);
		final ViewHolder holder = new ViewHolder(view);
		NetAide.setAsyncImage(holder.iv, bean.moddle_image);
		holder.tv_zyename.setText(bean.wename);
		// isHave is true only when winename is non-empty and not the text "null"; when it is false
		// the score is hidden as well.
		boolean isHave = false;
		if (!G.isEmpty(bean.winename)
			&& !"null".equals(bean.winename)) {
		    holder.tv_name.setText(bean.winename);
		    isHave = true;
		}
		if (bean.score.equals("0") || bean.score.equals("null")
			|| !isHave) {
		    holder.tv_score.setVisibility(View.GONE);
		} else {
		    holder.tv_score.setText(bean.score + "'");
		}
		// The price is hidden when it is empty, the text "null", or a single value equal to 0 such
		// as "0.00"; a range like "100-200" contains '-' and skips the numeric check.
		if (G.isEmpty(bean.strprice)
			|| "null".equals(bean.strprice)
			|| (bean.strprice.indexOf("-") == -1 && Float
				.valueOf(bean.strprice) == 0)) {
		    holder.tv_price.setVisibility(View.GONE);
		} else {
		    holder.tv_price.setText(bean.strprice);
		    holder.tv_price.setVisibility(View.VISIBLE);
		}
		if (!G.isEmpty(bean.priceyear)) {
		    holder.tv_year.setText("("+bean.priceyear+")");
		}
		ll_pt.addView(view);
		// A 1dp divider in the fengexian color follows every row, including the last.
		View line = new View(context);
		line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1)));
		line.setBackgroundColor(getResources().getColor(R.color.fengexian));
		ll_pt.addView(line);
		view.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
			// Opens the wine details with md5wid passed as "pid" and canTaste set to false.
			context.startActivity(new Intent(context,
				WineDetailsActivity.class)
			.putExtra("pid", bean.md5wid)
			.putExtra("wname", bean.winename)
			.putExtra("wename", bean.wename)
			.putExtra("canTaste", false));
		    }
		});
	    }
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_winery_grape_info_details_layout);
	initViews();
    }

    static final class ViewHolder {
	@FindId(R.id.gy_iv_03)
	ImageView iv;
	@FindId(R.id.tv_wineName)
	TextView tv_name;
	@FindId(R.id.tv_score)
	TextView tv_score;
	@FindId(R.id.tv_whitePrice)
	TextView tv_price;
	@FindId(R.id.tv_zyename)
	TextView tv_zyename;
	@FindId(R.id.tv_year)
	TextView tv_year;

	public ViewHolder(View v) {
	    AutoFindId.findIdByView(this, v);
	}
    }

    class ViewType {
	@FindId(R.id.ll_first)
	private LinearLayout ll_first;

	@FindId(R.id.tv_first)
	TextView tv_first;
	@FindId(R.id.view_first)
	View view_first;

	public ViewType(View v) {
	    AutoFindId.findIdByView(this, v);
	}
    }
}
