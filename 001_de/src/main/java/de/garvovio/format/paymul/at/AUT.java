/*
 * Declares the AUT segment with one data element slot, which is left unfilled here.
 */
package de.garvovio.format.paymul.at;

public class AUT extends EDISegment {
	private static final long serialVersionUID = 1L;

	  AUT() {
		super(1);
	}

	@Override
	public String getHeader() {
		return "AUT";
	}
}
