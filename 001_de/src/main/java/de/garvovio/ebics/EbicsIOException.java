/*
 * Wraps an IOException, copying its message and cause; toString prints the wrapped exception's
 * text.
 */
package de.garvovio.ebics;

import java.io.IOException;

public class EbicsIOException extends IOException
{
	private static final long serialVersionUID = 1L;

	EbicsIOException(IOException e)
	{
		super(e.getMessage());
		initCause(e);
	}

	@Override
	public String toString()
	{
		return getCause().toString();
	}
}
