/*
 * Process-wide mutable switches with static getters and setters: server choice, a log flag and an
 * exception-capture flag.
 */
package com.zh.zhapp.network;

public class ZhAppConfig {
    /**
     * URL_CONST copies this at its class initialization. A change affects its URLs only if made
     * before that class loads.
     */
    private static boolean isBaseServer = true;  //是否生产环境，true, false
    private static boolean isLogOut = false;
    private static boolean isException = true; //是否捕获异常

    public static boolean isBaseServer() {
        return isBaseServer;
    }

    public static void setBaseServer(boolean isBaseServer) {
        ZhAppConfig.isBaseServer = isBaseServer;
    }

    public static boolean isLogOut() {
        return isLogOut;
    }

    public static void setLogOut(boolean isLogOut) {
        ZhAppConfig.isLogOut = isLogOut;
    }

    public static boolean isException() {
        return isException;
    }

    public static void setException(boolean isException) {
        ZhAppConfig.isException = isException;
    }
}
