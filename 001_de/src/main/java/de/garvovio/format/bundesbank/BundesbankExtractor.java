/*
 * Abstract OutputStream that cuts a byte stream into Bundesbank records and hands each complete
 * one to the subclass through doBlock. write alternates between two reads into in_bytes. It first
 * reads a length prefix of slf.getLength() bytes, from which SLF derives the total record length,
 * then the rest of the record. Subclasses must set slf, toRead and formatListener before the first
 * write, and they report logical files and items to the listener.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.EndOfFileException;
import de.garvovio.format.dta.InvalidBlockLengthException;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.RecordMissingException;

import java.io.IOException;
import java.io.OutputStream;

public abstract class BundesbankExtractor extends OutputStream {
	protected BundesbankListener formatListener;
	protected BundesbankLogicalFile logicalFile;

	public interface BundesbankListener {
		void startLogicalFile(BundesbankLogicalFile logicalFile);

		void endLogicalFile(BundesbankLogicalFile logicalFile);

		void handleItem(BundesbankItem item);

		void consumeError(InvalidFileException e) throws InvalidFileException;
		
		void handleWarning(InvalidFileException e) throws InvalidFileException;
	}

	/**
	 * Ignores all events and rethrows every error and warning, so any problem stops processing.
	 */
	public static class MyNullFormatListener implements
			BundesbankExtractor.BundesbankListener {

		@Override
		public void startLogicalFile(BundesbankLogicalFile logicalFile) {

		}

		@Override
		public void endLogicalFile(BundesbankLogicalFile logicalFile) {

		}

		@Override
		public void handleItem(BundesbankItem item) {

		}

		@Override
		public void consumeError(final InvalidFileException e)
				throws InvalidFileException {
			throw e;

		}

		@Override
		public void handleWarning(InvalidFileException e)
				throws InvalidFileException {
			throw e;
		}
	}

	protected boolean processingDone = false;
	byte[] in_bytes = new byte[999999];
	byte[] dta_bytes = new byte[128];
	int writePos = 0;
	int toRead;
	SLF slf;

	protected int blockLength;

	@Override
	public void close() throws IOException {
		// Leftover buffered bytes mean the stream ended inside a record.
		if (writePos != 0)
			formatListener.consumeError(new EndOfFileException());
		super.close();
	}

	public abstract void doBlock() throws InvalidFileException;

	protected void copyCharacterField(int inPos, int outPos, int len) {
		for (; len > 0; len--) {
			dta_bytes[outPos] = EBCDICConverter.EBCDIC_TO_DTAUS[in_bytes[inPos] & 0xff];
			inPos++;
			outPos++;
		}
	}

	protected void copyNumericalField(int inPos, int outPos, int len) {
		EBCDICConverter.convertNumericalField(in_bytes, dta_bytes,
				slf.isCompressed(), inPos, outPos, len);
	}

	/**
	 * Subclasses set processingDone on an A record and clear logicalFile on an E record, so this
	 * names the record type that never arrived.
	 */
	protected void finish() throws InvalidFileException {
		if (!processingDone)
			throw new RecordMissingException('A');
		if (logicalFile != null)
			throw new RecordMissingException('E');
	}

	protected void handleWarning(InvalidFileException e) throws InvalidFileException {
		if (formatListener != null)
			formatListener.handleWarning(e);
	}

	@Override
	public void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] bytes, int index, int len)
			throws InvalidFileException {
		while (len > 0) {
			blockLength = toRead;
			int toCopy = toRead;
			if (toCopy > len)
				toCopy = len;
			System.arraycopy(bytes, index, in_bytes, writePos, toCopy);
			writePos += toCopy;
			index += toCopy;
			len -= toCopy;
			toRead -= toCopy;
			if (toRead == 0) {
				// Teil verarbeiten
				if (writePos == slf.getLength()) {
					// erstes Segment
					toRead = slf.getBlockLength(in_bytes);
					// Example with a 4-byte prefix: a total of 4 or less leaves no record body,
					// and more than 999999 overflows in_bytes; both are reported to the listener,
					// then thrown.
					if (toRead <= slf.getLength() || toRead > in_bytes.length) {
						InvalidBlockLengthException blockLengthException = new InvalidBlockLengthException(
								toRead);
						formatListener.consumeError(blockLengthException);
						throw blockLengthException;
					}
					toRead -= slf.getLength();
				} else {
					// nachfolgende Segmente
					doBlock();
					// The next record starts again at offset 0 with its prefix.
					writePos = 0;
					toRead = slf.getLength();
				}
			}
		}
	}

}
