/*
 * Shows the logged-in user's account card: totals, a ring chart of capital, interest and idle
 * money, a point count, and entry buttons for recharge, withdrawal, card binding and opening a
 * custodian account. initData must run before initView and initEvent, because both use the
 * viewTitle/viewInvest views and the AQuery wrappers that initData creates. Each server call
 * builds a task, attaches a DataInterface listener and queues it on TaskManger. Success callbacks
 * either fill views or open BaseWebActivity with a URL from the response. The static bind flag,
 * the shared EditText `text`, `amonut` and the single tracked popup link the chain of withdrawal
 * dialogs together.
 */
package com.zh.zhapp.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zh.zhapp.MainActivity;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.activitys.MineRedPagketAc;
import com.zh.zhapp.activitys.MyCoinDetailAc;
import com.zh.zhapp.activitys.MyInvestAc;
import com.zh.zhapp.activitys.MyInviteUserAc;
import com.zh.zhapp.activitys.MyMoneyDetailAc;
import com.zh.zhapp.activitys.MyOrderAc;
import com.zh.zhapp.activitys.PointRuleAc;
import com.zh.zhapp.activitys.ZxingAc;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseFragment;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Account;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.RoundStatisticsView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.TextWatcherInterface;
import com.zh.zhapp.listener.InputTextListener;
import com.zh.zhapp.threads.BindCardTask;
import com.zh.zhapp.threads.GetCashTask;
import com.zh.zhapp.threads.IsOpenHuiFuTask;
import com.zh.zhapp.threads.LoginHuiFengTask;
import com.zh.zhapp.threads.RechargeTask;
import com.zh.zhapp.threads.UserAccountTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.DialogUtils;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Clicks arrive through onNoDoubleClick via a NoDoubleClick wrapper; connection changes arrive
 * through netConnect and netDisConnnet after initData registers this fragment with
 * BaseApplication.
 */
public class PersonalCenterFragment extends BaseFragment implements NoDoubleClickInterface, InternetConnectionStatus {
    /**
     * viewTitle is the header card and viewInvest is the menu/statistics card; initData fills both
     * and the AQuery fields below, and initView resizes them.
     */
    View viewTitle;
    View viewInvest;
    AQuery queryTitle;
    AQuery queryInvest;
    RoundStatisticsView personalCenterCircleView;
    /**
     * Holds the amount text read from the dialog's EditText at click time; the confirm listener of
     * the follow-up confirmation popup reads it later, after the input popup has been dismissed.
     */
    String amonut = "";
    LinearLayout linInvest, linCoin, linPager;
    LinearLayout my_invest_informationCircleViewLay;
    /**
     * Only the most recently created popup is tracked; each DialogShow call replaces it, so
     * dismissToAmountPop closes only the latest one.
     */
    PopupWindow toAmountMoneyPopupWindow = null;
    View dialog;
    AQuery querydialog;
    View dialogbtn;
    AQuery querydialogbtn;
    Account account;
    /**
     * EditText of the most recent amount-input popup; the confirmation layout does not replace it,
     * so amount listeners still read the earlier input.
     */
    EditText text;
    /**
     * Static, so it is shared by every instance of this fragment for the life of the process.
     * While false, a withdrawal tap sends a request for 2 instead of opening the amount dialog. It
     * becomes true after that request succeeds with a URL, or after it fails with the unbound-card
     * message.
     */
    private static boolean bind = false;
    /**
     * Kept in a field so the bind-card button listener can dismiss the dialog it belongs to.
     */
    DialogUtils dialogUtils;

    @Override
    public void onResume() {
        super.onResume();
        // When no one is logged in, the fragment broadcasts the same action as the invest-now
        // button and loads nothing.
        if (BaseApplication.getInstance().getLoginUser() == null) {
            getActivity().sendBroadcast(new Intent("go to the invest"));
        } else {
            getAccount(BaseApplication.getInstance().getLoginUser().getUserId());
            initUserNameOrPhone();
            // A usrCustId other than "110" switches straight to the withdraw/recharge buttons. For
            // "110" the visibility set earlier by initView stays until getIsOpen's response
            // decides it again.
            if (!BaseApplication.getInstance().getLoginUser().getUsrCustId().equals("110")) {
                queryTitle.id(R.id.open_fund_custodian).visibility(View.GONE);
                queryTitle.id(R.id.personalCenterGetCash).visibility(View.VISIBLE);
                queryTitle.id(R.id.personalCenterReCharge).visibility(View.VISIBLE);
            } else {
                getIsOpen(BaseApplication.getInstance().getLoginUser().getUserId());
            }
            // Paired with Properties.onFragmentOnpase in onPause.
            Properties.onFragentOnresume();
        }
    }


    @Override
    public void initView(View v) {
        linInvest = (LinearLayout) v.findViewById(R.id.select_title_01);
        linCoin = (LinearLayout) v.findViewById(R.id.select_title_02);
        linPager = (LinearLayout) v.findViewById(R.id.select_title_03);
        // The header takes one sixth and the menu one quarter of the screen height, by integer
        // division; for example 1920 gives 320 and 480.
        Properties.setViewHeight(viewTitle, BaseApplication.getInstance().getHeight() / 6);
        Properties.setViewHeight(viewInvest, BaseApplication.getInstance().getHeight() / 4);

        // The same "110" rule as onResume is applied here. When nobody is logged in, all three
        // buttons keep their layout visibility.
        if (BaseApplication.getInstance().getLoginUser() != null) {
            if (!BaseApplication.getInstance().getLoginUser().getUsrCustId().equals("110")) {
                queryTitle.id(R.id.open_fund_custodian).visibility(View.GONE);
                queryTitle.id(R.id.personalCenterGetCash).visibility(View.VISIBLE);
                queryTitle.id(R.id.personalCenterReCharge).visibility(View.VISIBLE);
            } else {
                queryTitle.id(R.id.open_fund_custodian).visibility(View.VISIBLE);
                queryTitle.id(R.id.personalCenterGetCash).visibility(View.GONE);
                queryTitle.id(R.id.personalCenterReCharge).visibility(View.GONE);
            }
        }
        personalCenterCircleView = (RoundStatisticsView) viewInvest.findViewById(R.id.personalCenterCircleView);
    }

    /**
     * Asks the server for the user's current usrCustId and toggles the three header buttons from
     * the value found at optional.info.usrCustId, using the same "110" rule as onResume and
     * initView.
     */
    public void getIsOpen(String userId) {
        IsOpenHuiFuTask task = new IsOpenHuiFuTask(userId);
        task.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject resultone) {
                JSONObject resultobject = resultone.optJSONObject("optional").optJSONObject("info");
                // A missing usrCustId key reads as "" with optString, so it counts as not "110"
                // and shows withdraw/recharge.
                if (!resultobject.optString("usrCustId").equals("110")) {
                    queryTitle.id(R.id.open_fund_custodian).visibility(View.GONE);
                    queryTitle.id(R.id.personalCenterGetCash).visibility(View.VISIBLE);
                    queryTitle.id(R.id.personalCenterReCharge).visibility(View.VISIBLE);
                } else {
                    queryTitle.id(R.id.open_fund_custodian).visibility(View.VISIBLE);
                    queryTitle.id(R.id.personalCenterGetCash).visibility(View.GONE);
                    queryTitle.id(R.id.personalCenterReCharge).visibility(View.GONE);

                }

            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });

        TaskManger.getInstance().putAsyncTask(task);
    }


    /**
     * Rejects a null or empty user id or amount with a toast before any request. requestType is
     * passed through to RechargeTask unchanged, and reChargeShowInputCash sends "".
     */
    public void reCharge(String userId, String accountNum, String requestType) {
        if (userId == null || userId.equals("")) {
            ToastUtils.simpleToast("用户未登录");
            return;
        }
        if (accountNum == null || accountNum.equals("")) {
            ToastUtils.simpleToast("充值金额不对");
            return;
        }

        RechargeTask rechargeTask = new RechargeTask(userId, accountNum, requestType);
        rechargeTask.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject resultone) {
                JSONObject resultobject = resultone.optJSONObject("optional").optJSONObject("info");
                String resulturl = resultobject.optString("url");
                // optString gives "" for a missing key, and the string "null" is also rejected, so
                // a page is opened only for a non-empty URL.
                if (!resulturl.equals("") && !resulturl.equals("null"))
                    GoToWebActivity(resulturl);
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });

        TaskManger.getInstance().putAsyncTask(rechargeTask);
    }

    /**
     * 绑定银行卡信息
     */
    private void BindCard(String userId) {
        // Unlike recharge and withdrawal, this response carries its URL at optional.requestUrl,
        // not inside optional.info.
        BindCardTask task = new BindCardTask(userId);
        task.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject resultone) {
                JSONObject resultobject = resultone.optJSONObject("optional");
                String resulturl = resultobject.optString("requestUrl");
                if (!resulturl.equals("") && !resulturl.equals("null"))
                    GoToWebActivity(resulturl);
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });

        TaskManger.getInstance().putAsyncTask(task);
    }

    /**
     * Returns true only when the text parses as a float of at least 2. "" or "null" gives false
     * with the empty toast, and "1.5" gives false with the under-2 toast. "abc" throws
     * NumberFormatException, which is caught and toasted, and tag stays false. "2" or "10.5" gives
     * true.
     */
    private boolean isMinTwoDolors(String num) {
        boolean tag = false;
        // The "null" check matters because callers build the text with + "", which turns a null
        // into "null".
        if (num.equals("") || num.equals("null")) {
            ToastUtils.simpleToast("提现金额不能为空");
            return false;
        }
        try {
            if (Float.parseFloat(num) >= 2) {
                tag = true;
            } else {
                ToastUtils.simpleToast("提现金额不能小于2元");
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.simpleToast("提现金额输入非法");
        }
        return tag;
    }

    /**
     * Validates the user id and the minimum amount, then sends GetCashTask. The success handler
     * depends on bind: if it is already true it opens the returned URL, otherwise it sets bind and
     * shows the amount dialog. A failure carrying the unbound-card message opens the bind-card
     * dialog instead.
     */
    public void getCash(String userId, String amountCash, String enterAccountId, String requestType) {
        if (userId == null || userId.equals("")) {
            ToastUtils.simpleToast("未登录");
            return;
        }
        if (!isMinTwoDolors(amountCash))
            return;
        GetCashTask cashTask = new GetCashTask(userId, amountCash, enterAccountId, requestType);
        cashTask.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject resultone) {
                JSONObject resultobject = resultone.optJSONObject("optional").optJSONObject("info");
                String resulturl = resultobject.optString("url");
                if (!resulturl.equals("") && !resulturl.equals("null")) {
                    // getCashPaperShow first calls this method with "2" while bind is false.
                    // Reaching the else branch turns that call into the signal to show the real
                    // amount dialog, and the dialog's buttons call getCash again with bind now
                    // true.
                    if (bind) {
                        GoToWebActivity(resulturl);
                    } else {
                        bind = true;
                        DialogShow("提现后会在1-2个工作日到账", "提现金额：", "普通提现", new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                // Appending "" turns the Editable into a String; an empty field
                                // gives "" and fails isMinTwoDolors with the empty toast.
                                amonut = text.getText() + "";
                                if (isMinTwoDolors(amonut)) {
                                    if (BaseApplication.getInstance().getLoginUser() != null) {
                                        getCash(BaseApplication.getInstance().getLoginUser().getUserId(), amonut, "", "common");
                                    } else {
                                        ToastUtils.simpleToast("账户未登陆，请登陆后在操作");
                                    }
                                    dismissToAmountPop();
                                }

                            }
                        }, new View.OnClickListener() {
                            // The second button dismisses the input popup, then opens a
                            // confirmation popup. Only its confirm button sends the request with
                            // type "timely", using the amount already saved in amonut.
                            @Override
                            public void onClick(View arg0) {
                                amonut = text.getText() + "";
                                if (isMinTwoDolors(amonut)) {
                                    if (BaseApplication.getInstance().getLoginUser() != null) {
                                        dismissToAmountPop();
                                        DialogShow("温馨提醒", "", "", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                dismissToAmountPop();
                                            }
                                        }, new OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                getCash(BaseApplication.getInstance().getLoginUser().getUserId(), amonut, "", "timely");
                                                dismissToAmountPop();
                                            }
                                        });

                                    } else {
                                        ToastUtils.simpleToast("账户未登陆，请登陆后在操作");
                                    }
                                }

                            }
                        });
                    }

                }

            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
                // The match is on the exact server message text, so a different wording from the
                // server skips the bind dialog and only shows the toast.
                if (msg.equals("该用户未绑定银行卡!")) {
                    User users = BaseApplication.getInstance().getLoginUser();
                    String id = users.getUserId();
                    // bind is set before the dialog opens, so the next withdrawal tap shows the
                    // amount dialog directly.
                    if (!id.equals("") && !id.equals("null")) {
                        bind = true;
                        dialogbindCark(id);
                    }
                }
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });
        TaskManger.getInstance().putAsyncTask(cashTask);
    }

    /**
     * Loads the account figures for the given user and hands a successful response to
     * setAmountData; failures only toast.
     */
    public void getAccount(String userId) {
        UserAccountTask accountTask = new UserAccountTask(userId);
        accountTask.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject result) {
                setAmountData(result);
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });
        TaskManger.getInstance().putAsyncTask(accountTask);
    }

    /**
     * Gson parses the optional object through its string form. A missing optional gives the text
     * "null", which Gson turns into a null Account, and then nothing is updated.
     */
    public void setAmountData(JSONObject result) {
        JSONObject resultobjects = result.optJSONObject("optional");
        Gson gson = new Gson();
        account = gson.fromJson(resultobjects + "", Account.class);
        if (account != null) {
            AQuery query = getRootAQuery();
            query.id(R.id.my_coin).text(Properties.fromDoubleStrOne(account.getPointSurplus()) + "个");
            query.id(R.id.today_get_all_coin).text("赚取更多");
            Properties.setLineShow(query.id(R.id.today_get_all_coin).getTextView(), Properties.TEXTVIEWWHERE.DOWN);
            double balances = account.getAmountVerify();
            double amountDueinInterest = account.getAmountDueinInterest();
            double amountDueinCapital = account.getAmountDueinCapital();
            double amountDuein = account.getAmountDuein();
            // The total counts the verified balance, due capital and due interest; amountDuein is
            // left out of it and only feeds the monthly-income sentence.
            double AllMoney = balances + amountDueinCapital + amountDueinInterest;
            queryInvest.id(R.id.my_all_money).text(Properties.fromDoubleStr(AllMoney));
            queryInvest.id(R.id.amountDueinCapital).text(Properties.fromDoubleStr(amountDueinCapital));
            queryInvest.id(R.id.amountDueinInterest).text(Properties.fromDoubleStr(amountDueinInterest));
            queryInvest.id(R.id.amountVerify).text(Properties.fromDoubleStr(balances));
            queryInvest.id(R.id.freeMoneyGetIncomePlanText).text(getSpanedText(balances, amountDuein));
            // With a zero total the ring gets one zero-valued slice, and tapping it opens LoginAc
            // when no one is logged in or starts loginHuifengRequestUrl otherwise.
            if (AllMoney == 0) {
                personalCenterCircleView.setData(new int[]{getResources().getColor(R.color.loginSelectColor)}, new double[]{0D});
                personalCenterCircleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        User user = BaseApplication.getInstance().getLoginUser();
                        if (user == null) {
                            startActivity(new Intent(getActivity(), LoginAc.class));
                        } else {
                            loginHuifengRequestUrl(user);
                        }
                    }
                });
            } else {
                // Each share is a percentage of the total. For a balance of 100, capital of 300
                // and interest of 100, the total is 500 and the slices are 60 capital, 20 interest
                // and 20 balance, in the order of the three colours below.
                double licai = (amountDueinCapital / AllMoney) * 100;
                double yuqi = (amountDueinInterest / AllMoney) * 100;
                double xianzhi = (balances / AllMoney) * 100;
                personalCenterCircleView.setData(
                        new int[]{getResources().getColor(R.color.loginSelectColor),
                                getResources().getColor(R.color.blue),
                                getResources().getColor(R.color.yellow)
                        },
                        new double[]{licai, yuqi, xianzhi});
            }
        }
    }

    /**
     * 设置圈之下的文字带有颜色的字符串
     */
    private Spanned getSpanedText(double freeMoney, double incomePlanMoney) {
        // Builds one sentence with both formatted amounts and styles each amount with
        // textStylePersonCenter. The spans are found by the first occurrence of four marker
        // characters in the fixed text, so fromDoubleStr output must not contain any of them.
        String incomeingAndFreeMoneyShowText = "闲置的" + Properties.fromDoubleStr(freeMoney) + "将为你带来每月" + Properties.fromDoubleStr(incomePlanMoney) + "收益";
        int startIndex = incomeingAndFreeMoneyShowText.indexOf("的");
        int endIndex = incomeingAndFreeMoneyShowText.indexOf("将");
        int startIndex2 = incomeingAndFreeMoneyShowText.indexOf("月");
        int endIndex2 = incomeingAndFreeMoneyShowText.indexOf("收");
        SpannableString spannableString = new SpannableString(incomeingAndFreeMoneyShowText);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), R.style.textStylePersonCenter);
        TextAppearanceSpan textAppearanceSpan1 = new TextAppearanceSpan(getActivity(), R.style.textStylePersonCenter);
        // The first span runs from the character after "的" up to "将", which is exactly the
        // free-money number. With "的" at index 2 and a number of length 6, it covers indices 3 to
        // 8 with an exclusive end of 9.
        spannableString.setSpan(textAppearanceSpan, startIndex + 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(textAppearanceSpan1, startIndex2 + 1, endIndex2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Shows the bind-card prompt in a dialog that is the screen width minus 20 wide and three
     * fifths of the screen high, by integer maths; a height of 1920 gives 1920/5*3 = 1152.
     */
    private void dialogbindCark(String id) {
        dialogbtn = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bind_card, null);
        querydialogbtn = new AQuery(dialogbtn);
        int[] wh = Properties.getDisplay(getActivity());
        dialogUtils = new DialogUtils(getActivity(), dialogbtn, wh[0] - 20, wh[1] / 5 * 3);
        querydialogbtn.id(R.id.dialog_bing_title).text("非常抱歉，您需要先绑定银行卡才能提现");
        querydialogbtn.id(R.id.dialog_bing_card_btn).text("绑定银行卡").clicked(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button starts card binding for the id passed in, then dismisses the dialog.
                BindCard(id);
                dialogUtils.DismissDialog();
            }
        });
        dialogUtils.showdialog();
    }

    /**
     * The title picks the layout. "温馨提醒" builds the confirmation popup, where listener goes on
     * cancel and rightNowGetCashListener on yes. Any other title builds the amount-input popup,
     * with listener on the main button and an optional second button.
     */
    private void DialogShow(String title, String contentTitle, String btncontent, OnClickListener listener, OnClickListener rightNowGetCashListener) {

        if (title.equals("温馨提醒")) {
            dialog = LayoutInflater.from(getActivity()).inflate(R.layout.recharge_showtext, null);
            toAmountMoneyPopupWindow = new PopupWindow(dialog);
            querydialog = new AQuery(dialog);

            querydialog.id(R.id.rechargeCancel).clicked(listener);
            querydialog.id(R.id.rechargeYes).clicked(rightNowGetCashListener);
            toAmountMoneyPopupWindow.setWidth(DensityUtil.dip2px(getActivity(),
                    BaseApplication.getInstance().getWidth()) - 40);
            toAmountMoneyPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            toAmountMoneyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            toAmountMoneyPopupWindow.setFocusable(true);
            toAmountMoneyPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                    Gravity.CENTER, 0, 0);
            // Properties.bun runs when the popup is shown, and the dismiss listener below calls
            // Properties.unbun, so each show is paired with one undo.
            Properties.bun(getActivity());
            toAmountMoneyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Properties.unbun(getActivity());
                }
            });
        } else {
            dialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_recharge, null);
            toAmountMoneyPopupWindow = new PopupWindow(dialog);
            querydialog = new AQuery(dialog);
            Properties.getDisplay(getActivity());
            querydialog.id(R.id.dialog_edit_title).text(title);
            querydialog.id(R.id.dialog_edit_content_title).text(contentTitle);
            // The second button is shown only when a listener is supplied; recharge passes null,
            // so its dialog has a single button.
            if (rightNowGetCashListener != null) {
                querydialog.id(R.id.dialog_rightNowGetCash_btn_yes).visibility(View.VISIBLE);
                querydialog.id(R.id.dialog_rightNowGetCash_btn_yes).clicked(rightNowGetCashListener);
            }
            // Reassigned on every input popup, so click listeners reading `text` see the field of
            // the popup currently shown.
            text = (EditText) dialog.findViewById(R.id.dialog_edit_content);
            new InputTextListener(new TextWatcherInterface() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // keep at most two decimal places
                    String strs[] = s.toString().split("\\.");
                    // Keeps at most two decimal places. "12.345" splits into "12" and "345" and is
                    // rewritten to "12.34" with the cursor moved to the end. The rewrite fires
                    // this callback again, but the fraction is then two digits, so it stops. "12."
                    // and "1.2.3" do not split into exactly two parts and are left as typed.
                    if (strs.length == 2) {
                        if (strs[1].length() > 2) {
                            text.setText(strs[0] + "." + strs[1].subSequence(0, 2));
                            text.setSelection(text.getText().length());
                        }
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            }, text);
            querydialog.id(R.id.dialog_edit_btn_yes).text(btncontent).clicked(listener);
            toAmountMoneyPopupWindow.setWidth(DensityUtil.dip2px(getActivity(),
                    BaseApplication.getInstance().getWidth()) - 40);
            // The height is the screen height divided by 1.7 and truncated, for example 1920 gives
            // 1129.
            toAmountMoneyPopupWindow.setHeight((int) (BaseApplication.getInstance().getHeight() / 1.7));
            toAmountMoneyPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Focusable so the EditText inside the popup can take keyboard input.
            toAmountMoneyPopupWindow.setFocusable(true);
            toAmountMoneyPopupWindow.showAtLocation(getActivity().getWindow()
                    .getDecorView(), Gravity.CENTER, 0, 0);
            Properties.bun(getActivity());
            toAmountMoneyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Properties.unbun(getActivity());
                }
            });
        }
    }


    /**
     * Null check covers the case where no popup has been created yet.
     */
    private void dismissToAmountPop() {
        if (toAmountMoneyPopupWindow != null)
            toAmountMoneyPopupWindow.dismiss();
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The cast requires the host to be MainActivity. Clicks are handled only while its
        // getCard_position() returns 3.
        if (((MainActivity) getActivity()).getCard_position() == 3) {
            final User user = BaseApplication.getInstance().getLoginUser();
            switch (v.getId()) {
                // The QR screen opens only when Properties.isdo allows it, and gotoZxing also
                // checks login itself.
                case R.id.my_zxing:// 二维码
                    if (Properties.isdo(getActivity()))
                        gotoZxing();
                    break;
                case R.id.my_red_pager:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoMyRedPacketAc();
                    break;
                case R.id.my_invate:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoMyInviteUserAc();
                    break;
                case R.id.my_invest:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoInvestAc();
                    break;
                case R.id.my_money_information:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoMyMoneyDetail();
                    break;
                case R.id.today_get_all_coin:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoPointRule();
                    break;
                case R.id.my_order:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoMyOrderListAc();
                    break;
                case R.id.my_coin_information:
                    if (user == null)
                        ToastUtils.simpleToast("未登录");
                    else
                        gotoCoinDetailAc();
                    break;

                case R.id.personalCenterGetCash:
                    if (user == null) {
                        ToastUtils.simpleToast("未登录");
                    } else {
                        getCashPaperShow();
                    }
                    break;
                case R.id.personalCenterReCharge:
                    if (user == null) {
                        ToastUtils.simpleToast("未登录");
                    } else {
                        reChargeShowInputCash();
                    }
                    break;
                // No login check here: a null user is passed on, and loginHuifengRequestUrl shows
                // the not-logged-in toast itself.
                case R.id.open_fund_custodian:
                    loginHuifengRequestUrl(user);
                    break;
                // Needs no login; it sends the same broadcast action that onResume sends when
                // logged out.
                case R.id.invest_right_now:
                    rightNowInvestJump();
                    break;
                default:
                    break;
            }
        }
    }

    private void rightNowInvestJump() {
        getActivity().sendBroadcast(new Intent("go to the invest"));
    }

    /**
     * While bind is false, no dialog opens; getCash is sent with an amount of "2", which passes
     * the 2 minimum, and its response sets bind and opens either the amount dialog or the
     * bind-card dialog.
     */
    private void getCashPaperShow() {
        final User user = BaseApplication.getInstance().getLoginUser();
        if (bind) {
            DialogShow("提现后会在1-2个工作日到账", "提现金额：", "普通提现",
                    new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Unlike the equivalent dialog built inside getCash, these buttons do
                            // not re-check login and use the user captured when the dialog was
                            // opened.
                            amonut = text.getText() + "";
                            if (isMinTwoDolors(amonut)) {
                                getCash(user.getUserId(), amonut, "", "common");
                                dismissToAmountPop();
                            }
                        }
                    }, new OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            amonut = text.getText() + "";
                            if (isMinTwoDolors(amonut)) {
                                dismissToAmountPop();
                                DialogShow("温馨提醒", "", "", new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        dismissToAmountPop();
                                    }
                                }, new OnClickListener() {
                                    @Override
                                    public void onClick(View arg0) {
                                        getCash(user.getUserId(), amonut, "", "timely");
                                        dismissToAmountPop();
                                    }
                                });
                            }
                        }
                    });
        } else {
            getCash(user.getUserId(), "2", "", "common");
        }
    }

    /**
     * Only an empty or "null" amount is blocked here. There is no minimum, unlike withdrawal, and
     * reCharge checks the values again before sending.
     */
    private void reChargeShowInputCash() {
        final User user = BaseApplication.getInstance().getLoginUser();
        DialogShow("您的充值将会在1-3分钟内到账,请耐心等待", "充值金额：", "立即充值", new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                amonut = text.getText() + "";
                if (amonut.equals("") || amonut.equals("null")) {
                    ToastUtils.simpleToast("充值金额不能为空");
                    return;
                }
                reCharge(user.getUserId(), amonut, "");
                dismissToAmountPop();
            }
        }, null);
    }

    private void gotoMyInviteUserAc() {
        startAc(MyInviteUserAc.class);
    }

    private void gotoMyRedPacketAc() {
        startAc(MineRedPagketAc.class);
    }

    private void gotoCoinDetailAc() {
        startAc(MyCoinDetailAc.class);
    }

    private void gotoMyOrderListAc() {
        startAc(MyOrderAc.class);
    }

    private void gotoMyMoneyDetail() {
        startAc(MyMoneyDetailAc.class);
    }


    private void gotoInvestAc() {
        startAc(MyInvestAc.class);
    }

    private void gotoZxing() {
        User user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            // Sends the user's mobile number as the "phone" extra; when no one is logged in
            // nothing opens.
            Intent i = new Intent(getActivity(), ZxingAc.class);
            i.putExtra("phone", user.getMobile());
            startActivity(i);
        }
    }

    private void gotoPointRule() {
        startAc(PointRuleAc.class);
    }

    /**
     * BaseWebActivity receives the page under the "htmlUrl" key and a fixed title under "title".
     */
    private void GoToWebActivity(String url) {
        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", "闪电白拿");
        bundle.putString("htmlUrl", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * No list or radio-group events are wired in this fragment, so both callbacks stay empty.
     */
    @Override
    public void onNoDoubleItemClick(AdapterView<?> parent, View v, int position, long id) {

    }

    @Override
    public void onNoDoubleCheckClick(RadioGroup group, int checkId) {

    }

    /**
     * 登陆汇付的请求接口
     */
    public void loginHuifengRequestUrl(User user) {
        if (user == null) {
            ToastUtils.simpleToast("未登录");
            return;
        }
        LoginHuiFengTask loginHuiFengTask = new LoginHuiFengTask(user.getUserId());
        loginHuiFengTask.setOnDataListener(new DataInterface() {

            @Override
            public void startIn() {
            }

            @Override
            public void res(String json, boolean resBoolean) {
            }

            @Override
            public void reSuccess(JSONObject resultone) {
                LogUtils.i("登录汇丰---" + resultone);
                // The URL is read from optional.requestUrl and opened directly, without the empty
                // or "null" checks used by recharge and card binding.
                String requestUrl = resultone.optJSONObject("optional").optString("requestUrl");
                GoToWebActivity(requestUrl);
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void resToNetFailed() {
                ToastUtils.simpleToast("请检查网络是否异常");
            }
        });
        TaskManger.getInstance().putAsyncTask(loginHuiFengTask);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Matches the Properties.onFragentOnresume call made in onResume while a user is logged
        // in.
        Properties.onFragmentOnpase();
    }

    @Override
    public void netDisConnnet() {

    }

    /**
     * On reconnection the account and name are reloaded in the same way as initEndData, but only
     * when a user is logged in.
     */
    @Override
    public void netConnect() {
        if (BaseApplication.getInstance().getLoginUser() != null) {
            getAccount(BaseApplication.getInstance().getLoginUser().getUserId());
            initUserNameOrPhone();
        }
    }

    /**
     * Shows the real name when it is non-empty and the username otherwise; appending "" makes a
     * null username display as the text "null".
     */
    private void initUserNameOrPhone() {
        User user = BaseApplication.getInstance().getLoginUser();
        if (user != null) {
            String tureName = user.getTruename();
            if (tureName != null && !tureName.equals("")) {
                queryTitle.id(R.id.personalCenterName).text(user.getTruename() + "");
            } else {
                queryTitle.id(R.id.personalCenterName).text(user.getUsername() + "");
            }
        }
    }

    @Override
    public void initData(View v) {
        // Registers this fragment with BaseApplication as its InternetConnectionStatus, which is
        // the interface behind netConnect and netDisConnnet.
        BaseApplication.getInstance().setNetStatus(this);
        viewTitle = v.findViewById(R.id.personalCenterMessageCard);
        viewInvest = v.findViewById(R.id.personalCenterMenu);

        // These wrappers scope id lookups to each card, so header-button ids resolve inside
        // viewTitle and the invest button inside viewInvest.
        queryTitle = new AQuery(viewTitle);
        queryInvest = new AQuery(viewInvest);

    }

    @Override
    public void initEvent(View v) {
        // One NoDoubleClick instance wraps every button, and each click goes through
        // onNoDoubleClick. Menu items are looked up from the root view, not from the two cards.
        NoDoubleClick noDoubleClick = new NoDoubleClick(this);
        queryTitle.id(R.id.personalCenterGetCash).clicked(noDoubleClick);
        queryTitle.id(R.id.personalCenterReCharge).clicked(noDoubleClick);
        queryTitle.id(R.id.open_fund_custodian).clicked(noDoubleClick);
        queryInvest.id(R.id.invest_right_now).clicked(noDoubleClick);
        AQuery query = getRootAQuery();
        query.id(R.id.my_invest).clicked(noDoubleClick);
        query.id(R.id.my_money_information).clicked(noDoubleClick);
        query.id(R.id.today_get_all_coin).clicked(noDoubleClick);
        query.id(R.id.my_order).clicked(noDoubleClick);
        query.id(R.id.my_coin_information).clicked(noDoubleClick);
        query.id(R.id.my_red_pager).clicked(noDoubleClick);
        query.id(R.id.my_invate).clicked(noDoubleClick);
        query.id(R.id.my_zxing).clicked(noDoubleClick);
        // Loading the data last means the click handlers are already attached when the account
        // request returns.
        initEndData();
    }

    /**
     * First account load and name fill, done only when a user is logged in; onResume and
     * netConnect repeat the same steps later.
     */
    private void initEndData() {
        if (BaseApplication.getInstance().getLoginUser() != null) {
            getAccount(BaseApplication.getInstance().getLoginUser().getUserId());
            initUserNameOrPhone();
        }
    }

    @Override
    public int createView() {
        return R.layout.personal_center;
    }

}
