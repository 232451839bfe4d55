/*
 * Shows the first step of personal certification, an agreement screen. On creation it binds the
 * annotated views and bolds an acronym inside several description texts. It also colours a stretch
 * of one text and hides another. The next button starts disabled and follows the agreement
 * checkbox, which a tap on its row can also toggle. Tapping next opens
 * PersonCertificationStep2Activity.
 */
package com.android.redwine.activitys.settings.certification;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class PersonCertificationStep1Activity extends BaseActivity {

	/**
	 * The annotated fields are bound by the AutoFindId.findId call at the start of initViews, and
	 * every later use in this class comes after that call.
	 */
	@FindId(2131298383)
	private TextView tv_cms;
	@FindId(2131298544)
	private TextView tv_isg;
	@FindId(2131298464)
	private TextView tv_esw;
	@FindId(2131298545)
	private TextView tv_isw;
	@FindId(2131298928)
	private TextView tv_yiji;
	@FindId(R.id.tv_teshu)
	private TextView tv_teshu;
	
	@FindId(R.id.ll_check)
	private LinearLayout ll_check;
	@FindId(R.id.agree_certification)
	private CheckBox agreeCheckBox;//认证协议
	@FindId(R.id.btn_next)
	Button btn_next;
	
	@FindId(R.id.toolbar)
	private Toolbar mToolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131427422);
		// initViews has to run before initListener because the listeners are attached to fields
		// that initViews binds; in the other order btn_next and agreeCheckBox would still be
		// unset.
		initViews();
		initListener();
	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		// The button only reacts to changes of the box, so the two agree only after the first
		// change; initViews disables the button at start to cover the time before that.
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				btn_next.setEnabled(isChecked);
			}
		});
		
		btn_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_next:
					G.startActivity(context, PersonCertificationStep2Activity.class);
					break;
				default:
					break;
				}
				
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerFinishReceiver call made in initViews.
		unregisterFinishReceiver();
	}

	/**
	 * init views
	 */
	private void initViews() {
		AutoFindId.findId(context);
		registerFinishReceiver();
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(2131232603);
		btn_next.setEnabled(false);
		
		// Each block finds where its acronym starts in the trimmed text and ends the span at start
		// plus the acronym's length. For example, "WSET" found at index 6 bolds characters 6 to 9
		// (end 10, exclusive). Each text has to contain its acronym, because the index goes
		// straight into setSpan.
		String yiji = tv_yiji.getText().toString().trim();
		int wsetStart = yiji.indexOf("WSET");
		int wsetEnd=wsetStart+"WSET".length();
		
		String isg = tv_isg.getText().toString().trim();
		int isgStart = isg.indexOf("ISG");
		int isgEnd= isgStart+"ISG".length();
		
		String esw = tv_esw.getText().toString().trim();
		int eswStart = esw.indexOf("ESW");
		int eswEnd= eswStart+"ESW".length();
		
		String isa = tv_isw.getText().toString().trim();
		int isaStart = isa.indexOf("ISA");
		int isaEnd= isaStart+"ISA".length();
		
		String cms = tv_cms.getText().toString().trim();
		int cmsStart = cms.indexOf("CMS");
		int cmsEnd= cmsStart+"CMS".length();
		
		// The SpannableString is built from the trimmed text, so setText also replaces what the
		// view showed with its trimmed form.
		SpannableString spcms=new SpannableString(cms);
		spcms.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), cmsStart, cmsEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_cms.setText(spcms);
		
		SpannableString spisa=new SpannableString(isa);
		spisa.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), isaStart, isaEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_isw.setText(spisa);
		
		SpannableString spyiji=new SpannableString(yiji);
		spyiji.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), wsetStart, wsetEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_yiji.setText(spyiji);
		
		//去掉isg
		SpannableString spisg=new SpannableString(isg);
		spisg.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), isgStart, isgEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_isg.setText(spisg);
		// The view still gets its styled text, but GONE takes it out of the layout entirely.
		tv_isg.setVisibility(View.GONE);
		
		SpannableString spesw=new SpannableString(esw);
		spesw.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), eswStart, eswEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_esw.setText(spesw);
		
		// The coloured span runs from the first "a" up to, but not including, the first "进". For
		// example, "a" at 2 and "进" at 9 colours characters 2 through 8. Both characters must be
		// present, with "a" first.
		String teshu = tv_teshu.getText().toString().trim();
		int tsStart = teshu.indexOf("a");
		int tsEnd = teshu.indexOf("进");
		SpannableString sp = new SpannableString(teshu);
		sp.setSpan(new ForegroundColorSpan(getResources().getColor(2131099683)), tsStart,tsEnd,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		tv_teshu.setText(sp);
	}

	/**
	 * doClick(点击方法)
	 */
	public void doClick(View v){
		switch (v.getId()) {
		case R.id.ll_check:
			// Flipping the box here fires the checked-change listener, so btn_next is enabled or
			// disabled exactly as with a direct tap on the box.
			agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
			break;

		default:
			break;
		}
		
	}
	
}
