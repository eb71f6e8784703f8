/*
 * Stores a time of day as six ASCII digits in HHmmss form, with a zero first byte meaning empty.
 * Values come from a string, from a java.util.Date formatted with SimpleDateFormat, or from the
 * stream, and getTime parses them back.
 */
package de.garvovio.hbci;

import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This data element contains a time in the format HHmmss.
 */

public class TimeDE extends DE
{
	private static final long serialVersionUID = 1L;
	private final byte[] value = new byte[6];


    public TimeDE()
    {
        value[0] = 0;
    }


    public TimeDE(String val)
	{
		setValue(val);
	}


	public TimeDE(Date val)
	{
		setValue(val);
	}


	public final void setValue(String val)
	{
		if (val == null)
		{
		    if (setEmpty())
		        throw new IllegalArgumentException("Value is mandatory");
		}
		else
		{
    		// A string of any other length is rejected; each of the six chars is then stored as
    		// one byte.
    		if (val.length() != 6)
    			throw new IllegalArgumentException("Value must be 6 digits long");
    
    		for (int i = 0; i < 6; i++)
    			value[i] = (byte) val.charAt(i);
		}
	}


	public final void setValue(Date val)
	{
	    if (val == null)
	    {
	        if (setEmpty())
	            throw new IllegalArgumentException("Value is mandatory");
	    }
	    else
		    setValue(new SimpleDateFormat("HHmmss").format(val));
	}


	public final String getValue()
	{
		// A zero in value[0] is the empty marker, so null is returned instead of a string.
		return value[0] == 0 ? null : new String(value);
	}


	public final Date getTime()
	{
	    if (value[0] == 0)
	        return null;
	    
	    SimpleDateFormat fmt = new SimpleDateFormat("HHmmss");

		try
		{
			return fmt.parse(new String(value));
		}
		catch (ParseException e)
		{
			// The checked ParseException is rethrown wrapped in an unchecked RuntimeException.
			throw new RuntimeException(e);
		}
	}


	public final int getLength()
	{
		return value[0] != 0 ? 6 : 0;
	}


	public final boolean isEmpty()
	{
		return value[0] == 0;
	}


	public final int read(SegmentInputStream in) throws IOException, HBCIFormatException
	{
		int r;

		r = in.read();

		// A delimiter or end of stream in the first position means no time was sent.
		if (isDEDelimiter(r))
		{
			checkedSetEmpty(in);
			return r;
		}

		// Exactly six digits must follow, and the character after the sixth is returned as the
		// delimiter.
		for (int i = 0; i < 6; i++)
		{
			if (r < '0' || r > '9')
				throw new HBCIFormatException(in, "Digit expected");
			value[i] = (byte) r;
			r = in.read();
		}

		return r;
	}

	
	public boolean setEmpty()
	{
	    // Only the first byte is cleared; the other digits remain but are ignored while value[0]
	    // is zero.
	    value[0] = 0;
	    return false;
	}

	
	public final void write(OutputStream out) throws IOException
	{
		if (value[0] != 0)
			out.write(value);
	}

}
