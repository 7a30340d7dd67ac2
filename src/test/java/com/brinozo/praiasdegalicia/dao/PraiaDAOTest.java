/*
 * Tests the Praia and Concello data access singletons on the database they share. The first test
 * trims the praia table with raw deletes and calls initializeData, using beach 1's saved favourite
 * flag to tell a kept table from a reloaded one. The others look up concellos by province code and
 * run the beach list query with concello ids and search text.
 */
package com.brinozo.praiasdegalicia.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinozo.praiasdegalicia.AppTest;
import com.brinozo.praiasdegalicia.entities.Praia;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PraiaDAOTest extends AppTest {

	private static int rows() throws Exception {
		return PraiaDAO.getInstance().getAll().size();
	}

	/**
	 * Sets favourite to 1 by reading, changing and saving the row; a reload by initializeData puts
	 * it back to 0.
	 */
	private static void favourite(long id) throws Exception {
		Praia praia = PraiaDAO.getInstance().getUniqueResult(id);
		praia.setFavourite(1);
		PraiaDAO.getInstance().saveOrUpdate(praia);
	}

	private static int favouriteOf(long id) throws Exception {
		return PraiaDAO.getInstance().getUniqueResult(id).getFavourite().intValue();
	}

	@Test
	public void initializeDataKeepsATableOfAtLeast600RowsAndReloadsASmallerOne() throws Exception {
		int loaded = rows();
		PraiaDAO dao = PraiaDAO.getInstance();
		favourite(1L);
		// Keeps only rows with id up to 600; the assertions below need exactly 600 left, and
		// initializeData must leave them as they are.
		dao.getDaoHelper().getWritableDatabase().delete("praia", "id > ?", new String[] { "600" });
		dao.initializeData();
		assertEquals(600, rows());
		assertEquals(1, favouriteOf(1L));

		// At 599 rows initializeData reloads the whole table, so the count returns to its first
		// reading and the favourite goes back to 0.
		dao.getDaoHelper().getWritableDatabase().delete("praia", "id > ?", new String[] { "599" });
		dao.initializeData();
		assertEquals(loaded, rows());
		assertEquals(0, favouriteOf(1L));
	}

	@Test
	public void concellosAreLoadedOnceAndFoundByProvince() throws Exception {
		List<Long> lugo = ConcelloDAO.getInstance().getConcellosDaProvincia(27);
		assertEquals(8, lugo.size());
		assertTrue(ConcelloDAO.getInstance().getConcellosDaProvincia(99).isEmpty());

		int concellos = ConcelloDAO.getInstance().getAll().size();
		ConcelloDAO.getInstance().initializeData();
		assertEquals(concellos, ConcelloDAO.getInstance().getAll().size());

		List<Object> ids = ConcelloDAO.getInstance().getAllDistinctSomeField("id");
		assertEquals(concellos, ids.size());
		assertTrue(ids.containsAll(lugo));
		assertTrue(ConcelloDAO.getInstance().getAllDistinctSomeField("nome").contains("RIBADEO"));
	}

	@Test
	public void theListQueryKeepsTheFilteredConcellosAndTheSearchText() throws Exception {
		PraiaDAO dao = PraiaDAO.getInstance();
		List<Long> lugo = ConcelloDAO.getInstance().getConcellosDaProvincia(27);
		List<Praia> praias = dao.getPraiasConConcellosEProvincias(lugo, null);
		assertTrue(praias.size() > 50);
		for (Praia praia : praias) {
			assertTrue(lugo.contains(praia.getConcelloId().longValue()));
			assertEquals("Lugo", praia.getNomeProvincia());
		}
		for (Praia praia : dao.getPraiasConConcellosEProvincias(lugo, "ribadeo")) {
			assertTrue(praia.getNome(), praia.getNome().contains("RIBADEO") || praia.getNomeConcello().equals("RIBADEO"));
		}
		assertEquals(0, dao.getPraiasConConcellosEProvincias(ConcelloDAO.getInstance().getConcellosDaProvincia(15), "ribadeo").size());
		// An empty concello list gives no beaches even when the search text is empty.
		assertEquals(0, dao.getPraiasConConcellosEProvincias(new ArrayList<Long>(), "").size());
		assertEquals("A Coruña", dao.getPraiasConConcellosEProvincias(Arrays.asList(1L), "riazor").get(0).getNomeProvincia());
	}
}
