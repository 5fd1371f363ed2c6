package com.zh.zhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zh.zhapp.activitys.AddressAc;
import com.zh.zhapp.activitys.AddressDetailAc;
import com.zh.zhapp.activitys.AlreadySubmitOrerAc;
import com.zh.zhapp.bean.Address;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The delivery-address screen, as MoreAc (manage) and the order screen (pick) open it. */
public class AddressJobsTest extends AppTest {

	static Address row(ListView list, int i) {
		return (Address) list.getAdapter().getItem(i);
	}

	static void input(AddressDetailAc d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/** Picks the first entry of the region popup that the tapped field opens. */
	static void pickRegion(AddressDetailAc d, int field, int shows) {
		click(d, field);
		waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		});
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, 0, 0);
		waitFor(() -> text(d, shows).length() > 0);
	}

	/** Taps save; the button takes one tap in 700 ms (NoDoubleClick). */
	static void save(AddressDetailAc d) {
		settle(750);
		click(d, R.id.addressDetailSavaAddressButton);
	}

	@Test
	public void addEditSetDefaultAndDelete() {
		startLoggedIn();
		ActivityController<AddressAc> c = Robolectric.buildActivity(AddressAc.class).setup();
		AddressAc ac = c.get();
		ListView list = (ListView) ac.findViewById(R.id.addressListView);
		waitFor(() -> list.getAdapter().getCount() == 1);

		ac.rightTextClick();
		AddressDetailAc add = follow(ac, AddressDetailAc.class);
		save(add);
		assertEquals("收货人不能为空", toast());
		input(add, R.id.addrressDetailPersonNameInput, "李四");
		input(add, R.id.addrressDetailContactNumInput, "13900000000");
		input(add, R.id.addrressDetailYouBianNumInput, "200000");
		save(add);
		assertEquals("省不能为空", toast());
		pickRegion(add, R.id.addrressDetailPrienceInput, R.id.addrressDetailCityInput);
		input(add, R.id.addrressDetailAddressDetailInput, "二号路2号");
		save(add);
		waitFor(add::isFinishing);
		c.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("李四", row(list, 1).getConsignee());
		assertTrue(row(list, 1).getAllAdddress().endsWith("二号路2号"));

		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressModify).performClick();
		AddressDetailAc edit = follow(ac, AddressDetailAc.class);
		assertEquals("李四", text(edit, R.id.addrressDetailPersonNameInput));
		input(edit, R.id.addrressDetailPersonNameInput, "王五");
		save(edit);
		waitFor(edit::isFinishing);
		c.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2 && "王五".equals(row(list, 1).getConsignee()));

		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressSetDefaut).performClick();
		waitFor(() -> "0".equals(row(list, 0).getStatus()) && "1".equals(row(list, 1).getStatus()));

		list.getAdapter().getView(0, null, list).findViewById(R.id.item_addressDelete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals("王五", row(list, 0).getConsignee());
	}

	@Test
	public void picksAnAddressForTheOrder() {
		startLoggedIn();
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AddressAc.class).putExtra("tag", AlreadySubmitOrerAc.tag);
		AddressAc ac = start(AddressAc.class, in);
		ListView list = (ListView) ac.findViewById(R.id.addressListView);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(ac.isFinishing());
		assertEquals(201, shadowOf(ac).getResultCode());
		Address picked = (Address) shadowOf(ac).getResultIntent().getSerializableExtra("address");
		assertEquals(row(list, 0).getId(), picked.getId());
	}
}
