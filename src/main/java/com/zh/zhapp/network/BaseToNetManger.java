/*
 * Builds a request from a key/value map, optionally passes it through RSAUtils, and sends it
 * either with AQuery (AJX) or with an Apache HttpClient POST run inside an AsyncTask (PU). Both
 * paths send the payload as one form field named "data". Both feed the response text, or null when
 * the AJX path fails, into doData, which parses it and reports to the single CallBackListener.
 * Callers fill the map through getTreeMap or setTreeMap, register the listener, and then call
 * start. A listener set after the response arrives misses it.
 */
package com.zh.zhapp.network;

import android.content.Context;
import android.os.AsyncTask;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.RSAUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.TreeMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseToNetManger {

	Context mContext;
	CallBackListener mBackListener;
	
	public static String errored = "errored";
	/**
	 * Key that doData reads the server status from.
	 */
	public static String resultStatus = "resultStatus";
	public static String msg = "msg";
	
	public TreeMap<String, Object> getTreeMap() {
		return treeMap;
	}

	public void setTreeMap(TreeMap<String, Object> treeMap) {
		this.treeMap = treeMap;
	}

	/**
	 * Request parameters. start serializes this map with Gson, so nested objects become nested
	 * JSON.
	 */
	TreeMap<String, Object> treeMap = new TreeMap<String, Object>();

	public BaseToNetManger(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * AJX goes through AQuery's ajax. PU goes through the blocking HttpClient path inside an
	 * AsyncTask.
	 */
	public static enum NET_MODE {
		AJX, PU
	};

	/**
	 * Serializes treeMap with Gson, reparses it into a JSONObject and encodes it per keySuo before
	 * dispatching. A JSONException propagates before anything is sent. Returns this for chaining,
	 * and each call sends the map as it is at that moment.
	 */
	public BaseToNetManger start(NET_MODE mode, boolean keySuo, String url) throws JSONException {

		Gson gson = new Gson();
		String json = gson.toJson(getTreeMap());
		JSONObject data = new JSONObject(json);
		String submitData = getSubmitData(data, keySuo);
		switch (mode) {
		case AJX:
			ajaxToNet(url, submitData);
			break;
		case PU:
			puToNet(url, submitData);
			break;
		}

		return this;
	}

	/**
	 * Running the task is left to TaskManger.putAsyncTask. doInBackground does the blocking
	 * request off the main thread, and onPostExecute hands the result to doData on the main
	 * thread.
	 */
	private void puToNet(final String url, final String submitData) {

		AsyncTask<Void, Void, String> mAsyncTask = new AsyncTask<Void, Void, String>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected String doInBackground(Void... params) {

				// requestData never returns null. After a failure it yields an empty string, or a
				// partial body if reading broke off, and doData reports unparseable text as
				// fail(111).
				String callBackData = requestData(url, submitData);
				return callBackData;

			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				doData(result);

			};

		};
		TaskManger.getInstance().putAsyncTask(mAsyncTask);

	}

	/**
	 * Maps DataInterface outcomes onto doData: both failure callbacks pass null, and res passes
	 * the JSON text. A nonzero resultStatus arrives through resFailed here, so in AJX mode the
	 * listener gets fail(110) rather than successful with that status.
	 */
	private void ajaxToNet(String url, String submitData) {

		ajax(url, submitData, new DataInterface() {

			@Override
			public void startIn() {

			}

			@Override
			public void resToNetFailed() {
				doData(null);
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				doData(null);
			}

			@Override
			public void res(String json, boolean resBoolean) {
				doData(json);

			}

			// Left empty because res, called just before this, already passed the response on.
			@Override
			public void reSuccess(JSONObject result) {
			}
		});

	}

	/**
	 * Same flow as AqearyNetAjax.toNet: posts data as one "data" form field via the shared AQuery
	 * and reports outcomes with toasts plus DataInterface calls.
	 */
	private static void ajax(String url, Object data, final DataInterface dataInterface) {

		AQuery mQuery = BaseApplication.getInstance().getAppQuery();
		TreeMap<String, String> params = new TreeMap<String, String>();

		LogUtils.i("" + data);
		params.put("data", "" + data);

		mQuery.ajax(url, params, JSONObject.class, new AjaxCallback<JSONObject>() {
			@Override
			public void callback(String url, JSONObject object, AjaxStatus status) {
				super.callback(url, object, status);
				if (status.getCode() == 200) {

					if (object == null) {
						ToastUtils.simpleToast("数据有误");
						dataInterface.resFailed(-1, status.getMessage(), false);
					} else {
						// optInt yields 0 for a missing resultStatus, so such a response is
						// treated as success.
						if (object.optInt("resultStatus") == 0) {
							dataInterface.res(object.toString(), true);
							dataInterface.reSuccess(object);
						} else {
							ToastUtils.simpleToast("接口提示错误");
							dataInterface.resFailed(-1, object.optString("msg"), false);
						}

					}

				} else {
					ToastUtils.simpleToast("请求错误");
					dataInterface.resToNetFailed();
				}
			}
		});

	}

	/**
	 * Blocking POST of the payload as the UTF-8 form field "data". It reads the body line by line
	 * and returns it. On a non-200 status or a caught exception it returns whatever was collected.
	 * It must run off the main thread, which puToNet arranges through doInBackground.
	 */
	private static String requestData(String url, Object jsonObj) {

		LogUtils.e("request param:" + jsonObj + "  url:" + url);
		String sumbmitData = "" + jsonObj;
		LogUtils.i(sumbmitData);

		HttpPost mHttpPost = getHttpPost(url);

		String responseCont = "";

		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(getParams(sumbmitData), "UTF-8");
			mHttpPost.setEntity(httpEntity);
			// Connect timeout of 5000 ms, applied through the request's own parameters.
			HttpConnectionParams.setConnectionTimeout(mHttpPost.getParams(), 5000);
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpResponse httpResponse = httpClient.execute(mHttpPost);

				if (httpResponse.getStatusLine().getStatusCode() == 200) {

					BufferedReader br = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));

					String temp = "";

					while ((temp = br.readLine()) != null) {
						// readLine drops line breaks, so a body "{"a":1," then "\"b\":2}" on two
						// lines becomes "{"a":1,"b":2}".
						responseCont += temp;
					}
					br.close();

					LogUtils.e("response:" + responseCont);

					return responseCont;
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on the return path and the exception paths alike, releasing the per-call
				// DefaultHttpClient.
				httpClient.getConnectionManager().shutdown();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Reached on a non-200 status or a caught exception. An IOException mid-read returns the
		// lines already appended.
		LogUtils.e("response:" + responseCont);
		return responseCont;
	}

	/**
	 * Declares the form content type with utf-8, matching the UTF-8 entity built in requestData.
	 */
	private static HttpPost getHttpPost(String url) {

		HttpPost httpRequest = new HttpPost(url);
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		return httpRequest;

	}

	/**
	 * Wraps the payload as the single form field "data", the same field name the AJX path uses.
	 */
	private static ArrayList<NameValuePair> getParams(String submitData) {
		NameValuePair nameValuePair = new BasicNameValuePair("data", submitData);
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(nameValuePair);
		return params;
	}

	private static String getSubmitData(JSONObject jsonObj, boolean keySuo) {

		String callbackData;
		// keySuo true sends the result of RSAUtils.getEnteryData. Otherwise the JSON text is sent
		// unchanged.
		if (keySuo) {
			callbackData = RSAUtils.getEnteryData(jsonObj);
		} else {
			callbackData = "" + jsonObj;
		}
		return callbackData;

	}

	/**
	 * Single exit point for both transports. null becomes fail(110, false, ...), and text that
	 * does not parse as a JSON object becomes fail(111, false, ...). Parsed JSON goes to
	 * successful with its resultStatus whatever it is: {"resultStatus":3} yields successful(3,
	 * ..., obj), so listeners must check the status themselves.
	 */
	private void doData(Object data) {

		// With no listener registered, the response is discarded without notice.
		if (mBackListener != null) {
			if (data == null) {

				mBackListener.fail(110, false, "请求失败");

			} else {
				JSONObject dataJsonObject;
				try {
					// An empty string from requestData throws JSONException here, leading to
					// fail(111).
					dataJsonObject = new JSONObject("" + data);

					int result = dataJsonObject.optInt(resultStatus);
					if (result == 0) {
						mBackListener.successful(result, "请求成功", dataJsonObject);
					} else {
						mBackListener.successful(result, "请求错误", dataJsonObject);
					}

				} catch (JSONException e) {
					mBackListener.fail(111, false, "数据错误");
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnCallBackListener(CallBackListener mBackListener) {

		this.mBackListener = mBackListener;

	}

	/**
	 * successful receives the server's resultStatus, where 0 means accepted, with the parsed
	 * JSONObject as data. fail receives a local code: 110 for no response, 111 for unparseable
	 * text.
	 */
	public static interface CallBackListener {

		public void successful(int resultStatus, String message, Object data);

		public void fail(int resultStatus, boolean status, String msg);

	}
}
