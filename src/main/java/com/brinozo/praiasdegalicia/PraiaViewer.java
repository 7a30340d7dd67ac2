/*
 * Shows one beach's forecast on a watch. Once the layout stub inflates, it reads the
 * semicolon-separated "estadoPraia" extra from the launching intent. It fills in the name and the
 * maximum and minimum temperatures, and sets a sky-state drawable for the morning, afternoon and
 * night views. A new intent closes this instance and relaunches it, so the display is rebuilt from
 * the new extra.
 */
package com.brinozo.praiasdegalicia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.widget.TextView;

public class PraiaViewer extends Activity {

	// Atributos
	private static final String _URL_BASE = "http://servizos.meteogalicia.es/rss/predicion/georssPraias.action?dia=-1&idZona=";
	private TextView nomePraia;
	private TextView tempMaxima;
	private TextView tempMinima;
	private TextView estadoCeoManha;
	private TextView estadoCeoTarde;
	private TextView estadoCeoNoite;
	
	// Construtores
	public PraiaViewer() {}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Finishing first and then starting with the incoming intent means a fresh onCreate parses
		// the new extra.
		finish();
		startActivity(intent);
	}
	
	// Metodos
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praia);
		final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
		stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
			@Override
			public void onLayoutInflated(WatchViewStub stub) {
				// The views exist only after the stub inflates its layout, so every field stays
				// null until this callback runs.
				nomePraia = (TextView) stub.findViewById(R.id.nome_praia);
				tempMaxima = (TextView) stub.findViewById(R.id.temperature_max);
				tempMinima = (TextView) stub.findViewById(R.id.temperature_min);
				estadoCeoManha = (TextView) stub.findViewById(R.id.icono_estado_ceo_manha);
				estadoCeoTarde = (TextView) stub.findViewById(R.id.icono_estado_ceo_tarde);
				estadoCeoNoite = (TextView) stub.findViewById(R.id.icono_estado_ceo_noite);
				
				// Formato: nome;maxima;minima;ceoManha;ceoTarde;ceoNoite
				String estadoPraia = getIntent().getExtras().getString("estadoPraia");
				if (estadoPraia != null && estadoPraia.length() > 0) { 
					// Six fields are expected, e.g. "Praia;24;15;101;211;-9999". Fewer fields
					// throws, and fields 3 to 5 must parse as integers.
					String[] textos = estadoPraia.split(";");
					nomePraia.setText(textos[0]);
					tempMaxima.setText(textos[1]);
					tempMinima.setText(textos[2]);
					// The icon goes in the bottom compound-drawable slot, below the text.
					estadoCeoManha.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(getResourceForId(Integer.parseInt(textos[3]))));
					estadoCeoTarde.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(getResourceForId(Integer.parseInt(textos[4]))));
					estadoCeoNoite.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(getResourceForId(Integer.parseInt(textos[5]))));
				}
			}
		});
	}
	
	/**
	 * Builds the same names as getResourceForId, but as a string.
	 */
	private String getResourceName(int estadoCeo) {
		if (estadoCeo == -9999)
			return "no_disp";
		else if (estadoCeo > 200 && estadoCeo < 222)
			return "i_" + estadoCeo + "_fondo";
		else
			return "i_" + estadoCeo;
	}
	
	// -9999 indica prevision non dispoñible
	private int getResourceForId(int estadoCeo) {
		// For example, 211 falls in 201..221 and gives "i_211_fondo", while 101 gives "i_101".
		// getIdentifier returns 0 if no drawable has that name.
		if (estadoCeo == -9999)
			return R.drawable.no_disp;
		else if (estadoCeo > 200 && estadoCeo < 222)
			return getResources().getIdentifier("i_" + estadoCeo + "_fondo", "drawable", getPackageName());
		else
			return getResources().getIdentifier("i_" + estadoCeo, "drawable", getPackageName());
	}
	
}
