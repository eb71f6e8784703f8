/*
 * Holds the SEPA-specific part of a payment recipient on top of the shared RecipientData base:
 * mandate sign date, sequence type, LEI and a postal address. loadRecipientInfo reads these from
 * the recipient-info properties the base class supplies, and buildRecipientInfo writes them back
 * into a fresh Properties object passed to setRecipientInfoProperties, so both must use the same
 * keys and date pattern for values to round-trip. hasFourEyesChange decides which edits count as
 * four-eyes changes by comparing against a copy loaded from the stored recipient. csvExport writes
 * an optional header row and one data row with the same eleven columns.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.AddressPropertyHandler;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

public final class SepaRecipientData extends RecipientData {

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance; loading and
	 * building share this one pattern so stored dates read back unchanged.
	 */
	private static final ThreadLocal<SimpleDateFormat> YYYYMMDD = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMdd")); 
	
	private Date mandateSignDate;
	private String sequenceType;
	private String leiNumber;
	private AddressData address;
	
	/**
	 * Fills only base fields, from keys named after the MultiwebPropertiesKeys constants: the IBAN
	 * goes into the account number and the BIC into the bank code, while the SEPA-only fields and
	 * the address stay untouched.
	 */
	public void loadFromMultiwebProperties(Properties properties) {
		setName(properties.getProperty(MultiwebPropertiesKeys.NAME.name()));
		setAccountNumber(properties.getProperty(MultiwebPropertiesKeys.IBAN.name()));
		setBankCode(properties.getProperty(MultiwebPropertiesKeys.BIC.name()));
		setPurpose(properties.getProperty(MultiwebPropertiesKeys.PURPOSE.name()));
	}

	public PaymentType getPaymentType() {
		return PaymentType.SEPA;
	}
	
	@Override
	protected void loadRecipientInfo() throws IOException {
		Properties properties = loadRecipientInfoProperties();
		String dateString = properties.getProperty(PropertiesKeys.MANDATE_SIGN_DATE.getKey());
		// A missing or empty date leaves mandateSignDate as it was rather than clearing it.
		// SimpleDateFormat parses leniently by default, so an out-of-range month or day rolls over
		// instead of failing; only text that does not fit the pattern throws.
		if (dateString != null && !dateString.isEmpty()) {
			try {
				mandateSignDate = YYYYMMDD.get().parse(dateString);
			} catch (ParseException e) {
				// Wrapping keeps the method's declared IOException contract, with the parse error
				// kept as the cause.
				throw new IOException("Failed to parse mandate sign date!", e);
			}
		}
		sequenceType = properties.getProperty(PropertiesKeys.SEQUENCE_TYPE.getKey());
		leiNumber = properties.getProperty(PropertiesKeys.LEI_NUMBER.getKey());
		address = AddressPropertyHandler.getAddressData(properties);
	}
	
	@Override
	protected void buildRecipientInfo() throws IOException {
		// A fresh Properties object means only the current field values are stored; nothing from
		// an earlier load carries over.
		Properties properties = new Properties();
		String dateString;
		if (mandateSignDate != null) {
			dateString = YYYYMMDD.get().format(mandateSignDate);
		} else {
			dateString = null;
		}
		// Null values go through setProperty so the key is left out rather than passed to
		// Properties.setProperty, which rejects null values.
		setProperty(properties, PropertiesKeys.MANDATE_SIGN_DATE, dateString);
		setProperty(properties, PropertiesKeys.SEQUENCE_TYPE, sequenceType);
		setProperty(properties, PropertiesKeys.LEI_NUMBER, leiNumber);
		AddressPropertyHandler.setAddressData(address, properties);
		setRecipientInfoProperties(properties);
	}
	
	@Override
	protected boolean hasFourEyesChange(PaymentRecipient recipient) {
		if (hasGeneralChanges(recipient)) {
			return true;
		}
		try {
			// A second instance loaded from the stored recipient supplies the persisted address
			// and LEI to compare with this object's edited values; sequence type and mandate sign
			// date are not compared, so changing them alone never counts as a four-eyes change
			// here.
			SepaRecipientData other = new SepaRecipientData();
			other.setPaymentRecipient(recipient);
			if (!AddressData.areEqual(address, other.getAddress())) {
				return true;
			}
			// Equal LEIs end the check with false; any difference falls through to true.
			if (!StringUtils.valuesDiffer(leiNumber, other.getLeiNumber())) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false; //should not occur
		}
	}
	
	@Override
	protected boolean hasChangeWithoutForEyes(PaymentRecipient recipient) {
		if (super.hasChangeWithoutForEyes(recipient)) {
			return true;
		}
		try {
			new SepaRecipientData().setPaymentRecipient(recipient);
		} catch (Exception e) {
			return false; //should not occur
		}
		return false;
	}
	
	/**
	 * Header and data rows have the same eleven columns in the same order, and only the last field
	 * of each row is written with the true flag. The street and town columns carry the first and
	 * second address lines. The address must be set, since the country is read from it directly.
	 */
	public void csvExport(Writer writer, User user, Locale locale, char delim, boolean headline, String enc) throws IOException {
		if (headline) {
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.displayName"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.iban"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.bic"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.town"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.bank"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.vopResult"), false, delim, enc);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.vopName"), true, delim, enc);
		}
		writeCsvFieldToWriter(writer, getDisplayName(), false, delim, enc);
		writeCsvFieldToWriter(writer, getName(), false, delim, enc);
		writeCsvFieldToWriter(writer, getAccountNumber(), false, delim, enc);
		writeCsvFieldToWriter(writer, getBankCode(), false, delim, enc);
		writeCsvFieldToWriter(writer, getPurpose(), false, delim, enc);
		writeCsvFieldToWriter(writer, getAddressLine1(), false, delim, enc);
		writeCsvFieldToWriter(writer, getAddressLine2(), false, delim, enc);
		writeCsvFieldToWriter(writer, getAddress().getCountry(), false, delim, enc);
		writeCsvFieldToWriter(writer, getBankName(), false, delim, enc);
		writeCsvFieldToWriter(writer, getVopResult(), false, delim, enc);
		writeCsvFieldToWriter(writer, getVopName(), true, delim, enc);
	}
	
	//  ,----------------------------------------------------------------------
	// | Getters and setters
	//  '----------------------------------------------------------------------
	
	public Date getMandateSignDate() {
		return mandateSignDate;
	}
	
	public void setMandateSignDate(Date mandateSignDate) {
		this.mandateSignDate = mandateSignDate;
	}
	
	public String getSequenceType() {
		return sequenceType;
	}
	
	public void setSequenceType(String sequenceType) {
		this.sequenceType = sequenceType;
	}
	
	public String getLeiNumber() {
		return leiNumber;
	}
	
	public void setLeiNumber(String leiNumber) {
		this.leiNumber = leiNumber;
	}
	
	public AddressData getAddress() {
		return address;
	}
	
	public void setAddress(AddressData address) {
		this.address = address;
	}
	
	/**
	 * Returns "" when there are no lines; for an address with one line, this returns that line and
	 * getAddressLine2 returns "".
	 */
	public String getAddressLine1() {
		List<String> addressLines = getAddress().getAddressLines();
		return !addressLines.isEmpty() ? addressLines.get(0) : "";
	}
	
	public String getAddressLine2() {
		List<String> addressLines = getAddress().getAddressLines();
		return addressLines.size() >= 2 ? addressLines.get(1) : "";
	}
	
	//  ,----------------------------------------------------------------------
	// | Helper methods
	//  '----------------------------------------------------------------------

	private void setProperty(Properties properties, PropertiesKeys key, String value) {
		if (value == null) {
			properties.remove(key.getKey());
		} else {
			properties.setProperty(key.getKey(), value);
		}
	}
	
	//  ,----------------------------------------------------------------------
	// | Enumerations
	//  '----------------------------------------------------------------------
	
	private enum PropertiesKeys {
		MANDATE_SIGN_DATE("mandateSignDate"),
		SEQUENCE_TYPE("sequenceType"),
		LEI_NUMBER("lei");
		private final String key;
		private PropertiesKeys(String key) {
			this.key = key;
		}
		public String getKey() {
			return key;
		}
	}
	
}
