package de.garvovio.format.csv;

/**
 * Thrown when a file to convert holds more payments than one order may hold.
 */
public class TooManyPaymentsException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int maxCount;
	private final int count;

	/**
	 * @param maxCount the number of payments allowed
	 * @param count the number of payments found
	 */
	public TooManyPaymentsException(int maxCount, int count) {
		super("Too many payments: " + count + ", at most " + maxCount + " allowed");
		this.maxCount = maxCount;
		this.count = count;
	}

	public int getMaxCount() {
		return maxCount;
	}

	public int getCount() {
		return count;
	}
}
