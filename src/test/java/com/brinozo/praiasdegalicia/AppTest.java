/*
 * Base class for Robolectric tests that touch the database. After each test it reads the private
 * static instance field by reflection, closes that helper if there is one, and clears the field so
 * that the next getInstance builds a new helper.
 */
package com.brinozo.praiasdegalicia;

import com.brinozo.praiasdegalicia.dao.ContextDAO;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application and database for every test, but ContextDAO's singleton is
 * static and would keep the previous test's helper: it is dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@After
	public void dropDatabaseHelper() throws Exception {
		Field instance = ContextDAO.class.getDeclaredField("instance");
		instance.setAccessible(true);
		ContextDAO helper = (ContextDAO) instance.get(null);
		if (helper != null) {
			helper.close();
		}
		instance.set(null, null);
	}
}
