/*
 * Models a payment record. One constructor parses a 320-character line by column, another seeds a
 * new block with fraction digits, fee account settings and currency from a block 03, and
 * buildBlock writes the fields back followed by any attached 05, 06 and 07 blocks. The amount is
 * held as a BigDecimal and written as an unscaled integer plus a digit count. Building renumbers
 * the attached blocks from this block's sequence number, and getSeqNumberOfLastBlock reports the
 * last of those numbers, so callers can continue the numbering for the next block.
 */
package de.garvovio.format.cfonb320;

import de.garvovio.util.Currency;

import java.math.BigDecimal;

/**
 * Block type 04 contains the payment information of a payment block (optionally followed by blocks 05, 06 and 07).
 */
public class CFONB320Block04 extends CFONB320Block {
	
	private static final long serialVersionUID = 1L;
	
	private CFONB320Block05 recipientBank;
	private CFONB320Block06 intermediaryBank;
	private CFONB320Block07 purpose;

    private String accountType;
    private String accountNumber;
    private String[] recipientArray = new String[4];
    private String recipientId;
    private String recipientCountryCode;
    private String reference;
    private BigDecimal amount;
    private int fractionDigits; // as set by the CFONB320Block03 and located in the position 239
    private String codeMotifEconomique;
    private String countryCodeForDeclaration;
    /** paymentType is located in position 247 and does not appear in the constructor from CFONB320Block03 */
    private String paymentType;
    private String feeType;
    private String feeAccountType;
    private String feeAccountNumber;
    private Currency feeAccountCurrency;
    // NOTE: The "currency" field is coming from the currency of CFONB320Block03 and appears in position 317
    private Currency currency;
	
	/**
	 * Only the fields of this record are read; the attached 05, 06 and 07 blocks stay null until
	 * set. The line must be at least 320 characters long.
	 */
	public CFONB320Block04(String line) {
		super();

		parseGeneralPart(line);

		accountType = line.substring(10,11);
		accountNumber = line.substring(11, 45).trim();
		recipientArray[0] = line.substring(45, 80).trim();
		recipientArray[1] = line.substring(80, 115).trim();
		recipientArray[2] = line.substring(115, 150).trim();
		recipientArray[3] = line.substring(150, 185).trim();
		recipientId = line.substring(185, 202).trim();
		recipientCountryCode = line.substring(202, 204);
		reference = line.substring(204, 220).trim();
		// Amount is moved into the right place after we know the fractionDigits
		amount = new BigDecimal(Long.parseLong(line.substring(225, 239)));
		fractionDigits = Integer.parseInt(line.substring(239,240));
		if (fractionDigits > 0) {
            amount = amount.movePointLeft(fractionDigits);
		}

	    // Column 240 is not read; buildBlock writes a blank there.
	    codeMotifEconomique = line.substring(241,244).trim();
		countryCodeForDeclaration = line.substring(244,246);
		paymentType = line.substring(246,247);
	    feeType = line.substring(247,249);
	    feeAccountType = line.substring(249,250);
		feeAccountNumber = line.substring(250,284).trim();
		String s = line.substring(284, 287).trim();
		// The fee currency is only looked up when all three characters are non-blank; otherwise it
		// stays null and buildBlock writes three blanks.
		if (s.length() == 3) {
		    feeAccountCurrency = Currency.getInstance(s);
		}

	    // Columns 287 to 316 are not read; buildBlock writes 30 blanks there.
	    s = line.substring(317, 320).trim();
	    if (s.length() == 3) {
		    currency = Currency.getInstance(s);
	    }
	}
	
	public Currency getCurrency() {
		return currency;
	}
	
	public CFONB320Block04(CFONB320Block03 block03) {
		super();

		blockType = CFONB320Block.BLOCK_TYPE_04;

        // block03 must have a currency, since it is dereferenced to get the number of decimal
        // places used when writing the amount.
        fractionDigits = block03.getCurrency().getDefaultFractionDigits();
	    feeAccountType = block03.getFeeAccountType();
	    feeAccountCurrency = block03.getFeeAccountCurrency();
	    currency = block03.getCurrency();
	}

	@Override
	public String buildBlock() {
		// The own part is 320 characters (10+1+34+140+17+2+16+1+4+14+1+1+3+2+1+2+1+34+3+22+8+3),
		// and each attached block adds its own 320 characters directly after it, with no
		// separator.
		StringBuilder b = new StringBuilder(320);

		buildGeneralPart(b);

		// accountType, recipientCountryCode, paymentType and feeType are appended without padding,
		// so they must hold exactly 1, 2, 1 and 2 characters.
		b.append(accountType);
		fillUpFromRight(b, accountNumber, SPACE, 34);
		fillUpFromRight(b, recipientArray[0], SPACE, 35);
		fillUpFromRight(b, recipientArray[1], SPACE, 35);
		fillUpFromRight(b, recipientArray[2], SPACE, 35);
		fillUpFromRight(b, recipientArray[3], SPACE, 35);
		fillUpFromRight(b, recipientId, SPACE, 17);
		b.append(recipientCountryCode);
		fillUpFromRight(b, reference, SPACE, 16);
		b.append("T");
		appendChars(b, SPACE, 4);  // N'est plus que de 4 en CFONB 320
		// Amount without decimal point, left-padded with zeroes
		fillUpFromLeft(b, String.valueOf(amount.movePointRight(fractionDigits).longValue()), ZERO, 14);
		// A single digit here, so fractionDigits must lie between 0 and 9 to keep the layout.
		b.append(fractionDigits);
		b.append(SPACE);
		// The code is left-padded with zeros to three characters, so "12" becomes "012".
		fillUpFromLeft(b, codeMotifEconomique, ZERO, 3);
		fillUpFromRight(b, countryCodeForDeclaration, SPACE, 2);
		b.append(paymentType);
		b.append(feeType);
		fillUpFromRight(b, feeAccountType, SPACE, 1);
		
		fillUpFromRight(b, feeAccountNumber, SPACE, 34);
		if (feeAccountCurrency != null) {
		    b.append(feeAccountCurrency.getCurrencyCode());
		} else {
		    appendChars(b, SPACE, 3);
		}
		
		appendChars(b, SPACE, 22);
		appendChars(b, SPACE, 8);
		if (currency != null) {
            b.append(currency.getCurrencyCode());
		} else {
		    appendChars(b, SPACE, 3);
		}
		// Attached blocks get consecutive numbers after this one in the order 05, 06, 07, and
		// absent blocks are skipped; with sequence number 4 and only a 05 and a 07, they get 5 and
		// 6.
		int seqNumber = getSeqNumber() + 1;
        if (recipientBank != null) {
            recipientBank.setSeqNumber(seqNumber++);
            b.append(recipientBank.buildBlock());
        }
        if (intermediaryBank != null) {
            intermediaryBank.setSeqNumber(seqNumber++);
            b.append(intermediaryBank.buildBlock());
        }
        if (purpose != null) {
            purpose.setSeqNumber(seqNumber++);
            b.append(purpose.buildBlock());
        }
		return b.toString();
	}

	public String getAccountType() {
	    return accountType;
	}
	
	public void setAccountType(String accountType) {
	    this.accountType = accountType;
	}
	
	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String[] getRecipientArray() {
		return recipientArray;
	}

	public void setRecipientArray(String[] recipientArray) {
		this.recipientArray = recipientArray;
	}

	public String getRecipientId() {
		return recipientId;
	}

	public void setRecipientId(String recipientId) {
		this.recipientId = recipientId;
	}

	public String getRecipientCountryCode() {
		return recipientCountryCode;
	}

	public void setRecipientCountryCode(String recipientCountryCode) {
		this.recipientCountryCode = recipientCountryCode;
	}
	public BigDecimal getAmount() {
		return amount;
	}
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}
	public String getReference() {
		return reference;
	}
	public void setReference(String reference) {
		this.reference = reference;
	}
	public String getCodeMotifEconomique() {
		return codeMotifEconomique;
	}
	public void setCodeMotifEconomique(String codeMotifEconomique) {
		this.codeMotifEconomique = codeMotifEconomique;
	}
	public String getCountryCodeForDeclaration() {
		return countryCodeForDeclaration;
	}
	public void setCountryCodeForDeclaration(String countryCodeForDeclaration) {
		this.countryCodeForDeclaration = countryCodeForDeclaration;
	}

	@Override
    public String getPaymentType() {
        return paymentType;
    }

	@Override
	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}
	
	public String getFeeType() {
		return feeType;
	}
	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}
	public CFONB320Block05 getRecipientBank() {
	    return recipientBank;
	}
	public void setRecipientBank(CFONB320Block05 recipientBank) {
	    this.recipientBank = recipientBank;
	}
	
	public CFONB320Block06 getIntermediaryBank() {
	    return intermediaryBank;
	}
	public void setIntermediaryBank(CFONB320Block06 intermediaryBank) {
	    this.intermediaryBank = intermediaryBank;
	}
	public CFONB320Block07 getPurpose() {
	    return purpose;
	}
	
	public void setPurpose(CFONB320Block07 purpose) {
	    this.purpose = purpose;
	}

	/**
	 * This reflects the numbers assigned by the most recent buildBlock, checked from 07 back to
	 * 05, and falls back to this block's own number when nothing is attached.
	 */
	public int getSeqNumberOfLastBlock() {
		if (getPurpose() != null) {
			return getPurpose().getSeqNumber();
		} else if (getIntermediaryBank() != null) {
			return getIntermediaryBank().getSeqNumber();
		} else if (getRecipientBank() != null) {
			return getRecipientBank().getSeqNumber();
		} else {
			return getSeqNumber();
		}
	}
	
}
