/*
 * Holds a binary data element encoded on the wire as '@', the decimal length, '@', then the raw
 * bytes. read parses that framing from a SegmentInputStream, checks the length against maxLength
 * and fills value. write emits the same framing, and getLength predicts its byte count. A null
 * value means empty; setEmpty returns false here so the element is optional, and a subclass can
 * override it to make the element mandatory.
 */
package de.garvovio.hbci;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This data element contains binary data.
 * @see de.garvovio.hbci.DE
 */

public class BytesDE extends DE
{
	private static final long serialVersionUID = 1L;

	/**
	 * Null means empty; setValue stores only non-empty arrays.
	 */
	private byte[] value      = null;
	/**
	 * Upper bound that read enforces on the declared length; setEmpty resets it to zero.
	 */
	private int    maxLength;

	
	public BytesDE(int len)
	{
		this.value = null;
		this.maxLength = len;
	}

	
	public BytesDE(byte[] val)
	{
		setValue(val);
	}


	public final byte[] getValue()
	{
		return value;
	}


	public final void setValue(byte[] val)
	{
		// Null or zero-length input clears the element; if setEmpty reports the element as
		// mandatory, this becomes an exception.
		if (val == null || val.length == 0)
		{
			if (setEmpty())
				throw new IllegalArgumentException("Value is mandatory");
		}
		else
		{
			this.value  = val;
		}
	}


	public final int getLength()
	{
        // Empty counts as zero bytes; otherwise the framing adds two '@' plus the length digits,
        // e.g. 300 bytes give 2 + 3 + 300 = 305.
        if (value == null)
            return 0;

        // '@' + length digits + '@' + value
        return 2 + Integer.toString(value.length).length() + value.length;
	}


	public final boolean isEmpty()
	{
		return value == null;
	}


	public boolean setEmpty()
	{
	    value = null;
	    maxLength = 0;
	    return false;
	}

	
	public final void write(OutputStream out) throws IOException
	{
        if (value == null)
            return;

        out.write('@');

        out.write(Integer.toString(value.length).getBytes());

        out.write('@');

        out.write(value);
	}


	public final int read(SegmentInputStream in) throws IOException, HBCIFormatException
	{
		int read;

		read = in.read();

		// A first character other than '@' means no binary value is present; it is returned as the
		// delimiter and value stays as it was.
		if (read != '@')
		    return read;
		int len = 0;

		read = in.read();
		
        if (read < '0' || read > '9')
            throw new HBCIFormatException(in, "Digit expected");

        do {
            // Checks before multiplying that the next digit keeps len within Integer.MAX_VALUE,
            // e.g. len 214748364 with digit 8 fails because (2147483647 - 8) / 10 is 214748363.
            if (len > (Integer.MAX_VALUE - (read - '0')) / 10)
                throw new HBCIFormatException(in, "Length exceeds maximum of " + Integer.MAX_VALUE);
            len = len * 10 + read - '0';
            read = in.read();
        } while (read >= '0' && read <= '9');

		if (read != '@')
            throw new HBCIFormatException(in, "'@' expected.");

		// "@0@" is treated as an absent value, which throws if the element is mandatory.
		if (len == 0)
		    checkedSetEmpty(in);
		else {
		    if (len > maxLength)
		        throw new HBCIFormatException(in, "Length of " + len + " exceeds maximum allowed length of " + maxLength);
            value      = new byte[len];

            int offset = 0;

            // in.read may return fewer bytes than requested, so the loop repeats until all len
            // bytes have arrived and fails at end of stream.
            while (len > 0)
            {
                int r = in.read(value, offset, len);
                if (r < 0) 
                    throw new EOFException();
                len -= r;
                offset += r;
            }
		}

        // Reads the delimiter that follows the binary data and hands it to the caller.
        return in.read();
	}

}
