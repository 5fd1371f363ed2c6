/*
 * Shows invited users in a ListView, one row per MyInviteUser with registration time, real name
 * and mobile number. getView inflates a row once, caches its three TextViews in a Holder through
 * the view tag, and calls setView to fill them from the entry at that position. setData replaces
 * the backing list and makes the list redraw.
 */
package com.zh.zhapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.bean.MyInviteUser;
import com.zh.zhapp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInviteUserAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Replaced by the constructor and by setData with the caller's list, which must not be null
     * because getCount calls size on it.
     */
    List<MyInviteUser> list = new ArrayList<MyInviteUser>();
    AQuery aQuery;

    public MyInviteUserAdapter(Activity activity, List<MyInviteUser> mlist) {
        this.activity = activity;
        this.list = mlist;

        this.aQuery = new AQuery(activity);

    }

    public void setData(List<MyInviteUser> mlist) {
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
        // A new row is inflated only when the list has none to recycle, and its Holder goes on the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_my_invite_user, null);

            holder.txttime = (TextView) convertView.findViewById(R.id.my_invite_register_time);
            holder.txtname = (TextView) convertView.findViewById(R.id.my_invite_register_name);
            holder.txtphone = (TextView) convertView.findViewById(R.id.my_invite_register_phone);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        setView(holder, position, convertView);
        return convertView;
    }

    public void setView(Holder holder, int position, View view) {

        // For a null entry only the toast shows; the row's TextViews keep whatever they held
        // before.
        final MyInviteUser user = list.get(position);
        if (user != null) {
            String time = user.getCreateTime();
            // Getters must return non-null or equals throws. Empty and "null" values show no
            // text.
            if (!time.equals("") && !time.equals("null")) {
                aQuery.id(holder.txttime).text(time);
            } else {
                // Set to empty rather than skipped, so a recycled row never keeps the previous
                // user's time. The same holds for name and phone below.
                aQuery.id(holder.txttime).text("");
            }
            String name = user.getTruename();
            if (!name.equals("") && !name.equals("null")) {
                aQuery.id(holder.txtname).text(name);
            } else {
                aQuery.id(holder.txtname).text("");
            }
            String phone = user.getMobile();
            if (!phone.equals("") && !phone.equals("null")) {
                aQuery.id(holder.txtphone).text(phone);
            } else {
                aQuery.id(holder.txtphone).text("");
            }
        } else {
            ToastUtils.simpleToast("没有邀请用户");

        }

    }

    /**
     * One row's three TextViews, looked up once when the row is inflated.
     */
    class Holder {
        TextView txttime;
        TextView txtname;
        TextView txtphone;

    }

}
