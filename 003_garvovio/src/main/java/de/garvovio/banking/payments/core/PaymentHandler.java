package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.BankOrderPayment;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Shell;

/**
 * Interface for the classes where the payment handler dialogs are
 * collected and where payments to be sent to the bank get stored.
 */
public interface PaymentHandler<T extends Payment<T>>
{
	/**
	 * Parse the passed data and returns the payment object created out of the data.
	 * 
	 * @param type {@link PaymentTransferType.PmtType} indicating the type of the payment
	 * @param bank {@link BankSettings} of the bank from which the payment is coming
	 * @param orderDetails String with order type and version 
	 * @param data byte array with data of payment
	 * 
	 * @return payment contained in the data 
	 * 
	 * @exception PaymentException data coul not be loaded as payment
	 */
	public T getPayment(PaymentTransferType.PmtType type, BankSettings bank, String orderDetails, byte [] data) throws PaymentException;

	/**
	 * Parse the transfer file's data and returns the collection with basic information
	 * on all wrapped transactions in that file.
	 * 
	 * @param bank {@link BankSettings} of the bank from which the {@link InputStream} 
	 * containing payments is coming
	 * @param orderDetails String with order type and version
	 * @param in {@link InputStream} with transfer file containing data of payments
	 * 
	 * @return {@link List} of {@link PaymentData} wrapping basic data of all payments in the file
	 * 
	 * @exception IOException data couldn't be read
	 * @exception PaymentException data couldn't be loaded as payment
	 */
	public List<PaymentData> getPayments(BankSettings bank, String orderDetails, InputStream in) throws IOException, PaymentException;
	
	/**
	 * Parse the transfer file's data and returns the complete payments found in the Order.
	 * 
	 * @param bank {@link BankSettings} of the bank from which the {@link InputStream} 
	 * containing payments is coming
	 * @param ebicsPaymentType payment type of the order
	 * @param in the data of the Payment Order
	 * @return a list of T
	 * @throws PaymentException data couldn't be loaded as payments
	 * @throws IOException data couldn't be read
	 */
	public List<T> getPaymentsFromOrderFile(BankSettings bank, PaymentTransferType.PmtType ebicsPaymentType,
			InputStream in) throws PaymentException, IOException;

	/**
	 * Returns the map containing created orders with their according payments.
	 * 
	 * @param user {@link BankUser} for which new orders should be created
	 * @param folder String with folder to use for the orders
	 * @param payments list with {@link BankOrderPayment} instances wrapping payments to be stored in orders
	 * 
	 * @return map of {@link BankOrder} with list of {@link OpenPayment} for the payments provided 
	 */
	public Map<BankOrder, List<OpenPayment>> createBankOrder(BankUser user, String folder, List<BankOrderPayment<T>> payments);

	/**
	 * Returns {@link ImportHandler} responsible for certain formats.
	 * 
	 * @param shell {@link Shell} value to be used if error appears
	 * 
	 * @return {@link ImportHandler} used for the given format;
	 * <code>null</code> is returned if no handler is available for the given type
	 */
	public ImportHandler<T> getImportHandler(Shell shell);
	
	/**
	 * Returns the String which is used as description for the given 
	 * payment type, which is defined by a String representation of 
	 * its payment code. 
	 * 
	 * @param paymentCode String with payment code
	 * @param withCode boolean <code>true</code>, if output shall include the payment code
	 * @param withDescription boolean <code>true</code>, if output shall include the payment description
	 * 
	 * @return String with description of the given payment type
	 * 
	 * @exception NumberFormatException <code>paymentCode</code> cannot be parsed to an integer
	 */
	public String getPaymentTypeDescription(String paymentCode, boolean withCode, boolean withDescription);
	
	/**
	 * Chooses a wizard for editing/modifying a payment based on the payment
	 * object's data.
	 * 
	 * @param payment payment object which should be modified
	 * @param isNew boolean <code>true</code> if payment object is newly created
	 * 
	 * @return {@link PaymentWizard} used to create/modify the payment
	 */
	public PaymentWizard<T> getWizard(T payment, boolean isNew);
	
	/**
	 * Chooses a wizard for editing/modifying a periodic payment based on the periodic payment
	 * object's data.
	 * 
	 * @param periodicPayment {@link PeriodicPayment} object which should be modified
	 * 
	 * @return {@link PaymentWizard} used to modify the periodic payment object
	 * 
	 * @exception PaymentException wizard for periodic payment cannot be created
	 */
	public PaymentWizard<?> getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException;

	/**
	 * Update the payment based on the open dialog box. For example, it can set the "auto store list" field
	 * 
	 * @param payment payment to update
	 * 
	 * @return the updated payment
	 */
	public T updatePaymentAfterGeneration(T payment);
}
