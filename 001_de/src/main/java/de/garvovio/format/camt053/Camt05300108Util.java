package de.garvovio.format.camt053;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05300108.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05300108.AmountAndCurrencyExchange3;
import de.garvovio.format.iso20022.camt05300108.BranchAndFinancialInstitutionIdentification6;
import de.garvovio.format.iso20022.camt05300108.CashAccount38;
import de.garvovio.format.iso20022.camt05300108.CreditDebitCode;
import de.garvovio.format.iso20022.camt05300108.DateAndDateTime2Choice;
import de.garvovio.format.iso20022.camt05300108.EntryTransaction10;
import de.garvovio.format.iso20022.camt05300108.Party40Choice;
import de.garvovio.format.iso20022.camt05300108.PartyIdentification135;
import de.garvovio.format.iso20022.camt05300108.PersonIdentification13;
import de.garvovio.format.iso20022.camt05300108.ReportEntry10;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Helper class, which contains some helper methods for Camt05300108 classes
 */
public class Camt05300108Util {

	/**
	 * Gets the amount from a Camt05300108 as negative (for debit) or positive
	 * (for credit) value. If the amount is returnd based on the transaction (if
	 * set) or based on the entry information (as fallback). A camt is not
	 * possible without entry, so this will be always present.
	 * 
	 * @param transaction
	 *            Optional transaction or details
	 * @param entry
	 *            Report entry (mandatory)
	 * @return The BigDecimal value of the amount
	 */
	public static BigDecimal getAmount(final EntryTransaction10 transaction,
			final ReportEntry10 entry) {
		// Fallback order: the transaction amount, then the amount details, then the entry amount.
		// The sign comes from the transaction indicator if set, otherwise from the entry.
		if (transaction != null) {
			ActiveOrHistoricCurrencyAndAmount txAmt = transaction.getAmt();
			if (txAmt != null) {
				if (transaction.getCdtDbtInd() != null) {
					return getAmount(txAmt, transaction.getCdtDbtInd());
				} else {
					// Fall back to debit credit code from entry
					return getAmount(txAmt, entry.getCdtDbtInd());
				}
			} else {
				// Use amount details
				AmountAndCurrencyExchange3 amtDtls = transaction.getAmtDtls();
				// The amount details only carry the amount, so the entry's indicator decides the
				// sign.
				if (amtDtls != null && amtDtls.getTxAmt() != null) {
					return getAmount(amtDtls.getTxAmt().getAmt(),
							entry.getCdtDbtInd());
				} else {
					return getAmount(entry.getAmt(), entry.getCdtDbtInd());
				}
			}
		} else {
			return getAmount(entry.getAmt(), entry.getCdtDbtInd());
		}
	}

	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amt,
			CreditDebitCode cdtDbtInd) {
		// Any code other than DBIT counts as credit. A missing indicator is treated like debit and
		// negated.
		if (cdtDbtInd != null && !("DBIT".equals(cdtDbtInd.getValue()))) {
			// Not debit, so use positive value
			return amt.getValue();
		} else {
			return amt.getValue().negate();
		}
	}
	
	/**
	 * Gets the date for a Balance date/date-time choice.
	 * @param dtt Choice to handle with
	 * @return date or null
	 */
	public static Date getDateFromChoice(final DateAndDateTime2Choice dtt) {
		if (dtt != null) {
			// A plain date is preferred over a date-time when both are set.
			DateAndDateTime2Choice.DateAndDateTime2Choice_C1 c1 = dtt.getChoice1();
			if (c1.getDt() != null) {
				return c1.getDt().getDate();
			} else {
				return c1.getDtTm().getDate();
			}
		} else {
			return null;
		}
	}

	/**
	 * Gets BIC (or other identification of the institution) as String or
	 * null, if not present
	 */
	public static String getBic(BranchAndFinancialInstitutionIdentification6 bfi) {
		// Returns null when the institution has neither a BIC nor another identification.
		if (bfi != null) {
			if (bfi.getFinInstnId().getBICFI() != null) {
				return bfi.getFinInstnId().getBICFI().getValue();
			} else if (bfi.getFinInstnId().getOthr() != null) {
				return bfi.getFinInstnId().getOthr().getId().getValue();
			}
		}
		return null;
	}

	/**
	 * Gets the IBAN or other account identification, or null if no account
	 */
	public static String getAccount(CashAccount38 a) {
		if (a != null) {
			if (a.getId().getChoice1().getIBAN() != null) {
				return a.getId().getChoice1().getIBAN().getValue();
			} else {
				// Without an IBAN, the other identification is expected to be present.
				return a.getId().getChoice1().getOthr().getId().getValue();
			}
		} else {
			return null;
		}
	}

	/**
	 * Helper method to extract the name of a party
	 *
	 * @param pid Party identification
	 */
	public static String[] getName(PartyIdentification135 pid) {
		// A missing party gives null. A party without a name gives an empty array.
		if (pid != null) {
			ArrayList<String> name = new ArrayList<String>();
			if (pid.getNm() != null) {
				name.add(pid.getNm().getValue());
			}

			return name.toArray(new String[name.size()]);
		} else {
			return null;
		}
	}

	public static String getCreditorId(PartyIdentification135 creditor) {
		if (creditor != null && creditor.getId() != null) {
			PersonIdentification13 pid = creditor.getId().getChoice1()
					.getPrvtId();
			// Only the first other identification of a private person is used. Organisation
			// identifications are ignored.
			if (pid != null && pid.getOthrs().size() > 0) {
				return getValue(pid.getOthrs().get(0).getId());
			}
		}
		// Returns an empty string rather than null when no id is found.
		return "";
	}

	/**
	 * Get name from debtor or creditor
	 *
	 * @param pie
	 *            Optional identifier choice (holding either an name or a
	 *            debtor/creditor agent code
	 * @return name(s) of the party or null if party field doesn't exist
	 */
	public static String getPartyName(Party40Choice pie) {
		if (pie != null) {
			// Only the party branch of the choice is read. The agent branch is not looked at.
			return getPartyName(pie.getChoice1().getPty());
		} else {
			return null;
		}
	}

	public static String getPartyName(PartyIdentification135 pid) {
		if (pid != null) {
			String name = getValue(pid.getNm());
			// getValue gives "" for a missing name, so the isEmpty check covers that case too. The
			// result can still be "" when there is neither a name nor an address line.
			if ((name == null || name.isEmpty()) && pid.getPstlAdr() != null
					&& pid.getPstlAdr().getAdrLines() != null
					&& !pid.getPstlAdr().getAdrLines().isEmpty()) {
				// Grap first name-/addressLine instead
				name = getValue(pid.getPstlAdr().getAdrLines().get(0));
			}
			return name;
		} else {
			return null;
		}
	}

	/**
	 * Gets the (optional) text value or empty string if not defined.
	 * 
	 * @param f Field
	 * @return value or empty string
	 */
	public static String getValue(TextValue f) {
		// Returns an empty string, not null, so callers can chain calls without null checks.
		if (f != null) {
			return f.getValue();
		} else {
			return "";
		}
	}
}
