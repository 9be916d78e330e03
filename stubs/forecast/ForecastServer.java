// Stand-in for the forecast server (m.weather.com.cn/data/<code>.html), which can't be reached
// here. It answers GET /data/<code>.html with {"weatherinfo":{...}} for each code in a forecast
// file of "<code> <weatherinfo object>" lines, and 404 for any other code. The app reaches it as
// an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Start: java stubs/forecast/ForecastServer.java stubs/forecast/forecast.txt 8080
package forecast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ForecastServer {
	private static final Pattern PATH = Pattern.compile("/data/(\\d+)\\.html");

	private ForecastServer() {
	}

	/** Serves the forecasts of the file on 127.0.0.1:port (0 takes a free port). */
	public static HttpServer start(Path forecastFile, int port) throws IOException {
		final Map<String, String> forecasts = new HashMap<String, String>();
		for (String line : Files.readAllLines(forecastFile, StandardCharsets.UTF_8)) {
			String[] parts = line.trim().split("\\s+", 2);
			if (parts.length == 2) {
				forecasts.put(parts[0], parts[1]);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, forecasts));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, Map<String, String> forecasts) throws IOException {
		Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
		String forecast = matcher.matches() ? forecasts.get(matcher.group(1)) : null;
		byte[] body = (forecast == null ? "not found" : "{\"weatherinfo\":" + forecast + "}")
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		exchange.sendResponseHeaders(forecast == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Paths.get(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
		System.out.println("forecast server on 127.0.0.1:" + server.getAddress().getPort());
	}
}
