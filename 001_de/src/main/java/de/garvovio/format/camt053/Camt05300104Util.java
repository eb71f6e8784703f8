/*
 * Static helpers that turn camt.053.001.04 binding objects into plain Java values: signed amounts,
 * dates, BIC, account identifier, names and creditor id. They keep no state. Missing input is
 * handled differently per method: getCreditorId and getValue return an empty string, getName
 * returns an empty array for a party without a name, and the rest return null.
 */
package de.garvovio.format.camt053;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05300104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300104.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.camt05300104.CashAccount24;
import de.garvovio.format.iso20022.camt05300104.CreditDebitCode;
import de.garvovio.format.iso20022.camt05300104.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05300104.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05300104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05300104.PersonIdentification5;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Camt05300104Util {

	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amt, CreditDebitCode creditDebitCode) {
		// A missing credit/debit indicator is treated like DBIT. Example: 10.00 with DBIT or no
		// indicator gives -10.00; with any other code, such as CRDT, it stays 10.00.
		if (creditDebitCode == null || "DBIT".equals(creditDebitCode.getValue())) {
			return amt.getValue().negate();
		} else {
			return amt.getValue();
		}
	}

	public static Date getDateFromChoice(DateAndDateTimeChoice dateAndDateTimeChoice) {
		if (dateAndDateTimeChoice != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 choice1 = dateAndDateTimeChoice.getChoice1();

			// A date-only value is preferred; otherwise the date of the date-time value is used.
			if (choice1.getDt() != null) {
				return choice1.getDt().getDate();
			} else {
				return choice1.getDtTm().getDate();
			}
		}

		return null;
	}

	public static String getBic(BranchAndFinancialInstitutionIdentification5 branchAndFinancialInstitutionIdentification5) {
		if (branchAndFinancialInstitutionIdentification5 != null) {
			// BICFI is preferred, then the id of the other identification. Null is returned when
			// the input is null or neither is set.
			if (branchAndFinancialInstitutionIdentification5.getFinInstnId().getBICFI() != null) {
				return branchAndFinancialInstitutionIdentification5.getFinInstnId().getBICFI().getValue();
			} else if (branchAndFinancialInstitutionIdentification5.getFinInstnId().getOthr() != null) {
				return branchAndFinancialInstitutionIdentification5.getFinInstnId().getOthr().getId().getValue();
			}
		}

		return null;
	}

	public static String getAccount(CashAccount24 cashAccount24) {
		if (cashAccount24 != null) {
			// Same preference as the statement's account identifier: IBAN first, then the other
			// identification's id.
			if (cashAccount24.getId().getChoice1().getIBAN() != null) {
				return cashAccount24.getId().getChoice1().getIBAN().getValue();
			} else {
				return cashAccount24.getId().getChoice1().getOthr().getId().getValue();
			}
		}

		return null;
	}

	/**
	 * The array holds at most one element, the Nm value. It is empty for a party without a name
	 * and null for a null party.
	 */
	public static String[] getName(PartyIdentification43 partyIdentification43) {
		if (partyIdentification43 != null) {
			List<String> names = new ArrayList<String>();

			if (partyIdentification43.getNm() != null) {
				names.add(partyIdentification43.getNm().getValue());
			}

			return names.toArray(new String[names.size()]);
		}

		return null;
	}

	public static String getCreditorId(PartyIdentification43 party) {
		if (party != null && party.getId() != null) {
			PersonIdentification5 personIdentification5 = party.getId().getChoice1().getPrvtId();

			// Only the first private identification entry is used. With no private identification
			// or an empty list, the result is "".
			if (personIdentification5 != null && personIdentification5.getOthrs().size() > 0) {
				GenericPersonIdentification1 genericPersonIdentification1 = personIdentification5.getOthrs().get(0);
				return getValue(genericPersonIdentification1.getId());
			}
		}

		return "";
	}

	public static String getPartyName(PartyIdentification43 party) {
		if (party != null) {
			// A missing name becomes "" through getValue, whereas a null party gives null.
			return getValue(party.getNm());
		}

		return null;
	}

	/**
	 * Turns a missing value into an empty string instead of null.
	 */
	public static String getValue(TextValue textValue) {
		if (textValue != null) {
			return textValue.getValue();
		} else {
			return "";
		}
	}

}
