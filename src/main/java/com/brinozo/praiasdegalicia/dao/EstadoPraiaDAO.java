/*
 * Data access for EstadoPraia rows through a lazily created shared instance, with a method that
 * empties the estado_praia table.
 */
package com.brinozo.praiasdegalicia.dao;

import com.brinozo.praiasdegalicia.entities.EstadoPraia;

public class EstadoPraiaDAO extends BaseDAO<EstadoPraia> {

	private static EstadoPraiaDAO instance = null;

	public static EstadoPraiaDAO getInstance() {

		if (instance == null) {
			instance = new EstadoPraiaDAO();
		}

		return instance;
	}
	
	public void deleteAll(){
		// Reiniciar a taboa
		getDaoHelper().getWritableDatabase().delete("estado_praia", "1=1", null);
	}

}
