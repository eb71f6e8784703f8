package de.garvovio.format.csv;

/**
 * Hands out sequential numbers from minimum to maximum, starting after the given last used number
 * and going back to the minimum after the maximum. For example with last used 98, minimum 1 and
 * maximum 99 the numbers are 99, 1, 2, ...
 */
public class SeqNumberGenerator {

	private final int minimum;
	private final int maximum;
	private int lastUsedNumber;

	public SeqNumberGenerator(int lastUsedNumber, int minimum, int maximum) {
		this.lastUsedNumber = lastUsedNumber;
		this.minimum = minimum;
		this.maximum = maximum;
	}

	/**
	 * @return the next number, which is then the last used number
	 */
	public int getNextNumber() {
		int next = lastUsedNumber + 1;
		if (next > maximum || next < minimum) {
			next = minimum;
		}
		lastUsedNumber = next;
		return next;
	}

	/**
	 * @return the number last handed out, or the number given to the constructor if none was
	 */
	public int getLastUsedNumber() {
		return lastUsedNumber;
	}
}
