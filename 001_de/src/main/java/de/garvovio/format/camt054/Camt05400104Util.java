/*
 * Static helpers that pull plain values out of generated camt.054 elements: signed amounts, dates,
 * bank and account identifiers, creditor id and party names. Most of them return null when the
 * given element is absent, while getCreditorId and getValue return an empty string instead.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05400104.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400104.BranchAndFinancialInstitutionIdentification5;
import de.garvovio.format.iso20022.camt05400104.CashAccount24;
import de.garvovio.format.iso20022.camt05400104.CreditDebitCode;
import de.garvovio.format.iso20022.camt05400104.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05400104.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05400104.PartyIdentification43;
import de.garvovio.format.iso20022.camt05400104.PersonIdentification5;

import java.math.BigDecimal;
import java.util.Date;

public class Camt05400104Util {
	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount currencyAndAmount, CreditDebitCode creditDebitCode) {
		// A missing credit/debit code is treated as a debit; e.g. 10.00 with DBIT or with no code
		// gives -10.00, and with CRDT gives 10.00.
		if (creditDebitCode == null || "DBIT".equals(creditDebitCode.getValue())) {
			return currencyAndAmount.getValue().negate();
		}
		return currencyAndAmount.getValue();
	}

	public static Date getDateFromChoice(DateAndDateTimeChoice dateAndTime) {
		if (dateAndTime != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 choice = dateAndTime.getChoice1();
			// The plain date is preferred over the date-time.
			if (choice.getDt() != null) {
				return choice.getDt().getDate();
			}
			return choice.getDtTm().getDate();
		}
		return null;
	}

	public static String getBic(BranchAndFinancialInstitutionIdentification5 agent) {
		if (agent != null) {
			// BIC first, then the other identification's id; null if neither is set or there is no
			// agent.
			if (agent.getFinInstnId().getBICFI() != null) {
				return agent.getFinInstnId().getBICFI().getValue();
			}
			if (agent.getFinInstnId().getOthr() != null) {
				return agent.getFinInstnId().getOthr().getId().getValue();
			}
		}
		return null;
	}

	public static String getAccount(CashAccount24 account) {
		if (account != null) {
			if (account.getId().getChoice1().getIBAN() != null) {
				return account.getId().getChoice1().getIBAN().getValue();
			}
			return account.getId().getChoice1().getOthr().getId().getValue();
	        }
        	return null;
	}

	public static String getCreditorId(PartyIdentification43 creditor) {
		if (creditor != null && creditor.getId() != null) {
			PersonIdentification5 privated = creditor.getId().getChoice1().getPrvtId();
			// Uses only the first other private identification; a party without private ids gives
			// an empty string.
			if (privated != null && privated.getOthrs().size() > 0) {
				GenericPersonIdentification1 genericId = (GenericPersonIdentification1) privated.getOthrs().get(0);
				return getValue(genericId.getId());
			}
		}
		return "";
	}

	public static String getPartyName(PartyIdentification43 party) {
		if (party != null) {
			// A present party without a name yields an empty string, while a null party yields
			// null.
			return getValue(party.getNm());
		}
		return null;
	}

	public static String getValue(TextValue value) {
		if (value != null) {
			return value.getValue();
		}
		return "";
	}

}
