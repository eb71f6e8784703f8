/*
 * Static helpers that turn optional camt.054 element types into plain Java values, checking for a
 * missing element before reading into it. Depending on the method, absent input maps either to
 * null or to an empty string, so callers must handle both. getCreditorId and getPartyName delegate
 * their final text extraction to getValue.
 */
package de.garvovio.format.camt054;

import de.garvovio.ebics.TextValue;
import de.garvovio.format.iso20022.camt05400102.ActiveOrHistoricCurrencyAndAmount;
import de.garvovio.format.iso20022.camt05400102.BranchAndFinancialInstitutionIdentification4;
import de.garvovio.format.iso20022.camt05400102.CashAccount16;
import de.garvovio.format.iso20022.camt05400102.CreditDebitCode;
import de.garvovio.format.iso20022.camt05400102.DateAndDateTimeChoice;
import de.garvovio.format.iso20022.camt05400102.GenericPersonIdentification1;
import de.garvovio.format.iso20022.camt05400102.PartyIdentification32;
import de.garvovio.format.iso20022.camt05400102.PersonIdentification5;

import java.math.BigDecimal;
import java.util.Date;

public class Camt054Util {

	public static BigDecimal getAmount(ActiveOrHistoricCurrencyAndAmount amount, CreditDebitCode code) {
		// A missing credit/debit code is treated as a debit. For example, an amount of 10.00 with
		// DBIT or with no code gives -10.00, while any other code gives 10.00.
		if (code == null || "DBIT".equals(code.getValue())) return amount.getValue().negate();
		return amount.getValue();
	}
	
	public static Date getDateFromChoice(DateAndDateTimeChoice choice) {
		if (choice != null) {
			DateAndDateTimeChoice.DateAndDateTimeChoice_C1 choice1 = choice.getChoice1();
			// A plain date wins over a date-time when both are set; a null choice gives null.
			if (choice1.getDt() != null) return choice1.getDt().getDate();
			return choice1.getDtTm().getDate();
		}
		return null;
	}
	
	public static String getBic(BranchAndFinancialInstitutionIdentification4 id) {
		if (id != null) {
			// The BIC comes first, then the generic "other" institution id; null is returned when
			// neither is present or the identification is null.
			if (id.getFinInstnId().getBIC() != null) return id.getFinInstnId().getBIC().getValue();
			if (id.getFinInstnId().getOthr() != null) return id.getFinInstnId().getOthr().getId().getValue();
		}
		return null;
	}
	
	public static String getAccount(CashAccount16 acct) {
		if (acct != null) {
			// The IBAN comes first, otherwise the generic account id; null is returned only when
			// the account itself is missing.
			if (acct.getId().getChoice1().getIBAN() != null) return acct.getId().getChoice1().getIBAN().getValue();
			else return acct.getId().getChoice1().getOthr().getId().getValue();
		}
		return null;
	}
	
	public static String getCreditorId(PartyIdentification32 identification) {
		if (identification != null && identification.getId() != null) {
			PersonIdentification5 p5 = identification.getId().getChoice1().getPrvtId();
			if (p5 != null) {
				// Only the first of the private "other" identifications is used. When there is
				// none, or no private id at all, the result is "" rather than null.
				if (p5.getOthrs().size() > 0) {
					GenericPersonIdentification1 other = p5.getOthrs().get(0);
					return getValue(other.getId());
				}
			}
		}
		return "";
	}
	
	public static String getPartyName(PartyIdentification32 identification) {
		// A null identification gives null, but a missing name gives "" through getValue.
		if (identification != null) return getValue(identification.getNm());
		return null;
		
	}

	public static String getValue(TextValue textValue) {
		if (textValue != null) return textValue.getValue();
		return "";
	}
}
