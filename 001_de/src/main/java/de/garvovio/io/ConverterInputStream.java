/*
 * Re-encodes a stream on the fly. Characters decoded from the source charset are written through
 * an OutputStreamWriter into a BufferFiller, which places the encoded bytes directly into the
 * caller's read buffer. Encoded bytes that do not fit stay in the filler and are handed out first
 * by the next read.
 */
package de.garvovio.io;

import de.garvovio.util.SystemUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

/**
 * Charset converting InputStream. Converts the content of the wrapped
 * {@link InputStream} from an {@code inCharset} to an {@code outCharset}.
 */
public class ConverterInputStream extends InputStream {
	private final InputStreamReader in;
	private final OutputStreamWriter out;
	private final BufferFiller filler;
	private boolean outClosed = false;

	public ConverterInputStream(InputStream inputStream,
			String inCharset, String outCharset) throws UnsupportedEncodingException {
		this.in = new InputStreamReader(inputStream, inCharset);
		this.filler = new BufferFiller();
		this.out = new OutputStreamWriter (filler, outCharset);
	}

	@Override
	public int read() throws IOException {
		// A returned count of 0 or less is reported as end of stream.
		byte [] oneBuffer = new byte[1];
		int count = read (oneBuffer, 0, 1);
		if (count <= 0) {
			return -1;
		}
		return oneBuffer[0] & 0xff;
	}

	@Override
	public int read(byte buffer[], int offset, int length) throws IOException {
		if (outClosed) {
			return -1;
		}
		byte [] useBuffer;
		boolean useOrig = false;
		// Only a whole-array request is filled in place; otherwise a temporary array of length
		// bytes is filled and then copied back.
		if (offset==0 && length==buffer.length) {
			useBuffer = buffer;
			useOrig = true;
		} else {
			useBuffer = new byte[length];
		}
		filler.setBuffer(useBuffer);
		// Reads at least 4096 chars per step, so one step can exceed the buffer and spill into the
		// filler.
		int charCount = 4096>length? 4096 : length;
		char[] inBuffer = new char [charCount];
		int readChars;
		// The writer buffers internally, so chars keep being fed until enough encoded bytes reach
		// the filler or the input ends.
		while (!filler.isBufferFull() && !outClosed) {
			readChars = in.read(inBuffer);
			if (readChars>0) {
				out.write(inBuffer, 0, readChars);
			} else {
				// Closing the writer at end of input flushes its last encoded bytes into the
				// filler.
				out.close();
				outClosed = true;
			}
		}
		if (useOrig==true) {
			// no delegator buffer overhead
		} else {
			System.arraycopy(useBuffer, 0, buffer, offset, Math.min(filler.written(), length));
		}
		return filler.written();
	}

	@Override
	public void close() throws IOException {
		try {
			in.close();
		} catch (IOException e) {
			if (!outClosed) {
				SystemUtils.close(out);
			}
			throw e;
		}
		if (!outClosed) {
			out.close();
			outClosed = true;
		}
	}
}
