/*
 * Stand-in for the band's server (the SDK's gateway): a small HTTP server on 127.0.0.1 that
 * speaks the SDK's XML envelope (Mac = MD5 of Head and Body, Body = two-key 3DES ECB under the key
 * that KeyIndex names) and keeps which phone each band is bound to: CmdType 9904 (may this phone
 * bind the band), 9901 (bind), 9902 (unbind), 9903 (the phone's bands).
 */
package standin;

import com.garbebex.sharkeysdk.networkCommunication.EncryptUtils;
import com.garbebex.sharkeysdk.networkCommunication.XMLUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class BandServer {
	/** the Java system property that points the SDK at this server */
	public static final String PROPERTY = "sharkey.server";

	/** serial number -> the binding: phone, address, name, kind, cityCode, version */
	public final Map<String, JSONObject> bindings = new ConcurrentHashMap<>();
	private final HttpServer http;

	public BandServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/transceiver_system/gprsservlet", this::handle);
		http.start();
		System.setProperty(PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort()
				+ "/transceiver_system/gprsservlet");
	}

	public void stop() {
		http.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String cmd = node(request, "CmdType");
		String serial = node(request, "DeviceId");
		int key = Integer.parseInt(node(request, "KeyIndex"));
		String result = "0000";
		StringBuilder body = new StringBuilder("<Sdk>");
		try {
			if (!EncryptUtils.checkResponseMac(request)) {
				result = "9001";
			} else {
				String sdk = XMLUtils.getBodyContentAfterEcbDecrypt(request);
				String phone = node(sdk, "Mobile");
				JSONObject bound = bindings.get(serial);
				switch (cmd) {
				case "9904":
					if (bound != null && !bound.getString("phone").equals(phone)) {
						result = "9904";
					}
					break;
				case "9901":
					if (bound != null && !bound.getString("phone").equals(phone)) {
						result = "9901";
						break;
					}
					JSONObject detail = new JSONObject(node(sdk, "DeviceDetailInfo"));
					bindings.put(serial, new JSONObject().put("phone", phone).put("serial_number", serial)
							.put("address", detail.getString("address")).put("name", detail.getString("name"))
							.put("kind", detail.getString("kind")).put("cityCode", node(sdk, "CityCode"))
							.put("version", node(sdk, "FirmWareVersion")));
					break;
				case "9902":
					if (bound == null || !bound.getString("phone").equals(phone)) {
						result = "9902";
					} else {
						bindings.remove(serial);
					}
					break;
				case "9903":
					for (JSONObject b : bindings.values()) {
						if (b.getString("phone").equals(phone)) {
							JSONObject info = new JSONObject();
							for (String field : new String[] { "name", "address", "kind", "serial_number", "version" }) {
								info.put(field, b.getString(field));
							}
							body.append("<DeviceDetailInfo>").append(info).append("</DeviceDetailInfo>");
						}
					}
					break;
				default:
					result = "9999";
				}
			}
		} catch (Exception e) {
			result = "9002";
		}
		body.append("</Sdk>");
		String head = "<Head><Version>1.0</Version><CmdType>" + cmd + "</CmdType><DeviceId>" + serial
				+ "</DeviceId><KeyIndex>" + key + "</KeyIndex><ResultCode>" + result + "</ResultCode></Head>";
		String signed = head + "<Body>" + EncryptUtils.ecb_encrypt(body.toString(), key) + "</Body>";
		byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\" ?><AppData type=\"Response\">" + signed + "<Mac>"
				+ EncryptUtils.calcMd5(signed) + "</Mac></AppData>").getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, out.length);
		try (OutputStream os = exchange.getResponseBody()) {
			os.write(out);
		}
	}

	static String node(String xml, String name) {
		Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
		return m.find() ? m.group(1) : "";
	}
}
