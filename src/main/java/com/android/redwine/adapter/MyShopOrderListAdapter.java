/*
 * Shows a user's shop orders as list rows and runs the order actions offered on each row. getView
 * fills each recycled row from a MyShopOrderInfoBean: setTxtByStatus sets the status label and
 * setBtnByStatus sets the action button, and the button's click listener picks an action by
 * matching that label text. Cancelling goes from showDeleteDialog to cancelOrder, which calls the
 * server on a worker thread and broadcasts the deleted id. Confirming receipt goes through
 * confirmReceive, which passes the server reply to handler so the list is updated on the handler's
 * thread. add and delete change the backing list and refresh the view.
 */
package com.android.redwine.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.activitys.newshangou.ShareActivity;
import com.android.redwine.activitys.shop.FlashBuyActivity;
import com.android.redwine.activitys.shop.OrderDetailActivity;
import com.android.redwine.activitys.wineparty.PayActivity;
import com.android.redwine.beans.BaseShopOrderInfoBean;
import com.android.redwine.beans.MyShopOrderInfoBean;
import com.android.redwine.fragments.MyShopOrderFragment;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.ConfilctAlertDialog;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;
import com.android.redwine.utils.newutils.MDialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyShopOrderListAdapter extends BaseAdapter {
	Context context;
	/**
	 * Backing rows read by getCount and getView; add and delete change it in place, and a
	 * successful receipt confirmation replaces it with a new list.
	 */
	List<MyShopOrderInfoBean> list;
	
	public MyShopOrderListAdapter(Context context, List<MyShopOrderInfoBean> list) {
		super();
		this.context = context;
		this.list = list;
	}
	
	/**
	 * Does nothing without a network. Otherwise it sends Sales/delOrder with the user id, order id
	 * and is_parent on a worker thread. On success it broadcasts MyShopOrderFragment.deleteOrder
	 * with the order id instead of removing the row itself; on failure it toasts the server
	 * message.
	 */
	final void cancelOrder(final MyShopOrderInfoBean bean) {
		if(NetAide.isNetworkAvailable(context)){
			TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try{
						NetAide.HttpArgs map = new NetAide.HttpArgs("Sales", "delOrder");
						map.put("uid", UserInfoSaver.getUid());
						map.put("orderid", bean.id+"");
						map.put("is_parent", bean.is_parent+"");
						JSONResult res = new JSONResult(NetAide.getJSONByPara(map));
						if(res.isSuccess()){
							G.toastInThread(context, "取消订单成功!");
							context.sendBroadcast(new Intent(MyShopOrderFragment.deleteOrder).putExtra("orderId", bean.id));
						}else{
							G.toastInThread(context, res.getMsg());
						}
					} catch (Exception e) {
						NetAide.NetExceptionManager.showException(context, e);
					}
				}
			});
		}
	}

	
	/**
	 * The order being confirmed, set on the worker thread in confirmReceive and read by handler,
	 * because the posted Message carries only the JSONResult.
	 */
	MyShopOrderInfoBean myBean;
    /**
     * Shows a progress dialog, then on a worker thread sends Sales/confirm and posts the result to
     * handler as what 0x02, which is the case 2 that handler switches on.
     */
    final void confirmReceive(final MyShopOrderInfoBean bean) {
        if(NetAide.isNetworkAvailable(context)){
        	MDialogUtils.showPd(context);
            TDUtils.execute(new Runnable() {
				@Override
				public void run() {
					try{
                        NetAide.HttpArgs map = new NetAide.HttpArgs("Sales", "confirm");
                        map.put("uid", UserInfoSaver.getUid());
                        map.put("orderid", bean.id+"");
                        myBean = bean;
                        JSONResult res = new JSONResult(NetAide.getJSONByPara(map));
                        handler.obtainMessage(0x02, res).sendToTarget();
                        // 交易成功回执
					}catch (Exception e) {
						// When an exception is thrown, no message is posted, so the list stays
						// unchanged.
						NetAide.NetExceptionManager.showException(context, e);
					}
                    // Placed after the try/catch, so the progress dialog is closed on both the
                    // success path and the exception path.
                    MDialogUtils.dismissProgressDialog();
				}
			});
        }
    }
    /**
     * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
     * thread that creates the adapter, where notifyDataSetChanged is called.
     */
    final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    JSONResult res = (JSONResult)msg.obj;
                    if(res.isSuccess()){
                    	 // Status 3 falls to the default case of both setBtnByStatus and
                    	 // setTxtByStatus, so the row then shows 交易完成.
                    	 myBean.status = 3;
                    	 List<MyShopOrderInfoBean> _list = new ArrayList<MyShopOrderInfoBean>();
                    	 for(MyShopOrderInfoBean bean : list){
                    		 if(bean.id.equals(myBean.id)){
                    			 bean = myBean;
                    		 }
                    		 _list.add(bean);
                    	 }
                    	 // clear empties the list object the adapter was built with before the
                    	 // field switches to _list, so later add and delete calls act on the new
                    	 // list.
                    	 list.clear();
                    	 list = _list;
                    	 notifyDataSetChanged();
                        //交易成功回执
                    }else{
                        G.toast(context, res.getMsg());
                    }
                    break;
            }
        }
    };
	public void add(List<MyShopOrderInfoBean> shopsList) {
		list.addAll(shopsList);
		notifyDataSetChanged();
	}
	/**
	 * Removes the last row whose id equals orderId, because the loop keeps scanning after a match.
	 * With no match, target stays null and remove(null) is called. Each row's id must be non-null,
	 * since equals is called on it.
	 */
	public void delete(String orderId) {
		MyShopOrderInfoBean target = null;
		for(MyShopOrderInfoBean item : list){
			if(item.id.equals(orderId)){
				target = item;
			}
		}
		list.remove(target);
		notifyDataSetChanged();
	}
	@SuppressWarnings("deprecation")
	private void setBtnByStatus(Button tv_btn, MyShopOrderInfoBean bean) {
        int status=bean.status;
		int isover=bean.isover;
		// Rows are recycled, so the text color is reset first; each case then sets its own text,
		// color and background. The labels set here are the keys the button listener in getView
		// compares, so a changed label must change there too.
		tv_btn.setTextColor(context.getResources().getColor(R.color.text_hint));
        switch (status) {
            case 0:

                // Group states 3 and 4 are checked before the payment deadline.
                if (bean.getGroupState() == 3) {
                    tv_btn.setText("库存不足");
                    tv_btn.setTextColor(Color.parseColor("#B6B7B8"));
                    tv_btn.setBackgroundResource(R.drawable.battonmyshopllhui);
                } else if (bean.getGroupState() == 4) {
                    tv_btn.setText("已过期");
                    tv_btn.setTextColor(Color.parseColor("#B6B7B8"));
                    tv_btn.setBackgroundResource(R.drawable.battonmyshopllhui);
                } else {
                    // pay_last_time is in seconds and is compared in milliseconds. For example,
                    // "1000" gives 1,000,000 ms. after is true once that moment is in the past.
                    // pay_last_time must parse as a long; an empty or non-numeric value throws
                    // here, while null (no deadline, as the detail page takes it) is not past.
                    boolean after = bean.pay_last_time == null || (Long.valueOf(bean.pay_last_time) * 1000 - new Date().getTime()) >= 0 ? false : true;
                    // The value "0" still gives 立即支付: its deadline of zero seconds is in the past,
                    // so after is true, but the second test matches.
                    if (!after || "0".equals(bean.pay_last_time)) {
                        tv_btn.setBackgroundColor(context.getResources().getColor(R.color.tab_sel_txt_color));
                        tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                        tv_btn.setText("立即支付");
                    } else {
                        tv_btn.setTextColor(Color.parseColor("#B6B7B8"));
                        tv_btn.setBackgroundResource(R.drawable.battonmyshopllhui);
                        tv_btn.setText("已超时");
                    }
                }
                break;
            case 2:
                tv_btn.setText("确认收货");
                tv_btn.setBackgroundColor(context.getResources().getColor(R.color.tab_sel_txt_color));
                tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case 1:
            case 5:
                tv_btn.setBackgroundColor(context.getResources().getColor(R.color.tab_sel_txt_color));
                tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                tv_btn.setText("等待发货");
                break;
            case 7://拼团中
                // Milliseconds since the deadline, negative before it; pay_last_time must parse as
                // a long here. Dividing by 3,600,000 gives hours, so a deadline 25 hours ago gives
                // 25 > 24 and 拼单超时. A deadline 23 hours ago shows 邀请好友拼单 unless isover is 1.
                double timeoutStatus = new Date().getTime() - Long.valueOf(bean.pay_last_time) * 1000;
                //拼团时间过期
                if (((timeoutStatus * 1.0) / (1000 * 60 * 60) > 24) || isover == 1) {
                    tv_btn.setText("拼单超时");
                    tv_btn.setClickable(false);
                    tv_btn.setBackgroundColor(context.getResources().getColor(R.color.red_nor));
                    tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    tv_btn.setText("邀请好友拼单");
                    tv_btn.setBackgroundColor(context.getResources().getColor(R.color.tab_sel_txt_color));
                    tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                }
                break;
            case 8://退款

                tv_btn.setText("拼单已退款");
                tv_btn.setTextColor(context.getResources().getColor(R.color.white));
                tv_btn.setBackgroundColor(context.getResources().getColor(R.color.red_nor));
                break;
            // Covers status 3, which handler sets after a confirmed receipt, status 4, and any
            // value not listed above.
            default:

                tv_btn.setTextColor(Color.parseColor("#B6B7B8"));
                tv_btn.setBackgroundResource(R.drawable.battonmyshopllhui);
                tv_btn.setText("交易完成");
                break;
        }
	

		
	}
	@SuppressWarnings("deprecation")
	private void setTxtByStatus(TextView tv_txt, MyShopOrderInfoBean bean) {
		int status=bean.status;
		int isover=bean.isover;
		G.look("setTxtByStatus status="+status);
		tv_txt.setTextColor(context.getResources().getColor(R.color.text_hint));
		switch (status) {
		case 0:
			//库存不足

			if(bean.getGroupState()==3){
				tv_txt.setText("库存不足");
				tv_txt.setTextColor(context.getResources().getColor(R.color.txt_warn));
			}else if(bean.getGroupState()==4){

				tv_txt.setText("已过期");
				tv_txt.setTextColor(context.getResources().getColor(R.color.txt_warn));
			}else{
				tv_txt.setText("待支付");
				tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));

			}

			break;
		case 1:
			tv_txt.setText("待发货");
			tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));
			break;
		case 2:
			tv_txt.setText("已发货");
			tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));
			//待收货
			break;
		case 5:
			tv_txt.setText("已暂存");  
			tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));
			break;
		case 7:
			//拼团时间过期
			if(isover==1){
				tv_txt.setText("拼单超时");
				tv_txt.setTextColor(context.getResources().getColor(R.color.txt_warn));
			}else {
				// Shows overplusnums on a second line as the number of people still needed.
				tv_txt.setText("拼单中\n"  +" 还差"+bean.overplusnums+"人");
				tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));
			}

			break;
		case 8:
			//退款
			tv_txt.setText("拼团失败");
			tv_txt.setTextColor(context.getResources().getColor(R.color.txt_warn));
			break;
		// Also covers status 4, for which getView still shows the delete icon.
		default:
			tv_txt.setTextColor(context.getResources().getColor(R.color.tab_sel_txt_color));
			tv_txt.setText("交易完成");
			break;
		}
		
	}
	/**
	 * Only the positive button calls cancelOrder; both buttons dismiss the dialog.
	 */
	final void showDeleteDialog(final MyShopOrderInfoBean bean) {
		ConfilctAlertDialog.Builder builder=new ConfilctAlertDialog.Builder(context);
		builder.setTitle("取消");
		builder.setMessage("你确定取消该订单吗");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				cancelOrder(bean);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// getView reads list directly and never goes through getItem.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id refers to a different row after add or delete.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final MyShopOrderInfoBean bean = list.get(position);
		ViewHolder holder = null;
		// A row is inflated and its ViewHolder stored as the tag only when no view is passed in; a
		// reused view gets its holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_my_shop_order_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NetAide.setAsyncImage(holder.iv_icon,  bean.Image);
		holder.tv_name.setText(bean.goodsname);
		// The status label goes into tv_btn, a TextView separate from btn, which setBtnByStatus
		// fills further down.
		setTxtByStatus(holder.tv_btn,  bean);
		//设置兔头的地方兔头
		if(bean.getPayMoney()==0){
			holder.tv_price.setText("应付："+"￥"+bean.payrabbit+"兔头");
		}else{
			holder.tv_price.setText("应付："+"￥"+String.format("%.2f",bean. getPayMoney()));
		}
		if(!G.isEmpty(bean.packname)){
			holder.tv_taocanName.setText(bean.packname);
			holder.tv_taocanName.setVisibility(View.VISIBLE);
		}else{
			holder.tv_taocanName.setVisibility(View.GONE);
		}
		if(!G.isEmpty(bean.delay_time)){
			holder.tv_yushou.setVisibility(View.VISIBLE);
			holder.tv_yugoufahuo.setVisibility(View.VISIBLE);
			holder.tv_yugoufahuo.setText(bean.delay_time);
		}else{
			holder.tv_yushou.setVisibility(View.GONE);
			holder.tv_yugoufahuo.setVisibility(View.GONE);
		}

		// Listeners are set again on every bind, so a recycled row acts on the bean at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				G.look("convertView id="+bean.id);
				BaseShopOrderInfoBean infoBean=new BaseShopOrderInfoBean();
				// An empty id leaves infoBean's id and is_parent at their defaults; a non-numeric
				// id makes parseInt throw.
				if(!G.isEmpty(bean.id)){
					int id = Integer.parseInt(bean.id);
					infoBean.id=id;
					infoBean.is_parent=bean.is_parent;
				}
				//拼团
				if(bean.isfight==1){
					context.startActivity(new Intent(context,FlashBuyActivity.class).putExtra("infoBean", infoBean).putExtra("fight_avg_num", bean.fight_avg_num));

				}else{
					context.startActivity(new Intent(context,OrderDetailActivity.class).putExtra("infoBean", infoBean).putExtra("lastTime", bean.last_paytime));
				}
			}
		});
		holder.tv_orderno.setText("订单编号:"+bean.getOrderNO());
        setBtnByStatus(holder.btn, list.get(position));
		// INVISIBLE rather than GONE keeps the icon's space in the layout for other statuses.
		if(bean.status==0||bean.status==4){
			holder.iv_del.setVisibility(View.VISIBLE);
		}else{
			holder.iv_del.setVisibility(View.INVISIBLE);
		}
		holder.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDeleteDialog(bean);
			}
		});
		// The listener reads the button's current label, so it relies on setBtnByStatus having run
		// for this row. Labels with no branch below, such as 已超时 or 交易完成, do nothing.
		final Button button = holder.btn;
		holder.btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//0待付款1待发货2已发货5已暂存

				//立即支付
				if(!G.isEmpty(button.getText().toString())&& "立即支付".equals(button.getText().toString())){
					int id = Integer.parseInt(bean.id);
					// Passes the deadline in milliseconds, so pay_last_time must parse as a long.
					// It then finishes the hosting screen, which requires context to be an
					// Activity.
					context.startActivity(new Intent(context,PayActivity.class).putExtra("outTradeNo", bean.OrderNO).putExtra("orderid", id).putExtra("fee", bean.PayMoney).putExtra("shopPay", true).putExtra("shopName", bean.goodsname).putExtra("time",Long.valueOf(bean.pay_last_time)*1000));
					((Activity)context).finish();
				}
				//确定收货
                if(!G.isEmpty(button.getText().toString())&& "确认收货".equals(button.getText().toString())){
                    // confirmReceive runs only after the user accepts this dialog.
                    MDialogUtils.showDialog(context,"请确认","是否确认已经收到该商品",new Runnable() {
						@Override
						public void run() {
							confirmReceive(bean);
						}
					});
                }
				//邀请好友拼单
				if(!G.isEmpty(button.getText().toString())&& "邀请好友拼单".equals(button.getText().toString())){
					Intent intent= new Intent(context, ShareActivity.class);
					intent.putExtra("goodsid", bean.goodsid);
					context.startActivity(intent);
				}
				//等待发货
                if(!G.isEmpty(button.getText().toString())&& "等待发货".equals(button.getText().toString())){
                    // Opens the same screens as a tap on the row.
                    BaseShopOrderInfoBean infoBean=new BaseShopOrderInfoBean();
                    if(!G.isEmpty(bean.id)){
                        int id = Integer.parseInt(bean.id);
                        infoBean.id=id;
                        infoBean.is_parent=bean.is_parent;
                    }
                    //拼团
                    if(bean.isfight==1){
                        context.startActivity(new Intent(context,FlashBuyActivity.class).putExtra("infoBean", infoBean).putExtra("fight_avg_num", bean.fight_avg_num));

                    }else{
                        context.startActivity(new Intent(context,OrderDetailActivity.class).putExtra("infoBean", infoBean).putExtra("lastTime", bean.last_paytime));
                    }
                }
			}
		});
		return convertView;
	}
	static final class ViewHolder {
		@FindId(R.id.iv_shop_icon) ImageView iv_icon;
		@FindId(R.id.btn) Button btn;
		@FindId(R.id.iv_shop_name) TextView tv_name;
		@FindId(R.id.iv_price) TextView tv_price;
		@FindId(R.id.iv_delete) ImageView iv_del;
		@FindId(R.id.tv_order_no) TextView tv_orderno;
		@FindId(R.id.tv_btn) TextView tv_btn;
		@FindId(R.id.tv_taocanName) TextView tv_taocanName;
		@FindId(R.id.tv_yushou) TextView tv_yushou;
		@FindId(R.id.tv_yugoufahuo) TextView tv_yugoufahuo;
		public ViewHolder(View root) {
			AutoFindId.findIdByView(this, root);
		}
	}
	
}
