/*
 * Holds process-wide statics: the application context that the DAOs reach through getContext, and
 * a key-value map that screens use to pass objects to each other. onCreate stores the context
 * first, because the data load that follows goes through the DAOs. It then loads the concellos and
 * after them the praias. A failure in either load is only logged, so the app still starts.
 */
package com.brinozo.praiasdegalicia;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.praiasdegalicia.dao.ConcelloDAO;
import com.brinozo.praiasdegalicia.dao.PraiaDAO;
import com.brinozo.praiasdegalicia.utils.exceptions.ConfigurationException;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the application context for the DAOs and the values that one screen hands to the next.
 * At start it fills the concellos and the praias from the resource arrays, once.
 */
public class PraiasDeGaliciaApplication extends Application {

	private static Context context;

	/**
	 * A later put under the same key replaces the earlier value, and get returns null for a key
	 * that was never put.
	 */
	private static final Map<String, Object> values = new HashMap<String, Object>();

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		try {
			ConcelloDAO.getInstance().initializeData();
			PraiaDAO.getInstance().initializeData();
		} catch (ConfigurationException e) {
			Log.e(getClass().getName(), "Non se puideron cargar os datos", e);
		} catch (DatabaseException e) {
			Log.e(getClass().getName(), "Non se puideron cargar os datos", e);
		}
	}

	public static Context getContext() {
		return context;
	}

	public static void putValueInContext(String key, Object value) {
		values.put(key, value);
	}

	public static Object getValueFromContext(String key) {
		return values.get(key);
	}
}
