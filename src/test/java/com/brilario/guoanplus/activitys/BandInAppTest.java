/*
 * Robolectric tests of the band screens against a Band holding balance, battery and card records,
 * and a BandServer keeping bindings by band serial. They cover the device-state label, scanning
 * and pairing, refusal of a band bound to another phone, disconnect, reconnect and unbind, balance
 * and battery at startup, the card history, and the login prompt. Each test gets a fresh band,
 * server and seeded user, and tearDown stops the band and server. paired() binds by calling the
 * SDK handshake directly and waiting on the server's bindings.
 */
package com.brilario.guoanplus.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Process.click;
import static standin.Process.open;
import static standin.Process.started;
import static standin.Process.text;
import static standin.Process.toast;
import static standin.Process.waitFor;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;

import com.brilario.guoanplus.R;
import com.brilario.guoanplus.bean.AppCtx;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;
import com.garbebex.sharkeysdk.bledriver.BLEConnect;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Band;
import standin.BandServer;
import standin.Portal;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class BandInAppTest {
	private Portal portal;
	private Band band;
	private BandServer server;
	private String uid;

	@Before
	public void setUp() throws Exception {
		Process.restart();
		portal = Portal.get();
		band = new Band();
		server = new BandServer();
		uid = portal.addUser("laoqiumi", "13800000001", "secret1");
	}

	@After
	public void tearDown() {
		band.off();
		server.stop();
	}

	private SharedPreferences device() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("device", 0);
	}

	/**
	 * Fills the AppCtx fields the band code reads, including a UserInfo whose phone the server
	 * binding is later compared with.
	 */
	private void logIn() {
		AppCtx.userCode = uid;
		AppCtx.userName = "laoqiumi";
		AppCtx.userPhone = "13800000001";
		AppCtx.userInfo = new UserInfo();
		AppCtx.userInfo.setPhoneNum("13800000001");
	}

	/** Pairs the band as the pairing screen does and stores it; returns the paired device. */
	private SharkeyDevice paired() {
		logIn();
		SharkeyDevice d = new SharkeyDevice();
		d.setMac(Band.MAC);
		d.setName(Band.NAME);
		// init runs before the handshake. The device is stored as current only after the server
		// shows a binding.
		SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication()).init();
		SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication()).handShake(d, AppCtx.userInfo, (r, s) -> { });
		waitFor(() -> !server.bindings.isEmpty());
		AppCtx.device = d;
		AppCtx.isConnection = true;
		device().edit().putString("mac", Band.MAC).putString("name", Band.NAME).commit();
		return d;
	}

	private ConnectionActivity searched() {
		logIn();
		ConnectionActivity pairing = open(ConnectionActivity.class, null);
		click(pairing, R.id.clickToSearch);
		ListView found = (ListView) pairing.findViewById(R.id.listView_connection);
		// Scan results arrive asynchronously, so the test waits for exactly one row and then
		// checks it shows the band's MAC.
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		assertEquals(Band.MAC, text(found.getAdapter().getView(0, null, found), R.id.mac_connection));
		return pairing;
	}

	@Test
	public void myDeviceShowsTheStateAndLeadsOn() {
		MyDeviceActivity mine = open(MyDeviceActivity.class, null);
		// The label follows AppCtx. No device gives 未绑定 (unbound), a device without isConnection
		// gives 未连接 (not connected), and both give 已连接 (connected); the screen is reopened for
		// each state.
		assertEquals("握奇手环(未绑定)", text(mine.getWindow().getDecorView(), R.id.myDevice));
		click(mine, R.id.myDevice);
		assertEquals(ConnectionActivity.class.getName(), started(mine).getComponent().getClassName());
		AppCtx.device = new SharkeyDevice();
		mine = open(MyDeviceActivity.class, null);
		assertEquals("握奇手环(未连接)", text(mine.getWindow().getDecorView(), R.id.myDevice));
		AppCtx.isConnection = true;
		mine = open(MyDeviceActivity.class, null);
		assertEquals("握奇手环(已连接)", text(mine.getWindow().getDecorView(), R.id.myDevice));
		click(mine, R.id.myDevice);
		assertEquals(DeviceInfoActivity.class.getName(), started(mine).getComponent().getClassName());
	}

	@Test
	public void pairingFindsTheBandAsksForItsButtonAndStoresIt() {
		// The balance is in fen: 2000 must appear as AppCtx.money "20.0" after pairing.
		band.balance = 2000;
		ConnectionActivity pairing = searched();
		((ListView) pairing.findViewById(R.id.listView_connection)).performItemClick(null, 0, 0);
		assertEquals(MainActivity.class.getName(), started(pairing).getComponent().getClassName());
		// The press-the-button prompt only has to appear in one of the dialogs shown, not
		// necessarily the latest.
		assertTrue(ShadowDialog.getShownDialogs().stream()
				.anyMatch(d -> Process.shows(d.getWindow().getDecorView(), "请按一下手环上的按键完成配对")));
		assertEquals(Band.MAC, device().getString("mac", ""));
		assertEquals("20.0", AppCtx.money);
		assertEquals("4", AppCtx.battery);
		// The server's binding must carry the logged-in phone.
		assertEquals("13800000001", server.bindings.get(band.serial).optString("phone"));
	}

	@Test
	public void aBandBoundToAnotherPhoneIsRefused() throws Exception {
		// Binding the band's serial to another phone in advance makes pairing fail with that toast
		// and store no mac.
		server.bindings.put(band.serial, new JSONObject().put("phone", "13900000009"));
		ConnectionActivity pairing = searched();
		((ListView) pairing.findViewById(R.id.listView_connection)).performItemClick(null, 0, 0);
		waitFor(() -> "该设备已被其他用户绑定".equals(toast()));
		assertEquals("该设备已被其他用户绑定", toast());
		assertEquals("", device().getString("mac", ""));
	}

	@Test
	public void deviceInfoDisconnectsReconnectsAndUnbinds() {
		paired();
		DeviceInfoActivity info = open(DeviceInfoActivity.class, null);
		assertEquals("已连接", text(info.getWindow().getDecorView(), R.id.connectionState));
		// The disconnection button toggles: the first click disconnects and clears BLEConnect's
		// flag, and the second reconnects and sets it.
		click(info, R.id.disconnection);
		assertEquals("未连接", text(info.getWindow().getDecorView(), R.id.connectionState));
		assertEquals(false, BLEConnect.getBLEConnectflag());
		click(info, R.id.disconnection);
		assertEquals("已连接", text(info.getWindow().getDecorView(), R.id.connectionState));
		assertEquals(true, BLEConnect.getBLEConnectflag());
		// deleteDevice returns to the home page and empties the device preferences; the server
		// unbind arrives asynchronously and is awaited.
		click(info, R.id.deleteDevice);
		assertEquals(MainActivity.class.getName(), started(info).getComponent().getClassName());
		waitFor(() -> server.bindings.isEmpty());
		assertTrue(server.bindings.isEmpty());
		assertTrue(device().getAll().isEmpty());
	}

	@Test
	public void aStartWithAStoredBandShowsItsBalanceOnTheTileAndTheOneCardTab() {
		// 12345 fen must read as 123.45 and battery 2 as "2". Both are asserted right after open,
		// while the tile text is awaited.
		band.balance = 12345;
		band.battery = 2;
		RuntimeEnvironment.getApplication().getSharedPreferences("guoan", 0).edit().putString("userCode", uid)
				.putString("userName", "13800000001").putString("name", "laoqiumi").putString("age", "30")
				.putString("sex", "1").putString("height", "170").putString("weight", "60").commit();
		device().edit().putString("mac", Band.MAC).putString("name", Band.NAME).commit();
		// A full profile in "guoan" plus the stored mac and name make MainActivity start as a
		// returning user with a band.
		MainActivity main = open(MainActivity.class, null);
		assertEquals("123.45", AppCtx.money);
		assertEquals("2", AppCtx.battery);
		waitFor(() -> text(main.getWindow().getDecorView(), R.id.myMoney).length() > 0);
		assertEquals("￥123.45", text(main.getWindow().getDecorView(), R.id.myMoney));
		// The balance tile sets AppCtx.showIndex to 2 and starts MainActivity again. Robolectric
		// only records that intent, so the test switches to the one-card tab itself.
		main.findViewById(R.id.relative_money).performClick();
		assertEquals(2, AppCtx.showIndex);
		assertEquals(MainActivity.class.getName(), started(main).getComponent().getClassName());
		main.clickButton(main.findViewById(R.id.layout_oneCard));
		// Runs the pending fragment transaction so the one-card view exists before its text is
		// read.
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals("￥123.45", text(main.getWindow().getDecorView(), R.id.money_oneCard));
	}

	@Test
	public void theCardHistoryListsTheRecords() {
		// Amounts are in fen with a type code and a yyyyMMddHHmmss time. Row 0 is the later
		// record, with its time as yyyy-MM-dd HH:mm, 250 fen as ￥2.5 and type 6 as 消费 (spending);
		// type 2 shows as 充值 (top-up).
		band.addRecord(5000, 2, "20261201083000");
		band.addRecord(250, 6, "20261212181500");
		paired();
		ShopHistoryActivity history = open(ShopHistoryActivity.class, null);
		ListView rows = (ListView) history.findViewById(R.id.listView_shophistory);
		waitFor(() -> rows.getAdapter() != null);
		assertEquals(2, rows.getAdapter().getCount());
		View spend = rows.getAdapter().getView(0, null, rows);
		assertEquals("2026-12-12 18:15", text(spend, R.id.date_shophistory));
		assertEquals("￥2.5", text(spend, R.id.money_shophistory));
		assertEquals("消费", text(spend, R.id.type_shophistory));
		assertEquals("充值", text(rows.getAdapter().getView(1, null, rows), R.id.type_shophistory));
	}

	@Test
	public void bindingFromTheHomePageAsksALoggedOutUserToLogIn() {
		MainActivity main = open(MainActivity.class, null);
		main.findViewById(R.id.toBind_main).performClick();
		// A logged-out user gets no new screen, only a dialog asking them to log in.
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您还未登录哦！现在去登陆？", shadowOf(ask).getMessage().toString());
	}
}
