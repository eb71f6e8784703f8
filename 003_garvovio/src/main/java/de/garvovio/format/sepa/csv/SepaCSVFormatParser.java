/*
 * Reads one delimited row into a SEPAPaymentData, using a Format2 to map logical fields to column
 * positions. Both constructors copy the format's switches into final fields: international, relay,
 * Swiss domestic, instant, batch booking, direct-debit lead time and SEPA version. Changes to
 * those settings on the Format2 after construction are therefore not seen. validateRow checks
 * pattern-testable columns and returns the first error text or null. getPaymentData then pulls
 * typed values through the inherited getters and settles defaults for execution date, service
 * level, batch booking and addresses. The two private helpers build structured or line-based
 * addresses.
 */
package de.garvovio.format.sepa.csv;

import de.garvovio.format.AddressData;
import de.garvovio.format.csv.BaseCSVFormatParser;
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

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SepaCSVFormatParser extends BaseCSVFormatParser {

	public static final String SEPARATOR = "|";
	private final boolean createInternationalPayments;
	private final boolean createRelayPayments;
	private final boolean createSwissDomesticPayments;
	private final boolean createInstantPayments;
	private final boolean invertBatchBooking;
	/**
	 * Boxed on purpose: null means no fixed default, so the SINGLE_BOOKING column decides per row.
	 */
	private final Boolean defaultBatchBooking;
	private final int leadTimeForDirectDebits;
	/**
	 * Boxed on purpose: null lets the SEPA version's requiresStructuredAddress decide, while the
	 * second constructor fixes true or false.
	 */
	private final Boolean alwaysCreateStructuredAddress;
	private final GeneralSEPAWriter.Version sepaVersion;

	public SepaCSVFormatParser(Format2 format) {
		super(format);
		sepaVersion = format.getSepaVersion();
		this.createInternationalPayments = format.createInternationalPayments();
		this.createRelayPayments = format.createRelayPayments();
		this.createSwissDomesticPayments = format.createSwissDomesticPayments();
		this.createInstantPayments = format.isCreateInstantPayments();
		this.invertBatchBooking = format.isInvertBatchBooking();
		this.defaultBatchBooking = format.isDefaultBatchBooking();
		this.leadTimeForDirectDebits = format.getLeadTimeforDirectDebits();
		alwaysCreateStructuredAddress = null; // decided by the SEPA version
	}

	/**
	 * Same as the first constructor, except that the caller fixes the structured-address choice
	 * instead of the version.
	 */
	public SepaCSVFormatParser(Format2 format, boolean alwaysCreateStructuredAddress) {
		super(format);
		sepaVersion = format.getSepaVersion();
		this.createInternationalPayments = format.createInternationalPayments();
		this.createRelayPayments = format.createRelayPayments();
		this.createSwissDomesticPayments = format.createSwissDomesticPayments();
		this.createInstantPayments = format.isCreateInstantPayments();
		this.invertBatchBooking = format.isInvertBatchBooking();
		this.defaultBatchBooking = format.isDefaultBatchBooking();
		this.leadTimeForDirectDebits = format.getLeadTimeforDirectDebits();
		this.alwaysCreateStructuredAddress = alwaysCreateStructuredAddress;
	}

	protected int minimumColumns(Format2 f2) {
		return f2.minimumColumns();
	}

	@Override
	protected String validateRow(String[] pEntries) {
		String error = checkAmount(pEntries, format.getColumn(Format2.Fields.AMOUNT));
		if (error != null) {
			return error;
		}
		error = checkString(pEntries, format.getColumn(Format2.Fields.ORIGINATOR_IBAN), RegularExpressions.IBAN);
		if (error != null) {
			return error;
		}
		// International mode checks the originator BIC, plus the sender BIC for relay payments,
		// and skips the recipient IBAN pattern check entirely.
		if (this.createInternationalPayments) {
			error = checkString(pEntries, format.getColumn(Format2.Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
			if (error != null) {
				return error;
			}
			if (createRelayPayments) {
				error = checkString(pEntries, format.getColumn(Format2.Fields.SENDER_BIC), RegularExpressions.BIC);
				if (error != null) {
					return error;
				}
			}
		}
		else {
			// Domestic rows must carry a recipient IBAN of IBAN syntax; the two BICs are checked
			// only when the format marks them mandatory.
			error = checkString(pEntries, format.getColumn(Format2.Fields.RECIPIENT_IBAN), RegularExpressions.IBAN);
			if (error != null) {
				return error;
			}
			if (format.isBicMandatory()) {
				error = checkString(pEntries, format.getColumn(Format2.Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
				if (error != null) {
					return error;
				}
				error = checkString(pEntries, format.getColumn(Format2.Fields.RECIPIENT_BIC), RegularExpressions.BIC);
				if (error != null) {
					return error;
				}
			}
		}
		// Creditor ID and mandate signature date are checked for every format, credit formats
		// included.
		error = checkString(pEntries, format.getColumn(Format2.Fields.CREDITOR_ID), RegularExpressions.SEPA_CREDITOR_ID);
		if (error != null) {
			return error;
		}
		error = checkDate(pEntries, format.getColumn(Format2.Fields.DATE));
		if (error != null) {
			return error;
		}
		error = checkDate(pEntries, format.getColumn(Format2.Fields.MANDATE_SIGNATURE));
		if (error != null) {
			return error;
		}

		// Currency columns must hold EUR only when neither differing currencies nor international
		// payments are enabled, and each one is checked only when the format defines it.
		if (format.isDifferingCurrencyAllowed() || createInternationalPayments) {
			// any currency accepted
		}
		else {
			if (format.getColumn(Format2.Fields.CURRENCY) != null) {
				error = checkString(pEntries, format.getColumn(Format2.Fields.CURRENCY), RegularExpressions.EUR);
				if (error != null) {
					return error;
				}
			}
			if (format.getColumn(Format2.Fields.ACCOUNT_CURRENCY) != null) {
				error = checkString(pEntries, format.getColumn(Format2.Fields.ACCOUNT_CURRENCY), RegularExpressions.EUR);
				if (error != null) {
					return error;
				}
			}
		}

		return null;
	}

	@Override
	protected String getValidString(String text, int maxLength) {
		// Text is cleaned with the rules of GeneralSEPAWriter.DEFAULT_VERSION, independent of the
		// sepaVersion this parser was built with.
		return de.garvovio.format.sepa.SEPAUtil.getSEPAString(text, maxLength, GeneralSEPAWriter.DEFAULT_VERSION);
	}

	/**
	 * Builds the payment step by step. Values read with true as the fourth getString argument are
	 * required on that path, the same position that serviceLevelRequired uses further down. The
	 * inherited getters can reject a row through CSVConverterException.
	 */
	public SEPAPaymentData getPaymentData(String[] entries, int rowNumber) throws CSVConverterException {
		SEPAPaymentData data = new SEPAPaymentData();
		data.setOriginator(getString(entries, rowNumber, format.getColumn(Format2.Fields.ORIGINATOR_NAME), true));
		data.setUltimateOriginator(getString(entries, rowNumber, format.getColumn(Fields.ULTIMATE_ORIGINATOR), false));
		String originatorIban = getString(entries, rowNumber, format.getColumn(Format2.Fields.ORIGINATOR_IBAN), true);
		data.setOriginatorIban(originatorIban);
		data.setOriginatorBic(getString(entries, rowNumber, format.getColumn(Format2.Fields.ORIGINATOR_BIC), false));
		data.setAccountCurrency(getCurrency(entries, rowNumber, format.getColumn(Format2.Fields.ACCOUNT_CURRENCY),
		        false));
		data.setRecipient(getString(entries, rowNumber, format.getColumn(Format2.Fields.RECIPIENT_NAME), true));
		data.setUltimateRecipient(getString(entries, rowNumber, format.getColumn(Fields.ULTIMATE_RECIPIENT), false));
		String recipientIban = getString(entries, rowNumber, format.getColumn(Format2.Fields.RECIPIENT_IBAN), true,
		        !createInternationalPayments);
		data.setRecipientIban(recipientIban);
		data.setRecipientBic(getString(entries, rowNumber, format.getColumn(Format2.Fields.RECIPIENT_BIC), false,
		        !createInternationalPayments));
		if (createRelayPayments) {
			// Relay payments require the sender column and store it as the forwarding agent BIC.
			data.setForwardingAgentBic(getString(entries, rowNumber, format.getColumn(Format2.Fields.SENDER_BIC), true,
			        true));
		}
		if (createInternationalPayments) {
			data.setRecipientClearingSystemId(getString(entries, rowNumber,
			        format.getColumn(Format2.Fields.CLEARING_SYSTEM_ID), false));
		}
		BigDecimal amount = getAmount(entries, rowNumber, format.getColumn(Format2.Fields.AMOUNT));
		// Amounts with more than two decimals are rounded half-up to cents: 12.345 becomes 12.35
		// and 12.344 becomes 12.34; 12.5 keeps scale 1 and is not padded.
		if (amount.scale() > 2) {
			amount = amount.setScale(2, RoundingMode.HALF_UP);
		}
		data.setAmount(amount);
		data.setCurrency(getCurrency(entries, rowNumber, format.getColumn(Format2.Fields.CURRENCY), false));
		data.setExecutionDate(getDate(entries, rowNumber, format.getColumn(Format2.Fields.DATE), false));
		// without a given date, use the earliest possible execution date
		if (data.getExecutionDate() == null) {
			// The earliest date depends on version, credit or debit format and lead time, and
			// reads the debit and sequence type from data as they stand at this point.
			data.setExecutionDate(SEPAUtil.getEarliestExecutionDate(sepaVersion, format.isCreditFormat(), data.getDebitType(),
			        data.getSequenceType(), leadTimeForDirectDebits));
		}
		String purposeString = getString(entries, rowNumber, format.getColumn(Fields.PURPOSE_REFERENCE), false);
		// When a reference is present it takes the place of the free-text purpose, and PURPOSE is
		// kept only as a structured line for Swiss domestic payments.
		if (purposeString == null || purposeString.isEmpty()) {
			// free-text purpose
			data.setPurpose(getString(entries, rowNumber, format.getColumn(Format2.Fields.PURPOSE), false));
		}
		else {
			// structured reference: QRR for Swiss reference numbers, SCOR otherwise
			data.setHasStructuredPurpose(true);
			// A full pattern match is required; the proprietary type and the ISO code go through
			// different setters.
			if (RegularExpressions.SWISS_REFERENCE_NUMBER.getPattern().matcher(purposeString).matches()) {
				data.setPurposeReferenceTypePrtry("QRR");
			}
			else {
				data.setPurposeReferenceTypeCode("SCOR");
			}
			data.setPurposeReference(purposeString);
			// Swiss domestic payments keep the purpose as an additional structured line
			if (createSwissDomesticPayments) {
				String structuredPurpose = getString(entries, rowNumber, format.getColumn(Format2.Fields.PURPOSE), false);
				if (structuredPurpose != null && !structuredPurpose.isEmpty()) {
					data.getStructuredPurposeLines().add(structuredPurpose);
				}
			}
		}
		data.setEndToEndId(getString(entries, rowNumber, format.getColumn(Format2.Fields.END_TO_END), false));
		// Purpose code and category purpose are checked by checkValue against the lists from
		// SEPAPurposeCode and SEPAPaymentCategory.
		data.setPurposeCode(this.checkValue(entries, rowNumber, format.getColumn(Format2.Fields.PURPOSE_CODE), false,
		        SEPAPurposeCode.getPurposeCodes(true)));
		data.setPaymentCategory(this.checkValue(entries, rowNumber, format.getColumn(Format2.Fields.CATEGORY_PURPOSE),
		        false, SEPAPaymentCategory.getPaymentCategories(true)));
		if (createInternationalPayments) {
			// Charge bearer is read only for international payments; other rows leave it unset.
			data.setChargeBearer(this.getString(entries, rowNumber, format.getColumn(Format2.Fields.CHARGE_BEARER),
			        false));
		}
		if (format.isCreditFormat()) {
			// Instruction priority and service level are read for credit formats only.
			data.setInstructionPriority(this.getString(entries, rowNumber,
			        format.getColumn(Format2.Fields.INSTRUCTION_PRIORITY), false));
			// ServiceLevel is optional for Swiss domestic, international and V30Ch payments
			boolean serviceLevelRequired = (!(createSwissDomesticPayments || createInternationalPayments));
			// Example: a domestic credit under V27 requires a CREDIT_TYPE value, while the same
			// row under V30Ch, or with Swiss domestic enabled, may leave it empty.
			if (GeneralSEPAWriter.Version.V30Ch.equals(sepaVersion)) {
				serviceLevelRequired = false;
			}
			String sl = getString(entries, rowNumber, format.getColumn(Format2.Fields.CREDIT_TYPE), serviceLevelRequired);
			// set to null to enforce non-existence in XML file
			if ("NONE".equals(sl)) {
				// "NONE" is also the value SEPAConverter passes to setCreditType for V30Ch formats
				// lacking a CREDIT_TYPE column.
				sl = null;
			}
			data.setServiceLevel(sl);
		}
		// for international payments, we always want an entry per booking
		if (createInternationalPayments) {
			// International rows ignore both the batch-booking settings and the SINGLE_BOOKING
			// column.
			data.setDisplayAsSingleBooking(true);
		}
		else {
			// A configured default always wins over the column, and it is negated in both
			// branches, so inversion only affects values read from the column. Example with
			// inversion on and no default: a column value of true yields displayAsSingleBooking
			// false.
			if (invertBatchBooking) {
				if (defaultBatchBooking != null) {
					data.setDisplayAsSingleBooking(!defaultBatchBooking);
				}
				else {
					// column specifying whether to generate one statement entry or several
					data.setDisplayAsSingleBooking(!getBoolean(
					        entries,
					        format.getColumn(de.garvovio.format.sepa.csv.Format2.Fields.SINGLE_BOOKING),
					        true));
				}
			}
			else {
				if (defaultBatchBooking != null) {
					data.setDisplayAsSingleBooking(!defaultBatchBooking);
				}
				else {
					// column specifying whether to generate one statement entry or several
					data.setDisplayAsSingleBooking(getBoolean(
					        entries,
					        format.getColumn(de.garvovio.format.sepa.csv.Format2.Fields.SINGLE_BOOKING),
					        false));
				}
			}
		}
		// Instruction ID is optional for every format.
		data.setInstructionId(getString(entries, rowNumber, format.getColumn(Format2.Fields.INSTRUCTION_ID), false));

		// An explicit constructor flag overrides the version's rule; with the single-argument
		// constructor it is null and the version decides.
		boolean structuredAddress = (alwaysCreateStructuredAddress != null?
		        alwaysCreateStructuredAddress : sepaVersion.requiresStructuredAddress());

		if (!format.isCreditFormat()) {
			// Direct-debit rows require debit type, creditor ID, mandate ID, signing date and
			// sequence type; the only address built here is the recipient's.
			data.setDebitType(getString(entries, rowNumber, format.getColumn(Format2.Fields.DEBIT_TYPE), true));
			data.setCreditorId(getString(entries, rowNumber, format.getColumn(Format2.Fields.CREDITOR_ID), true));
			data.setMandateId(getString(entries, rowNumber, format.getColumn(Format2.Fields.MANDATE_ID), true));
			data.setMandateSignDate(getDate(entries, rowNumber, format.getColumn(Format2.Fields.MANDATE_SIGNATURE),
			        true));
			data.setSequenceType(getString(entries, rowNumber, format.getColumn(Format2.Fields.SEQUENCE_TYPE), true));
			String recipientStreet = getString(entries, rowNumber, format.getColumn(Format2.Fields.RECIPIENT_STREET), false);
			String recipientTown = getString(entries, rowNumber, format.getColumn(Format2.Fields.RECIPIENT_TOWN), false);
			String recipientCountry = getCountryCode(entries, rowNumber, format.getColumn(Fields.RECIPIENT_COUNTRY), false);
			// Without a country column value, the country is derived from the recipient IBAN and
			// dropped unless it fits the country-code pattern, so a malformed IBAN yields no
			// country rather than a wrong one.
			if (recipientCountry == null) {
				recipientCountry = IbanUtil.getCountryCode(recipientIban);
				if (!RegularExpressions.COUNTRY_CODE.matches(recipientCountry)) {
					recipientCountry = null;
				}
			}
			// In line-based mode the address is kept only when street, town and country are all
			// present; otherwise the recipient gets no address.
			AddressData recipientAddressData = getCompleteAddress(recipientStreet, recipientTown, recipientCountry,
			        structuredAddress);
			data.setRecipientAddressData(recipientAddressData);
		}
		else {
			String originatorStreet = getString(entries, rowNumber, format.getColumn(Format2.Fields.ORIGINATOR_STREET), false);
			String originatorTown = getString(entries, rowNumber, format.getColumn(Format2.Fields.ORIGINATOR_TOWN), false);
			String originatorCountry = getCountryCode(entries, rowNumber,
			        format.getColumn(Fields.ORIGINATOR_COUNTRY), false);
			if (originatorCountry == null) {
				originatorCountry = IbanUtil.getCountryCode(originatorIban);
				if (!RegularExpressions.COUNTRY_CODE.matches(originatorCountry)) {
					originatorCountry = null;
				}
			}
			// International originators need only a country to get an address; domestic ones need
			// all three parts in line-based mode.
			if (createInternationalPayments) {
				data.setOriginatorAddressData(getAddress(originatorStreet, originatorTown, originatorCountry,
				        structuredAddress));
			}
			else {
				data.setOriginatorAddressData(getCompleteAddress(originatorStreet, originatorTown, originatorCountry,
				        structuredAddress));
			}
			// The recipient country column is required only for international payments; without a
			// country getAddress returns null, and the recipient address is set to null.
			AddressData recipientAddressData = getAddress(getString(entries, rowNumber,
			        format.getColumn(Format2.Fields.RECIPIENT_STREET), false),
			        getString(entries, rowNumber, format.getColumn(Fields.RECIPIENT_TOWN), false),
			        getCountryCode(entries, rowNumber, format.getColumn(Fields.RECIPIENT_COUNTRY),
			                createInternationalPayments), structuredAddress);
			data.setRecipientAddressData(recipientAddressData);

			if (createInternationalPayments) {
				// Bank name and address are optional - if there's a Bank Name, we generate the appropriate structure
				String bankName = StringUtils.checkNullAndTrim(getString(entries, rowNumber,
				        format.getColumn(Fields.BANK_NAME), false));
				// A bank address is built only when a bank name remains after trimming; otherwise
				// the bank street, town and country are ignored.
				if (bankName.length() > 0) {
					data.setRecipientBankName(bankName);
					AddressData bankAddressData = getAddress(
					        getString(entries, rowNumber, format.getColumn(Fields.BANK_STREET), false),
					        getString(entries, rowNumber, format.getColumn(Fields.BANK_TOWN), false),
					        getCountryCode(entries, rowNumber, format.getColumn(Fields.BANK_COUNTRY), false),
					        structuredAddress);
					data.setRecipientBankAddressData(bankAddressData);
				}
			}
		}
		// Instant payment flag support
		if (createInstantPayments) {
			// Every row of an instant-enabled format is marked with local instrument INST, credit
			// and debit alike.
			data.setLocalInstrument(SEPALocalInstrument.INST.name());
		}

		return data;
	}

	/**
	 * Compose an AddressData object; returns null if no country is given
	 */
	private AddressData getAddress(String street,
			String town,
			String country,
			boolean useStructured) {
		AddressData address = null;
		// Only the country is trimmed before the structured branch; street and town go to
		// AddressData.getStructuredAddress as read.
		country = StringUtils.checkNullAndTrim(country);
		if (country.length() > 0) {
			if (useStructured) {
				return AddressData.getStructuredAddress(street, town, country);
			}
			address = new AddressData();
			address.setCountry(country);
			street = StringUtils.checkNullAndTrim(street);
			town = StringUtils.checkNullAndTrim(town);
			// Line-based addresses list the town before the street and skip whichever part is
			// empty, so street "Main St 1" with an empty town gives a single line.
			if (town.length() > 0) {
				address.getAddressLines().add(town);
			}
			if (street.length() > 0) {
				address.getAddressLines().add(street);
			}
		}
		return address;
	}

	/**
	 * Create an AddressData; unstructured addresses need street, town and country
	 */
	private AddressData getCompleteAddress(String street, String town,
			String country, boolean useStructured) {
		// Structured mode drops the completeness rule and needs only a country, via getAddress.
		if (useStructured) {
			return getAddress(street, town, country, useStructured);
		}
		street = StringUtils.checkNullAndTrim(street);
		town = StringUtils.checkNullAndTrim(town);
		country = StringUtils.checkNullAndTrim(country);
		// Line-based mode adds the street before the town, the reverse of getAddress; a missing
		// town returns null even when street and country are set.
		if (street.length() > 0 && town.length() > 0 && country.length() > 0) {
			AddressData address = new AddressData();
			address.getAddressLines().add(street);
			address.getAddressLines().add(town);
			address.setCountry(country);
			return address;
		}
		return null;
	}

}
