/*
 * Lets the user add, edit or delete an invoice record. initViews reads an optional Fapiao and a
 * cannotEdit flag from the launching Intent and fills the form. The Save menu item runs saveFp,
 * which validates and then calls submitFp to post the form on a worker thread; deleteInfo posts a
 * delete request the same way. Both requests return their JSONResult to handler by message code (0
 * for save, 2 for delete, -1 for a failed save), so results are handled on the thread that created
 * the activity. type_id and isdef are shared state: click handlers change them and submitFp reads
 * them when sending.
 */
package com.android.redwine.activitys.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.activitys.NetShopActivty;
import com.android.redwine.beans.Fapiao;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FapiaoSaver;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import org.json.JSONException;

public class AddFapiaoActivity extends BaseActivity
{

	@FindId(value=R.id.toolbar)
	private Toolbar tool_bar;

	@FindId(R.id.ll_taitou)
	private LinearLayout ll_taitou;
	@FindId(value = R.id.ll_deladdress)
	private LinearLayout ll_deladdress;
	@FindId(value = R.id.btn_del_address)
	private Button del;
	@FindId(value=R.id.ll_personinfo)
	private LinearLayout ll_personinfo;

	@FindId(R.id.ll_deafult)
	private LinearLayout ll_deafult;
	@FindId(value=R.id.tv_gr)
	private TextView tv_gr;
	@FindId(value=R.id.tv_gs)
	private TextView tv_gs;
	@FindId(value=R.id.tv_problem)
	private TextView tv_problem;

	@FindId(value=R.id.iv_choose)
	ImageView iv_choose;

	@FindId(value=R.id.edit_email)
	EditText edit_email;

	@FindId(value=R.id.edit_phone)
	EditText edit_phone;

	@FindId(value=R.id.ll_gs)
	LinearLayout ll_gs;
	@FindId(value=R.id.edit_gs)
	EditText edit_gs;

	@FindId(value=R.id.edit_sbh)
	EditText edit_sbh;
	
	MenuItem item;
	public Fapiao bean;
	/**
	 * Holds 0 or 1. It is toggled by the default row, loaded from bean.isdef when editing, and
	 * sent unchanged.
	 */
	int isdef = 0;
	
	/**
	 * Only takes effect in edit mode. It locks the form, hides the delete row and hides the Save
	 * item.
	 */
	private boolean cannotEdit=false;

	/**
	 * Sent with every save. Nothing in this class changes it from 1.
	 */
	public int cate_id = 1;
	/**
	 * 1，个人。2，公司
	 */
	public int type_id = 1;

	/**
	 * Created on the activity's thread, so worker threads can post results here that touch views
	 * and call finish.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				// Sent only when the save request threw. bean decides the wording: null means an
				// add failed, otherwise an edit failed.
				case -1:
					if(bean==null){
						G.toast(context, "添加发票失败，请稍后重试");
					}
					else{
						G.toast(context, "编辑发票失败，请稍后重试");
					}
				break;
				case 0:
					JSONResult result_Fapiao = (JSONResult) msg.obj;
					if (result_Fapiao.isSuccess())
					{
						try
						{
							// The saved record is read from the response's "data" object, stored
							// through FapiaoSaver and returned to the caller.
							Fapiao data = MJsonUtils.getJsonBean(Fapiao.class, result_Fapiao.getObj()
									.getJSONObject("data"));
							G.look("data==" + data);
							FapiaoSaver.saveFapiao(data);
							// cate_id is always returned as 1, and company_name comes from the
							// form field, not from data.
							setResult(RESULT_OK, new Intent().putExtra("fapiao", data)
									.putExtra("cate_id", 1)
									.putExtra("type_id", data.type_id)
									.putExtra("company_name",
											edit_gs.getText().toString().trim()) );
							finish();
						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						G.toast(context, result_Fapiao.getMsg());
					}
				break;
				//删除发票回调
				case 2:
					// On success it broadcasts a refresh action so other screens can reload, then
					// closes.
					JSONResult result_delet = (JSONResult) msg.obj;
					if (result_delet.isSuccess())
					{
						G.toast(context, "删除发票成功");
						sendBroadcast(new Intent("com.refresh.fapiao"));
						finish();
					}
					else
					{
						G.toast(context, "地址发票失败");
					}
				break;

			}
		}
	};

	/**
	 * Does nothing without network. Otherwise it shows a progress dialog and runs the request
	 * through TDUtils, posting the result as message 2.
	 */
	final void deleteInfo(final Fapiao bean)
	{
		if (NetAide.isNetworkAvailable(context))
		{
			G.showPd(context);
			TDUtils.execute(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						NetAide.HttpArgs p = new NetAide.HttpArgs("Sales", "delinvoice");
						p.put("uid", UserInfoSaver.getUid());

						p.put("inid", bean.id+"");//发票ID
						handler.obtainMessage(2, new JSONResult(NetAide.getJSONByPara(p)))
								.sendToTarget();
					}
					catch (Exception e)
					{
						// This path posts no message, so the screen stays open after a failed
						// delete.
						NetAide.NetExceptionManager.showException(context, e);
					}
					// Runs whether or not the request threw. On an exception, the error is
					// shown instead of posting a message.
					G.dismissProgressDialog();
				}
			});
		}
	}

	private void initViews()
	{

		AutoFindId.findId(context);
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_picture_arrow_l);
		// A null extra means a new invoice.
		bean = (Fapiao) getIntent().getSerializableExtra("fapiao");
		cannotEdit = getIntent().getBooleanExtra("cannotEdit", false);
		ll_deafult.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					if (isdef == 0)
					{
						iv_choose.setImageResource(R.drawable.spj_hongxuan);
						isdef = 1;
					}
					else
					{
						isdef = 0;
						iv_choose.setImageResource(R.drawable.spj_hongxuan_no);
					}
				}
			});
		// Edit mode needs a bean with a non-empty tel. A bean without tel gets the empty form, but
		// it stays in bean, so its id is still sent on save and failures use the edit wording.
		if (bean != null && !G.isEmpty(bean.tel))
		{
			// setClickable(false) is applied to each input. The Save item is hidden separately in
			// onCreateOptionsMenu.
			if(cannotEdit){
				tv_gr.setClickable(false);
				tv_gs.setClickable(false);
				edit_email.setClickable(false);
				edit_phone.setClickable(false);
				edit_gs.setClickable(false);
				edit_sbh.setClickable(false);
				ll_deafult.setClickable(false);
				ll_deladdress.setVisibility(View.GONE);
			}
			else{
				ll_deladdress.setVisibility(View.VISIBLE);
			}
			// The row and its button both start the same delete for the loaded bean.
			ll_deladdress.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						G.look("dellllllllllllll");
						deleteInfo(bean);
					}
				});
			del.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						G.look("dellllllllllllll");
						deleteInfo(bean);
					}
				});

			ll_taitou.setVisibility(View.VISIBLE);
			ll_personinfo.setVisibility(View.VISIBLE);

			//1，个人。2，公司
			if (bean.type_id == 1)
			{
				type_id = 1;
				tv_gr.setBackgroundResource(R.drawable.gr_select_bg);
				tv_gr.setTextColor(context.getResources().getColor(R.color.white));
				tv_gs.setBackgroundResource(R.drawable.gr_def_bg);
				tv_gs.setTextColor(Color.parseColor("#B6B7B8"));
				ll_gs.setVisibility(View.GONE);
			}
			else
			{
				type_id = 2;
				tv_gs.setBackgroundResource(R.drawable.gr_select_bg);
				tv_gs.setTextColor(context.getResources().getColor(R.color.white));
				tv_gr.setBackgroundResource(R.drawable.gr_def_bg);
				tv_gr.setTextColor(Color.parseColor("#B6B7B8"));
				edit_gs.setText(bean.company_name);
				edit_sbh.setText(bean.taxpayer );
				ll_gs.setVisibility(View.VISIBLE);
			}
			edit_email.setText(bean.email);
			edit_phone.setText(bean.tel);
			isdef = bean.isdef;
			iv_choose.setImageResource(isdef == 1 ? R.drawable.spj_hongxuan : R.drawable.spj_hongxuan_no);
		}
		else
		{  
			// Pre-fills a masked phone when the login name has exactly 11 characters. For example,
			// "abcdefghijk" becomes "abc****hijk" (characters 0–2, then 7–10). submitFp swaps this
			// masked text back for the real login name.
			if (!G.isEmpty(UserInfoSaver.getLoginName())
					&& UserInfoSaver.getLoginName().length() == 11)
			{
				edit_phone.setText(UserInfoSaver.getLoginName().subSequence(0, 3)
						+ "****" + UserInfoSaver.getLoginName().subSequence(7, 11));
			}
			
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. submitFp runs only when
	 * every check passes. Company name and taxpayer number are required only for type 2.
	 */
	final void saveFp()
	{
		if (type_id == 2)
		{
			if (G.isEmpty(edit_gs))
			{
				G.toast(context, "请填写公司名称");
				return;
			}
			else if (G.isEmpty(edit_sbh))
			{
				G.toast(context, "请填写纳税人识别号");
				return;
			}
			else if (!G.isEmpty(edit_sbh) && edit_sbh.getText().toString().length() < 15)
			{
				G.toast(context, "您填写的纳税人识别号小于15位");
				return;
			}
		}
		// Fails only when both the text and the hint are empty. Empty text with a non-empty hint
		// passes, and then no tel is sent.
		if (!(  G.isEmpty(edit_phone) && G.isEmpty(edit_phone.getHint().toString()) ))
		{
			// A non-empty phone must be exactly 11 characters after trimming. The masked pre-fill
			// is 11 characters long, so it passes.
			if (!G.isEmpty(edit_phone)
					&& edit_phone.getText().toString().trim().length() != 11)
			{
				G.toast(context, "手机号码位数不对");
				return;
			}
		}
		else
		{
			G.toast(context, "请填写手机");
			return;
		}

		// Email is optional. When present, the only format check is that it contains '@'.
		if (!G.isEmpty(edit_email))
		{
			if (edit_email.getText().toString().indexOf("@") == -1)
			{
				G.toast(context, "邮箱格式不正确");
				return;
			}
		}
		submitFp();
	}

	/**
	 * Without network it returns silently, with no toast and no dialog.
	 */
	private void submitFp()
	{
		if (NetAide.isNetworkAvailable(context))
		{
			MDialogUtils.showPd(context);
			TDUtils.execute(new Runnable()
			{

				@Override
				public void run()
				{
					try
					{
						NetAide.HttpArgs p = new NetAide.HttpArgs("Sales", "pushNewReceipt");
						p.put("uid", UserInfoSaver.getUid() );
						p.put("id", bean!=null?(bean.id+""):"0");//发票id 为0时表示新发票，不为0是为编辑发票
						p.put("cate_id",cate_id+"");
						//1，个人。2，公司
						p.put("type_id",type_id+"");
						p.put("company_name",edit_gs);//公司名称
						p.put("isdef", isdef+"");
						// The taxpayer number is trimmed, upper-cased and passed through
						// G.replaceBlank. Only the length check in saveFp sees the raw text.
						p.put("taxpayer", G.replaceBlank(edit_sbh.getText().toString().trim().toUpperCase() ));//纳税人识别号
						if (!G.isEmpty(edit_phone))
						{
							// Text containing "***" is taken to be the masked pre-fill, so the
							// full login name is sent instead.
							p.put("tel",
									edit_phone.getText().toString().indexOf("***") != -1 ? (""
											+ UserInfoSaver.getLoginName()) : edit_phone.getText().toString());
						}
						p.put("email",edit_email);
						handler.obtainMessage(0, new JSONResult(NetAide.getJSONByPara(p)))
								.sendToTarget();
					}
					catch (Exception e)
					{
						// Lets the handler show the add or edit failure toast before the exception
						// is reported.
						handler.sendEmptyMessage(-1);
						NetAide.NetExceptionManager.showException(context, e);
					}
					MDialogUtils.dismissProgressDialog();
				}
			});
		}
	}

	/**
	 * Switches on the clicked view's id. The two type tabs set type_id and restyle both tabs so
	 * that only one looks selected.
	 */
	public void doClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_gr:
				type_id = 1;

				// The company-fields visibility change is posted to run later on the view's queue,
				// not applied in this click.
				edit_gs.post(new Runnable()
					{
						@Override
						public void run()
						{
							ll_gs.setVisibility(View.GONE);
						}
					});

				tv_gs.setBackgroundResource(R.drawable.gr_def_bg);
				tv_gs.setTextColor(Color.parseColor("#B6B7B8"));

				tv_gr.setBackgroundResource(R.drawable.gr_select_bg);
				tv_gr.setTextColor(context.getResources().getColor(R.color.white));
			break;

			case R.id.tv_gs:
				type_id = 2;
				edit_gs.post(new Runnable()
					{
						@Override
						public void run()
						{
							ll_gs.setVisibility(View.VISIBLE);
						}
					});

				tv_gs.setBackgroundResource(R.drawable.gr_select_bg);
				tv_gs.setTextColor(context.getResources().getColor(R.color.white));

				tv_gr.setBackgroundResource(R.drawable.gr_def_bg);
				tv_gr.setTextColor(Color.parseColor("#B6B7B8"));
			break;

			case R.id.tv_problem:
				startActivity(new Intent(context, NetShopActivty.class)
						.putExtra("url", "https://www.shop.example/wapshop.php/Index/problem")
						.putExtra("title", "常见问题"));
				break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fapiao);
		// The keyboard stays hidden on entry, and the window resizes when the keyboard opens.
		getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
		// Must follow setContentView, because initViews immediately uses the annotated view
		// fields.
		initViews();
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Relies on cannotEdit having already been read in initViews. The item is still created
		// and wired even when hidden.
		item = menu.add("保存");
		if(cannotEdit){
			item.setVisible(false);
		}
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{

				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					saveFp();
					return true;
				}
			});
		return true;
	}
	
}
