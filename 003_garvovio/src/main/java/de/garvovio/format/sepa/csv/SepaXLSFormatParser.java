/*
 * Reads spreadsheet rows into SEPA payment records, driven by a Format2 whose switches are stored
 * in fields when the parser is constructed. validateRow checks one row's amount, IBANs, BICs,
 * creditor id, dates and currency and returns the first message it gets, or null when every check
 * passes. getPaymentData then reads each mapped column through the inherited getters. It uses the
 * stored switches to pick the purpose reference type, service level, single-booking flag and
 * address rules. getAddress and getCompleteAddress turn street, town and country into AddressData
 * or null, and every column position comes from format.getColumn for the field.
 */
package de.garvovio.format.sepa.csv;

import de.garvovio.format.AddressData;
import de.garvovio.format.csv.BaseXLSFormatParser;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.SEPALocalInstrument;
import de.garvovio.format.sepa.SEPAPaymentCategory;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.format.sepa.SEPAPurposeCode;
import de.garvovio.format.sepa.SEPAUtil;
import de.garvovio.format.sepa.csv.Format2.Fields;
import de.garvovio.iban.IbanUtil;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import org.apache.poi.ss.usermodel.Row;

public class SepaXLSFormatParser extends BaseXLSFormatParser {

	/**
	 * The payment-type switches are read from the format once, here, and validateRow and
	 * getPaymentData branch on these stored values rather than asking the format again.
	 */
	private final boolean createInternationalPayments;
	private final boolean createRelayPayments;
	private final boolean createSwissDomesticPayments;
	private final boolean createInstantPayments;
	private final boolean invertBatchBooking;
	/**
	 * Kept as a Boolean so that null means no default: in that case each row's SINGLE_BOOKING cell
	 * decides, and otherwise this value overrides the cell for all non-international rows.
	 */
	private final Boolean defaultBatchBooking;
	GeneralSEPAWriter.Version sepaVersion;
	private final int leadTimeForDirectDebits;
	
	public SepaXLSFormatParser(Format2 format) {
		super(format);
		this.sepaVersion = format.getSepaVersion();
		this.createInternationalPayments = format.createInternationalPayments();
		this.createRelayPayments = format.createRelayPayments();
		this.createSwissDomesticPayments = format.createSwissDomesticPayments();
		this.invertBatchBooking = format.isInvertBatchBooking();
		this.createInstantPayments = format.isCreateInstantPayments();
		this.defaultBatchBooking = format.isDefaultBatchBooking();
		this.leadTimeForDirectDebits = format.getLeadTimeforDirectDebits();
	}

	@Override
	protected String validateRow(Row row) {
		String validateMessage = null;

		// amount
		validateMessage = checkAmount(row, format.getColumn(Fields.AMOUNT));
		if(validateMessage != null) {
			return validateMessage;
		}
		
		// originator iban
		validateMessage = checkString(row, format.getColumn(Fields.ORIGINATOR_IBAN), RegularExpressions.IBAN);
		if(validateMessage != null) {
			return validateMessage;
		}
		
		if(createInternationalPayments) {
			// originator bic
			validateMessage = checkString(row, format.getColumn(Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
			if(validateMessage != null) {
				return validateMessage;
			}
			
			if(createRelayPayments) {
				// sender bic
				validateMessage = checkString(row, format.getColumn(Fields.SENDER_BIC), RegularExpressions.BIC);
				if(validateMessage != null) {
					return validateMessage;
				}
			}
		} else {
			// recipient iban
			validateMessage = checkString(row, format.getColumn(Fields.RECIPIENT_IBAN), RegularExpressions.IBAN);
			if(validateMessage != null) {
				return validateMessage;
			}
			
			if(format.isBicMandatory()) {
				// originator bic
				validateMessage = checkString(row, format.getColumn(Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
				if(validateMessage != null) {
					return validateMessage;
				}
				
				// recipient bic
				validateMessage = checkString(row, format.getColumn(Fields.RECIPIENT_BIC), RegularExpressions.BIC);
				if(validateMessage != null) {
					return validateMessage;
				}
			}
		}
		
		// creditor id (only used for direct debits)
		validateMessage = checkString(row, format.getColumn(Fields.CREDITOR_ID), RegularExpressions.SEPA_CREDITOR_ID);
		if(validateMessage != null) {
			return validateMessage;
		}
		
		// date
		validateMessage = checkDate(row, format.getColumn(Fields.DATE));
		if(validateMessage != null) {
			return validateMessage;
		}
		
		// mandate signature date
		validateMessage = checkDate(row, format.getColumn(Fields.MANDATE_SIGNATURE));
		if(validateMessage != null) {
			return validateMessage;
		}
		
		// currency
		if (!format.isDifferingCurrencyAllowed() && !createInternationalPayments) {
			if (format.getColumn(Fields.CURRENCY) != null) {
				validateMessage = checkString(row, format.getColumn(Fields.CURRENCY), RegularExpressions.EUR);
				if (validateMessage != null) {
					return validateMessage;
				}
			}
			
			if (format.getColumn(Fields.ACCOUNT_CURRENCY) != null) {
				validateMessage = checkString(row, format.getColumn(Fields.ACCOUNT_CURRENCY), RegularExpressions.EUR);
				if(validateMessage != null) {
					return validateMessage;
				}
			}
		}

		return null;
	}

	@Override
	protected String getValidString(String inString, int maxLength) {
		return SEPAUtil.getSEPAString(inString, maxLength, GeneralSEPAWriter.DEFAULT_VERSION);
	}

	/**
	 * Answers for the format passed in, not for the one given to the constructor.
	 */
	public int minimumColumns(Format2 format) {
		return  format.minimumColumns();
	}
	
	public SEPAPaymentData getPaymentData(Row row) throws CSVConverterException {
		SEPAPaymentData paymentData = new SEPAPaymentData();
		paymentData.setOriginator(getString(row, format.getColumn(Fields.ORIGINATOR_NAME), true));
		paymentData.setUltimateOriginator(getString(row, format.getColumn(Fields.ULTIMATE_ORIGINATOR), false));
		String origiantorIban = getString(row, format.getColumn(Fields.ORIGINATOR_IBAN), true);
		paymentData.setOriginatorIban(origiantorIban);
		paymentData.setOriginatorBic(getString(row, format.getColumn(Fields.ORIGINATOR_BIC), false));
		paymentData.setAccountCurrency(getCurrency(row, format.getColumn(Fields.ACCOUNT_CURRENCY), false));
		
		paymentData.setRecipient(getString(row, format.getColumn(Fields.RECIPIENT_NAME), true));
		paymentData.setUltimateRecipient(getString(row, format.getColumn(Fields.ULTIMATE_RECIPIENT), false));
		// True for domestic rows and passed as the extra getString flag for the recipient IBAN and
		// BIC, whereas the relay sender BIC below always passes true.
		boolean ibanDisabled = !createInternationalPayments;
		String recipientIban = getString(row, format.getColumn(Fields.RECIPIENT_IBAN), true, ibanDisabled);
		paymentData.setRecipientIban(recipientIban);
		paymentData.setRecipientBic(getString(row, format.getColumn(Fields.RECIPIENT_BIC), false, ibanDisabled));
		
		if(createRelayPayments) {
			paymentData.setForwardingAgentBic(getString(row, format.getColumn(Fields.SENDER_BIC), true, true));
		}
		
		if (createInternationalPayments) {
			paymentData.setRecipientClearingSystemId(getString(row, format.getColumn(Fields.CLEARING_SYSTEM_ID), false));
		}
		
		paymentData.setAmount(getAmount(row, format.getColumn(Fields.AMOUNT)));
		paymentData.setCurrency(getCurrency(row, format.getColumn(Fields.CURRENCY), false));
		
		paymentData.setExecutionDate(getDate(row, format.getColumn(Fields.DATE), false));
		// An empty date cell falls back to the earliest allowed execution date. Debit and sequence
		// type are set only further down, so the values passed here are those a new
		// SEPAPaymentData starts with.
		if (paymentData.getExecutionDate() == null) {
			paymentData.setExecutionDate(SEPAUtil.getEarliestExecutionDate(sepaVersion, format.isCreditFormat(), paymentData.getDebitType(), paymentData.getSequenceType(), leadTimeForDirectDebits));
		}
		
		String purposeReference = getString(row, format.getColumn(Fields.PURPOSE_REFERENCE), false);
		// A non-empty reference makes the purpose structured: a Swiss reference number gets
		// proprietary type QRR and anything else gets code SCOR. The free-text PURPOSE column is
		// then kept only for Swiss domestic payments, as a structured purpose line; otherwise it
		// is used as the plain purpose.
		if (purposeReference != null && !purposeReference.isEmpty()) {
			paymentData.setHasStructuredPurpose(true);
			if (RegularExpressions.SWISS_REFERENCE_NUMBER.getPattern().matcher(purposeReference).matches()) {
				paymentData.setPurposeReferenceTypePrtry("QRR");
			} else {
				paymentData.setPurposeReferenceTypeCode("SCOR");
			}
			paymentData.setPurposeReference(purposeReference);
			
			if (createSwissDomesticPayments) {
				String purposeLine = getString(row, format.getColumn(Fields.PURPOSE), false);
				if (purposeLine != null && !purposeLine.isEmpty()) {
					paymentData.getStructuredPurposeLines().add(purposeLine);
				}
			}
		} else {
			paymentData.setPurpose(getString(row, format.getColumn(Fields.PURPOSE), false));
		}
		
		paymentData.setEndToEndId(getString(row, format.getColumn(Fields.END_TO_END), false));
		
		// Purpose code and category purpose cells are checked against the lists of allowed codes
		// returned by SEPAPurposeCode and SEPAPaymentCategory.
		paymentData.setPurposeCode(checkValue(row, format.getColumn(Fields.PURPOSE_CODE), false, SEPAPurposeCode.getPurposeCodes(true)));
		
		paymentData.setPaymentCategory(checkValue(row, format.getColumn(Fields.CATEGORY_PURPOSE), false, SEPAPaymentCategory.getPaymentCategories(true)));

		if (createInternationalPayments) {
			paymentData.setChargeBearer(getString(row, format.getColumn(Fields.CHARGE_BEARER), false));
		}
		
		if (format.isCreditFormat()) {
			paymentData.setInstructionPriority(getString(row, format.getColumn(Fields.INSTRUCTION_PRIORITY), false));
			// The credit type column is mandatory only for plain SEPA credits, and never under
			// version V30Ch.
			boolean creditTypeMandatory = !createSwissDomesticPayments && !createInternationalPayments;
			if (GeneralSEPAWriter.Version.V30Ch.equals(sepaVersion)) {
				creditTypeMandatory = false;
			}
			String creditType = getString(row, format.getColumn(Fields.CREDIT_TYPE), creditTypeMandatory);
			// "NONE" explicitly means no service level
			if ("NONE".equals(creditType)) {
				paymentData.setServiceLevel(null);
			} else {
				paymentData.setServiceLevel(creditType);
			}
		}
		
		// International rows always book singly. Otherwise a configured default wins and is
		// negated, so a default of TRUE gives single booking false. Without a default the
		// SINGLE_BOOKING cell is used, negated when invertBatchBooking is set.
		if (createInternationalPayments) {
			paymentData.setDisplayAsSingleBooking(true);
		} else if (invertBatchBooking) {
			if (defaultBatchBooking != null) {
				paymentData.setDisplayAsSingleBooking(!defaultBatchBooking.booleanValue());
			} else {
				paymentData.setDisplayAsSingleBooking(!getBoolean(row, format.getColumn(Fields.SINGLE_BOOKING), true));
			}
		} else {
			if (defaultBatchBooking != null) {
				paymentData.setDisplayAsSingleBooking(!defaultBatchBooking.booleanValue());
			} else {
				paymentData.setDisplayAsSingleBooking(getBoolean(row, format.getColumn(Fields.SINGLE_BOOKING), false));
			}
		}
		
		paymentData.setInstructionId(getString(row, format.getColumn(Fields.INSTRUCTION_ID), false));
		
		// The SEPA version decides whether every address below is built in structured form.
		boolean sepaStructuredAddresses = sepaVersion.requiresStructuredAddress();
		// For direct debits the mandate fields are read and the recipient address must be
		// complete. A missing country is taken from the code IbanUtil derives from the recipient
		// IBAN, and it is dropped unless it matches COUNTRY_CODE.
		if (!format.isCreditFormat()) {
			paymentData.setDebitType(getString(row, format.getColumn(Fields.DEBIT_TYPE), true));
			paymentData.setCreditorId(getString(row, format.getColumn(Fields.CREDITOR_ID), true));
			paymentData.setMandateId(getString(row, format.getColumn(Fields.MANDATE_ID), true));
			paymentData.setMandateSignDate(getDate(row, format.getColumn(Fields.MANDATE_SIGNATURE), true));
			paymentData.setSequenceType(getString(row, format.getColumn(Fields.SEQUENCE_TYPE), true));
			
			String street = getString(row, format.getColumn(Fields.RECIPIENT_STREET), false);
			String town = getString(row, format.getColumn(Fields.RECIPIENT_TOWN), false);
			String country = getCountryCode(row, format.getColumn(Fields.RECIPIENT_COUNTRY), false);
			if (country == null) {
				country = IbanUtil.getCountryCode(recipientIban);
				if (!RegularExpressions.COUNTRY_CODE.matches(country)) {
					country = null;
				}
			}
			paymentData.setRecipientAddressData(getCompleteAddress(street, town, country, sepaStructuredAddresses));
		} else {
			// For credits the originator country falls back to the originator IBAN in the same
			// way. International credits accept an originator address with only a country, while
			// other credits need a complete one.
			String street = getString(row, format.getColumn(Fields.ORIGINATOR_STREET), false);
			String town = getString(row, format.getColumn(Fields.ORIGINATOR_TOWN), false);
			String country = getCountryCode(row, format.getColumn(Fields.ORIGINATOR_COUNTRY), false);
			if (country == null) {
				country = IbanUtil.getCountryCode(origiantorIban);
				if (!RegularExpressions.COUNTRY_CODE.matches(country)) {
					country = null;
				}
			}
			if (createInternationalPayments) {
				paymentData.setOriginatorAddressData(getAddress(street, town, country, sepaStructuredAddresses));
			} else {
				paymentData.setOriginatorAddressData(getCompleteAddress(street, town, country, sepaStructuredAddresses));
			}
			
			street = getString(row, format.getColumn(Fields.RECIPIENT_STREET), false);
			town = getString(row, format.getColumn(Fields.RECIPIENT_TOWN), false);
			// The recipient country is read with createInternationalPayments as its flag, and the
			// recipient address needs only a country to be set.
			country = getCountryCode(row, format.getColumn(Fields.RECIPIENT_COUNTRY), createInternationalPayments);
			paymentData.setRecipientAddressData(getAddress(street, town, country, sepaStructuredAddresses));
			
			if (createInternationalPayments) {
				// The trimmed bank name is tested by length, so a blank or absent name skips the
				// bank address entirely.
				String bankName = StringUtils.checkNullAndTrim(getString(row, format.getColumn(Fields.BANK_NAME), false));
				if (bankName.length() > 0) {
					paymentData.setRecipientBankName(bankName);
					
					street = getString(row, format.getColumn(Fields.BANK_STREET), false);
					town = getString(row, format.getColumn(Fields.BANK_TOWN), false);
					country = getCountryCode(row, format.getColumn(Fields.BANK_COUNTRY), false);
					paymentData.setRecipientBankAddressData(getAddress(street, town, country, sepaStructuredAddresses));
				}
			}
		}
		
		// Instant payments only add the INST local instrument on top of the data built above.
		if (createInstantPayments) {
			paymentData.setLocalInstrument(SEPALocalInstrument.INST.name());
		}
		
		return paymentData;
	}

	/**
	 * Returns null whenever the country is blank, whatever street and town hold. The unstructured
	 * form puts town before street and skips blank parts, so street "Main 1", town "Bern" and
	 * country "CH" give the lines [Bern, Main 1].
	 */
	private AddressData getAddress(String street, String town, String country, boolean structuredData) {
		String countryClean = StringUtils.checkNullAndTrim(country);
		if (countryClean.length() > 0) {
			if (structuredData) {
				AddressData ad = AddressData.getStructuredAddress(street, town, countryClean);
				return ad;
			} else {
				AddressData ad = new AddressData();
				
				ad.setCountry(countryClean);
				
				String streetClean = StringUtils.checkNullAndTrim(street);
				String townClean = StringUtils.checkNullAndTrim(town);
				if(townClean.length() > 0) ad.getAddressLines().add(townClean);
				if(streetClean.length() > 0) ad.getAddressLines().add(streetClean);
				
				return ad;
			}
		}
		
		return null;
	}
	
	/**
	 * The structured case just delegates to getAddress and so needs only a country. The
	 * unstructured case needs street, town and country all non-blank, and it orders street before
	 * town, the reverse of getAddress.
	 */
	private AddressData getCompleteAddress(String street, String town, String country, boolean structuredData) {
		if(structuredData) {
			return getAddress(street, town, country, structuredData);
		} else {
			String streetClean = StringUtils.checkNullAndTrim(street);
			String townClean = StringUtils.checkNullAndTrim(town);
			String countryClean = StringUtils.checkNullAndTrim(country);
			
			if(streetClean.length() > 0 && townClean.length() > 0 && countryClean.length() > 0) {
				AddressData ad = new AddressData();
				ad.getAddressLines().add(streetClean);
				ad.getAddressLines().add(townClean);
				ad.setCountry(countryClean);	
				
				return ad;
			}
		
			return null;
		}
	}

}
