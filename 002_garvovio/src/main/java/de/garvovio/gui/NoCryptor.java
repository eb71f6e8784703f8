/*
 * Cryptor whose encrypt and decrypt always throw; PropertyUtil checks for this class to mean no
 * encryption.
 */
package de.garvovio.gui;

import java.lang.reflect.Field;

public class NoCryptor implements Cryptor {
	@Override
	public String encrypt(Class<?> clazz, Field field, String value) {
		throw new IllegalStateException();
	}
	@Override
	public String decrypt(Class<?> clazz, Field field, String value) {
		throw new IllegalStateException();
	}
}
