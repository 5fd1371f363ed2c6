/*
 * Lists investment projects, binding each Project to a row with its name, term, amount in units of
 * ten thousand, rate, a round progress view and an invest button. getView inflates a row or reuses
 * one through Holder, and setView rebinds everything, including new click listeners on each call.
 * Two callbacks must be supplied before the user taps: setListener for row clicks and setinvest
 * for the invest button. The invest button also reads the logged-in user from BaseApplication and
 * opens LoginAc when there is none.
 */
package com.zh.zhapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.zh.zhapp.R;
import com.zh.zhapp.activitys.LoginAc;
import com.zh.zhapp.applation.BaseApplication;
import com.zh.zhapp.bean.Project;
import com.zh.zhapp.bean.User;
import com.zh.zhapp.commonviews.RoundView;
import com.zh.zhapp.interfaces.InvestprojectInterface;
import com.zh.zhapp.listener.AdapterItemClickListener;
import com.zh.zhapp.utils.Properties;

import java.text.DecimalFormat;
import java.util.List;

public class ProjectListViewAdapter extends BaseAdapter {

	String str = "";
	Activity activity;
	List<Project> list;
	AdapterItemClickListener itemClickListener;
	InvestprojectInterface investprojectInterface;
	String id = "";
	AQuery aQuery;
	View view;
	User user;
	TextView txt;
	Button btn;
	EditText edit;
	DecimalFormat format = new DecimalFormat("##0.00");

	public ProjectListViewAdapter(Activity activity, List<Project> list) {
		this.activity = activity;
		this.list = list;
		aQuery = new AQuery(activity);
	}

	public void setData(List<Project> list) {
		this.list = list;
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
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_project, null);
			holder.projectName = (TextView) convertView.findViewById(R.id.invesment_project_name);
			holder.projectPeriod = (TextView) convertView.findViewById(R.id.invesment_period);
			holder.projectPeriodType = (TextView) convertView.findViewById(R.id.investment_period_type);
			holder.projectAmount = (TextView) convertView.findViewById(R.id.invesment_amount);
			holder.projectProgress = (RoundView) convertView.findViewById(R.id.invesment_progress);
			holder.projectRate = (TextView) convertView.findViewById(R.id.invesment_rote);
			holder.btnInvesment = (Button) convertView.findViewById(R.id.invesment_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setView(holder, convertView, position);
		return convertView;
	}

	public void setView(Holder holder, View v, final int position) {
		final Project project = list.get(position);
		// The listener is replaced on every bind, so a recycled row reports its current position
		// and project; itemClickListener is only read at click time.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickListener.onItemClick(position, project);
			}
		});

		double money = project.getProjectAmount();
		double castMoney = project.getCastAmount();
		aQuery.id(holder.projectName).text(project.getProjectName());
		aQuery.id(holder.projectPeriod).text(project.getPeriod() + "");
		String type = "";
		// Period type 0 shows months and 1 shows days; any other value shows an empty unit.
		if (project.getPeriodType() == 0) {
			type = "个月";
		} else if (project.getPeriodType() == 1) {
			type = "天";
		}
		aQuery.id(holder.projectPeriodType).text(type);
		if (money >= 0.0) {
			// The cast applies to money before the division, so the amount is truncated and then
			// integer-divided: 1234567.89 becomes 1234567 / 10000 = 123. A negative amount leaves
			// a recycled row's previous text.
			aQuery.id(holder.projectAmount).text((int) money / 10000 + "");
		}

		// The rate is multiplied by 100 to show it as a percentage, so 0.085 becomes about 8.5
		// before fromDoubleStr formats it.
		Properties.setTextViewStrStyle(activity, holder.projectRate, Properties.fromDoubleStr(project.getRate() * 100.0F));
		if (castMoney > 0.0 && money > 0.0) {
			// Progress is the funded share in percent, round-tripped through fromDoubleStr's
			// string form: 250000 cast of 1000000 gives 25.
			double pros = Double.parseDouble(Properties.fromDoubleStr((castMoney / money) * 100));
			holder.projectProgress.setProgress(pros);
		} else {
			holder.projectProgress.setProgress(0);
		}

		boolean isExpired;
		// The button is disabled and progress forced to 100 when the cast amount exactly equals
		// the project amount, or when isExpiredTime returns false for the tender end. Only the
		// remaining case enables it with the selector background; either way this overrides the
		// progress set above.
		if (castMoney / money == 1.0 || !Properties.isExpiredTime(project.getTenderEnd())) {
			isExpired = false;
			aQuery.id(holder.btnInvesment).enabled(isExpired);
			aQuery.id(holder.btnInvesment).background(R.color.gridview);
			holder.projectProgress.setProgress(100.0);

		} else {
			isExpired = true;
			aQuery.id(holder.btnInvesment).enabled(isExpired);
			aQuery.id(holder.btnInvesment).background(R.drawable.login_button_selector);
		}

		aQuery.id(holder.btnInvesment).clicked(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// id and user are written to fields at click time, so they hold the values of the
				// last tapped row.
				id = project.getId();
				user = BaseApplication.getInstance().getLoginUser();
				if (user != null) {
					investprojectInterface.showInvestPop(id, user);
				} else {
					activity.startActivity(new Intent(activity, LoginAc.class));
				}
			}
		});

	}

	public void setListener(AdapterItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	class Holder {
		TextView projectName;
		TextView projectPeriod;
		TextView projectPeriodType;
		TextView projectAmount;
		RoundView projectProgress;
		TextView projectRate;
		Button btnInvesment;
	}

	public void setinvest(InvestprojectInterface investprojectInterface) {
		this.investprojectInterface = investprojectInterface;
	}
}
