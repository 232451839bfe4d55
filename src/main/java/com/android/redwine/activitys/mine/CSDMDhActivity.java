/*
 * Lists exchangeable items fetched from the server, each with a price taken from the balance of
 * the account passed in the launching intent, and exchanges one after a confirm dialog. initViews
 * binds the views, shows the balance and calls getCZDM. Worker threads started by getCZDM and
 * duiHuanCZ hand their results to the handler, which rebuilds the rows or applies an exchange
 * result on the main thread. Tapping a row's price goes through showHebingDialog to duiHuanCZ. The
 * list, leftDay and duihuanBean are shared between those threads and the handler.
 */
package com.android.redwine.activitys.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.message.ChatsActivity;
import com.android.redwine.beans.CZDMbean;
import com.android.redwine.beans.UserDetailsInfo;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.BlueClickableSpan;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class CSDMDhActivity extends BaseActivity {

	/**
	 * Created in onCreateOptionsMenu, so it is null until the options menu is built; handler code
	 * 3 hides it.
	 */
	MenuItem item;
	@FindId(R.id.ll_qidai)
	LinearLayout ll_qidai;
	@FindId(R.id.ll_youhuiquan)
	LinearLayout ll_youhuiquan;
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	@FindId(R.id.swipeRl)
	SwipeRefreshLayout swipeRl;
	/**
	 * Item picked in the most recent dialog; duiHuanCZ captures it so the exchange result is
	 * matched to the item that was sent.
	 */
	CZDMbean duihuanBean;
	@FindId(R.id.tv_caizi)
	private TextView tv_caizi;
	@FindId(R.id.tv_contact)
	private TextView tv_contact;

	/**切换到会员中心*/
	@FindId(R.id.tv_gotovpipcenter)
    private TextView tv_gotovpipcenter;
	
	/**
	 * Replaced wholesale by getCZDM on a worker thread, then read by handler code 1 on the main
	 * thread to rebuild the rows.
	 */
	List<CZDMbean> list = new ArrayList<CZDMbean>();
	@FindId(R.id.tv_tutou)
	TextView tv_tutou;
	/**
	 * Account details from the launching intent's "user" extra; when null the balance line is
	 * never set and exchanges change no local count.
	 */
	UserDetailsInfo uInfo;
	/**
	 * Parsed from the list response and raised by each successful exchange's datanums.
	 */
	int leftDay;

	/**
	 * Holds the views of one inflated row; its annotated fields are filled by AutoFindId rather
	 * than assigned in the constructor.
	 */
	private class ViewHolder {
		@FindId(R.id.iv_front)
		private ImageView iv_front;

		public ViewHolder(View convertView) {
			AutoFindId.findIdByView(this, convertView);
		}
		@FindId(R.id.tv_cardname)
		TextView tv_cardname;
		@FindId(R.id.tv_dhvalue)
		TextView tv_dhvalue;
	}
	/**
	 * Runs on the thread that created the activity, so worker threads post here before touching
	 * views. Code 1 rebuilds the rows from list, 2 applies an exchange result, 3 swaps the list
	 * for the placeholder layout and hides the menu item, and -1 only stops the refresh spinner.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				swipeRl.setRefreshing(false);
				swipeRl.setVisibility(View.VISIBLE);
				ll_qidai.setVisibility(View.GONE);
				// A null or empty list leaves rows from an earlier load in place; otherwise every
				// row is rebuilt from scratch.
				if (!G.isListNullOrEmpty(list)) {
					ll_youhuiquan.removeAllViews();
					// mbean is final so each row's click listener keeps its own item.
					for (final CZDMbean mbean : list) {
						//card_name
                        View popItemView = LayoutInflater.from(context).inflate(
                                R.layout.item_czdm, null);
                        ViewHolder holder = new ViewHolder(popItemView);
                        // Builds "title(attrname)" and styles from the opening parenthesis to the
                        // end; for title "A" and attrname "B" the text is "A(B)", h is 1 and l is
                        // 4, so "(B)" gets the muted color and 0.86 size.
                        String string = mbean.title+"("+mbean.attrname+")";
                        int h=string.indexOf("(");
                        
						int l=string.length();
                        SpannableString spannableStringBuilder = new SpannableString(string);                        
                        spannableStringBuilder
                                .setSpan(new ForegroundColorSpan(Color.parseColor("#858A93")), h,l,
                                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.86f), h,l,
                                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        
                        holder.tv_cardname.setText(spannableStringBuilder);
			            holder.tv_dhvalue.setText(mbean.rabbit+"兔头");			            
			            // Only the price text is clickable; it opens the confirm dialog for this
			            // row's item.
			            holder.tv_dhvalue.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showHebingDialog(mbean);
							}
						});
			            
			            ll_youhuiquan.addView(popItemView);
						
					}
				}
				break;
				
			case 2:
				Object[] res = (Object[]) msg.obj;
				JSONResult jsonResult = (JSONResult) res[0];
				CZDMbean doneBean = (CZDMbean) res[1];
				if (jsonResult.isSuccess()) {
					 if(uInfo!=null){
                         // This deducts the price of the bean sent with this exchange request. If
                         // uInfo is null, neither the balance nor leftDay changes, but the success
                         // toast still shows.
                         uInfo.rabbit=uInfo.rabbit-doneBean.rabbit;
                         sendBroadcast(new Intent(
                                 "com.update.tutou.nums").putExtra(
                                 "tutouNums", uInfo.rabbit));
                         sendBroadcast(new Intent(
                                 "com.update.tutou.nums").putExtra(
                                 "tutouNums", uInfo.rabbit));
                         

                         String string = "兔头余额："+ uInfo.rabbit;
                         // h skips past the full-width colon so only the number is styled; for a
                         // balance of 25 the prefix takes indices 0 to 4, h is 5 and l is 7.
                         int h=string.indexOf("：")+1;
                         
                         
                         int l=string.length();
                         SpannableString spannableStringBuilder = new SpannableString(string);                        
                         spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#C5802A")), h,l,
                                         Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                         spannableStringBuilder.setSpan(new RelativeSizeSpan(0.86f), h,l,
                                 Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                         tv_tutou.setText(spannableStringBuilder);
                         
                         // For leftDay 3 and an item with datanums 7, leftDay becomes 10.
                         leftDay+=doneBean.datanums;
                 }
					G.toast(context,"兑换成功!");
				}else{
					// On failure the server's message is shown and no local count changes.
					G.toast(context, jsonResult.getMsg());
				}
				break;
			case 3:				
				item.setVisible(false);
				swipeRl.setVisibility(View.GONE);
				ll_qidai.setVisibility(View.VISIBLE);
				break;
			case -1:
				swipeRl.setRefreshing(false);
				break;

			default:
				break;
			}
		};
	};
	/**
	 * Sends the exchange for the given goods id on a worker thread; does nothing when no network
	 * is reported.
	 */
	final void duiHuanCZ(final String id){		
		if (NetAide.isNetworkAvailable(context)) {
			// Captured now so the result carries the confirmed item even if duihuanBean changes
			// before the response arrives.
			final CZDMbean bean = duihuanBean;
			TDUtils.execute(new Runnable() {
				
				@Override
				public void run() {
                    try {
                    	HttpArgs httpArgs = new HttpArgs("Virtual", "exchange");
                        httpArgs.put("uid", UserInfoSaver.getUid());
                        httpArgs.put("goodsid", id);

                        JSONResult json = new JSONResult(
                                NetAide.getJSONByPara(httpArgs));

                        // Result and item travel together to handler code 2; if the request or
                        // parsing throws, no message is sent and no toast appears.
                        handler.obtainMessage(2, new Object[] { json, bean }).sendToTarget();
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
				}
			});
		}
	}
	/**
	 * Loads the whole item list and the leftdays count on a worker thread; called once from
	 * initViews and again on every pull to refresh.
	 */
	final void getCZDM(){		
		if (NetAide.isNetworkAvailable(context)) {
			TDUtils.execute(new Runnable() {
				
				@Override
				public void run() {
					 try {
	                    	HttpArgs httpArgs = new HttpArgs("Virtual", "caiziAttrList");
	                        httpArgs.put("uid", UserInfoSaver.getUid());
	                        httpArgs.put("pagenum", "1");
	                        // Asks for page 1 with the largest int as page size so one request
	                        // returns every item.
	                        httpArgs.put("pagezise", Integer.MAX_VALUE+ "");
	                        
	                        String strJson = NetAide.getJSONByPara(httpArgs);
	                        
	                        JSONObject jsonO = new JSONObject(strJson);
	                        JSONObject jo = jsonO.getJSONObject("extends");
	                        // Throws if "extends" or "leftdays" is missing or not an integer,
	                        // which skips both the list update and message 1.
	                        leftDay = Integer.parseInt(jo.get("leftdays").toString()); 
	                        list = MJsonUtils.getCommonList(CZDMbean.class,  strJson);
	                        handler.sendEmptyMessage( 1);
	                 } catch (final Exception e) {
	                        e.printStackTrace();
	                 }
					// Sent after every attempt, success or failure, so the spinner always stops;
					// on success it follows message 1.
					handler.sendEmptyMessage(-1);
				}
			});
		}
	}

	private void initViews() {
		MobclickAgent.onEvent(this, "myCaizidanmuPage_001");	
		// Fills every @FindId field of the activity; it has to run before the toolbar or any other
		// view is used below.
		AutoFindId.findId(context);
		// Paired with unregisterFinishReceiver in onDestroy.
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow);
		 uInfo = (UserDetailsInfo) getIntent().getSerializableExtra("user");
		if(uInfo!=null){
             String string = "兔头余额："+ uInfo.rabbit;
             int h=string.indexOf("：")+1;
             
             int l=string.length();
             SpannableString spannableStringBuilder = new SpannableString(string);                        
             spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#C5802A")), h,l,
                             Spanned.SPAN_INCLUSIVE_INCLUSIVE);
             spannableStringBuilder.setSpan(new RelativeSizeSpan(0.86f), h,l,
                     Spanned.SPAN_INCLUSIVE_INCLUSIVE);

             tv_tutou.setText(spannableStringBuilder);
		}
		
		String sb=  "提升会员等级可以获得永久弹幕特权，去 会员中心 看看";
		// b is a plus the length of the four-character phrase, so the clickable span covers
		// exactly that phrase.
		int a=sb.indexOf("会员中心");
		int b=a+4;
        
		SpannableStringBuilder spb=new SpannableStringBuilder(sb);
		spb.setSpan(new BlueClickableSpan(sb.substring(a, b),context,1,uInfo),a,b, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_gotovpipcenter.setText(spb);
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        tv_gotovpipcenter.setMovementMethod(LinkMovementMethod.getInstance());
        
        tv_caizi.setText("(全彩弹幕：随机出现会员弹幕或专属弹幕)");
		// Opens a chat screen with a fixed contact name, id and avatar.
		tv_contact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(context, ChatsActivity.class);
 				openCameraIntent.putExtra("nichname", "客服小秘书");
 				openCameraIntent.putExtra("tuid", "567");
 				openCameraIntent.putExtra("headicon", "http://app.example/data/avatar/20140904/540801bc26326.jpg");
 				context.startActivity(openCameraIntent);
			}
		});
		
		
		// The first load happens here; later loads come from the pull-to-refresh listener.
		getCZDM();
		swipeRl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				getCZDM();
			}
		});
	}
	
	/**
	 * Remembers b as the current selection and asks for confirmation, showing its price; nothing
	 * is sent unless the positive button is pressed.
	 */
	final void showHebingDialog(final CZDMbean b) {
        duihuanBean=b;
        ConfilctAlertDialog.Builder builder = new ConfilctAlertDialog.Builder(
                context);
        builder.setTitle("提示");
        builder.setMessage("兑换该彩字弹幕需要"+b.rabbit+"兔头，确定兑换吗？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The confirmed dialog's item, not the one shown last, is sent and deducted.
                        duihuanBean = b;
                        duiHuanCZ(b.id);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();

    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews binds the annotated views.
		setContentView(R.layout.activity_csdmdh);
		initViews();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Always shown in the action bar; it opens MyDanmuActivity.
		item = menu.add("我的弹幕");
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				startActivity(new Intent(context, MyDanmuActivity.class));
				return true;
			}
		});
		return true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterFinishReceiver();
	}
}
