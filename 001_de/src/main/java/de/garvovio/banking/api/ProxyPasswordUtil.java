/*
 * Encrypts and decrypts a stored proxy password through KeyStore, using either a fixed built-in
 * password or the user's login password. Ciphertext made with the login password starts with a
 * two-byte marker from bl_BYTES, which isEncryptedWithLoginPassword checks; data without the
 * marker is decrypted with the fixed password. getProxyPassword(User, ...) upgrades such data on
 * read by re-encrypting it with the session password and saving the user. Strings and bytes
 * convert with ISO-8859-1.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.User;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.KeyStore;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class ProxyPasswordUtil {

	/**
	 * Two-byte marker put in front of ciphertext made with the login password.
	 */
	private static final byte[] bl_BYTES = "bl".getBytes();

	private static final char[] PWD = "STATIC_PASSWORD_PLACEHOLDER".toCharArray();
	
	private static final String PWD_ENCODING = "ISO-8859-1";

	public static char[] getProxyPassword(final byte[] encodedProxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		return getProxyPasswordAsString(encodedProxyPassword).toCharArray();
	}

	public static String getProxyPasswordAsString(final byte[] encodedProxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		return getAsString(decryptWithStaticPassword(encodedProxyPassword));
	}

	public static char[] getProxyPassword(final User user, final char[] sessionPassword, final byte[] encodedProxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		// Marked data is decrypted with the session password; unmarked data is decrypted with the
		// fixed password and then upgraded.
		if (isEncryptedWithLoginPassword(encodedProxyPassword)) {
			return getAsString(decryptProxyPassword(sessionPassword, encodedProxyPassword)).toCharArray();
		}
		byte[] clearPwd = decryptWithStaticPassword(encodedProxyPassword);
		// Replaces the stored value with the marked login-password form, so the next call takes
		// the first branch.
		user.setProxyPassword(encryptProxyPassword(sessionPassword, clearPwd));
		user.save();
		return getAsString(clearPwd).toCharArray();
	}

	public static String getProxyPasswordAsString(final char[] sessionPassword, final byte[] encodedProxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		return getAsString(decryptProxyPassword(sessionPassword, encodedProxyPassword));
	}

	private static String getAsString(final byte[] bytes) throws UnsupportedEncodingException {
		return new String(bytes, PWD_ENCODING);
	}

	public static boolean isEncryptedWithLoginPassword(final byte[] encodedProxyPassword) {
		// Needs more than two bytes, so the marker alone is not recognised; null gives false.
		return encodedProxyPassword!=null && encodedProxyPassword.length>2 && encodedProxyPassword[0]==bl_BYTES[0] && encodedProxyPassword[1]==bl_BYTES[1];
	}

	public static byte[] encryptWithNewLoginPassword(final char[] oldLoginPwd, final char[] newLoginPwd, final byte[] encodedProxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		// Re-keys without an intermediate string: decrypts with the old login password and
		// encrypts again with the new one.
		byte[] clearPwd = decryptProxyPassword(oldLoginPwd, encodedProxyPassword);
		return encryptProxyPassword(newLoginPwd, clearPwd);
	}

	public static byte[] encryptWithLoginPassword(final char[] loginPwd, final String proxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		// Null or blank input gives null; surrounding whitespace is trimmed before encryption.
		if (proxyPassword!=null && proxyPassword.trim().length()>0) {
			byte[] clearPwd = getAsBytes(proxyPassword.trim());
			return encryptProxyPassword(loginPwd, clearPwd);
		}
		return null;
	}

	private static byte[] encryptProxyPassword(final char[] loginPwd, final byte[] clearPwd) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		byte[] encryptedPwd = KeyStore.encryptData(clearPwd, loginPwd);
		// Layout is the marker at index 0 and 1 followed by the ciphertext; for example, 16
		// encrypted bytes give an 18-byte result.
		byte[] encodedPwd = new byte[encryptedPwd.length+2];
		encodedPwd[0] = bl_BYTES[0];
		encodedPwd[1] = bl_BYTES[1];
		for (int i=0;i<encryptedPwd.length; i++) {
			encodedPwd[i+2] = encryptedPwd[i];
		}
		return encodedPwd;
	}

	private static byte[] decryptProxyPassword(final char[] loginPwd, final byte[] encodedPwd) throws UnsupportedEncodingException, InvalidPasswordException {
		// Drops the first two bytes without checking the marker; callers decide via
		// isEncryptedWithLoginPassword.
		byte[] encryptedPwd = Arrays.copyOfRange(encodedPwd, bl_BYTES.length, encodedPwd.length);
		return KeyStore.decryptData(encryptedPwd, loginPwd);
	}

	public static byte[] encryptWithStaticPassword(final String proxyPassword) throws UnsupportedEncodingException, InvalidPasswordException, IOException {
		if (proxyPassword!=null && proxyPassword.trim().length()>0) {
			byte[] clearPwd = getAsBytes(proxyPassword.trim());
			// No marker is added here, which is how unmarked values are later recognised as
			// fixed-password data.
			return KeyStore.encryptData(clearPwd, PWD);
		}
		return null;
	}

	private static byte[] decryptWithStaticPassword(final byte[] encryptedPwd) throws UnsupportedEncodingException, InvalidPasswordException {
		return KeyStore.decryptData(encryptedPwd, PWD);
	}

	private static byte[] getAsBytes(final String s) throws UnsupportedEncodingException {
		if (s!=null) {
			return s.getBytes(PWD_ENCODING);
		}
		return null;
	}
}
