package com.android.redwine.beans;

public class OrderDetailGoodsBean {
	public int packid;
	public int isover;//是否已结束
	public int payrabbit;
	public String UserCourierType;//运送类型
	public String goodsname;//商品名
	public double PayMoney;//支付金额
	public String Image; //图片路径
	public double price;//商品单价
	/**
	 * last_paytime is an int here, while MyShopOrderInfoBean stores it as a String.
	 */
	public int last_paytime;//结束时间
	public String delay_time;
	public String packname;//酒规格名
	/**
	 * GroupState is a String here, unlike the int in MyShopOrderInfoBean, so states compare as
	 * text, e.g. "2".
	 */
	public String GroupState;  //0:初始 1:正在支付 2:支付 3:已发货
	public String OrderNO;
	public int goodsid;//商品id
	public String PredictTime;
	public int reduce_log;
	public int overplusnums;//剩余数量
	public int id;//团购id
	public int status;
	public int PayNumber;//购买数量
}
