/*
 * Tests the detail screen and its forecast task end to end, against local HTTP servers in place of
 * the remote feed. The app's fixed feed URL reaches the local server through the JVM's HTTP proxy
 * properties, which point at it and are cleared after each test. One test taps beaches in the
 * selector and checks the displayed, stored and located results. The others run the synchronizer
 * directly on hand-written RSS and check parsing, units, storage and the empty result on bad
 * input.
 */
package com.brinozo.praiasdegalicia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.praiasdegalicia.AppTest;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.dao.ConcelloDAO;
import com.brinozo.praiasdegalicia.dao.EstadoPraiaDAO;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.entities.EstadoPraia;
import com.brinozo.praiasdegalicia.entities.Praia;
import com.brinozo.praiasdegalicia.service.MeteogaliciaSynchronizator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import meteogalicia.FeedServer;

public class MainActivityTest extends AppTest {

	private HttpServer server;

	/** The app's feed URL reaches the server through the JVM's proxy setting. */
	private void proxyTo(HttpServer server) {
		this.server = server;
		// These properties are global to the JVM, so stopServer must clear them or later tests
		// would send their requests to a closed port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** Searches the list for the beach, taps its row and runs the MainActivity that it starts. */
	private static MainActivity tap(String nome) {
		PausedExecutorService background = new PausedExecutorService();
		// The executor is overridden before the selector is built, so every AsyncTask started
		// afterwards, including MainActivity's fetch, waits for runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
		SelectorPraiaActivity selector = Robolectric.setupActivity(SelectorPraiaActivity.class);
		((EditText) selector.findViewById(R.id.texto_procura)).setText(nome);
		ListView list = (ListView) selector.findViewById(R.id.praias_listview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
		Intent intent = shadowOf(selector).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertEquals(nome, text(main, R.id.praia_nome));
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void aTappedBeachShowsStoresAndLocatesTheServedForecast() throws Exception {
		// Looks SAMIL up among the beaches of province 36 to obtain its id for the feed record.
		Praia samil = PraiaDAO.getInstance().getPraiasConConcellosEProvincias(ConcelloDAO.getInstance().getConcellosDaProvincia(36), "SAMIL").get(0);
		File data = File.createTempFile("forecasts", ".txt");
		// A single record keyed by SAMIL's id; the assertions below show which of its fields reach
		// the screen and which reach the database.
		Files.write(data.toPath(), (samil.getId() + ";42.2117 -8.7741;2026-07-01T08:00:00;01/07/2026;24;15;101;211;-9999;"
				+ "299;300;310;10;20;40;1;1;2;17;7\n").getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system pick a free port, which proxyTo then reads from the server's
		// address.
		proxyTo(FeedServer.start(0, data));

		MainActivity main = tap("SAMIL");
		assertEquals("VIGO, Pontevedra", text(main, R.id.praia_concello));
		String estado = text(main, R.id.estado_praia);
		// The forecast date is shown with a midnight time, and the temperatures gain the ºC unit
		// that the raw record lacks.
		assertTrue(estado, estado.startsWith("Predición: 2026-07-01 00:00:00\nTemperatura máxima: 24ºC\nTemperatura mínima: 15ºC\nCeo pola mañá: 101\n"));
		assertTrue(estado, estado.endsWith("Ondas pola noite: 2\nTemperatura da auga: 17ºC\nÍndice UV: 7"));

		// Besides showing the forecast, the fetch saves it and writes the geopoint onto the
		// beach's row.
		EstadoPraia stored = EstadoPraiaDAO.getInstance().getAll().get(0);
		assertEquals(samil.getId().longValue(), stored.getIdPraia().longValue());
		assertEquals("2026-07-01 08:00:00", stored.getDataCreacion());
		assertEquals("42.2117 -8.7741", PraiaDAO.getInstance().getUniqueResult(samil.getId()).getGeoPoint());

		String none = main.getString(R.string.sen_predicion);
		// The served file has no record for RIAZOR, so its screen falls back to the no-forecast
		// text; once the server is stopped, SAMIL falls back to it as well.
		assertEquals(none, text(tap("RIAZOR"), R.id.estado_praia));
		server.stop(0);
		assertEquals(none, text(tap("SAMIL"), R.id.estado_praia));
	}

	private EstadoPraia synchronize(final String feed) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				byte[] body = feed.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
		proxyTo(server);
		// Runs the task directly, outside any activity; get waits up to ten seconds for the
		// background result.
		return new MeteogaliciaSynchronizator().execute(1).get(10, TimeUnit.SECONDS);
	}

	/**
	 * Builds one RSS item with a geopoint, the beach id, a yyyyMMdd forecast date, the maximum air
	 * and water temperatures, a morning sky code and the UV level.
	 */
	private static String item(String idPraia, String ceoM) {
		return "<item><georss:point>43.37 -8.41</georss:point><Praias:idPraia>" + idPraia + "</Praias:idPraia>"
				+ "<Praias:dataPredicion formato=\"yyyyMMdd\">20260702</Praias:dataPredicion>"
				+ "<Praias:temperaturaMaximaAire>21</Praias:temperaturaMaximaAire><Praias:temperaturaAuga>15</Praias:temperaturaAuga>"
				+ "<Praias:ceoM>" + ceoM + "</Praias:ceoM><Praias:UV>5</Praias:UV></item>";
	}

	@Test
	public void theParserTakesTheFirstItemRewritesItsDateAndAddsUnits() throws Exception {
		// Only the first item's sky code, 105, comes back rather than 107, and exactly one
		// forecast row is stored.
		EstadoPraia estado = synchronize("<rss><channel>" + item("1", "105") + item("2", "107") + "</channel></rss>");
		assertEquals(1L, estado.getIdPraia().longValue());
		assertEquals(105L, estado.getCeoManha().longValue());
		assertEquals("2026-07-02 00:00:00", estado.getDataPredicion());
		assertEquals("21ºC", estado.getTempMaxAire());
		assertEquals("15ºC", estado.getTempAuga());
		// The UV level is copied without a unit, unlike the temperatures.
		assertEquals("5", estado.getNivelMaxUv());
		assertEquals(1, EstadoPraiaDAO.getInstance().getAll().size());
		assertEquals("43.37 -8.41", PraiaDAO.getInstance().getUniqueResult(1L).getGeoPoint());
	}

	@Test
	public void aBadNumberGivesTheEmptyResultAndStoresNothing() throws Exception {
		// A non-numeric sky code makes parsing fail. The result is a blank EstadoPraia with a null
		// id and date, and nothing is saved.
		EstadoPraia estado = synchronize("<rss><channel>" + item("1", "nubrado") + "</channel></rss>");
		assertNull(estado.getIdPraia());
		assertNull(estado.getDataPredicion());
		assertEquals(0, EstadoPraiaDAO.getInstance().getAll().size());
	}
}
