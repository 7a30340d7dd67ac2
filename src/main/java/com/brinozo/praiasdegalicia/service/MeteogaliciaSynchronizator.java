/*
 * Downloads the beach forecast feed for one zone on a background thread, parses the first item of
 * the XML into an EstadoPraia, saves it, and updates the matching Praia's geopoint. doInBackground
 * reads the whole HTTP response into memory, decodes it as UTF-8 and builds a DOM, then maps each
 * recognised child element of the item to one field. AsyncTask passes the result to onPostExecute;
 * failures are logged and yield an empty EstadoPraia instead of null.
 */
package com.brinozo.praiasdegalicia.service;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;

import com.brinozo.praiasdegalicia.dao.EstadoPraiaDAO;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.entities.EstadoPraia;
import com.brinozo.praiasdegalicia.entities.Praia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MeteogaliciaSynchronizator extends AsyncTask<Integer, Void, EstadoPraia> {

	/**
	 * The zone id passed to execute is appended directly to this query, so execute(3) requests
	 * idZona=3.
	 */
	private static final String _URL_BASE = "http://servizos.meteogalicia.es/rss/predicion/georssPraias.action?dia=-1&idZona=";

	/**
	 * Both date formats use the device's default locale, which the suppressed lint check would
	 * otherwise flag.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected EstadoPraia doInBackground(Integer... params) {
		HttpURLConnection urlConnection = null;
		try {
			// Only params[0] is used; calling execute with no arguments throws
			// ArrayIndexOutOfBoundsException, which the RuntimeException handler logs.
			URL url = new URL(_URL_BASE + params[0]);
			urlConnection = (HttpURLConnection) url.openConnection();

			InputStream in = urlConnection.getInputStream();

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			// The stream is copied in 1024-byte chunks until read returns -1, so the whole body is
			// in memory before parsing.
			byte buffer[] = new byte[1024];
			int count;

			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}

			byte response[] = out.toByteArray();
			String xml = new String(response, "UTF-8");

			// An empty body skips parsing and falls through to the empty EstadoPraia at the end.
			if (xml.length() > 0) {

				// first, we create a XMLDOM object
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setExpandEntityReferences(false);

				try {
					DocumentBuilder db = factory.newDocumentBuilder();
					InputSource inputSource = new InputSource(new ByteArrayInputStream(xml.getBytes("utf-8")));
					Document dom = db.parse(inputSource);
					EstadoPraia estadoPraia = null;
					NodeList items = dom.getElementsByTagName("item");
					// only the first item is processed
					for (int i = 0; i < items.getLength(); i++) {
						Node item = items.item(i);
						estadoPraia = new EstadoPraia();
						NodeList children = item.getChildNodes();
						String geopoint = "";
						// formatFeed starts as dd/MM/yyyy, but before any parse its pattern is
						// replaced by the formato attribute of dataPredicion.
						SimpleDateFormat formatFeed = new SimpleDateFormat("dd/MM/yyyy");
						SimpleDateFormat formatDatabase = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

						for (int j = 0; j < children.getLength(); j++) {
							if (children.item(j).getNodeName().equals("georss:point")) {
								geopoint = children.item(j).getTextContent();
							}
							if (children.item(j).getNodeName().equals("Praias:idPraia")) {
								estadoPraia.setIdPraia(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:dataCreacion")) {
								estadoPraia.setDataCreacion(children.item(j).getTextContent().replace("T", " "));
							}
							if (children.item(j).getNodeName().equals("Praias:dataPredicion")) {
								// A missing formato attribute makes getNamedItem return null and
								// throws here; the inner catch prints it, and the method returns
								// an empty EstadoPraia.
								formatFeed.applyPattern(children.item(j).getAttributes().getNamedItem("formato")
										.getNodeValue());
								estadoPraia.setDataPredicion(formatDatabase.format(formatFeed.parse(children.item(j)
										.getTextContent())));
							}
							if (children.item(j).getNodeName().equals("Praias:temperaturaMaximaAire")) {
								estadoPraia.setTempMaxAire(children.item(j).getTextContent() + "ºC");
							}
							if (children.item(j).getNodeName().equals("Praias:temperaturaMinimaAire")) {
								estadoPraia.setTempMinimaAire(children.item(j).getTextContent() + "ºC");
							}
							if (children.item(j).getNodeName().equals("Praias:ceoM")) {
								// Non-numeric text in any numeric element throws
								// NumberFormatException, which the inner handler catches before
								// anything is saved for this item.
								estadoPraia.setCeoManha(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ceoT")) {
								estadoPraia.setCeoTarde(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ceoN")) {
								estadoPraia.setCeoNoite(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ventoM")) {
								estadoPraia.setVentoManha(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ventoT")) {
								estadoPraia.setVentoTarde(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ventoN")) {
								estadoPraia.setVentoNoite(Long.parseLong(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:pChoivaM")) {
								estadoPraia.setChoivaManha(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:pChoivaT")) {
								estadoPraia.setChoivaTarde(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:pChoivaN")) {
								estadoPraia.setChoivaNoite(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ondasM")) {
								estadoPraia.setOndasManha(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ondasT")) {
								estadoPraia.setOndasTarde(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:ondasN")) {
								estadoPraia.setOndasNoite(Integer.parseInt(children.item(j).getTextContent()));
							}
							if (children.item(j).getNodeName().equals("Praias:temperaturaAuga")) {
								estadoPraia.setTempAuga(children.item(j).getTextContent() + "ºC");
							}
							if (children.item(j).getNodeName().equals("Praias:UV")) {
								estadoPraia.setNivelMaxUv(children.item(j).getTextContent());
							}
						}
						// The forecast is saved before the geopoint update, so it persists even if
						// the Praia lookup below throws.
						EstadoPraiaDAO.getInstance().saveOrUpdate(estadoPraia);
						if (geopoint.length() > 0) {
							// This relies on idPraia having been set from Praias:idPraia; without
							// it, getIdPraia() is null and longValue() throws into the inner
							// catch.
							Praia praia = PraiaDAO.getInstance().getUniqueResult(estadoPraia.getIdPraia().longValue());
							praia.setGeoPoint(geopoint);
							PraiaDAO.getInstance().saveOrUpdate(praia);
						}
						return estadoPraia;
					}
				} catch (Exception e) {
					// Parse, number, date and save failures land here and are only printed, then
					// execution falls through to the final return.
					e.printStackTrace();
				}

			}
		} catch (RuntimeException e) {
			// Network and URL errors reach these handlers and are logged at debug level;
			// String.valueOf turns a null message into the text null.
			Log.d(this.getClass().getName(), String.valueOf(e.getMessage()));
		} catch (UnsupportedEncodingException e) {
			Log.d(this.getClass().getName(), String.valueOf(e.getMessage()));
		} catch (MalformedURLException e) {
			Log.d(this.getClass().getName(), String.valueOf(e.getMessage()));
		} catch (IOException e) {
			Log.d(this.getClass().getName(), String.valueOf(e.getMessage()));
		} finally {
			// This runs on every path, including the return inside the loop, so the connection is
			// always disconnected.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		// Reached on an empty body, on no items or on any caught error, so callers get an
		// EstadoPraia with all fields null rather than null itself.
		return new EstadoPraia();
	}

}
