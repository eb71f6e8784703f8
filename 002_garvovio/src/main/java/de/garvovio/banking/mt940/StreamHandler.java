/*
 * Wraps a file stream opened through EncryptData in an MD5 digest stream and then a byte-counting
 * stream, so the caller can ask for the byte count and the MD5 hex string after reading or
 * writing. Both the hash and the count cover the bytes as they pass through the EncryptData
 * stream. The handler keeps the wrappers of the last streams it created, and each create call
 * clears the cached hash.
 */
package de.garvovio.banking.mt940;

import de.garvovio.banking.api.EncryptData;
import de.garvovio.io.CountingFilterInputStream;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * Handling all streams (both, input and output)
 */
public class StreamHandler {

	private DigestOutputStream digestOutputStream;
	private DigestInputStream digestInputStream;
	private CountingFilterOutputStream countingOutputStream;
	private CountingFilterInputStream countingInputStream;
	private String md5Hash;

	public InputStream createExistingFileInputStream(File file, EncryptData encryption)
			throws IOException {
		md5Hash = null;
		final InputStream in = encryption.openInputStream(file);
		digestInputStream = new DigestInputStream(in, getMD5MessageDigest());
		countingInputStream = new CountingFilterInputStream(digestInputStream);
		return countingInputStream;
	}

	public OutputStream createTempFileOutputStream(File file, EncryptData encryption)
			throws IOException {
		md5Hash = null;
		final OutputStream out = encryption.openOutputStream(file);
		digestOutputStream = new DigestOutputStream(out, getMD5MessageDigest());
		countingOutputStream = new CountingFilterOutputStream(digestOutputStream);
		return countingOutputStream;
	}

	/**
	 * MD5 is required on every Java platform, but the checked exception is still wrapped in
	 * IOException so callers handle a single type.
	 */
	private MessageDigest getMD5MessageDigest() throws IOException {
		try {
			return MessageDigest.getInstance("MD5");
		}
		catch (GeneralSecurityException gse) {
			throw new IOException(gse);
		}
	}

	/**
	 * The output counter is checked first, so once an output stream has been created its count is
	 * reported even if an input stream was created later; returns 0 when neither exists.
	 */
	public long getFileSize() {
		if (countingOutputStream != null) {
			return countingOutputStream.getWritten();
		}
		else if (countingInputStream != null) {
			return countingInputStream.getCountRead();
		}
		return 0;
	}

	/**
	 * digest() completes and resets the MessageDigest, so the hex value is computed once and
	 * cached; call it only after all bytes have passed, because data read or written later will
	 * not change the cached result. Returns null when no stream was created.
	 */
	public String getMD5Hash() {
		if (md5Hash == null) {
			if (digestOutputStream != null) {
				md5Hash = HexTool.toHex(digestOutputStream.getMessageDigest().digest());
			}
			else if (digestInputStream != null) {
				md5Hash = HexTool.toHex(digestInputStream.getMessageDigest().digest());
			}
		}
		return md5Hash;
	}

}
