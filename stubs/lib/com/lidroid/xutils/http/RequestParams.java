/*
 * Replacement for xUtils 2's RequestParams: form fields, sent URL-encoded, or as multipart once a
 * file is among them.
 */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private static final String BOUNDARY = "----xutils-form-boundary";
	private final List<Object[]> fields = new ArrayList<Object[]>();
	private boolean multipart;

	public void addBodyParameter(String name, String value) {
		fields.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		fields.add(new Object[] { name, file });
		multipart = true;
	}

	public String contentType() {
		return multipart ? "multipart/form-data; boundary=" + BOUNDARY
				: "application/x-www-form-urlencoded; charset=UTF-8";
	}

	public void writeTo(OutputStream out) throws IOException {
		StringBuilder form = new StringBuilder();
		for (Object[] field : fields) {
			String name = (String) field[0];
			if (!multipart) {
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
						.append(URLEncoder.encode((String) field[1], "UTF-8"));
			} else if (field[1] instanceof File) {
				File file = (File) field[1];
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
						+ file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				out.write(Files.readAllBytes(file.toPath()));
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			} else {
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
						+ field[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
		}
		out.write((multipart ? "--" + BOUNDARY + "--\r\n" : form.toString()).getBytes(StandardCharsets.UTF_8));
	}
}
