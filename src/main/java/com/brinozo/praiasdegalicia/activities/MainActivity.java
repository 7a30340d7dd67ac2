/*
 * Shows one praia's name, concello and province, then fetches its forecast in the background and
 * fills in the status text when the result arrives. The praia is read from the shared application
 * map, so a missing entry makes praia null and the first getter throws a NullPointerException.
 */
package com.brinozo.praiasdegalicia.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.entities.EstadoPraia;
import com.brinozo.praiasdegalicia.entities.Praia;
import com.brinozo.praiasdegalicia.service.MeteogaliciaSynchronizator;

/**
 * Detalle dunha praia: a praia escollida na lista e a súa predición de MeteoGalicia.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// SelectorPraiaActivity leaves the chosen praia in the application context.
		Praia praia = (Praia) PraiasDeGaliciaApplication.getValueFromContext("praia");
		((TextView) findViewById(R.id.praia_nome)).setText(praia.getNome());
		((TextView) findViewById(R.id.praia_concello)).setText(praia.getNomeConcello() + ", " + praia.getNomeProvincia());

		// Declared final so that the anonymous task's callback, which runs on the UI thread after
		// the background work ends, can write into it.
		final TextView estado = (TextView) findViewById(R.id.estado_praia);
		// The praia id is the feed's zone id.
		new MeteogaliciaSynchronizator() {
			@Override
			protected void onPostExecute(EstadoPraia e) {
				// An empty EstadoPraia means there was no forecast to read.
				if (e.getDataPredicion() == null) {
					estado.setText(R.string.sen_predicion);
				} else {
					// The format string takes seventeen arguments in this order, from the forecast
					// date first to the UV level last; reordering them here means changing the
					// string resource as well.
					estado.setText(getString(R.string.estado_praia, e.getDataPredicion(), e.getTempMaxAire(),
							e.getTempMinimaAire(), e.getCeoManha(), e.getCeoTarde(), e.getCeoNoite(), e.getVentoManha(),
							e.getVentoTarde(), e.getVentoNoite(), e.getChoivaManha(), e.getChoivaTarde(),
							e.getChoivaNoite(), e.getOndasManha(), e.getOndasTarde(), e.getOndasNoite(), e.getTempAuga(),
							e.getNivelMaxUv()));
				}
			}
		}.execute(praia.getId().intValue());
	}
}
