/*
 * Wraps each server request the app makes in one static method: it builds a JSON body from its
 * arguments, resolves a relative path through URL_CONST.Base_Url_set, and hands both to
 * ExampleNet.requestData. The string that call returns goes back to the caller unparsed, so
 * reading and checking the response is left to the callers. The methods keep no state and share
 * only those two helpers, so they can be called in any order. The only branching is in
 * queryBannerPicture, which turns a BANNER_MODE into a numeric type. If a put fails, the exception
 * is printed and the request still goes out with the fields added so far.
 */
package com.zh.zhapp.network.getDataManger;

import com.zh.zhapp.network.ExampleNet;
import com.zh.zhapp.network.URL_CONST;
import com.zh.zhapp.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so no call depends on another, and each method returns only once
 * ExampleNet.requestData has returned its string.
 */
public class DataGetForNet {

	/**
	 * banner请求所属的页面类型
	 */
	public static enum BANNER_MODE {
		/**
		 * queryBannerPicture maps each constant to a number through its own case, and the
		 * declaration order plays no part in that. A new constant needs a case there too, or it is
		 * sent with type -1.
		 */
		THE_HOME,// 首页
		THE_FREEMAL,// 商城
		THEINVEST,// 投资
		THE_PRODUCTDETAIL,// 商品详情
		THE_PROJECTDETAIL,// 项目详情
		THE_WELCOME
	}

	/** 发送验证码 */
	public static String getPhoneCode(String mobile) {
		JSONObject object = new JSONObject();
		try {
			// mobile is the only field; if it is null, put drops the key and the body goes out as
			// an empty object.
			object.put("mobile", mobile);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/sendCode"), object);
		if (res == null) {
			res = null;
		}
		return res;
	}

	// 注册
	public static String registerPhone(String mobile, String password,
			String invitationMobile, String captcha) {
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", mobile);
			object.put("password", password);
			// A null invitationMobile is left out by put rather than written as JSON null, so the
			// body then carries three fields instead of four.
			object.put("invitationMobile", invitationMobile);
			object.put("captcha", captcha);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/reg"), object);
		return res;
	}

	/**
	 * Sends the mobile with the code typed for it. Nothing is compared locally; the verdict is
	 * only in the returned string.
	 */
	public static String checkCode(String mobile, String code) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", mobile);
			jsonObject.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/checkCode"), jsonObject);
		return res;
	}

	/**
	 * Sends the mobile alone to the registration check path; whether it is taken can only be read
	 * from the returned string.
	 */
	public static String checkRegister(String mobile) {
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/checkIsReg"), object);
		return res;
	}

	/**
	 * 登陆
	 * 
	 * @param mobile
	 * @param password
	 * @param ip
	 * @return
	 */
	public static String login(String mobile, String password, String ip) {
		JSONObject object = new JSONObject();
		try {
			object.put("mobile", mobile);
			object.put("password", password);
			// ip is taken as given from the caller; nothing in this method looks it up.
			object.put("ip", ip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/login"), object);
		return res;
	}

	/**
	 * 开通汇付账户
	 * 
	 * @param id
	 * @param returnUrl
	 * @return
	 */
	public static String openHuifengAccount(String id, String returnUrl) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			// id and returnUrl are sent unchanged, and returnUrl is not checked here.
			object.put("returnUrl", returnUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/openHuifuiAccount"), object);
		return res;
	}

	// 判断是否开通汇付账号
	public static String isOpenHuiFu(String userId) {
		JSONObject object = new JSONObject();
		try {
			// putOpt adds the pair only when both name and value are non-null, so a null userId
			// gives an empty body, just as put would here.
			object.putOpt("id", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/isOpenHuiFu"), object);

		return res;
	}

	/** 登陆汇付 */
	public static String loginHuifeng(String id) {
		JSONObject object = new JSONObject();
		try {
			// Sends only the id; unlike openHuifengAccount, no returnUrl is included.
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/loginHuifu"), object);
		return res;
	}

	/** 重置登陆密码 */
	public static String resetPasswd(String mobile, String password) {
		JSONObject object = new JSONObject();
		try {
			// Names the account by mobile rather than id, unlike modifyPasswd, and sends no old
			// password.
			object.put("mobile", mobile);
			object.put("password", password);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/reset_login_pwd"), object);
		return res;
	}

	// 修改登陆密码
	public static String modifyPasswd(String id, String password,
			String oldpassword) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("password", password);
			// The new and old passwords both go out as given; no check of oldpassword happens in
			// this method.
			jsonObject.put("oldpassword", oldpassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/mod_login_pwd"),
				jsonObject);
		return res;
	}

	/** 完善用户信息 */
	public static String modifyUserMessage(String id, String birthday,
			String qq, String telephone, String msn, String province,
			String city, String area, String address) {
		JSONObject object = new JSONObject();
		try {
			// Any null argument is dropped by put, so only supplied fields reach the server. For
			// example, passing just id and city sends a body with two keys.
			object.put("id", id);
			object.put("birthday", birthday);
			object.put("qq", qq);
			object.put("telephone", telephone);
			object.put("msn", msn);
			object.put("province", province);
			object.put("city", city);
			object.put("area", area);
			object.put("address", address);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/modify_baseInfo"), object);
		return res;
	}

	/**
	 * Sends only the user id; no card details are part of this body.
	 */
	public static String bindBandCard(String id) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/bind_bankCard"), object);
		return res;
	}

	// 退出登录
	public static String loginOut(String id) {
		JSONObject object = new JSONObject();
		try {
			// Sends only the id; this method clears no local session or cached user data itself.
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/loginExit"), object);
		return res;
	}

	/** 充值 */
	public static String payRechargeMoney(String userId, String amount,
			String returnUrl) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			// amount stays a string, so a value such as "100.00" is sent exactly as typed, with no
			// numeric check here.
			object.put("amount", amount);
			object.put("returnUrl", returnUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/recharge_url"), object);
		return res;
	}

	/**
	 * 提现
	 * 
	 * @param userId
	 * @param cashAmount
	 * @param returnUrl
	 * @param cashType
	 * @return
	 */
	public static String getCashMoney(String userId, String cashAmount,
			String returnUrl, String cashType) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			// cashAmount goes out under the key amount, the same key payRechargeMoney and
			// investProject use, not under its parameter name.
			object.put("amount", cashAmount);
			object.put("returnUrl", returnUrl);
			object.put("cashType", cashType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/cash_url"), object);
		return res;
	}

	// 投资
	public static String investProject(String userId, String projectId,
			String investAmount, String returnUrl) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("projectId", projectId);
			// investAmount is also sent as amount, so the three pay calls share one key for the
			// money value.
			object.put("amount", investAmount);
			object.put("returnUrl", returnUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/invest_url"), object);
		return res;
	}

	// 项目列表
	public static String projectList(int pageNumber, int pageSize,
			String rate, String period, String full) {
		JSONObject object = new JSONObject();
		try {
			// pageNumber and pageSize are put as ints, so they appear as JSON numbers (page 1
			// sends 1, not "1"). rate, period and full are strings and vanish from the body when
			// null.
			object.put("pageNumber", pageNumber);
			object.put("pageSize", pageSize);
			object.put("rate", rate);
			object.put("period", period);
			object.put("full", full);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pro/projectList"), object);
		return res;
	}

	/**
	 * Sends one id to the project view path; InvestUserList sends the same one-field body to a
	 * different path.
	 */
	public static String projectDetail(String id) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pro/projectView"), object);
		return res;
	}

	/**
	 * Same body as projectDetail, sent to the project's user-invest path instead.
	 */
	public static String InvestUserList(String id) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pro/projectUserInvest"), object);
		return res;
	}

	/**
	 * Lists addresses by userId, while deleting or fetching a single address sends id instead.
	 */
	public static String order_address(String userId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/productOrderAddresslist"),
				jsonObject);
		return res;
	}

	// 添加或修改地址
	public static String address_list(String userId, String id, String address,
			String allAddress, String area, String city, String consignee,
			String mobile, String province, String zipCode, String status) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			// One call both adds and updates: id is sent next to userId, and a null id is dropped
			// by put, so the body then carries no id key at all.
			object.put("id", id);
			object.put("address", address);
			object.put("allAddress", allAddress);
			object.put("area", area);
			object.put("city", city);
			object.put("consignee", consignee);
			object.put("mobile", mobile);
			object.put("province", province);
			object.put("zipCode", zipCode);
			object.put("status", status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/productOrderAddressUpdateOrSave"),
				object);
		return res;
	}

	/**
	 * 积分兑换
	 * 
	 * @param userId
	 * @param bonusPoints
	 * @param exchangeCount
	 * @param exchangeCommodity_id
	 * @param orderAddressId
	 * @param receptionRemark
	 * @return
	 */
	public static String order_to(String userId, String bonusPoints,
			String exchangeCount, String exchangeCommodity_id,
			String orderAddressId, String receptionRemark) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			// bonusPoints and exchangeCount travel as strings exactly as given; nothing here
			// multiplies them or checks them against a balance.
			object.put("bonusPoints", bonusPoints);
			object.put("exchangeCount", exchangeCount);
			object.put("exchangeCommodity_id", exchangeCommodity_id);
			object.put("orderAddressId", orderAddressId);
			object.put("receptionRemark", receptionRemark);

		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/productOrder"), object);
		return res;
	}

	// 获取四级
	public static String getItemAddress(String areaId) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Sends only areaId; the regions come back in the returned string.
			jsonObject.put("areaId", areaId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/loadRegion"), jsonObject);
		return res;
	}

	public static String queryProductCommodityOrderList(String id,
			String pageNumber, String pageSize) {
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike queryProductOrder, the paging arguments here are strings, so they go out as
			// JSON strings such as "1".
			jsonObject.put("id", id);
			jsonObject.put("pageNumber", pageNumber);
			jsonObject.put("pageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet
				.requestData(URL_CONST
						.Base_Url_set("/product/queryProductCommodityOrderList"),
						jsonObject);
		return res;
	}

	// 分类商品
	/** 分类商品 */
	public static String queryProductList(String pageNumber, String pageSize,
			String order, String type, String splitType) {
		JSONObject object = new JSONObject();
		try {
			// Paging is string-typed here as well, and any null among the five arguments is simply
			// left out of the body.
			object.put("pageNumber", pageNumber);
			object.put("pageSize", pageSize);
			object.put("order", order);
			object.put("type", type);
			object.put("splitType", splitType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/queryProductList"), object);
		return res;
	}

	/** 商品详情 */
	public static String queryProductDetail(String id) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/queryProductDetail"), object);
		return res;
	}

	// 查询订单
	public static String queryProductOrder(String id, int pageNumber,
			int pageSize) {
		JSONObject object = new JSONObject();
		try {
			// pageNumber and pageSize are ints here, so they are sent as JSON numbers, unlike
			// queryProductCommodityOrderList.
			object.put("id", id);
			object.put("pageNumber", pageNumber);
			object.put("pageSize", pageSize);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/queryProductOrder"), object);
		return res;
	}

	// 查询佣金
	public static String queryAccount(String userId) {
		JSONObject object = new JSONObject();
		try {
			// Keyed by userId; the commission figures come back only in the returned string.
			object.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/queryAccount"), object);
		return res;
	}

	// 签到领取红包
	public static String signInShake(String userId, String typeId) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			// typeId is passed through unchanged as a string next to userId.
			object.put("typeId", typeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/signInShake"), object);
		return res;
	}

	// 流水
	public static String transactionFlowing(String userId, String page,
			String rows, int type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			jsonObject.put("page", page);
			jsonObject.put("rows", rows);
			// page and rows arrive as strings, and type is an int turned into a string here. Type
			// 2 therefore goes out as "2", so all four values are JSON strings.
			jsonObject.put("type", type + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/transactionFlowing"),
				jsonObject);
		return res;
	}

	// 红包列表
	public static String userRedpack(String userId, String page, String rows) {
		JSONObject object = new JSONObject();
		try {
			object.put("userId", userId);
			object.put("page", page);
			object.put("rows", rows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/userRedPack"), object);
		return res;
	}

	// 红包兑换
	public static String redpacketSwapping(String purId) {
		JSONObject object = new JSONObject();
		try {
			// purId is the only field; a null purId leaves an empty body.
			object.put("purId", purId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pay/redPacketSwapping"), object);
		return res;
	}

	// 查询积分几条
	public static String queryPointDetails(String userId, int page, int rows,
			int type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", userId);
			// All three ints are turned into strings before put, so page 1, rows 10 and type 0 go
			// out as "1", "10" and "0". The int paging in projectList, by contrast, stays numeric.
			jsonObject.put("page", page + "");
			jsonObject.put("rows", rows + "");
			jsonObject.put("type", type + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/queryPointDetails"), jsonObject);
		return res;
	}

	/**
	 * banner的数据
	 * 
	 * @param mode
	 * @return
	 */
	public static String queryBannerPicture(BANNER_MODE mode) {
		JSONObject object = new JSONObject();
		// -1 survives only when no case matches. Every current BANNER_MODE constant has a case, so
		// it is sent only for a constant added without one.
		int type = -1;
		// Switching on a null mode throws NullPointerException, before any body is built or
		// request made.
		switch (mode) {
		case THE_FREEMAL:

			type = 3;
			break;
		case THE_HOME:

			type = 4;
			break;
		case THE_PRODUCTDETAIL:

			// Both detail modes map to 999, so this request cannot tell their banners apart.
			type = 999;
			break;
		case THE_PROJECTDETAIL:

			type = 999;
			break;
		case THEINVEST:

			type = 2;
			break;
		case THE_WELCOME:
			
			type=1;
			break;
		default:
			break;
		}
		try {
			// type is put as an int, so for THEINVEST the body is {"type":2} and for THE_WELCOME
			// it is {"type":1}.
			object.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the full banner URL before the request; Base_Url_set is called again for the
		// request itself.
		LogUtils.d("首页banner"
				+ URL_CONST.Base_Url_set("/querys/queryBannerPicture"));
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/querys/queryBannerPicture"), object);
		return res;
	}

	// 删除收货地址
	public static String deleteproductOrderAddress(String id) {
		JSONObject object = new JSONObject();
		try {
			// Sends one address id to the delete path; the outcome is only in the returned string.
			object.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/deleteproductOrderAddress"),
				object);
		return res;
	}

	// 查询单个收货地址
	public static String queryproductOrderAddressByID(String id) {

		JSONObject object = new JSONObject();
		try {
			// Same id-only body as deleteproductOrderAddress; only the path differs, so mixing up
			// the two paths would delete instead of read.
			object.put("id", id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet
				.requestData(URL_CONST
						.Base_Url_set("/product/queryproductOrderAddressByID"),
						object);
		return res;
	}

	// 积分规则
	public static String queryPointRule(String page, String rows) {

		JSONObject object = new JSONObject();
		try {
			// page and rows are strings here and are sent as JSON strings.
			object.put("page", page);
			object.put("rows", rows);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/querys/queryPointRule"), object);
		return res;
	}

	// 项目计算器
	public static String calcIncomePlan(String id, String projectAmount) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			// projectAmount is sent as a string unchanged; the income plan itself is computed by
			// the server, not here.
			object.put("projectAmount", projectAmount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/calculator/calcIncomePlan"), object);

		return res;
	}

	// 我的投资
	public static String Myinvests(String id, int pageNumber, int pageSize) {
		JSONObject object = new JSONObject();
		try {
			object.put("id", id);
			// Paging values are ints and go out as JSON numbers, matching queryProductOrder.
			object.put("pageNumber", pageNumber);
			object.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pro/projectUserInvestByUserId"), object);
		return res;
	}

	// 我的单个投资详情
	public static String MyInvestsdeatil(String id, int pageNumber, int pageSize) {
		JSONObject object = new JSONObject();
		try {
			// Same id and int-paging body as Myinvests, sent to the invest detail path.
			object.put("id", id);
			object.put("pageNumber", pageNumber);
			object.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/pro/projectUserInvestDetail"), object);
		return res;
	}

	// 我的邀请用户
	public static String MyInviteUser(String userId) {
		JSONObject object = new JSONObject();
		try {
			// Keyed by userId; the invited users come back only in the returned string.
			object.put("userId", userId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/queryInvitationRegUser"), object);
		return res;
	}

	// 查看单个订单
	public static String OrderDetail(String id) {
		JSONObject object = new JSONObject();
		try {
			// Sends only id, without the paging fields that queryProductOrder adds to the same
			// key.
			object.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/product/queryProductOrderById"), object);
		return res;
	}

	// 查询绑定银行卡
	public static String queryBankCard(String userId) {
		JSONObject object = new JSONObject();
		try {
			// Keyed by userId, whereas bindBandCard sends its user under id.
			object.put("userId", userId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/member/queryBankCard"), object);
		return res;

	}

	// 第1部认证
	public static String conspontionFirst(String applyName,
			String applyMobile, String consumerCreditDetail_id,
			String orientType) {
		JSONObject object = new JSONObject();
		try {
			object.put("applyName", applyName);
			object.put("applyMobile", applyMobile);
			object.put("consumerCreditDetail_id", consumerCreditDetail_id);
			// Sends to /consumer/userOrient, the same path conspontionSecond uses; the two differ
			// only in the fields they put.
			object.put("orientType", orientType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/consumer/userOrient"), object);
		return res;
	}

	// 第二步认证
	public static String conspontionSecond(String id, String address,
			String age, String houseType, String carType, String creditCard,
			String job, String monthlyIncome, String salaryType) {
		JSONObject object = new JSONObject();
		try {
			// id is the only identifier in this body; none of the first step's fields are
			// repeated.
			object.put("id", id);
			object.put("address", address);
			object.put("age", age);
			object.put("houseType", houseType);
			object.put("carType", carType);
			object.put("creditCard", creditCard);
			object.put("job", job);
			object.put("monthlyIncome", monthlyIncome);
			object.put("salaryType", salaryType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String res = ExampleNet.requestData(
				URL_CONST.Base_Url_set("/consumer/userOrient"), object);
		return res;

	}
}
