package com.zh.zhapp.network;

import com.zh.zhapp.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 网络请求：POST表单字段data(JSON文本)，返回响应内容，非200或出错时返回""
 */
public class ExampleNet {

	public static String requestData(String url, JSONObject jsonObj) {
		LogUtils.e("request param:" + jsonObj + "  url:" + url);
		String responseCont = "";
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(("data=" + URLEncoder.encode("" + jsonObj, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() == 200) {
				BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String temp;
				while ((temp = br.readLine()) != null) {
					responseCont += temp;
				}
				br.close();
			}
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogUtils.e("response:" + responseCont);
		return responseCont;
	}
}
