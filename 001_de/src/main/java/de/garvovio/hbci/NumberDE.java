/*
 * Holds a whole number written as plain decimal digits, with a null value meaning empty. The long
 * constructor rejects negative numbers, and read accepts only digits.
 */
package de.garvovio.hbci;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This data element contains a number. 
 * @see de.garvovio.hbci.DE
 */

public class NumberDE extends DE
{
	private static final long serialVersionUID = 1L;
	
	private Long value;


	public NumberDE()
	{
	    this.value = null;
    }
	
	public NumberDE(long val)
	{
		if (val < 0)
			throw new IllegalArgumentException("Positive value expected");
		this.value = new Long(val);
	}


	public final Long getValue()
	{
		return this.value;
	}


	public final long longValue()
	{
		// Unboxes the Long, so calling this on an empty element throws a NullPointerException.
		return this.value;
	}


	public final int getLength()
	{
        if (value == null)
            return 0;

		long i = this.value;
		int len = 1;
		// Counts decimal digits by repeated division by ten, e.g. 1234 gives 4 and 0 gives 1.
		while (i >= 10)
		{
			len++;
			i /= 10;
		}

		return len;
	}


	public final boolean isEmpty()
	{
		return value == null;
	}


	public boolean setEmpty()
	{
		value = null;
		return false;
	}


	public final void write(OutputStream out) throws IOException
	{
        if (value == null)
            return;
        
		out.write(this.value.toString().getBytes());
	}


	public int read(SegmentInputStream in) throws IOException, HBCIFormatException
	{
		int r;
		long val = 0;
		int len = 0;

		r = in.read();
		// Digits accumulate until the first non-digit, which is returned as the delimiter; if
		// there are no digits at all, the value is empty.
		while (r >= '0' && r <= '9')
		{
			val = val * 10 + r - '0';
			len++;

			r = in.read();
		}

		if (len == 0)
		    checkedSetEmpty(in);
		else
		    this.value = new Long(val);

		return r;
	}

}
