/*
 * Models the originator record of a payment file. One constructor parses a 320-character line by
 * fixed column ranges, the no-argument constructor starts an empty block for the setters to fill,
 * and buildBlock writes the fields back in the same column order. Parsing is lenient: unparsable
 * dates stay null, and a blank or failed currency either falls back to the account currency or
 * stays null. The currency chosen here is what a new block 04 takes its currency and fraction
 * digits from.
 */
package de.garvovio.format.cfonb320;

import de.garvovio.util.Currency;

import java.text.ParseException;
import java.util.Date;

/**
 * Block type 03 contains the originator information of a payment block and information about all subsequent blocks.
 */
public class CFONB320Block03 extends CFONB320Block {

	private static final long serialVersionUID = 1L;

    private Date creationDate;
    /**
     * Four 35-character lines, read from columns 18 to 157 and written back in the same order.
     */
    private String[] originatorArray = new String[4];
    private String originatorSIRET;
    /** The reference of the list.*/
    private String referenceRemise;
    /** BIC must be 8 or 11 characters long.*/
    private String bic;
    /** IBAN is "1" and BBAN/BLOM is "2"*/
    private String accountType;
    private String accountNumber;
    private Currency accountCurrency;
    /** RIAC or ICS*/
    private String originatorId;
    /** "1" for RIAC or "2" for EDS16 */
    private String feeAccountType;
    private String feeAccountNumber;
    private Currency feeAccountCurrency;
    /** 4 - payment (one block 06 follows) or  5 - for payment orders having several beneficiaries (several blocks 06 follow) */
    private String indiceTypeDeRemise;
    private Date executionDate;
    /** If this field is blank, the account currency is used. */
    private Currency currency;
    
    /**
     * Any other account type, including a blank, makes both isBBAN and isIBAN false.
     */
    public boolean isBBAN() {
    	return "2".equals(accountType);
    }
    public boolean isIBAN() {
    	return "1".equals(accountType);
    }
    
	public CFONB320Block03(String line) {
		super();
		
		// The line must be at least 320 characters long, since the last field ends at column 320
		// and substring throws otherwise.
		parseGeneralPart(line);
		
		try {
			// Columns 10 to 17; a ParseException leaves creationDate null.
			creationDate = CFONB320.YYYYMMDD.get().parse(line.substring(10, 18));
		} catch (ParseException ignore) {
		}
		
		originatorArray[0] = line.substring(18, 53).trim();
		originatorArray[1] = line.substring(53, 88).trim();
		originatorArray[2] = line.substring(88, 123).trim();
		originatorArray[3] = line.substring(123, 158).trim();

		originatorSIRET = line.substring(158, 172).trim();
		referenceRemise = line.substring(172, 188).trim();
		bic = line.substring(188, 199).trim();
		accountType = line.substring(199,200);
		accountNumber = line.substring(200, 234).trim();
		// Unlike the other currency lookups, this one is not wrapped in a try, so whatever it
		// throws leaves the constructor.
		accountCurrency = Currency.getInstance(line.substring(234, 237));
		
		originatorId = line.substring(237, 253).trim();
		
		feeAccountType = line.substring(253,254);
		feeAccountNumber = line.substring(254, 288).trim();
		// The fee currency is only read when a fee account number is present; otherwise
		// feeAccountCurrency stays null.
		if (feeAccountNumber.length() > 0) {
			try {
				feeAccountCurrency = Currency.getInstance(line.substring(288, 291));
			} catch (Exception ignore) {}
		}

		// Columns 291 to 307 are not read; on output they hold 16 blanks and a constant "2".
		indiceTypeDeRemise = line.substring(308,309).trim();
		try {
			executionDate = CFONB320.YYYYMMDD.get().parse(line.substring(309, 317));
		} catch (ParseException ignore) {
		}
		
		// A blank currency field, or one whose lookup fails, leaves currency null so that the
		// account currency is used below.
		String s = line.substring(317, 320).trim();
		if (s.length() > 0) {
			try {
			currency = Currency.getInstance(s);
			} catch (Exception ignore) {}
		}
		if (currency == null) {
			currency = accountCurrency;
		}
		
	}
	

	public CFONB320Block03() {
		blockType = CFONB320Block.BLOCK_TYPE_03;
	}

	@Override
	public String buildBlock() {
		// The capacity is only a starting size; the finished block is 320 characters.
		StringBuilder b = new StringBuilder(160);

		// Writes the 10 characters that parseGeneralPart reads: type, "PI" and a six-digit
		// sequence number, for example 7 becomes "000007".
		buildGeneralPart(b);
		
		// Replaced with the current time on every build, so a date parsed from a line is never
		// written back.
		creationDate = new Date();
		b.append(CFONB320.YYYYMMDD.get().format(creationDate));
		
		fillUpFromRight(b, originatorArray[0], SPACE, 35);
		fillUpFromRight(b, originatorArray[1], SPACE, 35);
		fillUpFromRight(b, originatorArray[2], SPACE, 35);
		fillUpFromRight(b, originatorArray[3], SPACE, 35);
		
		// The SIRET is left-padded with zeros to 14 characters rather than padded with blanks.
		fillUpFromLeft(b, originatorSIRET, ZERO, 14);
		fillUpFromRight(b, referenceRemise, SPACE, 16);
		fillUpFromRight(b, bic, SPACE, 11);
		
		// Appended without padding, so it must hold exactly one character for the later columns to
		// line up.
		b.append(accountType);
		fillUpFromRight(b, accountNumber, SPACE, 34);
		// accountCurrency must be set before building, since it is dereferenced here.
		b.append(accountCurrency.getCurrencyCode());
		
		fillUpFromRight(b, originatorId, SPACE, 16);
		
		b.append(feeAccountType);
		fillUpFromRight(b, feeAccountNumber, SPACE, 34);
		b.append(feeAccountCurrency.getCurrencyCode());

		// The field widths add up to 320: 10+8+140+14+16+11+1+34+3+16+1+34+3 reach column 291, and
		// these 16 blanks, the "2", the index, the date and the currency take it to 309, 317 and
		// 320.
		appendChars(b, SPACE, 16);
		b.append("2");
		b.append(indiceTypeDeRemise);
		// executionDate and currency must both be non-null here.
		b.append(CFONB320.YYYYMMDD.get().format(executionDate));
		b.append(currency.getCurrencyCode());
		
		return b.toString();
	}

    public Date getCreationDate() {
        return creationDate;
    }

	public String[] getOriginatorArray() {
		return originatorArray;
	}

	public void setOriginatorArray(String[] originatorArray) {
		this.originatorArray = originatorArray;
	}

	public String getOriginatorSIRET() {
		return originatorSIRET;
	}

	public void setOriginatorSIRET(String originatorSIRET) {
		this.originatorSIRET = originatorSIRET;
	}

	public String getReferenceRemise() {
		return referenceRemise;
	}

	public void setReferenceRemise(String referenceRemise) {
		this.referenceRemise = referenceRemise;
	}

	public String getBic() {
		return bic;
	}

	public void setBic(String bic) {
		this.bic = bic;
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

	public Currency getAccountCurrency() {
		return accountCurrency;
	}

	public void setAccountCurrency(Currency accountCurrency) {
		this.accountCurrency = accountCurrency;
	}

	public String getOriginatorId() {
		return originatorId;
	}

	public void setOriginatorId(String originatorId) {
		this.originatorId = originatorId;
	}

	public String getFeeAccountType() {
		return feeAccountType;
	}

	public void setFeeAccountType(String feeAccountType) {
		this.feeAccountType = feeAccountType;
	}

	public String getFeeAccountNumber() {
		return feeAccountNumber;
	}

	public void setFeeAccountNumber(String feeAccountNumber) {
		this.feeAccountNumber = feeAccountNumber;
	}

	public Currency getFeeAccountCurrency() {
		return feeAccountCurrency;
	}

	public void setFeeAccountCurrency(Currency feeAccountCurrency) {
		this.feeAccountCurrency = feeAccountCurrency;
	}

	public Date getExecutionDate() {
		return executionDate;
	}

	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}

	public Currency getCurrency() {
		return currency;
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	public String getIndiceTypeDeRemise() {
		return indiceTypeDeRemise;
	}

	public void setIndiceTypeDeRemise(String indiceTypeDeRemise) {
		this.indiceTypeDeRemise = indiceTypeDeRemise;
	}

}
