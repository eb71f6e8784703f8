/*
 * Wraps a private copy of one fixed-width record and reads fields from it by offset and length:
 * digit runs become int or long values and byte runs become ISO-8859-1 strings. The static forms
 * work on any array, so the parser can read the record type before choosing a subclass, and
 * subclasses only supply offsets.
 */
package de.garvovio.format.cfonb240;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * CFONB240Block contains the methods that perform the conversion form a 240 byte block to a business object.
 */
public abstract class CFONB240Block implements Serializable {
	
    private static final long serialVersionUID = 1L;

    private final byte[] block;

    protected CFONB240Block(byte[] block) {
    	// Cloned because the parser refills one shared buffer for every record it reads.
    	this.block = (byte[]) block.clone();
    }
    
    public int getSeqNumber() {
        return getInt(9, 6);
    }

    public int getRecordingCode() {
    	return getInt(0,  2);
    }

    protected int getInt(int start, int length) {
    	return getInt(block, start, length);
    }
    
    static int getInt(final byte[] bytes, int start, int length) {
	    int value = 0;
	    while (length-- > 0) {
	    	// Each byte counts as one decimal digit: bytes '1','2','3' give ((0*10+1)*10+2)*10+3 =
	    	// 123; signs and blanks are not treated specially.
	    	value = value * 10 + ((int)bytes[start++] - '0');
	    }
    	return value;
    }

    protected long getLong(int start, int length) {
    	return getLong(block, start, length);
    }
    
    static long getLong(final byte[] bytes, int start, int length) {
	    long value = 0;
	    while (length-- > 0) {
	    	value = value * 10 + ((long)bytes[start++] - '0');
	    }
    	return value;
    }

    protected String getString(int start, int length) {
    	return getString(block, start, length);
    }

    static String getString(final byte[] bytes, int start, int length) {
    	try {
	    	return new String(bytes, start, length, "ISO-8859-1");
	    } catch (UnsupportedEncodingException e) {
	    	throw new RuntimeException(e);
	    }
    }

}
