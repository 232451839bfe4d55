/*
 * Shows the signed-in user's level page and lets the user sign in for the day. onCreate binds the
 * views and starts getData, which loads the level detail on a worker thread into bean and then
 * posts message 0 (render) or 1 (error page with retry) to handler. Rendering runs on the UI
 * thread through setUpPage: it fills the level, badge, ranking and experience figures and the
 * sign-in, scan, comment and share rows, then sizes the progress bar after layout. Tapping an
 * unsigned sign-in row runs checkSign, then setSign, then showSignDialog; the dialog's button runs
 * sign, which on success marks the row signed and calls getData again.
 */
package com.android.redwine.activitys;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.redwine.beans.MyLevelInfoBean;
import com.android.redwine.fragments.SnailMineFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.LoadingPageHelper;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

public class MyLevelActivity extends BaseActivity
{
	/**
	 * setUpPage and the sign handlers use these fields with no null checks, so they rely on
	 * AutoFindId.findId having run in initViews first.
	 */
	@FindId(2131298262)
	private Toolbar mToolbar;
	@FindId(2131297124)
	private ImageView iv_headicon;
	@FindId(2131298575)
	private TextView tv_level;
	@FindId(2131297146)
	private ImageView iv_level;
	@FindId(2131298535)
	private TextView tv_hz;
	@FindId(2131298429)
	private TextView tv_days;
	@FindId(2131298599)
	private TextView tv_min;
	@FindId(2131298576)
	private TextView tv_level1;
	@FindId(2131298577)
	private TextView tv_level2;
	@FindId(2131298578)
	private TextView tv_level_fen1;
	@FindId(2131298579)
	private TextView tv_level_fen2;
	@FindId(2131298410)
	private TextView tv_curjy;

	@FindId(2131298159)
	private TextView sign_condition;
	@FindId(2131298161)
	private TextView sign_result;
	@FindId(2131296851)
	private TextView fsign;
	@FindId(2131298062)
	private TextView scan_condition;
	@FindId(2131298063)
	private TextView scan_result;
	@FindId(2131296849)
	private TextView fscan;
	@FindId(2131296586)
	private TextView comment_condition;
	@FindId(2131296590)
	private TextView comment_result;
	@FindId(2131296755)
	private TextView fcomment;
	@FindId(2131298147)
	private TextView share_condition;
	@FindId(2131298149)
	private TextView share_result;
	@FindId(2131296850)
	private TextView fshare;
	
	/**
	 * rl_pb is the full-width progress track; its measured width scales the fill view iv_pb.
	 */
	@FindId(2131298021)
	FrameLayout rl_pb;
	/**
	 * The handler shows child 1 once level data has loaded.
	 */
	@FindId(2131299009)
	ViewFlipper vf;
	@FindId(2131297158)
	ImageView iv_pb;
	/**
	 * Written on a worker thread in getData and read on the UI thread after message 0; it stays
	 * null until the first load succeeds, so setUpPage and getHuiZhang must not run before then.
	 */
	MyLevelInfoBean bean;

	/**
	 * At or above this level the current-experience label is hidden and the bar is not resized.
	 */
	private final int MAX_LEVEL = 25;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(2131427813);

		initViews();
		// Runs after initViews because the handler's render path touches the bound views.
		getData();
	}

	/**
	 * Maps the level to one of five badge names in bands of five; for example level 7 fails the
	 * first test (<= 5), passes the second (<= 10) and gets the second name, and any level above
	 * 20 gets the last one.
	 */
	private String getHuiZhang()
	{
		if (bean.getUlevel() <= 5)
			return "酒杯徽章";
		else if (bean.getUlevel() <= 10)
			return "三角徽章";
		else if (bean.getUlevel() <= 15)
			return "闪耀徽章";
		else if (bean.getUlevel() <= 20)
			return "璀璨徽章";
		else
			return "皇冠徽章";
	}

	private void initViews()
	{
		// Must run before setSupportActionBar, which needs mToolbar.
		AutoFindId.findId(context);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
		
	}

	/**
	 * The checking flag drops taps while a request is running; it is cleared one second after the
	 * request ends, so taps in that window are ignored too.
	 */
	final void checkSign()
	{
		if(NetAide.isNetworkAvailable(context) && !checking)
		{

			G.showPd(context);
			checking = true;
			TDUtils.execute(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						NetAide.HttpArgs args = new HttpArgs("User", "getSerialSign");
						args.put("uid", UserInfoSaver.getUid());
						JSONObject oj = new JSONObject(NetAide.getJSONByPara(args));
						// Any status other than 1 does nothing, so no dialog opens.
						if(oj.getInt("status")==1){

							boolean hassign = oj.getJSONObject("data").getInt("hassign")==1;
							// Adds one to the server's count so that today is included; for
							// example nums 3 lights four days in the dialog.
							setSign(hassign,oj.getJSONObject("data").getInt("nums")+1);
							
						}
						
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// Posted through the main-thread handler so the flag is reset on the UI
					// thread, and it is reset even after an exception.
					handler.postDelayed(new Runnable()
					{
						
						@Override
						public void run()
						{
							checking = false;
						}
					},1000);
					
					G.dismissProgressDialogInThread();
				}
			});
		}
	}
	
	boolean checking = false;

	/**
	 * Hops to the UI thread; when the user has already signed, nothing is shown.
	 */
	final void setSign( final boolean hassign ,final int nums){

		runOnUiThread(new Runnable(){

			@Override
			public void run()
			{
				if (!hassign){

					showSignDialog(nums);
					
				}
			}
		});
	}
	
	/**
	 * Kept in a field so the success path in sign can dismiss it.
	 */
	Dialog dialog;

	final void showSignDialog( int nums )
	{
		// A series longer than seven days opens no dialog, so the loop only looks up ids ll1 to
		// ll7.
		if(nums>7){
			return;
		}
		dialog = new Dialog(context,2131755424);
		View v = LayoutInflater.from(context).inflate(2131427797, null);
		
		dialog.setContentView(v);
		// highlight the days already counted in the sign-in series
		for(int i=1;i<=nums;i++){
			// Looks up each day's row by the name "ll" plus its index; text children turn white
			// and image children become visible, marking that day as counted.
			LinearLayout ll = (LinearLayout)v.findViewById(AutoFindId.getViewId("ll"+i));
			ll.setBackgroundResource(2131230970);
			for(int j=0;j<ll.getChildCount();j++){
				View inner = ll.getChildAt(j);
				if(inner instanceof TextView){
					((TextView)inner).setTextColor(Color.WHITE);
				}else if(inner instanceof ImageView){
					inner.setVisibility(View.VISIBLE);
				}
			}
		}
		
		View to_sign = v.findViewById(2131296370);
		to_sign.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick( View v )
			{
				sign();
			}
		});
		
		dialog.show();
		
	}

	/**
	 * Unlike checkSign, this has no in-flight guard, so each tap sends its own sign-up request.
	 */
	final void sign(){
		if(NetAide.isNetworkAvailable(context)){
			G.showPd(context);
			TDUtils.execute(new Runnable()
			{
				
				@Override
				public void run()
				{
					try
					{
						HttpArgs args = new HttpArgs("User", "postSignUp");
						args.put("uid", UserInfoSaver.getUid());
						final JSONResult result = new JSONResult(NetAide.getJSONByPara(args));

						// The server result picks which runnable runs on the UI thread.
						runOnUiThread(result.isSuccess()?new Runnable(){

							@Override
							public void run()
							{
								setHasSign();
								// setHasSign updates the row at once, and getData reloads the
								// experience figures, which re-renders the page.
								getData();//刷新
								G.toast(context, "签到成功！");
								dialog.dismiss();
							}
						}:new Runnable(){

							@Override
							public void run()
							{
								G.toast(context, "签到失败！");
							}
						});
						// The progress dialog is dismissed on the success path, the failure path
						// and the exception path.
						G.dismissProgressDialogInThread();
					}
					catch (Exception e)
					{
						runOnUiThread(new Runnable(){

							@Override
							public void run()
							{
								G.toast(context, "签到失败！");
							}
						});
						G.dismissProgressDialogInThread();
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Uses the same "done" icon and colour as the other completed task rows.
	 */
	final void setHasSign(){
		sign_condition.setTextColor(getColorByBase(2131099681));
		fsign.setCompoundDrawablesWithIntrinsicBounds(2131233396, 0, 0, 0);
		sign_result.setTextColor(getColorByBase(2131099681));
		sign_result.setText("已签到");
	}

	/**
	 * With no network, or if the request or parsing throws, handler message 1 shows the error
	 * page.
	 */
	final void getData()
	{
		if (NetAide.isNetworkAvailable(context))
		{
			TDUtils.execute(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						NetAide.HttpArgs args = new HttpArgs("User",
								"getLevelDetail");
						args.put("uid", UserInfoSaver.getUid());

						JSONObject oj = new JSONObject(
								NetAide.getJSONByPara(args));

						bean = MJsonUtils.getJsonBean(
								MyLevelInfoBean.class, (oj.getJSONObject("data")));
						handler.sendEmptyMessage(0);
					}
					catch (Exception e)
					{
						NetAide.NetExceptionManager.showException(context, e);
						handler.sendEmptyMessage(1);
					}
				}
			});
		}
		else
		{
			handler.sendEmptyMessage(1);

		}
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may touch views.
	 */
	final Handler handler = new Handler()
	{

		@Override
		public void handleMessage( Message msg )
		{
			switch (msg.what)
			{
			case 0:
				vf.setDisplayedChild(1);
				setUpPage();
				break;
			case 1:
				// The retry runnable calls getData again, so every failure can be retried.
				LoadingPageHelper.showErrorPage(context,new Runnable(){

					@Override
					public void run()
					{
						getData();
					}
				});
				break;
			}
		}
	};

	/**
	 * Precondition: bean is non-null, which holds because this is reached only from message 0.
	 */
	final void setUpPage()
	{
		NetAide.setAsyncImage(iv_headicon, bean.getAvatar_image());
		tv_level.setText("LV" + bean.getUlevel());
		tv_level.setText("LV" + bean.getUlevel());
		iv_level
				.setBackgroundResource(SnailMineFragment.getBackgroundByLevel(bean
						.getUlevel()));
		tv_hz.setText(getHuiZhang());
		tv_days.setText(bean.getDays() + "天");

		tv_min.setText("NO." + bean.getRanking());
		tv_level1.setText("LV." + bean.getUlevel());
		// The right-hand label shows the next level, current plus one.
		tv_level2.setText("LV." + (bean.getUlevel() + 1));
		tv_level_fen1.setText(bean.getPreexps() + "");
		tv_level_fen2.setText(bean.getNextexps() + "");
		tv_curjy.setText(bean.getExps() + "");

		sign_condition.setText(bean.getSignvalue());
		if (bean.hassign()){
			setHasSign();
		}
		else
		{
			fsign.setCompoundDrawablesWithIntrinsicBounds(
					2131233397, 0, 0, 0);
			sign_condition
					.setTextColor(getColorByBase(2131099828));
			sign_result
					.setTextColor(getColorByBase(2131099828));
			sign_result.setText("未签到");
			// The tap listener on the sign-in row is attached only when the user has not signed
			// yet.
			findViewById(2131298026).setOnClickListener(new OnClickListener()
			{
				
				@Override
				public void onClick( View v )
				{
					checkSign();
					
				}
			});
		}
		
		scan_condition.setText(bean.getScanvalue());
		// Shows done over allowed, for example "2/5".
		scan_result.setText(bean.getScannums()+"/"+bean.getCanscan());
		if (bean.scanDone())
		{
			scan_condition.setTextColor(getColorByBase(2131099681));
			fscan.setCompoundDrawablesWithIntrinsicBounds(
					2131233396, 0, 0, 0);
			scan_result.setTextColor(getColorByBase(2131099681));
		}
		else
			{
			fscan.setCompoundDrawablesWithIntrinsicBounds(
					2131233397, 0, 0, 0);
			scan_result.setTextColor(getColorByBase(2131099828));
		}
		
		comment_condition.setText(bean.getComvalue());
		comment_result.setText(bean.getComnums()+"/"+bean.getCancom());
		if (bean.commentDone())
		{
			comment_condition.setTextColor(getColorByBase(2131099681));
			fcomment.setCompoundDrawablesWithIntrinsicBounds(
					2131233396, 0, 0, 0);
			comment_result.setTextColor(getColorByBase(2131099681));
		}
		else
		{
			fcomment.setCompoundDrawablesWithIntrinsicBounds(
					2131233397, 0, 0, 0);
			comment_result.setTextColor(getColorByBase(2131099828));
		}
		
		share_condition.setText(bean.getSharevalue());
		if (bean.hasShare())
		{
			share_condition.setTextColor(getColorByBase(2131099681));
			fshare.setCompoundDrawablesWithIntrinsicBounds(
					2131233396, 0, 0, 0);
			share_result.setTextColor(getColorByBase(2131099681));
			share_result.setText("已分享");
		}
		else{
			fshare.setCompoundDrawablesWithIntrinsicBounds(
					2131233397, 0, 0, 0);
			share_result.setTextColor(getColorByBase(2131099828));
			share_result.setText("未分享");
		}
		
		// Posted so that it runs after layout, once rl_pb has a real width.
		rl_pb.post(new Runnable(){

			@Override
			public void run()
			{
				final View rl_curjy = findViewById(2131298004);
				if(bean.getUlevel()>=MAX_LEVEL){
					rl_curjy.setVisibility(View.GONE);
					return;
				}
				
				final int width = rl_pb.getWidth();
				G.look("width:"+width);
				// Fraction of the way from the current level's threshold to the next; for example
				// preexps 100, nextexps 300 and exps 250 give 150/200 = 0.75, so a 400 px track
				// gives a 300 px fill.
				double rate = ((double)(bean.getExps()-bean.getPreexps()))/((double)(bean.getNextexps()-bean.getPreexps()));
				G.look("rate:"+rate);
				int pb_width = (int) (width*rate);
				G.look("pb_width:"+pb_width);
				FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) iv_pb.getLayoutParams();
				params.width = pb_width;
				iv_pb.setLayoutParams(params);
				rl_curjy.setVisibility(View.VISIBLE);
				
				int[] location = new int[2]; 
				// The track's on-screen x is added so the label's right edge can be placed at the
				// end of the fill.
				rl_pb.getLocationOnScreen(location); 
				G.look("location[0]:"+location[0]);
				G.look("location[1]:"+location[1]);
				
				// move the current-experience label so it ends where the progress bar ends
				final int left = pb_width+location[0];
				// Posted again so that rl_curjy has been measured; with left 340 and a label 80
				// wide, newLeft is 260.
				rl_curjy.post(new Runnable(){

					@Override
                    public void run()
                    {
						int newLeft = left-rl_curjy.getWidth();
						rl_curjy.layout(newLeft, rl_curjy.getTop(), newLeft+rl_curjy.getWidth(), rl_curjy.getBottom());
                    }
					
				});
				
				
				
			}
		
		});
	}

}
