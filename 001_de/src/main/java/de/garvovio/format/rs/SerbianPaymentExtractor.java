/*
 * An OutputStream that cuts the written bytes at CRLF and hands each record to a
 * SerbianPaymentListener. The first record must match the header pattern and goes to handleHeader;
 * later ones go to handlePayment. Data before any header, or a header right after another header,
 * raises IOException.
 */
package de.garvovio.format.rs;

import java.io.IOException;
import java.io.OutputStream;
import java.util.regex.Pattern;

public class SerbianPaymentExtractor extends OutputStream {

	/**
	 * A header is made of uppercase names, each followed by one type letter (C, D, N, S or T) in
	 * parentheses, joined by '#'. For example: "NAME(C)#SUM(N)".
	 */
	private static final Pattern HEADER_PATTERN = Pattern.compile("^[A-Z]+\\([CDNST]{1}\\)(#[A-Z]+\\([CDNST]{1}\\))*");

	private byte[] buffer = new byte[355];
	private int pos = 0;

	private SerbianPaymentListener listener;

	/**
	 * headerExpected is cleared by the first header. dataExpected is set by each header and
	 * cleared by the next payment.
	 */
	private boolean headerExpected = true;
	private boolean dataExpected = false;

	public SerbianPaymentExtractor(SerbianPaymentListener listener) {
		this.listener = listener;
	}

	private void notifyListener() throws IOException {
		// Records of two bytes or fewer are dropped without a call to the listener.
		if (this.buffer.length <= 2) {
			return;
		}
		boolean isHeader = HEADER_PATTERN.matcher(new String(this.buffer)).matches();
		if (!isHeader && headerExpected) {
			throw new IOException("Found data but header was expected.");
		}
		if (isHeader && dataExpected) {
			throw new IOException("Found another header but data was expected.");
		}
		if (isHeader) {
			this.listener.handleHeader(this.buffer);
			headerExpected = false;
			dataExpected = true;
		} else {
			this.listener.handlePayment(this.buffer);
			dataExpected = false;
		}
	}

	@Override
	public void write(int b) throws IOException {
		this.buffer[this.pos] = (byte)b;
		// A byte 10 that directly follows a byte 13 (LF after CR) ends a record and passes the
		// buffer to notifyListener.
		if (this.buffer[this.pos]==10 && this.buffer[this.pos-1]==13) {
			notifyListener();
		} else {
			pos++;
		}
	}

	@Override
	public void write(byte[] bytes, int offset, int len) throws IOException {
		int start = ++this.pos;
		while (this.pos < len) {
			if ((char)bytes[this.pos-1]=='\r' && (char)bytes[this.pos]=='\n') {
				this.buffer = new byte[this.pos-start-1];
				System.arraycopy(bytes, start, this.buffer, 0, this.pos-1-start);
				notifyListener();
				start = this.pos+1;
			}
			this.pos++;
		}
		if (start < len) {
			this.buffer = new byte[len-start];
			System.arraycopy(bytes, start, this.buffer, 0, len-start);
			notifyListener();
		}
	}
}
