/*
 * Declares the DOC segment with one data element slot, which is left unfilled here.
 */
package de.garvovio.format.paymul.at;

/**
 * Document details segment.
 */
public class DOC extends EDISegment {
	private static final long serialVersionUID = 1L;

	DOC() {
		super(1);
	}

	@Override
	public String getHeader() {
		return "DOC";
	}

}
