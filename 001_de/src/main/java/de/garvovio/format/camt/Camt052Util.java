package de.garvovio.format.camt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.DecimalElement;
import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05200102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.camt05200102.CashAccount16;
import de.garvovio.format.iso20022.camt05200102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05200102.PartyIdentification32;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static functions for Camt052 Document.
 *
 */
public class Camt052Util {

	
	/**
	 * Returns the negated amount value when sign is "DBIT", else the amount value.
	 * @param amount	amount
	 * @param sign		sign object
	 * @return	negated amount value when sign is "DBIT", else amount value
	 */
	public static BigDecimal getAmount(DecimalElement amount, TextValue sign) {
		// The sign object must not be null. Any value other than "DBIT" returns the amount
		// unchanged; 10.50 with "DBIT" gives -10.50.
		if ("DBIT".equals(sign.getValue())) {
			return amount.getValue().negate();
		} else {
			return amount.getValue();
		}
	}
	
	/**
	 * Returns the negated amount value when sign is "DBIT", else the amount value.
	 * @param amount	amount
	 * @param sign		sign
	 * @return	negated amount value when sign is "DBIT", else amount value
	 */
	public static BigDecimal getAmount(DecimalElement amount, String sign) {
		// A null sign counts as not "DBIT" and returns the amount as given.
		if ("DBIT".equals(sign)) {
			return amount.getValue().negate();
		} else {
			return amount.getValue();
		}
	}
	
	/**
	 * Returns date from choice object.
	 * Returns null if choice object is null.
	 * @param aChoice
	 * @return	date from choice object
	 */
	public static Date getDateFromChoice(BaseElement aChoice) {
		if (aChoice != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 c1 =
				((DateAndDateTimeChoice) aChoice).getChoice1();
			// Dt wins over DtTm. Without Dt, DtTm must be present.
			if (c1.getDt() != null) {
				return c1.getDt().getDate();
			}
			return c1.getDtTm().getDate();
		}
		return null;
	}

	/**
	 * Return BIC from BranchAndFinancialInstitutionIdentification4.
	 * @param identification
	 * @return	BIC
	 * 
	 */
	public static String getBic(BaseElement identification) {
		BranchAndFinancialInstitutionIdentification4 id =
			(BranchAndFinancialInstitutionIdentification4) identification;
		if (id != null) {
			// BIC is preferred over the Othr identifier. Returns null for a null element or when
			// neither is set. FinInstnId must be present.
			if (id.getFinInstnId().getBIC() != null) {
				return id.getFinInstnId().getBIC().getValue();
			} else if (id.getFinInstnId().getOthr() != null) {
				return id.getFinInstnId().getOthr().getId().getValue();
			}
		}
		return null;
	}

	/**
	 * Return account string from CashAccount16.
	 * @param cash
	 * @return	account
	 */
	public static String getAccount(BaseElement cash) {
		CashAccount16 c = (CashAccount16) cash;
		if (c != null) {
			// IBAN is preferred. Without it, the Othr identifier must be present.
			if (c.getId().getChoice1().getIBAN() != null) {
				return c.getId().getChoice1().getIBAN().getValue();
			} else {
				return c.getId().getChoice1().getOthr().getId().getValue();
			}
		}
		return null;
	}


	/**
	 * Return name array from PartyIdentification32.
	 * @param party
	 * @return	name array
	 */
	public static String[] getName(BaseElement party) {
		PartyIdentification32 p = (PartyIdentification32) party;
		if (p != null) {
			ArrayList<String> l = new ArrayList<String>();
			if (p.getNm() != null) {
				l.add(p.getNm().getValue());
			}
			// A party without a name gives an empty array. Only a null party gives null.
			String[] v = new String[l.size()];
			v = l.toArray(v);
			return v;
		}
		return null;
	}

}
