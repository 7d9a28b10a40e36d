// Stand-in for the game's activity server: serves the gift page and answers the exchanges that WebViewDialog posts.
// It runs on a free loopback port; the JVM's http.proxyHost/http.proxyPort settings carry the code's requests to it.
package activityserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ActivityServer {

	private static final String PAGE = "<html><body><a href=\"exchange://1\">砸金蛋</a><br>"
			+ "<a href=\"exchange://2\">兑换码</a><br><a href=\"exchange://4\">大转盘</a></body></html>";

	private final HttpServer server;
	private final Set<String> usedCodes = new HashSet<String>();

	/** codes: redemption code to {type, number, note} */
	public static ActivityServer start(Map<String, String[]> codes) throws IOException {
		return new ActivityServer(codes);
	}

	private ActivityServer(final Map<String, String[]> codes) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/allAct/index.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, "text/html", PAGE);
			}
		});
		server.createContext("/zzxkkpAct/eggs/isExchange.php", new PrizeHandler(3, 6));
		server.createContext("/zzxkkpAct/award/isExchange.php", new PrizeHandler(3, 9));
		server.createContext("/zzxkkpAct/Exchange/isExchange.php", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String code = form(exchange).get("awardCode");
				String[] gift = codes.get(code);
				JSONObject json = new JSONObject();
				try {
					synchronized (usedCodes) {
						if (gift == null) {
							json.put("status", -1);
						} else if (!usedCodes.add(code)) {
							json.put("status", 0);
						} else {
							json.put("status", 1).put("type", gift[0])
									.put("number", Integer.parseInt(gift[1])).put("note", gift[2]);
						}
					}
				} catch (JSONException e) {
					throw new IOException(e);
				}
				reply(exchange, "application/json", json.toString());
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** One prize for each imsi, drawn in turn from first to last; "0" once it has had it. */
	private static class PrizeHandler implements HttpHandler {
		private final int first, last;
		private final Set<String> served = new HashSet<String>();
		private int drawn = 0;

		PrizeHandler(int first, int last) {
			this.first = first;
			this.last = last;
		}

		public void handle(HttpExchange exchange) throws IOException {
			String imsi = form(exchange).get("imsi");
			String prize;
			synchronized (this) {
				prize = served.add(imsi) ? String.valueOf(first + drawn++ % (last - first + 1)) : "0";
			}
			reply(exchange, "text/plain", prize);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static void reply(HttpExchange exchange, String type, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
