/*
 * Parses a BACS18 byte stream as it is written, block by block, and reports each payment file to a
 * listener. Every block starts with a four-character label, and expectedLabel drives the sequence.
 * The sequence is VOL1, then the 80-byte blocks HDR1, HDR2 and UHL1, then data records of 100 or
 * 106 bytes, then EOF1, EOF2 and UTL1. After UTL1 another HDR1 may start the next file. doNewBlock
 * checks the label and sets the block length, and doBlock dispatches each completed block. Short
 * lines ended by a line feed are padded with spaces.
 */
package de.garvovio.format.gb;

import java.io.IOException;
import java.io.OutputStream;

public class BACS18Extractor extends OutputStream {
	
	private final static int BLOCK_LABEL_LENGTH = 4;
	
	/**
	 * Length of every label block; three of them fill the 240-byte header or trailer.
	 */
	final static private int LENGTH_BLOCK_HEADER = 80;
	final static private int LENGTH_BLOCK_SPD = 100;
	final static private int LENGTH_BLOCK_MPD = 106;

	/**
	 * Holds either a block label or the text "Data record" while data records are allowed.
	 */
	private String expectedLabel = VOL_1;
	private String currentLabel;
	
	private final static String VOL_1 = "VOL1";
	boolean volBlockSeen = false;
	private final static String HDR_1 = "HDR1";
	private final static String HDR_2 = "HDR2";
	private final static String UHL_1 = "UHL1";
	/**
	 * Number of header blocks copied so far, used as the 80-byte slot index in the header.
	 */
	private int headerFieldsSeen = 0;
	BACS18PaymentFile paymentFile;

	private final static String EOF_1 = "EOF1";
	private final static String EOF_2 = "EOF2";
	private final static String UTL_1 = "UTL1";
	private int trailerFieldsSeen = 0;

	public interface BACS18Listener {
		void startPaymentFile(BACS18PaymentFile scheme);

		void endPaymentFile(BACS18PaymentFile scheme);

		void handleDataRecord(BACS18PaymentFile.DataRecord dataRecord);
	}
	
	/**
	 * Bytes of the current block collected so far; 0 means the next byte starts a new block.
	 */
	protected int pos = 0;
	/**
	 * 128 bytes hold the longest block, a 106-byte data record.
	 */
	protected byte block[] = new byte[128];
	/**
	 * Length of the current block as chosen by doNewBlock from its label.
	 */
	protected int endPos;
	private byte[] byteBuffer = new byte[1];
	protected BACS18Listener listener;

	public BACS18Extractor(BACS18Listener listener) {
		this.listener = listener;
	}

	@Override
	public void close() throws IOException {
		// A payment file still open whose last label is not UTL1 means the stream ended mid-file.
		if (paymentFile != null && !UTL_1.equals(currentLabel))
			throw new IOException(expectedLabel + " expected but found: EOF");
		// A UTL1 block cut short by the end of input is still processed.
		if (UTL_1.equals(currentLabel) && pos > 0)
			doBlock();
		super.close();
	}

	@Override
	public void write(int c) throws IOException {
		byteBuffer[0] = (byte) c;
		write(byteBuffer, 0, 1);
	}
	
	@Override
	public void write(byte[] buf, int offset, int length) throws IOException {
		while (length > 0) {
			// Whitespace is skipped only at a block start, which is where the line breaks between
			// blocks end up.
			if (pos == 0 && Character.isWhitespace((char)buf[offset])) {
				offset++;
				length--;
			} else if (pos < BLOCK_LABEL_LENGTH) {
				int headLen = BLOCK_LABEL_LENGTH - pos;
				if (headLen > length) {
					System.arraycopy(buf, offset, block, pos, length);
					pos += length;
					return;
				}
				System.arraycopy(buf, offset, block, pos, headLen);
				offset += headLen;
				pos += headLen;
				length -= headLen;
				
				endPos = this.doNewBlock(); // checks label and determines length of block		
				
			} else {
				/*
				 * Parse and process the rest of the block
				 */
				
				int indexOfLineFeed;
				// A line feed within the bytes still owed to the block marks a short line. The
				// bytes before it, minus a trailing CR, are copied and the rest is padded with
				// spaces. For example, a 60-character data record ending in CRLF gets 40 spaces,
				// and the CR and LF are skipped as whitespace at the next block start.
				if ((indexOfLineFeed = indexOfLineFeed(buf, offset, Math.min(endPos - pos, length))) > 0) {
					/* pad block */
					int lineLen = indexOfLineFeed - offset;
					if (((char)buf[indexOfLineFeed - 1]) == '\r')
						lineLen--;
					System.arraycopy(buf, offset, block, pos, lineLen);
					offset += lineLen;
					pos += lineLen;
					length -= lineLen;
					while (pos < endPos) block[pos++] = (byte)' ';
					
					doBlock();
					pos = 0;
				} else {
					// Without a line feed, bytes are copied up to the block end; if input runs out
					// first, pos keeps the progress.
					int chunk = endPos - pos;
					if (chunk > length) {
						System.arraycopy(buf, offset, block, pos, length);
						pos += length;
						return;
					}
					System.arraycopy(buf, offset, block, pos, chunk);
					offset += chunk;
					pos += chunk;
					length -= chunk;
					
					doBlock();
					pos = 0;
				}
			}
		}

	}

	/**
	 * Returns the absolute index in buf, or -1 if there is none.
	 */
	private int indexOfLineFeed(byte[] buf, int offset, int length) {
		for (int j = offset; j < offset + length - 1; j++)
			if (((char)buf[j]) == '\n')
				return j;
		return -1;
	}

	private void doBlock() {
		switch (currentLabel) {
			case VOL_1:
				expectedLabel = HDR_1;
				break ;

			// HDR1 creates a new payment file and then falls through to fill the header like HDR2
			// and UHL1.
			case HDR_1:
				this.paymentFile = new BACS18PaymentFile();
			case HDR_2:
			case UHL_1:
				expectedLabel = this.fillPaymentFileHeader();
				break ;

			case EOF_1:
			case EOF_2:
				expectedLabel = this.fillPaymentFileTrailer();
				break ;

			case UTL_1:
				expectedLabel = this.fillPaymentFileTrailer();
				listener.endPaymentFile(this.paymentFile);
				this.paymentFile = null;
				// Counters are reset so the next HDR1 fills the header and trailer from slot 0.
				headerFieldsSeen = trailerFieldsSeen = 0;
				break ;

			default:
				// Any other label is a data record, stored in the current file and passed to the
				// listener.
				listener.handleDataRecord(this.paymentFile.addDataRecord(block));				
		}
	}

	private String fillPaymentFileHeader() {
		// For example, HDR2 is the second header block and is copied to header bytes 80 to 159.
		System.arraycopy(this.block, 0, this.paymentFile.header, headerFieldsSeen * LENGTH_BLOCK_HEADER, LENGTH_BLOCK_HEADER);
		switch (++headerFieldsSeen) {
			case 1:
				return HDR_2;
			case 2:
				return UHL_1;
			case 3:
				// The listener hears of the file only after all three header blocks are in.
				listener.startPaymentFile(this.paymentFile);
				return "Data record";
			default:
				return "Should not happen";
		}
	}

	private String fillPaymentFileTrailer() {
		System.arraycopy(this.block, 0, this.paymentFile.trailer, trailerFieldsSeen * LENGTH_BLOCK_HEADER, LENGTH_BLOCK_HEADER);
		switch (++trailerFieldsSeen) {
			case 1:
				return EOF_2;
			case 2:
				return UTL_1;
			case 3:
				return HDR_1;
			default:
				return "Should not happen";
		}
	}

	private int doNewBlock() throws IOException {
		// In the data-record state, a block starting with 'E' after at least one record is taken
		// as the trailer.
		if ("Data record".equals(expectedLabel) && ((char)block[0]) == 'E' && ! this.paymentFile.dataRecords.isEmpty())
			expectedLabel = EOF_1;
		currentLabel = new String(block, 0, BLOCK_LABEL_LENGTH);
		switch (currentLabel) {
			case VOL_1:
			case HDR_1:
			case HDR_2:
			case UHL_1:
			case EOF_1:
			case EOF_2:
			case UTL_1:
				// Known labels must match the expected one exactly.
				if (! currentLabel.equals(expectedLabel))
					throw new IOException(expectedLabel + " expected but found: " + currentLabel);
				return LENGTH_BLOCK_HEADER;
			default:
				if (!"Data record".equals(expectedLabel))
					throw new IOException(expectedLabel + " expected but found: Data record");
				// Data records are allowed only after UHL1; their length depends on the header's
				// multi flag.
				return this.paymentFile.isMulti() ? LENGTH_BLOCK_MPD : LENGTH_BLOCK_SPD;
		}
	}

}
