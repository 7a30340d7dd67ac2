package com.brinozo.praiasdegalicia.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brinozo.cafedroidlitedao.dao.DaoHelper;
import com.brinozo.cafedroidlitedao.exceptions.BadConfigurationException;
import com.brinozo.praiasdegalicia.PraiasDeGaliciaApplication;
import com.brinozo.praiasdegalicia.R;

/**
 * Esta clase é a encargada de xestionar o acceso ao que serían as taboas da aplicación.
 * 
 * É Singleton, e extende de DaoHelper: unha clase de apoio que proporciona un CRUD básico pensado para bases de datos SQLite
 * para Android, que son utilizadas directamente polo tanto desde esta clase coma desde as especializadas.
 * 
 */
public class ContextDAO extends DaoHelper {

	// DAO helper globais
	public static final String dbName = PraiasDeGaliciaApplication.getContext().getResources().getString(R.string.database_name);
	/**
	 * These statics read resources when the class loads, so the application context must already
	 * exist the first time ContextDAO is touched.
	 */
	public static final String[] classNames = PraiasDeGaliciaApplication.getContext().getResources().getStringArray(R.array.entity_classes);

	/**
	 * Instancia única de ContextDAO, de carácter privado.
	 * Esta variable lévase o peso do Singleton
	 */
	private static ContextDAO instance = null;

	/**
	 * Outside subclasses, instances come only from getInstance.
	 */
	protected ContextDAO(Context context, SQLiteDatabase.CursorFactory factory, int version) throws BadConfigurationException {
		super(context, dbName, factory, version, classNames);
	}

	/**
	 * Devolve a única instancia de ContextDAO.
	 * Se dita instancia non existe, créase.
	 * 
	 * @return ContextDAO
	 * @throws BadConfigurationException
	 */
	public static ContextDAO getInstance() throws BadConfigurationException {
		// Creación preguiceira, sen sincronización.
		if (instance == null) {
			// The helper is built with version 1 and no cursor factory.
			instance = new ContextDAO(PraiasDeGaliciaApplication.getContext(), null, 1);
		}

		return instance;

	}

	@Override
	public void setDebugEnabled(boolean debug) {
		// This writes to the singleton, not to this. Called before getInstance, instance is null
		// and this throws NullPointerException.
		instance.isDebugEnabled = debug;
	}

}
