package com.android.redwine.constans;

/** Message codes and fixed values of the goods page. */
public class Const {
	public static final int GET_DATA_SUCCES = 0x1001;
	public static final int NO_DATA_SUCCES = 0x1002;
	public static final int GET_DATA_NULL = 0x1003;
	public static final int GET_DATA_FAIL = 0x1004;
	public static final int REFLASH_NUMS = 0x1005;
	/** The device kind sent with requests. */
	public static final String DEVICE_MARK = "android";

	/** Messages the server answers with. */
	public static class CodeTitle {
		public static final String NO_LOGIN = "请先登录";
	}

	/** What a comment list belongs to. */
	public static class Url {
		public static final String goods = "goods";
	}
}
