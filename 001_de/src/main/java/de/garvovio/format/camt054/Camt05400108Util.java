/*
 * Static helpers that pull plain Java values out of the camt.054 version 08 binding types: signed
 * amounts, dates, bank and account identifiers, party names and creditor identifiers. Amounts get
 * their sign from a credit/debit indicator. Depending on the method, a missing text value becomes
 * null or an empty string.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05400108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05400108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.camt05400108.CashAccount38;
import de.garvovio.format.iso20022.camt05400108.CreditDebitCode;
import de.garvovio.format.iso20022.camt05400108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05400108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05400108.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05400108.Party40Choice;
import de.garvovio.format.iso20022.camt05400108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05400108.PersonIdentification13;
import de.garvovio.format.iso20022.camt05400108.ReportEntry10;

import java.math.BigDecimal;
import java.util.Date;

public class Camt05400108Util {

	/**
	 * Picks the most specific amount. First is the transaction's own amount, signed by the
	 * transaction's indicator or, if that is missing, the entry's. Next is the transaction amount
	 * inside the amount details, signed by the entry's indicator. Otherwise the entry amount is
	 * used. The entry is read in every path except a transaction that has both an amount and an
	 * indicator.
	 */
	public static BigDecimal getAmount(final EntryTransaction10 details, final ReportEntry10 entry) {
		if (details != null) {
			final ActiveOrHistoricCurrencyAndAmount amount = details.getAmt();
			if (amount != null) { // simple amount
				if (details.getCdtDbtInd() != null) {
					return getAmount(amount, details.getCdtDbtInd());
				} else {
					return getAmount(amount, entry.getCdtDbtInd());
				}
			} else { // amount details
				final AmountAndCurrencyExchange3 amountDetails = details.getAmtDtls();
				if (amountDetails != null && amountDetails.getTxAmt() != null) {
					return getAmount(amountDetails.getTxAmt().getAmt(), entry.getCdtDbtInd());
				}
			}
		}

		// no entry details
		return getAmount(entry.getAmt(), entry.getCdtDbtInd());
	}

	/**
	 * A missing code counts as a debit, so only a code other than DBIT keeps the value positive:
	 * 12.34 with DBIT or with no code gives -12.34, and 12.34 with CRDT gives 12.34.
	 */
	public static BigDecimal getAmount(final ActiveOrHistoricCurrencyAndAmount amount, final CreditDebitCode code) {
		if (code == null || "DBIT".equals(code.getValue())) {
			return amount.getValue().negate();
		} else {
			return amount.getValue();
		}
	}

	/**
	 * A plain date is preferred over a date-time when the choice carries both.
	 */
	public static Date getDateFromChoice(final DateAndDateTime2Choice choice) {
		if (choice != null) {
			final DateAndDateTime2Choice.DateAndDateTime2Choice_C1 date = choice.getChoice1();
			if (date.getDt() != null) {
				return date.getDt().getDate();
			} else {
				return date.getDtTm().getDate();
			}
		} else {
			return null;
		}
	}

	/**
	 * Returns the BIC, else the institution's other identifier, else null.
	 */
	public static String getBic(final BranchAndFinancialInstitutionIdentification6 party) {
		if (party != null) {
			if (party.getFinInstnId().getBICFI() != null) {
				return party.getFinInstnId().getBICFI().getValue();
			} else if (party.getFinInstnId().getOthr() != null) {
				return party.getFinInstnId().getOthr().getId().getValue();
			}
		}
		return null;
	}

	public static String getAccount(final CashAccount38 account) {
		if (account != null) {
			if (account.getId().getChoice1().getIBAN() != null) {
				return account.getId().getChoice1().getIBAN().getValue();
			} else {
				return account.getId().getChoice1().getOthr().getId().getValue();
			}
		}
		return null;
	}


	/**
	 * Uses only the first of the private identification's other entries, and returns an empty
	 * string rather than null when no identifier is found.
	 */
	public static String getCreditorId(final PartyIdentification135 party) {
		if (party != null && party.getId() != null) {
			final PersonIdentification13 identification = party.getId().getChoice1().getPrvtId();
			if (identification != null && identification.getOthrs().size() > 0) {
				final GenericPersonIdentification1 genericIdentification = (GenericPersonIdentification1) identification.getOthrs().get(0);
				return getValue(genericIdentification.getId());
			}
		}
		return "";
	}

	public static String getPartyName(final Party40Choice choice) {
		if (choice != null) {
			return getPartyName(choice.getChoice1().getPty());
		}
		return null;
	}

	/**
	 * A party without a name yields an empty string, because getValue maps null to ""; only a null
	 * party yields null.
	 */
	public static String getPartyName(final PartyIdentification135 party) {
		if (party != null) {
			return getValue(party.getNm());
		}
		return null;
	}

	public static String getValue(final TextValue value) {
		if (value != null) {
			return value.getValue();
		} else {
			return "";
		}
	}

}
