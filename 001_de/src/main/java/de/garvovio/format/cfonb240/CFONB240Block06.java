package de.garvovio.format.cfonb240;

/**
 * CFONB240Block06 contains the methods that perform the conversion of block type 06 form a 240 byte block to
 * a business object.
 */
public class CFONB240Block06 extends CFONB240Block {
	
    private static final long serialVersionUID = 1L;
    
    public CFONB240Block06(byte[] block) {
        super(block);
    }

    /**
     * Bank and agency codes are kept as 5 fixed characters; only the account number is trimmed.
     */
    public String getBankCode() {
    	return getString(113, 5);
    }

    public String getAgencyCode() {
    	return getString(118, 5);
    }
    
    public String getAccountNumber() {
    	return getString(123, 11).trim();
    }
    
}
