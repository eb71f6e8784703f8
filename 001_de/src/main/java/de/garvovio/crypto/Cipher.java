package de.garvovio.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * A pluggable cipher, used by {@link CipherInputStream} and {@link CipherOutputStream} in place
 * of the platform's cipher class.
 */
public interface Cipher {

	void setPadding(String padding) throws NoSuchPaddingException;

	void init(int opmode, Key key, AlgorithmParameterSpec spec) throws InvalidKeyException,
			InvalidAlgorithmParameterException;

	void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException;

	/**
	 * Returns null when update has buffered everything and nothing is left.
	 */
	byte[] update(byte[] input, int from, int len);

	byte[] doFinal() throws IllegalBlockSizeException, BadPaddingException;

	byte[] doFinal(byte[] input) throws IllegalBlockSizeException, BadPaddingException;

	byte[] doFinal(byte[] input, int from, int len) throws IllegalBlockSizeException, BadPaddingException;

	int doFinal(byte[] input, int from, int len, byte[] output) throws IllegalBlockSizeException,
			BadPaddingException, ShortBufferException;

	int getBlockSize();

	int getOutputSize(int inputLen);
}
