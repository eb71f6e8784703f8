/*
 * Static helpers that turn optional CAMT.053 elements into plain values: signed amounts, dates,
 * bank and account identifiers, and party names. For absent input some return null and others an
 * empty string, so callers must check the specific method's contract.
 */
package de.garvovio.format.camt053;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05300102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.camt05300102.CashAccount16;
import de.garvovio.format.iso20022.camt05300102.CreditDebitCode;
import de.garvovio.format.iso20022.camt05300102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05300102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05300102.PersonIdentification5;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Some helper function to handle some special cases.
 */
public class Camt053Util {

	/**
	 * Only an explicit indicator other than DBIT keeps the sign; DBIT or a null indicator negates,
	 * e.g. 100.00 with DBIT or null becomes -100.00, with CRDT it stays 100.00.
	 */
	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount,
			CreditDebitCode ind) {
		if ((ind != null) && (!"DBIT".equals(ind.getValue()))) {
			return amount.getValue();
		} else {
			return amount.getValue().negate();
		}
	}

	/**
	 * Prefers the date-only value and falls back to the date-time value without a null check; a
	 * null choice gives null.
	 */
	public static Date getDateFromChoice(DateAndDateTimeChoice choice) {
		if (choice != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 choice1 = choice.getChoice1();
			if (choice1.getDt() != null) {
				return choice1.getDt().getDate();
			}
			return choice1.getDtTm().getDate();
		}
		return null;
	}

	/**
	 * Tries the BIC, then the other-scheme identifier, returning null when neither exists or
	 * identification is null.
	 */
	public static String getBic(
			BranchAndFinancialInstitutionIdentification4 identification) {
		if (identification != null) {
			if (identification.getFinInstnId().getBIC() != null) {
				return identification.getFinInstnId().getBIC().getValue();
			} else if (identification.getFinInstnId().getOthr() != null) {
				return identification.getFinInstnId().getOthr().getId()
						.getValue();
			}
		}
		return null;

	}

	public static String getAccount(CashAccount16 account) {
		if (account != null) {
			if (account.getId().getChoice1().getIBAN() != null) {
				return account.getId().getChoice1().getIBAN().getValue();
			} else {
				return account.getId().getChoice1().getOthr().getId()
						.getValue();
			}
		}
		return null;
	}

	/**
	 * The array holds at most one entry, the name; it is empty when there is no name and null when
	 * identification is null.
	 */
	public static String[] getName(PartyIdentification32 identification) {
		if (identification != null) {
			ArrayList<String> name = new ArrayList<String>();

			if (identification.getNm() != null) {
				name.add(identification.getNm().getValue());
			}

			return name.toArray(new String[name.size()]);
		}
		return null;
	}
	
	/**
	 * Uses only the first other-identification of a private person, returning an empty string
	 * rather than null when none is found.
	 */
	public static String getCreditorId(PartyIdentification32 identification) {
		if ((identification != null) && (identification.getId() != null)) {
			PersonIdentification5 person = identification.getId().getChoice1().getPrvtId();
			if ((person != null) && (person.getOthrs().size() > 0)) {
				return getValue((person.getOthrs().get(0)).getId());
			}
		}
		return "";
	}
	
	/**
	 * Falls back to the first postal address line when the name is missing or empty; because
	 * getValue maps absence to "", the result is an empty string, not null, when neither is
	 * present.
	 */
	public static String getPartyName(PartyIdentification32 identification) {
		if (identification != null) {
			String value = getValue(identification.getNm());
			if ((value == null) || value.isEmpty()) {
				if ((identification.getPstlAdr() != null) && (identification.getPstlAdr().getAdrLines() != null)) {
					if (!identification.getPstlAdr().getAdrLines().isEmpty()) {
						value = getValue(identification.getPstlAdr().getAdrLines().get(0));
					}
				}
			}
			return value;
		}
		return null;
	}

	/**
	 * Maps a missing element to an empty string instead of null.
	 */
	public static String getValue(TextValue element) {
		if (element != null) {
			return element.getValue();
		}
		return "";
	}

}
