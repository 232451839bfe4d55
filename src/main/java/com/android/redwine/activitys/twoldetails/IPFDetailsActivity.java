/*
 * Shows a wine's professional scores as rows, each with a year, a score text and a bar sized to
 * the score. onCreate sets the layout and calls initViews, which binds the annotated views, titles
 * the toolbar from the "title" extra and calls getData. getData hands the searchProfessionalScore
 * request for the "wid" extra to TDUtils.execute, stores the parsed list in proscores and sends
 * message 0. The handler then closes the progress dialog, reveals the header and calls setIPF,
 * which renders the data of the first score entry only.
 */
package com.android.redwine.activitys.twoldetails;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.IPFDataInfoBean;
import com.android.redwine.beans.ProscoreInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager;
import com.android.redwine.utils.TDUtils;

import java.util.List;

public class IPFDetailsActivity extends BaseActivity {
    /**
     * Created with no looper argument while the activity is constructed, so it is bound to that
     * thread's looper and handleMessage runs where views may be changed.
     */
    final Handler handler = new Handler() {

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	    case 0:
		G.dismissProgressDialog();
		findViewById(R.id.tv_ipf).setVisibility(View.VISIBLE);
		setIPF();
		break;
	    }
	}
    };
    @FindId(R.id.ll_ipf)
    private LinearLayout ll_ipf;

    private void getData() {
	// With no network nothing is requested and no dialog is shown, so the list stays empty.
	if (NetAide.isNetworkAvailable(context)) {
	    G.showPd(context);
	    TDUtils.execute(new Runnable() {

		@Override
		public void run() {
		    try {
			HttpArgs args = new HttpArgs("Wine",
				"searchProfessionalScore");
			args.put("wid", getEString("wid"));
			proscores = MJsonUtils.getCommonList(
				ProscoreInfoBean.class,
				NetAide.getJSONByPara(args));
			// proscores is assigned before this message is sent, so the handler reads the finished
			// list.
			handler.sendEmptyMessage(0);
		    } catch (Exception e) {
			NetExceptionManager.showException(context, e);
		    }
		}
	    });
	}
    }

    private void initViews() {
	AutoFindId.findId(context);
	Toolbar tool = (Toolbar) findViewById(R.id.tool_bar);
	tool.setTitle(getEString("title"));
	setSupportActionBar(tool);
	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back);
	getData();
    }

    final void setIPF() {
	// A null or empty result hides the header that the handler has just made visible.
	if (!G.isListNullOrEmpty(proscores)) {
	    setLLIpf(proscores.get(0).getData());
	} else {
	    findViewById(R.id.tv_ipf).setVisibility(View.GONE);
	}

    }

    private void setLLIpf(List<IPFDataInfoBean> ipfs) {
	// Cleared first so that a repeated call does not append a second set of rows.
	ll_ipf.removeAllViews();
	if (!G.isListNullOrEmpty(ipfs)) {
	    for (final IPFDataInfoBean ip : ipfs) {
		try {
		    View view = LayoutInflater.from(context).inflate(
			    R.layout.item_wineryellsection_ipf, null);
		    final IPFViewHolder holder = new IPFViewHolder(view);
		    holder.tv_year.setText(ip.year);
		    // scion is split as "score/max"; without a slash ss[1] throws, and the outer catch
		    // skips only that row.
		    final String ss[] = ip.scion.split("/");
		    // E.g. "92/100" shows 92 in bold, followed by "'/100".
		    holder.tv_percent.setText(Html.fromHtml("<B>" + ss[0]
			    + "'</B>/" + ss[1]));
		    // Posted so that the width is read after the bar has been laid out; read straight away
		    // it could still be 0.
		    holder.pb.post(new Runnable() {

			@Override
			public void run() {

			    try {
				// Scale the bar by score / maximum score
				int width = holder.pb.getWidth();
				double s = Double.parseDouble(ss[0]);
				double a = Double.parseDouble(ss[1]);
				// E.g. a width of 300 and "92/100" give 300 * 0.92 = 276 pixels; a non-numeric
				// part throws, and the bar is left as inflated.
				int length = (int) (width * (s / a));
				holder.progress.setLayoutParams(new LayoutParams(
					length, LayoutParams.WRAP_CONTENT));
			    } catch (Exception e) {
				e.printStackTrace();
			    }
			}
		    });

		    ll_ipf.addView(view);
		    view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		    });
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	}
    }

    /**
     * Written on the worker in getData and read by setIPF after message 0 arrives.
     */
    List<ProscoreInfoBean> proscores;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_new_winery_all_ipf_layout);
	initViews();
    }

    static final class IPFViewHolder {

	@FindId(R.id.tv_percent)
	TextView tv_percent;
	@FindId(R.id.ll_percentBar)
	LinearLayout pb;
	@FindId(R.id.iv_progress)
	ImageView progress;
	@FindId(R.id.tv_year)
	TextView tv_year;

	public IPFViewHolder(View v) {
	    AutoFindId.findIdByView(this, v);
	}
    }
}
