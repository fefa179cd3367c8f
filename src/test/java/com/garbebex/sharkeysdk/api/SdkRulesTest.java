package com.garbebex.sharkeysdk.api;

import static org.junit.Assert.assertFalse;

import com.garbebex.sharkeysdk.networkCommunication.EncryptUtils;
import com.garbebex.sharkeysdk.networkCommunication.RequestUtils;
import com.garbebex.sharkeysdk.networkCommunication.XMLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

	@Test
	public void aTamperedEnvelopeFailsItsMac() {
		String request = RequestUtils.User_Check_device_legal("13800000001", "B1201612130001");
		String body = XMLUtils.getNodeDataByPull(request, "Body");
		String tampered = request.replace(body, body.substring(0, body.length() - 1) + (body.endsWith("0") ? "1" : "0"));
		assertFalse(EncryptUtils.checkResponseMac(tampered));
	}
}
