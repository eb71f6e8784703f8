package de.garvovio.ebics;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * A class encapsulating all cryptography and security related
 * exceptions. Throws the underlying exception as cause.
 *
 */
public class CryptoIOException extends IOException
{
	private static final long serialVersionUID = 1L;
	private GeneralSecurityException securityCause;

	public CryptoIOException(GeneralSecurityException gse)
	{
		// Keeps the message and sets the exception as cause, so getCause and getSecurityCause
		// return the same object.
		super(gse.getMessage());
		initCause(gse);
		securityCause = gse;
	}
	
	/**
	 * Get the underlying {@link GeneralSecurityException}.
	 *
	 * @return The underlying GeneralSecurityException;
	 */
	public GeneralSecurityException getSecurityCause()
	{
		return securityCause;
	}
}
