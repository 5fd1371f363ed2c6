/*
 * Shows a confirmation screen for redeeming one product with points, then submits the order. The
 * product and quantity come from the launching Intent. initView draws them and then asks the
 * server for the user's addresses to pick a default, which is held in the shared defaut_address
 * field. The address can be replaced through AddressAc, whose result comes back in
 * onActivityResult. Submitting sends the user, total points, quantity, product id and address id;
 * success opens SubmitSucessAc, and a server failure shows a popup whose dismissal may lead to
 * PointRuleAc.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Address;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MyProgressBar;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.AddressListTask;
import com.zh.zhapp.threads.SubmitOrderTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单
 */
public class AlreadySubmitOrerAc extends BaseActivity implements HeaderClickInterface,InternetConnectionStatus{
	/**
	 * Simple class name, sent to AddressAc under the "tag" extra in startForResult.
	 */
	public static String tag = AlreadySubmitOrerAc.class.getSimpleName();
	
	HeaderView alreaySubmitOrderHead ;
	
	
	
	 ImageView alreadySubmitOrderProductImage ; //商品图片
	 TextView alreadySubmitOrderProductName ;	 //商品名称
	 TextView alreadySubmitOrderProductPointAndAmont ;  //商品积分和数量
	 Button alreadySubmitOrderOrderModify ; // 修改订单
	 Button alreadySubmitOrderAddressModify ; // 修改地址
	 MyProgressBar submitOrderShowProgress ;
	
	 
	 Gson gson ; 
	 AQuery aQuery ;
	
	/**
	 * Read from the "product" extra in initData; setDataToUI and submitOrder both dereference it,
	 * so the launching Intent must carry it.
	 */
	Product submit_product = null ; //需要提交的商品
	/**
	 * Falls back to 0 when "product_amont" is absent, and then the total shown and submitted is 0.
	 */
	int submit_amont = 0 ; // 需要提交的数量
	
	/**
	 * Set from the server list, set from AddressAc's result, or cleared on result 202; submitOrder
	 * will not send while it is null.
	 */
	Address defaut_address = null ; // 默认地址
	
	/**
	 * Click handler for the "choose address" text; the item and radio callbacks are empty because
	 * only a plain view click is wired to it.
	 */
	NoDoubleClick addressClick = new NoDoubleClick(new NoDoubleClickInterface() {
		@Override
		public void onNoDoubleItemClick(AdapterView<?> parent, View view,int position, long id) {}
		@Override
		public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {}
		@Override
		public void onNoDoubleClick(View v) {
			//选择地址
			startForResult();
		}
	});
	/**
	 * Kept in a field so a later failure can close the popup it replaces before building a new
	 * one.
	 */
	PopupWindow mPopupWindow = null;
	@Override
	public Object onCreateView() {
		return R.layout.already_submit_order ;
	}
	@Override
	public Object initHeadBar() {
		return R.id.alreaySubmitOrderHead;
	}
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		gson = new Gson();
		aQuery = new AQuery(this);
		submit_product = (Product) getIntent().getSerializableExtra("product");
		submit_amont = getIntent().getIntExtra("product_amont", 0) ;
		LogUtils.i("购买数量"+submit_amont+"商品="+submit_product);
	}

	@Override
	public void initView() {
		alreaySubmitOrderHead = getRootHead();
		alreaySubmitOrderHead.init( this ,this);
		alreaySubmitOrderHead.setCenterTextViewText("确认订单");
		alreaySubmitOrderHead.setUnderFineBackground(R.drawable.head_underfine_background);
		alreaySubmitOrderHead.setLeftImageViewImage(R.drawable.left_back_icon);
		
		alreadySubmitOrderProductImage = (ImageView) findViewById(R.id.alreadySubmitOrderProductImage);
		// Sizes the product image to a square, one third of the width held by BaseApplication.
		aQuery.id(alreadySubmitOrderProductImage).width(BaseApplication.getInstance().getWidth()/3).height(BaseApplication.getInstance().getWidth()/3);
		alreadySubmitOrderProductName = (TextView) findViewById(R.id.alreadySubmitOrderProductName);
		alreadySubmitOrderProductPointAndAmont = (TextView) findViewById(R.id.alreadySubmitOrderProductPointAndAmont) ;
		alreadySubmitOrderOrderModify = (Button) findViewById(R.id.alreadySubmitOrderOrderModify) ;
		alreadySubmitOrderAddressModify = (Button) findViewById(R.id.alreadySubmitOrderAddressModify);
		submitOrderShowProgress = (MyProgressBar) findViewById(R.id.submitOrderShowProgress);
		setDataToUI() ; //初始商品
		getDefautAddress() ;  //获取默认地址
	}
	/**
	 * getFilePath may hold several paths separated by commas, and only the first is shown; for
	 * example "a.jpg,b.jpg" shows "a.jpg". A file already in the AQuery cache is used directly;
	 * otherwise the image is loaded from the path with memory and file caching on.
	 */
	public void setDataToUI(){
		String  filePath = submit_product.getFilePath();
		if(filePath.contains(",")){
			String[] filePaths = filePath.split(",");
			
			File file = aQuery.getCachedFile(filePaths[0]);
			if(file!=null){
				aQuery.id(alreadySubmitOrderProductImage).image(file, 0);
			}else{
				aQuery.id(alreadySubmitOrderProductImage).image(filePaths[0], true, true);
			}
		}else{
			
			File file = aQuery.getCachedFile(filePath);
			if(file!=null){
				aQuery.id(alreadySubmitOrderProductImage).image(file, 0);
			}else{
				aQuery.id(alreadySubmitOrderProductImage).image(filePath, true, true);
			}
		}
		alreadySubmitOrderProductName.setText(submit_product.getCommodName()+"  "+submit_product.getSize()+"  "+submit_product.getColor());
		alreadySubmitOrderProductPointAndAmont.setText(submit_product.getNeedPoints()+"×"+submit_amont);
		// Total = needPoints × amount; for example, needPoints "50" and amount 3 show 150.
		// needPoints must be an integer string, because Integer.parseInt throws otherwise.
		aQuery.id(R.id.alreadySubmitOrderCountPrice).text(""+(Integer.parseInt(submit_product.getNeedPoints())*submit_amont)) ;
		
	}
	
	/**
	 * Fills the address block from defaut_address, or hides it and shows the prompt to choose one
	 * when it is null.
	 */
	public void setDefautAddressToUiOrChose(){
		if(defaut_address!=null){
			aQuery.id(R.id.alreadySubmitOrderAddressLay).visibility(View.VISIBLE);
			aQuery.id(R.id.alreadySubmitOrderChoseAddressTextView).visibility(View.GONE);
			aQuery.id(R.id.alreadySubmitOrderPersonName).text("收货人:"+defaut_address.getConsignee());
			aQuery.id(R.id.alreadySubmitOrderContactNum).text(defaut_address.getMobile());
			aQuery.id(R.id.alreadySubmitOrderAddress).text("地址:"+defaut_address.getAllAdddress());
		}else{
			aQuery.id(R.id.alreadySubmitOrderAddressLay).visibility(View.GONE);
			aQuery.id(R.id.alreadySubmitOrderChoseAddressTextView).visibility(View.VISIBLE);
		}
		
	}
	

	@Override
	public void initEvent() {
		// Changing the order only closes this screen; nothing is sent.
		alreadySubmitOrderOrderModify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 修改订单
				finish();
			}
		});
		// The prompt text and the modify-address button both open the same address picker.
		aQuery.id(R.id.alreadySubmitOrderChoseAddressTextView).clicked(addressClick);
		alreadySubmitOrderAddressModify.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view,int position, long id) {}
			@Override
			public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {}
			@Override
			public void onNoDoubleClick(View v) {
				// 修改新地址
				startForResult();
			}
		}));
		aQuery.id(R.id.alreadySubmitOrderSubmitBotton).clicked(new NoDoubleClick(new NoDoubleClickInterface() {
			@Override
			public void onNoDoubleItemClick(AdapterView<?> parent, View view,int position, long id) {}
			@Override
			public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {}
			@Override
			public void onNoDoubleClick(View v) {
				submitOrder() ; 
			}
		}));
		
	}
	
	
	
	/**
	 * Request code 1 routes AddressAc's result to the first two branches of onActivityResult.
	 */
	public void startForResult(){
		Intent in = new Intent(this,AddressAc.class);
		in.putExtra("tag", tag);
		startActivityForResult(in,1);
	}
	
	 
	/**
	 * 获取默认地址
	 * 
	 */
	public void getDefautAddress(){
		User user = BaseApplication.getInstance().getLoginUser();
		if(user==null){
			ToastUtils.simpleToast("未登录");
		}else{
			
			// The address list arrives later through the listener, not as a return value, so
			// defaut_address is not yet set when this method returns.
			AddressListTask task = new AddressListTask(user.getUserId());
			task.setOnDataListener(new DataInterface() {
						@Override
						public void res(String json, boolean resBoolean) {}
						@Override
						public void reSuccess(JSONObject result) {
							JSONArray array = result.optJSONArray("rows");
							// When "rows" is missing, ""+null gives "null", Gson yields a null
							// list, and the UI is left unchanged.
							List<Address> addresss = gson.fromJson(""+array,new TypeToken<List<Address>>(){}.getType());
							if(addresss!=null){
								for(int i=0;i<addresss.size();i++){
									Address address = addresss.get(i);
									// The loop does not stop at the first match, so the last
									// address with status "1" wins; for example, statuses
									// "0","1","1" pick the third. With no match, defaut_address
									// keeps its earlier value.
									if(address.getStatus().equals("1")){
										defaut_address = address;
									}
								}
								setDefautAddressToUiOrChose();
							}
							
						}
						@Override
						public void resFailed(int error_id, String msg,boolean result) {}
						@Override
						public void resToNetFailed() {}
						@Override
						public void startIn() {}
					});
			TaskManger.getInstance().putAsyncTask(task);
		}
	}
	
	/**
	 * 提交订单
	 * 
	 */
	public void submitOrder(){
	// A logged-out user is sent to LoginAc instead of submitting.
	User user = BaseApplication.getInstance().getLoginUser();
	if(user ==null){
		startActivity(new Intent(this,LoginAc.class));
	}else{
		if(defaut_address == null ){
			ToastUtils.simpleToast("请选择或者新建收货地址");
		}else{
			// Sends the total points as a string, for example "150" for 50 × 3, along with the
			// quantity, product id, address id and a fixed remark.
			SubmitOrderTask  task = new SubmitOrderTask(user.getUserId(),(""+Integer.parseInt(submit_product.getNeedPoints())*submit_amont),
					""+submit_amont,submit_product.getId(),defaut_address.getId(),"暂无");
			task.setOnDataListener(new DataInterface() {
				@Override
				public void res(String json, boolean resBoolean) {}
				@Override
				public void reSuccess(JSONObject result) {
					submitOrderShowProgress.dismissShow();
					try {
						// A missing "optional" object still leads to the success screen, with an
						// empty order id.
						JSONObject optional = result.optJSONObject("optional");
						String orderId = "";
						if(optional!=null){
							orderId =  optional.optString("orderId");
						}
						startSuccessAc(orderId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void resFailed(int error_id, String msg,boolean result) {
					// Any server-reported failure, whatever its error id, shows the popup from
					// doGetSuccessData.
					submitOrderShowProgress.dismissShow();
					doGetSuccessData();
				}
				@Override
				public void resToNetFailed() {
					ToastUtils.simpleToast("数据出错");
					submitOrderShowProgress.dismissShow();
				}
				@Override
				public void startIn() {
					// startIn shows the progress bar, and each of the other three outcomes
					// dismisses it.
					submitOrderShowProgress.showView("提交中...", 0, null);
				}
			});
			TaskManger.getInstance().putAsyncTask(task);
		}
	}
	}
	/**
	 * 提交失败时弹出提示框，关闭后去赚取积分
	 * 
	 */
	protected void doGetSuccessData()
	{
		// Builds the failure popup. Pressing its button dismisses it, and any dismissal, a touch
		// outside included, calls gotoGetCoin.
		final View shenqingView = LayoutInflater.from(this).inflate(
				R.layout.no_coin_exit_view, null);
		Button gogetCoin = (Button) shenqingView.findViewById(R.id.goGetCoin);
		gogetCoin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mPopupWindow.dismiss();
			}
		});
		// Dismissing a popup still on screen fires its own dismiss listener, so gotoGetCoin also
		// runs for the one being replaced.
		if (mPopupWindow != null)
		{
			if (mPopupWindow.isShowing())
			{
				mPopupWindow.dismiss();
			}
			mPopupWindow = null;
		}
		mPopupWindow = new PopupWindow();
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				gotoGetCoin() ;
			}
		});
		mPopupWindow.setContentView(shenqingView);

		// The width is the display width less 80 pixels, and the height is a third of the display
		// height.
		mPopupWindow.setWidth(DensityUtil.getDisPlayWidth(this) - 80);

		mPopupWindow.setHeight(DensityUtil.getDisPlayHeight(this) / 3);

		Properties.bun(this);
		// Outside touches close the popup together with the background drawable set on the next
		// line.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,
				0, 0);
	}
	protected void gotoGetCoin()
	{
		// Undoes the Properties.bun call made when the popup opened, then leaves for PointRuleAc
		// only when Properties.isdo returns true.
		Properties.unbun(this);
		if (Properties.isdo(this))
		{
			// 200 is the same code this screen passes back when SubmitSucessAc returns 200.
			setResult(200);
			finish();
			startAc(PointRuleAc.class);
		}
	}
	/**
	 * 提交成功
	 * 
	 */
	public void startSuccessAc(String orderId){
		// Hands the order id, product, amount and address to SubmitSucessAc; request code 20 lets
		// its result 200 close this screen as well.
		Intent intent = new Intent(this,SubmitSucessAc.class);
		intent.putExtra("submit_orderId", orderId);
		intent.putExtra("submit_product", submit_product);
		intent.putExtra("submit_product_amont", submit_amont);
		intent.putExtra("submit_address", defaut_address);
		startActivityForResult(intent, 20);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 201 from AddressAc carries the chosen Address in "address"; result 202 clears the
		// choice and reloads the default from the server.
		if(requestCode==1 && resultCode==201){
			//修改地址成功 
			defaut_address = (Address) data.getSerializableExtra("address") ;
			setDefautAddressToUiOrChose() ;
		}else if( requestCode==1 && resultCode==202){
			defaut_address = null ;
			getDefautAddress();
		}else if(requestCode==20&&resultCode==200){
			// Passes 200 on to this screen's own caller before closing.
			setResult(200);
			finish();
		}
	}
	@Override
	protected void initEndData() {}
	@Override
	public void leftTextClick() {}
	@Override
	public void rightTextClick() {}
	@Override
	public void rightTwiceTextClick() {}
	@Override
	public void leftImageViewClick() {
		finish();
	}
	@Override
	public void rightImageViewClick() {}
	@Override
	public void centerTextClick() {}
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
	public void netDisConnnet() {}
	@Override
	public void netConnect() {
		// Redraws the product block once the network returns.
		setDataToUI() ; //初始商品
		// The default is asked for only while no address is chosen, so a picked one stays.
		if(defaut_address==null){
			getDefautAddress() ;  //获取默认地址
		}
	}
	
}
