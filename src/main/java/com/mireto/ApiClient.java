/*
 * Sends a map of parameters as a URL-encoded form body over HttpURLConnection and returns the
 * whole reply decoded as UTF-8. Each call opens, writes, reads and disconnects its own connection,
 * and keeps no state between calls.
 */
package com.mireto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class ApiClient {

	/**
	 * 以表单方式 POST 参数, 返回应答正文
	 */
	public static String http_post(String url, Map<String, Object> params,
			Object tag) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			// The '&' goes only between pairs, so a=1 and b="x y" give "a=1&b=x+y", and an empty
			// map sends an empty body.
			if (body.length() > 0) {
				body.append('&');
			}
			// String.valueOf turns a null value into the text "null" rather than failing.
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws for an error status such as 404, so an error body is never
			// returned; the finally block still disconnects.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0) {
				res.write(buffer, 0, read);
			}
			in.close();
			return res.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
