package com.soldenix.gaudetenet.utils;

public class Constants {
		
	// 服务器地址: the system property gaudetenet.host points the app at another server.
	public static final String HOST = System.getProperty("gaudetenet.host", "service-host.example");

	public static final String HTTPHOST = "http://" + HOST + "/api/";
	
	// 图片服务器地址;
	public static final String PHOTOADD = "http://" + HOST + "/attachs/";
	
	/* 城市信息 获取城市信息 */
	public static final String CITYQUERT = "data-cities.html";
	
	/* 城市信息 获取区信息 */
	public static final String AREASQUERT = "data-areas.html";
	
	
	/* 城市信息 获取区+市信息 */
	public static final String CITIESWITHAREAS = "data-citiesWithAreas.html";
	
	public static final String DATADENGJI = "data-dengji.html";
	
	/* 获取档期 */
	public static final String DATAJIRIS = "data-jiris.html";
	
	/* 首页轮播数据 */
	public static final String ADVITEMSINDEX = "data-indexlunbo.html";
	
	/* 关于我们 */
	public static final String ABOAT = "data-about.html";
	
	/* 首页推荐的美图 */
	public static final String HOMERECOMMENDCASE = "data-recommendCase.html";
	
	/* 获取登录数据 */
	public static final String USERLOGIN = "passport-login.html";
	
	/* 获取注册数据 */
	public static final String USERREGISTER = "passport-signup.html";
	
	/* 退出数据 */
	public static final String USEREXIT = "passport-loginout.html";
	
	/* 发送验证码 */
	public static final String VERFICATIONCODE = "passport-sendVerifyCode.html";
	
	/* 验证验证码是否已经通过 */
	public static final String VERFICATIONSU = "passport-verifyCode.html";
	
	/* 重置密码 */
	public static final String RESETPASSWD = "passport-resetPasswd.html";
	
	/* 找回密码 */
	public static final String PASSPORTRESET = "passport-resetPasswdVerifyCode.html";
	
	/* 修改密码 */
	public static final String EDITPASSWD = "passport-editPasswd.html";

	/* 获取编辑文章 查询条件 */
	public static final String CASEFETCH = "case-fetchQueryCondition.html";
	
	/* 获取编辑文章 查询 */
	public static final String CASESEARCH = "case-search.html";
	
	/* 获取编辑文章 详细内容*/
	public static final String CASEDEDATIL = "case-detail.html";
	
	
	/* 酒店 预订*/
	public static final String HOTELBOOK = "hotel-book.html";
	
	/* 酒店 评论*/
	public static final String HOTELCOMMENT = "hotel-comment.html";
	
	/* 酒店 详情*/
	public static final String HOTELDETAIL= "hotel-detail.html";
	
	/* 酒店 查询条件*/
	public static final String HOTELFETCH= "hotel-fetchQueryCondition.html";
	
	/* 酒店 获取评论*/
	public static final String HOTELGEtCOMMENt= "hotel-getComments.html";
	
	/* 酒店 宴会厅*/
	public static final String HOTELHALLS= "hotel-halls.html";
	
	/* 酒店 宴会厅图片*/
	public static final String HOTELHALLSPHOTOS= "hotel-hallPhotos.html";
	
	/* 酒店 菜单 */
	public static final String HOTELMENUS= "hotel-menus.html";
	
	/* 酒店图片 */
	public static final String HOTELPHOTOS= "hotel-photos.html";
	
	/*  酒店查询 */
	public static final String HOTELSEARCH= "hotel-search.html";
	
	/* 商家 案例 */
	public static final String SHOPCASES= "shop-cases.html";
	
	/* 商家 详情 */
	public static final String SHOPDETAIL= "shop-detail.html";
	
	/* 商家 查询条件 */
	public static final String SHOPFETCH= "shop-fetchQueryCondition.html";
	
	/* 商家 分类 */
	public static final String SHOPGETCATE= "shop-getCate.html";
	
	/* 商家 预订 */
	public static final String SHOPBOOK= "shop-book.html";
	
	/* 商家 图片 */
	public static final String SHOPPHOTOS= "shop-photos.html";
	
	/* 商家 查询 */
	public static final String SHOPSEARCH= "shop-search.html";
	
	
	
    public static String[] HOTEL_TYPE = null;
    public final static String mimeType = "text/html";
    public final static String encoding = "utf-8";
}
