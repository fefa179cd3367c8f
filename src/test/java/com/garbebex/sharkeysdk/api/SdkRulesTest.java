/*
 * Checks SDK helpers on their own, with no band connected or server running: the envelope Mac
 * check, the block padding of hex bodies, the XML node readers on incomplete input, and how the
 * transceiver and response packers take unusual band frames. Each test calls static utilities or
 * builds a packer directly. The CmdTransceiver from getIns is the only object the tests share.
 */
package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.garbebex.sharkeysdk.networkCommunication.EncryptUtils;
import com.garbebex.sharkeysdk.networkCommunication.RequestUtils;
import com.garbebex.sharkeysdk.networkCommunication.XMLUtils;
import com.garbebex.sharkeysdk.packer.SharkeyFirmWareVersionResp;
import com.garbebex.sharkeysdk.packer.TrafficSharkeyCmdResp;
import com.garbebex.sharkeysdk.transceiver.CmdTransceiver;
import com.garbebex.sharkeysdk.utils.HexSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void aTamperedEnvelopeFailsItsMac() {
		// A genuine request envelope, so the one-digit change below is the only thing that can
		// make the check fail.
		String request = RequestUtils.User_Check_device_legal("13800000001", "B1201612130001");
		String body = XMLUtils.getNodeDataByPull(request, "Body");
		// Changes only the last hex digit of the Body (a 0 becomes 1, anything else becomes 0) and
		// leaves the Mac as it was.
		String tampered = request.replace(body, body.substring(0, body.length() - 1) + (body.endsWith("0") ? "1" : "0"));
		assertFalse(EncryptUtils.checkResponseMac(tampered));
	}

	@Test
	public void aBodyIsPaddedWith80ThenZerosToWholeBlocks() {
		// 3 bytes get 80 and then four 00 bytes to reach 8. An input of exactly 8 bytes still gets
		// a whole extra block of 80 and seven 00 bytes.
		assertEquals("0102038000000000", EncryptUtils.fillHexString("010203"));
		assertEquals("01020304050607088000000000000000", EncryptUtils.fillHexString("0102030405060708"));
	}

	@Test
	public void aResponseWithoutItsNodesGivesNull() {
		// A node that is absent, or opened but never closed, gives null rather than an exception.
		assertNull(XMLUtils.getNodeDataByString("<AppData><Mac>00</Mac></AppData>", "Head"));
		assertNull(XMLUtils.getNodeDataByString("<Head><Body>00</Body>", "Head"));
		assertNull(XMLUtils.getBodyContentAfterEcbDecrypt("<AppData><Body>00</Body></AppData>"));
	}

	@Test
	public void bandRepliesOutOfTheOrdinary() {
		// a reply of an unknown command, and a handshake reply whose command is gone, are dropped
		CmdTransceiver.getIns(RuntimeEnvironment.getApplication()).receive(HexSupport.toBytesFromHex("7F01000100"));
		// 0A is the handshake code, but no handshake is waiting under trade id 05. The test passes
		// as long as receive throws nothing for either frame.
		CmdTransceiver.getIns(RuntimeEnvironment.getApplication()).receive(HexSupport.toBytesFromHex("0A05000100"));
		// a card answer of 128 to 255 bytes is read whole
		byte[] frame = new byte[5 + 200];
		frame[0] = 0x08;
		// (byte) 200 is -56 as a signed Java byte, so the 200-byte result holds only if the length
		// byte is read as unsigned.
		frame[4] = (byte) 200;
		frame[204] = (byte) 0x90;
		assertEquals(200, new TrafficSharkeyCmdResp(frame).getapduReceData().length);
		// a firmware version with no text
		assertEquals("", new SharkeyFirmWareVersionResp(HexSupport.toBytesFromHex("1A01000100")).getFireWareVersion());
	}
}
