/*
 * Encrypts and decrypts application files with one AES key held as a single process-wide instance.
 * The key lives in an application info record, hex encoded and wrapped by KeyStore under a fixed
 * password, optionally prefixed by the five-byte marker that flags a long key. Creation or
 * migration must store that record before the constructor runs, since the constructor fails
 * without it. Output streams write the marker, an IV length byte, the IV and then padded CTR
 * ciphertext. Input streams read that header back and pick a decoding path by marker, key kind and
 * payload length.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.ApplicationInfo;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.crypto.BCBlockCipher;
import de.garvovio.crypto.CipherInputStream;
import de.garvovio.crypto.CipherOutputStream;
import de.garvovio.io.Streams;
import de.garvovio.util.HexTool;
import de.garvovio.zkasecurity.InvalidPasswordException;
import de.garvovio.zkasecurity.KeyStore;

import java.io.File;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Handles the file encryption.
 */
public class EncryptData {

	/**
	 * Marker that all encrypted files start with so we can check that a file is encrypted.
	 */
	public static final byte[] ENCRYPTION_MARKER = "BL2.0".getBytes();

	/**
	 * Fixed password for the data encryption key.
	 */
	private static final char[] PASSWORD = new char[] { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };

	/**
	 * Built lazily by getInstance; later calls overwrite its encryption flag instead of building a
	 * new instance.
	 */
	private static EncryptData theInstance;

	/**
	 * The data key: 16 bytes for keys stored without the marker, otherwise the full unwrapped
	 * length.
	 */
	protected SecretKey ourKey;
	protected boolean encryption;

	/**
	 * True when the stored key carried the marker; selects padded decoding in openInputStream and
	 * makes copyKey add the marker again.
	 */
	protected boolean longEncryptionKey;

	/**
	 * Does nothing once a key record exists. Otherwise it strips the marker from the user's key,
	 * has the handler unwrap it, rewraps it under the fixed password and stores it as hex, keeping
	 * the marker only if the user's key had one. A null or empty user key stores nothing.
	 */
	public static void checkForEncryptionKeyMigration(User userData, KeyEncryptionHandler handler) throws GeneralSecurityException, IOException {
		ApplicationInfo ai = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY);
		if(ai == null) {
			byte[] keyBytes = getEncryptedKey(userData.getEncryptionKey());

			if(keyBytes != null && keyBytes.length > 0) {
				byte[] data = handler.decryptKey(keyBytes);
				data = KeyStore.encryptData(data, PASSWORD);
				if(isLongEncryptionKey(userData.getEncryptionKey())) {
					ai = ApplicationInfo.createInstance(ApplicationInfo.PropKey.DATA_ENC_KEY, HexTool.toHex(addEncryptionMarker(data)));
				} else {
					ai = ApplicationInfo.createInstance(ApplicationInfo.PropKey.DATA_ENC_KEY, HexTool.toHex(data));
				}
				ai.save();
			}
		}
	}

	/**
	 * Generates a 256-bit key only when no record exists and always stores it with the marker, so
	 * new keys load as long keys; an existing record is left unchanged.
	 */
	public static EncryptData createEncryptionKey() throws IOException, InvalidPasswordException {
		ApplicationInfo ai = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY);
		if(ai == null) {
			byte[] data = KeyStore.encryptData(createKey().getEncoded(), PASSWORD);
			ai = ApplicationInfo.createInstance(ApplicationInfo.PropKey.DATA_ENC_KEY, HexTool.toHex(addEncryptionMarker(data)));
			ai.save();
		}
		return getInstance();
	}

	/**
	 * Reads the encryption preference from the database only on first use; later calls return the
	 * existing instance without consulting it.
	 */
	public static EncryptData getInstance() throws InvalidPasswordException, IOException {
		if(theInstance == null) {
			DatabasePreferenceStore dps = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, null);
			return getInstance(dps.getBoolean(PreferenceConstants.ENCRYPT_DATA));
		} else {
			return theInstance;
		}
	}

	/**
	 * Example: a first call with true builds the instance; a later call with false flips the flag
	 * on that same instance, so later streams are plain.
	 */
	public static EncryptData getInstance(boolean encryption) throws InvalidPasswordException, IOException {
		if(theInstance == null) {
			theInstance = new EncryptData(encryption);
		} else {
			if(theInstance.encryption != encryption) {
				theInstance.encryption = encryption;
			}
		}
		return theInstance;
	}

	/**
	 * Compares the first five bytes with the marker; arrays shorter than five bytes throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static boolean isLongEncryptionKey(byte[] bytes) {
		return  bytes[0] == ENCRYPTION_MARKER[0] && 
				bytes[1] == ENCRYPTION_MARKER[1] &&
				bytes[2] == ENCRYPTION_MARKER[2] &&
				bytes[3] == ENCRYPTION_MARKER[3] &&
				bytes[4] == ENCRYPTION_MARKER[4];
	}

	/**
	 * Null or empty input is returned unchanged; a marked array of 5+N bytes becomes its last N
	 * bytes, and an unmarked one is returned as is.
	 */
	public static byte[] getEncryptedKey(byte[] bytes) {
		if(bytes == null || bytes.length <= 0) {
			return bytes;
		}
		if(isLongEncryptionKey(bytes)) {
			return Arrays.copyOfRange(bytes, ENCRYPTION_MARKER.length, bytes.length);
		} else {
			return bytes;
		}
	}

	/**
	 * Example: a 32-byte wrapped key becomes 37 bytes with the marker first.
	 */
	public static byte[] addEncryptionMarker(byte[] bytes) {
		byte[] result = new byte[bytes.length + ENCRYPTION_MARKER.length];
		System.arraycopy(ENCRYPTION_MARKER, 0, result, 0, ENCRYPTION_MARKER.length);
		System.arraycopy(bytes, 0, result, ENCRYPTION_MARKER.length, bytes.length);
		return result;
	}

	/**
	 * Throws unchecked when no key record exists, so migration or createEncryptionKey must run
	 * first.
	 */
	public EncryptData(boolean encryption) throws InvalidPasswordException, IOException {
		this.encryption = encryption;

		byte[] data;

		ApplicationInfo ai = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY);
		if(ai == null) {
			throw new RuntimeException("Key has not been migrated!");
		}

		byte[] keyBytes = HexTool.fromHex(ai.getPropValue());
		if(isLongEncryptionKey(keyBytes)) {
			keyBytes = getEncryptedKey(keyBytes);
			longEncryptionKey = true;
		} else {
			longEncryptionKey = false;
		}

		data = KeyStore.decryptData(keyBytes, PASSWORD);

		// Keys stored without the marker are cut to 16 bytes.
		if(data.length > 16 && !longEncryptionKey) {
			byte[] key16 = new byte[16];
			System.arraycopy(data, 0, key16, 0, 16);
			data = key16;
		}

		// Sixteen key bytes give AES-128; thirty-two give AES-256.
		ourKey = new SecretKeySpec(data, "AES");
	}

	/**
	 * With no instance and no stored record any key is accepted; a password error while unwrapping
	 * counts as a mismatch.
	 */
	public static boolean checkLoginKey(byte[] key) {
		if(theInstance != null) {
			return Arrays.equals(theInstance.ourKey.getEncoded(), key);
		} else {
			ApplicationInfo ai = ApplicationInfo.findByKey(ApplicationInfo.PropKey.DATA_ENC_KEY);
			if(ai == null) {
				return true;
			}
			try {
				return Arrays.equals(EncryptData.getDecryptedKey(ai.getPropValue()), key);
			} catch (InvalidPasswordException e) {
				return false;
			}
		}
	}

	/**
	 * Reverses the storage format: hex decode, strip the marker, unwrap with the fixed password.
	 */
	public static byte[] getDecryptedKey(String string) throws InvalidPasswordException {
		return KeyStore.decryptData(getEncryptedKey(HexTool.fromHex(string)), PASSWORD);
	}

	public InputStream openInputStream(File f) throws IOException {
		return openInputStream(f, encryption);	
	}

	/**
	 * When toEncryption is false the file is opened without any decoding.
	 */
	private InputStream openInputStream(File f, boolean toEncryption) throws IOException {
		Path p = f.toPath();
		if(toEncryption) {
			try {
				// The pushback buffer holds exactly the marker length, so probe bytes can be
				// returned when they are not the marker.
				PushbackInputStream fin = new PushbackInputStream(Files.newInputStream(p), ENCRYPTION_MARKER.length);
				byte[] enc = new byte[ENCRYPTION_MARKER.length];

				// Check that this is an encrypted file
				int r = fin.read(enc);
				// A short read leaves zeros at the end of enc, so a file shorter than the marker
				// never matches.
				if(Arrays.equals(ENCRYPTION_MARKER, enc)) {
					// Load the init vector
					int iv_len = fin.read();
					// The IV length is one unsigned byte, as openOutputStream writes it; files
					// written here use 16.
					byte[] iv = new byte[iv_len];
					Streams.readFully(fin, iv);

					// Unmarked keys have two file formats, told apart by payload length.
					if(!longEncryptionKey) {
						// Size of the encrypted content after marker, IV length byte and IV
						long databaseSize = f.length() - ENCRYPTION_MARKER.length - 1 - iv.length;
						// Example: a file of 5+1+16+4096 bytes gives 4096, a multiple of 16, so
						// the filter removes PKCS7 padding from the tail; other lengths are
						// decrypted as they are.
						if(databaseSize % 16 == 0) {
							// Use the old 128 bit key handling
							BCBlockCipher cipher = BCBlockCipher.createAESCTRNoPadding();
							cipher.init(Cipher.DECRYPT_MODE, ourKey, new IvParameterSpec(iv));
							return new EncryptionPaddingFilter(databaseSize, new CipherInputStream(cipher, fin));
						} else {
							BCBlockCipher cipher = BCBlockCipher.createAESCTRNoPadding();
							cipher.init(Cipher.DECRYPT_MODE, ourKey, new IvParameterSpec(iv));
							return new CipherInputStream(cipher, fin);
						}
					} else {
						// Long keys use the padded CTR cipher that openOutputStream writes with.
						BCBlockCipher cipher = BCBlockCipher.createAESCTRPKCS7Padding();
						cipher.init(Cipher.DECRYPT_MODE, ourKey, new IvParameterSpec(iv));
						return new CipherInputStream(cipher, fin);
					}
				} else {
					// A read of zero or -1 means an empty file, which is returned unchanged.
					if(r > 0) {
						// Push back the content of a file without marker and read it with the ECB cipher
						fin.unread(enc,0, r);
						Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
						c.init(Cipher.DECRYPT_MODE, ourKey);
						return new javax.crypto.CipherInputStream(fin, c);
					} else {
						return fin;
					}
				}
			} catch (GeneralSecurityException e) {
				// Cipher setup failures surface as IOException.
				throw new IOException("Security setup", e);
			}
		} else {
			return Files.newInputStream(p);
		}
	}

	/**
	 * Passes decrypted bytes through until the end is near, then buffers the rest of the known
	 * payload and hides a valid PKCS7 padding at its end.
	 */
	private static class EncryptionPaddingFilter extends InputStream {
		/**
		 * Payload length in bytes; pos counts only the bytes passed through before the tail is
		 * buffered.
		 */
		private final long size;
		private long pos = 0;
		private final InputStream in;
		private final byte[] one_byte = new byte[1];
		private byte[] lastBytes = null;
		private int lastPos = 0;
		private int paddingBytes;

		protected EncryptionPaddingFilter(long size, InputStream in) {
			this.size = size;
			this.in = in;
		}

		@Override
		public int read() throws IOException {
			int r = read(one_byte,0, 1);
			if(r != 1) {
				return r;
			} else {
				return one_byte[0] & 0xFF;
			}
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			// Tail mode starts once a request could reach the last 16 bytes. Example: size 4096,
			// pos 4000, len 100 gives 4100 >= 4080, so the remaining 96 bytes are buffered.
			if(lastBytes != null || pos + len >= size - 16) {
				if(lastBytes == null) {
					// The tail is at most len+16 bytes here, so it fits an int.
					lastBytes = new byte[(int) (size - pos)];
					Streams.readFully(in, lastBytes);
					// The last byte gives the padding count; values outside 0 to 16 mean no
					// padding is removed.
					paddingBytes = lastBytes[lastBytes.length - 1];
					if(paddingBytes < 0 || paddingBytes > 16) {
						paddingBytes = 0;
					} else {
						// Check the padding
						boolean isPadding = true;
						// Example: a tail ending 04 04 04 04 drops four bytes, while one ending 03
						// 04 03 keeps all of them.
						for(int i = lastBytes.length - paddingBytes; i < lastBytes.length; i++) {
							if(lastBytes[i] != paddingBytes) {
								isPadding = false;
								break;
							}
						}

						if(!isPadding) {
							paddingBytes = 0;
						}
					}
				}


				// Returns -1 once every non-padding byte has been delivered.
				int left = Math.min(len, lastBytes.length - paddingBytes - lastPos);
				if(left == 0) {
					return -1;
				} else {
					System.arraycopy(lastBytes, lastPos, b, off, left);
					lastPos += left;
					return left;
				}
			} else {
				// Before the tail, reads pass straight through and advance pos.
				int r = in.read(b, off, len);
				if(r >= 0) {
					pos += r;
				}
				return r;
			}
		}

		@Override
		public int available() {
			// Counts the remaining payload including padding, capped at Integer.MAX_VALUE.
			long av = size - pos;
			if(av > Integer.MAX_VALUE) {
				return Integer.MAX_VALUE;
			} else {
				return (int) av;
			}
		}

		@Override
		public void close() throws IOException {
			in.close();
		}
	}

	/**
	 * Creates or truncates the file and applies the current flag; cipher setup errors become
	 * IOException.
	 */
	public OutputStream openOutputStream(File f) throws IOException {
		try {
			return openOutputStream(Files.newOutputStream(f.toPath()), encryption);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public OutputStream openOutputStream(OutputStream o) throws IOException, GeneralSecurityException {
		return openOutputStream(o, encryption);
	}

	public boolean isEncryption() {
		return encryption;
	}

	/**
	 * Each stream gets a new random 16-byte IV. The header goes out in clear, before the cipher
	 * wrapper, in the order openInputStream reads it.
	 */
	private OutputStream openOutputStream(OutputStream o, boolean toEncryption) throws IOException, GeneralSecurityException {
		if(toEncryption) {
			BCBlockCipher cipher = BCBlockCipher.createAESCTRPKCS7Padding();
			byte[] iv = new byte[16];
			SecureRandom rand = new SecureRandom();
			rand.nextBytes(iv);
			cipher.init(Cipher.ENCRYPT_MODE, ourKey, new IvParameterSpec(iv));
			o.write(ENCRYPTION_MARKER);
			o.write(iv.length);
			o.write(iv);
			// The verifier sits in front of the cipher, so it checks plaintext.
			return new VerifyOutputStream(new CipherOutputStream(cipher, o));
		} else {
			return o;
		}
	}

	/**
	 * Rejects plaintext whose first five bytes equal the marker, so encrypted content is not
	 * wrapped a second time.
	 */
	private static class VerifyOutputStream extends FilterOutputStream {
		private int position = 0;
		private byte[] header = new byte[ENCRYPTION_MARKER.length];

		public VerifyOutputStream(OutputStream o) {
			super(o);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Collects header bytes across writes: writes of 3 and then 10 bytes fill the buffer
			// with 3 and then 2, and the check runs on the second write.
			if(position < ENCRYPTION_MARKER.length) {
				int copyLen = Math.min(len, header.length - position);
				System.arraycopy(b, off, header, position, copyLen);
				position += copyLen;
				if(position >= header.length) {
					boolean isEncrypted = true;
					for(int i = 0; i < ENCRYPTION_MARKER.length; i++) {
						if(header[i] != ENCRYPTION_MARKER[i]) {
							isEncrypted = false;
							break;
						}
					}
					if(isEncrypted) {
						throw new RuntimeException("Error: Encrypting an encrypted file again.");
					}
				}
			}
			// Forwarded only after the check, so a rejected chunk is never written.
			super.write(b, off, len);
		}
	}

	/**
	 * Copy the encryption key to be saved somewhere (usually in an encrypted field in the database)
	 */
	public byte[] copyKey(KeyEncryptionHandler handler) throws GeneralSecurityException, IOException {
		// The marker goes outside the wrapped bytes, where getEncryptedKey strips it.
		byte[] enc =	handler.encryptKey(ourKey.getEncoded());
		if(longEncryptionKey) {
			return addEncryptionMarker(enc);
		} else {
			return enc;
		}
	}

	/**
	 * Wraps or unwraps raw key bytes for copyKey and migration; each method is the inverse of the
	 * other.
	 */
	public static interface KeyEncryptionHandler {
		public byte[] encryptKey(byte[] keyData) throws GeneralSecurityException, IOException;
		public byte[] decryptKey(byte[] keyData) throws GeneralSecurityException, IOException;
	}

	/**
	 * Every Java platform must provide an AES KeyGenerator, so the checked exception is rethrown
	 * unchecked.
	 */
	public static SecretKey createKey() {
		try {
			KeyGenerator generator = KeyGenerator.getInstance("AES");
			generator.init(256);
			SecretKey key = generator.generateKey();
			return key;
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads f in the opposite mode to the flag and writes it in the current mode, so with the flag
	 * true a plain file becomes encrypted, and the reverse with false. The result goes to a temp
	 * file in tmpDir, and f is deleted before the copy replaces it.
	 */
	public void updateFile(File f, File tmpDir) throws IOException, GeneralSecurityException {
		File tmp = File.createTempFile("encryption", null, tmpDir);
		try {
			Streams.copy(openInputStream(f, !encryption), openOutputStream(Files.newOutputStream(tmp.toPath()), encryption));
		} catch(RuntimeException e) {
			// Adds the path and the target mode, for example to the error VerifyOutputStream
			// raises on an already encrypted file.
			throw new RuntimeException("Error updating file "+f.getAbsolutePath()+" to "+encryption, e);
		}
		f.delete();
		Util.copyFiles(tmp, f);
	}

}
