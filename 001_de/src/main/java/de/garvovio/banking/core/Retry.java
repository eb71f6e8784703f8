package de.garvovio.banking.core;

import java.io.IOException;

/**
 * Counts the attempts of a transfer step that failed with an I/O error: {@link #retry(IOException)}
 * waits before the next attempt and gives up with the error once the attempts are used up.
 */
public class Retry {

	/** how often a failed step is tried again */
	private static final int MAX_RETRIES = 3;
	/** the pause before each new attempt */
	private static final long WAIT_MILLIS = 2000L;

	private int retries;

	/**
	 * Starts counting anew for the next transfer.
	 */
	public void reset() {
		retries = 0;
	}

	/**
	 * Decides on a failed attempt: returns after the pause if another attempt is allowed.
	 * 
	 * @param e the error of the failed attempt
	 * @throws IOException the error, if no attempt is left or the pause was interrupted
	 */
	public void retry(IOException e) throws IOException {
		if (retries >= MAX_RETRIES) {
			throw e;
		}
		retries++;
		try {
			Thread.sleep(WAIT_MILLIS);
		} catch (InterruptedException ie) {
			Thread.currentThread().interrupt();
			throw e;
		}
	}
}
