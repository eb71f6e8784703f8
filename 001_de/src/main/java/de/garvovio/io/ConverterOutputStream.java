package de.garvovio.io;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * Converts written bytes from a source charset to a target charset.
 */
public class ConverterOutputStream extends FilterOutputStream {
	private CharsetDecoder decoder;
	private CharsetEncoder encoder;

	/**
	 * Converts the given output stream from a given charset to another
	 * @param out target output stream after the encoding
	 * @param fromCharset Charset name of the source
	 * @param toCharset Charset name of the target
	 * @throws UnsupportedEncodingException Unsupported charecter encoding
	 */
	public ConverterOutputStream(OutputStream out, String fromCharset, String toCharset) throws UnsupportedEncodingException {
		super(out);
		// A null charset name means the platform default.
		if (fromCharset == null) {
			decoder = Charset.defaultCharset().newDecoder();
		} else {
			decoder = Charset.forName(fromCharset).newDecoder();
		}
		if (toCharset == null) {
			encoder = Charset.defaultCharset().newEncoder();
		} else {
			encoder = Charset.forName(toCharset).newEncoder();
		}
	}

	@Override
	public void write(byte[] b, int off, int len) throws IOException {
		// Each call is converted on its own and must hold whole characters of fromCharset. A
		// character split across calls fails to decode with a CharacterCodingException.
		ByteBuffer encoded = encoder.encode(decoder.decode(ByteBuffer.wrap(b, off, len)));
		// only the encoded range of the backing array is valid
		out.write(encoded.array(), encoded.arrayOffset() + encoded.position(), encoded.remaining());
	}
}
