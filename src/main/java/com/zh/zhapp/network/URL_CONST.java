/*
 * Holds two server bases, endpoint path constants and a few fixed values, and builds full request
 * URLs by joining a base, the fixed "p2pfront/i/app" prefix and an endpoint path. Which base is
 * used is fixed once, from ZhAppConfig, when this class initializes. The first base may be
 * replaced at call time by the zhapp.base system property.
 */
package com.zh.zhapp.network;

public class URL_CONST {

	/**
	 * Both bases end with a slash, so the prefix is appended without one.
	 */
	private static final String BASE = "http://203.0.113.10:8081/";
    private static final String TEST = "http://203.0.113.20:8081/";
	private static String BASE_URL = "";
	/**
	 * Captured from ZhAppConfig.isBaseServer() during class initialization. A later
	 * ZhAppConfig.setBaseServer call does not change which base Base_Url_set picks.
	 */
	private static final boolean base_status = ZhAppConfig.isBaseServer();

	/**
	 * Joins base, prefix and item_url with no checks. With base_status true and no property set,
	 * Base_Url_set(LOGIN_URL) gives BASE + "p2pfront/i/app/member/login". item_url must start with
	 * "/" like the constants here, and a null item_url appends the text "null".
	 */
	public static String Base_Url_set(String item_url) {

		String base_url = "p2pfront/i/app";

		if (base_status) {
			// The property is read on every call, so a value set at runtime applies to the next
			// URL built. Like BASE, it must end with "/".
			base_url = System.getProperty("zhapp.base", BASE) + base_url;
		} else {
			// This branch has no property override.
			base_url = TEST + base_url;
		}
		String jiekou = base_url + item_url;

		return jiekou;
	}

	/**
	 * 验证码验证
	 * */
	public static final String CHECK_TOKEN = "/member/checkCode";

	/**
	 * 注册
	 */
	public static final String REGISTER = "/member/reg";

    /**
     * 登录
     */
    public static final String LOGIN_HUIDENG = "/member/loginHuifu";

	/**
	 * 绑定银行卡
	 * */
	public static final String BANGKA_URL = "/member/bind_bankCard";

	/**
	 * 修改密码
	 */
	public static final String MODIFY_PASSWD = "/member/mod_login_pwd";

	/**
	 * 退出登录
	 */
	public static final String LOGIN_OUT = "/member/loginExit";

	/**
	 * 项目列表
	 */
	public static final String invest_list = "/pro/projectList";

	/**
	 * 项目详情
	 */
	public static final String projectDetail = "/pro/projectView";
	
	/**
	 * 查询账户
	 */
	public static final String queryAccount = "/member/queryAccount";
	
	/**
	 * 积分规则
	 */
	public static final String queryPointRule = "/querys/queryPointRule";
	
	/**
	 * 积分明细
	 */
	public static final String queryPointDetails = "/member/queryPointDetails";
	
	/**
	 * 获取已经绑定的银行卡信息
	 */
	public static final String queryBankCard = "/member/queryBankCard";

	/**
	 * 忘记密码
	 */
	public static final String FORGET_PASSWD = "/member/reset_login_pwd";

	/**
	 * 轮播数据
	 */
	public static final String banner = "/querys/queryBannerPicture";

	/**
	 * 获取地区
	 */
	public static final String get_area = "/product/loadRegion";

	/**
	 * 常用地址
	 */
	public static final String order_address = "/product/productOrderAddresslist";

	/**
	 * 精品商城
	 */
	public static final String product_list = "/product/queryProductList";

	/**
	 * 精品商城详情
	 */
	public static final String product_detail = "/product/queryProductDetail";

	/**
	 * 下单
	 */
	public static final String set_order = "/product/productOrder";

	/**
	 * 返回兑换列表
	 */
	public static final String product_to_product = "/product/queryProductCommodityOrderList";

	/**
	 * 返回兑换详情
	 */
	public static final String product_to_product_order = "/product/queryProductOrder";

	/**
	 * 获取验证码
	 */
	public static final String GET_TOKEN = "/member/sendCode";

	/**
	 * 提现
	 */
	public static final String GET_NOW_MONEY = "/pay/cash_url";

	/**
	 * 开通汇付账户
	 */
	public static final String OPEN_BAND_CARD_AMOUNT = "/member/openHuifuiAccount";

	/**
	 * 充值
	 */
	public static final String SEND_MONEY_TO_ACCOUNT = "/pay/recharge_url";

	/**
	 * 校验用户是否开通汇付
	 */
	public static final String isOpen = "/member/isOpenHuiFu";

	/**
	 * 我的投资
	 */
	public static final String myInvest = "/pro/projectUserInvestByUserId";

	/**
	 * 我的投资详情
	 */
	public static final String myInvestDetail = "/pro/projectUserInvestDetail";

	/**
	 * 借款人提交借款信息
	 */
	public static final String MODIFY_USER_DETAIL = "/member/modify_baseInfo";

	/**
	 * 投资
	 */
	public static final String invest_url = "/pay/invest_url";
	/**
	 * 校验用户是否注册
	 */
	public static final String CHECK_AMOUNT = "/member/checkIsReg";

	/**
	 * 登录
	 */
	public static final String LOGIN_URL = "/member/login";
	/**
	 * 常用地址
	 */
	public static final String address_list = "/product/productOrderAddressUpdateOrSave";
	/**
	 * 常用地址
	 */
	public static final String queryproductOrderAddressByID = "/product/queryproductOrderAddressByID";
	/**
	 * 常用地址删除
	 */
	public static final String deleteproductOrderAddress = "/product/deleteproductOrderAddress";
	/**
	 * 消费主页
	 */
	public static final String consonptionKind = "/consumer/queryConsumerCredit";
	/**
	 * 返回消费轮播
	 */
	public static final String consonptionBanner = "/consumer/queryConsumerBanner";
	/**
	 * 服务范围消费列表
	 */
	public static final String consonptionList = "/consumer/queryConsumerCreditDetail";
	/**
	 * 商家详情
	 */
	public static final String conspontionDetailForId = "/consumer/queryConsumerCreditDetailById";

	/**
	 * 返回第一个消费
	 */
	public static final String conspontionGetFirstWay = "/consumer/userOrient";

	/**
	 * 返回第二个消费订单
	 */
	public static final String conspontionGetSecondWay = "/consumer/userOrient";

	/**
	 * 订单详情查询
	 */
	public static final String OrderDetail ="/product/queryProductOrderById";

	/**
	 * 计算收益金额
	 */
	public static final String calcIncomePlan = "/calculator/calcIncomePlan";

	/**
	 * 我的好友接口
	 */
	public static final String myinviteuser = "/member/queryInvitationRegUser";

	/**
	 * 签到摇一摇接口
	 */
	public static final String signInShake = "/member/signInShake";

	/**
	 * 交易流水
	 * */
	public static final String transactionFlowing = "/pay/transactionFlowing";

	/**
	 * 获取用户红包
	 * */
	public static final String userRedpack = "/pay/userRedPack";


	/**
	 * 用户红包兑换
	 * */
	public static final String redpacketSwapping = "/pay/redPacketSwapping";


	/**
	 * Eight fixed string codes in an array. final fixes only the reference, so the elements remain
	 * writable.
	 */
	public static final String[] rules = { "JFGZ001", "JFGZ002", "JFGZ003",
			"JFGZ004", "JFGZ005", "JFGZ006", "JFGZ007", "JFGZ008" };

	/**
	 * 查询物流接口*/
   public static final String yunUrl ="http://www.kuaidi100.com/";
	/**
	 * 关于我们
	 */
	public static final String about_us = "https://www.company.example/other/aboutus";
}
