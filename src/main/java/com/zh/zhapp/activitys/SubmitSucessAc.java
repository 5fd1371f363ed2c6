/*
 * Confirmation screen after an order is submitted, which reads the product, address, amount and
 * order id from the starting intent. The share button opens shareDataUtils' share UI with the
 * order id. The back-to-main button returns result code 200 and closes the screen. Both buttons go
 * through NoDoubleClick, and every activity result is passed to the share helper before the base
 * class.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Address;
import com.zh.zhapp.bean.Product;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ShareDataUtils;

public class SubmitSucessAc extends BaseActivity implements HeaderClickInterface {

	HeaderView submitSucessHead;
	Product share_product = null;
	Address share_address = null;
	TextView submitSuccessBackMainCardButton;

	Button submitSuccessShareButton;
	String orderId;
	/**
	 * Stays -1 until initData runs; there a missing "submit_product_amont" extra gives 0.
	 */
	int share_amont = -1;
	ShareDataUtils shareDataUtils = null;

	@Override
	public void initData() {
		BaseApplication.getInstance().addActivity(this);
		// shareDataUtils is created here because initEvent and onActivityResult both use it.
		shareDataUtils = new ShareDataUtils(this);
		shareDataUtils.setShareToWeb(true);
		share_product = (Product) getIntent().getSerializableExtra(
				"submit_product");
		share_address = (Address) getIntent().getSerializableExtra(
				"submit_address");
		share_amont = getIntent().getIntExtra("submit_product_amont", 0);
		// Order id passed to the share dialog, sent by the caller as "submit_orderId".
		orderId = getIntent().getStringExtra("submit_orderId");
	}

	@Override
	public void initView() {
		submitSucessHead = getRootHead();
		submitSucessHead.init(this, this);
		submitSucessHead.setCenterTextViewText("兑换成功");
		submitSucessHead.setLeftImageViewImage(R.drawable.left_back_icon);
		submitSucessHead.setUnderFineBackground(
				R.drawable.head_underfine_background);
		submitSuccessShareButton = (Button) findViewById(R.id.submitSuccessShareButton);
		submitSuccessBackMainCardButton = (TextView) findViewById(R.id.submitSuccessBackMainCardButton);
		Properties.setLineShow(submitSuccessBackMainCardButton,
				Properties.TEXTVIEWWHERE.DOWN);
	}

	@Override
	public void initEvent() {
		shareDataUtils.setOnShareSuccessListener(new ShareDataUtils.ShareStatusIn() {

			@Override
			public void shareSuccess() {
			}
		});
		submitSuccessShareButton.setOnClickListener(new NoDoubleClick(
				new NoDoubleClickInterface() {

					@Override
					public void onNoDoubleClick(View v) {
						// Each click opens the share UI and hands it the order id, which is null
						// if the extra was absent.
						shareDataUtils.showCustomUI().setOrderId(orderId);
					}

					@Override
					public void onNoDoubleItemClick(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNoDoubleCheckClick(RadioGroup group,
							int checkedId) {

					}
				}));
		submitSuccessBackMainCardButton.setOnClickListener(new NoDoubleClick(
				new NoDoubleClickInterface() {

					@Override
					public void onNoDoubleClick(View v) {
						// Result code 200 goes back to the starting activity only through this
						// button; the header back icon closes the screen without setting it.
						setResult(200);
						finish();
					}

					@Override
					public void onNoDoubleItemClick(AdapterView<?> parent,
							View view, int position, long id) {

					}

					@Override
					public void onNoDoubleCheckClick(RadioGroup group,
							int checkedId) {

					}
				}));
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Every result reaches shareDataUtils first, then the base class.
		shareDataUtils.shareOnActivityResult(arg0, arg1, arg2);
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Properties receives each pause and resume so it can track this screen.
		Properties.onPase(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Properties.onResume(this);
	}

	@Override
	protected void initEndData() {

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
		return R.layout.submit_sucess;
	}

	@Override
	public Object initHeadBar() {
		return R.id.submitSucessHead;
	}

}
