/*
 * Runs the SDK's server jobs (pairing, the device list and unbinding) against both the Band and a
 * BandServer on a free local port. The server's bindings map records which phone holds each
 * serial. setUp clears static state, starts both, and sets the user's phone; tearDown disconnects,
 * then stops the band's thread and the server. The handShake callback results are in pairResults
 * as soon as handShake returns. The binding reaches the server later, so tests wait on
 * server.bindings with Process.waitFor.
 */
package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garbebex.sharkeysdk.blecomm.DeviceInfo;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Band;
import standin.BandServer;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	private Band band;
	private BandServer server;
	private SharkeyApiImplement api;
	private final SharkeyDevice device = new SharkeyDevice();
	private final UserInfo user = new UserInfo();
	private final List<Integer> pairResults = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Process.restart();
		band = new Band();
		// Its constructor publishes its URL in the sharkey.server system property before the SDK
		// is built below.
		server = new BandServer();
		api = SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication());
		api.init();
		device.setMac(Band.MAC);
		user.setPhoneNum("13800000001");
	}

	@After
	public void tearDown() {
		api.disconnect(device);
		band.off();
		server.stop();
	}

	@Test
	public void pairingAFreeBandBindsItToThisPhone() throws Exception {
		api.handShake(device, user, (res, data) -> pairResults.add(res));
		// For a free band the callback is called twice, first with 2 and then with 1.
		assertEquals(List.of(2, 1), pairResults);
		Process.waitFor(() -> server.bindings.containsKey(band.serial));
		JSONObject bound = server.bindings.get(band.serial);
		assertEquals("13800000001", bound.getString("phone"));
		// The band sends its city code 0x1000 as 00 00 00 10. It is bound as 1000 and kept by the
		// SDK as 00001000, as the last assertion shows.
		assertEquals("1000", bound.getString("cityCode"));
		// The band's firmware text B1_v1.75 is stored as 1.75.
		assertEquals("1.75", bound.getString("version"));
		assertEquals(Band.MAC, bound.getString("address"));
		assertEquals("1.75", SharkeyApiImplement.getVersion());
		assertEquals("00001000", SharkeyApiImplement.sgetCityCode());
	}

	@Test
	public void aSecondPairingOfABandBoundToAnotherPhoneIsRefused() throws Exception {
		UserInfo other = new UserInfo();
		other.setPhoneNum("13900000009");
		// Pairs the band to another phone first; this empty callback ignores its results.
		api.handShake(device, other, (res, data) -> { });
		Process.waitFor(() -> server.bindings.containsKey(band.serial));
		api.disconnect(device);
		api.handShake(device, user, (res, data) -> pairResults.add(res));
		// The band is bound to 13900000009, so this pairing is refused. The callback gets only -1,
		// and the binding below is unchanged.
		assertEquals(List.of(-1), pairResults);
		assertEquals("13900000009", server.bindings.get(band.serial).getString("phone"));
	}

	@Test
	public void deleteAfterAReconnectUnbindsAndTheListFollows() throws Exception {
		api.handShake(device, user, (res, data) -> pairResults.add(res));
		Process.waitFor(() -> server.bindings.containsKey(band.serial));
		// Asks the server for the bands bound to this phone, here just the one paired above.
		List<DeviceInfo> list = api.getDeviceInfolist("13800000001");
		assertEquals(1, list.size());
		assertEquals(Band.NAME, list.get(0).getName());
		assertEquals(band.serial, list.get(0).getSerial_number());
		assertEquals("1.75", list.get(0).getVersion());

		// a new process reconnects to the paired band, then unbinds it
		api.disconnect(device);
		// Clears the SDK's static fields as a new process would. The server object and its
		// bindings stay as they were.
		Process.restart();
		api = SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication());
		api.init();
		// A plain connect with no handshake callback; pairing is not repeated.
		assertEquals(1, api.connect(device));
		assertEquals(1, api.delete(device, user));
		assertFalse(server.bindings.containsKey(band.serial));
	}

	@Test
	public void aServerThatCannotBeReachedFailsThePairing() {
		// The server is stopped before pairing, so the request finds no listener. The callback
		// gets only 0, and the SDK is left not connected.
		server.stop();
		api.handShake(device, user, (res, data) -> pairResults.add(res));
		assertEquals(List.of(0), pairResults);
		assertFalse(SharkeyApiImplement.isConnected());
	}
}
