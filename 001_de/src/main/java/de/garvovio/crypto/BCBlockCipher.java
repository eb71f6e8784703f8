/*
 * Adapts the Bouncy Castle BaseBlockCipher to the pluggable Cipher interface. Each public method
 * forwards to the matching engine method of the base class. The static factories pair an engine
 * with a mode and, where they call setPadding, a padding; any factory that never calls setPadding
 * keeps the base class's default padding.
 */
package de.garvovio.crypto;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESFastEngine;
import org.bouncycastle.crypto.engines.DESEngine;
import org.bouncycastle.crypto.engines.DESedeEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.modes.SICBlockCipher;
import org.bouncycastle.jcajce.provider.symmetric.util.BaseBlockCipher;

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
 * This class extends the BC {@link BaseBlockCipher} class to match the
 * interface that is used to implement pluggable cipher algorithms.
 */
public class BCBlockCipher extends BaseBlockCipher implements Cipher {

	/**
	 * Protected, so other classes obtain instances through the static factories; defaultKeySize is
	 * handed to the base class unchanged.
	 */
	protected BCBlockCipher(BlockCipher baseEngine, int defaultKeySize) {
		super(baseEngine, defaultKeySize);
	}

	public void setPadding(String padding) throws NoSuchPaddingException {
		super.engineSetPadding(padding);
	}

	public void init(int opmode, Key key, AlgorithmParameterSpec spec) throws InvalidKeyException,
			InvalidAlgorithmParameterException {
		// Passes null as the random source and leaves the choice of randomness to the base class.
		super.engineInit(opmode, key, spec, null);
	}

	public void init(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		super.engineInit(opmode, key, spec, random);
	}

	public byte[] doFinal() throws IllegalBlockSizeException, BadPaddingException {
		// Completes the operation with no new input and returns whatever data is still buffered,
		// padded or unpadded as configured.
		return super.engineDoFinal(null, 0, 0);
	}

	public byte[] doFinal(byte[] input) throws IllegalBlockSizeException, BadPaddingException {
		// The input must not be null, because its length is read before delegation.
		return super.engineDoFinal(input, 0, input.length);
	}

	public byte[] doFinal(byte[] input, int from, int len) throws IllegalBlockSizeException, BadPaddingException {
		return super.engineDoFinal(input, from, len);
	}

	public int doFinal(byte[] input, int from, int len, byte[] output) throws IllegalBlockSizeException,
			BadPaddingException, ShortBufferException {
		// The result is always written into output starting at index 0, and the return value is
		// the number of bytes written.
		return super.engineDoFinal(input, from, len, output, 0);
	}

	public int getBlockSize() {
		return super.engineGetBlockSize();
	}

	public int getOutputSize(int inputLen) {
		return super.engineGetOutputSize(inputLen);
	}

	public byte[] update(byte[] input, int from, int len) {
		return super.engineUpdate(input, from, len);
	}

	public static BCBlockCipher createDESedeCBCPKCS5Padding() {
		// No padding is set, so the base class default applies; 64 is passed as the default key
		// size.
		return new BCBlockCipher(new CBCBlockCipher(new DESedeEngine()), 64);
	}

	public static BCBlockCipher createDESedeCBCX923Padding() {
		BCBlockCipher ret = new BCBlockCipher(new CBCBlockCipher(new DESedeEngine()), 64);
		try {
			// setPadding throws a checked exception that the factory cannot declare, so it is
			// wrapped as a RuntimeException.
			ret.setPadding("X9.23Padding");
		}
		catch(NoSuchPaddingException e) {
			throw new RuntimeException("Weird security setup", e);
		}
		return ret;
	}
	
	public static BCBlockCipher createDESCBCPKCS5Padding() {
		return new BCBlockCipher(new CBCBlockCipher(new DESEngine()), 64);
	}

	public static BCBlockCipher createAESCBCX923Padding() {
		BCBlockCipher ret = new BCBlockCipher(new CBCBlockCipher(new AESFastEngine()), 128);
		try {
			ret.setPadding("X9.23Padding");
		}
		catch(NoSuchPaddingException e) {
			throw new RuntimeException("Weird security setup", e);
		}
		return ret;
	}

	public static BCBlockCipher createAESCTRPKCS7Padding() {
		// SICBlockCipher runs AES in counter mode, with PKCS7 padding set on top.
		BCBlockCipher ret = new BCBlockCipher(new SICBlockCipher(new AESFastEngine()), 128);
		try {
			ret.setPadding("PKCS7Padding");
		}
		catch(NoSuchPaddingException e) {
			throw new RuntimeException("Weird security setup", e);
		}
		return ret;
	}
	
	public static BCBlockCipher createAESCTRNoPadding() {
		BCBlockCipher ret = new BCBlockCipher(new SICBlockCipher(new AESFastEngine()), 128);
		try {
			// With counter mode and no padding, input of any length is accepted.
			ret.setPadding("NoPadding");
		}
		catch(NoSuchPaddingException e) {
			throw new RuntimeException("Weird security setup", e);
		}
		return ret;
	}
}
