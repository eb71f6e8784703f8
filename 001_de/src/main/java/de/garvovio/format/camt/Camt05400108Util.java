package de.garvovio.format.camt;

import de.garvovio.ebics.BaseElement;
import de.garvovio.format.iso20022.camt05400108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.camt05400108.BranchData3;
import de.garvovio.format.iso20022.camt05400108.CashAccount38;
import de.garvovio.format.iso20022.camt05400108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05400108.FinancialInstitutionIdentification18;
import de.garvovio.format.iso20022.camt05400108.PartyIdentification135;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static functions for Camt054 Document.
 *
 */
public class Camt05400108Util {

	
	/**
	 * Returns the negated amount value when sign is "DBIT", else the amount value.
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
	 * Returns date value from choice object.
	 * Returns null if choice object is null.
	 * @param aChoice
	 * @return	date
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
	 * Returns BIC from BranchAndFinancialInstitutionIdentification6.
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
	 * Returns institute name array from BranchAndFinancialInstitutionIdentification6.
	 * Returns null if no name is present.
	 * @param identification
	 * @return	name array
	 */
	public static String[] getInstituteName(BaseElement identification) {
		// The element must not be null, because it is dereferenced without a check.
		BranchAndFinancialInstitutionIdentification6 id =
			(BranchAndFinancialInstitutionIdentification6) identification;
		FinancialInstitutionIdentification18 spec = id.getFinInstnId();
		ArrayList<String> names = new ArrayList<String>();
		// The institution name is added before the branch name, so index 0 holds it whenever it is
		// present.
		if (spec != null && spec.getNm() != null) {
			names.add(spec.getNm().toString());
		}
		BranchData3 branch = id.getBrnchId();
		if (branch != null && branch.getNm() != null) {
			names.add(branch.getNm().toString());
		}
		// Returns null rather than an empty array when neither name is present.
		if (!names.isEmpty()) {
			String[] value = new String[names.size()];
			value = names.toArray(value);
			return value;
		}
		return null;
	}

	/**
	 * Returns account string value from CashAccount38.
	 * @param cash
	 * @return	account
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
	 * @return	names
	 */
	public static String[] getName(BaseElement party) {
		PartyIdentification135 p = (PartyIdentification135) party;
		if (p != null) {
			ArrayList<String> l = new ArrayList<String>();
			if (p.getNm() != null) {
				l.add(p.getNm().getValue());
			}
			// The zero-length array lets toArray allocate one of the right size. A party without a
			// name still yields an empty array, not null.
			String[] v = new String[0];
			v = l.toArray(v);
			return v;
		}
		return null;
	}

}
