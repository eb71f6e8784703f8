package de.garvovio.banking.yubikey.api;

import de.garvovio.banking.api.ProxyPasswordUtil;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.Yubikey;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Time-based one-time passwords (OATH TOTP, RFC 6238 over RFC 4226: HMAC-SHA1, 30 second steps,
 * 6 digits) as authenticator apps make them. The secret is handed to the app as Base32 text or as
 * an otpauth URI in a QR code.
 */
public class Oath {

	private static final int DIGITS = 6;

	private static final int TIME_STEP_SECONDS = 30;

	/**
	 * Steps before and after the current one that are accepted as well, for clocks that drift
	 */
	private static final int ALLOWED_STEPS = 1;

	/**
	 * 160 bits, the length of an HMAC-SHA1 key
	 */
	private static final int SECRET_BYTES = 20;

	private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

	/**
	 * Separates the secret from the name in the stored data; Base32 text never contains it
	 */
	private static final char SEPARATOR = ':';

	private static final SecureRandom RANDOM = new SecureRandom();

	private Oath() {
		// nothing here
	}

	/**
	 * @return a new random secret in Base32
	 */
	public static String createNewToken() {
		byte[] secret = new byte[SECRET_BYTES];
		RANDOM.nextBytes(secret);
		return base32Encode(secret);
	}

	/**
	 * @return true if the input has the form of a code (six digits)
	 */
	public static boolean isValidOath(String input) {
		return input != null && input.matches("\\d{" + DIGITS + "}");
	}

	/**
	 * No demo code is defined for this program, so no input counts as one.
	 */
	public static boolean isDemoCode(String input) {
		return false;
	}

	/**
	 * @param key secret in Base32
	 * @param otp code the user typed
	 * @return true if the code is the one of the current time step or of an adjacent one
	 */
	public static boolean checkCode(String key, String otp) {
		return checkCode(key, otp, System.currentTimeMillis());
	}

	static boolean checkCode(String key, String otp, long timeMillis) {
		if (key == null || !isValidOath(otp)) {
			return false;
		}
		byte[] secret = base32Decode(key);
		long step = timeMillis / 1000L / TIME_STEP_SECONDS;
		for (int i = -ALLOWED_STEPS; i <= ALLOWED_STEPS; i++) {
			if (generateCode(secret, step + i).equals(otp)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the code of the secret for the counter value (RFC 4226 HOTP)
	 */
	static String generateCode(byte[] secret, long counter) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret, "HmacSHA1"));
			byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(counter).array());
			int offset = hash[hash.length - 1] & 0x0f;
			int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
					| ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
			int code = binary % (int) Math.pow(10, DIGITS);
			return String.format("%0" + DIGITS + "d", code);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return true if the code matches one of the user's OATH tokens
	 */
	public static boolean validate(String input, User user) throws Exception {
		if (!isValidOath(input)) {
			return false;
		}
		for (Yubikey yubikey : Yubikey.findForUser(user, new Yubikey.SecurityType[] { Yubikey.SecurityType.OATH }).findList()) {
			if (yubikey.getSecurityType() == Yubikey.SecurityType.OATH && yubikey.getOathData() != null
					&& checkCode(getSecret(yubikey.getOathData()), input)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param key secret in Base32
	 * @param name name the token is shown under
	 * @return secret and name, encrypted for storing with the token
	 */
	public static byte[] encrypt(String key, String name) {
		try {
			return ProxyPasswordUtil.encryptWithStaticPassword(key + SEPARATOR + (name == null ? "" : name));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String getSecret(byte[] oathData) throws Exception {
		String data = ProxyPasswordUtil.getProxyPasswordAsString(oathData);
		return data.substring(0, data.indexOf(SEPARATOR));
	}

	/**
	 * @return the otpauth URI that authenticator apps read from a QR code
	 */
	public static String getURI(String key, String issuer, String username) {
		String label = encode(issuer) + ":" + encode(username);
		return "otpauth://totp/" + label + "?secret=" + key + "&issuer=" + encode(issuer) + "&algorithm=SHA1&digits="
				+ DIGITS + "&period=" + TIME_STEP_SECONDS;
	}

	/**
	 * @return the secret in groups of four characters, for typing it in by hand
	 */
	public static String formatToken(String key) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < key.length(); i += 4) {
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(key, i, Math.min(key.length(), i + 4));
		}
		return sb.toString();
	}

	private static String encode(String s) {
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	static String base32Encode(byte[] data) {
		StringBuilder sb = new StringBuilder();
		int buffer = 0;
		int bits = 0;
		for (byte b : data) {
			buffer = (buffer << 8) | (b & 0xff);
			bits += 8;
			while (bits >= 5) {
				sb.append(BASE32.charAt((buffer >> (bits - 5)) & 0x1f));
				bits -= 5;
			}
		}
		if (bits > 0) {
			sb.append(BASE32.charAt((buffer << (5 - bits)) & 0x1f));
		}
		return sb.toString();
	}

	static byte[] base32Decode(String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int buffer = 0;
		int bits = 0;
		for (char c : text.toUpperCase().toCharArray()) {
			int value = BASE32.indexOf(c);
			if (value < 0) {
				// blanks of the grouped form and padding carry no bits
				continue;
			}
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				out.write((buffer >> (bits - 8)) & 0xff);
				bits -= 8;
			}
		}
		return out.toByteArray();
	}
}
