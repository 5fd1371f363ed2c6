/*
 * Shows, edits or adds a delivery address on one form, and sends it with AddressUploadTask when
 * the save button is pressed. initData reads the intent extras, initView binds the fields,
 * initEvent wires the listeners, and initEndData sets the title and fills the form, which needs
 * the fields already bound. Province, city and street are chosen as a cascade: the shared field
 * area holds the current level, getAreas loads the children of an id into privences, citys or
 * areas, and showAreaPop lists them and moves on to the next level when one is picked.
 * getAddressDetail checks the inputs in a fixed order and only then calls addressUpload, whose
 * success closes the page.
 */
package com.zh.zhapp.activitys;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zh.zhapp.R;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.base.BaseActivity;
import com.zh.zhapp.bean.Address;
import com.zh.zhapp.bean.Area;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.interfaces.DataInterface;
import com.zh.zhapp.interfaces.HeaderClickInterface;
import com.zh.zhapp.interfaces.InternetConnectionStatus;
import com.zh.zhapp.interfaces.NoDoubleClickInterface;
import com.zh.zhapp.threads.AddressUploadTask;
import com.zh.zhapp.threads.GetAreaTask;
import com.zh.zhapp.utils.LogUtils;
import com.zh.zhapp.utils.NoDoubleClick;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.TaskManger;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址详情页面
 */
public class AddressDetailAc extends BaseActivity implements HeaderClickInterface, InternetConnectionStatus {
    /**
     * Only initEndData reads this, to pick the header title; it has no effect on what saving
     * sends.
     */
    public int address_status = -999;//-999 默认，地址显示。0，地址修改，1，地址添加
    EditText addrressDetailPersonNameInput;//收货人输入框
    EditText addrressDetailContactNumInput;//联系方式输入框
    EditText addrressDetailYouBianNumInput;//邮编输入框
    TextView addrressDetailPrienceInput;//省份输入框
    TextView addrressDetailCityInput;//城市输入框
    TextView addrressDetailStreetInput;//街道输入框
    EditText addrressDetailAddressDetailInput;//街道详情输入框
    CheckBox addrressDetailDefautChose;//默认选择按钮
    Button addressDetailSavaAddressButton;//保存地址按钮
    /**
     * Sent as "1" or "0"; it is set from the stored address and then kept in step with the
     * checkbox.
     */
    public int status = 0;//地址状态
    /**
     * Stays "" for a new address; initData copies the passed address's id here, and it is sent
     * with every upload.
     */
    String id = "";//地址id
    Gson gson;
    /**
     * Also tells a pick in the popup which level it fills; getAreas reads it when called, so it
     * must be set before each call.
     */
    int area = 0;//当前选择的地区 0 省 1市2街道
    /**
     * For all three ids, -1 means nothing is chosen; getAddressDetail refuses to save with -1 for
     * province or city.
     */
    int provience = -1;//当前选择的省份
    int city = -1;//当前选择的城市
    int street = -1;//当前选择的街道
    boolean flag = false;//获取到省份后是否弹出省份选择框
    /**
     * Taken from the "address" intent extra; it is null when the page adds a new address, which
     * leaves the form empty.
     */
    Address need_modify_address;//需要修改的地址

    /**
     * 新增地址的网络请求
     */
    public void addressUpload(String userId, String id, String address, String allAddress, String area, String city, String consignee, String mobile, String province, String zipCode, String status) {
        // Every value reaches the task as a string, ids included, e.g. a province id of 19 becomes
        // "19".
        AddressUploadTask addressUploadTask = new AddressUploadTask(userId, id, address, allAddress, area, city, consignee, mobile, province, zipCode, status);
        addressUploadTask.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {

            }

            @Override
            public void resToNetFailed() {

            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                // The screen stays open after a failure, so the user can correct the form and save
                // again.
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void res(String json, boolean resBoolean) {

            }

            @Override
            public void reSuccess(JSONObject result) {
                ToastUtils.simpleToast("添加成功");
                // Only a successful reply closes the page; a network failure is ignored and leaves
                // the form as it is.
                finish();
            }
        });
        // The result comes back through the listener above, not through this method's return.
        TaskManger.getInstance().putAsyncTask(addressUploadTask);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        BaseApplication.getInstance().addActivity(this);
        // Passes this activity as the InternetConnectionStatus listener, so netConnect and
        // netDisConnnet are called here.
        BaseApplication.getInstance().setNetStatus(this);
        gson = new Gson();
        // With no extra given, -999 is used, which initEndData shows as the plain detail title.
        address_status = getIntent().getIntExtra("address_status", -999);
        // A missing extra gives null, so id stays "" and the upload counts as a new address.
        need_modify_address = (Address) getIntent().getSerializableExtra("address");
        if (need_modify_address != null)
            id = need_modify_address.getId();
    }

    /**
     * 在UI上设置地址对象
     */
    public void setAddressToUI(Address address) {//在UI上设置地址对象
        // With null, nothing is loaded, so the city and street lists stay empty until a province
        // is picked.
        if (address != null) {//地址对象不为空
            addrressDetailPersonNameInput.setText(address.getConsignee());//设置收货人
            addrressDetailContactNumInput.setText(address.getMobile());//设置联系方式
            addrressDetailYouBianNumInput.setText(address.getZipCode());//设置邮编
            addrressDetailPrienceInput.setText(address.getProvinceName());//设置省
            addrressDetailCityInput.setText(address.getCityName());//设置城市
            addrressDetailStreetInput.setText(address.getAreaName());//设置街道
            addrressDetailAddressDetailInput.setText(address.getAddress());//设置详情地址
            // The stored ids are kept, so saving without touching the pickers sends the same
            // region ids back.
            provience = address.getProvince();
            city = address.getCity();
            street = address.getArea();
            // Only the exact string "1" marks the address as default; any other value unchecks the
            // box.
            if (address.getStatus().equals("1")) {
                status = 1;
                addrressDetailDefautChose.setChecked(true);
            } else {
                addrressDetailDefautChose.setChecked(false);
                status = 0;
            }
            // Requests cities of the stored province, so the city list is there to pick from; the
            // stored city is kept (see reSuccess).
            area = 1;
            getAreas(provience + "");
        }
    }

    /**
     * view初始化
     */
    @Override
    public void initView() {
        // The casts must match the view types in the address_detail layout.
        addrressDetailPersonNameInput = (EditText) findViewById(R.id.addrressDetailPersonNameInput);
        addrressDetailContactNumInput = (EditText) findViewById(R.id.addrressDetailContactNumInput);
        addrressDetailYouBianNumInput = (EditText) findViewById(R.id.addrressDetailYouBianNumInput);
        addrressDetailPrienceInput = (TextView) findViewById(R.id.addrressDetailPrienceInput);
        addrressDetailCityInput = (TextView) findViewById(R.id.addrressDetailCityInput);
        addrressDetailStreetInput = (TextView) findViewById(R.id.addrressDetailStreetInput);
        addrressDetailAddressDetailInput = (EditText) findViewById(R.id.addrressDetailAddressDetailInput);
        addrressDetailDefautChose = (CheckBox) findViewById(R.id.addrressDetailDefautChose);
        addressDetailSavaAddressButton = (Button) findViewById(R.id.addressDetailSavaAddressButton);
    }

    /**
     * 校验输入框中的数据并提交地址
     *
     * @return 是否已提交
     */
    public boolean getAddressDetail() {
        ///网络请求需要的参数
        String addrress_street = street + "";
        // If the chosen city has no streets, areas is empty, the street check below is skipped and
        // street goes out as "-1".
        String city_addrress = city + "";
        String provience_text = provience + "";
        ////获得输入的数据
        String consignee = "" + addrressDetailPersonNameInput.getText();
        String mobile_input = "" + addrressDetailContactNumInput.getText();
        String zipCode_input = "" + addrressDetailYouBianNumInput.getText();
        String provience_text_input = "" + addrressDetailPrienceInput.getText();
        String city_text_input = "" + addrressDetailCityInput.getText();
        String street_text_input = "" + addrressDetailStreetInput.getText();
        String address_text_input = "" + addrressDetailAddressDetailInput.getText();
        // Names are joined with no separator, e.g. province "A", city "B", street "C" and detail
        // "D" give "ABCD".
        String all_address = provience_text_input + city_text_input + street_text_input + address_text_input;
        // Checks run in order and only the first failure is shown; a field of spaces passes, since
        // only "" is refused.
        if (consignee.equals("")) {//收货人为空提示
            ToastUtils.simpleToast("收货人不能为空");
            return false;
        } else if (mobile_input.equals("")) {//联系方式为空提示
            ToastUtils.simpleToast("电话不能为空");
            return false;
        } else if (zipCode_input.equals("")) {
            ToastUtils.simpleToast("邮编不能为空");
            return false;
        } else if (provience == -1) {
            ToastUtils.simpleToast("省不能为空");
            return false;
        } else if (city == -1) {
            ToastUtils.simpleToast("市不能为空");
            return false;
        } else if (areas != null && areas.size() > 0 && street == -1) {
            ToastUtils.simpleToast("街道不能为空");
            return false;
        } else if (address_text_input.equals("")) {
            ToastUtils.simpleToast("详细地址不能为空");
            return false;
        } else {
            // Login is checked last, so a logged-out user sees this only once every field is
            // filled in.
            User user = BaseApplication.getInstance().getLoginUser();//获得用户
            if (user == null) {//判断用户是否登录，未登录提示
                ToastUtils.simpleToast("未登录");
                return false;
            }
            // The street id goes into the area parameter and the typed detail into address, in the
            // order addressUpload declares.
            addressUpload(user.getUserId(), id, address_text_input, all_address, addrress_street, city_addrress, consignee, mobile_input, provience_text, zipCode_input, status + "");
        }
        // true means the request was queued, not that it succeeded; initEvent ignores the value.
        return true;
    }

    @Override
    public void initEvent() {
        // Header clicks come back to the HeaderClickInterface methods below; only the left image
        // does anything.
        initHeadClickListener(this);
        // Only onNoDoubleClick is used; the item and radio callbacks stay empty for this button.
        addressDetailSavaAddressButton.setOnClickListener(new NoDoubleClick(new NoDoubleClickInterface() {
            @Override
            public void onNoDoubleItemClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNoDoubleClick(View v) {
                getAddressDetail();
            }

            @Override
            public void onNoDoubleCheckClick(RadioGroup group, int checkedId) {

            }
        }));
        // Saving reads status, so this listener keeps what is sent equal to the box at save time.
        addrressDetailDefautChose.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {//地址状态改变监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    status = 1;
                } else {
                    status = 0;
                }
            }
        });
        // The three fields share one listener, which tells them apart by view id.
        addrressDetailPrienceInput.setOnClickListener(areaClickListener);
        addrressDetailCityInput.setOnClickListener(areaClickListener);
        addrressDetailStreetInput.setOnClickListener(areaClickListener);
    }

    /**
     * 获得下级地区的网络请求
     *
     * @param areaId 上级地区id，空字符串获取省份
     */
    public void getAreas(String areaId) {
        final int level = area;
        // An empty id asks for the provinces; otherwise the children of that region are returned.
        GetAreaTask getAreaTask = new GetAreaTask(areaId);
        getAreaTask.setOnDataListener(new DataInterface() {
            @Override
            public void startIn() {

            }

            @Override
            public void resToNetFailed() {
                // After a network failure the lists keep their old content.
                ToastUtils.simpleToast("数据错误");
            }

            @Override
            public void resFailed(int error_id, String msg, boolean result) {
                ToastUtils.simpleToast(msg);
            }

            @Override
            public void res(String json, boolean resBoolean) {

            }

            @Override
            public void reSuccess(JSONObject result) {
                LogUtils.i("地址" + result);
                // A reply without "rows" gives the string "null", which Gson turns into null, so
                // the size checks below treat it as empty.
                JSONArray array = result.optJSONArray("rows");
                List<Area> item_Areas = gson.fromJson(array + "", new TypeToken<List<Area>>() {
                }.getType());
                // area, as it was when getAreas was called, decides which list receives the reply,
                // so it must be set before the call; a reply arriving after the user changes level
                // still lands in the list it was asked for.
                if (level == 0) {
                    // The list is cleared before the empty check, so an empty reply leaves no old
                    // entries to pick.
                    privences.clear();
                    if (item_Areas == null || item_Areas.size() == 0) {
                        return;
                    }
                    privences.addAll(item_Areas);
                    // flag is set only by a tap on the province field, so provinces are shown in a
                    // popup just for that tap and not for loads started elsewhere. The province
                    // changes only when one is picked there; a dismissed popup keeps the form as it
                    // was.
                    if (flag) {
                        showAreaPop(privences, addrressDetailPrienceInput);
                        flag = false;
                    }
                } else if (level == 1) {
                    // Only the list is cleared; the city field keeps its text until
                    // setViewDefautTextForNull runs.
                    citys.clear();
                    if (item_Areas == null || item_Areas.size() == 0) {
                        return;
                    }
                    citys.addAll(item_Areas);
                    // After a province pick (city -1) the first city is shown and selected at once,
                    // so a city id is present even if the user never opens the city list; the street
                    // level behaves the same way. A stored city being edited is kept.
                    if (city == -1) {
                        // E.g. cities [X id 5, Y id 6] with city -1: the field shows "X" and city
                        // becomes 5.
                        addrressDetailCityInput.setText(citys.get(0).getRegionName());
                        city = item_Areas.get(0).getId();
                    }
                } else if (level == 2) {
                    areas.clear();
                    if (item_Areas == null || item_Areas.size() == 0) {
                        return;
                    }
                    areas.addAll(item_Areas);
                    // Unlike the city level, the first street is always selected, replacing any
                    // street chosen before.
                    street = areas.get(0).getId();
                    addrressDetailStreetInput.setText(item_Areas.get(0).getRegionName());
                }
            }
        });
        TaskManger.getInstance().putAsyncTask(getAreaTask);
    }

    @Override
    public Object initHeadBar() {
        return R.id.addressDetailHead;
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
        // The back image closes the page without saving what was typed.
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
        return R.layout.address_detail;
    }

    @Override
    protected void initEndData() {
        getRootHead().setLeftImageViewImage(R.drawable.left_back_icon);
        // 0 gives the edit title, 1 the new-address title, and any other value, -999 included, the
        // detail title.
        if (address_status == 0) {
            setHeadUnderBackground(R.drawable.head_underfine_background, "地址修改");
        } else if (address_status == 1) {
            setHeadUnderBackground(R.drawable.head_underfine_background, "新建地址");
        } else {
            setHeadUnderBackground(R.drawable.head_underfine_background, "地址详情");
        }
        // This also starts the city load for a passed address, so the city list can be opened
        // without picking the province again.
        setAddressToUI(need_modify_address);
    }

    /**
     * Each popup replaces this reference; dismissPop sets it to null once the popup is closed.
     */
    PopupWindow areaWindow;

    @Override
    public void netDisConnnet() {

    }

    @Override
    public void netConnect() {
        // When the network comes back, the cities of the chosen province are asked for again, as
        // on opening an address; what the user has entered stays.
        if (need_modify_address != null) {
            area = 1;
            getAreas(provience + "");
        }
    }

    /**
     * 弹出地区弹窗并做选中处理
     *
     * @param areas    需要显示的数据
     * @param editText view
     */
    public void showAreaPop(final List<Area> areas, final TextView editText) {
        // Paired with Properties.unbun in the dismiss listener below, so the two calls run once
        // per popup.
        Properties.bun(this);
        View view = LayoutInflater.from(this).inflate(R.layout.area_list, null);
        // One adapter serves all three levels; setData points it at the given list and refreshes
        // it.
        if (adapter == null) {
            LogUtils.i("0");
            adapter = new AreaAdapter(areas);
        } else {
            adapter.setData(areas);
            LogUtils.i("1");
        }
        ((ListView) view).setAdapter(adapter);
        areaWindow = new PopupWindow(view);
        // The popup takes the measured width of the field it drops from.
        areaWindow.setWidth(editText.getMeasuredWidth());
        areaWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        areaWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.edit_shape));
        // With focus and a background set, a touch outside or the back key closes the popup, which
        // also runs the dismiss listener.
        areaWindow.setFocusable(true);
        ((ListView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list given to this popup, the same list object the adapter shows.
                Area areass = areas.get(position);
                // E.g. picking province id 19 sets area to 1, requests the cities of 19, stores 19
                // and resets city to -1, so the reply selects the first city.
                if (area == 0) {//省选择后会更新市的数据
                    area = 1;
                    editText.setText(areass.getRegionName());
                    getAreas(areass.getId() + "");
                    provience = areass.getId();
                    setViewDefautTextForNull(0);
                    // The stored detail address is brought back only when the stored province name
                    // is picked again; any other province clears it.
                    if (need_modify_address != null)
                        if (need_modify_address.getProvinceName().equals(areass.getRegionName()))
                            addrressDetailAddressDetailInput.setText(need_modify_address.getAddress());
                        else
                            addrressDetailAddressDetailInput.setText("");
                } else if (area == 1) {
                    // A city pick moves on to the street level and requests that city's streets,
                    // clearing the old street first.
                    area = 2;
                    editText.setText(areass.getRegionName());
                    getAreas(areass.getId() + "");
                    city = areass.getId();
                    setViewDefautTextForNull(1);
                } else if (area == 2) {
                    // The street is the last level, so area stays 2 and no request is made.
                    editText.setText(areass.getRegionName());
                    street = areass.getId();
                }
                dismissPop();
            }
        });
        // Runs on every close, by a pick or by a touch outside, so unbun always follows bun.
        areaWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Properties.unbun(AddressDetailAc.this);
            }
        });
        // The popup opens 10 px below the field it belongs to.
        areaWindow.showAsDropDown(editText, 0, 10);
    }

    /**
     * 0 clears city and street, and the streets of the old city, after a province change, 1 clears
     * only street after a city change; other values do nothing.
     */
    public void setViewDefautTextForNull(int id) {
        if (id == 0) {
            addrressDetailCityInput.setText("");
            addrressDetailStreetInput.setText("");
            city = -1;
            street = -1;
            areas.clear();
        } else if (id == 1) {
            addrressDetailStreetInput.setText("");
            street = -1;
        }
    }

    /**
     * 关闭地址选择Popupwindow
     */
    public void dismissPop() {
        if (areaWindow != null) {
            areaWindow.dismiss();
            // Clearing the reference makes a second call do nothing.
            areaWindow = null;
        }
    }

    /**
     * 选择监听
     */
    View.OnClickListener areaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addrressDetailPrienceInput:
                    // The provinces are fetched again on each tap, and flag lets that reply open
                    // the popup.
                    area = 0;
                    flag = true;
                    getAreas("");
                    break;
                case R.id.addrressDetailCityInput:
                    area = 1;
                    // Until cities are loaded, by a province pick or by an address being opened, a
                    // tap on the city field does nothing.
                    if (citys == null || citys.size() == 0)
                        return;
                    showAreaPop(citys, addrressDetailCityInput);
                    break;
                case R.id.addrressDetailStreetInput:
                    area = 2;
                    // Streets load only after a city is picked in the popup, so before that a tap
                    // here does nothing.
                    if (areas == null || areas.size() == 0)
                        return;
                    showAreaPop(areas, addrressDetailStreetInput);
                    break;
            }
        }
    };
    AreaAdapter adapter = null;//地址适配器
    /**
     * The three lists are cleared and refilled in place by getAreas, so the adapter showing one of
     * them sees each change.
     */
    List<Area> privences = new ArrayList<>();//省
    List<Area> citys = new ArrayList<>();//市
    List<Area> areas = new ArrayList<>();//街道

    /**
     * Lists the regionName of each Area, one item_area row per entry.
     */
    class AreaAdapter extends BaseAdapter {//地址适配器

        public void setData(List<Area> areas) {
            this.areas = areas;
            notifyDataSetChanged();
        }

        List<Area> areas;

        public AreaAdapter(List<Area> areas) {
            this.areas = areas;
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position stands in for the id; the click handler also looks entries up by
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolor holor = null;
            // A recycled row reuses the holder stored in its tag, so only new rows are inflated
            // and cast.
            if (convertView == null) {
                holor = new ViewHolor();
                convertView = LayoutInflater.from(AddressDetailAc.this).inflate(R.layout.item_area, null);
                // The root of item_area must be a TextView, as it is cast straight to one.
                holor.text = (TextView) convertView;
                convertView.setTag(holor);
            } else {
                holor = (ViewHolor) convertView.getTag();
            }
            setView(position, convertView, holor);
            return convertView;
        }

        public void setView(int position, View convertView, ViewHolor holor) {
            Area ar = areas.get(position);
            holor.text.setText(ar.getRegionName() + "");
        }

        class ViewHolor {
            TextView text;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with Properties.onResume below, so each pause call has a matching resume call.
        Properties.onPase(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Properties.onResume(this);
    }
}
