package com.zh.zhapp.activitys;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.AddressListAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Address;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.AddressClickInterface;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.threads.AddressDeleteTask;
import com.zh.zhapp.threads.AddressListTask;
import com.zh.zhapp.threads.AddressUploadTask;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收货地址。带tag打开时为选择地址：201带回选中的地址，202让调用页面重新取默认地址
 */
public class AddressAc extends BaseActivity implements HeaderClickInterface, InternetConnectionStatus, AddressClickInterface {

	HeaderView addressHead;
	ListView addressListView;
	List<Address> addresses = new ArrayList<Address>();
	AddressListAdapter addressListAdapter;
	Gson gson;
	String tag;//调用页面，为空时是地址管理

	/**
	 * 获取地址列表
	 */
	public void getAddress() {
		User user = BaseApplication.getInstance().getLoginUser();
		if (user == null) {
			ToastUtils.simpleToast("未登录");
			return;
		}
		AddressListTask task = new AddressListTask(user.getUserId());
		task.setOnDataListener(new DataInterface() {
			@Override
			public void startIn() {}
			@Override
			public void res(String json, boolean resBoolean) {}
			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("数据错误");
			}
			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}
			@Override
			public void reSuccess(JSONObject result) {
				addresses.clear();
				List<Address> item_addresses = gson.fromJson("" + result.optJSONArray("rows"), new TypeToken<List<Address>>(){}.getType());
				if (item_addresses != null)
					addresses.addAll(item_addresses);
				addressListAdapter.setData(addresses);
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	/**
	 * 打开地址详情，-999 详情，0 修改，1 新建
	 */
	public void startAddressDetail(int address_status, Address address) {
		setResult(202);
		Intent intent = new Intent(this, AddressDetailAc.class);
		intent.putExtra("address_status", address_status);
		intent.putExtra("address", address);
		startActivity(intent);
	}

	@Override
	public void delete(Object deleteItem, int current) {
		final Address address = (Address) deleteItem;
		AddressDeleteTask task = new AddressDeleteTask(address.getId());
		task.setOnDataListener(new DataInterface() {
			@Override
			public void startIn() {}
			@Override
			public void res(String json, boolean resBoolean) {}
			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("数据错误");
			}
			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
			}
			@Override
			public void reSuccess(JSONObject result) {
				ToastUtils.simpleToast("删除成功");
				setResult(202);
				addresses.remove(address);
				addressListAdapter.setData(addresses);
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	@Override
	public void modify(Object modifyItem, int current) {
		startAddressDetail(0, (Address) modifyItem);
	}

	/**
	 * 设为默认地址（adapter已改好status），服务器会取消其他地址的默认，完成后重新获取
	 */
	@Override
	public void setDefautStatus(Object modifyItem, int current, boolean isChecked) {
		Address a = (Address) modifyItem;
		User user = BaseApplication.getInstance().getLoginUser();
		// 只处理列表里这个位置上的地址
		if (user == null || current >= addresses.size() || addresses.get(current) != a)
			return;
		AddressUploadTask task = new AddressUploadTask(user.getUserId(), a.getId(), a.getAddress(), a.getAllAdddress(), a.getArea() + "", a.getCity() + "",
				a.getConsignee(), a.getMobile(), a.getProvince() + "", a.getZipCode(), a.getStatus());
		task.setOnDataListener(new DataInterface() {
			@Override
			public void startIn() {}
			@Override
			public void res(String json, boolean resBoolean) {}
			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("数据错误");
				getAddress();
			}
			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
				getAddress();
			}
			@Override
			public void reSuccess(JSONObject result) {
				setResult(202);
				getAddress();
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}

	@Override
	public void onItemClick(int position, Object item) {
		if (tag == null) {
			startAddressDetail(-999, (Address) item);
		} else {
			setResult(201, new Intent().putExtra("address", (Address) item));
			finish();
		}
	}

	@Override
	public Object onCreateView() {
		return R.layout.address_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.addressHead;
	}

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		gson = new Gson();
		tag = getIntent().getStringExtra("tag");
		addressListAdapter = new AddressListAdapter(addresses, this);
		addressListAdapter.setOnClickListener(this);
	}

	@Override
	public void initView() {
		addressHead = getRootHead();
		addressHead.init(this, this);
		addressHead.setCenterTextViewText("收货地址");
		addressHead.setRightTextViewText("新建");
		addressHead.setLeftImageViewImage(R.drawable.left_back_icon);
		addressHead.setUnderFineBackground(R.drawable.head_underfine_background);
		addressListView = (ListView) findViewById(R.id.addressListView);
		addressListView.setAdapter(addressListAdapter);
	}

	@Override
	public void initEvent() {}

	@Override
	protected void initEndData() {}

	@Override
	public void leftTextClick() {}
	@Override
	public void rightTextClick() {
		startAddressDetail(1, null);
	}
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

	/**
	 * 地址详情页面关闭时不返回结果，回到前台就重新获取
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
		getAddress();
	}

	@Override
	public void netDisConnnet() {}
	@Override
	public void netConnect() {
		getAddress();
	}
}
