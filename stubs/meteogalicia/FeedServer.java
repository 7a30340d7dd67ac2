// Stand-in for MeteoGalicia's beach forecast feed server (servizos.meteogalicia.es), which cannot
// be reached here. It answers /rss/predicion/georssPraias.action?idZona=N with a GeoRSS document
// in the form that MeteogaliciaSynchronizator parses, built from a data file with one beach a
// line (see forecasts.txt). An id that the file lacks gets a feed with no item. The app reaches it
// through the JVM's http.proxyHost and http.proxyPort, so its URL stays as written.
//
// java -cp target/classes meteogalicia.FeedServer PORT DATAFILE
package meteogalicia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class FeedServer {

	/**
	 * The Praias: elements of an item, in the order of a data line's fields after the id, the
	 * georss point and the two dates.
	 */
	private static final String[] ELEMENTS = { "temperaturaMaximaAire", "temperaturaMinimaAire", "ceoM", "ceoT",
			"ceoN", "ventoM", "ventoT", "ventoN", "pChoivaM", "pChoivaT", "pChoivaN", "ondasM", "ondasT", "ondasN",
			"temperaturaAuga", "UV" };

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Feed stand-in listening on port " + server.getAddress().getPort());
	}

	/**
	 * Data line: idPraia;lat lon;dataCreacion;dd/MM/yyyy;max;min;ceoM;ceoT;ceoN;ventoM;ventoT;ventoN;
	 * pChoivaM;pChoivaT;pChoivaN;ondasM;ondasT;ondasN;temperaturaAuga;UV. Lines starting with # are
	 * comments.
	 */
	public static HttpServer start(int port, File data) throws IOException {
		final Map<String, String[]> forecasts = new HashMap<String, String[]>();
		for (String line : Files.readAllLines(data.toPath(), StandardCharsets.UTF_8)) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				String[] fields = line.split(";", -1);
				forecasts.put(fields[0].trim(), fields);
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rss/predicion/georssPraias.action", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = feed(forecasts.get(parameter(exchange.getRequestURI().getRawQuery(), "idZona")))
						.getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/rss+xml; charset=UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}

	private static String feed(String[] f) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:georss=\"http://www.georss.org/georss\""
				+ " xmlns:Praias=\"http://servizos.meteogalicia.es/rss/predicion/praias\">\n<channel>\n"
				+ "<title>Predicion de praias</title>\n");
		if (f != null) {
			sb.append("<item>\n<georss:point>").append(f[1]).append("</georss:point>\n");
			sb.append("<Praias:idPraia>").append(f[0]).append("</Praias:idPraia>\n");
			sb.append("<Praias:dataCreacion>").append(f[2]).append("</Praias:dataCreacion>\n");
			sb.append("<Praias:dataPredicion formato=\"dd/MM/yyyy\">").append(f[3]).append("</Praias:dataPredicion>\n");
			for (int i = 0; i < ELEMENTS.length; i++) {
				sb.append("<Praias:").append(ELEMENTS[i]).append(">").append(f[i + 4]).append("</Praias:")
						.append(ELEMENTS[i]).append(">\n");
			}
			sb.append("</item>\n");
		}
		return sb.append("</channel>\n</rss>\n").toString();
	}
}
