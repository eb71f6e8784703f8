/*
 * Groups several data elements that are separated by ':' inside one segment field. Subclasses fill
 * dataElements in their constructor, and getLength, write and read walk that array in index order,
 * so the order of its entries defines the wire layout. Trailing empty elements produce no output,
 * and on input, elements missing at the end must be optional.
 */
package de.garvovio.hbci;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Data element group definition.
 * 
 * A concrete data elements group inherits this class and defines its data elemnts.
 * 
 * @see DE
 */
public abstract class DEG extends DE 
{
	private static final long serialVersionUID = 1L;

	protected final DE[] dataElements;

	
	protected DEG(int cnt)
	{
		dataElements = new DE[cnt]; 
	}
	
 
	public int getLength()
	{
		int len = 0;
		int delims = 0;

		// delims counts the separators owed before the next non-empty element, e.g. [A, empty, B]
		// adds len(A), then len(B) + 2 for the two ':'.
		for (int i = 0; i < dataElements.length; i++)
		{
			if (dataElements[i].isEmpty())
				delims++;
			else
			{
				len += dataElements[i].getLength() + delims;
				delims = 1;
			}
		}

		return len;
	}

	
	public boolean isEmpty()
	{
		for (int i = 0; i < dataElements.length; i++)
		{
			if (!dataElements[i].isEmpty())
				return false;
		}

		return true;
	}

	
	public boolean setEmpty()
	{
	    for (int i = 0; i < dataElements.length; i++)
        {
            // Stops at the first child that reports itself mandatory and passes true upward, so a
            // group with a mandatory child is mandatory itself.
            if (dataElements[i].setEmpty())
                return true;
        }

	    return false;
	}

	
	public void write(OutputStream out) throws IOException
	{
		int delims = 0;

		for (int i = 0; i < dataElements.length; i++)
		{
			if (dataElements[i].isEmpty())
				delims++;
			else
			{
				while (delims > 0)
				{
					out.write(':');
					delims--;
				}

				dataElements[i].write(out);
				delims = 1;
			}
		}

	}

	
	public int read(SegmentInputStream in) throws IOException
	{
		int r;

		// Marks one byte so the peeked character can be pushed back with reset when the group has
		// content.
		in.mark(1);

		r = in.read();
		if (r == '\'' || r == '+')
		{
			// false start, DEG is empty
			if (setEmpty())
				throw new HBCIFormatException(in, getClass().getSimpleName() + " must not be empty");
			return r;
		}
		else
			in.reset();

		r = ':';
		int i = 0;
		// Each child returns the character after it: ':' continues the group, and anything else
		// ends it.
		while (i < dataElements.length && r == ':')
		{
			r = dataElements[i++].read(in);
			if (r == -1)
				throw new EOFException();
		}

		// Elements missing from the stream must be optional
		for (; i < dataElements.length; i++)
		{
		    // Every element not reached in the stream is cleared, and a mandatory one among them
		    // aborts parsing.
		    if (dataElements[i].setEmpty()) 
		        throw new HBCIFormatException(in, i + "-th child of " + getClass().getName() + " (" + dataElements[i].getClass().getName() + ") must not be empty.");
		}

		return r;
	}

	
	public DE[] getDataElements()
	{
		return dataElements;
	}

}
