package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garbebex.sharkeysdk.networkCommunication.EncryptUtils;
import com.garbebex.sharkeysdk.networkCommunication.RequestUtils;
import com.garbebex.sharkeysdk.networkCommunication.XMLUtils;
import com.garbebex.sharkeysdk.utils.HexSupport;
import com.garbebex.sharkeysdk.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void hexConversionsTheFramesAndCityCodeRestOn() {
		assertEquals("00001000", HexSupport.toHexFromInt(0x1000, false));
		assertEquals(255, HexSupport.toIntFromByte((byte) 0xFF));
		assertEquals(0, HexSupport.toBytesFromHex("").length);
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFB }, HexSupport.toBytesFromHex("0afB"));
		assertEquals("0AFB", HexSupport.toHexFromBytes(new byte[] { 0x0A, (byte) 0xFB }));
	}

	@Test
	public void theFirmwareVersionIsTheTextAfterTheLastUnderscore() {
		byte[] frame = HexSupport.toBytesFromHex("1A05000108" + HexSupport.toHexFromBytes("B1_v1.75".getBytes()));
		assertEquals("1.75", Utils.transASCII_bracelet(frame));
	}

	@Test
	public void anEnvelopeDecryptsWithItsOwnKeyAndATamperedOneFailsItsMac() {
		String request = RequestUtils.User_Check_device_legal("13800000001", "B1201612130001");
		assertTrue(EncryptUtils.checkResponseMac(request));
		assertEquals("<Sdk><Mobile>13800000001</Mobile><Channel>0001</Channel><SdkMac></SdkMac></Sdk>",
				XMLUtils.getBodyContentAfterEcbDecrypt(request));
		String body = XMLUtils.getNodeDataByPull(request, "Body");
		String tampered = request.replace(body, body.substring(0, body.length() - 1) + (body.endsWith("0") ? "1" : "0"));
		assertFalse(EncryptUtils.checkResponseMac(tampered));
	}
}
