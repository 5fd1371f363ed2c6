/*
 * Shows the detail page of one consumer-loan item. The item passed in by the caller supplies the
 * id for a network request and the header title. The parsed response fills a header card, a terms
 * block, two text sections and a zoomable HTML view. The parsed item is stored in a field that
 * both click handlers check, so taps do nothing until the response has arrived. Tapping the detail
 * area opens ConspontionDetailContentAc with the details wrapped as a full HTML page, and the
 * submit button passes the item on to ConspontionGetFirstAc.
 */
package com.zh.zhapp.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.ConsumptionAc.ItemConspontion;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.commonviews.MyDetailWebShowZoom;
import com.zh.zhapp.commonviews.MyWebView;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.ToastUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消费贷的详情界面
 */
public class ConspontionDetailAc extends BaseActivity implements HeaderClickInterface {
	
	ImageView itemConspontionImg;//图标
	TextView itemConspontionTitle;//标题
	TextView itemConspontionSecondTitle;//公司
	TextView itemConspontionSimpleText;//简要的文字
	MyDetailWebShowZoom ConpstontionContentDetail;//html
	
	View ConspontionDetailContentTitle;
	View ConspontionDetailContentMsg;
	View ConspontionDetailContentNeedApply;
	View ConspontionDetailContentNeedListPaper;
	Button ConspontionDetailRightNowGet;
	View conspontionDetailView;
	
	AQuery mAQuery=null;
	/**
	 * Each section view gets its own AQuery rooted at it, because the two application sections
	 * share child ids (conspotionApplayNeedTitle, conspontionApplayNeedContentText,
	 * conspontionApplayNeedContent); a lookup from the activity root would reach only the first
	 * match.
	 */
	AQuery conspontionDetailContentTitleAQuery=null;
	AQuery conspontionDetailContentMsgAQuery=null;
	AQuery conspontionDetailContentNeedApplyAQuery=null;
	AQuery conspontionDetailContentNeedListPaperAQuery=null;
	 /**
	  * Side of the square header icon, set in initEndData; it stays 0 until then.
	  */
	 int width=0;

	/**
	 * Null until the detail response has been parsed; both click listeners check it, so earlier
	 * taps are ignored.
	 */
	ItemConspontion itemConspontion;//从网络获得来的对象
	ItemConspontion intentConspontion=null;//由activity传进来的数据
	
	
	/**
	 * Finishes this page when the "conspontions_back_main" action arrives; ConspontionGetFirstAc
	 * listens for the same action, so one broadcast closes both screens while they are open.
	 */
	BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("conspontions_back_main")){
				ConspontionDetailAc.this.finish();
			}
		}
	};

	@Override
	protected void initData() {
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		registerBroadcast();
		mAQuery=new AQuery(this);
		// The section views are looked up here so that initView can query inside them; initView
		// relies on these AQuery fields already being set.
		ConspontionDetailContentTitle = mAQuery.id(R.id.ConspontionDetailContentTitle).getView();
		conspontionDetailContentTitleAQuery=new AQuery(ConspontionDetailContentTitle);
		
		
		ConspontionDetailContentMsg = mAQuery.id(R.id.ConspontionDetailContentMsg).getView();
		conspontionDetailContentMsgAQuery=new AQuery(ConspontionDetailContentMsg);
		
		ConspontionDetailContentNeedApply = mAQuery.id(R.id.ConspontionDetailContentNeedApply).getView();
		conspontionDetailContentNeedApplyAQuery=new AQuery(ConspontionDetailContentNeedApply);
		
		ConspontionDetailContentNeedListPaper = mAQuery.id(R.id.ConspontionDetailContentNeedListPaper).getView();
		conspontionDetailContentNeedListPaperAQuery=new AQuery(ConspontionDetailContentNeedListPaper);
		conspontionDetailView = mAQuery.id(R.id.conspontionDetailView).getView();
	}

	@Override
	protected void initView() {
		itemConspontionImg = conspontionDetailContentTitleAQuery.id(R.id.itemConspontionImg).getImageView();
		
		// Hides the list item's "more" arrow, which has no meaning on the detail page.
		conspontionDetailContentTitleAQuery.id(R.id.itemConspontionRightMore).visibility(View.GONE);
		
		itemConspontionTitle = conspontionDetailContentTitleAQuery.id(R.id.itemConspontionTitle).getTextView();
		itemConspontionSecondTitle = conspontionDetailContentTitleAQuery.id(R.id.itemConspontionSecondTitle).getTextView();
		itemConspontionSimpleText = conspontionDetailContentTitleAQuery.id(R.id.itemConspontionSimpleText).getTextView();
		
		ConpstontionContentDetail = (MyDetailWebShowZoom) mAQuery.id(R.id.ConpstontionContentDetail).getView();
		ConspontionDetailRightNowGet = mAQuery.id(R.id.ConspontionDetailRightNowGet).getButton();
	}

	@Override
	protected void initEvent() {
		initHeadClickListener(this);
		initSubmitClickListener();
		initDetailClickLisntener();
	}


	private void initDetailClickLisntener() {
		conspontionDetailView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemConspontion!=null){
					Intent i=new Intent(ConspontionDetailAc.this,ConspontionDetailContentAc.class);
					i.putExtra("title", itemConspontion.getName());
					// The "url" extra carries the whole HTML document, not an address;
					// ConspontionDetailContentAc loads it as data.
					i.putExtra("url", getHtmlData(itemConspontion.getDetails()));
					startActivity(i);
				}
			}
		});
	}

	/**
	 * Wraps a body fragment in a complete page whose viewport meta fits the device width and whose
	 * style caps images at 100% width, so wide images shrink to the screen; a body of just "x"
	 * comes back as html, head and body elements with x inside the body.
	 */
	private String getHtmlData(String bodyHTML) { 
        String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=yes\"> <style>img{max-width: 100%; width:auto;height:auto;}</style></head>"; 
        return "<html>" + head + "<body>" + bodyHTML + "</body></html>"; 
    }

	private void initSubmitClickListener() {
		ConspontionDetailRightNowGet.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(itemConspontion!=null){
					Bundle bundle=new Bundle();
					// The key "item" is the one ConspontionGetFirstAc reads back in
					// initIntentData.
					bundle.putSerializable("item", itemConspontion);
					startAcBundle(ConspontionGetFirstAc.class,bundle);
				}
			}
		});
	}

	@Override
	protected void initEndData() {
		// On a 1080-pixel-wide display the division gives 216 px, which px2dip converts to dip;
		// AQuery's width and height calls take dip, so the icon is drawn as a square one fifth of
		// the screen wide.
		width=DensityUtil.px2dip(this, DensityUtil.getDisPlayWidth(this) / 5);
		// The item from the "item_conspontion" extra supplies the request id and the header title
		// before the network result arrives.
		ItemConspontion intentConspotion = getIntentConspontion();
		getConspontionDetail(intentConspotion);
		setHeadUnderBackground(R.drawable.head_underfine_background, intentConspotion.getName());
		getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);
	}

	private ItemConspontion getIntentConspontion() {
		Bundle bundle = getIntent().getExtras();
		if(bundle==null){
			return null;
		}
		ItemConspontion item = (ItemConspontion) bundle.getSerializable("item_conspontion");
		// Also kept in intentConspontion as a side effect.
		intentConspontion=item;
		return item;
	}

	// 获得消费贷的详情
	private void getConspontionDetail(ItemConspontion intentConspotion) {
		// The request completes later: success hands the JSON to doConspontionDetailData, and
		// failure shows the server message as a toast; only the JSONException declared by the call
		// is caught here.
		try {
			GetDataManger.getConspontionDetail(new GetDataSuccessListener() {

				@Override
				public void successful(JSONObject jsonObject) {
					LogUtils.d("消费贷详情的数据"+jsonObject);
					doConspontionDetailData(jsonObject);
				}

				@Override
				public void fail(String msg) {
					ToastUtils.simpleToast(msg);
				}
			}, intentConspotion.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void doConspontionDetailData(JSONObject jsonObject) {
		// Only the first element of "rows" is used; an empty array makes getJSONObject(0) throw,
		// which lands in the catch and shows the data-error toast.
		JSONArray array = jsonObject.optJSONArray("rows");
		
		try {
			JSONObject detailObject = array.getJSONObject(0);
			Gson gson=new Gson();
			// Gson parses the object's string form into the same ItemConspontion type that the
			// list screen uses.
			ItemConspontion item = gson.fromJson(""+detailObject, ItemConspontion.class);
			// Setting this field enables both click handlers.
			itemConspontion=item;
			
			// If AQuery already holds the image in its file cache, it is loaded from that file;
			// otherwise it is downloaded with memory and file caching on, and defaut_net_break_pic
			// is shown as the fallback.
			File f = conspontionDetailContentTitleAQuery.getCachedFile(item.getHeadImgPath());
			if(f==null){
				conspontionDetailContentTitleAQuery.id(R.id.itemConspontionImg).image(item.getHeadImgPath(),true,true, 0,R.drawable.defaut_net_break_pic);
			}else{
				conspontionDetailContentTitleAQuery.id(R.id.itemConspontionImg).image(f,0);
			}
			conspontionDetailContentTitleAQuery.id(R.id.itemConspontionImg).width(width).height(width);
			conspontionDetailContentTitleAQuery.id(R.id.itemConspontionTitle).text(item.getName());
			conspontionDetailContentTitleAQuery.id(R.id.itemConspontionSecondTitle).text(item.getCompany());
			// Subhead, conditions and materials are each rendered twice: as TextView text through
			// Html.fromHtml, and through a MyWebView's loadUrl.
			conspontionDetailContentTitleAQuery.id(R.id.itemConspontionSimpleText).text(Html.fromHtml(item.getSubhead()));
			((MyWebView)conspontionDetailContentTitleAQuery.id(R.id.itemConspontionSimpleTWebView).getView()).loadUrl(item.getSubhead());
			
			//贷款金额
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgMoney).text("贷款金额:"+item.getLoanAmount());
			//月利息
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgYearMath).text("月　利息:"+item.getRate());
			//还款方式
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgPayInWay).text("还款方式:"+item.getPayMethod());
			//贷款期限
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgTimeToTime).text("贷款期限:"+item.getLoanDate());
			//管理费用
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgMonthFull).text("管理费用:"+item.getMonthGuarantee());
			//放款时间
			conspontionDetailContentMsgAQuery.id(R.id.conspontionMsgExcuestime).text("放款时间:"+item.getLoanTime());
			//申请条件简要
			conspontionDetailContentNeedApplyAQuery.id(R.id.conspontionApplayNeedContentText).text(Html.fromHtml(item.getConditionsApply()));
			((MyWebView)conspontionDetailContentNeedApplyAQuery.id(R.id.conspontionApplayNeedContent).getView()).loadUrl(item.getConditionsApply());
			//申请条件
			conspontionDetailContentNeedApplyAQuery.id(R.id.conspotionApplayNeedTitle).text("申请条件");
					
			//所需材料
			conspontionDetailContentNeedListPaperAQuery.id(R.id.conspotionApplayNeedTitle).text("所需材料");
			//所需材料简要
			conspontionDetailContentNeedListPaperAQuery.id(R.id.conspontionApplayNeedContentText).text(Html.fromHtml(item.getMaterialsNeeded()));
			((MyWebView)conspontionDetailContentNeedListPaperAQuery.id(R.id.conspontionApplayNeedContent).getView()).loadUrl(item.getMaterialsNeeded());
			
			
			//详细内容
			
			ConpstontionContentDetail.setShu(item.getDetails(),new MyDetailWebShowZoom.GetWebHeight() {
				
				@Override
				public void getContentHeight(final int height) {
					// runOnUiThread applies the layout change on the UI thread whichever thread
					// delivers the height; the view is resized to the reported content height with
					// a 10-pixel bottom margin.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// The cast requires the view's parent to be a LinearLayout; any other
							// parent type throws ClassCastException.
							LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) ConpstontionContentDetail.getLayoutParams();
							llp.height=height;
							llp.bottomMargin=10;
							ConpstontionContentDetail.setLayoutParams(llp);
						}
					});
				}
			});
			
		} catch (JSONException e) {
			e.printStackTrace();
			ToastUtils.simpleToast("数据出错");
		}
	}

	@Override
	public Object onCreateView() {
		return R.layout.conspontion_detail_ac;
	}

	@Override
	public Object initHeadBar() {
		return R.id.consumptionDetailHead;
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
		// Only the left back icon is wired; the other header callbacks are left empty.
		finish();
	}

	@Override
	public void rightImageViewClick() {
		
	}

	@Override
	public void centerTextClick() {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterBroadcast();
	}
	private void unregisterBroadcast() {
		this.unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * 注册广播
	 */
	private void registerBroadcast() {
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("conspontions_back_main");
		this.registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

}
