/*
 * Pins the exact SQL strings that the query maker builds from annotated entities, with no database
 * involved: insert, update, select by example and create table. Values are written inline. Strings
 * are quoted with single quotes doubled, and null fields are written as NULL.
 */
package com.brinozo.cafedroidlitedao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinozo.cafedroidlitedao.extractor.JDBCQueryMaker;
import com.brinozo.cafedroidlitedao.extractor.Restriction;
import com.brinozo.praiasdegalicia.entities.EstadoPraia;
import com.brinozo.praiasdegalicia.entities.Praia;

import org.junit.Test;

public class JDBCQueryMakerTest {

	/**
	 * A Praia with id 5, a name that holds a quote, concello 3 and fav 1; geopoint is left null.
	 */
	private static Praia praia() {
		Praia praia = new Praia(5L, "O'BRIEN", 3L);
		praia.setFavourite(1);
		return praia;
	}

	@Test
	public void insertListsEveryPropertyAndDoublesQuotes() throws Exception {
		assertEquals("INSERT INTO praia(id,nome,concello_id,geopoint,fav) VALUES (5,'O''BRIEN',3,NULL,1)",
				JDBCQueryMaker.extractTablesAndColumnsForInsertObject(praia()));
	}

	@Test
	public void autoIncrementIdIsLeftOutOfAnInsertAndASetOneMakesAnUpdate() throws Exception {
		EstadoPraia estado = new EstadoPraia();
		estado.setTempAuga("17ºC");
		String insert = JDBCQueryMaker.extractTablesAndColumnsForInsertObject(estado);
		// With no id set, the autoincrement id column is left out of the insert's column list.
		assertTrue(insert, insert.startsWith("INSERT INTO estado_praia(praia_id,data_creacion,"));

		// Setting the id switches the same method to an UPDATE of every property, keyed by that
		// id.
		estado.setId(7L);
		String update = JDBCQueryMaker.extractTablesAndColumnsForInsertObject(estado);
		assertTrue(update, update.startsWith("UPDATE estado_praia SET praia_id=NULL,"));
		assertTrue(update, update.endsWith(",temp_auga='17ºC',nivel_max_uv=NULL WHERE id=7"));
	}

	@Test
	public void updateSetsThePropertiesWhereTheIdMatches() throws Exception {
		assertEquals("UPDATE praia SET nome='O''BRIEN',concello_id=3,geopoint=NULL,fav=1 WHERE id=5",
				JDBCQueryMaker.extractTablesAndColumnsForUpdateObject(praia()));
	}

	@Test
	public void selectJoinsTheSetPropertiesWithTheRestriction() throws Exception {
		Praia example = new Praia(null, "O'B", 3L);
		// The window form wraps the text in % signs. The conditions end with a neutral term, 1=1
		// after AND and 0=1 after OR, so the trailing operator still gives valid SQL that does not
		// change the result.
		assertEquals("SELECT * FROM praia WHERE nome LIKE '%O''B%' AND concello_id = 3 AND  1=1",
				JDBCQueryMaker.extractTablesAndColumnsForQueryObject(example, Restriction.AND, false));
		assertEquals("SELECT * FROM praia WHERE nome LIKE 'O''B' OR concello_id = 3 OR  0=1",
				JDBCQueryMaker.extractTablesAndColumnsForQueryObject(example, Restriction.OR, true));
		// An example with no set field gets no WHERE clause at all.
		assertEquals("SELECT * FROM praia", JDBCQueryMaker.extractTablesAndColumnsForQueryObject(new Praia(), Restriction.AND, true));
		assertEquals("SELECT * FROM praia WHERE id = 5 AND  1=1", JDBCQueryMaker.queryForId(praia()));
	}

	@Test
	public void createMapsTheIdsAndJavaTypes() throws Exception {
		assertEquals("CREATE TABLE praia(id INTEGER PRIMARY KEY ,nome TEXT,concello_id INTEGER,geopoint TEXT,fav INTEGER);",
				JDBCQueryMaker.extractCreationSentence(Praia.class));
		assertTrue(JDBCQueryMaker.extractCreationSentence(EstadoPraia.class)
				.startsWith("CREATE TABLE estado_praia(id INTEGER PRIMARY KEY  AUTOINCREMENT ,praia_id INTEGER,data_creacion TEXT,"));
	}
}
