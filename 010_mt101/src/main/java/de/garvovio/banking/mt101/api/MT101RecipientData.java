/*
 * Holds the MT101-specific part of a payment recipient: a second name line, street, town,
 * intermediary bank code and fee type, plus up to four purpose lines. The five text fields travel
 * through a Properties object, which loadRecipientInfo reads and buildRecipientInfo writes. The
 * purpose lines are kept in the recipient record's single purpose field, joined by line breaks.
 * hasFourEyesChange compares these fields against another stored recipient, and csvExport writes
 * one CSV row whose column order matches writeCsvHeader.
 */
package de.garvovio.banking.mt101.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.GeneralMessages;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Properties;

public final class MT101RecipientData extends RecipientData {

	private String name2;
	private String street;
	private String town;
	private String intermediaryBankCode;
	private String feeType;
	/**
	 * Filled lazily by checkPurposeArray from the recipient's purpose text. It stays null until a
	 * purpose getter or setter is called.
	 */
	private String[] purposeArray;

	@Override
	public void loadFromMultiwebProperties(Properties multiwebProperties) {
		// do nothing
	}

	@Override
	public PaymentType getPaymentType() {
		return PaymentType.MT101;
	}

	@Override
	protected void loadRecipientInfo() throws IOException {
		// Properties.getProperty returns null for a missing key, so absent entries leave the field
		// null.
		Properties props = loadRecipientInfoProperties();
		
		name2 = props.getProperty(PropertiesKeys.NAME2.getKey());
		street = props.getProperty(PropertiesKeys.STREET.getKey());
		town = props.getProperty(PropertiesKeys.TOWN.getKey());
		intermediaryBankCode = props.getProperty(PropertiesKeys.INTERMEDIARY_BANK_CODE.getKey());
		feeType = props.getProperty(PropertiesKeys.FEE_TYPE.getKey());
	}

	@Override
	protected void buildRecipientInfo() throws IOException {
		// The purpose lines are not part of these properties. storePurposeArray writes them back
		// to the recipient record afterwards.
		Properties props = new Properties();
		
		setProperty(props, PropertiesKeys.NAME2, name2);
		setProperty(props, PropertiesKeys.STREET, street);
		setProperty(props, PropertiesKeys.TOWN, town);
		setProperty(props, PropertiesKeys.INTERMEDIARY_BANK_CODE, intermediaryBankCode);
		setProperty(props, PropertiesKeys.FEE_TYPE, feeType);
		
		setRecipientInfoProperties(props);
		
		storePurposeArray();
	}

	@Override
	protected boolean hasFourEyesChange(PaymentRecipient otherRecipientVO) {
		// General changes are checked first. The extra fields are then compared against a second
		// instance wrapped around the other record, and any exception during this is swallowed and
		// reported as no change.
		if (hasGeneralChanges(otherRecipientVO)) return true;
		try {
			MT101RecipientData other = new MT101RecipientData();
			other.setPaymentRecipient(otherRecipientVO);
			
			if (StringUtils.valuesDiffer(name2, other.getName2())) return true;
			if (StringUtils.valuesDiffer(street, other.getStreet())) return true;
			if (StringUtils.valuesDiffer(town, other.getTown())) return true;
			if (StringUtils.valuesDiffer(intermediaryBankCode, other.getIntermediaryBankCode())) return true;
			if (StringUtils.valuesDiffer(feeType, other.getFeeType())) return true;
			return false;
		} catch (Exception e) {
			// do nothing
		}
		return false;
	}

	@Override
	public void csvExport(Writer out, User user, Locale locale, char cellSeparator, boolean includeHeader, String dateFormat) throws IOException {
		if (includeHeader) {
			writeCsvHeader(out, locale, cellSeparator, dateFormat);
		}
		// Writes fourteen fields in the same order as writeCsvHeader, and only the last one is
		// passed true. A new column must be added at the same position in both methods.
		writeCsvFieldToWriter(out, PaymentType.MT101.name(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getDisplayName(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getName(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getName2(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getStreet(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getTown(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getAccountNumber(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getBankCode(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getIntermediaryBankCode(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getFeeType(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getPurpose1(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getPurpose2(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getPurpose3(), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, getPurpose4(), true, cellSeparator, dateFormat);
	}

	private void writeCsvHeader(Writer out, Locale locale, char cellSeparator, String dateFormat) throws IOException {
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.format"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.displayName"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.name"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.address1"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.address2"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.address3"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.accountNumberIban"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.blzBic"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, GeneralMessages.getInstance(locale).INTERMEDIARY_INSTITUTION, false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.feeType"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose2"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose3"), false, cellSeparator, dateFormat);
		writeCsvFieldToWriter(out, BankingApiMessages.getString(locale, "GeneralMessages.purpose4"), true, cellSeparator, dateFormat);
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getIntermediaryBankCode() {
		return intermediaryBankCode;
	}

	public void setIntermediaryBankCode(String intermediaryBankCode) {
		this.intermediaryBankCode = intermediaryBankCode;
	}

	public String getFeeType() {
		// When no fee type is stored, this returns "SHA" instead of null, and the CSV export sees
		// that value.
		if (feeType == null) return "SHA";
		return feeType;
	}
	
	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}
	
	public String getPurpose1() {
		checkPurposeArray();
		return purposeArray[0];
	}

	public void setPurpose1(String purpose) {
		checkPurposeArray();
		purposeArray[0] = purpose;
	}

	public String getPurpose2() {
		checkPurposeArray();
		return purposeArray[1];
	}

	public void setPurpose2(String purpose) {
		checkPurposeArray();
		purposeArray[1] = purpose;
	}

	public String getPurpose3() {
		checkPurposeArray();
		return purposeArray[2];
	}

	public void setPurpose3(String purpose) {
		checkPurposeArray();
		purposeArray[2] = purpose;
	}

	public String getPurpose4() {
		checkPurposeArray();
		return purposeArray[3];
	}

	public void setPurpose4(String purpose) {
		checkPurposeArray();
		purposeArray[3] = purpose;
	}

	private void storePurposeArray() {
		// An array that was never built leaves the stored purpose untouched. Otherwise all four
		// slots are joined with '\n', and null slots become empty. Example: {"a", null, "c", null}
		// gives "a\n\nc\n". Reading that back splits into ["a", "", "c"] because trailing empty
		// strings are dropped, so slot 2 then returns "" instead of null and slot 4 is null.
		if (purposeArray == null) return;
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < purposeArray.length; i++) {
			if (i > 0) b.append('\n');
			if (purposeArray[i] != null) b.append(purposeArray[i]);
		}
		getPaymentRecipient().setPurpose(b.toString());
	}

	private void checkPurposeArray() {
		// Only the first call reads the recipient's purpose text, so later changes to that text
		// are not seen by this instance. CRLF, CR and LF all split lines, and any line past the
		// fourth is dropped.
		if (purposeArray == null) {
			purposeArray = new String[4];
			if (getPaymentRecipient().getPurpose() != null) {
				String[] lines = getPaymentRecipient().getPurpose().split("\\r\\n|\\r|\\n");
				for (int i = 0; i < Math.min(lines.length, purposeArray.length); i++) {
					purposeArray[i] = lines[i];
				}
			}
		}
	}
	
	private void setProperty(Properties props, PropertiesKeys key, String value) {
		// Properties cannot hold a null value, so a null field is left out of the map instead of
		// being set.
		if (value == null) {
			props.remove(key.getKey());
		} else {
			props.setProperty(key.getKey(), value);
		}
	}

	/**
	 * These strings are the stored property names that loadRecipientInfo reads and
	 * buildRecipientInfo writes. Renaming one leaves values already stored under the old name
	 * unread.
	 */
	private enum PropertiesKeys {
		NAME2("name2"),
		STREET("street"),
		TOWN("town"),
		INTERMEDIARY_BANK_CODE("intermediaryBankCode"),
		FEE_TYPE("feeType");

		private final String key;

		private PropertiesKeys(String key) {
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}
}
