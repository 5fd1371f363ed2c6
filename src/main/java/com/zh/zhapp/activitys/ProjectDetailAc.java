/*
 * Shows one project's detail screen: the detail request fills the shared project field and the
 * header, rate, period, amount and progress views, then redraws the tab held in menu, while the
 * investor-list request refills listNew behind mAdapter. initData must run before initView,
 * because initView uses allquery and the adapters it creates; initEvent then wires the tabs and
 * the amount field and starts both requests. Typing an amount asks the server for the expected
 * income, and the confirm button checks login and the amount before an invest task whose reply
 * opens a web page. The refresh view and the network-reconnect callback both repeat the two
 * requests.
 */
package com.zh.zhapp.activitys;

import android.content.Intent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.adapter.InvestUserListAdapter;
import com.zh.zhapp.adapter.ProjectDataPicAdapter;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.bean.ProjectUserInvest;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.BlankRefreshView;
import com.zh.zhapp.commonviews.HeaderView;
import com.zh.zhapp.commonviews.MyListView;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.GetDataSuccessListener;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.interfaces.TextWatcherInterface;
import com.zh.zhapp.listener.InputTextListener;
import com.zh.zhapp.network.getDataManger.GetDataManger;
import com.zh.zhapp.threads.InvestProjectTask;
import com.zh.zhapp.threads.InvestUserListTask;
import com.zh.zhapp.utils.DensityUtil;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectDetailAc extends BaseActivity implements HeaderClickInterface,NoDoubleClickInterface,InternetConnectionStatus{

	private HeaderView projectDetailHead;
	private View bottom;
	private LinearLayout lin;
	private EditText edit;	
	private View projectSelect;
	private ImageView imgpic;
	private AQuery query;
	private AQuery aQuery;
	private AQuery allquery;//所有布局
	private NoDoubleClick noDoubleClick;
	private Project project;
	private Gson gson;
	private List<ProjectUserInvest> list;
	/**
	 * The list handed to mAdapter; replies clear and refill it in place, so the adapter keeps the
	 * same list object.
	 */
	private List<ProjectUserInvest> listNew=new ArrayList<ProjectUserInvest>();
	private InvestUserListAdapter mAdapter;
	/**
	 * Replaced in initData by the launching intent's "project_id" extra, which every request then
	 * uses.
	 */
	private String project_id="-1";
	private View investMenu;
	private AQuery detailQuery;
	private LinearLayout linimg;
	private LinearLayout lintitle;
	private LinearLayout linList;
	private MyListView listView;
	private ProjectDataPicAdapter adapter;
	/**
	 * Attachment string copied from the project; addUrls splits it on commas when tab two is
	 * shown.
	 */
	private String url = "";
	/**
	 * Tab last chosen, "one" or "two"; tab three does not change it, and each detail reply redraws
	 * this tab.
	 */
	private String menu = "one";
	private List<String> detail_show_picList=new ArrayList<String>();
	private MyListView detail_show_picListView;
	/**
	 * Lets the focus listener install the keyboard layout handling only once, on the first focus
	 * change.
	 */
	private boolean flag = true;
	private BlankRefreshView refresh_lay;

	@Override
	public void initData() {
		// Registering as network-status listener is what makes netConnect rerun the requests after
		// a reconnect.
		BaseApplication.getInstance().addActivity(this);
		BaseApplication.getInstance().setNetStatus(this);
		Intent intent = getIntent();
		project_id = intent.getStringExtra("project_id");
		allquery = new AQuery(this);
		gson=new Gson();
		mAdapter=new InvestUserListAdapter(this, listNew);
		adapter = new ProjectDataPicAdapter(this, detail_show_picList);
		
	}
	
	/**
	 * Rebuilds the picture list from a comma-separated string, clearing first so repeated visits
	 * to tab two do not pile up entries. For "a.jpg,b.jpg" it adds two entries, and for "a.jpg" it
	 * adds one.
	 */
	private void addUrls(String urls){
		detail_show_picList.clear();
		if(urls.contains(",")){
			String[] url = urls.split(",");
			for(int i=0;i<url.length;i++){
				detail_show_picList.add(url[i]);
			}
			
		}else{
			
			detail_show_picList.add(urls);
		}
	}
	
	@Override
	public void initView() {
		refresh_lay = (BlankRefreshView) findViewById(R.id.refresh_lay);
		// Pulling or tapping the blank view reruns both requests; the detail reply then sets
		// status 0 on success or -1 on failure.
		refresh_lay.initRefreshView(new BlankRefreshView.Refresh() {
			
			@Override
			public void refresh() {
				try {
					getTheProjectDetail(project_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				getInvestUserList(project_id);
			}
		});
		// Status -2 marks the loading state shown until the first detail reply arrives.
		refresh_lay.setFreshViewStatus(-2, "正在刷新...");
		int width = BaseApplication.getInstance().getWidth();
		projectDetailHead = getRootHead();
		projectDetailHead.init(this, this);
		projectDetailHead.setUnderFineBackground(R.drawable.head_underfine_background);
		projectDetailHead.setCenterTextViewText("项目详情");
		projectDetailHead.setLeftImageViewImage(R.drawable.left_back_icon);
		if(BaseApplication.getInstance().getLoginUser()==null){
			projectDetailHead.setRightTextViewText("登录");
		}
		imgpic = (ImageView) findViewById(R.id.projectDetailViewPager);
		// Header image height keeps a fixed aspect against screen width, e.g. width 1080 gives
		// (int)(1080/2.43) = 444 px.
		allquery.id(imgpic).height((int)(width/2.43));
		
		investMenu = findViewById(R.id.projectDetait_show);
		detailQuery = new AQuery(investMenu);
		
		// The picture list for tab two lives inside the same panel as the tab strip, so it is
		// looked up through detailQuery.
		detail_show_picListView = (MyListView) detailQuery.id(R.id.detail_show_picListView).getListView();
		
		bottom = findViewById(R.id.bottom);
		
		edit = (EditText) bottom.findViewById(R.id.edit_detail_investment_money);
		query = new AQuery(bottom);
		
		projectSelect = investMenu.findViewById(R.id.detail_investment_select_title);
		aQuery = new AQuery(projectSelect);
		aQuery.id(R.id.freeMallMenuOne).text("借款人信息");
		aQuery.id(R.id.freeMallMenuTwo).text("相关文件");
		aQuery.id(R.id.freeMallMenuThree).text("投资人列表");
		
		lin = (LinearLayout) bottom.findViewById(R.id.dialog_show);
		linimg = (LinearLayout) investMenu.findViewById(R.id.lin_img);
		lintitle = (LinearLayout) investMenu.findViewById(R.id.detail_show_content_title);
		linList = (LinearLayout) investMenu.findViewById(R.id.project_person_title);
		listView = (MyListView) investMenu.findViewById(R.id.detail_project_person_list);
		
		// Heights are fractions of screen height; with 1920 px the bottom bar gets 160, the three
		// panels 640 each and the tab strip 128.
		Properties.closeInputMethod(this, edit);
		Properties.setViewHeight(lin, BaseApplication.getInstance().getHeight()/12);
		Properties.setViewHeight(lintitle, BaseApplication.getInstance().getHeight()/3);
		Properties.setViewHeight(linList, BaseApplication.getInstance().getHeight()/3);
		Properties.setViewHeight(linimg, BaseApplication.getInstance().getHeight()/3);
		Properties.setViewHeight(projectSelect, BaseApplication.getInstance().getHeight()/15);
		listView.setAdapter(mAdapter);
	}



	

	@Override
	public void initEvent() {
		noDoubleClick = new NoDoubleClick(this);
		
		edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {//获取焦点 自动向上推上去
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(flag){
					Properties.controlKeyboardLayout(allquery.id(R.id.rootView).getView(), allquery.id(R.id.rootView).getView());
					flag = false;
				}
			}
		});
		
		// Tab clicks go through noDoubleClick, which forwards them to onNoDoubleClick.
		aQuery.id(R.id.freeMallMenuOne).clicked(noDoubleClick);
		aQuery.id(R.id.freeMallMenuTwo).clicked(noDoubleClick);
		aQuery.id(R.id.freeMallMenuThree).clicked(noDoubleClick);

		// Every edit of the amount field is routed to formatInputMoney, which also triggers the
		// income estimate.
		new InputTextListener(new TextWatcherInterface() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				formatInputMoney(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		}, edit);
		
		// First load of the project and its investors once views and listeners are ready.
		try {
			getTheProjectDetail(project_id);
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		getInvestUserList(project_id);
	}
	
	
	//输入内容格式化
	private void formatInputMoney(CharSequence s) {
		// Amount edits are ignored until the project detail has loaded.
		if(project!=null){
			// The dot is escaped because split takes a regex; "12." yields just "12" since
			// trailing empty parts are dropped, so it takes the else branch.
			String[] moneys = s.toString().split("\\.");
			if(moneys.length == 2){
				// Cuts the amount to two decimals, e.g. "12.345" becomes "12.34"; setText fires
				// the watcher again with the shortened text.
				if(moneys[1].length()>2){
					edit.setText(moneys[0] + "." + moneys[1].substring(0, 2));
					// setText moves the cursor to the start, so it is put back at the end.
					edit.setSelection(edit.getText().toString().length());
				}
				try {
					getCalcIncomePlan(project_id,edit.getText().toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				// Also reached for text with no dot or with several dots; only empty or
				// placeholder-like text skips the request.
				if(!edit.getText().toString().equals("") && !edit.getText().toString().equals("null") && !edit.getText().toString().equals("输入投资金额")){
					try {
						getCalcIncomePlan(project_id, edit.getText().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					// With nothing to estimate, the expected income is reset to zero.
					query.id(R.id.yuqishouyi).text("0元");
				}
			}
		}
		
		
	}
	
	
	private void getTheProjectDetail(String id) throws JSONException{

		// Success parses the reply's "optional" object into project and pushes it to the views;
		// failure switches the blank view to its retry state.
		GetDataManger.getProjectDetail(id, new GetDataSuccessListener() {
			
			@Override
			public void successful(JSONObject jsonObject) {
				refresh_lay.setFreshViewStatus(0, "数据有了");
				JSONObject optional = jsonObject.optJSONObject("optional");
				project = gson.fromJson(optional+"", Project.class);
				setProjectDataToUi(project);
			}
			
			@Override
			public void fail(String msg) {
				refresh_lay.setFreshViewStatus(-1, "没有更多数据,点击刷新");
				ToastUtils.simpleToast(msg);
			}
		});
		
	    
	}
	
	private void setProjectDataToUi(Project project){
		if(project != null){
			// The invest button is enabled only when cast amount divided by project amount is not
			// exactly 1.0 and Properties.isExpiredTime accepts the tender end; it then sends
			// clicks to onNoDoubleClick.
			if((project.getCastAmount()/project.getProjectAmount()!=1.0)&&Properties.isExpiredTime(project.getTenderEnd())){
				query.id(R.id.btn_detail_investment_sure).background(R.drawable.login_button_selector).clicked(noDoubleClick).enabled(true);
			}else{
				// Otherwise the button is disabled and given a plain colour background.
				query.id(R.id.btn_detail_investment_sure).enabled(false).getButton().setBackgroundResource(R.color.gridview);
			}
		}
		// A reply without "optional" leaves no project, and nothing to show.
		if(project == null){
			return;
		}
		String titleFilePath = project.getHeadAttachmentId();
		if(titleFilePath != null){
			
			// A file already in AQuery's cache is shown directly; otherwise the image is loaded
			// from the network with memory and file caching, falling back to the broken-network
			// picture.
			File file = allquery.getCachedFile(titleFilePath);
			if(file!=null){
				allquery.id(R.id.projectDetailViewPager).image(file,0);
			}else{
				allquery.id(R.id.projectDetailViewPager).image(titleFilePath,true,true,0,R.drawable.defaut_net_break_pic);
			}
		}
		
		if(project.getProjectName() != null){
			detailQuery.id(R.id.detail_project_name).text(project.getProjectName());
		}
		// The rate is multiplied by 100 before formatting as a percentage.
		detailQuery.id(R.id.detail_project_rate).text(Properties.fromDoubleStr(project.getRate()*100)+"%");
		//借款期限
		String str="";
		// Period type 0 means months, 1 means days; any other value shows the number with no unit.
		if(project.getPeriodType() == 0){
			str = "月";
		}else if(project.getPeriodType() == 1){
			str = "天";
		}
		detailQuery.id(R.id.detail_project_period).text(project.getPeriod()+str);
		//借款金额
		if(project.getProjectAmount() >= 0){
			// The amount is shown in units of ten thousand.
			detailQuery.id(R.id.detail_project_money).text(project.getProjectAmount()/10000+"万");
			//完成进度
			if(project.getCastAmount() >= 0){
				// Progress is the funded share of the project amount, shown as a percentage.
				detailQuery.id(R.id.detail_project_progress).text(Properties.fromDoubleStr((project.getCastAmount()/project.getProjectAmount())*100)+"%");
			}
		}
		
		if(project != null){
			// Stored so that tab two, shown now or later, can list the attachment pictures.
			url = project.getAttachment();
		}
		// Redraws whichever of tabs one or two was last chosen, now that project data is
		// available.
		showElse(menu);
	}
	
	private void getInvestUserList(String id){
		InvestUserListTask task = new InvestUserListTask(id);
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
				// A non-empty "rows" array replaces the shown investors; an empty one only shows a
				// toast and keeps the previous list.
				JSONArray  array = result.optJSONArray("rows");
				if(array.length()>0){
					list = gson.fromJson(array+"", new TypeToken<List<ProjectUserInvest>>(){}.getType());
					listNew.clear();
					listNew.addAll(list);
					mAdapter.setData(listNew);
				}else{
					ToastUtils.simpleToast("暂无更多数据");
				}
			}
		});
		// The task runs through TaskManger rather than being executed here.
		TaskManger.getInstance().putAsyncTask(task);
	
	}
	
	
	private void getCalcIncomePlan(String id,String money) throws JSONException{
		// The server computes the expected income for this project and amount.
		GetDataManger.getCalcIncomePlan(id, money, new GetDataSuccessListener() {
			
			@Override
			public void successful(JSONObject jsonObject) {
				JSONObject object = jsonObject.optJSONObject("optional");
				// The income view is only written when "interestKey" is neither empty nor the text
				// "null".
				if(!object.opt("interestKey").equals("") && !object.opt("interestKey").equals("null")){
					query.id(R.id.yuqishouyi).text(Properties.fromDoubleStr(object.optDouble("interestKey"))+"元");
				}
			}
			
			@Override
			public void fail(String msg) {
				ToastUtils.simpleToast(msg);
			}
		});
		
		
	}
	
	private void Invest(String userId,String projectId,String Money){
		// The fourth argument is passed as an empty string.
		InvestProjectTask task = new InvestProjectTask(userId, projectId, Money, "");
		task.setOnDataListener(new DataInterface() {
			
			@Override
			public void startIn() {
				
			}
			
			@Override
			public void resToNetFailed() {
				ToastUtils.simpleToast("请检查网络状况是否异常");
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
				// The reply's optional.info object carries the page url passed on to startWebAc.
				JSONObject info = result.optJSONObject("optional").optJSONObject("info");
				String url = info.optString("url");
				info.optString("orderId");
				startWebAc(url);
			}
		});
		TaskManger.getInstance().putAsyncTask(task);
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so the header's login label clears once a user has logged in
		// from LoginAc.
		refreshUpRightButtonStatus();
		// Paired with Properties.onPase in onPause.
		Properties.onResume(this);
	}
	
	
	
	public void refreshUpRightButtonStatus(){
		User user = BaseApplication.getInstance().getLoginUser();
		if(user!=null && projectDetailHead != null){
			projectDetailHead.setRightTextViewText("");
		}else if(projectDetailHead!=null){
			projectDetailHead.setRightTextViewText("登录");
		}
	}

	@Override
	public void leftTextClick() {
		
	}

	@Override
	public void rightTextClick() {
		// The right header text is the login label, so tapping it opens the login screen.
		startActivity(new Intent(this,LoginAc.class));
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
	public void rightTwiceTextClick() {
		
	}
	
	
	public void showElse(String menu){
		// Tab "one" reads project fields directly, so it is shown only once the project detail has
		// arrived; setProjectDataToUi shows it then.
		if(menu.equals("one") && project != null){
			// Tab one hides the picture panel and shows the scrollable project description.
			detailQuery.id(R.id.lin_img).visibility(View.GONE);
			detailQuery.id(R.id.freeMallMenuOne).checked(true);
			String showStr = project.getProjectDetailAllStr();
			SpannableString spannableString = Properties.getProjectDetailStr(showStr);
			detailQuery.id(R.id.detail_show_content_title).visibility(View.VISIBLE);
			// The panel height is a third of getRelayHeight, converted with px2dip before AQuery
			// applies it.
			detailQuery.id(R.id.detail_show_content_title).height(DensityUtil.px2dip(this, BaseApplication.getInstance().getRelayHeight()/3));
			detailQuery.id(R.id.projectContentCfhAdviceSafeguardCommententErpriseCaseText).
			getTextView().setMovementMethod(ScrollingMovementMethod.getInstance());//滚动
			detailQuery.id(R.id.projectContentCfhAdviceSafeguardCommententErpriseCaseText).
			getTextView().setText(spannableString, TextView.BufferType.SPANNABLE);
			
		}else if(menu.equals("two")){
			// Tab two hides the description and fills the picture list from url.
			lintitle.setVisibility(View.GONE);
			detail_show_picListView.setVisibility(View.VISIBLE);
			detailQuery.id(R.id.lin_img).visibility(View.VISIBLE);
			addUrls(url);
			adapter.setData(detail_show_picList);
			detail_show_picListView.setAdapter(adapter);
			detailQuery.id(R.id.lin_img).height(DensityUtil.px2dip(this, BaseApplication.getInstance().getRelayHeight()/3));

			detailQuery.id(detail_show_picListView).height(DensityUtil.px2dip(this, BaseApplication.getInstance().getRelayHeight()/3));
		}
		// Both tabs hide the investor list; only tab three shows it.
		linList.setVisibility(View.GONE);
	}
	
	public void investProject(){
		User user = BaseApplication.getInstance().getLoginUser();
		
		if(user != null){
			String userId = user.getUserId();
			String projectId = project_id;
			String Money = edit.getText().toString();
			// An empty amount, the literal "null" or a lone "." is refused before parsing.
			if(Money.equals("") || Money.equals("null") || Money.equals(".")){
				ToastUtils.simpleToast("请先输入要投资的金额后在点击投资");
			}else{
				// Amounts below 100 are refused, e.g. "99.99" is rejected and "100" is sent.
				if(Float.parseFloat(Money)>=100){
					Invest(userId, projectId, Money);
				}else{
					ToastUtils.simpleToast("最小投资金额为：100.00元");
				}
			}
		}else{
			// Without a logged-in user nothing is sent and the login screen opens.
			ToastUtils.simpleToast("请先登录后在操作");
			startActivity(new Intent(this,LoginAc.class));
		}
	}
	

	@Override
	public void onNoDoubleClick(View v) {
		switch(v.getId()){
		case R.id.btn_detail_investment_sure://确定投资
			investProject();
			break;
		case R.id.freeMallMenuOne:
			menu = "one";
			showElse(menu);
			break;
		case R.id.freeMallMenuTwo:
			menu = "two";
			showElse(menu);
			break;
			
		// Tab three only swaps panels and leaves menu unchanged.
		case R.id.freeMallMenuThree:
			toInvestUserList();
			break;
		
		 default:
		  break;
		
		}
	}
	
	public void toInvestUserList(){
		// Hides the description and picture panels and shows the investor list already filled by
		// getInvestUserList.
		lintitle.setVisibility(View.GONE);
		detailQuery.id(R.id.detail_show_picListView).visibility(View.GONE);
		linList.setVisibility(View.VISIBLE);
	}
	

	@Override
	public void onNoDoubleItemClick(AdapterView<?> adapter, View view,
			int position, long id) {
		
	}

	@Override
	public void onNoDoubleCheckClick(RadioGroup group, int check_id) {
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		Properties.onPase(this);
	}

	@Override
	public Object onCreateView() {
		// The layout resource returned here is inflated by the base activity.
		return R.layout.project_detail;
	}

	@Override
	public Object initHeadBar() {
		return R.id.projectDetailHead;
	}
	@Override
	public void netDisConnnet() {
	}
	@Override
	public void netConnect() {
		// A restored connection repeats both requests, as the refresh view does.
		try {
			getTheProjectDetail(project_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		getInvestUserList(project_id);
	}


	@Override
	protected void initEndData() {
	
	}
}
