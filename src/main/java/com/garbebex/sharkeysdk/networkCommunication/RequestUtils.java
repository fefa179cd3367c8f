/*
 * Builds the request strings the client sends to the server, one static method per command, each
 * returning a complete XML document as text. Every builder runs the same pipeline. It takes one
 * key index from EncryptUtils and builds a Head through request_head_data with that index and a
 * command constant from HttpUtils. It then builds a plain XML payload, encrypts it with the same
 * index into a Body, computes a Mac over the Head and Body text, appends the Mac, and wraps the
 * whole result with add_xml_and_appdata. Apart from the logging tag no state is kept, so the
 * builders are independent and may be called in any order.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.garbebex.sharkeysdk.blecomm.UserInfo;
import com.garbebex.sharkeysdk.ncData.EventSynData;
import com.garbebex.sharkeysdk.ncData.MotionSynData;
import com.garbebex.sharkeysdk.utils.Utils;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds only static builders and one constant, and nothing is cached. Each call produces a fresh
 * string from its arguments plus values read from HttpUtils and Utils.
 */
public class RequestUtils {
	
	/**
	 * Log tag used by every Log call in these builders.
	 */
	private static final String TAG = "RequestUtils";
	
	/**
	 * Final wrapping step of every builder: puts HttpUtils.Xml_Version_Encoding first, then
	 * encloses the already signed text in an AppData element marked as a request. For data
	 * "<Head>H</Head><Body>B</Body><Mac>M</Mac>", the result is the declaration text, then
	 * <AppData type="Request">, then that data, then </AppData>. The wrapper is added after the
	 * Mac has been computed, so the Mac does not cover it.
	 */
	public static String add_xml_and_appdata(String data){
		// A new buffer for each call. The data argument is appended as it stands, with no escaping
		// and no checks.
		StringBuffer xmlrequest = new StringBuffer();
		xmlrequest.append(HttpUtils.Xml_Version_Encoding);
		xmlrequest.append("<AppData type=\"Request\">" ).append(data).append( "</AppData>");
		return xmlrequest.toString();
	}
	
	/**
	 * Builds the Head element that every request carries in readable form. Elements are written in
	 * a fixed order, Version through KeyIndex, then AppOs. AppOs always comes from
	 * HttpUtils.AppOs_Android, not from a parameter. KeyIndex arrives as decimal text, so index 7
	 * becomes <KeyIndex>7</KeyIndex>, and it must match the index later used to encrypt the Body.
	 */
	public static String request_head_data(String Version,String  EncryptType,String Industry, String DeviceType
			,String AppType,String CmdType, String PublicKeyCertificate,String CardLogicId,String DeviceId,String KeyIndex){
		
		// Logged on every call, which shows whether the caller passed its own device type or the
		// HttpUtils default.
		Log.i(TAG, "deviceType = " + DeviceType);
			StringBuffer requesthead = new StringBuffer();
			// Values are appended verbatim. StringBuffer turns a null argument into the text null,
			// and markup characters are not escaped. The Mac of each request covers this text, so
			// changing the order or spelling of any tag here changes every Mac the builders
			// produce.
			requesthead.append("<Head>")
			           .append("<Version>").append(Version).append("</Version>")
			           .append("<EncryptType>").append(EncryptType).append("</EncryptType>")
			           .append("<Industry>").append(Industry).append("</Industry>")
			           .append("<DeviceType>").append(DeviceType).append("</DeviceType>")
			           .append("<AppType>").append(AppType).append("</AppType>")
			           .append("<CmdType>").append(CmdType).append("</CmdType>")
			           .append("<PublicKeyCertificate>").append(PublicKeyCertificate).append("</PublicKeyCertificate>")
			           .append("<CardLogicId>").append(CardLogicId).append("</CardLogicId>")
			           .append("<DeviceId>").append(DeviceId).append("</DeviceId>")
			           .append("<KeyIndex>").append(KeyIndex).append("</KeyIndex>")
			           .append("<AppOs>").append(HttpUtils.AppOs_Android).append("</AppOs>")
			           .append("</Head>");	
		   return requesthead.toString();
	}
	
	/*
	 * 用户检测电话号码
	 */
	public static String User_Check_Phone_Number(String NationCode,String Mobile){
		
	     // Phone-number check request with a User payload of NationCode and Mobile. The key index
	     // is fetched once and kept in a local, so the Head's KeyIndex and the Body encryption use
	     // the same value.
	     int keyindex = EncryptUtils.getKeyIndex();
	     StringBuffer request_data = new StringBuffer();
		 // Head arguments for this command: HttpUtils.Version_1_0, EncryptType_3DES_ECB,
		 // Industry_Bus and the HttpUtils default device type, plus Utils.AppType and the command
		 // constant. The PublicKeyCertificate_null, CardLogicId_123456 and DeviceId_null constants
		 // fill the remaining slots because this request names no device.
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Check_Phone_Number,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);	
		
		 // Plaintext payload. NationCode and Mobile are inserted unescaped, so a value containing
		 // < or & would change the XML structure.
		 StringBuffer content = new StringBuffer();
		 content.append("<User>")
	         .append("<NationCode>").append(NationCode).append("</NationCode>")
	         .append("<Mobile>").append(Mobile).append("</Mobile>")
	         .append("</User>");
		 StringBuffer requestbody = new StringBuffer();
		 // Only the payload passes through ecb_encrypt with the local key index. The Head stays in
		 // plain text and carries that index as KeyIndex.
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
	     request_data.append(requestbody.toString());
			
			// EncryptUtils.calcMd5 is applied to request_data at this moment, when it holds
			// exactly the Head followed by the Body. The Mac must be computed after the Body is
			// appended and before the Mac element itself is added; otherwise it would cover
			// different text.
			StringBuffer request_mac = new StringBuffer();
			request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
			request_data.append(request_mac.toString());
		 
		 // The string returned to the caller is the declaration plus AppData around Head, Body and
		 // Mac.
		 return add_xml_and_appdata(request_data.toString());
	 }
	/*
	 * 获取验证码
	 */
	public static String Safty_Get_SMS_Confirmation_Code(String NationCode,String Mobile){
		// SMS confirmation code request. It uses the same pipeline and the same NationCode and
		// Mobile payload as User_Check_Phone_Number. The two requests differ only in the CmdType
		// constant in the Head, and therefore in the Mac.
		int keyindex = EncryptUtils.getKeyIndex();
		StringBuffer send_data = new StringBuffer();
		String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Safty_Get_SMS_Confirmation_Code,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		send_data.append(head_data);
		
		 StringBuffer content = new StringBuffer();
		 content.append("<User>")
	         .append("<NationCode>").append(NationCode).append("</NationCode>")
	         .append("<Mobile>").append(Mobile).append("</Mobile>")
	         .append("</User>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 // The payload is encrypted with the index obtained at the start of the method, the same
		 // one written into the Head.
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 send_data.append(requestbody.toString());
		    
		    // Same Mac step as the other builders. send_data is this method's name for the buffer
		    // that holds Head then Body.
		    StringBuffer request_mac = new StringBuffer();
			request_mac.append("<Mac>").append(EncryptUtils.calcMd5(send_data.toString())).append("</Mac>");
		    send_data.append(request_mac.toString());
		 
		 return add_xml_and_appdata(send_data.toString());
		
	}
	 /*
	  *验证码验证
	  */
	public static String Safty_Check_SMS_Confirmation_Code(String NationCode,String Mobile,String VerifyCode){
		// SMS code verification request. The payload carries NationCode, Mobile and the caller's
		// VerifyCode, in that order.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer send_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Safty_Check_SMS_Confirmation_Code,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 send_data.append(head_data);
		
		 StringBuffer content = new StringBuffer();
		 // VerifyCode is appended raw, like the other fields, so any characters the caller passes
		 // reach the encrypted payload unchanged.
		 content.append("<User>")
	         .append("<NationCode>").append(NationCode).append("</NationCode>")
	         .append("<Mobile>").append(Mobile).append("</Mobile>")
	         .append("<VerifyCode>").append(VerifyCode).append("</VerifyCode>")
	         .append("</User>");
		
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 send_data.append(requestbody.toString());
		    
		    StringBuffer request_mac = new StringBuffer();
			request_mac.append("<Mac>").append(EncryptUtils.calcMd5(send_data.toString())).append("</Mac>");
		    send_data.append(request_mac.toString());
		 
		 return add_xml_and_appdata(send_data.toString());
		
	}
	/*
	 * 用户注册
	 */
	 public static String User_Registration(String NationCode,String Mobile,String Password){
		// Registration request. The payload adds Password and an empty Mail element to NationCode
		// and Mobile. The password is placed only in the encrypted payload, never in the Head.
		int keyindex = EncryptUtils.getKeyIndex();
		
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Registration,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		 // Mail is written as <Mail></Mail> because an empty string is appended; this method has
		 // no parameter for it.
		 content.append("<User>")
	         .append("<NationCode>").append(NationCode).append("</NationCode>")
	         .append("<Mobile>").append(Mobile).append("</Mobile>")
	         .append("<Password>").append(Password).append("</Password>")
	         .append("<Mail>").append("").append("</Mail>")
	         .append("</User>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
		 
		 StringBuffer request_mac = new StringBuffer();
		 // Here the Mac is kept in a local before use, but it covers the same Head plus Body text
		 // as in every other builder.
		 String mac = EncryptUtils.calcMd5(request_data.toString());
		 request_mac.append("<Mac>").append(mac).append("</Mac>");
		 request_data.append(request_mac.toString());
		  
		 return add_xml_and_appdata(request_data.toString());
	 }
	
	 /*
	  *用户登录
	  */
	 public static String User_Login(String NationCode,String Mobile,String Password,String RandomCode){
		 // Login request. The payload carries NationCode, Mobile, Password, an empty Mail and the
		 // RandomCode argument.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		  StringBuffer request_data = new StringBuffer();
		  String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Login,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		  request_data.append(head_data);
		 
		  StringBuffer content = new StringBuffer();
		  // The RandomCode argument is written under the VerifyCode tag, not under a RandomCode
		  // tag. Renaming either side breaks the mapping the payload uses.
		  content.append("<User>")
	          .append("<NationCode>").append(NationCode).append("</NationCode>")
	          .append("<Mobile>").append(Mobile).append("</Mobile>")
	          .append("<Password>").append(Password).append("</Password>")
	          .append("<Mail>").append("").append("</Mail>")
	          .append("<VerifyCode>").append(RandomCode).append("</VerifyCode>")
	          .append("</User>");
		  
		  StringBuffer requestbody = new StringBuffer();
		  String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		  requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		  request_data.append(requestbody.toString());
				
	      StringBuffer request_mac = new StringBuffer();
		  request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		  request_data.append(request_mac.toString());
		
		  return add_xml_and_appdata(request_data.toString());
	 }
	 /*
	  *获取随机码
	  */
	 public static String Safty_Get_Random_Code(String NationCode,String Mobile){
		// Random code request. The payload is NationCode, Mobile and an empty Mail, with no code
		// of its own.
		int keyindex = EncryptUtils.getKeyIndex();
		
	    StringBuffer request_data = new StringBuffer();
		String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Safty_Get_Random_Code,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		request_data.append(head_data);
		
		StringBuffer content = new StringBuffer();
		// Same element order as registration minus Password, ending in the empty Mail element.
		content.append("<User>")
		       .append("<NationCode>").append(NationCode).append("</NationCode>")
	           .append("<Mobile>").append(Mobile).append("</Mobile>")
	           .append("<Mail>").append("").append("</Mail>")
	           .append("</User>");
		
		StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());

	}
	 
	 /*
	  *随机码校验
	  */
	 
	 public static String Safty_Check_Random_Code(String Mobile,String RandomCode){
		// Random code check request. Unlike the other phone-based builders it sends no NationCode,
		// only Mobile and RandomCode. Here the code goes under a RandomCode tag, not under
		// VerifyCode as in User_Login.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer request_data = new StringBuffer();
		String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Safty_Check_Random_Code,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		request_data.append(head_data);
		
		StringBuffer content = new StringBuffer();
		content.append("<User>")
	           .append("<Mobile>").append(Mobile).append("</Mobile>")
	           .append("<RandomCode>").append(RandomCode).append("</RandomCode>")
	           .append("</User>");
		
		StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());
	 }
	 
	 
	 /*
	  *设置初始密码
	  */
	 public static String User_Set_Password(String NationCode,String Mobile,String NewPassword){
		// Initial password request keyed by phone. The payload is NationCode, Mobile and
		// NewPassword.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer request_data = new StringBuffer();
        String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Set_Password,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
	    request_data.append(head_data);
		
		StringBuffer content = new StringBuffer();
		content.append("<User>")
		       .append("<NationCode>").append(NationCode).append("</NationCode>")
	           .append("<Mobile>").append(Mobile).append("</Mobile>")
	           .append("<NewPassword>").append(NewPassword).append("</NewPassword>")
	           .append("</User>");
		
		StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());
	}
	 
	 /*
	  *修改密码
	  */
	 public static String User_Change_Password(String UserId,String Token,String OldPwd,String NewPwd){
		// Password change request. The user is identified by UserId and Token instead of phone
		// fields, and both OldPwd and NewPwd travel only inside the encrypted payload.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer request_data = new StringBuffer();
	    String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Change_Password,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
	    request_data.append(head_data);
	    
	    StringBuffer content = new StringBuffer();
	    // Order is UserId, Token, OldPwd, NewPwd, all appended unescaped.
	    content.append("<User>")
	           .append("<UserId>").append(UserId).append("</UserId>")
	           .append("<Token>").append(Token).append("</Token>")
	           .append("<OldPwd>").append(OldPwd).append("</OldPwd>")
	           .append("<NewPwd>").append(NewPwd).append("</NewPwd>")
	           .append("</User>");
	    
	    StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());
		
		
	 }

	 
	 /*
	  *用户信息查询接口
	  */
	 public static String User_Info_Query(String UserId,String Token){
		// User information query request. The payload carries only UserId and Token, under a User
		// element.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer request_data = new StringBuffer();
	    String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Info_Query,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
	    request_data.append(head_data);
	    
	    StringBuffer content = new StringBuffer();
	    content.append("<User>")
	           .append("<UserId>").append(UserId).append("</UserId>")
	           .append("<Token>").append(Token).append("</Token>")
	           .append("</User>");
	    
	    StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());
	 }
	 
	 
	 
	 /*
	  *用户信息维护
	  */
	 public static String User_Info_Set(String UserId,String Token, String Mobile,
			 String HeadPicture,String NickName,String RealName,
			 String IdType,String IdNumber){
		 
		// User information update request with eight payload fields.
		int keyindex = EncryptUtils.getKeyIndex();
		
		StringBuffer request_data = new StringBuffer();
	    String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_User_Info_Set,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
	    request_data.append(head_data);
	    
	    StringBuffer content = new StringBuffer();
	    // Only NickName and RealName go through XMLEscapeCharacte.encodeString. The other six
	    // values, HeadPicture, IdType and IdNumber among them, are appended as given.
	    content.append("<User>")
	           .append("<UserId>").append(UserId).append("</UserId>")
	           .append("<Token>").append(Token).append("</Token>")
	           .append("<Mobile>").append(Mobile).append("</Mobile>")
	           .append("<HeadPicture>").append(HeadPicture).append("</HeadPicture>")
	           .append("<NickName>").append(XMLEscapeCharacte.encodeString(NickName)).append("</NickName>")
	           .append("<RealName>").append(XMLEscapeCharacte.encodeString(RealName)).append("</RealName>")
	           .append("<IdType>").append(IdType).append("</IdType>")
	           .append("<IdNumber>").append(IdNumber).append("</IdNumber>")
	           .append("</User>");
	    
	    StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
				
	    StringBuffer request_mac = new StringBuffer();
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
		
		return add_xml_and_appdata(request_data.toString());
	 }
	 /*
	  * 校验设备是否合法
	  */
	 public static String Device_Check_Legal(String DeviceId, String UserId, String Token) {
		 Log.e(TAG, "account_useId = " + UserId);
		 // Logs only whether a non-empty Token was supplied, not its value.
		 Log.e(TAG, "account_token present = " + (Token != null && Token.length() > 0));
		 // Device legality check. Unlike the user builders, the Head takes Utils.DeviceType and
		 // the caller's DeviceId, so the device is named in the plaintext Head. UserId and Token
		 // travel encrypted inside a Device element.
		 int keyindex = EncryptUtils.getKeyIndex();
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,Utils.DeviceType,Utils.AppType,
				HttpUtils.CmdType_Device_Check_Legal,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 StringBuffer content = new StringBuffer();
		    content.append("<Device>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("</Device>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
		 
		 return add_xml_and_appdata(request_data.toString());
		    
		 
	}
	 /*
	  * 设备绑定
	  */
	 public static String Device_Binding(String DeviceType, String DeviceId, 
			 String UserId, String Token, String DeviceAnotherName, String DeviceDetailInfo) {
		 // Device binding request. Both the caller's DeviceType and DeviceId go into the Head. The
		 // payload holds UserId, Token, DeviceAnotherName and DeviceDetailInfo.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,DeviceType,Utils.AppType,
				HttpUtils.CmdType_Device_Binding,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    // DeviceAnotherName and DeviceDetailInfo are appended raw here.
		    // SDK_sharkeyDevice_bind, by contrast, runs its DeviceDetailInfo through
		    // XMLEscapeCharacte.encodeString.
		    content.append("<Device>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<DeviceAnotherName>").append(DeviceAnotherName).append("</DeviceAnotherName>")
		           .append("<DeviceDetailInfo>").append(DeviceDetailInfo).append("</DeviceDetailInfo>")
		           .append("</Device>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
			
		
	}
	 /*
	  *设备解绑定
	  */
	 public static String Device_Unbundling(String DeviceId, String UserId, String Token) {
		 // Device unbinding request. The Head uses the HttpUtils default device type together with
		 // the caller's DeviceId, while UserId and Token go in the encrypted Device payload.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Device_Unbundling,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<Device>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("</Device>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
			
		 
	}
	 /*
	  * 设备信息查询
	  */
	 public static String Device_Query_Info(String UserId,String Token) {
		 // Device information query. No device is named: the Head gets HttpUtils.DeviceId_null and
		 // the payload carries only UserId and Token.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Device_Query_Info,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<Device>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("</Device>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
	}
	 /*
	  * 运动检测数据上传
	  */
	 public static String Motion_Detection_Data_Upload(String DeviceType, String DeviceId, String UserId, String Token, List<MotionSynData> data) {
		 // Motion data upload. The caller's DeviceType and DeviceId fill the Head, and the list of
		 // MonitorInfo records forms the payload.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,DeviceType,Utils.AppType,
				HttpUtils.CmdType_Motion_Detection_Data_Upload,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		 
		    // Nesting is SportsMonitor, DataUpload, then UserId, Token and MonitorInfoList. The
		    // closing tags written after the loop must mirror these openings.
		    content.append("<SportsMonitor>")
		           .append("<DataUpload>")
		            .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<MonitorInfoList>");
		    
		    // Writes one MonitorInfo per list element, in list order, with MonitorType,
		    // MonitorTime and MonitorData in their string form. An empty list still produces an
		    // empty MonitorInfoList element. A null list throws NullPointerException at
		    // data.size().
		    for(int i=0; i<data.size(); i++) {
		    	// Logs three lines per record before appending it, so a 100-record upload writes
		    	// 300 log lines.
		    	Log.e(TAG, "motion upload MonitorType = " + data.get(i).MonitorType);
		    	Log.e(TAG, "motion upload MonitorTime = " + data.get(i).MonitorTime);
		    	Log.e(TAG, "motion upload MonitorData = " + data.get(i).MonitorData);
		    	content.append("<MonitorInfo>")
		           .append("<MonitorType>").append(data.get(i).MonitorType).append("</MonitorType>")
		           .append("<MonitorTime>").append(data.get(i).MonitorTime).append("</MonitorTime>")
		           .append("<MonitorData>").append(data.get(i).MonitorData).append("</MonitorData>")
		           .append("</MonitorInfo>");
		    }
		    
		    // Closes the elements opened above, innermost first.
		    content.append("</MonitorInfoList>")
		           .append("</DataUpload>")
		           .append("</SportsMonitor>");
		    StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
	}
	 /*
	  * 运动检测数据下载
	  */
	 public static String Motion_Detection_Data_Download(String DeviceType, String DeviceId, String UserId,
			 String Token, String MonitorType, String MonitorStartTime, String MonitorEndTime) {
		 // Motion data download. The payload names a MonitorType and a time range under
		 // SportsMonitor and DataDownload.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,DeviceType,Utils.AppType,
				HttpUtils.CmdType_Motion_Detection_Data_Download,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    // MonitorType, MonitorStartTime and MonitorEndTime are passed through as text. The
		    // builder checks neither their format nor that the start precedes the end.
		    content.append("<SportsMonitor>")
		           .append("<DataDownload>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<MonitorType>").append(MonitorType).append("</MonitorType>")
		           .append("<MonitorStartTime>").append(MonitorStartTime).append("</MonitorStartTime>")
		           .append("<MonitorEndTime>").append(MonitorEndTime).append("</MonitorEndTime>")
		           .append("</DataDownload>")
		           .append("</SportsMonitor>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		
	} 
	 /*
	  * 手机软件同步数据上传
	  */
	 public static String Phone_Software_Parameters_Data_Upload(String UserId, String Token, List<String> list) {
		 // Upload of phone software parameters. The Head uses the default device type and
		 // DeviceId_null, and each list string becomes one SynData entry.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Phone_Software_Parameters_Data_Upload,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    // Payload root is PhoneSoftParam. Event_Data_Upload and both download builders reuse
		    // the same root, so the CmdType in the Head is what separates these commands.
		    content.append("<PhoneSoftParam>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<DataList>");
		    
		    // Each string is wrapped in SynData unchanged. Markup inside a string becomes nested
		    // XML in the payload. An empty list gives <DataList></DataList>.
		    for(int i=0; i<list.size(); i++) {
		    	content.append("<SynData>").append(list.get(i)).append("</SynData>");
		    }
		    
		    content.append("</DataList>").append("</PhoneSoftParam>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
	}
	 /*
	  * 手机软件同步数据下载
	  */
	 public static String Phone_Software_Parameters_Data_Download(String UserId, String Token) {
		 // Download of phone software parameters. The payload is only UserId and Token under
		 // PhoneSoftParam.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Phone_Software_Parameters_Data_Download,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<PhoneSoftParam>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("</PhoneSoftParam>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
     }
	 /*
	  * 事件行为同步数据上传 
	  */
	 public static String Event_Data_Upload(String UserId, String Token, List<String> NewDatas, 
			 List<EventSynData> UpdateDatas, List<String> DeleteIds) {
		 // Upload of event sync data in three lists: new records as strings, updated records as
		 // EventSynData, and ids to delete. All three lists must be non-null because size() is
		 // called on each.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Event_Data_Upload,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    // Opens the same PhoneSoftParam root as the parameter builders. The three optional
		    // sections below follow UserId and Token.
		    content.append("<PhoneSoftParam>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>");
		    
		    // A section is written only when its list is non-empty, so with all three lists empty
		    // the payload holds just UserId and Token. Sections always appear in the order new,
		    // update, delete.
		    if(NewDatas.size() > 0) {
		    	Log.i(TAG, "NewDatas.size() = " + NewDatas.size());
		    	content.append("<NewDataList>");
		    	for(int i=0; i<NewDatas.size(); i++) {
		    		content.append("<NewSynData>");
		    		content.append(NewDatas.get(i));
		    		content.append("</NewSynData>");
		    	}
		    	
		    	content.append("</NewDataList>");
		    }
		    
		    // Each update becomes an UpdateSynDataInfo holding SyncDataId and, under SyncDataData,
		    // the record's SyncData. One update with id 9 and data d yields
		    // <UpdateDataList><UpdateSynDataInfo><SyncDataId>9</SyncDataId><SyncDataData>d</SyncDataData></UpdateSynDataInfo></UpdateDataList>.
		    if(UpdateDatas.size() > 0) {
		    	Log.i(TAG, "UpdateDatas.size() = " + UpdateDatas.size());
		    	content.append("<UpdateDataList>");
		    	for(int i=0; i<UpdateDatas.size(); i++) {
		    		content.append("<UpdateSynDataInfo>");
		    		content.append("<SyncDataId>");
		    		content.append(UpdateDatas.get(i).SyncDataId);
		    		content.append("</SyncDataId>");
		    		content.append("<SyncDataData>");
		    		content.append(UpdateDatas.get(i).SyncData);
		    		content.append("</SyncDataData>");
		    		content.append("</UpdateSynDataInfo>");
		    	}
		    	
		    	content.append("</UpdateDataList>");
		    }
		    
		    // Deletions are bare SyncDataId elements directly under DeleteDataList, one per id,
		    // with no wrapper per item. Ids [3, 4] give
		    // <DeleteDataList><SyncDataId>3</SyncDataId><SyncDataId>4</SyncDataId></DeleteDataList>.
		    if(DeleteIds.size() > 0) {
		    	Log.i(TAG, "DeleteIds.size() = " + DeleteIds.size());
		    	content.append("<DeleteDataList>");
		    	for(int i=0; i<DeleteIds.size(); i++) {
		    		content.append("<SyncDataId>");
		    		content.append(DeleteIds.get(i));
		    		content.append("</SyncDataId>");
		    	}
		    	
		    	content.append("</DeleteDataList>");
		    }
		    // Closes the root only after all present sections, so it wraps every list written
		    // above.
		    content.append("</PhoneSoftParam>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		
	}
	 /*
	  * 事件行为同步数据下载 
	  */
	 public static String Event_Data_Download(String UserId, String Token) {
		 // Event data download. Its payload is identical to
		 // Phone_Software_Parameters_Data_Download; only the CmdType constant in the Head differs.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Event_Data_Download,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<PhoneSoftParam>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>");
		    content.append("</PhoneSoftParam>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		 
	}
	 /*
	  * 手机软件管理--建议采集
	  */
	 public static String Phone_Software_Manage_Suggestion_Collection(String UserId, String Token,
			 String Mobile, String Advise, String AppVersion) {
		 // Suggestion collection request. The payload carries UserId, Token, Mobile, Advise and
		 // AppVersion under an Other element.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Phone_Software_Manage_Suggestion_Collection,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    // Advise is the only field passed through XMLEscapeCharacte.encodeString. Mobile and
		    // AppVersion are appended raw.
		    content.append("<Other>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<Mobile>").append(Mobile).append("</Mobile>")
		           .append("<Advise>").append(XMLEscapeCharacte.encodeString(Advise)).append("</Advise>")
		           .append("<AppVersion>").append(AppVersion).append("</AppVersion>")
		           .append("</Other>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		
	}
	 
	 /*
	  * 上传应用相关信息
	  */
	 public static String Upload_App_Info(String UserId, String Token, String MobileOsVersion,
			 String AppVersion, String MobileModel) {
		 // Uploads app details: MobileOsVersion, AppVersion and MobileModel, together with UserId
		 // and Token under a User element.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_I,Utils.AppType,
				HttpUtils.CmdType_Upload_App_Info,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,HttpUtils.DeviceId_null,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<User>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<MobileOsVersion>").append(MobileOsVersion).append("</MobileOsVersion>")
		           .append("<AppVersion>").append(AppVersion).append("</AppVersion>")
		           .append("<MobileModel>").append(MobileModel).append("</MobileModel>")
		           .append("</User>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		 
	}
	 /*
	  * 上传设备相关信息
	  */
	 public static String Upload_Device_Info(String DeviceType, String DeviceId,
			 String UserId, String Token, String FirmWareVersion, String CityCode, String CosVersion) {
		 // Uploads device details. The caller's DeviceType and DeviceId fill the Head, and
		 // FirmWareVersion, CityCode and CosVersion go in a Device payload.
		 int keyindex = EncryptUtils.getKeyIndex();
		 
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,DeviceType,Utils.AppType,
				HttpUtils.CmdType_Upload_Device_Info,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,DeviceId,Integer.toString(keyindex));
		 request_data.append(head_data);
		 
		 StringBuffer content = new StringBuffer();
		    content.append("<Device>")
		           .append("<UserId>").append(UserId).append("</UserId>")
		           .append("<Token>").append(Token).append("</Token>")
		           .append("<FirmWareVersion>").append(FirmWareVersion).append("</FirmWareVersion>")
		           .append("<CityCode>").append(CityCode).append("</CityCode>")
		           .append("<CosVersion>").append(CosVersion).append("</CosVersion>")
		           .append("</Device>");
		 
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
			
		 return add_xml_and_appdata(request_data.toString());
		 
	}
	 /**
	  * Device check in the Sdk request family. The Head uses an HttpUtils device-type constant and
	  * a fixed HttpUtils AppType constant instead of Utils.AppType. The command value in the
	  * CmdType position is HttpUtils.DeviceType_Sharkey_legal, and the serial number string
	  * sernumstr fills the DeviceId slot.
	  */
	 public static String User_Check_device_legal(String Mobile,String sernumstr) {

		 int keyindex = EncryptUtils.getKeyIndex();
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_BL,HttpUtils.AppType_BeiJing_MunicipalTraffic_YiKaTong,
				HttpUtils.DeviceType_Sharkey_legal,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,sernumstr,Integer.toString(keyindex));
		 request_data.append(head_data);
		 StringBuffer content = new StringBuffer();
		    // Sdk payload: Mobile, the fixed HttpUtils.ChannelID and an empty SdkMac element. The
		    // unbind and bind-info builders below send this same payload shape.
		    content.append("<Sdk>")
		           .append("<Mobile>").append(Mobile).append("</Mobile>")
		           .append("<Channel>").append(HttpUtils.ChannelID).append("</Channel>")
		           .append("<SdkMac>").append("</SdkMac>")
		           .append("</Sdk>");
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
		 return add_xml_and_appdata(request_data.toString());
	 }
	 
	 /**
	  * Sdk binding request. It builds a JSON description of the Bluetooth device, then sends it
	  * with the phone number, city code and firmware version. The serial number goes into the Head
	  * as DeviceId.
	  */
	 public static String SDK_sharkeyDevice_bind(UserInfo userinfo,BluetoothDevice mBluetoothDevice,
			 String sernum, String citycode, String firever) {
		int keyindex = EncryptUtils.getKeyIndex();
		// The JSON text is assembled by plain concatenation. identifier is always an empty string,
		// and each key/value piece is joined with the comma constant.
		String identifier = "{\"identifier\":\"\"";
		String addressKey = "\"address\":";
		String addressmac = mBluetoothDevice.getAddress();
		// The address from BluetoothDevice.getAddress is wrapped in quotes without escaping. The
		// serial value at serialValue is handled the same way.
		String addressValue = "\""+addressmac+"\"";
		// kind is always the literal string 04, and APPOS repeats HttpUtils.AppOs_Android from the
		// Head.
		String kind = "\"kind\":\"04\"";
		String appOs = "\"APPOS\":\""+HttpUtils.AppOs_Android+"\"";
		String serialKey = "\"serial_number\":";
		String serialValue = "\""+sernum+"\"";
		String nameKey ="\"name\":";
		String name =  mBluetoothDevice.getName();
		// Only the device name goes through JSONObject.quote, which adds the surrounding quotes
		// and escapes characters such as quotes and backslashes within it.
		String nameValue = JSONObject.quote(name);
		String comma = ",";
		// For address AA:BB, serial S1 and name Band, the result is
		// {"identifier":"","address":"AA:BB","kind":"04","APPOS":"<AppOs
		// value>","serial_number":"S1","name":"Band"}.
		String DeviceDetailInfo = identifier+comma+addressKey+addressValue+
				                  comma+kind+
				                  comma+appOs+
				                  comma+serialKey+serialValue+
				                  comma+nameKey+nameValue+"}";
		
	    StringBuffer request_data = new StringBuffer();
    	// Same Sdk Head pattern as User_Check_device_legal, but the CmdType position gets the bind
    	// constant and DeviceId gets sernum.
    	String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_BL,HttpUtils.AppType_BeiJing_MunicipalTraffic_YiKaTong,
				HttpUtils.DeviceType_Sharkey_Bind,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,sernum,Integer.toString(keyindex));
    	request_data.append(head_data);
	    StringBuffer content = new StringBuffer();
	    // Mobile comes from userinfo.getPhoneNum. The JSON is passed through
	    // XMLEscapeCharacte.encodeString before being placed in DeviceDetailInfo. citycode and
	    // firever are appended raw, and SdkMac and CosVersion are always empty elements.
	    content.append("<Sdk>")
        .append("<Mobile>").append(userinfo.getPhoneNum()).append("</Mobile>")
        .append("<Channel>").append(HttpUtils.ChannelID).append("</Channel>")
        .append("<SdkMac>").append("</SdkMac>")
        .append("<DeviceDetailInfo>").append(XMLEscapeCharacte.encodeString(DeviceDetailInfo)).append("</DeviceDetailInfo>")
        .append("<CityCode>").append(citycode).append("</CityCode>")
        .append("<FirmWareVersion>").append(firever).append("</FirmWareVersion>")
        .append("<CosVersion>").append("</CosVersion>")
        
        .append("</Sdk>");
	    
	    StringBuffer requestbody = new StringBuffer();
		String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		request_data.append(requestbody.toString());
			
	    StringBuffer request_mac = new StringBuffer();
		// The Mac covers the Head and the encrypted Body, so the JSON influences it only through
		// the ciphertext.
		request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		request_data.append(request_mac.toString());
	    return add_xml_and_appdata(request_data.toString());
	
	}
	 /**
	  * Sdk unbind request. It is the same as User_Check_device_legal except for the unbind
	  * constant in the CmdType position.
	  */
	 public static String User_Check_device_unbind(String mobile,String sernumstr) {

		 int keyindex = EncryptUtils.getKeyIndex();
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_BL,HttpUtils.AppType_BeiJing_MunicipalTraffic_YiKaTong,
				HttpUtils.DeviceType_Sharkey_unBind,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,sernumstr,Integer.toString(keyindex));
		 request_data.append(head_data);
		 StringBuffer content = new StringBuffer();
		    content.append("<Sdk>")
		           .append("<Mobile>").append(mobile).append("</Mobile>")
		           .append("<Channel>").append(HttpUtils.ChannelID).append("</Channel>")
		           .append("<SdkMac>").append("</SdkMac>")
		           .append("</Sdk>");
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
		 return add_xml_and_appdata(request_data.toString());
	}
	 /**
	  * Sdk binding-status query. The payload matches the unbind request, and the bind-check
	  * constant sits in the CmdType position with sernumstr as DeviceId.
	  */
	 public static String User_Check_device_bindInfo(String mobile, String sernumstr) {

		 int keyindex = EncryptUtils.getKeyIndex();
		 StringBuffer request_data = new StringBuffer();
		 String head_data = request_head_data(HttpUtils.Version_1_0,HttpUtils.EncryptType_3DES_ECB,HttpUtils.Industry_Bus,HttpUtils.DeviceType_Sharkey_BL,HttpUtils.AppType_BeiJing_MunicipalTraffic_YiKaTong,
				HttpUtils.DeviceType_Sharkey_BindCheck,HttpUtils.PublicKeyCertificate_null,HttpUtils.CardLogicId_123456,sernumstr,Integer.toString(keyindex));
		 request_data.append(head_data);
		 StringBuffer content = new StringBuffer();
		    content.append("<Sdk>")
		           .append("<Mobile>").append(mobile).append("</Mobile>")
		           .append("<Channel>").append(HttpUtils.ChannelID).append("</Channel>")
		           .append("<SdkMac>").append("</SdkMac>")
		           .append("</Sdk>");
		 StringBuffer requestbody = new StringBuffer();
		 String encrypt_content = EncryptUtils.ecb_encrypt(content.toString(), keyindex);
		 requestbody.append("<Body>").append(encrypt_content).append("</Body>");
		 request_data.append(requestbody.toString());
				
		 StringBuffer request_mac = new StringBuffer();
		 request_mac.append("<Mac>").append(EncryptUtils.calcMd5(request_data.toString())).append("</Mac>");
		 request_data.append(request_mac.toString());
		 return add_xml_and_appdata(request_data.toString());
	
	}
}
