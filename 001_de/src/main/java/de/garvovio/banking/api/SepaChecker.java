/*
 * Validates fields read from a SEPA payment file against the payment type chosen for the bank or
 * partner. A mismatch throws KnownFormatException with a localized message. The payment type is
 * fixed at construction, where only the SEPA, Swiss and Austrian transfer, direct debit and cheque
 * types listed are accepted. Each check method then switches on that type, and a type with no rule
 * in a given method passes unchecked. The three interface checks are independent and can be called
 * in any order with values taken from the file.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.Messages;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.format.sepa.CCTTicketWrapper;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.util.StringUtils;

import java.text.MessageFormat;
import java.util.Locale;

public class SepaChecker implements Util.CheckDebitType, Util.CheckLocalInstruments, Util.CheckServiceLevel {
	private final PaymentTransferType.PmtType pmtType;
	private final Locale locale;
	
	/**
	 * Resolves the payment type through SendParameters.getPmtType from the bank settings and the
	 * partner's default transfer type, then applies the same whitelist as the other constructor.
	 */
	public SepaChecker(BankSettings bs, String partnerDefaultTransferType, Locale locale) {
		this(SendParameters.getPmtType(bs, partnerDefaultTransferType), locale);
	}
	
	public SepaChecker(PaymentTransferType.PmtType pmtType, Locale locale) {
		this.locale = locale;
		// Any payment type outside this list fails at once with a RuntimeException, so the check
		// methods only ever see the types listed here.
		switch (pmtType) {
		case SEPA_INSTANT_TRANSFER:
		case SEPA_TRANSFER:
		case SEPA_URGENT_TRANSFER:
		case SEPA_FOREIGN_TRANSFER:
		case SEPA_URGENT_FOREIGN_TRANSFER:
		case SEPA_NON_SEPA_COUNTRY_TRANSFER:
		case SEPA_FOREIGN_CURRENCY_TRANSFER:
		case SEPA_CONFIDENTAL_TRANSFER:
		case SEPA_URGENT_CONFIDENTAL_TRANSFER:
		case SEPA_VIRTUAL_ACCOUNT_TRANSFER:
		case SWISS_SEPA_TRANSFER:
		case SEPA_CORE_DIRECT_DEBIT:
		case SEPA_COR1_DIRECT_DEBIT:
		case SEPA_B2B_DIRECT_DEBIT:
		case AUSTRIAN_TAX_PAYMENT:
		case AUSTRIAN_URGENT_TAX_PAYMENT:
		case AUSTRIAN_FOREIGN:
		case AUSTRIAN_POSTBAR_PAYMENT:
		case SEPA_FOREIGN_CHEQUE:
		case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
			this.pmtType = pmtType;
			break;
		default:
			throw new RuntimeException("SepaChecker is not usable for PmtType: " + pmtType);
		}
	}

	@Override
	public void checkDebitType(String debitType) throws KnownFormatException {
		SEPALocalInstrument instr = null;
		// Only the three direct debit types map to an expected instrument; for every transfer type
		// instr stays null and any debit type is accepted.
		switch (pmtType) {
		case SEPA_CORE_DIRECT_DEBIT:
			instr = SEPALocalInstrument.CORE;
			break;
		case SEPA_COR1_DIRECT_DEBIT:
			instr = SEPALocalInstrument.COR1;
			break;
		case SEPA_B2B_DIRECT_DEBIT:
			instr = SEPALocalInstrument.B2B;
			break;
		}
		if(instr != null && ! instr.name().equals(debitType)) {
			String found = null;
			// A mismatching but known value is reported by its short code, e.g. a CORE checker
			// given "B2B" reports CDB. A value outside these three gets the unknown-type message
			// with the raw text.
			switch(debitType) {
			case "CORE":
				found = "CDD"; //$NON-NLS-1$
				break;
			case "COR1":
				found = "CD1"; //$NON-NLS-1$
				break;
			case "B2B":
				found = "CDB"; //$NON-NLS-1$
				break;
			}
			if (found != null) {
				throw new KnownFormatException(MessageFormat.format(Messages.getString(locale, "SEPADisplayFileHandler.otherDebitType"), found)); //$NON-NLS-1$
			} else {
				throw new KnownFormatException(MessageFormat.format(Messages.getString(locale, "SEPADisplayFileHandler.unknownDebitType"), debitType)); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void checkLocalInstruments(CCTTicketWrapper ticket) throws KnownFormatException {
		String[] localInstruments = ticket.getLocalInstruments();
		// Ordinary and urgent transfers accept no instrument or one that is not INST. Instant
		// transfers need exactly one instrument, and it must be INST.
		switch (pmtType) {
		case SEPA_TRANSFER:
		case SEPA_URGENT_TRANSFER:
			// An empty array passes for these types: a non-instant transfer needs no local
			// instrument.
			if (localInstruments.length == 1) {
				if(SEPALocalInstrument.INST.name().equals(localInstruments[0])) {
					throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.instantCreditFound")); //$NON-NLS-1$
				} else {
					// Ok
				}
			} else if(localInstruments.length > 1) {
				throw new KnownFormatException(MessageFormat.format(Messages
						.getString(locale, "SEPADisplayFileHandler.multipleLocalInstruments"), StringUtils.asString(localInstruments))); //$NON-NLS-1$
			}
			break;
		case SEPA_INSTANT_TRANSFER:
			if (localInstruments.length == 1) {
				// A single null or empty entry counts as a missing instrument, the same as an
				// empty array.
				if(localInstruments[0] == null || localInstruments[0].isEmpty()) {
					throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.missingLocalInstrumentINST")); //$NON-NLS-1$
				} else if(SEPALocalInstrument.INST.name().equals(localInstruments[0])) {
					// Ok
				} else {
					throw new KnownFormatException(MessageFormat.format(Messages
						.getString(locale, "SEPADisplayFileHandler.invalidLocalInstrument"), localInstruments[0])); //$NON-NLS-1$
				}
			} else if(localInstruments.length == 0) {
				throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.missingLocalInstrumentINST")); //$NON-NLS-1$
			} else {
				throw new KnownFormatException(MessageFormat.format(Messages
						.getString(locale, "SEPADisplayFileHandler.multipleLocalInstruments"), StringUtils.asString(localInstruments))); //$NON-NLS-1$
			}
		// Every other payment type, including the direct debits, has no local instrument rule.
		default:
			// Nothing to do
			break;
		}
	}

	@Override
	public void checkServiceLevel(String tagContent) throws KnownFormatException {
		// For each checked type a null or empty service level is accepted, and only a conflicting
		// explicit code is rejected; types not listed pass unchecked.
		switch (pmtType) {
		case SEPA_TRANSFER:
		case SEPA_INSTANT_TRANSFER:
			// Instant transfers share the SEPA service level with normal transfers, so URGP here
			// is reported as an urgent credit in the wrong file.
			if (tagContent == null || tagContent.length() <= 0 || GeneralSEPAExtractor.SEPA.equals(tagContent)) {
				// Ok
			} else if (GeneralSEPAExtractor.URGP.equals(tagContent)) {
				throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.urgentCreditFound")); //$NON-NLS-1$
			} else {
				throw new KnownFormatException(MessageFormat.format(Messages.getString(locale, "SEPADisplayFileHandler.unknownPaymentType"), tagContent)); //$NON-NLS-1$
			}
			break;
		case SEPA_URGENT_TRANSFER:
			if (tagContent == null || tagContent.length() <= 0 || GeneralSEPAExtractor.URGP.equals(tagContent)) {
				// Ok
			} else if (GeneralSEPAExtractor.SEPA.equals(tagContent)) {
				throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.useServiceLevelURGP")); //$NON-NLS-1$
			} else {
				throw new KnownFormatException(MessageFormat.format(Messages.getString(locale, "SEPADisplayFileHandler.unknownPaymentType"), tagContent)); //$NON-NLS-1$
			}
			break;
		case SEPA_FOREIGN_CHEQUE:
		case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
			// Cheques expect NURG; SEPA gets a targeted hint, and any other code gets the generic
			// message.
			if (tagContent == null || tagContent.length() <= 0 || GeneralSEPAExtractor.NURG.equals(tagContent)) {
				// Ok
			} else if (GeneralSEPAExtractor.SEPA.equals(tagContent)) {
				throw new KnownFormatException(Messages.getString(locale, "SEPADisplayFileHandler.useServiceLevelNURG")); //$NON-NLS-1$
			} else {
				throw new KnownFormatException(MessageFormat.format(Messages.getString(locale, "SEPADisplayFileHandler.unknownPaymentType"), tagContent)); //$NON-NLS-1$
			}
			break;
		}
	}

	/**
	 * Delegates to the payment type's own service level and needs no checker instance.
	 */
	public static String getExpectedServiceLevel(PaymentTransferType.PmtType pmtType) {
		return pmtType.getServiceLevel();
	}
}
