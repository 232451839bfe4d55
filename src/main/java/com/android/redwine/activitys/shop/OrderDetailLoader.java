/*
 * Background task that reloads one order from the Sales cart_orderdetail endpoint and copies the
 * result into the activity's infoBean, building a nested MyShopOrderInfoBean for contact, address,
 * payment and delivery fields, then signals the activity's handler.
 */
package com.android.redwine.activitys.shop;

import com.android.redwine.R;
import com.android.redwine.beans.DengBaseShopOrderInfoBean;
import com.android.redwine.beans.MyShopOrderInfoBean;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.UserInfoSaver;

import org.json.JSONObject;

class OrderDetailLoader implements Runnable {
		final OrderConfirmActivity activity;
		OrderDetailLoader(OrderConfirmActivity activity){
			this.activity=activity;
		}
		
		@Override
		public void run() {
			try {
				// flag is set to true before any network call, and this class never clears it.
				activity.flag = true;
				HttpArgs httpArgs = new HttpArgs("Sales","cart_orderdetail");
				httpArgs.put("uid", UserInfoSaver.getUid());
				// The current id is sent, then overwritten with the id the server returns.
				httpArgs.put("orderid", activity.infoBean.getId()+"");
				String send = NetAide.getJSONByPara(httpArgs);
				JSONObject jObject = new JSONObject(send);
				// getJSONObject throws when data is missing, which lands in the catch.
				DengBaseShopOrderInfoBean shopOrderInfoBean = MJsonUtils.getJsonBean(DengBaseShopOrderInfoBean.class, jObject.getJSONObject("data"));
				// With a null bean, infoBean keeps its earlier values.
				if(shopOrderInfoBean!=null){
					activity.infoBean.setId(shopOrderInfoBean.id);
					activity.infoBean.setStatus(shopOrderInfoBean.status);
					activity.infoBean.Price = shopOrderInfoBean.price;
					activity.infoBean.SendType = shopOrderInfoBean.SendType;
					activity.infoBean.fapiao = shopOrderInfoBean.fapiao;
					activity.infoBean.delivernos = shopOrderInfoBean.delivernos;
					activity.infoBean.order_type = shopOrderInfoBean.order_type;
					activity.infoBean.PredictTime = shopOrderInfoBean.PredictTime;
					activity.infoBean.paimai_id = shopOrderInfoBean.paimai_id;
					activity.infoBean.setPromotionImage(shopOrderInfoBean.Image);
					activity.infoBean.GroupState = shopOrderInfoBean.GroupState;
					activity.infoBean.canremand = shopOrderInfoBean.canremand;
					activity.infoBean.goodsid =shopOrderInfoBean.goodsid;
					activity.infoBean.Title = shopOrderInfoBean.goodsname;
					
					MyShopOrderInfoBean item = new MyShopOrderInfoBean();
					item.PayTimeStr = shopOrderInfoBean.addtime;
					item.type = shopOrderInfoBean.type;
					// Both numbers are joined with a comma, so cellphone A and phone B give "A,B",
					// and a null part becomes the text null.
					item.Telphone = shopOrderInfoBean.cellphone+","+shopOrderInfoBean.phone;
					item.Contact = shopOrderInfoBean.consignee;
					item.Province = shopOrderInfoBean.province;
					item.City = shopOrderInfoBean.city;
					item.District = shopOrderInfoBean.area;
					item.DetailedAddr = shopOrderInfoBean.address;
					item.PayNumber = shopOrderInfoBean.PayNumber;
					item.PayMoney = shopOrderInfoBean.PayMoney;
					item.Price = shopOrderInfoBean.price;
					item.UserCourierType = shopOrderInfoBean.UserCourierType;
					item.Description = shopOrderInfoBean.Description;
					item.Couponvalue = shopOrderInfoBean.couponworth;	
					item.freight = shopOrderInfoBean.freight;
					item.OrderNO = shopOrderInfoBean.OrderNO;
					item.PayType = shopOrderInfoBean.PayType;
					item.type = shopOrderInfoBean.type;
					
					// duihuan is true only when PayType equals the duihuan string resource
					// exactly.
					activity.duihuan=activity.getResources().getString(R.string.duihuan).equals(item.PayType);//isduihuan
					
					item.GroupOnId = shopOrderInfoBean.goodsid;
					item.rabbit = shopOrderInfoBean.payrabbit;
					item.ServicePhone = shopOrderInfoBean.ServicePhone;
					item.bottle = shopOrderInfoBean.bottle;
					// Delivery fields stay unset when the response has no deliver object.
					if(shopOrderInfoBean.deliver!=null){
						item.ExpressNO = shopOrderInfoBean.deliver.ExpressNO;
						item.delivername = shopOrderInfoBean.deliver.delivername;
						item.deliverno = shopOrderInfoBean.deliver.deliverno;
					}
					// payrabbit is kept both on the nested item and on infoBean itself.
					activity.infoBean.rabbit = shopOrderInfoBean.payrabbit;
					// The nested item is attached only after all its fields are filled.
					activity.infoBean.setMyInfoBean(item);
				}
				// Message 6 is sent even when the bean is null, and also when an exception is
				// thrown earlier.
				activity.handler.sendEmptyMessage(6);
			} catch (Exception e) {
				e.printStackTrace();
				activity.handler.sendEmptyMessage(6);
			}
		}
	}
