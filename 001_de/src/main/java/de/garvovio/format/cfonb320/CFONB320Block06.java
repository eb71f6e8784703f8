package de.garvovio.format.cfonb320;

/**
 * Block type 06 represents the intermediary bank information of a payment block (realized as class 05, because it is redundant)
 */
public class CFONB320Block06 extends CFONB320Block05 {
    
	private static final long serialVersionUID = 1L;

    /**
     * The block type is taken from the parsed line; parsing and building come from
     * CFONB320Block05.
     */
    public CFONB320Block06(String line) {
    	super(line);
    }

    public CFONB320Block06(String bic, String[] address, String countryCode) {
    	super(BLOCK_TYPE_06, bic, address, countryCode);
    }
    
}
