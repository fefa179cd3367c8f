/*
 * Endpoint addresses for the portal's server interface, built once from the system property
 * guoan.portal with a fixed fallback base. Most entries are the base plus interface/ and a script
 * name. Several entries end in a query key, so callers append the value.
 */
package com.brilario.guoanplus.bean;

public class Urls {
	/**
	 * Computed when the class loads; setting guoan.portal later, or reassigning ip, does not
	 * change the fields already derived from it.
	 */
	public static String ip = System.getProperty("guoan.portal", "https://portal.example/") + "interface/";
	/**
	 * The same portal base without the interface/ suffix.
	 */
	public static String ips = System.getProperty("guoan.portal", "https://portal.example/");
	public static String login = ip+"login.php";//登陆
	public static String register = ip+"register.php";//注册	
	public static String changePassword = ip+"updatepass.php";//修改密码	
	public static String changePhone = ip+"updatemobile.php";//修改手机号码	  	
	/**
	 * Built from the portal root rather than ip, so it points outside interface/; the session id
	 * is appended after sessionid=.
	 */
	public static String myForum = System.getProperty("guoan.portal", "https://portal.example/") + "forum.php?mobile=2&sessionid=";//我的论坛	
	public static String submitUserInfo = ip+"personal.php";//提交用户资料	
	public static String getSignScore = ip+"sign.php";//签到获取积分	
	/**
	 * Ends in page=, so the page number is appended, for example newsList + 2.
	 */
	public static String newsList = ip+"newList.php?page=";//获取新闻列表	
	public static String myCollectList = ip+"myFavorite.php?uid=";//获取收藏列表	
	public static String newsDetail = ip+"newsDetail.php?id=";//获取新闻详情	
	public static String devicePri = ip+"equipment.php";//获取设备隐私保护协议	
	/**
	 * Unlike most other entries, newsOK, newsCollect, newsComment and the endpoints without a
	 * query key take their parameters elsewhere, such as in the request body.
	 */
	public static String newsOK = ip+"newsOk.php";
	public static String newsCollect = ip+"newsFavorite.php";
	public static String newsComment = ip+"newsComment.php";
	public static String getSchedule = ip+"schedule.php";//获取日程列表
	public static String getPersonalInfo = ip+"getPersonal.php";
	public static String uploadWalkNum = ip+"step.php";//上传步数
	public static String getRange = ip+"steplist.php";//获取步数排行
	public static String mainImage = ip+"indexPic.php";//首页轮播图
	public static String commentList = ip+"commentList.php";//评论列表
	public static String signList = ip+"signList.php?uid=";//签到列表
	public static String sign = ip+"sign.php?uid=";//签到
	public static String checkMobile = ip+"mobileCheck.php";//手机号验证
	public static String getVcode = ip+"code.php";//获取验证码
	public static String vCode = ip+"codeCheck.php";//校验验证码
	public static String myPoint = ip+"myPoints.php?uid=";//获取我的积分
}
