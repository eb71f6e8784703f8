package de.garvovio.banking.payments.api;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Tenant;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Originator data for payment orders (and payment lists).
 */
public abstract class OriginatorData {
	
	/**
	 * While this is null, all getters return null, all setters do nothing and save() does nothing.
	 */
	private PaymentOriginator paymentOriginator;
	
	/**
	 * Sets the related {@code PaymentOriginator}.
	 * @param pPaymentOriginator The related {@code PaymentOriginator}
	 * @throws IOException
	 */
	public final void setPaymentOriginator(final PaymentOriginator pPaymentOriginator) throws IOException {
		// The originator must be assigned before loadOriginatorInfo runs, because subclasses read
		// its stored info through loadOriginatorInfoProperties.
		paymentOriginator = pPaymentOriginator;
		loadOriginatorInfo();
	}
	
	/**
	 * Gets the related {@code PaymentOriginator}.
	 * @return The related {@code PaymentOriginator}; {@code null}, if not set
	 */
	public final PaymentOriginator getPaymentOriginator() {
		return paymentOriginator;
	}
	
	/**
	 * Gets the name of the originator.
	 * @return The name of the originator
	 */
	public final String getName() {
		if(paymentOriginator != null)
			return paymentOriginator.getName();
		return null;
	}
	
	/**
	 * Sets the name of the originator.
	 * @param pName The name of the originator
	 */
	public final void setName(final String pName) {
		if(paymentOriginator != null)
			paymentOriginator.setName(pName);
	}
	
	/**
	 * Gets the tenant.
	 * @return The tenant; {@code null}, if not set
	 */
	public final Tenant getTenant() {
		if(paymentOriginator != null)
			return paymentOriginator.getTenant();
		return null;
	}
		
	/**
	 * Sets the tenant.
	 * @param pTenant The tenant; {@code null}, if not set
	 */
	public final void setTenant(final Tenant pTenant) {
		if(paymentOriginator != null)
			paymentOriginator.setTenant(pTenant);
	}
	
	/**
	 * Gets the default account.
	 * @return The default account
	 */
	public final Account getDefaultAccount() {
		if(paymentOriginator != null)
			return paymentOriginator.getDefaultAccount();
		
		return null;
	}
	
	/**
	 * Sets the default account.
	 * @param pDefaultAccount The default account
	 */
	public final void setDefaultAccount(final Account pDefaultAccount) {
		if(paymentOriginator != null)
			paymentOriginator.setDefaultAccount(pDefaultAccount);
	}

	/**
	 * Sets information to load originator information from Multiweb properties.
	 * @param pCompanySettingsProperties The company settings properties
	 */
	public abstract void loadFromMultiwebProperties(final Properties pCompanySettingsProperties);
	
	/**
	 * Gets the payment type.
	 * @return The payment type
	 */
	public abstract PaymentType getPaymentType();
	
	/**
	 * Loads the originator info.
	 * @throws IOException
	 */
	protected abstract void loadOriginatorInfo() throws IOException;
	
	/**
	 * Builds the originator info.
	 * @throws IOException
	 */
	protected abstract void buildOriginatorInfo() throws IOException;
	
	/**
	 * Saves the payment relevant data.
	 * @throws IOException
	 */
	public final void save() throws IOException {
		// Without an originator there is nothing to persist.
		if(paymentOriginator == null)
			return;
		
		// The info is built into the originator before saving, so the stored record holds the
		// current subclass values.
		buildOriginatorInfo();
		
		// Save...
		paymentOriginator.save();
	}
	
	/**
	 * Never returns null: an empty Properties is returned when no originator or no stored info
	 * exists.
	 */
	protected final Properties loadOriginatorInfoProperties() throws IOException {
		final Properties properties = new Properties();
		if(paymentOriginator != null && paymentOriginator.getOriginatorInfo() != null)
			properties.load(new StringReader(paymentOriginator.getOriginatorInfo()));
		return properties;
	}
	
	/**
	 * Requires an originator to be set. Properties.store still writes a timestamp comment line
	 * even with a null comment.
	 */
	protected final void setOriginatorInfoProperties(final Properties pProperties) throws IOException {
		final StringWriter writer = new StringWriter();
		pProperties.store(writer, null);
		paymentOriginator.setOriginatorInfo(writer.toString());
	}
	
	/**
	 * Multiweb properties keys.
	 */
	protected static enum MultiwebPropertiesKeys {
		NAME,
		STREET,
		CITY,
		FEDERAL_STATE_NO,
		COMPANY_CODE,
		CREDITOR_ID
	}
	
}
