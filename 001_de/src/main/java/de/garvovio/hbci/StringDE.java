/*
 * Holds text in its escaped wire form, in which '?', ':', '+' and the apostrophe are each preceded
 * by '?'. setValue escapes a Java string into bytes, and getValue removes the escapes again. read
 * copies escaped bytes from the stream up to the next unescaped delimiter, so value always holds
 * the escaped form and write emits it unchanged.
 */
package de.garvovio.hbci;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This data element contains a single String.
 */

public class StringDE extends DE
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Indexed by character code; true only for the four special characters.
	 */
	private static boolean[] escapedChar = new boolean[256];
	
	static {
		escapedChar['?'] = true;
		escapedChar[':'] = true;
		escapedChar['+'] = true;
		escapedChar['\''] = true;
	}

	private byte[] value;
	private int maxLength;


	public StringDE(int maxLength)
	{
		this.maxLength = maxLength;
	}


	public StringDE(String value)
	{
		setValue(value);
	}


	public int getLength()
	{
		if (value == null)
			return 0;
		// Length of the escaped form, e.g. "a+b" is stored as a?+b and counts 4.
		return value.length;
	}


	public boolean isEmpty()
	{
		return value == null;
	}


	public int read(SegmentInputStream in) throws IOException, HBCIFormatException
	{
		final ByteArrayOutputStream bout = new ByteArrayOutputStream();

		int r = in.read();
		while (!isDEDelimiter(r))
		{
			// The '?' and the character after it are both stored, so an escaped delimiter does not
			// end the element.
			if (r == '?')
			{
				bout.write(r);

				r = in.read();
				if (r < 0)
					throw new EOFException();
			}

			// The check counts escape marks as well, e.g. with maxLength 3 the input a?+b fails at
			// its fourth byte.
			if (bout.size() >= this.maxLength)
				throw new HBCIFormatException(in, "Maximumg string size (" + maxLength + ") exceeded. " + bout.toString());
			bout.write(r);
			r = in.read();
		}

		if (bout.size() == 0)
		    checkedSetEmpty(in);
		else
		    value = bout.toByteArray();

		return r;
	}


	public boolean setEmpty()
	{
		value = null;
		return false;
	}


	public void write(OutputStream out) throws IOException
	{
        if (value == null)
            return;

        out.write(value);
	}

	
	/**
	 * Escapes the string and assigns it as value
	 */
	public void setValue(String string)
	{
		if (string == null || string.length() == 0)
		{
		    if (setEmpty())
                throw new IllegalArgumentException("Value is mandatory.");
		    this.maxLength = 0;
		}
		else
		{
			// maxLength gets the unescaped length, while value receives the longer escaped bytes.
			this.maxLength = string.length();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int i = 0;
	
			while (i < string.length())
			{
				char ch = string.charAt(i++);
	
				// Special characters get a '?' prefix, e.g. "a:b" becomes a?:b.
				if (escapedChar[ch])
					out.write('?');
	
				out.write(ch);
			}
	
			this.value = out.toByteArray();
		}
	}


	/**
	 * Returns String value of this StringDE instance.
	 * Does un-escaping. 
	 */
	public String getValue()
	{
		if (value == null)
			return null;
		else
		{
			StringBuffer sb = new StringBuffer();
			int i = 0;
	
			while (i < value.length)
			{
				// On a special byte the index moves past it and the following byte is appended,
				// which drops each '?' escape mark; & 0xff turns the signed byte into a 0–255
				// index.
				if (escapedChar[value[i] & 0xff])
					i++;
	
				sb.append((char) value[i]);
	
				i++;
			}
	
			return sb.toString();
		}
	}


}
