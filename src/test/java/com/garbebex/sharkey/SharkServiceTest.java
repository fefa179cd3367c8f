/*
 * Robolectric tests of SharkService through its AIDL binder: opening and closing the card channel,
 * sending APDUs to the band, reading device information, and reporting Bluetooth and recharge
 * state to a registered client. setUp first pairs the API singleton with the band by a handshake
 * and waits until the BandServer records the band's binding, then creates the service, binds it
 * and registers the client callback. Each callback becomes one line of text on a blocking queue,
 * and next() takes the following line, so a test checks its calls and their later answers in
 * order. tearDown disconnects the device, turns the band off and stops the server.
 */
package com.garbebex.sharkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.garbebex.sharkey.aidl.ClientAIDL;
import com.garbebex.sharkey.aidl.ServerAIDL;
import com.garbebex.sharkeysdk.api.SharkeyApiImplement;
import com.garbebex.sharkeysdk.blecomm.SharkeyDevice;
import com.garbebex.sharkeysdk.blecomm.UserInfo;
import com.garbebex.sharkeysdk.utils.HexSupport;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Band;
import standin.BandServer;
import standin.Process;

@RunWith(RobolectricTestRunner.class)
public class SharkServiceTest {
	private Band band;
	private BandServer server;
	private ServerAIDL service;
	/**
	 * The device carries the band's MAC and is used both for the handshake and for the disconnect
	 * in tearDown.
	 */
	private final SharkeyDevice device = new SharkeyDevice();
	/**
	 * Thread-safe queue, so callbacks from any thread can add lines while the test thread polls.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

	/**
	 * Each callback records its arguments as one line, such as "open 3 true", with data bytes
	 * written in hex, so a test compares a single string.
	 */
	private final ClientAIDL.Stub client = new ClientAIDL.Stub() {
		@Override
		public void onDeviceStateUpdate(boolean connected) {
			events.add("device " + connected);
		}

		@Override
		public void OnOpenChannelState(int id, boolean ok) {
			events.add("open " + id + " " + ok);
		}

		@Override
		public void OnCloseChannelState(int id, boolean ok) {
			events.add("close " + id + " " + ok);
		}

		@Override
		public void onTransactionDataResponse(int id, byte[] data, boolean ok) {
			events.add("data " + id + " " + HexSupport.toHexFromBytes(data) + " " + ok);
		}
	};

	@Before
	public void setUp() throws Exception {
		Process.restart();
		band = new Band();
		server = new BandServer();
		SharkeyApiImplement api = SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication());
		api.init();
		device.setMac(Band.MAC);
		UserInfo user = new UserInfo();
		user.setPhoneNum("13800000001");
		// The result callback is ignored, and the wait below on the server's bindings decides when
		// pairing is done.
		api.handShake(device, user, (res, data) -> { });
		// the pairing goes on in the background (city code, firmware) and binds the band last
		Process.waitFor(() -> server.bindings.containsKey(band.serial));
		assertTrue(server.bindings.containsKey(band.serial));
		// The intent carries the packageName extra the service is created with, and the same
		// intent is passed to onBind.
		Intent intent = new Intent("com.garbebex.sharkey.SharkService").putExtra("packageName", "beijingyikatong");
		SharkService shark = Robolectric.buildService(SharkService.class, intent).create().get();
		service = ServerAIDL.Stub.asInterface(shark.onBind(intent));
		// Registers the client whose callbacks fill events.
		service.InitialServerInfor(client);
	}

	@After
	public void tearDown() {
		SharkeyApiImplement.getIns(RuntimeEnvironment.getApplication()).disconnect(device);
		band.off();
		server.stop();
	}

	private String next() throws InterruptedException {
		// Returns null after 10 seconds with no line, so a missing callback fails the assertion
		// instead of hanging the test.
		return events.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void openAndCloseTheChannel() throws Exception {
		assertFalse(service.queryChannelState());
		int id = service.openChannel();
		// Each answer carries the id that openChannel or closeChannel returned.
		assertEquals("open " + id + " true", next());
		assertTrue(service.queryChannelState());
		int closed = service.closeChannel();
		assertEquals("close " + closed + " true", next());
		assertFalse(service.queryChannelState());
	}

	@Test
	public void apduTransactionsReachTheCard() throws Exception {
		// 2500 is 0x09C4, which appears in the balance reply below as 000009C4, ahead of the
		// status 9000.
		band.balance = 2500;
		service.openChannel();
		next();
		// The returned id, not the 1 passed in, is the one the data line carries.
		int select = service.sendTransactionData(1, HexSupport.toBytesFromHex("00A4040008A000000632010105"));
		// the card answers 61 0E; the service fetches the 14 bytes by itself
		assertEquals("data " + select + " 6F0A8408A0000006320101059000 true", next());
		int selectFile = service.sendTransactionData(2, HexSupport.toBytesFromHex("00A40000021001"));
		assertEquals("data " + selectFile + " 9000 true", next());
		int balance = service.sendTransactionData(3, HexSupport.toBytesFromHex("805C000204"));
		assertEquals("data " + balance + " 000009C49000 true", next());
		service.closeChannel();
		next();
	}

	@Test
	public void deviceInformationAndState() throws Exception {
		assertTrue(service.queryBluetoothState());
		Map<?, ?> info = service.getDeviceInformation();
		assertEquals("0204", info.get("DeviceKind"));
		assertEquals(Band.NAME, info.get("DeviceName"));
		assertEquals(band.serial.substring(0, 3), info.get("DeviceNumber"));
		assertEquals("1.75", info.get("DeviceVersion"));
		// 1000 is expected as the city area code.
		assertEquals(1000, service.queryCityAreaCode());
	}

	@Test
	public void bluetoothOffIsReported() throws Exception {
		// Idling the main looper delivers the broadcast, and the client is expected to hear
		// "device false".
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("device false", next());
	}

	@Test
	public void startRechargeReportsTheDevice() throws Exception {
		service.OnStartRecharge();
		assertEquals("device true", next());
	}

	@Test
	public void anOpenTheBandDoesNotAnswerIsReportedFailed() throws Exception {
		// With the band off, the open gets no answer and must be reported as failed, hence the
		// longer wait of 30 seconds.
		band.off();
		int id = service.openChannel();
		assertEquals("open " + id + " false", events.poll(30, TimeUnit.SECONDS));
	}

	@Test
	public void aBusyOrClosedChannelIsRefused() throws Exception {
		// Sending before any channel is open returns -1.
		assertEquals(-1, service.sendTransactionData(1, HexSupport.toBytesFromHex("805C000204")));
		service.openChannel();
		next();
		// A second open while one is open returns -1 and reports "open 0 false".
		assertEquals(-1, service.openChannel());
		assertEquals("open 0 false", next());
		service.closeChannel();
		next();
		// Closing an already closed channel returns -1 and reports "close 0 false".
		assertEquals(-1, service.closeChannel());
		assertEquals("close 0 false", next());
	}
}
