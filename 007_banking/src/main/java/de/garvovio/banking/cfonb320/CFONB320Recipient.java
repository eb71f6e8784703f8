/*
 * Keeps the extra recipient details used by CFONB320 payments: a second name line, street, town,
 * country, a national ID, an intermediary BIC, and full bank and intermediary addresses. Each
 * public accessor forwards to the inner Cfonb320RecipientData, which holds the values in fields
 * and moves them to and from the recipient's info properties and purpose text.
 * saveRecipientFromPayment is the path from a payment to stored data. It finds or creates the
 * matching stored recipient, copies over every detail the payment supplies, stamps the last usage
 * time and saves. The same inner class also writes one CSV line per recipient and decides whether
 * an edit counts as a four-eyes change.
 */
package de.garvovio.banking.cfonb320;

import de.garvovio.banking.api.CountriesLoader;
import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.banking.payments.core.AbstractRecipient;
import de.garvovio.banking.payments.core.BaseWizardPage;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.util.StringUtils;

import java.io.IOException;
import java.io.Writer;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

public final class CFONB320Recipient extends AbstractRecipient {
	
	/**
	 * CountriesLoader for getting country names
	 */
	private final CountriesLoader countriesLoader;
	
	/**
	 * Create new PaymentRecipient
	 */
	public CFONB320Recipient()
	{
		super(PaymentType.CFONB320);
		// The loader is bound to the JVM default locale when the recipient is built, so the
		// country names in the CSV export come out in that locale.
		countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
	}
	
	/**
	 * Create a Recipient for an existing PaymentRecipient
	 * @param paymentRecipient
	 */
	public CFONB320Recipient(PaymentRecipient paymentRecipient)
	{
		super(paymentRecipient);
		countriesLoader = CountriesLoader.getInstance(Locale.getDefault());
	}
	
	/**
	 * Get the Wizard Pages for modifying the recipient
	 * @return
	 */
	@Override
	protected BaseWizardPage[] getModifyPages() {
		// Two wizard pages, shown in this order, edit the recipient.
		return new BaseWizardPage[] { new CFONB320RecipientPage1(this), new CFONB320RecipientPage2(this)};
	}
	
	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.core.AbstractRecipient#createImportComposite(org.eclipse.swt.widgets.Composite, org.eclipse.jface.dialogs.IDialogSettings)
	 */
	@Override
	public RecipientImportComposite createImportComposite(
			Composite parent, IDialogSettings dialogSettings) {
		// Returns null, so this recipient type offers no import composite.
		return null;
	}

	@Override
	protected void createRecipientData(PaymentRecipient paymentRecipient) throws IOException
	{
		// Every accessor casts recipientData to this type through getCfonb320RecipientData, so the
		// field must hold a Cfonb320RecipientData before any accessor runs. The inner instance is
		// tied to this recipient, which lets it read countriesLoader during export.
		recipientData = new Cfonb320RecipientData();
		recipientData.setPaymentRecipient(paymentRecipient);
	}

	/**
	 * Each plain getter and setter below forwards to the same-named field of the inner data
	 * object. Setting a value changes it only in memory until buildRecipientInfo copies it into
	 * the properties.
	 */
	public String getName2() {
		return getCfonb320RecipientData().getName2();
	}

	public void setName2(String name2) {
		getCfonb320RecipientData().setName2(name2);
	}

	public String getStreet() {
		return getCfonb320RecipientData().getStreet();
	}

	public void setStreet(String street) {
		getCfonb320RecipientData().setStreet(street);
	}

	public String getTown() {
		return getCfonb320RecipientData().getTown();
	}

	public void setTown(String town) {
		getCfonb320RecipientData().setTown(town);
	}

	public String getCountry() {
		return getCfonb320RecipientData().getCountry();
	}

	public void setCountry(String country) {
		getCfonb320RecipientData().setCountry(country);
	}

	public String getNationalId() {
		return getCfonb320RecipientData().getNationalId();
	}

	public void setNationalId(String nationalId) {
		getCfonb320RecipientData().setNationalId(nationalId);
	}

	public String getIntermediaryBic() {
		return getCfonb320RecipientData().getIntermediaryBic();
	}

	public void setIntermediaryBic(String intermediaryBic) {
		getCfonb320RecipientData().setIntermediaryBic(intermediaryBic);
	}

	public String getBankName2() {
		return getCfonb320RecipientData().getBankName2();
	}

	public void setBankName2(String bankName2) {
		getCfonb320RecipientData().setBankName2(bankName2);
	}

	public String getBankStreet() {
		return getCfonb320RecipientData().getBankStreet();
	}

	public void setBankStreet(String bankStreet) {
		getCfonb320RecipientData().setBankStreet(bankStreet);
	}

	public String getBankTown() {
		return getCfonb320RecipientData().getBankTown();
	}

	public void setBankTown(String bankTown) {
		getCfonb320RecipientData().setBankTown(bankTown);
	}

	public String getBankCountry() {
		return getCfonb320RecipientData().getBankCountry();
	}

	public void setBankCountry(String bankCountry) {
		getCfonb320RecipientData().setBankCountry(bankCountry);
	}

	public String getIntermediaryName() {
		return getCfonb320RecipientData().getIntermediaryName();
	}

	public void setIntermediaryName(String intermediaryName) {
		getCfonb320RecipientData().setIntermediaryName(intermediaryName);
	}

	public String getIntermediaryName2() {
		return getCfonb320RecipientData().getIntermediaryName2();
	}

	public void setIntermediaryName2(String intermediaryName2) {
		getCfonb320RecipientData().setIntermediaryName2(intermediaryName2);
	}

	public String getIntermediaryStreet() {
		return getCfonb320RecipientData().getIntermediaryStreet();
	}

	public void setIntermediaryStreet(String intermediaryStreet) {
		getCfonb320RecipientData().setIntermediaryStreet(intermediaryStreet);
	}

	public String getIntermediaryTown() {
		return getCfonb320RecipientData().getIntermediaryTown();
	}

	public void setIntermediaryTown(String intermediaryTown) {
		getCfonb320RecipientData().setIntermediaryTown(intermediaryTown);
	}

	public String getIntermediaryCountry() {
		return getCfonb320RecipientData().getIntermediaryCountry();
	}

	public void setIntermediaryCountry(String intermediaryCountry) {
		getCfonb320RecipientData().setIntermediaryCountry(intermediaryCountry);
	}

	/*
	 * Getter / Setter for Address sub arrays
	 */
	
	/**
	 * Set account holder name2, street and town from array
	 * @param addressArray
	 */
	private void setAdditionalAddressFields(String[] addressArray)
	{
		// Index 0 is skipped because it holds the account holder's main name, which is set
		// elsewhere. An array shorter than two leaves every field untouched. ["A","B"] sets name2
		// to "B" and clears street and town, while ["A","B","C","D"] sets all three.
		if(addressArray != null && addressArray.length > 1) {
			setName2(addressArray[1]);
			
			if(addressArray.length > 2) {
				setStreet(addressArray[2]);
			} else {
				setStreet(null);
			}
			
			if(addressArray.length > 3) {
				setTown(addressArray[3]);
			} else {
				setTown(null);
			}
		}
	}
	
	/**
	 * Get bank address lines in array
	 * @return String[]
	 */
	public String[] getBankAddress()
	{
		// Always returns four entries in the order the setter expects, so passing the result back
		// into setBankAddress rewrites the same values. Any entry may be null.
		return new String[] {getBankName(), getBankName2(), getBankStreet(), getBankTown()};
	}
	
	/**
	 * Set bank name, name2, street and town from array
	 * @param addressArray
	 */
	public void setBankAddress(String[] addressArray)
	{
		// A null or empty array changes nothing. Otherwise each slot the array does not reach is
		// set to null. ["X","Y"] sets bank name "X" and name2 "Y" and clears street and town.
		if(addressArray == null || addressArray.length == 0) {
			return;
		}
		
		setBankName(addressArray[0]);
		
		if(addressArray.length > 1) {
			setBankName2(addressArray[1]);
		} else {
			setBankName2(null);
		}
		
		if(addressArray.length > 2) {
			setBankStreet(addressArray[2]);
		} else {
			setBankStreet(null);
		}
		
		if(addressArray.length > 3) {
			setBankTown(addressArray[3]);
		} else {
			setBankTown(null);
		}
	}
	
	/**
	 * Get intermediary address lines in array
	 * @return String[]
	 */
	public String[] getIntermediaryAddress()
	{
		// Same four-slot order as setIntermediaryAddress, which reads index 0 as the name.
		return new String[] {getIntermediaryName(), getIntermediaryName2(), getIntermediaryStreet(), getIntermediaryTown()};
	}
	
	/**
	 * Set intermediary, intermediary2, intermediary street and intermediary town from array
	 * @param addressArray
	 */
	public void setIntermediaryAddress(String[] addressArray)
	{
		// Follows the same rules as setBankAddress. A null or empty array changes nothing, and
		// each missing slot clears its field, so ["I"] keeps only the intermediary name.
		if(addressArray == null || addressArray.length == 0) {
			return;
		}
		
		setIntermediaryName(addressArray[0]);
		
		if(addressArray.length > 1) {
			setIntermediaryName2(addressArray[1]);
		} else {
			setIntermediaryName2(null);
		}
		
		if(addressArray.length > 2) {
			setIntermediaryStreet(addressArray[2]);
		} else {
			setIntermediaryStreet(null);
		}
		
		if(addressArray.length > 3) {
			setIntermediaryTown(addressArray[3]);
		} else {
			setIntermediaryTown(null);
		}
	}
	
	public String getPurpose1() {
		return getCfonb320RecipientData().getPurpose1();
	}

	public void setPurpose1(String purpose1) {
		getCfonb320RecipientData().setPurpose1(purpose1);
	}

	public String getPurpose2() {
		return getCfonb320RecipientData().getPurpose2();
	}

	public void setPurpose2(String purpose2) {
		getCfonb320RecipientData().setPurpose2(purpose2);
	}

	public String getPurpose3() {
		return getCfonb320RecipientData().getPurpose3();
	}

	public void setPurpose3(String purpose3) {
		getCfonb320RecipientData().setPurpose3(purpose3);
	}

	public String getPurpose4() {
		return getCfonb320RecipientData().getPurpose4();
	}

	public void setPurpose4(String purpose4) {
		getCfonb320RecipientData().setPurpose4(purpose4);
	}
	
	private Cfonb320RecipientData getCfonb320RecipientData()
	{
		// Throws ClassCastException if recipientData is of any other type. createRecipientData is
		// what puts this type in place.
		return (Cfonb320RecipientData) recipientData;
	}
	
	/**
	 * Enumeration Properties-Keys
	 */
	private enum PropertiesKeys
	{
		/**
		 * These strings are the keys under which the values are stored in the recipient info
		 * properties. Renaming one stops earlier stored values from being read under it.
		 */
		NAME2("name2"),
		STREET("street"),
		TOWN("town"),
		COUNTRY("country"),
		NATIONAL_ID("nationalId"),
		INTERMEDIARY_BIC("intermediaryBic"),
		BANK_NAME2("bankName2"),
		BANK_STREET("bankStreet"),
		BANK_TOWN("bankTown"),
		BANK_COUNTRY("bankCountry"),
		INTERMEDIARY_NAME("intermediaryName"),
		INTERMEDIARY_NAME2("intermediaryName2"),
		INTERMEDIARY_STREET("intermediaryStreet"),
		INTERMEDIARY_TOWN("intermediaryTown"),
		INTERMEDIARY_COUNTRY("intermediaryCountry");
		
		private final String key;
		
		PropertiesKeys(String key)
		{
			this.key = key;
		}
		
		public String getKey()
		{
			return key;
		}
	}
	
	
	/**
	 * RecipientData Implementation
	 */
	private final class Cfonb320RecipientData extends RecipientData {
		/**
		 * Each of these is null when its key is missing from the loaded properties. A null value
		 * makes buildRecipientInfo remove the key instead of storing it.
		 */
		private String name2;
		private String street;
		private String town;
		private String country;
		private String nationalId;
		private String intermediaryBic;
		private String bankName2;
		private String bankStreet;
		private String bankTown;
		private String bankCountry;
		private String intermediaryName;
		private String intermediaryName2;
		private String intermediaryStreet;
		private String intermediaryTown;
		private String intermediaryCountry;
		/**
		 * Has exactly four slots once loaded and stays null until loadPurposeArray runs. A null
		 * array makes storePurposeArray leave the stored purpose text as it is.
		 */
		private String[] purposeArray;
		
		@Override
		public void loadFromMultiwebProperties(Properties properties) {
			// not supported
		}

		@Override
		public PaymentType getPaymentType() {
			// Always reports CFONB320, matching the type passed to the outer no-argument
			// constructor.
			return PaymentType.CFONB320;
		}

		@Override
		protected void loadRecipientInfo() throws IOException {
			// Properties.getProperty returns null for an absent key, so a recipient saved before a
			// key existed reads that field as null.
			Properties prop = loadRecipientInfoProperties();
			name2 = prop.getProperty(PropertiesKeys.NAME2.getKey());
			street = prop.getProperty(PropertiesKeys.STREET.getKey());
			town = prop.getProperty(PropertiesKeys.TOWN.getKey());
			country = prop.getProperty(PropertiesKeys.COUNTRY.getKey());
			nationalId = prop.getProperty(PropertiesKeys.NATIONAL_ID.getKey());
			intermediaryBic = prop.getProperty(PropertiesKeys.INTERMEDIARY_BIC.getKey());
			bankName2 = prop.getProperty(PropertiesKeys.BANK_NAME2.getKey());
			bankStreet = prop.getProperty(PropertiesKeys.BANK_STREET.getKey());
			bankTown = prop.getProperty(PropertiesKeys.BANK_TOWN.getKey());
			bankCountry = prop.getProperty(PropertiesKeys.BANK_COUNTRY.getKey());
			intermediaryName = prop.getProperty(PropertiesKeys.INTERMEDIARY_NAME.getKey());
			intermediaryName2 = prop.getProperty(PropertiesKeys.INTERMEDIARY_NAME2.getKey());
			intermediaryStreet = prop.getProperty(PropertiesKeys.INTERMEDIARY_STREET.getKey());
			intermediaryTown = prop.getProperty(PropertiesKeys.INTERMEDIARY_TOWN.getKey());
			intermediaryCountry = prop.getProperty(PropertiesKeys.INTERMEDIARY_COUNTRY.getKey());
			// Fills the purpose slots from the stored purpose text, replacing any lines set
			// earlier in memory.
			loadPurposeArray();
		}

		@Override
		protected void buildRecipientInfo() throws IOException {
			// Starts from the existing info properties and changes only the keys listed here, so
			// any other keys in that object are written back unchanged.
			Properties prop = loadRecipientInfoProperties();
			setProperty(prop, PropertiesKeys.NAME2, name2);
			setProperty(prop, PropertiesKeys.STREET, street);
			setProperty(prop, PropertiesKeys.TOWN, town);
			setProperty(prop, PropertiesKeys.COUNTRY, country);
			setProperty(prop, PropertiesKeys.NATIONAL_ID, nationalId);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_BIC, intermediaryBic);
			setProperty(prop, PropertiesKeys.BANK_NAME2, bankName2);
			setProperty(prop, PropertiesKeys.BANK_STREET, bankStreet);
			setProperty(prop, PropertiesKeys.BANK_TOWN, bankTown);
			setProperty(prop, PropertiesKeys.BANK_COUNTRY, bankCountry);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_NAME, intermediaryName);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_NAME2, intermediaryName2);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_STREET, intermediaryStreet);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_TOWN, intermediaryTown);
			setProperty(prop, PropertiesKeys.INTERMEDIARY_COUNTRY, intermediaryCountry);
			// The info properties are stored first, and then the four purpose lines are joined
			// back into the recipient's purpose text.
			setRecipientInfoProperties(prop);
			storePurposeArray();
		}

		@Override
		protected boolean hasFourEyesChange(PaymentRecipient oldPaymentRecipient) {
			// Differences in the fields kept by the base data are checked first, and any such
			// difference already counts as a four-eyes change.
			if(hasGeneralChanges(oldPaymentRecipient))
				return true;
			
			
			try {
				// Builds a second data object over the old recipient so the old values can be
				// compared field by field with this object's current in-memory values.
				Cfonb320RecipientData oldRecipientData = new Cfonb320RecipientData();
				oldRecipientData.setPaymentRecipient(oldPaymentRecipient);
				
				if(StringUtils.valuesDiffer(name2, oldRecipientData.getName2()))
					return true;
				if(StringUtils.valuesDiffer(street, oldRecipientData.getStreet()))
					return true;
				if(StringUtils.valuesDiffer(town, oldRecipientData.getTown()))
					return true;
				if(StringUtils.valuesDiffer(country, oldRecipientData.getCountry()))
					return true;
				if(StringUtils.valuesDiffer(nationalId, oldRecipientData.getNationalId()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryBic, oldRecipientData.getIntermediaryBic()))
					return true;
				// The bank name is not held in this class, so the two recipient records are
				// compared directly.
				if(StringUtils.valuesDiffer(getPaymentRecipient().getBankName(), oldPaymentRecipient.getBankName()))
					return true;
				if(StringUtils.valuesDiffer(bankName2, oldRecipientData.getBankName2()))
					return true;
				if(StringUtils.valuesDiffer(bankStreet, oldRecipientData.getBankStreet()))
					return true;
				if(StringUtils.valuesDiffer(bankTown, oldRecipientData.getBankTown()))
					return true;
				if(StringUtils.valuesDiffer(bankCountry, oldRecipientData.getBankCountry()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryName, oldRecipientData.getIntermediaryName()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryName2, oldRecipientData.getIntermediaryName2()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryStreet, oldRecipientData.getIntermediaryStreet()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryTown, oldRecipientData.getIntermediaryTown()))
					return true;
				if(StringUtils.valuesDiffer(intermediaryCountry, oldRecipientData.getIntermediaryCountry()))
					return true;
				
			} catch (Exception e) {
				return false;
			}
			return false;
		}

		@Override
		public void csvExport(Writer writer, User dbUser, Locale appLocale, char fieldSeparator, boolean writeHeader, String defaultPaymentLetter) throws IOException {
			// writeCsvHeader writes nothing, so each call emits a single data line whatever
			// writeHeader is.
			if(writeHeader) {
				writeCsvHeader(writer, fieldSeparator, defaultPaymentLetter);
			}
			
			writeCsvLine(writer, fieldSeparator, defaultPaymentLetter);
		}
		
		private void writeCsvHeader(Writer writer, char separator, String defaultPaymentLetter) throws IOException {
			// no header is written for this recipient type
		}
		
		private void writeCsvLine(Writer writer, char separator, String defaultPaymentLetter) throws IOException {
			// The column order is fixed: type, display name, name, name2, street, town, country,
			// national ID, account, bank code, intermediary BIC, purposes 1 to 4, bank address and
			// country, then intermediary address and country. Importers depend on this order.
			writeCsvFieldToWriter(writer, PaymentType.CFONB320.name(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getDisplayName(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getName(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getName2(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getStreet(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getTown(), false, separator, defaultPaymentLetter);
			// The stored value is a country code, and the export writes the name the loader gives
			// for that code.
			writeCsvFieldToWriter(writer, countriesLoader.getCountryName(getCountry()), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getNationalId(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getAccountNumber(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getBankCode(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getIntermediaryBic(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getPurpose1(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getPurpose2(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getPurpose3(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getPurpose4(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getBankName(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getBankName2(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getBankStreet(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getBankTown(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, countriesLoader.getCountryName(getBankCountry()), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getIntermediaryName(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getIntermediaryName2(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getIntermediaryStreet(), false, separator, defaultPaymentLetter);
			writeCsvFieldToWriter(writer, getIntermediaryTown(), false, separator, defaultPaymentLetter);
			// This is the only call that passes true, and it marks the final field of the line.
			writeCsvFieldToWriter(writer, countriesLoader.getCountryName(getIntermediaryCountry()), true, separator, defaultPaymentLetter);
		}
		
		private void loadPurposeArray()
		{
			// A new four-slot array replaces any earlier one, so unsaved purpose edits are lost
			// when this runs again.
			purposeArray = new String[4];
			
			if(getPaymentRecipient().getPurpose()!=null)
			{
				// Splits on CRLF, CR or LF. split drops trailing empty strings, so "A\nB\n\n"
				// gives ["A","B"].
				final String [] splitArray = getPaymentRecipient().getPurpose().split("\\r\\n|\\r|\\n");
				// Copies at most four lines. Extra lines are dropped, and any slot without a line
				// stays null. "A\r\nB" fills ["A","B",null,null].
				System.arraycopy(splitArray, 0, purposeArray, 0, Math.min(splitArray.length, purposeArray.length));
			}
		}
		
		private void storePurposeArray()
		{
			// Returning here leaves the stored purpose untouched when the lines were never loaded
			// or set.
			if(purposeArray==null)
				return;
			
			// All four slots are always joined with '\n', and a null slot adds nothing, so
			// [A,null,C,null] gives "A\n\nC\n". Read back, that text gives purpose2 as "" rather
			// than null, and purpose4 as null.
			StringBuilder strBuilder = new StringBuilder();
			for(int i=0; i<purposeArray.length; i++) {
				if(i>0) {
					strBuilder.append('\n');
				}
				
				if(purposeArray[i]!=null) {
					strBuilder.append(purposeArray[i]);
				}
			}
			
			// This overwrites the whole purpose text with the four joined lines, so any fifth or
			// later line dropped on load is gone once saved.
			getPaymentRecipient().setPurpose(strBuilder.toString());
		}

		/**
		 * These plain accessors read and write the fields directly, with no checks, and the outer
		 * class's methods call them.
		 */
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
		
		public String getCountry() {
			return country;
		}
		
		public void setCountry(String country) {
			this.country = country;
		}

		public String getNationalId() {
			return nationalId;
		}

		public void setNationalId(String nationalId) {
			this.nationalId = nationalId;
		}

		public String getIntermediaryBic() {
			return intermediaryBic;
		}

		public void setIntermediaryBic(String intermediaryBic) {
			this.intermediaryBic = intermediaryBic;
		}

		public String getBankName2() {
			return bankName2;
		}

		public void setBankName2(String bankName2) {
			this.bankName2 = bankName2;
		}

		public String getBankStreet() {
			return bankStreet;
		}

		public void setBankStreet(String bankStreet) {
			this.bankStreet = bankStreet;
		}

		public String getBankTown() {
			return bankTown;
		}

		public void setBankTown(String bankTown) {
			this.bankTown = bankTown;
		}
		
		public String getBankCountry() {
			return bankCountry;
		}
		
		public void setBankCountry(String bankCountry) {
			this.bankCountry = bankCountry;
		}

		public String getIntermediaryName() {
			return intermediaryName;
		}

		public void setIntermediaryName(String intermediaryName) {
			this.intermediaryName = intermediaryName;
		}

		public String getIntermediaryName2() {
			return intermediaryName2;
		}

		public void setIntermediaryName2(String intermediaryName2) {
			this.intermediaryName2 = intermediaryName2;
		}

		public String getIntermediaryStreet() {
			return intermediaryStreet;
		}

		public void setIntermediaryStreet(String intermediaryStreet) {
			this.intermediaryStreet = intermediaryStreet;
		}

		public String getIntermediaryTown() {
			return intermediaryTown;
		}

		public void setIntermediaryTown(String intermediaryTown) {
			this.intermediaryTown = intermediaryTown;
		}
		
		public String getIntermediaryCountry() {
			return intermediaryCountry;
		}
		
		public void setIntermediaryCountry(String intermediaryCountry) {
			this.intermediaryCountry = intermediaryCountry;
		}
		
		private void setProperty(Properties prop, PropertiesKeys key, String value)
		{
			// Properties.setProperty throws NullPointerException for a null value, so a null
			// removes the key instead. That also clears a value stored before.
			if(value==null) {
				prop.remove(key.getKey());
			} else {
				prop.setProperty(key.getKey(), value);
			}
		}

		/**
		 * Each purpose accessor loads the array on first use, so it works even when
		 * loadRecipientInfo has not run. Indexes 0 to 3 are always in bounds after loading.
		 */
		public String getPurpose1() {
			if(purposeArray==null)
				loadPurposeArray();
			return purposeArray[0];
		}

		public void setPurpose1(String purpose1) {
			if(purposeArray==null)
				loadPurposeArray();
			purposeArray[0] = purpose1;
		}

		public String getPurpose2() {
			if(purposeArray==null)
				loadPurposeArray();
			return purposeArray[1];
		}

		public void setPurpose2(String purpose2) {
			if(purposeArray==null)
				loadPurposeArray();
			purposeArray[1] = purpose2;
		}

		public String getPurpose3() {
			if(purposeArray==null)
				loadPurposeArray();
			return purposeArray[2];
		}

		public void setPurpose3(String purpose3) {
			if(purposeArray==null)
				loadPurposeArray();
			purposeArray[2] = purpose3;
		}

		public String getPurpose4() {
			if(purposeArray==null)
				loadPurposeArray();
			return purposeArray[3];
		}

		public void setPurpose4(String purpose4) {
			if(purposeArray==null)
				loadPurposeArray();
			purposeArray[3] = purpose4;
		}
	}
	
	
	/**
	 * Create or update the stored recipient from the data of a payment
	 * @param cfonbPayment
	 */
	public static void saveRecipientFromPayment(CFONB320Payment cfonbPayment)
	{
		// Looks up an existing recipient of this type by the payment's recipient name,
		// counterparty account, counterparty BIC and the bank's tenant.
		PaymentRecipient paymentRecipient = PaymentRecipient.findRecipientByAccountInfo(PaymentType.CFONB320,
				cfonbPayment.getRecipient(), cfonbPayment.getCounterPartyAccountNumber(), 
				cfonbPayment.getCounterPartyBIC(), cfonbPayment.getBank().getTenant());
		
		CFONB320Recipient cfonbRecipient;
		
		if(paymentRecipient==null)
		{
			// With no match, a display name unique for the tenant is needed. If none is returned,
			// the method exits without creating or saving anything.
			String displayName = RecipientData.getUniqueDisplayName(cfonbPayment.getRecipient(), PaymentType.CFONB320, cfonbPayment.getBank().getTenant());
			if(displayName==null) {
				return;
			}
			
			cfonbRecipient = new CFONB320Recipient();
			cfonbRecipient.setDisplayName(displayName);
			cfonbRecipient.setName(cfonbPayment.getRecipient());
			cfonbRecipient.setTenant(cfonbPayment.getBank().getTenant());
			// The counterparty BIC is stored as the bank code, and the account number is stored
			// with it, which matches the lookup fields used above.
			cfonbRecipient.setBankCode(cfonbPayment.getCounterPartyBIC());
			cfonbRecipient.setAccountNumber(cfonbPayment.getCounterPartyAccountNumber());
		}
		else
		{
			// Updates made from a payment are marked to skip the four-eyes approval on the
			// existing recipient.
			cfonbRecipient = new CFONB320Recipient(paymentRecipient);
			
			// there is no need for a 4-Eyes change of the Recipient
			if(cfonbRecipient.recipientData!=null) {
				cfonbRecipient.recipientData.setBypassFourEyes(true);
			}
		}
		
		// From here on a field is overwritten only when the payment carries a value for it.
		// Details already stored for an existing recipient survive a payment that lacks them. Two
		// entries are needed because setAdditionalAddressFields reads from index 1 on.
		if(cfonbPayment.getCounterPartyArray()!=null && cfonbPayment.getCounterPartyArray().length>=2) {
			cfonbRecipient.setAdditionalAddressFields(cfonbPayment.getCounterPartyArray());
		}
		
		// Country codes and the national ID are trimmed before they are stored.
		if(!StringUtils.isEmpty(cfonbPayment.getCounterPartyCountryCode())) {
			cfonbRecipient.setCountry(cfonbPayment.getCounterPartyCountryCode().trim());
		}

		if(!StringUtils.isEmpty(cfonbPayment.getCounterPartyId())) {
			cfonbRecipient.setNationalId(cfonbPayment.getCounterPartyId().trim());
		}

		if(!StringUtils.isEmpty(cfonbPayment.getIntermediaryBIC())) {
			cfonbRecipient.setIntermediaryBic(cfonbPayment.getIntermediaryBIC());
		}

		// A bank array of one element sets the bank name and clears name2, street and town,
		// following the rules of setBankAddress.
		if(cfonbPayment.getCounterPartyBankArray()!=null && cfonbPayment.getCounterPartyBankArray().length>=1) {
			cfonbRecipient.setBankAddress(cfonbPayment.getCounterPartyBankArray());
		}
		
		if(!StringUtils.isEmpty(cfonbPayment.getCounterPartyBankCountryCode())) {
			cfonbRecipient.setBankCountry(cfonbPayment.getCounterPartyBankCountryCode().trim());
		}
		
		// An intermediary array replaces all four intermediary lines at once, and each missing
		// slot is cleared.
		if(cfonbPayment.getIntermediaryArray()!=null && cfonbPayment.getIntermediaryArray().length>=1) {
			cfonbRecipient.setIntermediaryAddress(cfonbPayment.getIntermediaryArray());
		}
		
		if(!StringUtils.isEmpty(cfonbPayment.getIntermediaryCountryCode())) {
			cfonbRecipient.setIntermediaryCountry(cfonbPayment.getIntermediaryCountryCode());
		}
		
		// Only the purpose lines the payment contains are set. A two-line array updates purposes 1
		// and 2 and leaves 3 and 4 as they were loaded from the stored text.
		if(cfonbPayment.getPurposeArray()!=null && cfonbPayment.getPurposeArray().length>0) {
			cfonbRecipient.setPurpose1(cfonbPayment.getPurposeArray()[0]);
			if(cfonbPayment.getPurposeArray().length>1) {
				cfonbRecipient.setPurpose2(cfonbPayment.getPurposeArray()[1]);
			}
			if(cfonbPayment.getPurposeArray().length>2) {
				cfonbRecipient.setPurpose3(cfonbPayment.getPurposeArray()[2]);
			}
			if(cfonbPayment.getPurposeArray().length>3) {
				cfonbRecipient.setPurpose4(cfonbPayment.getPurposeArray()[3]);
			}
		}
		
		// Last-Usage
		cfonbRecipient.setLastUsage(new Timestamp((new Date()).getTime()));

		// Save
		cfonbRecipient.save();
	}
}
