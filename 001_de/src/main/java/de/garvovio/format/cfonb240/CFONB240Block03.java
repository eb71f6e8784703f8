package de.garvovio.format.cfonb240;

/**
 * CFONB240Block03 contains the methods that perform the conversion of block type 03 form a 240 byte block to
 * a business object.
 */
public class CFONB240Block03 extends CFONB240Block {
	
    private static final long serialVersionUID = 1L;

    public CFONB240Block03(byte[] block) {
        super(block);
    }

    /**
     * The issuer is read from characters 36 to 67, with padding trimmed.
     */
    public String getIssuer() {
        return getString(36,32).trim();
    }

}
