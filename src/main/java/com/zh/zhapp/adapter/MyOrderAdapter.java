/*
 * Renders exchange orders in a ListView: product image, name, color/size choice, coin cost, count,
 * logistics, and two clickable parts. getView reuses rows through the Holder tag, and setView
 * binds one Order, choosing the share button's visibility from the order's share and exchange
 * status. The share button passes the order id to the ShareClick set with setOnShareClikc. The
 * 'look' text passes the whole Order to the AdapterIntentInterface set with setinterface. Both
 * callbacks are null-checked at click time, so they may be set after the list is shown.
 */
package com.zh.zhapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.Order;
import com.zh.zhapp.interfaces.AdapterIntentInterface;
import com.zh.zhapp.utils.Properties;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

    List<Order> list = new ArrayList<Order>();
    Activity activity;
    AQuery aQuery;

    public MyOrderAdapter(Activity activity, List<Order> list) {
        this.activity = activity;
        this.list = list;
        aQuery = new AQuery(activity);
    }

    public void setData(List<Order> mlist) {
        this.list = mlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        // A row is inflated only when none is offered for reuse; its Holder is stored on the tag
        // for later binds.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_order, null);

            holder.img = (ImageView) convertView.findViewById(R.id.my_order_image);
            holder.productName = (TextView) convertView.findViewById(R.id.my_order_the_product_name);
            holder.productNumType = (TextView) convertView.findViewById(R.id.my_order_the_product_num);
            holder.coin = (TextView) convertView.findViewById(R.id.buy_product_need_coin_num);
            holder.productNum = (TextView) convertView.findViewById(R.id.the_product_num);
            holder.logistics = (TextView) convertView.findViewById(R.id.the_product_order_id);
            holder.look = (TextView) convertView.findViewById(R.id.look_at);
            holder.shareGetShanBiConin = (TextView) convertView.findViewById(R.id.shareGetShanBiConin);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setView(convertView, position, holder);
        return convertView;
    }

    class Holder {
        ImageView img;
        TextView productName;
        TextView productNumType;
        TextView coin;
        TextView productNum;// 数量
        TextView logistics;// 物流
        TextView look;// 查看;
        TextView shareGetShanBiConin;// 分享获得闪币
    }

    public void setView(View view, int position, Holder holder) {

        final Order order = list.get(position);
        if (order != null) {
            final String id = order.getId();
            int shareStatus = order.getShareStatus();
            int status = order.getSTATUS(); // 兑换状态

            // Visibility trace: shareStatus 1 hides the button whatever the status. Otherwise
            // status 3 hides it, and any other pair, such as shareStatus 0 with status 2, shows
            // it. Every branch sets visibility, so a recycled row never keeps the last order's
            // state.
            if (shareStatus == 1) {
                holder.shareGetShanBiConin.setVisibility(View.GONE);
            } else {
                /* 状态为 3 的订单不显示分享 */
                if(status == 3){
                    holder.shareGetShanBiConin.setVisibility(View.GONE);
                }else{
                    holder.shareGetShanBiConin.setVisibility(View.VISIBLE);
                }

            }

            // A fresh listener is set on every bind, so the captured id is that of the order now
            // in the row.
            holder.shareGetShanBiConin.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mShareClick != null) {
                        mShareClick.share(id);
                    }
                }
            });

            // Getters must be non-null or equals throws; empty and "null" values show the
            // placeholder image or no text, not what the recycled row showed before.
            if (!order.getFilePath().equals("") && !order.getFilePath().equals("null")) {
                aQuery.id(holder.img).image(order.getFilePath());
            } else {
                aQuery.id(holder.img).image(R.drawable.defaut_net_break_pic);
            }
            if (!order.getCommodName().equals("") && !order.getCommodName().equals("null")) {
                aQuery.id(holder.productName).text(order.getCommodName());
            } else {
                aQuery.id(holder.productName).text("");
            }
            // String concatenation turns a null color or size into the text 'null'. For example,
            // color '红' and size 'XL' display '选择：红/XL'.
            String num = order.getColor() + "/" + order.getSize();
            aQuery.id(holder.productNumType).text("选择：" + num);

            // Concatenating with "" makes a String, so each value is shown as its digits.
            aQuery.id(holder.coin).text(order.getBonusPoints() + "");
            aQuery.id(holder.productNum).text(order.getExchangeCount() + "");

            // Logistics text is shown only when both company and order number are present, e.g.
            // "SF:12345"; otherwise the row shows none.
            if (!order.getLogisticsCompany().equals("") && !order.getLogisticsCompany().equals("null") && !order.getLogisticsOrderNo().equals("") && !order.getLogisticsOrderNo().equals("null")) {
                String logistics = order.getLogisticsCompany() + ":" + order.getLogisticsOrderNo();
                aQuery.id(holder.logistics).text(logistics);
            } else {
                aQuery.id(holder.logistics).text("");
            }
            Properties.setLineShow(holder.look, Properties.TEXTVIEWWHERE.DOWN);
            // The captured order is the one bound now; the click hands it to GotoTheActivity.
            aQuery.id(holder.look).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (intentInterface != null) {
                        intentInterface.GotoTheActivity(order);
                    }
                }
            });

        } else {
            // The toast is the only effect; the recycled row's views are not reset.
            ToastUtils.simpleToast("该订单不存在");
        }
    }

    /**
     * Receives the bound Order when a row's 'look' text is tapped; may stay null, in which case
     * the tap does nothing.
     */
    AdapterIntentInterface intentInterface;

    public void setinterface(AdapterIntentInterface intentInterface) {
        this.intentInterface = intentInterface;
    }

    ShareClick mShareClick;

    public void setOnShareClikc(ShareClick mShareClick) {
        this.mShareClick = mShareClick;
    }

    /**
     * Callback that receives the id of the order whose share button was tapped.
     */
    public interface ShareClick {
        void share(String orderid);
    }

}
