/*
 * Shows one order's details. initData reads the Order passed in the launching intent under "order"
 * and requests its full record, and doOrderDetailData binds the first returned row into the layout
 * views through AQuery. The same request runs again after a successful share and when the network
 * reconnects, so the views and the share button's visibility follow the server's latest status.
 * Clicks on the share button, the waybill link and the call link pass through NoDoubleClick to
 * onNoDoubleClick. intent_order keeps the passed order and supplies the id for every request and
 * for sharing; order holds the copy fetched from the server.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.base.BaseWebActivity;
import com.zh.zhapp.bean.Order;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MyTextView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.OrderDetailTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ShareDataUtils;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderDetailAc extends BaseActivity implements
		HeaderClickInterface, NoDoubleClickInterface, InternetConnectionStatus {

	HeaderView headerView;
	AQuery aQuery;
	
	MyTextView showOrderTextView;
	
	/**
	 * Order from the launching intent; its id drives every detail request and the share call.
	 */
	Order intent_order = null;			
	/**
	 * Latest order parsed from the server response; null until the first successful response.
	 */
	Order order = null;						
	
	Gson gson;

	Button orderSucessfulDetailShareButton;

	ShareDataUtils mShareDataUtils;
	
	@Override
	public void initData() {
		// The share helper is created first because initEvent and onActivityResult use it.
		initShare();
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		// Only queues the detail request; gson and aQuery are created on the following lines, and
		// doOrderDetailData uses both when the response arrives.
		intent_order = getIntentData();
		if (intent_order != null) {
			getOrderDetail(intent_order.getId());
		}
		gson = new Gson();
		aQuery = new AQuery(this);
	}

	private void initShare() {
		mShareDataUtils=new ShareDataUtils(this);
		mShareDataUtils.setShareToWeb(true);
	}
	
	/**
	 * Returns the Serializable extra "order" cast to Order; when it is absent the activity is
	 * finished and null is returned, so initData skips the request.
	 */
	private Order getIntentData() {
		Serializable order = getIntent().getSerializableExtra("order");
		if (order == null) {
			finish();
		}
		return (Order) order;
	}
	@Override
	public void initView() {
		// Uses aQuery and intent_order set in initData, so initData must have run first.
		showOrderTextView = (MyTextView) aQuery.id(R.id.showOrderTextView).getTextView();
		headerView = getRootHead();
		headerView.init(this, this);
		headerView.setUnderFineBackground(R.drawable.head_underfine_background);
		headerView.setCenterTextViewText("订单详情");
		headerView.setLeftImageViewImage(R.drawable.left_back_icon);
		
		orderSucessfulDetailShareButton = aQuery.id(R.id.orderSucessfulDetailShareButton).getButton();
		// Sets the share row from the passed order before the server answers; doOrderDetailData
		// applies it again with the fetched data.
		setShareButtonShowAndModify(orderSucessfulDetailShareButton,intent_order);
		
	}

	/**
	 * Hides or shows the button's parent view rather than the button itself. Status 3 hides it;
	 * otherwise shareStatus 1 hides it and any other value shows it, e.g. status 2 with
	 * shareStatus 0 shows it. A null order leaves the visibility unchanged.
	 */
	private void setShareButtonShowAndModify(Button orderSucessfulDetailShareButton,
			Order mOrder) {
		if(mOrder!=null){
			int order_status=mOrder.getSTATUS();
			int shareStatus=mOrder.getShareStatus();
			
			if(order_status==3){
				((View)orderSucessfulDetailShareButton.getParent()).setVisibility(View.GONE);
			}else{
				if(shareStatus==1){
					((View)orderSucessfulDetailShareButton.getParent()).setVisibility(View.GONE);
				}else{
					((View)orderSucessfulDetailShareButton.getParent()).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void initEvent() {
		// After a successful share the order is fetched again so the new share status can hide the
		// button.
		mShareDataUtils.setOnShareSuccessListener(new ShareDataUtils.ShareStatusIn() {
			@Override
			public void shareSuccess() {
				if (intent_order != null) {
					getOrderDetail(intent_order.getId());
				}
			}
		});
		// One NoDoubleClick instance serves all three clickable views and forwards each click to
		// onNoDoubleClick.
		NoDoubleClick noDoubleClick = new NoDoubleClick(this);
		aQuery.id(R.id.orderSucessfulDetailShareButton).clicked(noDoubleClick);
		Properties.setLineShow(aQuery.id(R.id.look_the_order_no).getTextView(), Properties.TEXTVIEWWHERE.DOWN);
		aQuery.id(R.id.look_the_order_no).clicked(noDoubleClick);
		aQuery.id(R.id.call_the_user).clicked(noDoubleClick);

	}
	/**
	 * Each call queues a new OrderDetailTask on TaskManger; success hands the JSON to
	 * doOrderDetailData, while network and server failures only show a toast.
	 */
	private void getOrderDetail(String id){
		OrderDetailTask task = new OrderDetailTask(id);
		task.setOnDataListener(new DataInterface() {
			
			@Override
			public void startIn() {
				
			}
			
			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络是否异常");
			}
			
			@Override
			public void resFailed(int error_id, String msg,boolean result) {
				ToastUtils.simpleToast(msg);
			}
			
			@Override
			public void res(String json,boolean resBoolean) {
				
			}

			@Override
			public void reSuccess(JSONObject result) {
				doOrderDetailData(result);
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	/**
	 * 获取订单详情
	 * @param result
	 */
	protected void doOrderDetailData(JSONObject result) {
		try {
			// Only the first element of rows is read.
			JSONArray array=result.optJSONArray("rows");
			if(array.length()!=0){
				JSONObject order_JsonObject=array.getJSONObject(0);
				Order item_Order=gson.fromJson(""+order_JsonObject, Order.class);
				order = item_Order;
				
				// The share row is re-evaluated from the server copy, which may differ from
				// intent_order.
				setShareButtonShowAndModify(orderSucessfulDetailShareButton, item_Order);
				
				// Text and image fields are set only when the value is neither empty nor the
				// literal string "null"; otherwise the layout's existing content stays.
				if(!order.getFilePath().equals("")&&!order.getFilePath().equals("null")){
					aQuery.id(R.id.my_order_detail_image).image(order.getFilePath());
				}
				if(!order.getCommodName().equals("")&&!order.getCommodName().equals("null")){
					aQuery.id(R.id.my_order_detail_the_product_name).text(order.getCommodName());
				}
				// Example: color "Red" and size "L" are shown after the prefix as "Red/L".
				String size = order.getColor()+"/"+order.getSize();
				aQuery.id(R.id.my_order_detail_the_product_num).text("选择：" + size);
				aQuery.id(R.id.my_order_detail_buy_product_need_coin_num).text(order.getBonusPoints()+"");
				aQuery.id(R.id.my_order_detail_product_num).text(order.getExchangeCount()+"");
				if(!order.getLogisticsCompany().equals("")&&!order.getLogisticsCompany().equals("null")
						&&!order.getLogisticsOrderNo().equals("")&&!order.getLogisticsOrderNo().equals("null")){
					// Example: company "SF" and number "123" give "SF:123"; lookForOrderToId copies
					// the number alone.
					String str = order.getLogisticsCompany()
							+ ":"+order.getLogisticsOrderNo();
					aQuery.id(R.id.the_product_order_id).text(str);
				}
				if(!order.getConsignee().equals("")&&!order.getConsignee().equals("null")){
					aQuery.id(R.id.the_order_detail_user_name).text(order.getConsignee());
				}
				if(!order.getMobile().equals("")&&!order.getMobile().equals("null")){
					aQuery.id(R.id.the_order_detail_user_phone).text(order.getMobile());
				}
				if(!order.getAllAddress().equals("")&&!order.getAllAddress().equals("null")){
					aQuery.id(R.id.the_order_detail_user_address).text(order.getAllAddress());
				}
				if(!order.getCreateTime().equals("")&&!order.getCreateTime().equals("null")){
					aQuery.id(R.id.the_order_detail_make_order_time).text(order.getCreateTime());
				}
				// The same bonus points value also fills the used-coin view.
				aQuery.id(R.id.the_order_detail_use_coin).text(order.getBonusPoints()+"");
			}else{
				// An empty rows array shows a notice on showOrderTextView, passing one fifteenth
				// of the display height, e.g. 128 for a 1920-pixel display.
				showOrderTextView.show(1000L, DensityUtil.getDisPlayHeight(this)/15, 2000, "暂无数据");
			}
		} catch (Exception e) {
			// Any exception stops binding at that point; fields already set keep their values and
			// nothing is shown to the user.
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens BaseWebActivity with a title and a tracking page address passed in the "title" and
	 * "htmlUrl" extras.
	 */
	private void Gotoweb() {
		Intent intent = new Intent(this, BaseWebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", "闪电白拿");
		bundle.putString("htmlUrl", "http://www.kuaidi100.com/");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@Override
	public void leftTextClick() {
	}

	@Override
	public void rightTextClick() {
		
	}

	@Override
	public void rightTwiceTextClick() {
	}

	@Override
	public void leftImageViewClick() {
		finish();
	}

	@Override
	public void rightImageViewClick() {
	}

	@Override
	public void centerTextClick() {
		
	}

	@Override
	public Object onCreateView() {
		return R.layout.my_order_detail;
	}

	@Override
	public Object initHeadBar() {
		return R.id.my_order_detail_title;
	}
	@Override
	protected void initEndData() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result goes to the share helper before the default handling.
		mShareDataUtils.shareOnActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onNoDoubleClick(View v) {
		switch (v.getId()) {
		case R.id.orderSucessfulDetailShareButton:
			// Shares with intent_order's id, not the id of the refreshed order.
			mShareDataUtils.showCustomUI().setOrderId(intent_order.getId());
			break;
		case R.id.look_the_order_no:
			lookForOrderToId();
			break;
		case R.id.call_the_user:
			// Dials the fixed customer-service number from Properties, not the order's mobile
			// number.
			Properties.callPhoneNumber(Properties.custom_service_phone);
			break;
		default:
			break;
		}
	}

	@Override
	public void onNoDoubleItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int check_id) {
		
	}
	
	/**
	 * Copies the waybill number to the clipboard and opens a tracking site;
	 * without a waybill number it only shows a "not yet shipped" notice.
	 */
	private void lookForOrderToId() {
		// Does nothing until a detail response has set order.
		if (order != null) {
			if(!order.getLogisticsOrderNo().equals("")
					&&!order.getLogisticsOrderNo().equals("null")){
				Properties.copeStr(MyOrderDetailAc.this,order.getLogisticsOrderNo().trim());
				showOrderTextView.show(1000L, DensityUtil.getDisPlayHeight(this)/15, 2000, "您的单号已经复制到剪切板，粘贴可以查询" + 
						order.getLogisticsOrderNo().trim() );
				Gotoweb();
			}else{
				showOrderTextView.show(1000L, DensityUtil.getDisPlayHeight(this)/15, 2000, "该商品暂未安排快递人员发货，请耐心等待！");
			}
		}
	}

	@Override
	public void netDisConnnet() {
		
	}

	@Override
	public void netConnect() {
		// On reconnect the detail is requested again whenever an order id is known.
		if(intent_order!=null){
			getOrderDetail(intent_order.getId());
		}
	}
}
