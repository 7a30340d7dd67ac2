/*
 * Exercises the DaoHelper mapping against a real SQLite database under Robolectric in two ways:
 * through the app's ContextDAO with its own entities, and through a NotaHelper over a local Nota
 * entity. Entities are plain objects whose annotated fields map to columns. saveOrUpdate writes a
 * row, while getResults and getUniqueResult query by example. Fields left null on an example do
 * not restrict the query.
 */
package com.brinozo.cafedroidlitedao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.brinozo.cafedroidlitedao.annotations.Entity;
import com.brinozo.cafedroidlitedao.annotations.Id;
import com.brinozo.cafedroidlitedao.annotations.Property;
import com.brinozo.cafedroidlitedao.dao.DaoHelper;
import com.brinozo.cafedroidlitedao.exceptions.BadConfigurationException;
import com.brinozo.cafedroidlitedao.exceptions.DatabaseException;
import com.brinozo.cafedroidlitedao.extractor.Restriction;
import com.brinozo.praiasdegalicia.AppTest;
import com.brinozo.praiasdegalicia.dao.ContextDAO;
import com.brinozo.praiasdegalicia.entities.Concello;
import com.brinozo.praiasdegalicia.entities.EstadoPraia;
import com.brinozo.praiasdegalicia.entities.Praia;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class DaoHelperTest extends AppTest {

	/**
	 * Covers each field type that the mapping must handle: a Long id, String, Boolean, a byte
	 * array, Long and Number.
	 */
	@Entity(tableName = "nota")
	public static class Nota {
		@Id(column = "id", autoIncrement = true)
		private Long id;
		@Property(columnName = "texto")
		private String texto;
		@Property(columnName = "lida")
		private Boolean lida;
		@Property(columnName = "adxunto")
		private byte[] adxunto;
		@Property(columnName = "orde")
		private Long orde;
		@Property(columnName = "valor")
		private Number valor;

		/**
		 * Rows come back as new Nota objects, so the entity keeps a public no-argument
		 * constructor.
		 */
		public Nota() {}

		Nota(String texto, Boolean lida, byte[] adxunto) {
			this.texto = texto;
			this.lida = lida;
			this.adxunto = adxunto;
		}

		public Long getId() { return id; }
		public void setId(Long id) { this.id = id; }
		public String getTexto() { return texto; }
		public void setTexto(String texto) { this.texto = texto; }
		public Boolean getLida() { return lida; }
		public void setLida(Boolean lida) { this.lida = lida; }
		public byte[] getAdxunto() { return adxunto; }
		public void setAdxunto(byte[] adxunto) { this.adxunto = adxunto; }
		public Long getOrde() { return orde; }
		public void setOrde(Long orde) { this.orde = orde; }
		public Number getValor() { return valor; }
		public void setValor(Number valor) { this.valor = valor; }
	}

	static class NotaHelper extends DaoHelper {
		NotaHelper(String... classes) throws BadConfigurationException {
			// Arguments are the database name, no cursor factory, version 1, and the names of the
			// classes whose tables the helper creates.
			super(RuntimeEnvironment.getApplication(), "notas.db", null, 1, classes);
		}

		@Override
		public void setDebugEnabled(boolean isDebugEnabled) {
			this.isDebugEnabled = isDebugEnabled;
		}
	}

	@Test
	public void contextDaoCreatesTheTablesAndSavesQueriesAndDeletesEntities() throws Exception {
		ContextDAO dao = ContextDAO.getInstance();
		dao.saveOrUpdate(new Concello(900L, "CONCELLO DE PROBA", 15L));
		// A second Concello with the same id leaves a single row that holds the newer name and
		// province.
		dao.saveOrUpdate(new Concello(900L, "OUTRO NOME", 27L));
		Concello concello = (Concello) dao.getUniqueResult(new Concello(900L, null, null), Restriction.AND, true);
		assertEquals("OUTRO NOME", concello.getNome());
		assertEquals(27, concello.getProvinciaId().intValue());

		EstadoPraia estado = new EstadoPraia();
		estado.setTempAuga("17ºC");
		dao.saveOrUpdate(estado);
		// Both saves insert a row, which shows that estado's own id is not set by saving; the rows
		// receive increasing ids.
		dao.saveOrUpdate(estado);
		List<Object> estados = dao.getResults(new EstadoPraia(), Restriction.AND, true);
		assertEquals(2, estados.size());
		Long id = ((EstadoPraia) estados.get(1)).getId();
		assertTrue(id > ((EstadoPraia) estados.get(0)).getId());
		assertTrue(dao.exists(estados.get(1)));

		// delete takes the id together with an instance of the entity type.
		dao.delete(id, estado);
		assertFalse(dao.exists(estados.get(1)));
		assertEquals(1, dao.getResults(new EstadoPraia(), Restriction.AND, true).size());

		// An upgrade from version 1 to 2 is expected to empty the tables: afterwards no praia is
		// listed and the saved concello is gone.
		dao.onUpgrade(dao.getWritableDatabase(), 1, 2);
		assertEquals(0, dao.getResults(new Praia(), Restriction.AND, true).size());
		assertNull(dao.getUniqueResult(new Concello(900L, null, null), Restriction.AND, true));
	}

	@Test
	public void savedAttachmentsBooleansAndNumbersReadBack() throws Exception {
		NotaHelper helper = new NotaHelper(Nota.class.getName());
		Nota primeira = new Nota("primeira", true, new byte[] { 1, 2, 3 });
		// Five billion is beyond the int range, which checks that Long columns read back without
		// truncation.
		primeira.setOrde(5000000000L);
		helper.saveOrUpdate(primeira);
		Nota nota = (Nota) helper.getUniqueResult(new Nota("primeira", null, null), Restriction.AND, true);
		assertArrayEquals(new byte[] { 1, 2, 3 }, nota.getAdxunto());
		assertTrue(nota.getLida());
		assertEquals(Long.valueOf(5000000000L), nota.getOrde());
		// valor was never set, so its column holds NULL and reads back as null.
		assertNull(nota.getValor());

		// The found nota carries its id, so saving it again updates that row instead of adding a
		// new one.
		nota.setLida(false);
		nota.setAdxunto(new byte[] { 9 });
		helper.saveOrUpdate(nota);
		Nota updated = (Nota) helper.getUniqueResult(new Nota("primeira", null, null), Restriction.AND, true);
		assertEquals(nota.getId(), updated.getId());
		assertFalse(updated.getLida());
		assertArrayEquals(new byte[] { 9 }, updated.getAdxunto());
		helper.close();
	}

	@Test
	public void examplesMatchWithAndOrAndExactOrWindowMatching() throws Exception {
		NotaHelper helper = new NotaHelper(Nota.class.getName());
		helper.saveOrUpdate(new Nota("praia de Rodas", true, null));
		helper.saveOrUpdate(new Nota("Rodas", false, null));
		helper.saveOrUpdate(new Nota("o'porto", false, null));

		// SQLite's LIKE ignores ASCII case, so exact matching of 'rodas' finds only 'Rodas', while
		// the window form '%rodas%' also finds 'praia de Rodas'.
		assertEquals(1, helper.getResults(new Nota("rodas", null, null), Restriction.AND, true).size());
		assertEquals(2, helper.getResults(new Nota("rodas", null, null), Restriction.AND, false).size());
		// A false Boolean counts as a set value and restricts the match, which leaves only
		// 'Rodas'.
		assertEquals(1, helper.getResults(new Nota("rodas", false, null), Restriction.AND, false).size());
		// With OR, a row qualifies on either field: o'porto matches by its text, and 'praia de
		// Rodas' matches because lida is true.
		assertEquals(2, helper.getResults(new Nota("o'porto", true, null), Restriction.OR, true).size());
		// A lone quote is doubled in the SQL, so it is searched for as text and matches only the
		// row that contains an apostrophe.
		assertEquals(1, helper.getResults(new Nota("'", null, null), Restriction.AND, false).size());
		helper.close();
	}

	@Test
	public void failedInsertsAndTableCreationsAreDatabaseErrors() throws Exception {
		try {
			// A Praia without an id is refused, and the DatabaseException carries a message that
			// mentions NULL.
			ContextDAO.getInstance().saveOrUpdate(new Praia(null, "SEN ID", 1L));
			fail();
		} catch (DatabaseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("NULL"));
		}

		NotaHelper helper = new NotaHelper(Nota.class.getName());
		// A unique index created directly on the table makes the second insert of the same text
		// fail, which checks that constraint errors come back as DatabaseException.
		helper.getWritableDatabase().execSQL("CREATE UNIQUE INDEX texto_unico ON nota(texto)");
		helper.saveOrUpdate(new Nota("repetida", true, null));
		try {
			helper.saveOrUpdate(new Nota("repetida", false, null));
			fail();
		} catch (DatabaseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("UNIQUE"));
		}
		helper.close();

		RuntimeEnvironment.getApplication().deleteDatabase("notas.db");
		// On a fresh file, adding a class name that is not an entity makes table creation fail the
		// first time the database is opened.
		helper = new NotaHelper(Nota.class.getName(), String.class.getName());
		try {
			helper.getWritableDatabase();
			fail();
		} catch (SQLException e) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
					RuntimeEnvironment.getApplication().getDatabasePath("notas.db"), null);
			// Version 0 shows that the failed creation was rolled back and the file was never
			// marked as created at version 1.
			assertEquals(0, db.getVersion());
			db.close();
		}
	}
}
