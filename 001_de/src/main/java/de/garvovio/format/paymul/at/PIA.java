package de.garvovio.format.paymul.at;

/**
 * Product identification.
 * User defined. Indicates he SWIFT product codes being purchased
 * 
 *
 */
public class PIA extends EDISegment {
	
	private static final long serialVersionUID = 1L;

	PIA() {
    // 4347
    // 3as - ist konstant
		super(1);	
	}

	/**
	 * readContent rejects any segment whose header part differs from this text.
	 */
	@Override
	public String getHeader() {
		return "PIA";
	}
}
