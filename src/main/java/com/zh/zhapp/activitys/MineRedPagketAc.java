/*
 * Shows the logged-in user's red packets in a pull-to-refresh list, loaded page by page with
 * MineRedPacketTask and exchanged one at a time with RedPacketSwappingTask. initData builds the
 * adapter over the shared redPackets list and the rules dialog, and initView attaches the adapter
 * and loads the first page. Pull-up loads the page number held in page, pull-down resets it to 1,
 * and a regained network connection reloads the current page. A successful exchange removes that
 * packet from the list, and the header's right text opens the rules dialog.
 */
package com.zh.zhapp.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.RedPacketAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.RedPacket;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.RefreshListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.RefreshInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.threads.MineRedPacketTask;
import com.zh.zhapp.threads.RedPacketSwappingTask;
import com.zh.zhapp.utils.DialogUtils;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 
 * 我的红包
 */
public class MineRedPagketAc extends BaseActivity implements HeaderClickInterface , InternetConnectionStatus
{

	HeaderView mineRedPacketHead;
	RefreshListView mineRedPacketListView;

	/******************************************************************************************************************************************************************
	 * 数据*
	 ******************************************************************************************************************************************************************/

	DialogUtils dialogUtils;

	/**
	 * A single list shared with the adapter. Loads append to it, a first-page load clears it
	 * first, and exchanges remove from it.
	 */
	List<RedPacket> redPackets = new ArrayList<RedPacket>();
	RedPacketAdapter redPacketAdapter;
	Gson gson;
	/**
	 * The next page to request, starting at 1. It advances only when a page brings items: after
	 * two non-empty loads it is 3, so the next pull-up asks for page 3.
	 */
	int page = 1;
	/**
	 * The page size sent with every request.
	 */
	int rows = 10;
	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		// Registers this screen as the application's network-status listener, which is what drives
		// netConnect.
		BaseApplication.getInstance().setNetStatus(this);
		gson = new Gson();
		// The adapter must exist before initView hands it to the list, so initData has to run
		// first.
		redPacketAdapter = new RedPacketAdapter(this, redPackets);

		View view = LayoutInflater.from(this).inflate(R.layout.redpacket_rules,
				null);
		TextView textView = (TextView) view
				.findViewById(R.id.redpacketRulesText);
		textView.setText(getString(R.string.redpacketRules));
		dialogUtils = new DialogUtils(this, view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void initView() {
		mineRedPacketHead = getRootHead();
		mineRedPacketHead.init(this, this);
		mineRedPacketHead.setCenterTextViewText("我的红包");
		mineRedPacketHead.setRightTextViewText("规则");
		mineRedPacketHead.setUnderFineBackground(R.drawable.head_underfine_background);
		mineRedPacketHead.setLeftImageViewImage(R.drawable.left_back_icon);
		mineRedPacketListView = (RefreshListView) findViewById(R.id.mineRedpacketListView);
		mineRedPacketListView.setAdapter(redPacketAdapter);
		User user = BaseApplication.getInstance().getLoginUser();
		getRedPacket(user,page+"",rows+"");
	}

	/**
	 * The page and rows parameters shadow the fields, which is why the callback reads
	 * MineRedPagketAc.this.page. With no logged-in user, only a toast is shown and no request is
	 * made.
	 */
	public void getRedPacket(User user, String page ,String rows) {
		if (user == null) {
			ToastUtils.simpleToast("未登录");
			return;
		}
		MineRedPacketTask mineRedPacketTask = new MineRedPacketTask(user.getUserId(), page, rows);
		mineRedPacketTask.setOnDataListener(new DataInterface() {

			@Override
			public void startIn() {
			}

			@Override
			public void res(String data, boolean result) {
			}

			@Override
			public void resToNetFailed() {
				mineRedPacketListView.onRefreshComplete();
			}

			@Override
			public void resFailed(int error_id, String msg, boolean result) {
				ToastUtils.simpleToast(msg);
				mineRedPacketListView.onRefreshComplete();
			}

			@Override
			public void reSuccess(JSONObject result) {
				LogUtils.i("我的红包---" + result);
				// A first-page load replaces the list rather than adding to it, so a pull-down
				// does not duplicate items.
				if (MineRedPagketAc.this.page == 1) {
					redPackets.clear();
				}
				JSONArray array = result.optJSONArray("rows");
				// "" + array yields the array's JSON text. If "rows" is missing it yields "null",
				// which Gson maps to null, and the check below handles that.
				List<RedPacket> packets = gson.fromJson("" + array,
						new TypeToken<List<RedPacket>>() {
						}.getType());
				if (packets != null && packets.size() > 0) {
					redPackets.addAll(packets);
					redPacketAdapter.setData(redPackets);
					MineRedPagketAc.this.page++;
				} else {
					// An empty page leaves page unchanged, so the next pull-up asks for the same
					// page again.
					redPacketAdapter.setData(redPackets);
					ToastUtils.simpleToast("没有更多数据");
				}
				mineRedPacketListView.onRefreshComplete();
			}
		});
		TaskManger.getInstance().putAsyncTask(mineRedPacketTask);
	}

	public void redPacketSwapping(final String purId) {
		// A null or empty purId is treated as an expired packet, and no request is sent.
		if(purId!=null&&!purId.equals("")){
			
			RedPacketSwappingTask redPacketSwappingTask = new RedPacketSwappingTask(purId);
			redPacketSwappingTask.setOnDataListener(new DataInterface() {
	
				@Override
				public void startIn() {
				}
	
				@Override
				public void res(String data, boolean result) {
				}
	
				@Override
				public void resToNetFailed() {
				}
	
				@Override
				public void resFailed(int error_id, String msg, boolean result) {
					ToastUtils.simpleToast(msg);
				}
	
				@Override
				public void reSuccess(JSONObject result) {
					ToastUtils.simpleToast("兑换成功");
					// Drops the packet with the exchanged purId from the shared list and pushes
					// the list to the adapter again.
					for(int i=0;i<redPackets.size();i++){
						RedPacket redPacket = redPackets.get(i);
						if(redPacket.getPurId().equals(purId)){
							redPackets.remove(redPacket);
							redPacketAdapter.setData(redPackets);
						}
					}
				}
			});
			TaskManger.getInstance().putAsyncTask(redPacketSwappingTask);
		}else{
			ToastUtils.simpleToast("红包已过期");
		}
	}

	@Override
	public void initEvent() {
		redPacketAdapter.setOnAdapterClickListener(new AdapterItemClickListener() {

			@Override
			public void onItemClick(int position, Object views) {
			}

			@Override
			public void viewClick(Object o, Object v, Object position) {

				// The adapter passes the clicked item's RedPacket as the first argument.
				RedPacket redPacket = (RedPacket) o;
				redPacketSwapping(redPacket.getPurId());
			}

		});

		mineRedPacketListView.setOnRefreshListener(new RefreshInterface() {

			@Override
			public void upRefresh() {
				User user = BaseApplication.getInstance().getLoginUser();
				getRedPacket(user, page+"", rows+"");
			}

			@Override
			public void dowmRefresh() {
				// Reset before the request so the reply takes the page-1 branch and clears the old
				// list.
				page = 1;
				User user = BaseApplication.getInstance().getLoginUser();
				getRedPacket(user, page+"", rows+"");
			}
		});
	}

	@Override
	public Object onCreateView() {
		return R.layout.mine_redpacket;
	}

	@Override
	protected void initEndData() {

	}

	@Override
	public Object initHeadBar() {
		return R.id.mineRedpacketHead;
	}

	@Override
	public void leftTextClick() {

	}

	@Override
	public void rightTextClick() {
		// Shows the rules dialog whose text was set in initData.
		dialogUtils.showdialog();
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
	public void netDisConnnet() {
		
	}

	@Override
	public void netConnect() {
		// Reloads using the current page value, not page 1.
		User user = BaseApplication.getInstance().getLoginUser();
		getRedPacket(user,page+"",rows+"");
	}
	
	
}
