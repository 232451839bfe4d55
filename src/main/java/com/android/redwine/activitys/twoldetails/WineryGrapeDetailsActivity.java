/*
 * Lists a winery's wines in four tabs, one per category name taken from R.string.white, red,
 * taored and qipao, using the category list passed in the "list" extra. initViews reads that list
 * and calls getList once per category, which fills the four count fields. It then appends each
 * count to its tab label and selects the white tab. doClick resets every tab with resumeMenu,
 * highlights the tapped one and rebuilds ll_pt through setUpLl. Tapping a row opens
 * WineDetailsActivity for that wine.
 */
package com.android.redwine.activitys.twoldetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.WineDetailsActivity;
import com.android.redwine.beans.WineryHalfWineInfoBean;
import com.android.redwine.beans.WineryHalfWineInnerInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.DensityUtil;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NetAide;

import java.util.ArrayList;
import java.util.List;

public class WineryGrapeDetailsActivity extends BaseActivity{
	@FindId(R.id.ll_white)
	private LinearLayout ll_white;
	@FindId(R.id.ll_red)
	private LinearLayout ll_red;
	@FindId(R.id.ll_taored)
	private LinearLayout ll_taored;
	@FindId(R.id.ll_qipao)
	private LinearLayout ll_qipao;

	@FindId(R.id.tv_white)
	private TextView tv_white;
	@FindId(R.id.tv_red)
	private TextView tv_red;
	@FindId(R.id.tv_taored)
	private TextView tv_taored;
	@FindId(R.id.tv_qipao)
	private TextView tv_qipao;
	@FindId(R.id.view_white)
	private View view_white;
	@FindId(R.id.view_red)
	private View view_red;
	@FindId(R.id.view_taored)
	private View view_taored;
	@FindId(R.id.view_qipao)
	private View view_qipao;
	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.rg)
	private LinearLayout rg;

	@FindId(R.id.ll_pt)
	private LinearLayout ll_pt;
	/**
	 * Categories deserialized from the intent; when the extra is absent this is null and getList
	 * returns null for every name.
	 */
	private ArrayList<WineryHalfWineInfoBean> winerys;
	static final class ViewHolder {
		@FindId(R.id.iv)
		ImageView iv;
		@FindId(R.id.tv_name)
		TextView tv_name;
		@FindId(R.id.tv_price)
		TextView tv_price;
		@FindId(R.id.tv_score)
		TextView tv_score;
		@FindId(R.id.tv_zyename)
		TextView tv_zyename;

		@FindId(R.id.tv_year)
		TextView tv_year;
		public ViewHolder(View v) {
			AutoFindId.findIdByView(this,v);
		}
	}
	/**
	 * Per-category wine counts written by getList; each stays 0 until a category with that name
	 * and a non-empty list is found.
	 */
	private int wsize=0;
	private int redsize=0;
	private int taoredsize=0;
	private int qipaosize=0;
	/**
	 * Returns the wine list of the first category whose name equals the argument exactly, or null
	 * when none does, and records that list's size in the matching count field. The substring
	 * tests run in order, and the "红" test excludes "桃红" because "桃红" also contains "红": for a
	 * name "桃红", the first test fails, the second is skipped by the exclusion, and the third sets
	 * taoredsize.
	 */
	private ArrayList<WineryHalfWineInnerInfoBean> getList(String name){
		if(!G.isListNullOrEmpty(winerys)){
			for(WineryHalfWineInfoBean bean:winerys){
				if(bean.name.equals(name)){
					if(bean.name.indexOf("白")!=-1){
						if(!G.isListNullOrEmpty(bean.getList())){
							wsize=bean.getList().size();
						}
					}else if(bean.name.indexOf("红")!=-1&&bean.name.indexOf("桃红")==-1){
						if(!G.isListNullOrEmpty(bean.getList())){
							redsize=bean.getList().size();
						}
					}else if(bean.name.indexOf("桃红")!=-1){
						if(!G.isListNullOrEmpty(bean.getList())){
							taoredsize=bean.getList().size();
						}
					}else if(bean.name.indexOf("起")!=-1){
						if(!G.isListNullOrEmpty(bean.getList())){
							qipaosize=bean.getList().size();
						}
					}
					// Returned even when empty or null, so callers must accept both.
					return bean.getList();
				}
			}
		}
		return null;
	}
	private void initViews() {
		AutoFindId.findId(context);
		setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.zuo_manual);
		winerys=(ArrayList<WineryHalfWineInfoBean>) getIntent().getSerializableExtra("list");
		// These four calls only fill the count fields; each writes its own field, so their order
		// does not matter.
		getList(getString(R.string.white));
		getList(getString(R.string.red));
		getList(getString(R.string.qipao));
		getList(getString(R.string.taored));
		// Appends the count to the label text from the layout, so a label "X" with 5 wines becomes
		// "X5".
		tv_white.setText(tv_white.getText().toString()+wsize);
		tv_red.setText(tv_red.getText().toString()+redsize);
		tv_taored.setText(tv_taored.getText().toString()+taoredsize);
		tv_qipao.setText(tv_qipao.getText().toString()+qipaosize);
		// Grays every tab, then highlights white, making white the default selection.
		resumeMenu();
		tv_white.setTextColor(getResources().getColor(R.color.white_dark));
		view_white.setVisibility(View.VISIBLE);
		setUpLl(getList(getString(R.string.white)));
	}
	private void resumeMenu(){
		tv_white.setTextColor(getResources().getColor(R.color.gray));
		tv_red.setTextColor(getResources().getColor(R.color.gray));
		tv_taored.setTextColor(getResources().getColor(R.color.gray));
		tv_qipao.setTextColor(getResources().getColor(R.color.gray));
		view_white.setVisibility(View.INVISIBLE);
		view_red.setVisibility(View.INVISIBLE);
		view_taored.setVisibility(View.INVISIBLE);
		view_qipao.setVisibility(View.INVISIBLE);
	}
	/**
	 * Clears ll_pt, then adds one inflated row and a divider per wine; a null or empty list leaves
	 * it empty.
	 */
	private void setUpLl(List<WineryHalfWineInnerInfoBean> list){
		ll_pt.removeAllViews();
		if(!G.isListNullOrEmpty(list)){
			for(final WineryHalfWineInnerInfoBean bean:list){
				View convertView=LayoutInflater.from(context).inflate(R.layout.item_company, null);
				ViewHolder vh=new ViewHolder(convertView);
				NetAide.setAsyncImage(vh.iv, bean.moddle_image);
				// Records whether a name was shown; the score below is hidden when it was not.
				boolean isShow=false;
				if (!G.isEmpty(bean.winename)
						&& !"null".equals(bean.winename)) {
					vh.tv_name.setText(bean.winename);
					isShow = true;
				}

				// 评分
				if (bean.score.equals("0") || bean.score.equals("null")
						|| !isShow) {
					vh.tv_score.setVisibility(View.GONE);
				} else {
					vh.tv_score.setText(bean.score + "'");
				}
				// 原名
				vh.tv_zyename.setText(bean.wename);
				// 价格
				if (G.isEmpty(bean.strprice)
						|| "null".equals(bean.strprice)) {
					vh.tv_price.setVisibility(View.GONE);
				} else {

					// A value containing "-" is shown without parsing, because the check
					// short-circuits, so "100-200" appears as is; otherwise it is parsed, and "0"
					// or "0.0" hides the price.
					if (bean.strprice.indexOf("-") != -1 || Float.valueOf(bean.strprice)!=0) {
						vh.tv_price.setText(bean.strprice);
						vh.tv_price.setVisibility(View.VISIBLE);
					} else {
						vh.tv_price.setVisibility(View.GONE);
					}

				}
				if(!G.isEmpty(bean.priceyear)){
					// Wraps the year in parentheses, so "2015" becomes "(2015)".
					vh.tv_year.setText("("+bean.priceyear+")");
				}
				
				ll_pt.addView(convertView);
				// 分割线
				View v1ne = new View(context);
				// Divider is full width and 1dp tall, converted to pixels for the screen density.
				v1ne.setLayoutParams(new LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
								context, 1)));
				v1ne.setBackgroundColor(getResources().getColor(
						R.color.line_ff_bg));
				ll_pt.addView(v1ne);

				// bean is final, so each listener opens the wine of its own row; canTaste is
				// always false from this screen.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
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
	/**
	 * Each tab case runs the same steps: reset all tabs, highlight the tapped one, and rebuild the
	 * list. getList also rewrites the count field, but the labels are not refreshed here.
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.ll_white:
			 resumeMenu();
			 tv_white.setTextColor(getResources().getColor(R.color.white_dark));
			 view_white.setVisibility(View.VISIBLE);
			 setUpLl(getList(getString(R.string.white)));
			break;
		case R.id.ll_red:
			 resumeMenu();
			 tv_red.setTextColor(getResources().getColor(R.color.white_dark));
			 view_red.setVisibility(View.VISIBLE);
			 setUpLl(getList(getString(R.string.red)));
			break;
		case R.id.ll_qipao:
			 resumeMenu();
			 tv_qipao.setTextColor(getResources().getColor(R.color.white_dark));
			 view_qipao.setVisibility(View.VISIBLE);
			 setUpLl(getList(getString(R.string.qipao)));
			break;
		case R.id.ll_taored:
			 resumeMenu();
			 tv_taored.setTextColor(getResources().getColor(R.color.white_dark));
			 view_taored.setVisibility(View.VISIBLE);
			 setUpLl(getList(getString(R.string.taored)));
			break;
			
		default:
			break;
		}
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because AutoFindId looks up views in it.
		setContentView(R.layout.activity_winerygrapedetails);
		initViews();
	}
}
