package de.garvovio.io;

import java.io.IOException;

/**
 * An exception that is thrown when the limit of bytes to be transferred is exceeded.
 */
public class LimitExceededException extends IOException {

	private static final long serialVersionUID = 1L;

	private final long limit;

	public LimitExceededException(final long limit) {
		// The limit is also kept as a field so callers need not parse the message.
		super("At most " + limit + " bytes are allowed.");
		this.limit = limit;
	}

	/**
	 * The limit that is exceeded.
	 * 
	 * @return the byte limit that is exceeded.
	 */
	public long getLimit() {
		return limit;
	}
}
