/*
 * Checks that a wearable message opens a PraiaViewer. The service turns the semicolon-separated
 * payload into a started viewer activity, and the viewer fills in the beach name, both
 * temperatures and the three sky icons from it.
 */
package com.brinozo.praiasdegalicia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinozo.praiasdegalicia.service.WearableService;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class PraiaViewerTest extends AppTest {

	private static Intent deliver(final String payload) {
		WearableService service = Robolectric.setupService(WearableService.class);
		service.onMessageReceived(new MessageEvent() {
			@Override
			public byte[] getData() {
				// Encoded as UTF-8, which matters because the temperature fields contain a degree
				// sign.
				return payload.getBytes(StandardCharsets.UTF_8);
			}
		});
		return shadowOf(service).getNextStartedActivity();
	}

	private static int skyIcon(PraiaViewer viewer, int id) {
		// Index 3 of getCompoundDrawables is the bottom drawable; its creating resource id shows
		// which icon was chosen.
		return shadowOf(((TextView) viewer.findViewById(id)).getCompoundDrawables()[3]).getCreatedFromResId();
	}

	@Test
	public void aMessageOpensTheViewerWithTheBeachTemperaturesAndSkyIcons() {
		// Fields in order: name, maximum and minimum temperature, then the morning, afternoon and
		// night sky codes.
		Intent intent = deliver("SAMIL;24ºC;15ºC;101;211;-9999");
		assertEquals(PraiaViewer.class.getName(), intent.getComponent().getClassName());
		PraiaViewer viewer = Robolectric.buildActivity(PraiaViewer.class, intent).setup().get();
		assertEquals("SAMIL", ((TextView) viewer.findViewById(R.id.nome_praia)).getText().toString());
		assertEquals("24ºC", ((TextView) viewer.findViewById(R.id.temperature_max)).getText().toString());
		assertEquals("15ºC", ((TextView) viewer.findViewById(R.id.temperature_min)).getText().toString());
		assertEquals(R.drawable.i_101, skyIcon(viewer, R.id.icono_estado_ceo_manha));
		assertEquals(R.drawable.i_211_fondo, skyIcon(viewer, R.id.icono_estado_ceo_tarde));
		assertEquals(R.drawable.no_disp, skyIcon(viewer, R.id.icono_estado_ceo_noite));
	}

	@Test
	public void anEmptyMessageOpensNothing() {
		// With an empty payload the service starts no activity, so there is no next started
		// intent.
		assertNull(deliver(""));
	}
}
