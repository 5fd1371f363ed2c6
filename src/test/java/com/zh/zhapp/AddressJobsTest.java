/*
 * Drives the delivery-address list and its detail form against the stub server that the base class
 * starts. The first test adds an address through the form's checks, edits it, re-picks its regions
 * through the chained popups and closes one popup without a pick. It then moves the default and
 * deletes a row. After each save it waits for the form to finish, then pauses and resumes the list
 * so that the list reloads from the server. The second test opens the list in pick mode and checks
 * that the tapped row comes back as the activity result.
 */
package com.zh.zhapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

	/**
	 * Reads the bound Address from the adapter, so checks see the data and not a row view; i must
	 * be below the adapter's count.
	 */
	static Address row(ListView list, int i) {
		return (Address) list.getAdapter().getItem(i);
	}

	static void input(AddressDetailAc d, int id, String s) {
		((EditText) d.findViewById(id)).setText(s);
	}

	/** Picks entry i of the region popup that the tapped field opens. */
	static void pickRegion(AddressDetailAc d, int field, int i, int shows) {
		// click idles the looper once, but the popup may open only after its region list has
		// loaded, so the wait polls until the latest popup window is showing.
		click(d, field);
		waitFor(() -> {
			PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			return p != null && p.isShowing();
		});
		((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).performItemClick(null, i, i);
		// A province or city pick fills the next field, and a street pick fills the street field
		// itself, so `shows` names whichever field must gain text.
		waitFor(() -> text(d, shows).length() > 0);
	}

	/** Taps save; the button takes one tap in 700 ms (NoDoubleClick). */
	static void save(AddressDetailAc d) {
		// Waiting 750 ms puts the tap more than 700 ms after any earlier one, so it is not
		// dropped.
		settle(750);
		click(d, R.id.addressDetailSavaAddressButton);
	}

	@Test
	public void addEditSetDefaultAndDelete() {
		startLoggedIn();
		// The controller is kept so that the list can be paused and resumed later, which makes it
		// reload after each save.
		ActivityController<AddressAc> c = Robolectric.buildActivity(AddressAc.class).setup();
		AddressAc ac = c.get();
		ListView list = (ListView) ac.findViewById(R.id.addressListView);
		// The stub server starts out with a single address for the demo user.
		waitFor(() -> list.getAdapter().getCount() == 1);

		// The header's right text opens an empty add form.
		ac.rightTextClick();
		AddressDetailAc add = follow(ac, AddressDetailAc.class);
		// Nothing typed yet: the consignee is checked first, and with name, phone and postcode
		// filled the next save stops at the province.
		save(add);
		assertEquals("收货人不能为空", toast());
		input(add, R.id.addrressDetailPersonNameInput, "李四");
		input(add, R.id.addrressDetailContactNumInput, "13900000000");
		input(add, R.id.addrressDetailYouBianNumInput, "200000");
		save(add);
		assertEquals("省不能为空", toast());
		// Picking province 0 fills the city field, which is enough for the save below to pass.
		pickRegion(add, R.id.addrressDetailPrienceInput, 0, R.id.addrressDetailCityInput);
		input(add, R.id.addrressDetailAddressDetailInput, "二号路2号");
		save(add);
		// A successful save finishes the form; nothing returns it to the list except the pause and
		// resume.
		waitFor(add::isFinishing);
		c.pause().resume();
		// The new address is appended after the existing one, so it sits at index 1.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("李四", row(list, 1).getConsignee());
		assertTrue(row(list, 1).getAllAdddress().endsWith("二号路2号"));

		// getView with a null convertView binds a fresh row for index 1, and its modify button
		// starts the form for that address.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressModify).performClick();
		AddressDetailAc edit = follow(ac, AddressDetailAc.class);
		// The form opens filled with the stored consignee.
		assertEquals("李四", text(edit, R.id.addrressDetailPersonNameInput));
		input(edit, R.id.addrressDetailPersonNameInput, "王五");
		save(edit);
		waitFor(edit::isFinishing);
		c.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2 && "王五".equals(row(list, 1).getConsignee()));
		// editing the consignee alone keeps the stored province and city
		assertEquals(1, row(list, 1).getProvince());
		assertEquals("北京市", row(list, 1).getProvinceName());
		assertEquals(11, row(list, 1).getCity());

		// re-picked regions are saved
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressModify).performClick();
		AddressDetailAc repick = follow(ac, AddressDetailAc.class);
		// Province 1 and then its city 1 fill the street field, so the street popup has entries.
		pickRegion(repick, R.id.addrressDetailPrienceInput, 1, R.id.addrressDetailCityInput);
		pickRegion(repick, R.id.addrressDetailCityInput, 1, R.id.addrressDetailStreetInput);
		// another province drops the streets of the city before
		pickRegion(repick, R.id.addrressDetailPrienceInput, 0, R.id.addrressDetailCityInput);
		// After the province changes the street list is empty, so tapping the street field opens
		// no new popup and the latest one stays closed.
		click(repick, R.id.addrressDetailStreetInput);
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		pickRegion(repick, R.id.addrressDetailPrienceInput, 1, R.id.addrressDetailCityInput);
		pickRegion(repick, R.id.addrressDetailCityInput, 1, R.id.addrressDetailStreetInput);
		// A street pick reports on the street field itself, so it is both the tapped field and the
		// one waited on.
		pickRegion(repick, R.id.addrressDetailStreetInput, 0, R.id.addrressDetailStreetInput);
		input(repick, R.id.addrressDetailAddressDetailInput, "三号路3号");
		save(repick);
		waitFor(repick::isFinishing);
		c.pause().resume();
		// The province changing to 2 shows that the reload carries the re-picked regions.
		waitFor(() -> list.getAdapter().getCount() == 2 && row(list, 1).getProvince() == 2);
		assertEquals("深圳市", row(list, 1).getCityName());
		// The area holds the street picked last.
		assertEquals(221, row(list, 1).getArea());

		// a province popup closed without a pick, and a reconnect, leave the form as the user set it
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressModify).performClick();
		AddressDetailAc keep = follow(ac, AddressDetailAc.class);
		input(keep, R.id.addrressDetailPersonNameInput, "赵六");
		// The popup is opened and dismissed without a pick, and netConnect runs the reconnect
		// path; the typed name must survive both.
		click(keep, R.id.addrressDetailPrienceInput);
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
		keep.netConnect();
		assertEquals("赵六", text(keep, R.id.addrressDetailPersonNameInput));
		save(keep);
		waitFor(keep::isFinishing);
		c.pause().resume();
		waitFor(() -> list.getAdapter().getCount() == 2 && "赵六".equals(row(list, 1).getConsignee()));
		// The province is still the one saved by the re-pick.
		assertEquals("广东省", row(list, 1).getProvinceName());

		// a row that showed the default address, bound to the other one, leaves the default as it is
		list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
		assertEquals("1", row(list, 0).getStatus());
		// Tapping set-default on the other row swaps the status values of the two rows.
		list.getAdapter().getView(1, null, list).findViewById(R.id.item_addressSetDefaut).performClick();
		waitFor(() -> "0".equals(row(list, 0).getStatus()) && "1".equals(row(list, 1).getStatus()));

		// Deleting row 0, the former default, leaves only the edited address.
		list.getAdapter().getView(0, null, list).findViewById(R.id.item_addressDelete).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("删除成功", toast());
		assertEquals("赵六", row(list, 0).getConsignee());
	}

	@Test
	public void picksAnAddressForTheOrder() {
		startLoggedIn();
		// The tag extra set to the order screen's tag puts the list in pick mode instead of manage
		// mode.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), AddressAc.class).putExtra("tag", AlreadySubmitOrerAc.tag);
		AddressAc ac = start(AddressAc.class, in);
		ListView list = (ListView) ac.findViewById(R.id.addressListView);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// A tap on the row view itself, not on one of its buttons, picks the address.
		list.getAdapter().getView(0, null, list).performClick();
		assertTrue(ac.isFinishing());
		// The pick returns result code 201 with the address serialized under "address".
		assertEquals(201, shadowOf(ac).getResultCode());
		Address picked = (Address) shadowOf(ac).getResultIntent().getSerializableExtra("address");
		assertEquals(row(list, 0).getId(), picked.getId());
	}
}
