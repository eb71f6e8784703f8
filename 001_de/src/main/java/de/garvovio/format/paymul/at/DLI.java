/*
 * Declares the DLI segment with one data element slot, which is left unfilled here.
 */
package de.garvovio.format.paymul.at;

public class DLI extends EDISegment {
	private static final long serialVersionUID = 1L;

	  DLI() {
		super(1);
	}

	@Override
	public String getHeader() {
		return "DLI";
	}
}
