/*
 * Exposes the Bouncy Castle raw RSA cipher, which applies no padding, through short init and
 * doFinal methods. Each init call creates a new SecureRandom for the engine, and both doFinal
 * variants process the given range in one call.
 */
package de.garvovio.crypto;

import org.bouncycastle.jcajce.provider.asymmetric.rsa.CipherSpi;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

public class BCRSANopaddingCipher extends CipherSpi.NoPadding {
	
	public void init(int opmode, Key key) throws InvalidKeyException {
		super.engineInit(opmode, key, new SecureRandom());
	}
	
	public byte[] doFinal(byte[] input) throws IllegalBlockSizeException, BadPaddingException {
		return super.engineDoFinal(input, 0, input.length);
	}
	
	public byte[] doFinal(byte[] input, int offs, int len) throws IllegalBlockSizeException, BadPaddingException {
		return super.engineDoFinal(input, offs, len);
	}

}
