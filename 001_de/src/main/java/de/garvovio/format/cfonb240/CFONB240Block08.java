package de.garvovio.format.cfonb240;

/**
 * CFONB240Block08 contains the methods that perform the conversion of block type 08 form a 240 byte block to
 * a business object.
 */
public class CFONB240Block08 extends CFONB240Block {
	
    private static final long serialVersionUID = 1L;
    
    public CFONB240Block08(byte[] block) {
        super(block);
    }

    /**
     * The 13-digit total is read as a long because it can exceed int range.
     */
    public long getTotalAmount() {
    	return getLong(36, 13);
    }

    public int getTotalCount() {
    	return getInt(49, 6);
    }
    
}
