/*
 * Stand-in for the wristband (a BLE device): it lives on Robolectric's Bluetooth shadows,
 * advertises as Sharkey_B1, offers the BL service and answers the SDK's frames from its own state
 * (serial, firmware, city code, battery, steps and a transit card), a little later and from its
 * own thread, as the band does over the air.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.garbebex.sharkeysdk.bledriver.APDUChannel;
import com.garbebex.sharkeysdk.bledriver.BleNamesResolver;
import com.garbebex.sharkeysdk.utils.HexSupport;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Band {
	public static final String NAME = "Sharkey_B1";
	public static final String MAC = "C0:26:DA:00:12:34";
	private static final byte[] SCAN_RECORD = { 2, 1, 6, 5, (byte) 0xFF, 'B', 'L', 'J', 'T' };
	/** the transit application's AID on the card */
	private static final String AID = "A000000632010105";

	public String serial = "B1201612130001";
	public String firmware = "B1_v1.75";
	public int cityCode = 0x1000;
	/** the battery as the band reports it: 0 (empty) to 4 (full) */
	public int battery = 4;
	/** steps per day, today first */
	public int[] walk = new int[7];
	public int[] run = new int[7];
	public boolean acceptHandshake = true;
	/** the wallet file EF 0005: non-zero means the electronic wallet is in use */
	public byte[] wallet = { 0, 0, 0, 0 };
	/** the balance of ADF 1001, in fen */
	public int balance;
	/** transaction records, newest first: each 23 bytes */
	public final List<byte[]> records = Collections.synchronizedList(new ArrayList<byte[]>());
	/** every frame the band has received, as hex */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private final ScheduledExecutorService radio = Executors.newSingleThreadScheduledExecutor();
	private final ByteArrayOutputStream incoming = new ByteArrayOutputStream();
	private final BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCallback app;
	private BluetoothGattCharacteristic notify;
	private boolean channelOpen;
	private String selected = "";
	private byte[] pending;

	/** Puts the band in range of the phone's adapter: it advertises until {@link #off()}. */
	public Band() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(MAC);
		shadowOf(device).setName(NAME);
		shadowOf(device).setGattConnectionInterceptor(this::connected);
		radio.scheduleWithFixedDelay(() -> {
			for (BluetoothAdapter.LeScanCallback c : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
				c.onLeScan(device, -60, SCAN_RECORD);
			}
		}, 0, 200, TimeUnit.MILLISECONDS);
	}

	public void off() {
		radio.shutdownNow();
	}

	/** A transaction record: amount in fen, type (02 recharge, 06 or 09 spend), time yyyyMMddHHmmss. */
	public void addRecord(int amount, int type, String time) {
		byte[] r = new byte[23];
		r[1] = (byte) (records.size() + 1);
		System.arraycopy(intBytes(amount), 0, r, 5, 4);
		r[9] = (byte) type;
		System.arraycopy(HexSupport.toBytesFromHex(time), 0, r, 16, 7);
		records.add(0, r);
	}

	private void connected(BluetoothGatt newGatt) {
		gatt = newGatt;
		app = shadowOf(gatt).getGattCallback();
		BluetoothGattService service = new BluetoothGattService(APDUChannel.SHARKEY_BL_SERVICE_UUID,
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		service.addCharacteristic(new BluetoothGattCharacteristic(APDUChannel.SHARKEY_BL_WRITE_CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
		notify = new BluetoothGattCharacteristic(APDUChannel.SHARKEY_BL_NOTIFY_CHARACTERISTIC,
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString(BleNamesResolver.CLIENT_CHARACTERISTIC_CONFIG),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notify);
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).allowCharacteristicNotification(notify);
		shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				app.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				app.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
				app.onDescriptorWrite(g, d, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
				chunk(c.getValue());
				app.onCharacteristicWrite(g, c, status);
			}
		});
		final BluetoothGatt connecting = gatt;
		radio.schedule(() -> shadowOf(connecting).notifyConnection(MAC), 50, TimeUnit.MILLISECONDS);
	}

	private synchronized void chunk(byte[] data) {
		incoming.write(data, 0, data.length);
		byte[] all = incoming.toByteArray();
		if (all.length >= 5 && all.length >= (all[4] & 0xFF) + 5) {
			incoming.reset();
			final byte[] frame = Arrays.copyOf(all, (all[4] & 0xFF) + 5);
			received.add(HexSupport.toHexFromBytes(frame));
			radio.schedule(() -> answer(frame), 100, TimeUnit.MILLISECONDS);
		}
	}

	private void answer(byte[] frame) {
		byte[] data = Arrays.copyOfRange(frame, 5, frame.length);
		byte[] reply;
		switch (frame[0]) {
		case 0x0A:
			reply = frame(frame, acceptHandshake ? new byte[0] : new byte[] { 1 });
			break;
		case 0x16:
			reply = data[0] == 0x02 ? frame(frame, new byte[] { 1 }) : frame(frame, new byte[0]);
			break;
		case 0x19:
			reply = frame(frame, serial.getBytes(StandardCharsets.US_ASCII));
			break;
		case 0x1A:
			reply = frame(frame, firmware.getBytes(StandardCharsets.US_ASCII));
			break;
		case 0x1E:
			reply = frame(frame, new byte[] { 0, 0, (byte) cityCode, (byte) (cityCode >> 8) });
			break;
		case 0x1D:
			reply = frame(frame, new byte[] { (byte) battery });
			break;
		case 0x03:
			reply = frame(frame, steps(data[0] & 0xFF));
			break;
		case 0x08:
			reply = frame(frame, card(data));
			break;
		default:
			return;
		}
		// notifications carry at most 20 bytes: a longer reply comes in pieces
		for (int at = 0; at < reply.length; at += 20) {
			notify.setValue(Arrays.copyOfRange(reply, at, Math.min(reply.length, at + 20)));
			app.onCharacteristicChanged(gatt, notify);
		}
	}

	/** code, trade id, 00, 01 (from the band), length, data */
	private static byte[] frame(byte[] request, byte[] data) {
		byte[] out = new byte[5 + data.length];
		out[0] = request[0];
		out[1] = request[1];
		out[3] = 0x01;
		out[4] = (byte) data.length;
		System.arraycopy(data, 0, out, 5, data.length);
		return out;
	}

	private byte[] steps(int selector) {
		int[] counts = (selector & 0xF0) == 0xE0 ? run : walk;
		int days = Math.min(selector & 0x0F, 7);
		byte[] out = new byte[7 * days];
		for (int i = 0; i < days; i++) {
			out[7 * i] = (byte) i;
			out[7 * i + 1] = 1;
			byte[] n = intBytes(Integer.reverseBytes(counts[i]));
			System.arraycopy(n, 0, out, 7 * i + 3, 4);
		}
		return out;
	}

	/** The APDU channel to the card: FB FB F5 F5 opens it, FB FB F5 F6 closes it. */
	private byte[] card(byte[] apdu) {
		String hex = HexSupport.toHexFromBytes(apdu);
		if (hex.equals("FBFBF5F5") || hex.equals("FBFBF5F6")) {
			channelOpen = hex.endsWith("5");
			return HexSupport.toBytesFromHex("FBFBF5FF");
		}
		if (!channelOpen || apdu.length < 4) {
			return HexSupport.toBytesFromHex("6985");
		}
		String ins = hex.substring(2, 4);
		if (ins.equals("A4") && hex.startsWith("00A404")) {
			if (!hex.substring(10).equals(AID)) {
				return HexSupport.toBytesFromHex("6A82");
			}
			// FCI: template 6F holding the DF name (84), the AID selected
			pending = HexSupport.toBytesFromHex(String.format("6F%02X84%02X", AID.length() / 2 + 2, AID.length() / 2) + AID + "9000");
			return new byte[] { 0x61, (byte) (pending.length - 2) };
		}
		if (ins.equals("A4")) {
			selected = hex.substring(10);
			return ok(selected.equals("0005") || selected.equals("1001") ? "" : null);
		}
		if (ins.equals("C0") && pending != null) {
			byte[] out = pending;
			pending = null;
			return out;
		}
		if (ins.equals("B0") && selected.equals("0005")) {
			return ok(HexSupport.toHexFromBytes(wallet));
		}
		if (ins.equals("5C") && selected.equals("1001")) {
			return ok(HexSupport.toHexFromBytes(intBytes(balance)));
		}
		if (ins.equals("B2") && selected.equals("1001")) {
			int n = apdu[2] & 0xFF;
			return n >= 1 && n <= records.size() ? ok(HexSupport.toHexFromBytes(records.get(n - 1)))
					: HexSupport.toBytesFromHex("6A83");
		}
		return HexSupport.toBytesFromHex("6D00");
	}

	private static byte[] ok(String data) {
		return HexSupport.toBytesFromHex(data == null ? "6A82" : data + "9000");
	}

	private static byte[] intBytes(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}
}
