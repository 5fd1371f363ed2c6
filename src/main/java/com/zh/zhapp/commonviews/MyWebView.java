/*
 * A WebView that renders an HTML fragment and reports the rendered content height. loadUrl enables
 * JavaScript, registers the HTMLOUT bridge and loads the given string inside a body tag. Once
 * setHeightListener has installed the client, the finished page calls back with
 * document.body.scrollHeight, which is converted with dip2px and passed to the HeightChange
 * listener.
 */
package com.zh.zhapp.commonviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;

public class MyWebView extends WebView {
    int webviewContentHeight=0;
    public MyWebView(Context context) {
        this(context, null);
    }
    public MyWebView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public MyWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initJavaScript(){
        WebSettings wSet = getSettings();
        wSet.setJavaScriptEnabled(true);
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    public void loadUrl(String url) {
        initJavaScript();
        String type="text/html";
        String enconding="utf-8";
        addJavascriptInterface(new JavaScriptInterface(), "HTMLOUT" );
        // The argument is treated as HTML markup, not as an address, and empty base and history
        // URLs are passed.
        loadDataWithBaseURL("", "<html><body>"+url+"</body></html>", type, enconding, "");
    }

    WebViewClient client=new WebViewClient(){
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            LogUtils.e("请求错误==="+errorCode);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls WebView's own loadUrl through super, because this class's override would wrap
            // the javascript: string in HTML instead of running it.
            MyWebView.super.loadUrl("javascript:window.HTMLOUT.getContentHeight(document.body.scrollHeight);" );
        }
    };

    class JavaScriptInterface{
        @JavascriptInterface
        public void getContentHeight(String value){
          if(heightChange!=null && value!=null){
              webviewContentHeight=Integer.parseInt(value);
             webviewContentHeight= DensityUtil.dip2px(getContext(),webviewContentHeight);
              LogUtils.d("--------"+webviewContentHeight);
              heightChange.height(webviewContentHeight);
          }

        }
    }

    HeightChange heightChange;
    public interface HeightChange{
        void height(int height);
    }
    /**
     * The height report depends on this call: without it the client is never set, and
     * onPageFinished never runs the script.
     */
    public void setHeightListener(HeightChange heightChange){
        this.heightChange=heightChange;
        setWebViewClient(client);

    }
}
