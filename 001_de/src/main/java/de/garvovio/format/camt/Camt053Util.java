package de.garvovio.format.camt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.format.iso20022.camt05300102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.camt05300102.CashAccount16;
import de.garvovio.format.iso20022.camt05300102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05300102.PartyIdentification32;

import java.util.ArrayList;
import java.util.Date;

/**
 * Static functions for Camt053 Document.
 *
 */
public class Camt053Util {

	/**
	 * Return date from choice object.
	 * Returns null if choice object is null.
	 * @param aChoice	DateAndDateTimeChoice
	 * @return	date	returns null when aChoice is null
	 */
	public static Date getDateFromChoice(BaseElement aChoice) {
		if (aChoice != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 c1 =
				((DateAndDateTimeChoice) aChoice).getChoice1();
			// Dt is preferred. When Dt is absent, DtTm must be present.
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
			// IBAN is preferred. When IBAN is absent, the Othr identifier must be present.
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
	 * @param p	PartyIdentification32
	 * @return	name array
	 */
	public static String[] getName(BaseElement p) {
		PartyIdentification32 cashAccount = (PartyIdentification32) p;
		if (cashAccount != null) {
			ArrayList<String> l = new ArrayList<String>();
			if (cashAccount.getNm() != null) {
				l.add(cashAccount.getNm().getValue());
			}
			// A party without a name gives an empty array. Only a null party gives null.
			String[] v = new String[l.size()];
			v = l.toArray(v);
			return v;
		}
		return null;
	}

}
