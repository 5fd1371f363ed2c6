/*
 * Lists point rules in a ListView, each row showing a rule's title, remark and point count with
 * the coin unit. getView inflates item_pointrule once per row and caches its three TextViews in a
 * ViewHolor through the view tag. setView then writes the rule at that position into them. setData
 * swaps the list and makes the list redraw.
 */
package com.zh.zhapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zh.zhapp.R;
import com.zh.zhapp.bean.PointRule;

import java.util.List;

public class PointRuleAdapter extends BaseAdapter {

    Context context;
    /**
     * Must be non-null: getCount calls size on it directly, with no empty-list default.
     */
    List<PointRule> pointRules;

    public PointRuleAdapter(Context context, List<PointRule> pointRules) {

        this.pointRules = pointRules;
        this.context = context;

    }

    public void setData(List<PointRule> pointRules) {
        this.pointRules = pointRules;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pointRules.size();
    }

    @Override
    public Object getItem(int position) {
        return pointRules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolor holor = null;
        // Only a row not offered for reuse is inflated; a recycled row gets its ViewHolor back
        // from the tag.
        if (convertView == null) {
            holor = new ViewHolor();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pointrule, null);
            holor.item_pointRuleTitle = (TextView) convertView.findViewById(R.id.item_pointRuleTitle);
            holor.item_pointRuleRemark = (TextView) convertView.findViewById(R.id.item_pointRuleRemark);
            holor.item_pointRulePoint = (TextView) convertView.findViewById(R.id.item_pointRulePoint);

            convertView.setTag(holor);
        } else {
            holor = (ViewHolor) convertView.getTag();
        }

        setView(holor, position, convertView);
        return convertView;
    }

    class ViewHolor {

        TextView item_pointRuleTitle;
        TextView item_pointRuleRemark;
        TextView item_pointRulePoint;
    }

    public void setView(ViewHolor holor, int position, View view) {
        // There is no null check here, so each entry must be non-null because its getters are
        // called directly.
        PointRule pointRule = pointRules.get(position);
        // Title and remark are passed to setText as they are; a null value shows empty text.
        holor.item_pointRuleTitle.setText(pointRule.getRuleTitle());
        holor.item_pointRuleRemark.setText(pointRule.getRemark());
        // The point count is joined with the unit '闪币'; for example, 50 points shows '50闪币'.
        holor.item_pointRulePoint.setText(pointRule.getPoints() + "闪币");
    }
}
