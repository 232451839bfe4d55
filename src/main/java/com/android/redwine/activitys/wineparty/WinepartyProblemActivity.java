/*
 * Shows each entry of the WinePartyOrderInfoBean passed in the "infobean" extra as a question view
 * with one row per option. onCreate sets the layout and initViews sets up the toolbar, reads the
 * bean and calls addContent. For entries of type 3 or 4, addContent inflates a question view, adds
 * one row per string in data.sub, and picks each row's icon by comparing the row's zero-based
 * position with the indices held in data.ans. Entries of any other type add nothing.
 */
package com.android.redwine.activitys.wineparty;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.redwine.R;
import com.android.redwine.activitys.BaseActivity;
import com.android.redwine.beans.WinePartyOrderInfoBean;
import com.android.redwine.beans.WinePartySignInfoBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;

public class WinepartyProblemActivity extends BaseActivity {


	@FindId(R.id.tool_bar)
	private Toolbar tool_bar;
	@FindId(R.id.ll_content)
	private LinearLayout ll_content;

	@FindId(R.id.sroll_content)
	private ScrollView srollContent;
	
	/**
	 * Set once in initViews from the intent; when it is null, addContent adds no views.
	 */
	private WinePartyOrderInfoBean infoBean;
	
	private void initViews() {
		AutoFindId.findId(this.context);
		Toolbar tool_bar = (Toolbar) findViewById(R.id.tool_bar);
		tool_bar.setTitle("酒会问答");
		setSupportActionBar(tool_bar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_keyboard_backspace_white_24dp);
		
		// A missing extra gives null and an empty page; an extra of another Serializable type
		// makes this cast throw ClassCastException.
		infoBean = (WinePartyOrderInfoBean) getIntent().getSerializableExtra("infobean");
		addContent();
		
	}
	
	private void addContent(){
		if(infoBean != null){
			
			if(!G.isListNullOrEmpty(infoBean.signupinfo)){
				
				for(WinePartySignInfoBean data:infoBean.signupinfo){
					// data.type picks the layouts: 3 uses item_wpproblem_type3 with
					// item_wpproblem_answer_choice rows, 4 uses item_wpproblem_type4 with
					// item_wpproblem_answer_duoxuan rows.
					switch (data.type) {
					case 3:
						
						View choice1 = LayoutInflater.from(context).inflate(R.layout.item_wpproblem_type3, null);
						Type3Holder type3Holder = new Type3Holder(this, choice1);
						type3Holder.tv_title.setText(data.title);
						if (!G.isListNullOrEmpty(data.sub)) {
								for (String answer : data.sub) {
									G.look("answer=="+answer);
									View answerView = LayoutInflater.from(context).inflate(R.layout.item_wpproblem_answer_choice, null);
									AnswerDuoXuanHolder answerDuoXuanHolder = new AnswerDuoXuanHolder(this, answerView);
									answerDuoXuanHolder.tv_answer.setText(answer);
									
									// indexOf returns the first match, so options with equal text
									// share the earlier index. For example, with sub = [A, B, C]
									// and ans "1", B gets the first icon and A and C get the
									// second.
									int index = data.sub.indexOf(answer);
									G.look("index="+index);
									if(!G.isEmpty(data.ans)){
										G.look("data.ans");
										// ans must parse as an int here; a non-numeric value
										// throws NumberFormatException out of addContent.
										if (index == Integer.parseInt(data.ans)) {
											answerDuoXuanHolder.iv_answer.setImageResource(2131230867);
										} else {
											answerDuoXuanHolder.iv_answer.setImageResource(2131230868);
										}
									}

									// Rows are disabled so the recorded answers are only shown,
									// not changed.
									answerView.setEnabled(false);
									type3Holder.ll_answers.addView(answerView);
								}
						}
						ll_content.addView(choice1);
						break;
					case 4:
				
						View choice2 = LayoutInflater.from(context).inflate(R.layout.item_wpproblem_type4, null);
						Type4Holder type4Holder = new Type4Holder(this, choice2);
						type4Holder.tv_title.setText(data.title);
						
						if (!G.isListNullOrEmpty(data.sub)) {
							String answer = data.ans;
							// A comma means ans lists several indices. For example, "0,2" splits
							// to ["0", "2"], so with three options rows 0 and 2 get the first icon
							// and row 1 the second. Without a comma, ans is read as a single
							// index.
							if(!G.isEmpty(answer)&&answer.indexOf(",")!=-1){
								String [] ansStrs = answer.split(",");
								for (int i=0;i<data.sub.size();i++) {
									View answerView = LayoutInflater.from(context).inflate(R.layout.item_wpproblem_answer_duoxuan, null);
									answerView.setEnabled(false);
									
									AnswerDuoXuanHolder answerDuoXuanHolder = new AnswerDuoXuanHolder(this, answerView);
									answerDuoXuanHolder.tv_answer.setText(data.sub.get(i));
									if(isSelect(i, ansStrs)){
										answerDuoXuanHolder.iv_answer.setImageResource(2131230866);
									}else{
										answerDuoXuanHolder.iv_answer.setImageResource(2131230865);
									}
									if(!G.isEmpty(data.ans)){
										type4Holder.ll_answers.addView(answerView);
									}
								}
							}else{
								for (int i=0;i<data.sub.size();i++) {
									View answerView = LayoutInflater.from(context).inflate(R.layout.item_wpproblem_answer_duoxuan, null);
									answerView.setEnabled(false);
									
									AnswerDuoXuanHolder answerDuoXuanHolder = new AnswerDuoXuanHolder(this, answerView);
									answerDuoXuanHolder.tv_answer.setText(data.sub.get(i));
									// In this branch a row is added only inside this check, so a
									// question whose ans fails it shows its title but no options.
									if(!G.isEmpty(data.ans)){
										if(Integer.parseInt(data.ans)==i){
											answerDuoXuanHolder.iv_answer.setImageResource(2131230866);
										}else{
											answerDuoXuanHolder.iv_answer.setImageResource(2131230865);
										}
										if(!G.isEmpty(data.ans)){
											type4Holder.ll_answers.addView(answerView);
										}
									}
								}
							}
						}
						ll_content.addView(choice2);
						break;
					
					default:
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Returns true when index equals any non-skipped entry of ansStrs parsed as an int; it keeps
	 * scanning after a match. For example, index 2 with ["0", "2"] gives true and index 1 gives
	 * false.
	 */
	private boolean isSelect(int index,String [] ansStrs){
		G.look("index="+index);
		boolean iselect = false;
		for(int i=0;i<ansStrs.length;i++){
			String temp = ansStrs[i];
			G.look("temp="+temp);
			if(!G.isEmpty(temp)){
				if(index == Integer.parseInt(temp)){
					iselect =true;
				}
			}
		}
		G.look("iselect="+iselect);
		return iselect;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initViews, because initViews looks up views by id.
		this.setContentView(R.layout.activity_wineparty_problem);
		initViews();
	}
	
}
