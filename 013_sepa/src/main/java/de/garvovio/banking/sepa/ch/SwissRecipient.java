package de.garvovio.banking.sepa.ch;

import de.garvovio.banking.database.vo.PaymentRecipient;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.payments.core.AbstractRecipientWithAddress;
import de.garvovio.banking.payments.core.RecipientImportComposite;
import de.garvovio.banking.sepa.api.SwissRecipientData;
import de.garvovio.format.AddressData;

import java.io.IOException;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Composite;

/**
 * Base class for Swiss Payment Recipients
 *
 */
public abstract class SwissRecipient extends AbstractRecipientWithAddress {

	/**
	 * Constructor that creates an empty Swiss Recipient
	 * 
	 * @param paymentType
	 */
	protected SwissRecipient(PaymentType paymentType) {
		super(paymentType);
	}

	/**
	 * Creates a Swiss Recipient from a PaymentRecipient
	 * 
	 * @param recipient
	 */
	protected SwissRecipient(PaymentRecipient recipient) {
		super(recipient);
	}

	/**
	 * Callers must handle a null here, as Swiss recipients offer no import view.
	 */
	public RecipientImportComposite createImportComposite(Composite parent, IDialogSettings settings) {
		// no import composite for swiss payments
		return null;
	}

	/**
	 * Initializes the recipientData object from a payment recipient
	 * 
	 * @param recipient Payment recipient containing values to initialize the recipientData
	 */
	protected void createRecipientData(PaymentRecipient recipient) throws IOException {
		// The data object takes the recipient's own payment type and exists before the recipient
		// is copied in, so values always land in a fresh Swiss data object.
		recipientData = new SwissRecipientData(recipient.getPaymentType());
		recipientData.setPaymentRecipient(recipient);
	}

	/**
	 * Gets the recipient's address.
	 * 
	 * @return The recipient's address.
	 */
	@Override
	public final AddressData getAddress() {
		return getSwissRecipientData().getAddress();
	}

	/**
	 * Sets the recipient's address.
	 * 
	 * @param data Address.
	 */
	public void setAddress(AddressData data) {
		getSwissRecipientData().setAddress(data);
	}

	private SwissRecipientData getSwissRecipientData() {
		// The cast assumes recipientData was built by createRecipientData; any other type there
		// makes getAddress and setAddress throw ClassCastException.
		return (SwissRecipientData) recipientData;
	}
}
