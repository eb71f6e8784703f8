/*
 * An EbicsException subtype fixed to the header code TX_SEGMENT_NUMBER_EXCEEDED, so that case can
 * be caught by its type.
 */
package de.garvovio.ebics;

/**
 * EBICS_TX_SEGMENT_NUMBER_EXCEEDED.
 */
public class SegmentNumberExceededException extends EbicsException {

	private static final long serialVersionUID = 1L;

	public SegmentNumberExceededException() {
		super(ReturnCodeElement.TX_SEGMENT_NUMBER_EXCEEDED);
	}
}
