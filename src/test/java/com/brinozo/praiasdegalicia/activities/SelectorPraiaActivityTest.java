/*
 * Drives the beach selector under Robolectric over the data loaded from the resource arrays at
 * startup. It covers the full sorted list, text search, the province filters behind the settings
 * menu, and the favourite star. Expected counts are taken from the two resource arrays, so the
 * tests follow the data instead of fixed numbers, apart from a few named beaches.
 */
package com.brinozo.praiasdegalicia.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.praiasdegalicia.AppTest;
import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.entities.Praia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SelectorPraiaActivityTest extends AppTest {

	private static int beachesInResources() {
		// Every loaded beach comes from one of these two arrays, so their combined length is the
		// full list size.
		return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.praias).length
				+ RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.praias_dous).length;
	}

	private static ListView list(SelectorPraiaActivity activity) {
		return (ListView) activity.findViewById(R.id.praias_listview);
	}

	private static Praia praia(ListView list, int position) {
		return (Praia) list.getAdapter().getItem(position);
	}

	@Test
	public void startListsEveryBeachByNameWithItsConcelloAndProvince() {
		ListView list = list(Robolectric.setupActivity(SelectorPraiaActivity.class));
		// A lower bound on the data, so an emptied or truncated resource set fails here instead of
		// passing trivially.
		assertTrue(beachesInResources() >= 600);
		assertEquals(beachesInResources(), list.getAdapter().getCount());
		// Starts at index 1 so that each name is compared with the one before it; equal neighbours
		// are allowed.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			assertTrue(praia(list, i - 1).getNome().compareTo(praia(list, i).getNome()) <= 0);
		}
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("A BARCA", ((TextView) row.findViewById(R.id.praia_list_item_nome)).getText().toString());
		assertEquals("POIO, Pontevedra", ((TextView) row.findViewById(R.id.praia_list_item_concello)).getText().toString());
	}

	@Test
	public void searchListsTheBeachesWhoseNameOrConcelloHoldsTheText() {
		SelectorPraiaActivity activity = Robolectric.setupActivity(SelectorPraiaActivity.class);
		EditText procura = (EditText) activity.findViewById(R.id.texto_procura);
		procura.setText("lanzada");
		// Lowercase search text still finds two beaches, so the matching ignores case.
		assertEquals(2, list(activity).getCount());
		procura.setText("FISTERRA");
		for (int i = 0; i < list(activity).getCount(); i++) {
			Praia praia = praia(list(activity), i);
			// A beach qualifies by a name that contains the text or by a concello with exactly
			// that name. The loop alone would pass on an empty list, which is why the count is
			// checked after it.
			assertTrue(praia.getNome(), praia.getNome().contains("FISTERRA") || praia.getNomeConcello().equals("FISTERRA"));
		}
		assertTrue(list(activity).getCount() > 10);
		// Clearing the text brings back the whole list.
		procura.setText("");
		assertEquals(beachesInResources(), list(activity).getCount());
	}

	@Test
	public void theMenuShowsTheProvinceFiltersThatDropAndAddBackTheirBeaches() {
		SelectorPraiaActivity activity = Robolectric.setupActivity(SelectorPraiaActivity.class);
		View filters = activity.findViewById(R.id.filters_view);
		// The filters start hidden. The settings item toggles them, and the second click below
		// hides them again.
		assertEquals(View.GONE, filters.getVisibility());
		assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
		assertEquals(View.VISIBLE, filters.getVisibility());

		CheckBox lugo = (CheckBox) activity.findViewById(R.id.check_lugo);
		assertTrue(lugo.isChecked());
		// Each checkbox change filters the list at once, with no explicit refresh.
		lugo.setChecked(false);
		int withoutLugo = list(activity).getCount();
		assertTrue(withoutLugo < beachesInResources());
		for (int i = 0; i < withoutLugo; i++) {
			assertFalse(praia(list(activity), i).getNomeProvincia().equals("Lugo"));
		}
		((CheckBox) activity.findViewById(R.id.check_a_coruna)).setChecked(false);
		((CheckBox) activity.findViewById(R.id.check_pontevedra)).setChecked(false);
		assertEquals(0, list(activity).getCount());
		lugo.setChecked(true);
		// With only Lugo checked, the list holds exactly the beaches that were removed earlier:
		// the total minus the count without Lugo.
		assertEquals(beachesInResources() - withoutLugo, list(activity).getCount());
		assertEquals("Lugo", praia(list(activity), 0).getNomeProvincia());

		shadowOf(activity).clickMenuItem(R.id.action_settings);
		assertEquals(View.GONE, filters.getVisibility());
	}

	/** The star saves in an AsyncTask and sets its icon when that ends. */
	private static void tap(View star, PausedExecutorService background) {
		star.performClick();
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theStarFlipsTheFavouriteThatThenComesFirstAndSurvivesARestart() throws Exception {
		PausedExecutorService background = new PausedExecutorService();
		// The star saves through an AsyncTask, so the executor is paused before the activity
		// exists and the test decides when each save runs.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<SelectorPraiaActivity> controller = Robolectric.buildActivity(SelectorPraiaActivity.class).setup();
		ListView list = list(controller.get());
		Praia samil = null;
		View row = null;
		// Searches by name because the list order changes once a favourite is set.
		for (int i = 0; samil == null; i++) {
			if (praia(list, i).getNome().equals("SAMIL")) {
				samil = praia(list, i);
				row = list.getAdapter().getView(i, null, list);
			}
		}
		View star = row.findViewById(R.id.praia_list_item_fav);
		assertEquals(R.drawable.fav, shadowOf(star.getBackground()).getCreatedFromResId());
		tap(star, background);
		assertEquals(R.drawable.favactive, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals(1, PraiaDAO.getInstance().getUniqueResult(samil.getId()).getFavourite().intValue());

		// Pausing and resuming rebuilds the list, and the favourite now sorts ahead of the
		// alphabetical order.
		controller.pause().resume();
		assertEquals("SAMIL", praia(list(controller.get()), 0).getNome());

		// The app starts again over the same database.
		((PraiasDeGaliciaApplication) RuntimeEnvironment.getApplication()).onCreate();
		list = list(Robolectric.setupActivity(SelectorPraiaActivity.class));
		assertEquals("SAMIL", praia(list, 0).getNome());
		star = list.getAdapter().getView(0, null, list).findViewById(R.id.praia_list_item_fav);
		assertEquals(R.drawable.favactive, shadowOf(star.getBackground()).getCreatedFromResId());

		// A second tap clears the favourite: the icon goes back to fav and the stored value to 0.
		tap(star, background);
		assertEquals(R.drawable.fav, shadowOf(star.getBackground()).getCreatedFromResId());
		assertEquals(0, PraiaDAO.getInstance().getUniqueResult(samil.getId()).getFavourite().intValue());
	}
}
