package de.garvovio.ebics;

import de.garvovio.util.HexTool;

import java.io.Serializable;

/**
 * Segment state of a data transfer: the digest, the expected number
 * of segments and the current segment.
 */
public class SegmentedData implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected BinaryValue16 digest;
	protected boolean finished = false;
	protected int segmentCount;
	protected int currentSegment;
	
	protected SegmentedData(BinaryValue16 digest, int segmentCount) {
		this.digest = digest;
		this.segmentCount = segmentCount;
		// Segments are counted from 1.
		this.currentSegment = 1;
	}
	
	/**
	 * @return The digest in hex (hex pair is unsigned) (or null)
	 */
	public String getDigestHex() {
		// Null when there is no digest or it holds no value.
		return digest != null && digest.getValue() != null ? HexTool.toHex(digest.getValue()) : null;
	}

	/**
	 * @return The expected number of segments
	 */
	public int getSegmentCount() {
		return segmentCount;
	}
	
	/**
	 * @return The current segment number (starting at 1)
	 */
	public int getCurrentSegment() {
		return currentSegment;
	}
	
	public DataTransferSegment getSegmentProgress() {
		// Marks the last segment only when the current number equals the expected count.
		return new DataTransferSegment(currentSegment, currentSegment == segmentCount);
	}

}
