/*
 * Models a bank record with four address lines, a BIC and a country code, either parsed from a
 * 320-character line or built from values, and writes it back as 320 characters. The protected
 * constructor lets a subclass reuse the same layout under a different block type.
 */
package de.garvovio.format.cfonb320;

/**
 * Block type 05 represents the recipient bank information of a payment block
 */
public class CFONB320Block05 extends CFONB320Block {
    
	private static final long serialVersionUID = 1L;

	private final String bic;
    private String[] address = new String[4];
    private final String countryCode;
    
    public CFONB320Block05(String line) {
    	super();
    	
        parseGeneralPart(line);
        address[0] = line.substring(10, 45).trim();
        address[1] = line.substring(45, 80).trim();
        address[2] = line.substring(80, 115).trim();
        address[3] = line.substring(115, 150).trim();
        bic = line.substring(150,161).trim();
        countryCode = line.substring(161,163).trim();
    }

    public CFONB320Block05(String bic, String[] address, String countryCode) {
    	this(BLOCK_TYPE_05, bic, address, countryCode);
    }
    
	protected CFONB320Block05(String blockType, String bic, String[] address, String countryCode) {
		super();
    	
		this.blockType = blockType;
        this.bic = bic;
        // The array is kept by reference, so changes the caller makes later show up in the output.
        this.address = address;
        this.countryCode = countryCode;
    }

	@Override
	public String buildBlock() {
		StringBuilder b = new StringBuilder(320);
        buildGeneralPart(b);

		// A null array or one with fewer than four entries gives 140 blanks instead.
		if (address != null && address.length >= 4) {
			fillUpFromRight(b, address[0], SPACE, 35);
			fillUpFromRight(b, address[1], SPACE, 35);
			fillUpFromRight(b, address[2], SPACE, 35);
			fillUpFromRight(b, address[3], SPACE, 35);
		} else {
			appendChars(b, SPACE, 35 * 4);
		}
		
        fillUpFromRight(b, bic, SPACE, 11);
        // On mettra le code ISO si spécifié. Sinon on regardera dans le BIC si on réussit à le déduire. Sinon tant pis.
		if (countryCode != null && countryCode.length() == 2) {
			b.append(countryCode);
		} else if (bic != null && bic.length() >= 8) {
			b.append(bic.substring(4,6));
		} else {
			appendChars(b, SPACE, 2);
		}

	    // 10+140+11+2 characters, plus these 157 blanks, make up the 320-character record.
	    appendChars(b, SPACE, 157);    
        
        return b.toString();
	}

    public String getBic() {
        return bic;
    }

    public String[] getAddress() {
        return address;
    }

    public String getCountryCode() {
        return countryCode;
    }

}
