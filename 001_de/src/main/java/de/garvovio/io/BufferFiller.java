/*
 * Collects written bytes into a caller-supplied buffer set by setBuffer and spills anything beyond
 * its capacity into an internal overflow array that grows as needed. The next setBuffer call first
 * moves that overflow into the new buffer. isBufferFull and written tell the caller when the
 * buffer is full and how much it holds.
 */
package de.garvovio.io;

import java.io.OutputStream;

public class BufferFiller extends OutputStream {
	private byte [] myBuffer = new byte[512];
	private byte [] userBuffer;
	int userPos;
	int myPos=0;

	public void setBuffer (byte [] buf) {
		userBuffer = buf;
		if (myPos > 0) {
			// Example: with 700 spilled bytes and a 512-byte buffer, 512 bytes are copied and the
			// remaining 188 are shifted to the front, giving userPos 512 and myPos 188.
			if (myPos > userBuffer.length) {
				System.arraycopy(myBuffer, 0, userBuffer, 0, userBuffer.length);
				System.arraycopy(myBuffer, userBuffer.length, myBuffer, 0, myPos-userBuffer.length);
				userPos = userBuffer.length;
				myPos -= userPos;
			} else {
				System.arraycopy(myBuffer, 0, userBuffer, 0, myPos);
				userPos = myPos;
				myPos = 0;
			}
		} else {
			userPos = 0;
		}
	}

	public boolean isBufferFull () {
		return userPos==userBuffer.length;
	}

	public int written () {
		return userPos;
	}

	@Override
	public void write(byte[] buf, int off, int len) {
		if (userBuffer != null) {
			int n = userBuffer.length-userPos;
			if (len < n) {
				n = len;
			}
			System.arraycopy(buf, off, userBuffer, userPos, n);
			userPos += n;
			off += n;
			len -= n;
		}
		if (len > 0) {
			allocBytes(len);
			System.arraycopy(buf, off, myBuffer, myPos, len);
			myPos += len;
		}
	}

	@Override
	public void write(int b) {
		if (userBuffer != null && userPos<userBuffer.length) {
			userBuffer[userPos++] = (byte)b;
		} else {
			allocBytes(1);
			myBuffer[myPos++] = (byte)b;
		}
	}

	/**
	 * Grows to exactly the needed size, keeping the first myPos bytes.
	 */
	private void allocBytes(int extra) {
		int needed = extra + myPos;
		if (needed <= myBuffer.length) {
			return;
		}
		byte [] grown = new byte[needed];
		System.arraycopy(myBuffer, 0, grown, 0, myPos);
		myBuffer = grown;
	}
}
