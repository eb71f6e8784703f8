package de.garvovio.format.cfonb320;

import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

/**
 * One "block" of a CFONB320 file. All blocks at this level must be limited to 320 characters.
 * This class provides helper methods for all subclasses that do the real stuff.
 */
public abstract class CFONB320Block implements Serializable {
	
	private static final long serialVersionUID = 1L;

	protected static final char SPACE = ' ';
	protected static final char ZERO = '0';
	
	public static final String BLOCK_TYPE_03 = "03";
	public static final String BLOCK_TYPE_04 = "04";
	public static final String BLOCK_TYPE_05 = "05";
	public static final String BLOCK_TYPE_06 = "06";
	public static final String BLOCK_TYPE_07 = "07";
	public static final String BLOCK_TYPE_08 = "08";
		
	protected String paymentType;
	
	protected String blockType;
	
	private int seqNumber;
	
	/**
	 * The sequence number is read from characters 4 to 9, with leading zeros removed before
	 * parsing.
	 */
	protected void parseGeneralPart(String line) {
		blockType = line.substring(0, 2);
		seqNumber = Integer.parseInt(StringUtils.removeLeadingChars(line.substring(4, 10), ZERO));
	}

	/**
	 * Writes the first 10 characters: block type, the fixed text "PI" and the sequence number
	 * zero-padded to 6. Example: 42 becomes 000042.
	 */
	protected void buildGeneralPart(StringBuilder b) {
		b.append(blockType);
		b.append("PI");
		b.append(StringUtils.fillUpFromLeft(String.valueOf(seqNumber), ZERO, 6));
	}
	
    public int getSeqNumber() {
        return seqNumber;
    }
    
    public void setSeqNumber(int seqNumber) {
        this.seqNumber = seqNumber;
    }

    /**
	 *  Writes this block to the stream.
	 */
	protected void write(OutputStream outputStream) throws IOException {
		// The writer uses the platform default charset and is only flushed, not closed, so the
		// caller's stream stays open.
		OutputStreamWriter w = new OutputStreamWriter(outputStream);
		w.write(buildBlock());
		w.flush();
	}

	/**
	 * Subclasses need to implement this method to return their content.
	 */
	protected abstract String buildBlock();
	
	/**
	 * Utility method to fill up the buffer with the content. If the content is null the buffer is 
	 * filled up with the pad character instead.
	 */
	protected void fillUpFromRight(StringBuilder b, String s, char pad, int length) {
		// A null value becomes length pad characters, so later field positions do not shift.
		if (s != null) {
			b.append(StringUtils.fillUpFromRight(s, pad, length));
		} else {
			appendChars(b, pad, length);
		}
	}

	protected void fillUpFromLeft(StringBuilder b, String s, char pad, int length) {
		if (s != null) {
			b.append(StringUtils.fillUpFromLeft(s, pad, length));
		} else {
			appendChars(b, pad, length);
		}
	}
	
	protected void appendChars(StringBuilder b, char c, int len) {
		for (int i = 0; i < len; i++ ) {
			b.append(c);
		}
	}
	
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
    
	public String getPaymentType() {
		return paymentType;
	}

}
