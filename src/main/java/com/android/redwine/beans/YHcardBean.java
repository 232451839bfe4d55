package com.android.redwine.beans;

import java.io.Serializable;

//"id":"10174",//学习中心id
//"type":"1",//类型1试题2答疑 3听训 4视训
//"title":"2014最终测试",//模块标题
//"image":"",//头像
//"dataid":"1",//内容id
//"datanums":"5",//测试套数,类型为答疑，这里即为未回答问题数字，为听训时，这里代表音频个数，为视频时代表该系列个数
//"rabbit":"兔宝币数量",//兔宝币数量,截止目前，没有用到该字段
//"attrname":"精酿满99金"//参数名称
public class YHcardBean implements Serializable{
	public int type;
	public String id;
	public String attrname;
	public int rabbit;
	/**
	 * The meaning of datanums depends on type, as listed above, so read the two together.
	 */
	public int datanums;
	public String dataid;
	public String image;
	public String title;
}
