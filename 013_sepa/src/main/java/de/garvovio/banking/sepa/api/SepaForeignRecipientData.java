/*
 * Holds the recipient data for SEPA foreign payments: the party address, the bank address, a
 * clearing system id, a fee type, an LEI and an intermediary BIC. These values are stored as a
 * Properties set through the inherited recipient-info methods. loadRecipientInfo reads that set
 * into the fields, and buildRecipientInfo writes the fields back, leaving out a key whenever its
 * value is null. hasFourEyesChange builds a second instance from a stored PaymentRecipient and
 * compares its values with this one. csvExport writes one delimited row, optionally preceded by a
 * localized header row with the same column order.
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
import java.util.Locale;
import java.util.Properties;

public final class SepaForeignRecipientData
extends RecipientData
{	
	/**
	 * Maps each extra field to its property key. These keys are the link between stored properties
	 * and fields. Renaming one means values stored under the old key are no longer read back by
	 * loadRecipientInfo.
	 */
	private enum PropertiesKeys
	{
		CLR_SYS_ID("clrSysId"), FEE_TYPE("feeType"), LEI_NUMBER("lei"), INTERMEDIARY_BIC("intermediaryBic") ;
		
		private final String key;
		
		PropertiesKeys(String key)
		{
			this.key = key;
		}

		public String getKey()
		{
			return key;
		}
	};
	
	/**
	 * Starts as null. It is assigned by loadRecipientInfo, setAddress or addAddress, and the same
	 * holds for bankAddress.
	 */
	private AddressData address;
	private AddressData bankAddress;
	/**
	 * Null means no clearing system is stored. csvExport shows it as "BIC" but never writes that
	 * text back to this field.
	 */
	private String clearingSystemId;
	private String feeType;
	private String leiNumber;
	private String intermediaryBic;

	
	
	@Override
	public void loadFromMultiwebProperties(Properties properties)
	{
		;
	}

	
	
	@Override
	public PaymentType getPaymentType()
	{
		return PaymentType.SEPA_FOREIGN;
	}

	
	
	/**
	 * Mirrors buildRecipientInfo key for key. Properties.getProperty returns null for an absent
	 * key, so a missing property leaves its field null rather than failing.
	 */
	@Override
	protected void loadRecipientInfo() throws IOException
	{
		Properties props = this.loadRecipientInfoProperties();
		
		this.address = AddressPropertyHandler.getAddressData(props);
		this.bankAddress = AddressPropertyHandler.getBankAddressData(props);
		this.clearingSystemId = props.getProperty(PropertiesKeys.CLR_SYS_ID.getKey());
		this.feeType = props.getProperty(PropertiesKeys.FEE_TYPE.getKey());
		this.leiNumber = props.getProperty(PropertiesKeys.LEI_NUMBER.getKey());
		this.intermediaryBic = props.getProperty(PropertiesKeys.INTERMEDIARY_BIC.getKey());
	}

	
	
	/**
	 * Starts from a new empty Properties set, so a null field simply produces no key.
	 * loadRecipientInfo later reads that absence back as null. For example, feeType null gives no
	 * "feeType" key, which loads as null, and getFeeType then returns "".
	 */
	@Override
	protected void buildRecipientInfo() throws IOException
	{
		Properties props = new Properties();
		
		AddressPropertyHandler.setAddressData(this.address, props);
		AddressPropertyHandler.setBankAddressData(this.bankAddress, props);
		setProperty(props, PropertiesKeys.CLR_SYS_ID, this.clearingSystemId);
		setProperty(props, PropertiesKeys.FEE_TYPE, this.feeType);
		setProperty(props, PropertiesKeys.LEI_NUMBER, this.leiNumber);
		setProperty(props, PropertiesKeys.INTERMEDIARY_BIC, this.intermediaryBic);
		
		this.setRecipientInfoProperties(props);
	}

	
	
	/**
	 * Returns true as soon as one value differs, checking the general fields first, then both
	 * addresses, then the four extra strings. Any exception while rebuilding or comparing the
	 * stored data also returns true, so a failed comparison counts as a change rather than as no
	 * change.
	 */
	@Override
	protected boolean hasFourEyesChange(PaymentRecipient dbRecipient)
	{
		if (hasGeneralChanges(dbRecipient)) return true;
		
		try
		{
			// Builds a separate instance from the stored recipient so its getters can be compared
			// with this object's fields. The comparison mixes raw fields on this side with getters
			// on the stored side. For the fee type, the stored side therefore yields "" where its
			// field is null.
			SepaForeignRecipientData dbData = new SepaForeignRecipientData();
			
			dbData.setPaymentRecipient(dbRecipient);
			
			if (!AddressData.areEqual(this.address, dbData.getAddress())) return true;
			if (!AddressData.areEqual(this.bankAddress, dbData.getBankAddress())) return true;
			
			if (StringUtils.valuesDiffer(getClearingSystemId(), dbData.getClearingSystemId())) return true;
			if (StringUtils.valuesDiffer(this.feeType, dbData.getFeeType())) return true;
			if (StringUtils.valuesDiffer(this.leiNumber, dbData.getLeiNumber())) return true;
			if (StringUtils.valuesDiffer(this.intermediaryBic, dbData.getIntermediaryBic())) return true;
			
			return false;
		}
		catch (Exception e)
		{
			return true;
		}
	}
		
	
	
	@Override
	public void csvExport(Writer writer, User user, Locale locale, char separator, boolean headline, String fieldDelimiter)
	throws IOException
	{
		// The header labels follow exactly the order of the data fields written below, 30 columns
		// each. Only the purpose column passes true in both lists. Adding or moving a column
		// therefore means changing both lists at the same position, or header and data rows fall
		// out of alignment.
		if (headline)
		{
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.displayName", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.name", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.address", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.departement", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subDepartement", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingNumber", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingName", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.floor", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.town", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.postCode", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subCountry", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.accountNumberIban", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.clearingSystem", new Object[] {}), false, separator, fieldDelimiter);			
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.bankCodeBic", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.feeType", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.bank", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.bankAddress", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.departement", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subDepartement", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.street", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingNumber", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.buildingName", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.floor", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.town", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.postCode", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.subCountry", new Object[] {}), false, separator, fieldDelimiter);			
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.country", new Object[] {}), false, separator, fieldDelimiter);
			writeCsvFieldToWriter(writer, BankingApiMessages.getString(locale, "GeneralMessages.purpose", new Object[] {}), true, separator, fieldDelimiter);
		}
		
		// The data row always follows, whether or not a header was written. A caller exporting
		// several recipients can pass headline true only for the first one.
		writeCsvFieldToWriter(writer, getDisplayName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddressAsString(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getDepartment(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getSubDepartment(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getStreetName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getBuildingNumber(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getBuildingName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getFloor(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getTownName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getPostCode(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAddress().getCountrySubDivision(), false, separator, fieldDelimiter);
		// getCountry and getBankCountry return null when no address is held, instead of reading
		// through a null reference.
		writeCsvFieldToWriter(writer, getCountry(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getAccountNumber(), false, separator, fieldDelimiter);
		// A null clearing system id is exported as "BIC". The stored value stays null, because
		// only this local variable is replaced.
		String clearingSystemIdToDisplay = getClearingSystemId();
		if (clearingSystemIdToDisplay == null) clearingSystemIdToDisplay = "BIC";
		writeCsvFieldToWriter(writer, clearingSystemIdToDisplay, false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankCode(), false, separator, fieldDelimiter);
		// getFeeType turns a null fee type into "", so this column is empty rather than null.
		writeCsvFieldToWriter(writer, getFeeType(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddressAsString(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getDepartment(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getSubDepartment(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getStreetName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getBuildingNumber(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getBuildingName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getFloor(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getTownName(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getPostCode(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankAddress().getCountrySubDivision(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getBankCountry(), false, separator, fieldDelimiter);
		writeCsvFieldToWriter(writer, getPurpose(), true, separator, fieldDelimiter);
	}
	
	
	
	public AddressData getAddress()
	{
		return address;
	}

	
	
	public void setAddress(AddressData address)
	{
		this.address = address;
	}

	
	
	/**
	 * Merges the given address into the held one. A null argument is ignored. If nothing is held
	 * yet, the given object itself is taken, so later changes through this field also change the
	 * caller's object.
	 */
	public void addAddress(AddressData address)
	{
		if (address != null)
		{
			if (this.address == null) this.address = address;
			else
			{
				// When the incoming address has free-form lines, they replace the held lines and
				// the structured fields stay as they were. Otherwise every structured field is
				// copied over, nulls included, and the held lines stay as they were. For example,
				// incoming lines ["A","B"] replace held lines ["X"], while department, street and
				// the other structured fields keep their old values.
				if (address.getAddressLines().size() > 0)
				{
					this.address.getAddressLines().clear();
					this.address.getAddressLines().addAll(address.getAddressLines());
				}
				else
				{
					this.address.setDepartment(address.getDepartment());
					this.address.setSubDepartment(address.getSubDepartment());
					this.address.setStreetName(address.getStreetName());
					this.address.setBuildingNumber(address.getBuildingNumber());
					this.address.setBuildingName(address.getBuildingName());
					this.address.setFloor(address.getFloor());
					this.address.setPostCode(address.getPostCode());
					this.address.setTownName(address.getTownName());					
					this.address.setCountrySubDivision(address.getCountrySubDivision());
				}
				// The country is copied in both branches, so it follows the incoming address even
				// when it is null.
				this.address.setCountry(address.getCountry());
			}
		}
	}
	
	
	
	public AddressData getBankAddress()
	{
		return bankAddress;
	}

	
	
	public void setBankAddress(AddressData bankAddress)
	{
		this.bankAddress = bankAddress;
	}
	
	
	
	/**
	 * Applies the same merge rules as addAddress to the bank address. That covers ignoring null,
	 * adopting the object when nothing is held, replacing lines or structured fields, and always
	 * copying the country.
	 */
	public void addBankAddress(AddressData bankAddress)
	{
		if (bankAddress != null)
		{
			if (this.bankAddress == null) this.bankAddress = bankAddress;
			else
			{
				if (bankAddress.getAddressLines().size() > 0)
				{
					this.bankAddress.getAddressLines().clear();
					this.bankAddress.getAddressLines().addAll(bankAddress.getAddressLines());
				}
				else
				{
					this.bankAddress.setDepartment(bankAddress.getDepartment());
					this.bankAddress.setSubDepartment(bankAddress.getSubDepartment());
					this.bankAddress.setStreetName(bankAddress.getStreetName());
					this.bankAddress.setBuildingNumber(bankAddress.getBuildingNumber());
					this.bankAddress.setBuildingName(bankAddress.getBuildingName());
					this.bankAddress.setFloor(bankAddress.getFloor());
					this.bankAddress.setPostCode(bankAddress.getPostCode());
					this.bankAddress.setTownName(bankAddress.getTownName());
					this.bankAddress.setCountrySubDivision(bankAddress.getCountrySubDivision());
				}
				this.bankAddress.setCountry(bankAddress.getCountry());
			}
		}
	}

	
	
	public String getClearingSystemId()
	{
		return clearingSystemId;
	}



	public void setClearingSystemId(String clearingSystemId)
	{
		this.clearingSystemId = clearingSystemId;
	}



	/**
	 * Null-safe, unlike calling getAddress().getCountry() directly. It returns null when no
	 * address is held.
	 */
	private String getCountry()
	{
		if (address != null) return address.getCountry();
		else return null;
	}
	
	
	
	private String getBankCountry()
	{
		if (bankAddress != null) return bankAddress.getCountry();
		else return null;
	}
	
	
	
	/**
	 * Never returns null: a missing fee type becomes "". The CSV export and the stored side of
	 * hasFourEyesChange see this value, not the raw field.
	 */
	public String getFeeType()
	{
		if (feeType == null) return "";
		else return feeType;
	}



	public void setFeeType(String feeType)
	{
		this.feeType = feeType;
	}



	/**
	 * legal entity identifier
	 */
	public String getLeiNumber()
	{
		return leiNumber;
	}



	public void setLeiNumber(String leiNumber)
	{
		this.leiNumber = leiNumber;
	}

	
	
	public String getIntermediaryBic()
	{
		return intermediaryBic;
	}

	
	
	public void setIntermediaryBic(String intermediaryBic)
	{
		this.intermediaryBic = intermediaryBic;
	}

	
	
	/**
	 * Both helpers delegate to the inherited getAddressAsString(AddressData), passing the field
	 * that matches the column being exported.
	 */
	private String getAddressAsString()
	{
		return getAddressAsString(address);
	}

	
	
	private String getBankAddressAsString()
	{
		return getAddressAsString(bankAddress);
	}
	
	
	
	/**
	 * Properties extends Hashtable, whose put throws NullPointerException for a null value. A null
	 * value therefore removes the key instead of being stored.
	 */
	private void setProperty(Properties props, PropertiesKeys key, String value)
	{
		if (value == null) props.remove(key.getKey());
		else props.setProperty(key.getKey(), value);
	}
}
