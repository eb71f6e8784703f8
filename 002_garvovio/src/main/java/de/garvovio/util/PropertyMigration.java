package de.garvovio.util;

/**
 * Interface to set property in a container object and changing name or value during migration.
 *
 */
public interface PropertyMigration {
	/**
	 * 
	 * @param name
	 *            name of property
	 * @param value
	 *            value to set
	 * @return true property was set, else false. Implement a fallback handler for properties not found.
	 */
	boolean setProperty(String name, String value);
}
