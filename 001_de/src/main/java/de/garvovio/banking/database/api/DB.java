/*
 * Static helpers with no state of their own that forward each call to Ebean. Every method except
 * byName looks up the default database anew on each call. They therefore follow whichever database
 * is default at that moment, for example after Database.stop and a new start.
 */
package de.garvovio.banking.database.api;

import io.ebean.Database;
import io.ebean.Query;
import io.ebean.SqlQuery;
import io.ebean.SqlUpdate;
import io.ebean.Transaction;
import io.ebean.TxScope;
import io.ebean.Update;

import java.util.Collection;

/**
 * Facade over the program's Ebean database: all calls go to the default database that
 * {@link de.garvovio.banking.database.api.Database#start(boolean)} opened.
 */
public final class DB
{
	/**
	 * Private so that the class only holds static methods.
	 */
	private DB()
	{
	}

	/**
	 * @return  the default database
	 */
	public static Database getDefault()
	{
		return io.ebean.DB.getDefault();
	}

	/**
	 * @param name  the name of a registered database
	 * @return  the database of that name
	 */
	public static Database byName(String name)
	{
		return io.ebean.DB.byName(name);
	}

	public static <T> Query<T> find(Class<T> beanType)
	{
		// Returns an unexecuted query; the SQL runs only when the caller fetches results from it.
		return getDefault().find(beanType);
	}

	public static <T> T find(Class<T> beanType, Object id)
	{
		return getDefault().find(beanType, id);
	}

	public static void save(Object bean)
	{
		getDefault().save(bean);
	}

	public static int saveAll(Collection<?> beans)
	{
		return getDefault().saveAll(beans);
	}

	public static void insert(Object bean)
	{
		getDefault().insert(bean);
	}

	public static void update(Object bean)
	{
		getDefault().update(bean);
	}

	public static boolean delete(Object bean)
	{
		return getDefault().delete(bean);
	}

	public static int delete(Class<?> beanType, Object id)
	{
		return getDefault().delete(beanType, id);
	}

	public static int deleteAll(Collection<?> beans)
	{
		return getDefault().deleteAll(beans);
	}

	public static <T> Update<T> createUpdate(Class<T> beanType, String ormUpdate)
	{
		return getDefault().createUpdate(beanType, ormUpdate);
	}

	public static SqlUpdate sqlUpdate(String sql)
	{
		return getDefault().sqlUpdate(sql);
	}

	public static SqlQuery sqlQuery(String sql)
	{
		return getDefault().sqlQuery(sql);
	}

	/**
	 * Begin, commit and end act on the default database's current transaction. A caller begins,
	 * commits on success and ends in a finally block; end without a commit rolls the transaction
	 * back.
	 */
	public static Transaction beginTransaction()
	{
		return getDefault().beginTransaction();
	}

	public static void commitTransaction()
	{
		getDefault().commitTransaction();
	}

	public static void endTransaction()
	{
		getDefault().endTransaction();
	}

	public static void execute(TxScope scope, Runnable runnable)
	{
		getDefault().execute(scope, runnable);
	}

}
