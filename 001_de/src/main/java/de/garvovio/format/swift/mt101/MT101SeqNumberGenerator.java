/*
 * Hands out sequential numbers shifted by an offset, wrapping from max back to min.
 */
package de.garvovio.format.swift.mt101;

public class MT101SeqNumberGenerator {

	private int number;
	
	private final int min;
	private final int max;
	private final int offset;
	
	public MT101SeqNumberGenerator(int initialNumber, int min, int max, int offset) {
		this.number = initialNumber;
		this.min = min;
		this.max = max;
		this.offset = offset;
	}
	
	public int getSenderReference() {
		// With number 5, max 5, min 1 and offset 1000, this returns 1005 and number becomes 1.
		int nextToUse = this.offset + this.number;
		this.number ++;
		if(this.number > max) {
			this.number = this.min;
		}
		return nextToUse;
	}
	
	public int getNextNumberToUse() {
		return this.number;
	}
}
