/*
 * Wraps each server call the app makes for registration, verification codes, profile and
 * certification data, push settings, share rewards and uploads in a static method. Simple calls
 * build an HttpArgs with a module and action name and pass it to NetAide.getJSONByPara. Calls that
 * send files or form fields build a MultipartEntity, POST it to NetAide.NETURL with an m/a/v
 * query, and turn any non-200 status into MNoResponseException. Synchronous methods return the raw
 * body as a JSONResult and leave parsing to the caller. Fire-and-forget methods wrap their request
 * in a Runnable given to TDUtils.execute and only print failures, while getPushSetting keeps its
 * retry count in the shared static repeatCount.
 */
package com.android.redwine.services;

import android.content.Context;

import com.android.redwine.RedWineApplication;
import com.android.redwine.beans.AuctionPublishUserInfo;
import com.android.redwine.beans.PushStatusInfo;
import com.android.redwine.beans.UserInfoBean;
import com.android.redwine.utils.G;
import com.android.redwine.utils.JSONResult;
import com.android.redwine.utils.MJsonUtils;
import com.android.redwine.utils.NetAide;
import com.android.redwine.utils.NetAide.HttpArgs;
import com.android.redwine.utils.NetAide.NetExceptionManager.MNoResponseException;
import com.android.redwine.utils.PushSettingSaver;
import com.android.redwine.utils.TDUtils;
import com.android.redwine.utils.UserInfoSaver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONObject;

/** 
 * API接口管理类
 */
public class CommonService {

	/** 
	 * 注册时获取验证码
	 */
	public static final JSONResult getRegisterValideCode(String mobi) throws MNoResponseException, IOException {
		// Plain parameter request to module User, action sendRegCode, with the phone number as
		// loginname; the JSON reply comes back unparsed inside JSONResult.
		HttpArgs httpArgs = new HttpArgs("User", "sendRegCode");
		httpArgs.put("loginname", mobi);
		String json = NetAide.getJSONByPara(httpArgs);
		return new JSONResult(json);
	}
	
	/** 
	 * 入口点击统计
	 */
	public static void commentEntry(final int type){
		// The request runs in a Runnable handed to TDUtils.execute and nothing is returned, so the
		// caller never learns whether the count was recorded.
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "leadbtncount");
					args.put("type", "" + type);
					String json = NetAide.getJSONByPara(args);
					JSONObject jsonObject = new JSONObject(json);
					// The status value is not used; its only effect is that a reply without an
					// integer status throws JSONException, which lands in the catch below and is
					// printed.
					jsonObject.getInt("status");
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	
	/*
	 * 得到PUSH 信息
	 */
	public static int repeatCount;
	/**
	 * Fetches the current user's push settings and stores them through PushSettingSaver, retrying
	 * by calling itself again from inside the Runnable. repeatCount is shared by all calls: it
	 * rises by one per failed attempt and goes back to 0 only on success.
	 */
	public static void getPushSetting(final Context context) {
		
		
		// Bounds the retries: starting from 0, attempts run with repeatCount at 0, 1, 2 and 3, and
		// after the fourth failure it reaches 4 and the next call returns here, so a chain makes
		// at most five requests. Because only a successful fetch resets the count, every later
		// call also returns here once it has passed 3.
		if (repeatCount > 3) return;  //失败后重复获取，超过3次不再获取
		// With no network the method returns before any request and without changing repeatCount,
		// which also ends a retry chain.
		if(!NetAide.isNetworkAvailable(context)) return;
		
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "getPushStatus");
					args.put("uid", UserInfoSaver.getUid());
					
					String json = NetAide.getJSONByPara(args);
					JSONObject jsonObject = new JSONObject(json);
					JSONObject dataJSONObject = null;
					
					int status = jsonObject.getInt("status");
					// Status 1 is the only reply treated as success; its data object is mapped
					// onto PushStatusInfo and saved.
					if(status == 1){
						dataJSONObject = jsonObject.getJSONObject("data");
						PushStatusInfo eventBean = MJsonUtils.getJsonBean(PushStatusInfo.class, dataJSONObject);
						PushSettingSaver.savePushInfo(eventBean);
						repeatCount = 0;
						return;
					}
					else{
						// Any other status counts as a failure and starts the next attempt, which
						// passes through the two guards at the top again.
						repeatCount++;
						getPushSetting(context);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Network, parse and mapping errors are retried the same way as a status other
					// than 1.
					repeatCount++;
					getPushSetting(context);
				}
			}
		});
	}
	
	
	
	/** 
	 * 注册
	 */
	public static final JSONResult register(String loginId , String password ,String nickName,String progen,String city ,String filePath,String inviteCode) throws MNoResponseException, IOException {
		// The query is assembled by hand from m, a and v parameters rather than through HttpArgs;
		// the other multipart methods except commitBugFile build theirs the same way.
		String argsUrl = "m=" + "User" + "&a=" + "regist" + "&v=" + "v24";
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		// Each call gets its own client from NetAide.getNewHttpClient.
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		// Every multipart request carries from=2; this one, quickBindTel, updateUserBaseInfo, both
		// submitAccessCertification overloads and uploadAudioTaste also add fixed vc and vn parts.
		reqEntity.addPart("from", new StringBody("2"));
		
		// 手机号码（用于提交与手机号码有关的数据）
		reqEntity.addPart("loginname", new StringBody(loginId));
		
		// 用户密码（用于提交与密码有关的数据）
		reqEntity.addPart("password", new StringBody(password, Charset.forName("UTF-8")));
		
		// 昵称
		reqEntity.addPart("nickname", new StringBody(nickName, Charset.forName("UTF-8")));
		
		// 省 
		reqEntity.addPart("province", new StringBody(progen));
		
		// 城市
		reqEntity.addPart("city", new StringBody(city));
		//邀请码
		reqEntity.addPart("invitecode", new StringBody(inviteCode));
		
		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));

		// filePath is required here: the avatar is always attached as a FileBody, whereas
		// updateUserBaseInfo attaches its image only when a path is given.
		G.look("fileName:" + filePath);
		//头像地址
		reqEntity.addPart("image", new FileBody(new File(filePath)));
		
		reqEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));

		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		// Any status other than 200 aborts the request and is reported as MNoResponseException
		// without reading the body, so the caller cannot tell one error status from another.
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		byte[] temp;
		try {
			InputStream inputStream = response.getEntity().getContent();
			// NetAide.getByte copies the response stream into a byte array, which is then decoded
			// as UTF-8.
			temp = NetAide.getByte(inputStream);
		} finally {
			// Once the body is copied into the byte array, aborting the request only releases its
			// connection.
			post.abort();
		}
		String json = new String(temp, "UTF-8");
		G.look(json);
		return new JSONResult(json);
		 
	}
	
	/** 
	 * 快速绑定手机号
	 */
	public static final JSONResult quickBindTel(UserInfoBean user ,String loginName , String mobip ,String code,String codeValue) throws MNoResponseException, IOException {
		
		// Binds a phone number for the given user; user must be non-null because its getters are
		// called unguarded below, and only its non-empty profile fields are forwarded.
		String argsUrl = "m=" + "User" + "&a=" + "quickBindTel" + "&v=" + "v24";
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		// The part name comes from the caller's code argument, so it can differ between calls,
		// with codeValue as its content.
		reqEntity.addPart(code, new StringBody(codeValue));
		G.look("codename="+code);
		G.look("codeValue="+codeValue);
		
		reqEntity.addPart("from", new StringBody("2"));
		// 手机号码（用于提交与手机号码有关的数据）
		reqEntity.addPart("loginname", new StringBody(loginName));

		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));
		
		G.look("loginname=="+loginName);
		
		// 用户密码（用于提交与密码有关的数据）
		reqEntity.addPart("password", new StringBody(mobip, Charset.forName("UTF-8")));
		G.look("password=***");
		
		// Each profile field is added only when G.isEmpty is false for it, so the request carries
		// just the fields that hold a value; text fields that may hold non-ASCII characters are
		// sent as UTF-8.
		if(!G.isEmpty(user.getNickname())){
			// 昵称
			reqEntity.addPart("nickname", new StringBody(user.getNickname(), Charset.forName("UTF-8")));
			G.look("nickname=="+user.getNickname());
		}
		
		if(!G.isEmpty(user.getMessage())){
			// 个性签名
			G.look("message="+user.getMessage());
			reqEntity.addPart("message", new StringBody(user.getMessage(), Charset.forName("UTF-8")));
		}

		if(!G.isEmpty(user.getAvatar_image())){
			// 头像
			G.look("imgurl="+user.getAvatar_image());
			reqEntity.addPart("imgurl", new StringBody(user.getAvatar_image()));
		}
		if(!G.isEmpty(user.getUsername())){
			G.look("user.getUsername()=="+user.getUsername());
			// The username is sent under the part name vineaccount.
			reqEntity.addPart("vineaccount", new StringBody(user.getUsername(), Charset.forName("UTF-8")));
		}
		reqEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
		
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}

	/** 
	 * 获取验证码
	 */
	public static final JSONResult getValideCode(String mobi,String titket ,String randistr) throws MNoResponseException, IOException {
		// Sends the phone number with the ticket and randstr values supplied by the caller; the
		// parameter titket is passed on as ticket.
		HttpArgs httpArgs = new HttpArgs("User", "sendCodeCl");
		httpArgs.put("loginname", mobi);
		
		httpArgs.put("ticket", titket);
		httpArgs.put("randstr", randistr);
		String json = NetAide.getJSONByPara(httpArgs);
		return new JSONResult(json);
	}
	
	
	/**
	 * Fire-and-forget call to addsharedraw for the current uid; the reply is discarded and errors
	 * are only printed.
	 */
	public static final void  toGetShareReward(){
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "addsharedraw");
					args.put("uid", UserInfoSaver.getUid());
					NetAide.getJSONByPara(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}	 
	
	/** 
	 * 提交基础信息
	 */
	public static final JSONResult updateUserBaseInfo(String nickName,String province,String city,String image,String birthday
			,String message,String uid,String sex) throws MNoResponseException, IOException {
		// Updates the profile of uid: uid and devicetoken are always sent, every other field only
		// when it is non-empty, so callers pass empty values for fields they do not want to send.
		String argsUrl = "m=" + "User" + "&a=" + "saveUser"+ "&v=" + "v24";
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();

		reqEntity.addPart("from", new StringBody("2"));
		
		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));
		
		if (!G.isEmpty(nickName))
			reqEntity.addPart("nickname", new StringBody(nickName, Charset.forName("UTF-8")));
		
		//省
		if (!G.isEmpty(province))
			reqEntity.addPart("province", new StringBody(province));
		//市
		if (!G.isEmpty(city))
			reqEntity.addPart("city", new StringBody(city));
		//生日
		if (!G.isEmpty(birthday))
			reqEntity.addPart("birthday", new StringBody(birthday));
		//信息
		if (!G.isEmpty(message))
			reqEntity.addPart("message", new StringBody(message, Charset.forName("UTF-8")));
		
		if (!G.isEmpty(sex)){
			reqEntity.addPart("sex", new StringBody(sex));
		    G.look("sex=="+sex);
		}
		
		reqEntity.addPart("uid", new StringBody(uid));
		
		reqEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
		
		// image is a local file path; when given it is attached as a file part named image.
		if(!G.isEmpty(image)){
			reqEntity.addPart("image", new FileBody(new File(image)));
		}

		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}
	
	/**
	 * Uploads a file as bugfile, with the query taken from httpArgs.toString() instead of a
	 * hand-built string. Nothing is returned: the response body is only passed to G.look, and a
	 * non-200 status reaches the caller as MNoResponseException.
	 */
	public static final void  commitBugFile(File filePath)throws MNoResponseException, IOException{
		HttpArgs httpArgs = new HttpArgs("User", "saveAndBug");
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + httpArgs.toString());
		
		G.look(NetAide.NETURL + "?" + httpArgs.toString());
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();

		reqEntity.addPart("from", new StringBody("2"));
		reqEntity.addPart("bugfile", new FileBody(filePath));
		
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
	}
	
	/** 
	 * 提交申请信息
	 */
	public static final JSONResult applyInfo(AuctionPublishUserInfo data) throws MNoResponseException, IOException {
		// Sends the application held in AuctionPublishUserInfo; every field of data is read
		// without a check, and photo must be a file path because it is always attached as a file.
		String argsUrl = "m=" + "Weipai" + "&a=" + "doApply"+ "&v=" + "v24";
		
		String url = NetAide.NETURL + "?" + argsUrl;
		 
		G.look("url="+url);
		
		HttpPost post = new HttpPost(url);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		
		// 来源
		reqEntity.addPart("from", new StringBody("2"));
		G.look("from="+2);
		
		// 真实姓名
		reqEntity.addPart("realname", new StringBody(data.realname, Charset.forName("UTF-8")));
		G.look("realname="+data.realname);
		
		// 身份证号码 
		reqEntity.addPart("cardnum", new StringBody(data.cardnum));
		G.look("cardnum="+data.cardnum);
		
		// 电话
		reqEntity.addPart("tel", new StringBody(data.tel));
		G.look("tel="+data.tel);
		
		// uid
		reqEntity.addPart("uid", new StringBody(data.uid));
		G.look("uid="+data.uid);
		
		//照片
		reqEntity.addPart("photo", new FileBody(new File(data.photo)));
		G.look("applyInfo data.photo="+data.photo);
		
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look("json="+json);
		
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}
	
	/** 
	 * 上传入驻信息
	 */
	public static final JSONResult submitAccessCertification(String imagePath,String cardImagePath) throws MNoResponseException, IOException {
		// This overload takes only image paths, reads uid from UserInfoSaver and posts to
		// applyQulitications, while the six-argument overload posts to verifyQuality with uid
		// passed in.
		String argsUrl = "m=" + "User" + "&a=" + "applyQulitications"+ "&v=" + "v24";
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("from", new StringBody("2"));
		
		reqEntity.addPart("uid", new StringBody(UserInfoSaver.getUid()));
		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));
		G.look("uid： "+UserInfoSaver.getUid());
		// Either image may be left empty, which omits that file part.
		if (!G.isEmpty(imagePath))
			reqEntity.addPart("image", new FileBody(new File(imagePath)));
		
		if (!G.isEmpty(cardImagePath))
			reqEntity.addPart("cardimg", new FileBody(new File(cardImagePath)));
		
		reqEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
		
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}
		
	/** 
	 * 上传入驻信息
	 */
	public static final JSONResult submitAccessCertification(String uid,String company,String truename,String info,String image,String imageother) throws MNoResponseException, IOException {
		String argsUrl = "m=" + "User" + "&a=" + "verifyQuality"+ "&v=" + "v24";
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		// uid, company, info and truename are always sent and both images are optional; company
		// and info are encoded as UTF-8, and truename goes out as showtruename.
		reqEntity.addPart("from", new StringBody("2"));
		reqEntity.addPart("uid", new StringBody(uid));
		reqEntity.addPart("company", new StringBody(company, Charset.forName("UTF-8")));
		reqEntity.addPart("info", new StringBody(info, Charset.forName("UTF-8")));
		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));
		
		reqEntity.addPart("showtruename", new StringBody(truename));
		
		reqEntity.addPart("devicetoken", new StringBody(G.getDeviceId(RedWineApplication.getInstance())));
		

		if (!G.isEmpty(image))
			reqEntity.addPart("image", new FileBody(new File(image)));
		
		// imageother is sent under the part name other.
		if (!G.isEmpty(imageother))
			reqEntity.addPart("other", new FileBody(new File(imageother)));
		
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}
	
	
	/**
	 *评论  上传音频 
	 */
	public static final JSONResult uploadAudioTaste(String path) throws MNoResponseException, IOException {
		// Uploads an audio file together with a fixed path=audio part and returns the server's
		// JSON reply unparsed.
		String argsUrl = "m=" + "Weibo" + "&a=" + "upload"+ "&v=" + "v24";
		
		HttpPost post = new HttpPost(NetAide.NETURL + "?" + argsUrl);
		
		HttpClient client = NetAide.getNewHttpClient();
		MultipartEntity reqEntity = new MultipartEntity();
		reqEntity.addPart("from", new StringBody("2"));

		reqEntity.addPart("path", new StringBody("audio"));
		reqEntity.addPart("vc", new StringBody("160"));
		reqEntity.addPart("vn", new StringBody("7.55"));

		G.look("fileName:" + path);

		reqEntity.addPart("file", new FileBody(new File(path)));
		post.setEntity(reqEntity);
		HttpResponse response = client.execute(post);
		if (response.getStatusLine().getStatusCode() != 200) {
			post.abort();
			throw new MNoResponseException();
		}
		InputStream inputStream = response.getEntity().getContent();
		byte[] temp = NetAide.getByte(inputStream);
		String json = new String(temp, "UTF-8");
		G.look(json);
		post.abort();
		return new JSONResult(json);
	}
	
	/**
	 * 分享到微信 成功获得经验值
	 */
	
	public static void share2WeixingetExp(){
		// Experience is requested only for a logged-in user; otherwise the method returns before
		// scheduling anything.
		if(!UserInfoSaver.isLogin()) return;
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "postShareExp");
					args.put("uid", UserInfoSaver.getUid());
					// The type weixin is the only difference from share2getExp, which sends an
					// empty type to the same postShareExp action.
					args.put("type","weixin" );
					
					String json = NetAide.getJSONByPara(args);
					JSONObject jsonObject = new JSONObject(json);
					
					int status = jsonObject.getInt("status");
					// Only status 1 is logged; any other status is ignored.
					if (status == 1) {
						G.look("分享获得经验值成功！！！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 *分享 成功获得经验值 
	 */
	public static void share2getExp(){
		if(!UserInfoSaver.isLogin()) return;
		TDUtils.execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpArgs args = new HttpArgs("User", "postShareExp");
					args.put("uid", UserInfoSaver.getUid());
					// The empty type sets this call apart from share2WeixingetExp.
					args.put("type","" );
					
					String json = NetAide.getJSONByPara(args);
					JSONObject jsonObject = new JSONObject(json);
					
					int status = jsonObject.getInt("status");
					if (status == 1) {
						G.look("分享获得经验值成功！！！");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
