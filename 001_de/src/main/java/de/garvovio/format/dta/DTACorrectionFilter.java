/*
 * Reads through LFCRFilter and replaces every byte of value 26 with 32 in whatever the superclass
 * returns.
 */
package de.garvovio.format.dta;

import de.garvovio.io.LFCRFilter;

import java.io.IOException;
import java.io.InputStream;

public class DTACorrectionFilter extends LFCRFilter {

	public DTACorrectionFilter(InputStream inputStream) {
		super(inputStream);
	}

	public int read() throws IOException {
		int b = super.read();
		if (b == 26) {
			b = 32;
		}

		return b;
	}

	public int read(byte[] aByteBuf, int aStartPosInt, int aReadLengthInt)
			throws IOException {
		int c = super.read(aByteBuf, aStartPosInt, aReadLengthInt);
		// At end of stream c is -1, so the loop body doesn't run and -1 passes through unchanged.
		for (int i = aStartPosInt; i < aStartPosInt + c; i++) {
			if (aByteBuf[i] == 26) {
				aByteBuf[i] = 32;
			}
		}
		return c;
	}
}
