/*
 * Prints, instead of asserting, what a user would see: the selector's title, the number of beaches
 * and its first ten rows, then the detail screen for the first row together with its forecast
 * text.
 */
package com.brinozo.praiasdegalicia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brinozo.praiasdegalicia.activities.MainActivity;
import com.brinozo.praiasdegalicia.activities.SelectorPraiaActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The README's start: the manifest's application, then its launcher activity, as Android starts
 * them; prints the first screen, then taps its first row and prints the forecast screen. Run
 * alone, with mvn test -Dtest=StartApp.
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		SelectorPraiaActivity selector = Robolectric.setupActivity(SelectorPraiaActivity.class);
		System.out.println("== " + selector.getSupportActionBar().getTitle());
		ListView list = (ListView) selector.findViewById(R.id.praias_listview);
		System.out.println(list.getCount() + " praias");
		for (int i = 0; i < 10; i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(text(row, R.id.praia_list_item_nome) + " | " + text(row, R.id.praia_list_item_concello));
		}

		// The forecast fetch is an AsyncTask. Pausing its executor keeps the fetch from running
		// until runAll, which is called after MainActivity has been built.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		// Tapping a row records the chosen praia and starts MainActivity; that intent is read back
		// from the selector's shadow.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(selector).getNextStartedActivity())
				.setup().get();
		// runAll performs the background fetch. Idling the main looper then delivers
		// onPostExecute, which sets the status text printed below.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + text(main.getWindow().getDecorView(), R.id.praia_nome) + " | "
				+ text(main.getWindow().getDecorView(), R.id.praia_concello));
		System.out.println(text(main.getWindow().getDecorView(), R.id.estado_praia));
	}

	private static CharSequence text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText();
	}
}
