package de.garvovio.ebics;

/**
 * A count or number of segments (NumSegments, SegmentNumber).
 */
public class Sequence extends LongValue {

	private static final long serialVersionUID = 1L;

	public Sequence() {
	}

	public Sequence(long value) {
		super(value);
	}
}
