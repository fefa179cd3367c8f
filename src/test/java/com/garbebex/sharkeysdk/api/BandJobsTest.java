/*
 * Drives the SDK's public API against the Band from standin, which runs on Robolectric's Bluetooth
 * shadows and answers frames from its own public fields. Each test sets those fields, connects,
 * and checks either what the API returns or which frames the band received. setUp clears the SDK's
 * static state before getIns, because getIns otherwise hands back the instance kept from the last
 * test. tearDown disconnects and stops the band's radio thread. Connect, card and battery calls
 * are asserted as soon as they return, while scanning needs Process.waitFor to run the main
 * looper.
 */
package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.example.sdktest.guoan.ScanRes;
import com.garbebex.sharkeysdk.bledriver.BLEConnect;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Band;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {
	private Band band;
	private SharkeyApiImplement api;
	private final SharkeyDevice device = new SharkeyDevice();

	@Before
	public void setUp() {
		// Without this, getIns would return the instance and connection flags left by the previous
		// test, which were built on that test's Application.
		Process.restart();
		// The constructor enables the shadow adapter, registers the connection interceptor for
		// Band.MAC only, and starts advertising every 200 ms from the band's own thread.
		band = new Band();
		api = SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication());
		api.init();
		device.setMac(Band.MAC);
	}

	@After
	public void tearDown() {
		api.disconnect(device);
		// off shuts down the band's executor; without it the band keeps advertising into the scan
		// callbacks of later tests.
		band.off();
	}

	@Test
	public void scanFindsTheBand() throws Exception {
		api.scanBle(new ScanRes());
		// The advertisement arrives on the band's thread, so waitFor idles the main looper in 25
		// ms steps, at most 1200 times, until a device is listed.
		Process.waitFor(() -> !ScanRes.getSharkeyDevices().isEmpty());
		SharkeyDevice found = ScanRes.getSharkeyDevices().get(0);
		assertEquals(Band.NAME, found.getName());
		assertEquals(Band.MAC, found.getMac());
	}

	@Test
	public void connectAndDisconnect() {
		// connect and disconnect give 1 on success; the failing cases below give 0.
		assertEquals(1, api.connect(device));
		assertTrue(BLEConnect.getBLEConnectflag());
		assertEquals(1, api.disconnect(device));
		assertFalse(BLEConnect.getBLEConnectflag());
		assertFalse(SharkeyApiImplement.isConnected());
	}

	@Test
	public void aBandOutOfRangeIsNotConnected() {
		SharkeyDevice away = new SharkeyDevice();
		// Only Band.MAC has the band's connection interceptor, so an address with the same prefix
		// but a different ending gets no answer.
		away.setMac("C0:26:DA:00:99:99");
		assertEquals(0, api.connect(away));
	}

	@Test
	public void connectFailsWhenTheBandRefusesTheHandshake() {
		// The band then answers the 0A handshake frame with one data byte 01 instead of an empty
		// reply.
		band.acceptHandshake = false;
		assertEquals(0, api.connect(device));
	}

	@Test
	public void balanceOpensAndClosesTheCardChannel() {
		band.balance = 12345;
		api.connect(device);
		CardAppInfo info = api.getCardAppInfo();
		assertEquals(12345, info.getBalance());
		assertTrue(info.getFlag());
		// Frames are code, trade id, 00, a byte that is 00 from the phone and 01 from the band,
		// length, data. 08 ?? 00 00 04 FBFBF5F5 is therefore the phone's card frame that opens the
		// APDU channel.
		assertTrue(band.received.stream().anyMatch(f -> f.matches("08..000004FBFBF5F5")));
		// The last frame the band received must be the one that closes the channel again.
		assertTrue(band.received.get(band.received.size() - 1).endsWith("04FBFBF5F6"));
	}

	@Test
	public void balanceOfTheElectronicWalletSetsFlagFalse() {
		// 0x01F4 is 500 fen. The band's balance field stays 0, so a balance of 500 can only come
		// from the wallet file EF 0005.
		band.wallet = new byte[] { 0, 0, 0x01, (byte) 0xF4 };
		api.connect(device);
		CardAppInfo info = api.getCardAppInfo();
		assertEquals(500, info.getBalance());
		assertFalse(info.getFlag());
	}

	@Test
	public void recordsGiveAmountTypeAndTime() {
		// addRecord puts each new record at the front, so the 200 fen record added second is
		// record 1 and comes back first.
		band.addRecord(5000, 2, "20261201083000");
		band.addRecord(200, 6, "20261212181500");
		api.connect(device);
		List<CardAppRecord> records = api.getCardAppRecords();
		assertEquals(2, records.size());
		assertEquals(200, records.get(0).getValue());
		// The type byte comes back as two hex digits.
		assertEquals("06", records.get(0).getType());
		assertEquals("20261212181500", records.get(0).getTime());
		assertEquals(5000, records.get(1).getValue());
		assertEquals("02", records.get(1).getType());
	}

	@Test
	public void stepsPerDayThenDistanceAndKcal() {
		// Index 0 is today. The band picks run when the selector's high nibble is E, and takes the
		// day count from the low nibble, capped at 7.
		band.walk = new int[] { 1000, 2000, 3000, 4000, 5000, 6000, 7000 };
		band.run = new int[] { 201, 0, 0, 0, 0, 0, 70000 };
		api.connect(device);
		List<PedoInfo> today = api.getPedo(1);
		assertEquals(1, today.size());
		assertEquals(1000, today.get(0).getWalkNumData());
		assertEquals(201, today.get(0).getRunNumData());
		UserSportInfo user = new UserSportInfo();
		user.setHeight(170);
		user.setWeight(60);
		// These values are what the SDK's distance and calorie code gives for 1000 walking and 201
		// running steps at height 170 and weight 60. A change to either formula fails here.
		assertEquals(0.9f, api.getDistance(today.get(0), user), 1e-4f);
		assertEquals(41, api.calcKcal(today.get(0), user));

		List<PedoInfo> week = api.getPedo(7);
		assertEquals(7, week.size());
		assertEquals(7000, week.get(6).getWalkNumData());
		// 70000 needs more than two bytes, so this checks that all four count bytes of the seventh
		// day are read.
		assertEquals(70000, week.get(6).getRunNumData());
	}

	@Test
	public void battery() {
		band.battery = 3;
		api.connect(device);
		// The band reports 0 to 4, and 3 is passed through unchanged.
		assertEquals(3, api.CheckBattery());
	}

	@Test
	public void aBandThatStopsAnsweringGivesNoBattery() {
		band.battery = 3;
		api.connect(device);
		// The band stays connected, but its executor is shut down, so the battery frame never gets
		// a reply and the call gives 0.
		band.off();
		assertEquals(0, api.CheckBattery());
	}

	@Test
	public void rechargeOpensTheRechargeApp() {
		// as the app's screens have it: the SDK made with a screen
		Process.restart();
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		SharkeyApiImplement.getIns(screen).setRecharge();
		// The started intent is read back from the screen's shadow, so the screen the SDK was
		// built with must be the one that started it.
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals("cn.com.bmac.nfc.ui.activity.NfcRechargeActivity", started.getComponent().getClassName());
	}
}
