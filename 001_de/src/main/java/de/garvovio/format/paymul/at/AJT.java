/*
 * Declares the AJT segment with one data element slot, which is left unfilled here.
 */
package de.garvovio.format.paymul.at;

public class AJT extends EDISegment {
	private static final long serialVersionUID = 1L;

	  AJT() {
		super(1);
	}

	@Override
	public String getHeader() {
		return "AJT";
	}
}
