/*
 * Static request helpers that each build a JSON body from their arguments, send it with
 * AqearyNetAjax.toNet to a path resolved by URL_CONST.Base_Url_set, and adapt the DataInterface
 * callbacks to a GetDataSuccessListener. Every method has the same shape. A network failure
 * becomes fail with a fixed network-error message, a server-side failure becomes fail with the
 * server's msg, and success passes the result JSONObject to successful. The startIn and res
 * callbacks are left empty, so callers get neither a start signal nor the raw response text. No
 * state is shared between calls, and each request gets its own anonymous callback holding the
 * caller's listener.
 */
package com.zh.zhapp.network.getDataManger;

import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.network.AqearyNetAjax;
import com.zh.zhapp.network.URL_CONST;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so any method can be called directly without setup; the listener argument is the
 * only route back to the caller.
 */
public class GetDataManger {

    /**
     * 首页商品列表接口
     * @param pageNumber
     * @param pageSize
     * @param order
     * @param type
     * @param splitType
     * @param dataSuccessListener
     * @throws JSONException
     */
    public static void theHomePageProductList(String pageNumber, String pageSize, String order, String type, String splitType, final GetDataSuccessListener dataSuccessListener) throws JSONException {

        // All five arguments go into the body as JSON strings under keys of the same names; with
        // org.json a null argument removes its key instead of sending null, so the server sees
        // that field as absent.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/product/queryProductList"), new JSONObject()
                .put("pageNumber", pageNumber)
                .put("pageSize", pageSize)
                .put("order", order)
                .put("type", type)
                .put("splitType", splitType)
                , new DataInterface(){
            // Left empty, so no start or progress signal reaches the listener.
            @Override
            public void startIn() {

            }

            @Override
            public void resToNetFailed() {
                // A transport-level failure carries no server message, so a fixed network-error
                // text is reported in its place.
                dataSuccessListener.fail("网络错误");
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                // The server rejected the request; only msg is forwarded, and error_id and result
                // are dropped, so the listener cannot tell different error codes apart.
                dataSuccessListener.fail(msg);
            }

            // The raw response string is ignored; callers depend only on the parsed JSONObject
            // delivered through reSuccess.
            @Override
            public void res(String json, boolean resBoolean) {

            }

            @Override
            public void reSuccess(JSONObject result) {
                // Hands over the whole parsed response object; reading individual fields out of it
                // is left to the listener.
                dataSuccessListener.successful(result);
            }
        });
    }

    /**
     * 理财列表接口
     * @param pageNumber
     * @param pageSize
     * @param rate
     * @param period
     * @param full
     * @param getDataSuccessListener
     * @throws JSONException
     */
    public static void invsetingList(int pageNumber, int pageSize, String rate, String period, String full, final GetDataSuccessListener getDataSuccessListener) throws JSONException {
        // With a null listener nothing is sent at all, so no callback can ever need to report to
        // it.
        if(getDataSuccessListener != null){
            // pageNumber and pageSize are ints here, so they go out as JSON numbers, unlike the
            // string paging values in theHomePageProductList; for example, page 1 of 10 yields
            // {"pageNumber":1,"pageSize":10,...}.
            AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/pro/projectList"), new JSONObject()
                    .put("pageNumber", pageNumber)
                    .put("pageSize", pageSize)
                    .put("rate", rate)
                    .put("period", period)
                    .put("full", full)
                    , new DataInterface(){
                @Override
                public void startIn() {

                }

                @Override
                public void resToNetFailed() {
                    getDataSuccessListener.fail("网络错误");
                }

                @Override
                public void resFailed(int error_id, String msg, boolean result) {
                    getDataSuccessListener.fail(msg);
                }

                @Override
                public void res(String json, boolean resBoolean) {

                }

                @Override
                public void reSuccess(JSONObject result) {
                    getDataSuccessListener.successful(result);
                }
            });
        }
    }

    /**
     * 首页、理财页、丰买位、欢迎页轮播图
     * @param mode
     * @param getDataSuccessListener
     * @throws JSONException
     */
    public static void getBanner(final DataGetForNet.BANNER_MODE mode, final GetDataSuccessListener getDataSuccessListener) throws JSONException {
        // The value -1 survives only if mode matches none of the cases below, because every
        // constant the switch names overwrites it.
        int type = -1;
        // A null mode makes the enum switch throw NullPointerException before any request is
        // built. For example, THEINVEST sets type to 2, so the body sent is {"type":2}.
        switch (mode){
            case THE_HOME:
                type = 4;
                break;
            case THE_FREEMAL:
                type = 3;
                break;
            case THEINVEST:
                type = 2;
                break;
            // Both detail modes map to the same value 999, so the server cannot tell them apart
            // from this request.
            case THE_PRODUCTDETAIL:
                type = 999;
                break;
            case THE_PROJECTDETAIL:
                type = 999;
                break;
            case THE_WELCOME:
                type = 1;
                break;
        }

        // type is the only field in the body; mode itself is never sent.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/querys/queryBannerPicture"), new JSONObject()
                .put("type", type)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 收益结果接口
     * 项目明细页面测算
     * @param id
     * @param money
     * @param getDataSuccessListener
     * @throws JSONException
     */
    public static void getCalcIncomePlan(String id, String money, final GetDataSuccessListener getDataSuccessListener) throws JSONException {

        // The amount is sent under the key projectAmount rather than money, while id keeps its own
        // name.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/calculator/calcIncomePlan"), new JSONObject()
                .put("id", id)
                .put("projectAmount", money)
                , new DataInterface(){
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }


    /**
     * 理财页面列表中项目详情
     * @param id
     * @param getDataSuccessListener
     * @throws JSONException
     */
    public static void getProjectDetail(String id, final GetDataSuccessListener getDataSuccessListener) throws JSONException {
        // The body holds only the id; the full detail comes back in a single reSuccess call.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/pro/projectView"), new JSONObject()
                .put("id", id)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 消费贷轮播图
     * @throws JSONException
     */
    public static void getConspontionBanenr(final GetDataSuccessListener getDataSuccessListener) throws JSONException {
        // The body is an empty JSON object, so the request carries no parameters.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/queryConsumerBanner"), new JSONObject()
                        , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 获取消费贷产品种类
     * @param getDataSuccessListener
     */
    public static void getConspontionKinds(final GetDataSuccessListener getDataSuccessListener) {
        // Declares no JSONException because the empty body needs no put call.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/queryConsumerCredit"), new JSONObject()
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 某个产品种类的产品列表
     * @param getDataSuccessListener
     */
    public static void getConspontionList(final GetDataSuccessListener getDataSuccessListener, String typeId, int pageNumber, int pageSize) throws JSONException {

        // The listener comes first in this parameter list, unlike the earlier methods. typeId is
        // sent as a string and the paging values as numbers; for example, typeId "3", page 2 of 20
        // gives {"typeId":"3","pageNumber":2,"pageSize":20}.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/queryConsumerCreditDetail"), new JSONObject()
                .put("typeId", typeId)
                .put("pageNumber", pageNumber)
                .put("pageSize", pageSize)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 某个消费贷产品的详情
     * @param getDataSuccessListener
     * @param id
     * @throws JSONException
     */
    public static void getConspontionDetail(final GetDataSuccessListener getDataSuccessListener, String id) throws JSONException {

        // Looks up a single product by id, and id is the only field in the body.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/queryConsumerCreditDetailById"), new JSONObject()
                .put("id", id)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 一键指引
     * @param getDataSuccessListener
     * @param applyName
     * @param applyMobile
     * @param consumerCreditDetail_id
     * @param orientType
     * @throws JSONException
     */
    public static void conspontionGetFirstWay(final GetDataSuccessListener getDataSuccessListener, String applyName, String applyMobile, String consumerCreditDetail_id, String orientType) throws JSONException {
        // Posts to the same /consumer/userOrient path as conspontionGetSecondWay. The two requests
        // differ only in their fields: here the applicant's name and mobile, the chosen credit
        // detail id, and orientType.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/userOrient"), new JSONObject()
                .put("applyName", applyName)
                .put("applyMobile", applyMobile)
                .put("consumerCreditDetail_id", consumerCreditDetail_id)
                .put("orientType", orientType)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }

    /**
     * 智能评测
     * @param getDataSuccessListener
     * @param id
     * @param address
     * @param age
     * @param houseType
     * @param carType
     * @param creditCard
     * @param job
     * @param monthlyIncome
     * @param salaryType
     * @throws JSONException
     */
    public static void conspontionGetSecondWay(final GetDataSuccessListener getDataSuccessListener, String id, String address, String age, String houseType, String carType,String creditCard,String job,String monthlyIncome,String salaryType) throws JSONException {
        // Nine string fields, one per parameter, each under a key matching its parameter name. Any
        // null argument drops its key, so unanswered items reach the server as missing fields
        // rather than nulls.
        AqearyNetAjax.toNet(URL_CONST.Base_Url_set("/consumer/userOrient"), new JSONObject()
                .put("id", id)
                .put("address", address)
                .put("age", age)
                .put("houseType", houseType)
                .put("carType", carType)
                .put("creditCard", creditCard)
                .put("job", job)
                .put("monthlyIncome", monthlyIncome)
                .put("salaryType", salaryType)
                , new DataInterface() {
                    @Override
                    public void startIn() {

                    }

                    @Override
                    public void resToNetFailed() {
                        getDataSuccessListener.fail("网络错误");
                    }

                    @Override
                    public void resFailed(int error_id, String msg, boolean result) {
                        getDataSuccessListener.fail(msg);
                    }

                    @Override
                    public void res(String json, boolean resBoolean) {

                    }

                    @Override
                    public void reSuccess(JSONObject result) {
                        getDataSuccessListener.successful(result);
                    }
                });
    }
}
