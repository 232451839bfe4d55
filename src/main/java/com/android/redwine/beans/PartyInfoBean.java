/*
 * Serializable, read-only view of a party activity: title, place, schedule, fee, enrolment counts,
 * contact details and status values. Every field is private and the class has only getters, so
 * values can be filled only by code that writes fields reflectively or through Java
 * deserialization. Several Is-prefixed values are stored as strings, and IsTicket is the only
 * boolean field.
 */
package com.android.redwine.beans;

import java.io.Serializable;

public class PartyInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the same IsTicket value as getIsTicket further down.
	 */
	public boolean isIsTicket() {
		return IsTicket;
	}

	/**
	 * Declared apart from the main field block, but read the same way through getActivityType.
	 */
	private String ActivityType;
	public int getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getIntroduction() {
		return Introduction;
	}

	public String getCity() {
		return City;
	}

	public String getAddress() {
		return Address;
	}

	public String getStartTime() {
		return StartTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	/**
	 * Fee is a double with no rounding here, so any currency formatting is left to the caller.
	 */
	public double getFee() {
		return Fee;
	}

	public int getCommentCount() {
		return CommentCount;
	}

	public int getEnrollCount() {
		return EnrollCount;
	}

	public String getIsEnroll() {
		return IsEnroll;
	}

	public int getContactUserId() {
		return ContactUserId;
	}

	public String getContactName() {
		return ContactName;
	}

	public String getNeedUserInfo() {
		return NeedUserInfo;
	}

	public String getContactPhone() {
		return ContactPhone;
	}

	public String getNeedUserInfoStatus() {
		return NeedUserInfoStatus;
	}

	public String getContactEmail() {
		return ContactEmail;
	}

	public String getSubmitTime() {
		return SubmitTime;
	}

	public String getIsDeletedActivity() {
		return IsDeletedActivity;
	}

	public String getIsAccreditPay() {
		return IsAccreditPay;
	}

	public String getIsIndex() {
		return IsIndex;
	}

	public String getIsOfficialActivity() {
		return IsOfficialActivity;
	}

	public String getIsRecommendActivity() {
		return IsRecommendActivity;
	}

	public int getOneUserCountMax() {
		return OneUserCountMax;
	}

	public int getUserCountMax() {
		return UserCountMax;
	}

	public int getSponsorUserId() {
		return SponsorUserId;
	}

	public String getStatus() {
		return Status;
	}

	/**
	 * StartTimeStr and EndTimeStr are separate fields from StartTime and EndTime; nothing in this
	 * class derives one from the other.
	 */
	public String getStartTimeStr() {
		return StartTimeStr;
	}

	public String getEndTimeStr() {
		return EndTimeStr;
	}

	public String getProvince() {
		return Province;
	}

	public int getJoinPersonNum() {
		return JoinPersonNum;
	}

	public String getActivityType() {
		return ActivityType;
	}

	public String getTicketColor() {
		return TicketColor;
	}

	public boolean getIsTicket() {
		return IsTicket;
	}

	private int Id;
	private String Title;
	private String Introduction;
	private String City;
	private String Province;
	private String Address;
	private String StartTime;
	private String EndTime;
	private String ImageUrl;
	private double Fee;
	private int CommentCount;
	private int EnrollCount;
	private String IsEnroll;
	private int ContactUserId;
	private String ContactName;
	private String NeedUserInfo;
	private String ContactPhone;
	private String NeedUserInfoStatus;
	private String ContactEmail;
	private String SubmitTime;
	private String IsDeletedActivity;
	private String IsAccreditPay;
	private String IsIndex;
	private String IsOfficialActivity;// false 会员 true 官方
	private String IsRecommendActivity;
	/**
	 * OneUserCountMax and UserCountMax are plain ints, and this class checks no bounds on them.
	 */
	private int OneUserCountMax;
	private int UserCountMax;
	private int SponsorUserId;
	private String Status;// Finish 完成
	private String StartTimeStr;
	private String EndTimeStr;
	/**
	 * JoinPersonNum is stored apart from EnrollCount, and no member keeps the two in step.
	 */
	private int JoinPersonNum;
	private boolean IsTicket;
	private String TicketColor;
	
}
