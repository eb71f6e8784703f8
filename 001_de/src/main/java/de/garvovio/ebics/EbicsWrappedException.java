/*
 * Carries another BaseEbicsException as its cause and adds no message of its own.
 */
package de.garvovio.ebics;

/**
 * A wrapped {@link BaseEbicsException}
 */
public class EbicsWrappedException
extends BaseEbicsException
{
	private static final long serialVersionUID = 1L;

	EbicsWrappedException(BaseEbicsException cause)
	{
		initCause(cause);
	}

}
