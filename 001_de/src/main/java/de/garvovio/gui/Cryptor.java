package de.garvovio.gui;

import java.lang.reflect.Field;

/**
 * Encrypts and decrypts the stored values of configuration fields
 */
public interface Cryptor {

	/**
	 * @param clazz class of the configuration
	 * @param field the field, or null for the whole state of the class
	 * @param value plain value
	 * @return encrypted value
	 */
	String encrypt(Class<?> clazz, Field field, String value);

	/**
	 * @param clazz class of the configuration
	 * @param field the field, or null for the whole state of the class
	 * @param value encrypted value
	 * @return plain value
	 */
	String decrypt(Class<?> clazz, Field field, String value);
}
