/*
 * Holds one investment project's data, mostly strings plus a few numeric amounts, the rate and the
 * term type; nearly all setters store their value unchanged. The one method with logic,
 * getProjectDetailAllStr, merges four HTML text fields into a single titled, multi-section string
 * using Html.fromHtml and Properties.formatStr. It caches that string and derives a
 * SpannableString from it through Properties.getProjectDetailStr. The cached spannable is only
 * current after that getter has run, so display code must call it before reading
 * getGetProjectSpanableStr.
 */
package com.zh.zhapp.bean;

import android.text.Html;
import android.text.SpannableString;

import com.zh.zhapp.utils.Properties;

import java.io.Serializable;

/**
 * 项目信息实体类
 */
public class Project implements Serializable {
	/** 序列化 */
	private static final long serialVersionUID = -7579879022812589417L;
	/** id*/
	private String id;
	/** 创建时间*/
	private String createTime;
	/** 是否删除*/
	private String isDelete;
	/** 更新时间*/
	private String updateTime;
	/** 版本*/
	private String Version;
	/** 附件*/
	private String attachment;
	/** 获奖 */
	private String Award;
	/** 获奖备注 */
	private String awardFail;
	private String backletterId;
	private double castAmount;
	/**
	 * Source of the 提供资料 section in getProjectDetailAllStr.
	 */
	private String cfhAdvice;
	/** 直投*/
	private String Direct;
	
	/** 直投密码*/
	private String directPassword;
	/** 双赢*/
	private String doubleYes;
	/** 企业名称*/
	private String enterpriseName;
	/** 融资主体*/
	private String fundingProfile;
	/** 资金用途*/
	private String fundsUse;
	private String geAgcyAdvice;
	/** 建投情况*/
	private String groundTime;
	private String guaAttachmentId;
	/** 担保方式*/
	private String Guarantee;
	private String headAttachmentId;
	/** 是否推荐项目*/
	private String isRecommendproject;
	private String localAttachmentId;
	/** 期限类型  1 按天； 2按月  3 工作日天数 */
	private int periodType;
	
	/**
	 * Starts at 0, and no setter in this class assigns it.
	 */
	private int period;
	/** 平台等级*/
	private String platformLevel;
	/** 进度条，（vip项目）*/
	private String proId;
	/** 项目融资金额*/
	private double projectAmount;
	/** 起投金额*/
	private long projectAmountMin;
	/** 项目编号*/
	private String projectCode;
	/** 项目基本信息*/
	private String projectContent;
	/** 项目名称*/
	private String projectName;
	/** 风控保障(点击公告弹框）*/
	private String safeguardComment;
	/** 投标状态（1：未发布 2：筹标中  3：满标审核中 4：已还款 5：招标失败）*/
	private String Status;
	/** 提交时间*/
	private String submitTime;
	/** 提交人*/
	private String submitUser;
	/** 投资下限*/
	private float tenderAccountMin;
	/** 招标结束时间*/
	private String tenderEnd;
	/** 招标开始时间*/
	private String tenderStart;
	/** 转让*/
	private String transferYes;
	/** 资金用途（p2pEnum）*/
	private String p2pEnumByBorrowUse_id;
	/** 管控（p2pEnum）*/
	private String p2pEnumByControlStatus_Id;
	/** 自定义标签（p2pEnum）*/
	private String p2pEnumByCustomTag_id;
	/** 还款类型（p2pEnum）*/
	private String p2pEnumByRepayType_id;
	/** 投标类型（p2pEnum）*/
	private String p2pEnumByTenderType_id;
	/** 收益分配方式（p2pEnum）*/
	private String p2pEnumByInterestProfile_id;
	/** 专家审核（p2pProjectCheck）*/
	private String p2pProjectCheck_id;
	/** 立项事由（p2pProjectSummary）*/
	private String p2pProjectSummary_id;
	/** 用户（p2pUser）*/
	private String p2pUser_id;
	/** 年利率*/
	private float rate;
	
	/** 担保费率*/
	private String guarRate;
	/** 法人代表 */
	private String Representative;
	/** 平均申购收益率*/
	private String averageIncomeRate;
	/** 融资主体信用等级*/
	private String p2pEnumByCreditLevel_id;
	/** 风控保障 （最后二个锁定备注）*/
	private String safeguardCommentTwo;
	/** safeguard_comment_three*/
	private String safeguardCommentThree;
		
	/** 项目详细信息(原始字符串）*/
	private String projectDetailAllStr = "";
	
	/** 项目详情信息（带标签图片处理后的字符串显示用）*/
	private SpannableString  getProjectSpanableStr;
	
	/**
	 * Source of the 考察审核 section in getProjectDetailAllStr. It starts as an empty string, while
	 * the other three section sources start as null.
	 */
	private String enterpriseCase = "";

	/**
	 * Returns whatever getProjectDetailAllStr or the setter last stored. It is null until one of
	 * them runs, so call getProjectDetailAllStr first to get text that matches the current fields.
	 */
	public SpannableString getGetProjectSpanableStr() {
		return getProjectSpanableStr;
	}
	/**
	 * The next getProjectDetailAllStr call overwrites this value.
	 */
	public void setGetProjectSpanableStr(SpannableString getProjectSpanableStr) {
		this.getProjectSpanableStr = getProjectSpanableStr;
	}
	/**
	 * 根据项目详情各模块字符串获取整理后的项目详情字符串
	 * @return
	 */
	public String getProjectDetailAllStr() {
		
		// The result begins with a newline, followed by four titled sections separated by blank
		// lines. For example, with contents A, B, C and D it reads: newline, 基本情况: plus formatted
		// A, two newlines, 提供资料: plus formatted B, and so on through 风控审核:.
		String newLine = "\n";
		String basicTitle = "基本情况:";
		String materialTitle = "提供资料:";
		String inspectTitle = "考察审核:";
		String riskTitle = "风控审核:";
		StringBuilder builder = new StringBuilder();
		builder.append(newLine).append(basicTitle);
		try {
			// Html.fromHtml parses the HTML into styled text. Concatenating it with "" turns it
			// into its plain character string, dropping the styling, before Properties.formatStr
			// receives it.
			builder.append(Properties.formatStr("" + Html.fromHtml(projectContent)));
		} catch (Exception e) {
			// If parsing or formatting throws, the raw unparsed string is formatted instead. A bad
			// section therefore still produces text and does not stop the later sections from
			// being appended.
			builder.append(Properties.formatStr(projectContent));
			e.printStackTrace();
		}

		// Two newlines leave a blank line between sections, and each of the four sources uses the
		// same try-and-fallback step.
		builder.append(newLine).append(newLine).append(materialTitle);
		try {
			builder.append(Properties.formatStr("" + Html.fromHtml(cfhAdvice)));
		} catch (Exception e) {
			builder.append(Properties.formatStr(cfhAdvice));
			e.printStackTrace();
		}
		builder.append(newLine).append(newLine).append(inspectTitle);
		try {
			builder.append(Properties.formatStr("" + Html.fromHtml(enterpriseCase)));
		} catch (Exception e) {
			builder.append(Properties.formatStr(enterpriseCase));
			e.printStackTrace();
		}
		builder.append(newLine).append(newLine).append(riskTitle);
		try {
			builder.append(Properties.formatStr("" + Html.fromHtml(safeguardComment)));
		} catch (Exception e) {
			builder.append(Properties.formatStr(safeguardComment));
			e.printStackTrace();
		}
		// Both cached fields are overwritten on every call. The spannable is built from the whole
		// combined string, not from each section separately.
		projectDetailAllStr = builder.toString();
		getProjectSpanableStr =  Properties.getProjectDetailStr(projectDetailAllStr);
		return projectDetailAllStr;
	}
	/**
	 * getProjectDetailAllStr rebuilds and overwrites this field on every call, so the value set
	 * here is not what that getter returns.
	 */
	public void setProjectDetailAllStr(String projectDetailAllStr) {
		this.projectDetailAllStr = projectDetailAllStr;
	}
	public String getEnterpriseCase() {
		return enterpriseCase;
	}
	public void setEnterpriseCase(String enterpriseCase) {
		this.enterpriseCase = enterpriseCase;
	}
	public float getRate() {
		return rate;
	}
	public void setRate(float rate) {
		this.rate = rate;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getIsDelete() {
		return isDelete;
	}
	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getVersion() {
		return Version;
	}
	/**
	 * The capitalized fields (Version, Award, Direct, Guarantee, Status, Representative) differ in
	 * case from their parameters, which is why their setters assign them without this.
	 */
	public void setVersion(String version) {
		Version = version;
	}
	public String getAttachment() {
		return attachment;
	}
	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}
	public String getAward() {
		return Award;
	}
	public void setAward(String award) {
		Award = award;
	}
	public String getAwardFail() {
		return awardFail;
	}
	public void setAwardFail(String awardFail) {
		this.awardFail = awardFail;
	}
	public String getBackletterId() {
		return backletterId;
	}
	public void setBackletterId(String backletterId) {
		this.backletterId = backletterId;
	}
	public double getCastAmount() {
		return castAmount;
	}
	public void setCastAmount(double castAmount) {
		this.castAmount = castAmount;
	}
	public String getCfhAdvice() {
		return cfhAdvice;
	}
	public void setCfhAdvice(String cfhAdvice) {
		this.cfhAdvice = cfhAdvice;
	}
	public String getDirect() {
		return Direct;
	}
	public void setDirect(String direct) {
		Direct = direct;
	}
	public String getDirectPassword() {
		return directPassword;
	}
	public void setDirectPassword(String directPassword) {
		this.directPassword = directPassword;
	}
	public String getDoubleYes() {
		return doubleYes;
	}
	public void setDoubleYes(String doubleYes) {
		this.doubleYes = doubleYes;
	}
	public String getEnterpriseName() {
		return enterpriseName;
	}
	public void setEnterpriseName(String enterpriseName) {
		this.enterpriseName = enterpriseName;
	}
	public String getFundingProfile() {
		return fundingProfile;
	}
	public void setFundingProfile(String fundingProfile) {
		this.fundingProfile = fundingProfile;
	}
	public String getFundsUse() {
		return fundsUse;
	}
	public void setFundsUse(String fundsUse) {
		this.fundsUse = fundsUse;
	}
	public String getGeAgcyAdvice() {
		return geAgcyAdvice;
	}
	public void setGeAgcyAdvice(String geAgcyAdvice) {
		this.geAgcyAdvice = geAgcyAdvice;
	}
	public String getGroundTime() {
		return groundTime;
	}
	public void setGroundTime(String groundTime) {
		this.groundTime = groundTime;
	}
	public String getGuaAttachmentId() {
		return guaAttachmentId;
	}
	public void setGuaAttachmentId(String guaAttachmentId) {
		this.guaAttachmentId = guaAttachmentId;
	}
	public String getGuarantee() {
		return Guarantee;
	}
	public void setGuarantee(String guarantee) {
		Guarantee = guarantee;
	}
	public String getHeadAttachmentId() {
		return headAttachmentId;
	}
	public void setHeadAttachmentId(String headAttachmentId) {
		this.headAttachmentId = headAttachmentId;
	}
	public String getIsRecommendproject() {
		return isRecommendproject;
	}
	public void setIsRecommendproject(String isRecommendproject) {
		this.isRecommendproject = isRecommendproject;
	}
	public String getLocalAttachmentId() {
		return localAttachmentId;
	}
	public void setLocalAttachmentId(String localAttachmentId) {
		this.localAttachmentId = localAttachmentId;
	}
	/**
	 * Because setPeriod does not assign the field, this returns 0 unless the value was restored by
	 * deserialization.
	 */
	public int getPeriod() {
		
		return period;
	}
	/** 不修改 period 字段 */
	public void setPeriod(int period) {
	}
	/**
	 * Returns the raw code; setPeriodType accepts any int, not only the 1, 2 and 3 listed on the
	 * field.
	 */
	public int getPeriodType() {
		return periodType;
	}
	public void setPeriodType(int periodType) {
		this.periodType = periodType;
	}
	public String getPlatformLevel() {
		return platformLevel;
	}
	public void setPlatformLevel(String platformLevel) {
		this.platformLevel = platformLevel;
	}
	public String getProId() {
		return proId;
	}
	public void setProId(String proId) {
		this.proId = proId;
	}
	public double getProjectAmount() {
		return projectAmount;
	}
	public void setProjectAmount(double projectAmount) {
		this.projectAmount = projectAmount;
	}
	/**
	 * The minimum is a long, while projectAmount is a double and tenderAccountMin a float, so
	 * convert the types explicitly when comparing them.
	 */
	public long getProjectAmountMin() {
		return projectAmountMin;
	}
	public void setProjectAmountMin(long projectAmountMin) {
		this.projectAmountMin = projectAmountMin;
	}
	public String getProjectCode() {
		return projectCode;
	}
	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}
	public String getProjectContent() {
		return projectContent;
	}
	public void setProjectContent(String projectContent) {
		this.projectContent = projectContent;
	}
	public String getProjectName() {
		return projectName;
	}
	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}
	public String getSafeguardComment() {
		return safeguardComment;
	}
	public void setSafeguardComment(String safeguardComment) {
		this.safeguardComment = safeguardComment;
	}
	/**
	 * Returns the status code as a string exactly as stored, for example "2" for 筹标中; it is not
	 * parsed or validated here.
	 */
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public String getSubmitUser() {
		return submitUser;
	}
	public void setSubmitUser(String submitUser) {
		this.submitUser = submitUser;
	}
	public float getTenderAccountMin() {
		return tenderAccountMin;
	}
	public void setTenderAccountMin(float tenderAccountMin) {
		this.tenderAccountMin = tenderAccountMin;
	}
	public String getTenderEnd() {
		return tenderEnd;
	}
	public void setTenderEnd(String tenderEnd) {
		this.tenderEnd = tenderEnd;
	}
	public String getTenderStart() {
		return tenderStart;
	}
	public void setTenderStart(String tenderStart) {
		this.tenderStart = tenderStart;
	}
	public String getTransferYes() {
		return transferYes;
	}
	public void setTransferYes(String transferYes) {
		this.transferYes = transferYes;
	}
	/**
	 * The p2p..._id fields hold ids as plain strings; this class never resolves them to the
	 * records they refer to.
	 */
	public String getP2pEnumByBorrowUse_id() {
		return p2pEnumByBorrowUse_id;
	}
	public void setP2pEnumByBorrowUse_id(String p2pEnumByBorrowUse_id) {
		this.p2pEnumByBorrowUse_id = p2pEnumByBorrowUse_id;
	}
	public String getP2pEnumByControlStatus_Id() {
		return p2pEnumByControlStatus_Id;
	}
	public void setP2pEnumByControlStatus_Id(String p2pEnumByControlStatus_Id) {
		this.p2pEnumByControlStatus_Id = p2pEnumByControlStatus_Id;
	}
	public String getP2pEnumByCustomTag_id() {
		return p2pEnumByCustomTag_id;
	}
	public void setP2pEnumByCustomTag_id(String p2pEnumByCustomTag_id) {
		this.p2pEnumByCustomTag_id = p2pEnumByCustomTag_id;
	}
	public String getP2pEnumByRepayType_id() {
		return p2pEnumByRepayType_id;
	}
	public void setP2pEnumByRepayType_id(String p2pEnumByRepayType_id) {
		this.p2pEnumByRepayType_id = p2pEnumByRepayType_id;
	}
	public String getP2pEnumByTenderType_id() {
		return p2pEnumByTenderType_id;
	}
	public void setP2pEnumByTenderType_id(String p2pEnumByTenderType_id) {
		this.p2pEnumByTenderType_id = p2pEnumByTenderType_id;
	}
	public String getP2pProjectCheck_id() {
		return p2pProjectCheck_id;
	}
	public void setP2pProjectCheck_id(String p2pProjectCheck_id) {
		this.p2pProjectCheck_id = p2pProjectCheck_id;
	}
	public String getP2pProjectSummary_id() {
		return p2pProjectSummary_id;
	}
	public void setP2pProjectSummary_id(String p2pProjectSummary_id) {
		this.p2pProjectSummary_id = p2pProjectSummary_id;
	}
	public String getP2pUser_id() {
		return p2pUser_id;
	}
	public void setP2pUser_id(String p2pUser_id) {
		this.p2pUser_id = p2pUser_id;
	}
	public String getP2pEnumByInterestProfile_id() {
		return p2pEnumByInterestProfile_id;
	}
	public void setP2pEnumByInterestProfile_id(String p2pEnumByInterestProfile_id) {
		this.p2pEnumByInterestProfile_id = p2pEnumByInterestProfile_id;
	}
	public String getGuarRate() {
		return guarRate;
	}
	public void setGuarRate(String guarRate) {
		this.guarRate = guarRate;
	}
	public String getRepresentative() {
		return Representative;
	}
	public void setRepresentative(String representative) {
		Representative = representative;
	}
	public String getAverageIncomeRate() {
		return averageIncomeRate;
	}
	public void setAverageIncomeRate(String averageIncomeRate) {
		this.averageIncomeRate = averageIncomeRate;
	}
	public String getP2pEnumByCreditLevel_id() {
		return p2pEnumByCreditLevel_id;
	}
	public void setP2pEnumByCreditLevel_id(String p2pEnumByCreditLevel_id) {
		this.p2pEnumByCreditLevel_id = p2pEnumByCreditLevel_id;
	}
	/**
	 * safeguardCommentTwo and safeguardCommentThree are not used by getProjectDetailAllStr; only
	 * safeguardComment feeds its 风控审核 section.
	 */
	public String getSafeguardCommentThree() {
		return safeguardCommentThree;
	}
	public void setSafeguardCommentThree(String safeguardCommentThree) {
		this.safeguardCommentThree = safeguardCommentThree;
	}
	public String getSafeguardCommentTwo() {
		return safeguardCommentTwo;
	}
	public void setSafeguardCommentTwo(String safeguardCommentTwo) {
		this.safeguardCommentTwo = safeguardCommentTwo;
	}
	

}
