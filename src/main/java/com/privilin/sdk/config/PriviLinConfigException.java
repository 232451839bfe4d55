/*
 * Holds a numeric configuration error code and the Chinese message looked up for it. It extends
 * nothing, so it is passed around as a plain value rather than thrown. The int constructor and
 * setCode both run getMessageFromCode, which keeps code and message in step.
 */
package com.privilin.sdk.config;

/**
 * 配置错误类
 *
 */
public class PriviLinConfigException {
	private int code = 0;

	private String message = "";

	/**
	 * Code 0 and an empty message; setCode can fill both later.
	 */
	public PriviLinConfigException() {
	}

	public PriviLinConfigException(int code) {
		this.code = code;
		message = getMessageFromCode(code);
	}

	/**
	 * Codes fall in bands of ten thousand. Several codes share one text: 20002, 20003 and 20004
	 * all give the same write-failure message, so the message alone cannot tell them apart. Any
	 * code not listed, such as 10004, yields the empty string.
	 */
	private static String getMessageFromCode(int code) {
		String message = "";
		switch (code) {
		// 10000-19999
		case 10000:
			message = "连接设备失败";
			break;
		case 10001:
			message = "连接设备超时";
			break;
		case 10002:
			message = "获取GATT Service失败";
			break;
		case 10003:
			message = "获取GATT Service超时";
			break;
		// 20000-29999
		case 20001:
			message = "连接验证失败";
			break;
		case 20002:
			message = "写入失败";
			break;
		case 20003:
			message = "写入失败";
			break;
		case 20004:
			message = "写入失败";
			break;
		case 20005:
			message = "写入错误";
			break;
		case 20006:
			message = "写入错误";
			break;
		case 20007:
			message = "防篡改密钥错误";
			break;
		case 20008:
			message = "写Characteristic失败";
			break;
		case 20009:
			message = "开启防篡改模式请填写防篡改密钥";
			break;
		case 20010:
			message = "ExampleTag当前已经处于防篡改模式下";
			break;
		// 30000-39999
		case 30001:
			message = "非ExampleTag";
			break;
		case 30002:
			message = "读取信息失败";
			break;
		case 30003:
			message = "读取信息失败";
			break;
		case 30004:
			message = "读取信息失败";
			break;
		case 30005:
			message = "读取信息失败";
			break;
		case 30006:
			message = "读取信息失败";
			break;
		case 30007:
			message = "读取信息失败";
			break;
			case 30008:
				message = "读Characteristic失败";
				break;
		// 40000-49999
		case 40001:
			message = "Gatt Service没有找到";
			break;
		case 40002:
			message = "Characteristic没有找到";
			break;
		case 40003:
			message = "读取的数据解析失败";
			break;
			case 40006:
				message = "输入的数据为空";
				break;
		// 50000-59999
		case 50001:
			message = "改变led状态失败，iBeacon版本不支持";
			break;
		case 50002:
			message = "改变led状态失败，设置的值有错";
			break;
		default:
			break;

		}
		return message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(int code) {
		this.code = code;
		this.message = getMessageFromCode(code);
	}

}
