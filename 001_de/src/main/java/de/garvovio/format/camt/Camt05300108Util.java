package de.garvovio.format.camt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.format.iso20022.camt05300108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.camt05300108.BranchData3;
import de.garvovio.format.iso20022.camt05300108.CashAccount38;
import de.garvovio.format.iso20022.camt05300108.CreditDebitCode;
import de.garvovio.format.iso20022.camt05300108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05300108.FinancialInstitutionIdentification18;
import de.garvovio.format.iso20022.camt05300108.PartyIdentification135;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static functions for Camt053 Document.
 *
 */
public class Camt05300108Util {
	
	
	/**
	 * Return the negated amount value when sign is "DBIT", else the amount value.
	 * @param amount	amount
	 * @param sign		sign
	 * @return	negated amount value when sign is "DBIT", else amount value
	 */
	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount, String sign) {
		// Any sign other than "DBIT", including null, returns the amount as given; 10.50 with
		// "DBIT" gives -10.50.
		if ("DBIT".equals(sign)) {
			return amount.getValue().negate();
		} else {
			return amount.getValue();
		}
	}

	/**
	 * Return the negated amount value when sign is "DBIT", else the amount value.
	 * @param amount	amount
	 * @param sign		sign
	 * @return	negated amount value when sign is "DBIT", else amount value
	 */
	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount, CreditDebitCode sign) {
		// Delegates to the string overload so that both apply the same rule. The code object
		// itself must not be null.
		return getAmount(amount, sign.getValue());
	}
	

	/**
	 * Returns date from DateAndDateTime2Choice object.
	 * Returns null if choice object is null.
	 * @param aChoice
	 * @return	date from choice
	 */
	public static Date getDateFromChoice(BaseElement aChoice) {
		if (aChoice != null) {
			DateAndDateTime2Choice.DateAndDateTime2Choice_C1 c1 =
				((DateAndDateTime2Choice) aChoice).getChoice1();
			// Dt is preferred. When Dt is absent, DtTm must be present.
			if (c1.getDt() != null) {
				return c1.getDt().getDate();
			}
			return c1.getDtTm().getDate();
		}
		return null;
	}

	/**
	 * Return BIC from BranchAndFinancialInstitutionIdentification6.
	 * @param identification
	 * @return	BIC
	 * 
	 */
	public static String getBic(BaseElement identification) {
		BranchAndFinancialInstitutionIdentification6 id =
			(BranchAndFinancialInstitutionIdentification6) identification;
		if (id != null) {
			// BICFI is preferred over the Othr identifier. Returns null for a null element or when
			// neither is set. FinInstnId must be present.
			if (id.getFinInstnId().getBICFI() != null) {
				return id.getFinInstnId().getBICFI().getValue();
			} else if (id.getFinInstnId().getOthr() != null) {
				return id.getFinInstnId().getOthr().getId().getValue();
			}
		}
		return null;
	}

	/**
	 * Returns institute name array from BranchAndFinancialInstitutionIdentification6
	 * or null if no name is present.
	 * @param identification
	 * @return	institution name
	 */
	public static String[] getInstituteName(BaseElement identification) {
		// The element must not be null, because it is dereferenced without a check.
		BranchAndFinancialInstitutionIdentification6 id =
			(BranchAndFinancialInstitutionIdentification6) identification;
		FinancialInstitutionIdentification18 spec = id.getFinInstnId();
		ArrayList<String> names = new ArrayList<String>();
		// The institution name comes before the branch name, so index 0 holds it whenever it is
		// present.
		if (spec != null && spec.getNm() != null) {
			names.add(spec.getNm().toString());
		}
		BranchData3 branch = id.getBrnchId();
		if (branch != null && branch.getNm() != null) {
			names.add(branch.getNm().toString());
		}
		// Returns null rather than an empty array when no name is present.
		if (!names.isEmpty()) {
			String[] value = new String[names.size()];
			value = names.toArray(value);
			return value;
		}
		return null;
	}

	/**
	 * Returns account string from CashAccount38.
	 * @param cash
	 * @return	account number
	 */
	public static String getAccount(BaseElement cash) {
		CashAccount38 c = (CashAccount38) cash;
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
	 * Returns name array from PartyIdentification135.
	 * @param party
	 * @return	party name
	 */
	public static String[] getName(BaseElement party) {
		PartyIdentification135 p = (PartyIdentification135) party;
		if (p != null) {
			ArrayList<String> l = new ArrayList<String>();
			if (p.getNm() != null) {
				l.add(p.getNm().getValue());
			}
			// A party without a name still yields an empty array. Only a null party returns null.
			String[] v = new String[l.size()];
			v = l.toArray(v);
			return v;
		}
		return null;
	}

}
