package de.garvovio.ebics;

import de.garvovio.io.BufferFiller;
import de.garvovio.io.ContentFactory;
import de.garvovio.io.NullOutputStream;
import de.garvovio.io.Streams;
import de.garvovio.io.YOutputStream;
import de.garvovio.util.SystemUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.logging.Logger;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * A class reading and encrypting (using the {@link de.garvovio.ebics.CryptoContext} implementation
 * set in the session) an input stream chunk by chunk.
 *
 * Call {@link #readChunk(CryptoContext, byte[])} as often as needed, until the input stream is
 * exhausted (at this occurrence an {@link EOFException} is thrown).
 */
public class EncryptedChunkStream extends SegmentedData
{
	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger
			.getLogger(EncryptedChunkStream.class.getName());

	/**
	 * 3 * 256 * 1024 = 786432 bytes per segment.
	 */
	public static final int CHUNK_SIZE = 3 * 256 * 1024;

	/* input stream */
	private transient InputStream input;

	private transient OutputStream output;

	private transient BufferFiller bufferFiller;

	private transient boolean uncompressed = false; // content is only encrypted, not compressed

	// prepared stuff
	private OrderId response;
	final long length;
	final ContentFactory contentFactory;
	final SecretKey secretKey;
	final byte[] sha1Digest, sha256Digest;

	/**
	 * The content is compressed and encrypted on-the-fly. Length, segment count
	 * and digests are computed in advance from a first pass over the content.
	 *
	 */
	EncryptedChunkStream(final CryptoContext algorithm,
			final ContentFactory content, OrderId transactionId,
			final OutputStream debugOut, UserCredentials2[] signers // debug
	)
			throws IOException
	{
		// Segment count 1 is provisional; it is replaced once the first pass has measured the
		// encrypted length.
		super(null, 1);
		this.response = transactionId;
		this.secretKey = toKeySpec(algorithm.createSecretKey());
		// The first pass writes into a counting sink, so the encrypted size is known without
		// keeping the data.
		NullOutputStream counter = new NullOutputStream(); //content length and number of chunks
		
		OutputStream out = StreamInterceptor.wrapOutputStream(openCipherStream(algorithm, counter));
		if (debugOut != null) {
			out = new YOutputStream(out, debugOut);
		}
		
		byte[] sha1 = null, sha256 = null;
		// A004 signers need a 20-byte digest, all others a 32-byte one. A kind with no signer
		// stays null and is not computed.
		for (UserCredentials2 signer : signers) {
			if (signer.getSignatureVersion().equals(SignatureVersion.VERSION_A004)) {
				if (sha1 == null) {
					sha1 = new byte[20];
				}
			} else {
				if (sha256 == null) {
					sha256 = new byte[32];
				}
			}
		}
		sha1Digest = sha1;
		sha256Digest = sha256;
		// The digests are taken over the plain content, before compression and encryption. The
		// 20-byte one is filled from RIPEMD160.
		copyWithDigests(content.getContent(), out, sha1, sha256);
		
		// Read only after copyWithDigests has closed the stream chain, so the flushed tail is
		// counted.
		this.length = counter.getWritten();
		// Rounds up to whole chunks: 786432 bytes give 1, 786433 give 2, and 0 bytes still give 1.
		this.segmentCount = (int)((counter.getWritten() - 1) / CHUNK_SIZE) + 1;
	
		counter.close(); // only for completeness
		// rewind
		this.contentFactory = content;
		// The second pass reads freshly fetched content and encrypts it with the same secretKey as
		// the first.
		this.input = content.getContent();
		openStreams(algorithm);
	}

	/**
	 * The content is encrypted on-the-fly without compression.
	 *
	 */
	@Deprecated
	public EncryptedChunkStream(final CryptoContext algorithm,
			final InputStream content, final long length, 
			OrderId transactionId,
			byte[] l1Sha1, byte[] l1Sha256
	)
			throws IOException
	{
		super(null, 1);
		
		this.sha1Digest = l1Sha1;
		this.sha256Digest = l1Sha256;
		// Without compression the length is the input padded to the cipher block, so no first pass
		// is made. The digests come from the caller.
		this.length = algorithm.padToBlock(length);
		this.response = transactionId;
		this.secretKey = toKeySpec(algorithm.createSecretKey());
		this.segmentCount = (int)((this.length - 1) / CHUNK_SIZE) + 1;
		// Without a content factory, reopening after closeStreams or deserialization throws.
		this.contentFactory = null;
		input = content;
		uncompressed = true;
		openStreams(algorithm);
	}

	/**
	 * An exact SecretKeySpec is kept as is; any other key is copied from its encoded bytes and
	 * algorithm name.
	 */
	private static SecretKeySpec toKeySpec(SecretKey s1) {
		if (s1.getClass().equals(SecretKeySpec.class)) {
			 return (SecretKeySpec)s1;
		}
		return new SecretKeySpec(s1.getEncoded(), s1.getAlgorithm());
	}

	/**
	 * Closes the cipher chain even on failure, which flushes the deflater and cipher into the
	 * sink. The input is left open.
	 */
	private static void copyWithDigests(final InputStream input,
			OutputStream cipher, final byte[] sha1, final byte[] sha256)
			throws IOException
	{
		MessageDigest md1 = null, md256 = null;
		try {
			if (cipher == null) {
				cipher = new NullOutputStream();
			}
			OutputStream delegate;
			delegate = cipher;
	
			if (sha1 != null) {
				md1 = DigestAlgorithm.RIPEMD160.createMessageDigest();
				delegate = new DigestOutputStream(delegate, md1);
			}
			if (sha256 != null) {
				md256 = DigestAlgorithm.SHA256_A005.createMessageDigest();
				delegate = new DigestOutputStream(delegate, md256);
			}
	
			Streams.copy(input, delegate);
			if (sha1 != null) {
				md1.digest(sha1, 0, sha1.length);
			}
			if (sha256 != null) {
				md256.digest(sha256, 0, sha256.length);
			}
		} catch (GeneralSecurityException e) { // should not happen
			throw new RuntimeException(e);
		} finally {
			if (cipher != null) {
			cipher.close();
			}
		}
	}

	/**
	 * Fill the buffer with the next encrypted chunk. Reading more data
	 * than available <b>will result in an EOFException</b>. This always
	 * indicates the end of the content.
	 *
	 * @param algorithm
	 *            The encryption used if the streams need to be reopened
	 * @param buffer
	 *            The buffer to fill
	 *
	 * @throws IOException
	 *             On IO-Error
	 * @throws EOFException
	 *             If the end of the content is reached before the buffer is full
	 */
	void readChunk(final CryptoContext algorithm, final byte[] buffer) throws IOException
	{
		// If the filler already reports the new buffer full, no input is read for this chunk.
		if (bufferFiller != null) {
		    bufferFiller.setBuffer(buffer);
		    if (bufferFiller.isBufferFull()) {
		    	return;
		    }
		}
		// Streams are null after closeStreams or deserialization; reopening also skips forward to
		// the current segment.
		if (output == null) {
			openStreams(algorithm);
			bufferFiller.setBuffer(buffer);
		}
		final byte[] buff = new byte[1024];
		while (!bufferFiller.isBufferFull()) {
			int read = input.read(buff);
			if (read < 0) {
				// Closing before the check flushes the last compressed and encrypted bytes into
				// the buffer.
				closeStreams();
				break;
			}
			output.write(buff, 0, read);
		}
		logger.fine(bufferFiller.written() + "/" + buffer.length + " bytes are written.");
		// A short final chunk keeps its bytes in the buffer but still ends in EOFException.
		if (!bufferFiller.isBufferFull()) {
			throw new EOFException();
		}
	}

	void closeStreams()
	{
		if (input != null) {
			SystemUtils.close(input);
			// Nulled so the next readChunk reopens rather than writing to closed streams.
			input = null;
		}
		if (output != null) {
			SystemUtils.close(output);
			output = null;
		}
	}

	private OutputStream openCipherStream(final CryptoContext algorithm, OutputStream delegate)
			throws IOException
	{
		OutputStream result = algorithm.encryptStream(secretKey, delegate);
		// Deflate wraps the cipher stream, so content is compressed before encryption, the same as
		// in the first pass.
		if (!uncompressed) {
			result = new DeflaterOutputStream(result);
		}
		return result;
	}

	private void openStreams(final CryptoContext algorithm)
			throws IOException
	{
		if (input == null) {
			if (this.contentFactory == null) {
				throw new NullPointerException("Recovery not possible: Content factory missing!");
			}
			input = contentFactory.getContent();
		}
		bufferFiller = new BufferFiller();
		output = openCipherStream(algorithm, bufferFiller);
		
		// Re-reads and discards earlier chunks to reach the current segment; at segment 3 the loop
		// reads two chunks. readChunk does not reopen here because output is already set.
		if (this.currentSegment > 1) {
			// seek
		
			final byte[] buf = new byte[CHUNK_SIZE];
			for (int i = currentSegment; i-- > 1; ) {
				// establish the streams
				readChunk(algorithm, buf);
			}
		}
	}

	public OrderId getResponse()
	{
		return response;
	}
	
	void setResponse(OrderId response) {
		this.response = response;
	}
}
