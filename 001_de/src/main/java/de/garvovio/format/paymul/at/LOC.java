package de.garvovio.format.paymul.at;

/**
 * Allocation Tracking.
 * Physical extension geographically.
 * User defined.
 * 
 *
 */
public class LOC extends EDISegment {
	
	private static final long serialVersionUID = 1L;

	LOC() {
	  // 3335 [C]
		super(1);	
	}

	/**
	 * readContent requires the read value to begin with exactly this text.
	 */
	@Override
	public String getHeader() {
		return "LOC";
	}
}
