/*
 * Keeps the address-only recipient information for a Swiss recipient whose payment type is fixed
 * at construction. loadRecipientInfo and buildRecipientInfo convert between the address and the
 * base class's recipient-info properties, while multiweb import and CSV export do nothing.
 * Four-eyes checks count address changes, besides the base class's general changes, as four-eyes
 * changes.
 */
package de.garvovio.banking.sepa.api;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.api.AddressPropertyHandler;
import de.garvovio.banking.payments.api.RecipientData;
import de.garvovio.format.AddressData;

import java.io.IOException;
import java.io.Writer;
import java.util.Locale;
import java.util.Properties;

public class SwissRecipientData extends RecipientData {

	/**
	 * Returned by getPaymentType; being final, one instance always reports the type it was created
	 * with.
	 */
	private final PaymentType recipientType;
	private AddressData address;
	
	public SwissRecipientData(PaymentType recipientType) {
		this.recipientType = recipientType;
	}
	
	public void loadFromMultiwebProperties(Properties properties) {}
	
	public PaymentType getPaymentType() {
		return recipientType;
	}
	
	@Override
	protected void loadRecipientInfo() throws IOException {
		address = AddressPropertyHandler.getAddressData(loadRecipientInfoProperties());
	}
	
	@Override
	protected void buildRecipientInfo() throws IOException {
		// Only address keys are written; a fresh Properties object keeps nothing from earlier
		// loads.
		Properties properties = new Properties();
		AddressPropertyHandler.setAddressData(address, properties);
		setRecipientInfoProperties(properties);
	}
	
	@Override
	protected boolean hasFourEyesChange(PaymentRecipient recipient) {
		if (hasGeneralChanges(recipient)) {
			return true;
		}
		try {
			// The comparison copy is built with the stored recipient's own payment type, then
			// loaded from it so its address is the persisted one.
			SwissRecipientData other = new SwissRecipientData(recipient.getPaymentType());
			other.setPaymentRecipient(recipient);
			if (!AddressData.areEqual(address, other.getAddress())) {
				return true;
			}
			return false;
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
			new SwissRecipientData(recipientType).setPaymentRecipient(recipient);
		} catch (Exception e) {
			return false; //should not occur
		}
		return false;
	}
	
	public void csvExport(Writer writer, User user, Locale locale, char delim, boolean headline, String enc) throws IOException {}
	
	//  ,----------------------------------------------------------------------
	// | Getters and setters
	//  '----------------------------------------------------------------------
	
	public AddressData getAddress() {
		return address;
	}
	
	public void setAddress(AddressData address) {
		this.address = address;
	}
	
}
