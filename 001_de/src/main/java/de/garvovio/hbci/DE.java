package de.garvovio.hbci;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Base class for all data elements
 * 
 */

public abstract class DE implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Retrieve length of this data element in bytes
	 */
	public abstract int getLength();
	
	
	/**
	 * Tell if this data element contains a value
	 */
	public abstract boolean isEmpty();
	

    /**
     * This method is called to clear a field that could not be parsed from the input stream.
     *
     * @return true, if the data element allows no empty value
     */
	public abstract boolean setEmpty();

	
	/**
	 * Write data element to stream
	 */
	public abstract void write(OutputStream out) throws IOException;
	
	
	/**
	 * Read data element from stream. If an error occured, this method
	 * throws a subclass of IOException. Otherwise, the character that
	 * follows this data element is returned. 
	 */
	public abstract int read(SegmentInputStream in) throws IOException, HBCIFormatException;


	/**
	 * Returns true if the given character is a data element delimiter.
	 * Returns also when the character represents end of stream.
	 */
	protected static final boolean isDEDelimiter(int c)
	{
		return c == ':' || c == '+' || c == '\'' || c < 0;
	}


	/**
	 * Throw an exception if this data element is mandatory
	 */
	public void checkedSetEmpty(SegmentInputStream in) throws HBCIFormatException
	{
        if (setEmpty())
            throw new HBCIFormatException(in, getClass().getName() + " must not be empty");
	}

}
