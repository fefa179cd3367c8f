/*
 * Static parsers that turn raw XML replies from the server into values the caller can use. Each
 * parser first checks the response's MAC with EncryptUtils.checkResponseMac. Most also require the
 * envelope's ResultCode to equal HttpUtils.ResultCode_Success, and several also require CmdType to
 * match the expected command. Parsers that need payload data decrypt the Body through
 * XMLUtils.getBodyContentAfterEcbDecrypt. They then read single nodes with
 * XMLUtils.getNodeDataByPull, or cut repeated elements out of the decrypted text one at a time.
 * Rejected responses come back as false, null, an empty string or an empty list, depending on the
 * method, and all working state lives in locals.
 */
package com.garbebex.sharkeysdk.networkCommunication;

import android.content.Context;

import com.garbebex.sharkeysdk.ncData.EventSynData;
import com.garbebex.sharkeysdk.ncData.MotionSynData;
import com.garbebex.sharkeysdk.ncData.UserSetSynData;

import java.util.ArrayList;
import java.util.List;

/**
 * @des   移动端下发数据解析方法。
 */
public class ResponsetUtils {
	private static String TAG = ResponsetUtils.class.getSimpleName();

	/**
	 * Null after the no-argument constructor; only the Context constructor sets it.
	 */
	private Context mContext = null;
	
	public ResponsetUtils() {
	}
	
	public ResponsetUtils(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 移动端下发数据解析--用户检查手机号码
	 * @param responseData 网络下发的数据
	 */
	public static boolean User_Check_Phone_Number(String responseData) {
		// Stays false for null input, a failed MAC check, or a ResultCode that is missing or not
		// the success code. The constant sits on the left of equals, so a null ResultCode compares
		// as false instead of throwing.
		boolean retCheckRes = false;
		
		if (responseData != null) {
			// MAC verification comes first; ResultCode is read only after it passes.
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseData);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseData,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--平台为手机发送验证码
	 * @param responseData 网络下发的数据
	 */
	public static boolean Safty_Get_SMS_Confirmation_Code(String responseData) {
		// Same gate as the phone-number check; only the envelope is inspected and the Body is
		// never decrypted.
		boolean retCheckRes = false;
		
		if (responseData != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseData);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseData,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--检查短信验证码
	 * @param responseData 网络下发的数据
	 */
	public static boolean Safty_Check_SMS_Confirmation_Code(String responseData) {
		// Any ResultCode other than the success code, including an absent one, yields false.
		boolean retCheckRes = false;
		
		if (responseData != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseData);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseData,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--腕表用户注册
	 * @param responseDatas 网络下发的数据
	 * @return String 未加密的Body字符串
	 */
	public static String User_Registration(String responseDatas) {
		// Null unless the MAC passes and ResultCode is the success code. On success the decrypted
		// Body text is returned, which is itself null when decryption fails inside XMLUtils.
		String decBody = null;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				try {
					String retCodeStr = XMLUtils.getNodeDataByPull(responseDatas, "ResultCode");
					if (HttpUtils.ResultCode_Success.equals(retCodeStr)) {
						decBody = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
					}
				} catch (NumberFormatException e) {
					// decBody is assigned last, so after either catch it is still null and a
					// failure looks the same to the caller as a rejected response.
					e.printStackTrace();
				} catch (Exception e) {
						e.printStackTrace();
				} 
			}
		}
		
		return decBody;
	}

	/**
	 * 移动端下发数据解析--用户登录认证
	 * @param responseDatas 网络下发的数据
	 * @return String 未加密的Body字符串
	 */
	public static String User_Login(String responseDatas) {
		String decBody = null;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {

				// Also requires CmdType to equal HttpUtils.CmdType_User_Login, so a reply to
				// another command is rejected even with a valid MAC and a success code.
				if (HttpUtils.CmdType_User_Login.equals(XMLUtils
						.getNodeDataByPull(responseDatas,	"CmdType"))) {
					try {
						String retCodeStr = XMLUtils.getNodeDataByPull(responseDatas, "ResultCode");
						if (HttpUtils.ResultCode_Success.equals(retCodeStr)) {
							decBody = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (Exception e) {
							e.printStackTrace();
					}
				} 
			}
		}
		
		return decBody;
	}
	
	/**
	 * 移动端下发数据解析--获取盲数
	 * @param responseDatas 网络下发的数据
	 */
	public static String Safty_Get_Random_Code(String responseDatas) {
		// Two-step extraction: the envelope Body is decrypted, then VerifyCode is read from the
		// decrypted XML; null covers rejection, a missing node and failed decryption.
		String VerifyCode = null;
		String deBody = null;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {

				try {
					String retCodeStr = XMLUtils
							.getNodeDataByPull(responseDatas,
									"ResultCode");
					if (HttpUtils.ResultCode_Success
							.equals(retCodeStr)) {
						deBody = XMLUtils
								.getBodyContentAfterEcbDecrypt(responseDatas);
								// Looked up in the decrypted body, not the envelope; a null deBody
								// makes getNodeDataByPull return null here too.
								VerifyCode = XMLUtils
								.getNodeDataByPull(
										deBody,
										"VerifyCode");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (Exception e) {
						e.printStackTrace();
				} 
			}
		}
		
		return VerifyCode;
	}
	
	/**
	 * 移动端下发数据解析--检验盲数
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean Safty_Check_Random_Code(String responseDatas) {
		// Result is the MAC check combined with a success ResultCode; nothing from the Body is
		// read.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--用户设置密码
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean User_Set_Password(String responseDatas) {
		// Outcome only: no CmdType check and no Body decryption, so true means just a verified
		// success envelope.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--用户修改密码
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean User_Change_Password(String responseDatas) {
		// Same check as User_Set_Password; a response whose ResultCode node is missing also gives
		// false.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}

	/**
	 * 移动端下发数据解析--用户信息查询
	 * @param responseDatas 网络下发的数据
	 * @return UserSetSynData
	 */
	public static UserSetSynData User_Info_Query(String responseDatas) {
		// Null unless the MAC and success checks pass; on success each field is copied from the
		// decrypted body.
		UserSetSynData userSynData = null;
		if (responseDatas != null) {
			try {
				boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
				if (isCheckPass) {
					String retCodeStr = XMLUtils.getNodeDataByPull(responseDatas, "ResultCode");
					if (HttpUtils.ResultCode_Success.equals(retCodeStr)) {
						// Created before decryption, so an undecryptable or empty body still
						// yields a non-null object whose fields are all null.
						userSynData = new UserSetSynData();
						String decBody = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
						// The body node is named HeadPicture but is stored in HeadPictureURL.
						userSynData.HeadPictureURL = XMLUtils.getNodeDataByPull(decBody, "HeadPicture");
						userSynData.NickName = XMLUtils.getNodeDataByPull(decBody, "NickName");
						userSynData.RealName = XMLUtils.getNodeDataByPull(decBody, "RealName");
						userSynData.IdType = XMLUtils.getNodeDataByPull(decBody, "IdType");
						userSynData.IdNumber = XMLUtils.getNodeDataByPull(decBody, "IdNumber");
					}
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// Drops a partly filled object so callers never get half-populated data after an
				// exception.
				userSynData = null;
			} catch (Exception e) {
					e.printStackTrace();
					userSynData = null;
			} 
		}
		
		return userSynData;
	}
	
	/**
	 * 移动端下发数据解析--用户信息设置
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean User_Info_Set(String responseDatas) {
		// Reports only whether the verified envelope signals success; the updated user fields are
		// not read back.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--设备合法性校验
	 * @param responseDatas 网络下发的数据
	 * @return String 返回码，MAC校验失败时为空串
	 */
	public static String Device_Check_Legal(String responseDatas) {
		// Returns the raw ResultCode rather than a boolean, letting the caller distinguish server
		// outcomes. An empty string means the MAC check failed, and null means the envelope had no
		// ResultCode.
		String retCheckRes = "";
		
		boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
		if (isCheckPass) {
			retCheckRes = XMLUtils.getNodeDataByPull(responseDatas,
					"ResultCode");
		}
		
		return retCheckRes;
	}

	/**
	 * 移动端下发数据解析--设备绑定
	 * @param responseDatas 网络下发的数据
	 * @return String 返回码，MAC校验失败时为空串
	 */
	public static String Device_Binding(String responseDatas) {
		// Same contract as Device_Check_Legal: an empty string on a failed MAC, otherwise the
		// ResultCode, which may be null.
		String retCheckRes = "";
		
		boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
		if (isCheckPass) {
			retCheckRes = XMLUtils.getNodeDataByPull(responseDatas,
					"ResultCode");
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--设备解绑
	 * @param responseDatas 网络下发的数据
	 * @return String 返回码，MAC校验失败时为空串
	 */
	public static String Device_Unbundling(String responseDatas) {
		// Same contract as Device_Check_Legal; the caller interprets the returned code.
		String retCheckRes = "";
		
		boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
		if (isCheckPass) {
			retCheckRes = XMLUtils.getNodeDataByPull(responseDatas,
					"ResultCode");
		}
		
		return retCheckRes;
	}

	
	/**
	 * 移动端下发数据解析--查询已绑定设备列表
	 * @param responseDatas 网络下发的数据
	 * @return List<String>
	 */
	public static List<String> Device_Query_Info(String responseDatas) {
		// Created up front so a null response or a failed MAC gives an empty list, not null. No
		// ResultCode check is made before decrypting.
		List<String> deviceStrlist = new ArrayList<String>();
		
		if (responseDatas != null && EncryptUtils.checkResponseMac(responseDatas)) {
			String bodycontent = null;
			
			bodycontent = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
			
			// A mutable copy lets each matched element be deleted, so the next indexOf finds the
			// following one.
			StringBuffer deviceBuffer = new StringBuffer(bodycontent);
			int positionStart = -1;
			int positionEnd = -1;
			while (true) {
				positionStart = deviceBuffer.indexOf("<DeviceDetailInfo>");
				// The end index is the closing tag's position plus the name length plus 3 for the
				// "</" and ">" characters, one past the closing tag. For
				// "<DeviceDetailInfo>a</DeviceDetailInfo>" the close starts at 19, giving
				// 19+16+3=38, the full length.
				positionEnd = deviceBuffer.indexOf("</DeviceDetailInfo>")
						+ "DeviceDetailInfo".length() + 3;
				// The loop stops once no opening tag is left (start is -1) or the computed end
				// does not lie after the start.
				if (positionStart != -1  && positionEnd != -1
						&& positionEnd > positionStart) {
					// The slice holds the whole element, so the lookup returns just its text
					// content.
					String deviceinfo = XMLUtils.getNodeDataByPull(
							deviceBuffer.substring(positionStart, positionEnd),
							"DeviceDetailInfo");
					deviceStrlist.add(deviceinfo);
					// Removing the processed element is what advances the loop; without it the
					// same element would match on every pass.
					deviceBuffer.delete(positionStart, positionEnd);
				} else {
					break;
				}
			}
		}
		
		return deviceStrlist;
	}

	/**
	 * 移动端下发数据解析--运动检测数据上传
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean Motion_Detection_Data_Upload(String responseDatas) {
		// Here CmdType is checked before the MAC, so a reply for another command returns false
		// without its MAC being verified.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.CmdType_Motion_Detection_Data_Upload.equals(XMLUtils
					.getNodeDataByPull(responseDatas,
							"CmdType"))) {
				boolean isCheckPass = EncryptUtils
						.checkResponseMac(responseDatas);
				if (isCheckPass) {
					if (HttpUtils.ResultCode_Success
							.equals(XMLUtils
									.getNodeDataByPull(
											responseDatas,
											"ResultCode"))) {
						retCheckRes = true;
					}
				} 
			}
		} 
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--运动检测数据下载
	 * @param responseDatas 网络下发的数据
	 */
	public static List<MotionSynData> Motion_Detection_Data_Download(String responseDatas) {
		// Requires a matching CmdType, a passing MAC (evaluated only when CmdType matches) and a
		// success ResultCode before decrypting. Any exception is printed, and the entries parsed
		// so far are returned.
		List<MotionSynData> motionSynDatas = new ArrayList<MotionSynData>();
		
		if (responseDatas != null) {
			try {
				if (HttpUtils.CmdType_Motion_Detection_Data_Download.equals(XMLUtils
					.getNodeDataByPull(responseDatas, "CmdType")) 
						&& EncryptUtils.checkResponseMac(responseDatas)) {
	
					if (HttpUtils.ResultCode_Success.equals(XMLUtils.getNodeDataByPull(
									responseDatas,
									"ResultCode"))) {
						
						String decBody = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
						StringBuffer syndataBuffer = new StringBuffer(decBody);
						int syndataPositionStart = -1;
						int syndataPositionEnd = -1;
						while (true) {
							// Each MonitorInfo block is cut out whole and its child nodes are read
							// from that slice only, so values from later blocks cannot mix into
							// this entry.
							syndataPositionStart = syndataBuffer.indexOf("<MonitorInfo>");
							syndataPositionEnd = syndataBuffer.indexOf("</MonitorInfo>")
									+ "MonitorInfo".length()
									+ 3;
							if (syndataPositionStart != -1 && syndataPositionEnd != -1
									&& syndataPositionEnd > syndataPositionStart) {
								MotionSynData motionSynData = new MotionSynData();
								motionSynData.MonitorType = XMLUtils.getNodeDataByPull(syndataBuffer.substring(syndataPositionStart,
												syndataPositionEnd), "MonitorType");
								motionSynData.MonitorTime = XMLUtils.getNodeDataByPull(syndataBuffer.substring(syndataPositionStart,
												syndataPositionEnd), "MonitorTime");
								motionSynData.MonitorData = XMLUtils.getNodeDataByPull(syndataBuffer.substring(syndataPositionStart,
												syndataPositionEnd), "MonitorData");
								// A block that lacks one of the three children is still added,
								// with that field null.
								motionSynDatas.add(motionSynData);
								syndataBuffer.delete(syndataPositionStart, syndataPositionEnd);
							} else {
								break;
							}
						}
					} 
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (Exception e) {
					e.printStackTrace();
			} 
		}
		
		return motionSynDatas;
	}

	/**
	 * 移动端下发数据解析--手机软件数据参数上传
	 * @param responseDatas 网络下发的数据
	 */
	public static boolean Phone_Software_Parameters_Data_Upload(String responseDatas) {
		// A verified success envelope gives true; anything else, including null input, gives
		// false.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--手机软件数据参数下载
	 * @param responseDatas 网络下发的数据
	 */
	public static List<String> Phone_Software_Parameters_Data_Download(String responseDatas) {
		// Same extraction loop as Device_Query_Info, applied to SynData elements; each element's
		// text becomes one entry, in document order.
		List<String> syndataStrlist = new ArrayList<String>();
		
		if (responseDatas != null && EncryptUtils.checkResponseMac(responseDatas)) {

			String bodycontent = null;
			
			bodycontent = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
			
			StringBuffer syndataBuffer = new StringBuffer(bodycontent);
			int syndataPositionStart = -1;
			int syndataPositionEnd = -1;
			while (true) {
				syndataPositionStart = syndataBuffer.indexOf("<SynData>");
				// "SynData".length() + 3 is 10, the length of "</SynData>", so the end lands just
				// past the closing tag.
				syndataPositionEnd = syndataBuffer.indexOf("</SynData>")
						+ "SynData".length() + 3;
				if (syndataPositionStart != -1 && syndataPositionEnd != -1
						&& syndataPositionEnd > syndataPositionStart) {
					String syndatainfo = XMLUtils
							.getNodeDataByPull(
									syndataBuffer.substring(syndataPositionStart,
											syndataPositionEnd),
									"SynData");
					syndataStrlist.add(syndatainfo);
					syndataBuffer.delete(syndataPositionStart, syndataPositionEnd);
				} else {
					break;
				}
			}
		}
		
		return syndataStrlist;
	}

	/**
	 * 移动端下发数据解析--事件数据上传
	 * @param responseDatas 网络下发的数据
	 */
	public static List<String> Event_Data_Upload(String responseDatas) {
		// Collects the NewDataId values from the decrypted body, one per element in order of
		// appearance. An empty list means either rejection or no ids.
		List<String> newIdStrlist = new ArrayList<String>();
		
		if (responseDatas != null && EncryptUtils.checkResponseMac(responseDatas)) {

			String bodycontent = null;
			
			bodycontent = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
			
			StringBuffer newIdBuffer = new StringBuffer(bodycontent);
			int newIdPositionStart = -1;
			int newIdPositionEnd = -1;
			while (true) {
				newIdPositionStart = newIdBuffer.indexOf("<NewDataId>");
				newIdPositionEnd = newIdBuffer.indexOf("</NewDataId>")
						+ "NewDataId".length() + 3;
				if (newIdPositionStart != -1 && newIdPositionEnd != -1
						&& newIdPositionEnd > newIdPositionStart) {
					String deviceinfo = XMLUtils.getNodeDataByPull(newIdBuffer.substring(newIdPositionStart, newIdPositionEnd),
									"NewDataId");
					newIdStrlist.add(deviceinfo);
					newIdBuffer.delete(newIdPositionStart, newIdPositionEnd);
				} else {
					break;
				}
			}
		}
		
		return newIdStrlist;
	}

	/**
	 * 移动端下发数据解析--事件数据下载
	 * @param responseDatas 网络下发的数据
	 */
	public static List<EventSynData> Event_Data_Download(String responseDatas) {
		// Builds one EventSynData per SyncDataInfo element, reading SyncDataId and SyncData from
		// that element's slice.
		List<EventSynData> eventSynDatas = new ArrayList<EventSynData>();

		if (responseDatas != null && EncryptUtils.checkResponseMac(responseDatas)) {

			String bodycontent = null;
			
			bodycontent = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
			
			StringBuffer syndataBuffer = new StringBuffer(bodycontent);
			int syndataPositionStart = -1;
			int syndataPositionEnd = -1;
			while (true) {
				syndataPositionStart = syndataBuffer.indexOf("<SyncDataInfo>");
				syndataPositionEnd = syndataBuffer.indexOf("</SyncDataInfo>")
						+ "SyncDataInfo".length() + 3;
				if (syndataPositionStart != -1 && syndataPositionEnd != -1
						&& syndataPositionEnd > syndataPositionStart) {
					EventSynData eventSynData = new EventSynData();
					eventSynData.SyncDataId = XMLUtils.getNodeDataByPull(syndataBuffer.substring(syndataPositionStart, syndataPositionEnd),
									"SyncDataId");
					// Tag names are matched exactly, so looking up SyncData does not pick up
					// SyncDataId or SyncDataInfo.
					eventSynData.SyncData = XMLUtils.getNodeDataByPull(syndataBuffer.substring(syndataPositionStart, syndataPositionEnd),
									"SyncData");
					eventSynDatas.add(eventSynData);
					syndataBuffer.delete(syndataPositionStart, syndataPositionEnd);
				} else {
					break;
				}
			}
		}
		
		return eventSynDatas;
	}

	/**
	 * 移动端下发数据解析--手机软件管理-检查升级
	 * @param responseDatas 网络下发的数据
	 */
	public static String Phone_Software_Manage_Check_Update(String responseDatas) {
		// Starts as an empty string, so rejection returns "" rather than null. After a success
		// ResultCode the decrypted body is returned, which can still be null if decryption fails.
		String decBody = "";
		
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				if (HttpUtils.ResultCode_Success.equals(XMLUtils
						.getNodeDataByPull(responseDatas,
								"ResultCode"))) {
					decBody = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
				}
			}
		}
		
		return decBody;
	}
	
	/**
	 * 移动端下发数据解析--手机软件管理-意见搜集
	 * @param responseDatas 网络下发的数据
	 * @return String  返回码
	 */
	public static String Phone_Software_Manage_Suggestion_Collection(String responseDatas) {
		// 返回码
		String retCheckRes = "";
		
		// Guards against null input first, then returns the ResultCode unfiltered, as the device
		// methods do.
		if (responseDatas != null) {
			boolean isCheckPass = EncryptUtils.checkResponseMac(responseDatas);
			if (isCheckPass) {
				retCheckRes = XMLUtils.getNodeDataByPull(responseDatas,
						"ResultCode");
			}
		}
		
		return retCheckRes;
	}

	/**
	 * 移动端下发数据解析--上传应用程序信息
	 * @param responseDatas 网络下发的数据
	 * @return boolean true:成功 false:失败 
	 */
	public static boolean Upload_App_Info(String responseDatas) {
		// CmdType must equal HttpUtils.CmdType_Upload_App_Info before the MAC and ResultCode are
		// examined.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.CmdType_Upload_App_Info.equals(XMLUtils
					.getNodeDataByPull(responseDatas,
							"CmdType"))) {
				boolean isCheckPass = EncryptUtils
						.checkResponseMac(responseDatas);
				if (isCheckPass) {
					if (HttpUtils.ResultCode_Success
							.equals(XMLUtils
									.getNodeDataByPull(
											responseDatas,
											"ResultCode"))) {
						retCheckRes = true;
					}
				} 
			}
		} 
		
		return retCheckRes;
	}

	/**
	 * 移动端下发数据解析--上行-设备信息上传
	 * @param responseDatas 网络下发的数据
	 * @return boolean true:成功 false:失败 
	 */
	public static boolean Upload_Device_Info(String responseDatas) {
		// Same order as Upload_App_Info, keyed on HttpUtils.CmdType_Upload_Device_Info.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.CmdType_Upload_Device_Info.equals(XMLUtils
					.getNodeDataByPull(responseDatas,
							"CmdType"))) {
				boolean isCheckPass = EncryptUtils
						.checkResponseMac(responseDatas);
				if (isCheckPass) {
					if (HttpUtils.ResultCode_Success
							.equals(XMLUtils
									.getNodeDataByPull(
											responseDatas,
											"ResultCode"))) {
						retCheckRes = true;
					}
				} 
			}
		} 
		
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--SDK设备合法性校验
	 * @param responseDatas 网络下发的数据
	 * @return boolean true:成功 false:失败 
	 */
	public static boolean XMLRes_SDK_sharkeyDevice_legal(String responseDatas) {
		// The && short-circuits, so the MAC is verified only when CmdType equals
		// HttpUtils.DeviceType_Sharkey_legal.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.DeviceType_Sharkey_legal.equals(XMLUtils
					.getNodeDataByPull(responseDatas, "CmdType"))
					&& EncryptUtils.checkResponseMac(responseDatas)) {
 
				if (HttpUtils.ResultCode_Success
								.equals(XMLUtils.
										getNodeDataByPull(
												responseDatas,
												"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--SDK设备绑定
	 * @param responseDatas 网络下发的数据
	 * @return boolean true:成功 false:失败 
	 */
	public static boolean XMLRes_SDK_sharkeyDevice_bind(String responseDatas) {
		// Same shape as the legality check, keyed on HttpUtils.DeviceType_Sharkey_Bind.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.DeviceType_Sharkey_Bind.equals(XMLUtils
									.getNodeDataByPull(responseDatas, "CmdType"))
					&& EncryptUtils.checkResponseMac(responseDatas)) {

				if (HttpUtils.ResultCode_Success
								.equals(XMLUtils.
										getNodeDataByPull(
												responseDatas,
												"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--SDK设备解绑
	 * @param responseDatas 网络下发的数据
	 * @return boolean true:成功 false:失败 
	 */
	public static boolean XMLRes_User_Check_device_unbind(String responseDatas) {
		// Same shape again, keyed on HttpUtils.DeviceType_Sharkey_unBind.
		boolean retCheckRes = false;
		
		if (responseDatas != null) {
			if (HttpUtils.DeviceType_Sharkey_unBind.equals(XMLUtils
									.getNodeDataByPull(responseDatas, "CmdType"))
					&& EncryptUtils.checkResponseMac(responseDatas)) {

				if (HttpUtils.ResultCode_Success
								.equals(XMLUtils.
										getNodeDataByPull(
												responseDatas,
												"ResultCode"))) {
					retCheckRes = true;
				}
			}
		}
		return retCheckRes;
	}
	
	/**
	 * 移动端下发数据解析--SDK检查当前用户是否绑定设备
	 * @param responseDatas 网络下发的数据
	 * @return List<String>
	 */
	public static List<String> XMLRes_User_Check_device_bindInfo(String responseDatas) {
		// Puts CmdType and ResultCode checks ahead of the same DeviceDetailInfo loop used by
		// Device_Query_Info; an empty list means rejected or no devices.
		List<String> deviceStrlist = new ArrayList<String>();
		
		if (responseDatas != null) {
			if (HttpUtils.DeviceType_Sharkey_BindCheck.equals(XMLUtils
									.getNodeDataByPull(responseDatas, "CmdType"))
					&& EncryptUtils.checkResponseMac(responseDatas)) {
				if (HttpUtils.ResultCode_Success
								.equals(XMLUtils.
										getNodeDataByPull(
												responseDatas,
												"ResultCode"))) {

					String bodycontent = null;
					
					bodycontent = XMLUtils.getBodyContentAfterEcbDecrypt(responseDatas);
					
					StringBuffer deviceBuffer = new StringBuffer(bodycontent);
					int positionStart = -1;
					int positionEnd = -1;
					while (true) {
						positionStart = deviceBuffer.indexOf("<DeviceDetailInfo>");
						positionEnd = deviceBuffer.indexOf("</DeviceDetailInfo>")
								+ "DeviceDetailInfo".length() + 3;
						if (positionStart != -1  && positionEnd != -1
								&& positionEnd > positionStart) {
							String deviceinfo = XMLUtils.getNodeDataByPull(
									deviceBuffer.substring(positionStart, positionEnd),
									"DeviceDetailInfo");
							deviceStrlist.add(deviceinfo);
							deviceBuffer.delete(positionStart, positionEnd);
						} else {
							break;
						}
					}
					
				}
			}
		}
		return deviceStrlist;
	}
}
