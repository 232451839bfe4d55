/*
 * Shows help text for the fields of an auction listing form in one reusable centered dialog built
 * from dialog_pingmian_prompt. The constructor builds the dialog and finds its title and content
 * views once. Each show(stage) call then rewrites both texts for the requested field before
 * displaying it, so one instance can serve every field. et_close and btn_know only dismiss it, and
 * outside touches do not.
 */
package com.android.redwine.constans;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.utils.G;

public class PubAuctionPromptDialog {
	Dialog dialog;
	private Context context;
	private Button btn_know;
	private TextView tv_title;
	private TextView tv_content;

	public PubAuctionPromptDialog(Context c) {
		this.context = c;
		initDialog();
	}

	private void initDialog() {
		if (dialog == null) {
			dialog = G.getCommonCenterDialog(context,
					R.layout.dialog_pingmian_prompt);
			dialog.setCanceledOnTouchOutside(false);
			tv_title = (TextView) dialog.findViewById(R.id.tv_prompt_title);
			tv_content = (TextView) dialog.findViewById(R.id.tv_content);
			dialog.findViewById(R.id.et_close).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
			btn_know = (Button) dialog.findViewById(R.id.btn_know);
			btn_know.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	public Dialog getDialog() {
		return dialog;
	}

	/**
	 * Stages 0 to 4 pick the topic: quantity, deal type, starting price, bid step and reserve
	 * price. Any other value leaves the texts from the previous call, or the layout's own text on
	 * the first call, and still shows the dialog.
	 */
	public void show(int stage) {
		switch (stage) {
		case 0:
			tv_title.setText("拍品数量说明");
			tv_content.setText("拍品数量即您本次上传拍品的件数。");
			break;
		case 1:
			tv_title.setText("成交方式说明");
			// Explains single-winner versus multi-winner auctions; the multi-winner case needs a
			// quantity of at least two identical items.
			tv_content.setText("一人得拍：您上传的拍品不可拆分，拍卖结束后由出价最高的竞拍者获得拍品的购买资格。"
					+ "该成交形式适用于拍品数量为一的情况；多瓶不同酒款的组合套装，如年份垂直套装"
					+ "的情况；以及少量优质大酒不愿拆分拍的情况。\n "
					+ "\n 多人得拍：您上传的拍品可拆分，拍卖结束后按照出价的高低，从高往低分配拍卖酒款购买资格。"
					+ "该成交形式的拍品数量必须大于等于二，且各酒款之间无任何差异，如5瓶完美品相的小拉菲2011。");
			break;
		case 2:
			tv_title.setText("起拍价说明");
			tv_content
					.setText("起拍单价是指单支酒款起拍的价格，例：拍品数量为2，起拍总价为40，则起拍单价为20。");
			break;
		case 3:
			tv_title.setText("加价幅度说明");
			tv_content.setText("新版拍卖的加价幅度已取消，竞拍者可以任意出价（出价数必须为整数，且必须大于当前最高价）。");
			break;
		case 4:
			tv_title.setText("保留价说明");
			// Same rule as the starting price: a total of 400 over a quantity of 2 gives a unit
			// reserve of 200.
			tv_content.setText("保留价单价是指单支酒款的保留价，例：拍品数量为2，保留价总价为400，则保留价单价为200。");
			break;

		default:
			break;
		}
		// Runs for every stage, including values no case matches.
		dialog.show();
	}

}
