package com.android.redwine.beans;

/**
 * Each switch is the string "0" or "1", not a boolean, so compare with equals. There are no
 * setters, so values are set only through reflection.
 */
public class PushStatusInfo {
	private String pushfansbtn;// 分销新粉丝 0关闭 1打开
	private String pushconbtn;// 分销用户消费 0关闭 1打开
	private String soundbtn;// 声音0关闭 1打开
	private String vibratebtn;// 震动0关闭 1打开
	private String pushdiggbtn;// 点赞提醒0关闭 1打开
	private String pushmsgbtn;// 私信提醒0关闭 1打开
	private String pushpribtn;// 抢购提醒0关闭 1打开

	public String getPushconbtn() {
		return pushconbtn;
	}

	public String getPushdiggbtn() {
		return pushdiggbtn;
	}

	public String getPushfansbtn() {
		return pushfansbtn;
	}

	public String getPushmsgbtn() {
		return pushmsgbtn;
	}

	public String getPushpribtn() {
		return pushpribtn;
	}

	public String getSoundbtn() {
		return soundbtn;
	}

	public String getVibratebtn() {
		return vibratebtn;
	}

}
