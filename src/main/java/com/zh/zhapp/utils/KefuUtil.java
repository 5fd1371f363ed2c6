/*
 * Wraps the KFAPIs customer-chat library behind one shared instance: getInstance stores the
 * context that all later calls use, login or loginNoVister signs in anonymously or under a user
 * id, and startKefu sets a masked nickname before opening the chat screen. registerBroadCast hooks
 * a receiver for the library's connection, message and workgroup-status broadcasts, which logs
 * them and, on connection state 3, asks whether the workgroup is online. registerBroadCast and
 * unRegister need the same context to be stored, since both act on it.
 */
package com.zh.zhapp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.appkefu.lib.interfaces.KFAPIs;
import com.appkefu.lib.interfaces.KFCallBack;
import com.appkefu.lib.utils.KFLog;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.bean.User;

/**
 * 即时通讯的辅助工具类
 */
public class KefuUtil {
    static Context mac;

    public static KefuUtil mInstance = null;

    /**
     * Every call replaces the static context, even when the existing instance is returned, so
     * later login, chat and receiver calls use the context passed most recently.
     */
    public static KefuUtil getInstance(Context ac) {
        mac = ac;
        if (mInstance == null) {
            mInstance = new KefuUtil();
        }
        return mInstance;
    }

    public void login() {
        KFAPIs.visitorLogin(mac);
    }

    /**
     * Masks a name by its length, keeping the first character and, from three characters on, the
     * last: "ab" gives "a*", "abc" gives "a*c", "abcd" gives "a**d", and anything longer gives
     * first + "***" + last, so "abcdefg" becomes "a***g". One character comes back unchanged. An
     * empty string falls to the last branch, where substring(0, 1) throws, so initMessage passes
     * only non-empty names.
     */
    private String formatName(String truename) {
        int l = truename.length();
        if (l == 1) {
        } else if (l == 2) {
            truename =truename.substring(0, 1) + "*";
        } else if (l == 3) {
            truename =truename.substring(0, 1) + "*" + truename.substring(truename.length() - 1);
        } else if (l == 4) {
            truename = truename.substring(0, 1) + "**" + truename.substring(truename.length() - 1);
        } else {
            truename = truename.substring(0, 1) + "***" + truename.substring(truename.length() - 1);
        }
        return truename;
    }

    /**
     * 格式化手机号
     * @param mobile
     * @return
     */
    private String formatMabile(String mobile){
        // Keeps characters 0-3, puts four stars where characters 4-6 were and keeps everything
        // from index 7 on, so "abcdefghijk" gives "abcd****hijk". Exceptions are swallowed and the
        // text built so far is returned: null or fewer than four characters give "", and four to
        // six characters give the first four plus "****".
        String formatMobile="";
        try {
            formatMobile+=mobile.substring(0,4);
            formatMobile+="****";
            formatMobile+=mobile.substring(7);
            LogUtils.d("格式化后的字符"+formatMobile);
        } catch (Exception e) {
        }
        return formatMobile;
    }

    public void loginNoVister(String userName) {
        KFAPIs.loginWithUserID(userName, mac);
    }

    private void updateStatus(int status) {
        // Only state 3 starts a check of the workgroup's online status; 1, 2 and 4 to 6 are
        // ignored. Any other value throws IllegalStateException, including the 0 the receiver uses
        // when new_state is missing.
        switch (status) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                KFAPIs.checkKeFuIsOnlineAsync("YOUR_KEFU_WORKGROUP_ID", mac);//检查客服状态
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Kept as a field so that unRegister passes the same receiver object that registerBroadCast
     * registered.
     */
    private BroadcastReceiver mXmppreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED")) //网络状态发生变化的广播
            {
                int new_state = intent.getIntExtra("new_state", 0); //本次网络链接状态
                KefuUtil.this.updateStatus(new_state);

            }else if (action.equals("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED")) //收到新的消息广播
            {
                String body = intent.getStringExtra("body");
                // parseName cuts the sender address down to its name part before logging.
                String from = com.appkefu.smack.util.StringUtils.parseName(intent.getStringExtra("from"));
                KFLog.d("body:" + body + " from:" + from);
            }else if (action.equals("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS")) //客服工作组在线状态
            {
                String onlineStatus = intent.getStringExtra("onlinestatus");
                KFLog.d("客服工作组:" + onlineStatus);
                if (onlineStatus.equals("online")) {
                    KFLog.d("online");
                } else {
                    KFLog.d("offline");
                }
            }
        }
    };

    /**
     * 注册即时通讯的监听
     */
    public void registerBroadCast() {
        IntentFilter intentFilter = new IntentFilter();

        // 连接状态改变
        intentFilter.addAction("com.appkefu.lib.action.XMPP.CONNECTION_CHANGED");

        // 收到新的消息
        intentFilter.addAction("com.appkefu.lib.action.XMPP.MESSAGE_RECEIVED");

        // 客服工作组在线状态
        intentFilter.addAction("com.appkefu.lib.action.XMPP.WORKGROUP_ONLINESTATUS");


        // Registered on the context stored at call time; unRegister uses whatever context is
        // stored then, and Android throws IllegalArgumentException when asked to unregister a
        // receiver that context never registered.
        mac.registerReceiver(mXmppreceiver, intentFilter);

    }

    /**
     * 解除监听
     */
    public void unRegister() {
        mac.unregisterReceiver(mXmppreceiver);
    }

    public void checkStatus() {
        //检测客服状态
        KFAPIs.checkKeFuIsOnlineAsync("YOUR_KEFU_WORKGROUP_ID", mac);
    }

    /**
     * 开始一个即时通讯的聊天
     */
    public void startKefu() {
        // initMessage runs first so the nickname is already set when the chat screen opens.
        initMessage();//初始化信息
        KFAPIs.startChat(mac, "YOUR_KEFU_WORKGROUP_ID", "星河理财客服", "订单信息", false, 5,
                "http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/kefu-avatar.png",
                "http://203.0.113.10/PHP/XMPP/gyfd/chat/web/img/user-avatar.png", true, false, new KFCallBack() {
                    // The FAQ button opens the FAQ for the same workgroup; the goods callbacks
                    // only log, and the top-right button logs and shows a toast.
                    @Override
                    public void OnFaqButtonClicked() {
                        KFAPIs.showFAQ(mac, "YOUR_KEFU_WORKGROUP_ID");
                    }

                    @Override
                    public void OnECGoodsImageViewClicked(String imageViewURL) {
                        Log.d("KFMainActivity", "OnECGoodsImageViewClicked" + imageViewURL);
                    }

                    @Override
                    public void OnECGoodsTitleDetailClicked(String titleDetailString) {
                        Log.d("KFMainActivity", "OnECGoodsIntroductionClicked" + titleDetailString);
                    }

                    @Override
                    public void OnECGoodsPriceClicked(String priceString) {
                        Log.d("KFMainActivity", "OnECGoodsPriceClicked" + priceString);
                    }

                    @Override
                    public void OnEcGoodsInfoClicked(String callbackId) {
                        Log.d("KFMainActivity", "OnEcGoodsInfoClicked" + callbackId);
                    }

                    @Override
                    public Boolean useTopRightBtnDefaultAction() {
                        return true;
                    }

                    @Override
                    public void OnChatActivityTopRightButtonClicked() {
                        Log.d("KFMainActivity", "右上角回调接口调用");
                        Toast.makeText(mac, "右上角回调接口调用", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public Boolean userSelfFaqAction() {
                        return true;
                    }
                });
    }

    /**
     * 初始化信息
     */
    private void initMessage(){
        // The nickname is a display name plus the device model in brackets. With no logged-in user
        // it is "AndroidPerson(model)"; a non-empty true name goes through formatName, and
        // otherwise the mobile number goes through formatMabile. True name "abcd" on model "X1"
        // gives "a**d(X1)".
        User user = BaseApplication.getInstance().getLoginUser();
        String robotName = android.os.Build.MODEL;
        if (user == null) {
            String upName = "AndroidPerson(" + robotName + ")";
            KFAPIs.setTagNickname(upName, mac);
        } else {
            String userName = user.getTruename();
            String mobile = user.getMobile();
            if (userName != null && !userName.equals("")) {
                String	upName = formatName(userName) + "(" + robotName
                        + ")";
                // 设置当前账号昵称
                KFAPIs.setTagNickname(upName, mac);
            } else {
                String upName = formatMabile(mobile) + "(" + robotName + ")";
                KFAPIs.setTagNickname(upName, mac);
            }
        }
    }

    /**
     * 开始电子商务相关聊天
     */
    public void startEcchat(){
        // Every goods field is a literal in this call, and each callback does nothing except the
        // two that return true.
        KFAPIs.startECChat(mac, "YOUR_KEFU_WORKGROUP_ID", "星河理财客服", "测试商品", true,
                5, "",
                "", true, true, "", "测试", "30.00", "baidu.com", "30",
                true, new KFCallBack() {

                    @Override
                    public void OnFaqButtonClicked() {
                    }

                    @Override
                    public void OnECGoodsImageViewClicked(String imageViewURL) {
                    }

                    @Override
                    public void OnECGoodsTitleDetailClicked(String titleDetailString) {
                    }

                    @Override
                    public void OnECGoodsPriceClicked(String priceString) {
                    }

                    @Override
                    public void OnEcGoodsInfoClicked(String callbackId) {
                    }

                    @Override
                    public Boolean useTopRightBtnDefaultAction() {
                        return true;
                    }

                    @Override
                    public Boolean userSelfFaqAction() {
                        return true;
                    }

                    @Override
                    public void OnChatActivityTopRightButtonClicked() {
                    }

                });
    }


}
