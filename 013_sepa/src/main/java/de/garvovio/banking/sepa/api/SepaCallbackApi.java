package de.garvovio.banking.sepa.api;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.BankUserHtdInfo;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.banking.payments.api.AbstractBankOrder;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.format.sepa.GeneralSEPAExtractor;
import de.garvovio.format.sepa.SEPACallbackGenerator;
import de.garvovio.format.sepa.SEPALogicalFile;
import de.garvovio.format.sepa.SEPAPaymentData;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.BLLogger;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.xml.sax.SAXException;

/**
 * A collection of utility functions for SEPA callback (camt.055) orders
 */
public class SepaCallbackApi
{
	/**
	 * Get and verify SEPALogicalFile from order file where the original order have to contain exactly one SEPALogicalFile
	 * @param orderFile Order file, i.e. file of order that a callback exists for
	 * @param cct Flag indicating if it is a credit transfer order or a direct debit order
	 * @param encryptData Object for decrypting the order file
	 * @param logger Logger for logging error messages
	 * @return SEPALogicalFile object from order file
	 */
	public static SEPALogicalFile getLogicalFile(File orderFile, boolean cct, EncryptData encryptData, BLLogger logger) throws SepaCallbackException
	{
		// Extract SEPALogicalFile objects from order files
		List<SEPALogicalFile> logicalFiles = getLogicalFiles(orderFile, cct, encryptData, logger);
		
		// The original file from which the camt.055 orders are derived MUST CONTAIN only ONE SEPALogicalFile, otherwise it is not possible to determine to which PmtInf element the payments of camt.055 file belong to
		// Therefore for original files with more than one sgl-Element a callback order is not possible, the same applies for original files without SEPALogicalFile (should never happen)
		if ((logicalFiles == null) || (logicalFiles.size() != 1))
			throw new SepaCallbackException(SepaCallbackException.Errors.ORDER_MULTIPLE_LOGICAL_FILES);
		
		// The check above guarantees exactly one element.
		return logicalFiles.get(0);
	} // getLogicalFile
	
	/**
	 * Extract SEPALogicalFile objects from order file
	 * @param orderFile Order file, i.e. file of order that a callback exists for
	 * @param cct Flag indicating if it is a credit transfer order or a direct debit order
	 * @param encryptData Object for decrypting the order file
	 * @param logger Logger for logging error messages
	 * @return List of SEPALogicalFile objects from order file
	 */
	private static List<SEPALogicalFile> getLogicalFiles(File orderFile, boolean cct, EncryptData encryptData, BLLogger logger) throws SepaCallbackException
	{
		InputStream inputStream = null;
		
		try
		{
			inputStream = encryptData.openInputStream(orderFile);
			// The cct flag picks the extractor. Passing the wrong flag parses the file with the
			// wrong format rules.
			return cct ? GeneralSEPAExtractor.getLogicalFilesFromCCT(inputStream) : GeneralSEPAExtractor.getLogicalFilesFromDebit(inputStream);
		}
		catch (Exception ex)
		{
			// Every failure, whether in decryption or parsing, is logged and rethrown as a GENERAL
			// callback error.
			logger.logError("Error in SepaCallbackApi.getLogicalFiles()", ex);
			throw new SepaCallbackException(ex);
		}
		finally
		{
			// The stream is closed on both success and failure.
			SystemUtils.close(inputStream);
		}
	} // getLogicalFiles
	
	/**
	 * Extract selected payments from order file
	 * @param orderFile Order file, i.e. file of order that a callback exists for
	 * @param cct Flag indicating if it is a credit transfer order or a direct debit order
	 * @param encryptData Object for decrypting the order file
	 * @param signedPayments Selected payments that should be referenced in the callback order
	 * @param logger Logger for logging error messages
	 * @return Map with SEPALogicalFile and its DRCT/CDTT-elements
	 */
	public static Map<SEPALogicalFile, List<SEPAPaymentData>> getPaymentsMap(File orderFile, boolean cct, EncryptData encryptData, List<SignedPayment> signedPayments, BLLogger logger) throws SepaCallbackException
	{
		List<SEPALogicalFile> logicalFiles = getLogicalFiles(orderFile, cct, encryptData, logger);
		
		// Zero means no payment has been handled yet. Positions from getPaymentPosition are always
		// at least 1, so zero cannot be confused with a real file.
		int logicalFileNumber = 0;
		SEPALogicalFile logicalFile = null;
		List<SEPAPaymentData> transactions = null;
		List<SEPAPaymentData> payments = new ArrayList<SEPAPaymentData>();
		
		for (SignedPayment signedPayment : signedPayments)
		{
			// Get LogicalFileNumber and PaymentNumber of payment
			PaymentPosition paymentPos = getPaymentPosition(signedPayment, logicalFiles, logger);
			
			// The first payment number is needed in order to check that all payments are derived from the same logical file (or PmtInfId)
			if (logicalFileNumber == 0)
			{
				logicalFileNumber = paymentPos.getLogicalFileNumber();
				// Logical file numbers are one-based, so number 2 selects list index 1. Once the
				// first payment has fixed the logical file, every later payment must name the same
				// number.
				logicalFile = logicalFiles.get(logicalFileNumber - 1);
				transactions = logicalFile.getTransactions();
			}
			else if (logicalFileNumber != paymentPos.getLogicalFileNumber())
			{
				// The selected payments are contained in more than one sgl-Element
				// Therefore it is not possible to determine to which PmtInf element the payments of camt.055 file belong to
				throw new SepaCallbackException(SepaCallbackException.Errors.PAYMENTS_MULTIPLE_LOGICAL_FILES);
			}
			
			// Check validity of PaymentNumber
			if (paymentPos.getPaymentNumber() > transactions.size())
			{
				// Payment numbers are one-based. With 5 transactions, 1 to 5 are valid and 6 is
				// rejected. This is the only upper bound on a payment number that was stored in
				// the database.
				logger.logError("Error in SepaCallbackApi.getPaymentsMap(): Invalid value in database. PaymentNumber=" + paymentPos.getPaymentNumber() + " is larger than number of payments in logical file=" + transactions.size());
				throw new SepaCallbackException(SepaCallbackException.Errors.PAYMENTS_NOT_FOUND);
			}
			
			// Add payment to list
			payments.add(transactions.get(paymentPos.getPaymentNumber() - 1));
		} // for
		
		// Add first LogicalFile and corresponding payments to map
		if ((logicalFile == null) || (payments.size() <= 0))
		{
			// This is reached when signedPayments is empty, because then no logical file was ever
			// chosen.
			logger.logError("Error in SepaCallbackApi.getPaymentsMap(): Payments not found in order file");
			throw new SepaCallbackException(SepaCallbackException.Errors.PAYMENTS_NOT_FOUND);
		}
		else
		{
			// The map always holds exactly one entry: the single logical file and its selected
			// payments, in selection order.
			Map<SEPALogicalFile, List<SEPAPaymentData>> paymentsMap = new HashMap<SEPALogicalFile, List<SEPAPaymentData>>();
			paymentsMap.put(logicalFile, payments);
			
			return paymentsMap;
		}
	} // getPaymentsMap
	
	/**
	 * Get LogicalFileNumber and PaymentNumber of selected payment
	 * @param signedPayment Selected payment
	 * @param logicalFiles List of logical files contained in original file
	 * @param logger Logger for logging error messages
	 * @return New PaymentPosition object
	 */
	private static PaymentPosition getPaymentPosition(SignedPayment signedPayment, List<SEPALogicalFile> logicalFiles, BLLogger logger) throws SepaCallbackException
	{
		// Stored positions are trusted only when both are positive. Otherwise the payment is
		// searched for by its content in every logical file.
		Integer logicalFileNumber = signedPayment.getLogicalFile();
		Integer paymentNumber = signedPayment.getPaymentNumber();
		
		// Check validity of LogicalFileNumber and PaymentNumber 
		if ((logicalFileNumber != null) && (logicalFileNumber > 0) && (paymentNumber != null) && (paymentNumber > 0))
		{
			// Only the logical file number is bounded here. The payment number is checked by the
			// caller against the transaction count.
			if (logicalFileNumber > logicalFiles.size())
			{
				logger.logError("Error in SepaCallbackApi.getPaymentPosition(): Invalid value in database. LogicalFileNumber=" + logicalFileNumber + " is larger than number of logical file=" + logicalFiles.size());
				throw new SepaCallbackException(SepaCallbackException.Errors.PAYMENTS_NOT_FOUND);
			}
			
			return new PaymentPosition(logicalFileNumber, paymentNumber);
		}
		
		// This counter is one-based, so a position found by search uses the same numbering as the
		// stored database values.
		int i = 1;
		
		// Search payment in each logical file
		for (SEPALogicalFile logicalFile : logicalFiles)
		{
			// Search payment in current logical file
			int pos = getPaymentPosition(signedPayment, logicalFile);
			
			if (pos > 0)
				return new PaymentPosition(i, pos);
			
			i++;
		}

		logger.logError("Error in SepaCallbackApi.getPaymentPosition(): Payment with reference=" + signedPayment.getReference() + ", recipient='" + signedPayment.getRecipient() + "' and purpose=' " + signedPayment.getPurpose() + "' could not be found in order file");
		
		// Selected payment not found in any of the logical files
		throw new SepaCallbackException(SepaCallbackException.Errors.PAYMENTS_NOT_FOUND);
	} // getPaymentPosition

	/**
	 * Search payment in logical file
	 * @param signedPayment Selected payment
	 * @param logicalFile Logical file to look for
	 * @return Index/position of payment in logical file or -1 if payment is not in logical file
	 */
	private static int getPaymentPosition(SignedPayment signedPayment, SEPALogicalFile logicalFile)
	{
		String reference = signedPayment.getReference();
		BigDecimal amount = signedPayment.getAmount();
		String currency = signedPayment.getAmountCurrency();
		String purpose = signedPayment.getPurpose();
		String recipient = signedPayment.getRecipient();
		// Spaces are removed so that a grouped IBAN such as "DE12 3456" compares equal to
		// "DE123456" from the file.
		String originatorIban = StringUtils.checkNullAndTrim(signedPayment.getAccount().getIban()).replaceAll(" ", "");

		// Search payment in logical file
		List<SEPAPaymentData> transactions = logicalFile.getTransactions();
		int size = transactions.size();
		
		for (int i = 0; i < size; i++)
		{
			SEPAPaymentData transaction = transactions.get(i);
			
			// A payment matches only if every field agrees: EndToEndId, amount, currency, trimmed
			// purpose, recipient and space-free originator IBAN. Amounts are compared with
			// compareTo, so scale is ignored and 10.0 matches 10.00. A null currency never
			// matches. The reference, amount and recipient are dereferenced, so they must not be
			// null. If several transactions are identical, the first one wins.
			if (reference.equals(transaction.getEndToEndId()) && (amount.compareTo(transaction.getAmount()) == 0) && (currency != null) && currency.equals(transaction.getCurrency().getCurrencyCode()) && compare(purpose, transaction.getPurpose()) && recipient.equals(transaction.getRecipient()) && originatorIban.equals(transaction.getOriginatorIban()))
						
				return i + 1; // Payment found, return its position index (index plus one)
		}
		
		return -1; // Payment not in this LogicalFile
	} // getPaymentPosition
	
	/**
	 * Compare two strings and return whether they are equal trimmed
	 * @param databaseText A string from database
	 * @param orderFileText A string from order file
	 * @return Flag whether both strings are equal if white space characters are ignored at its beginning and end
	 */
	private static boolean compare(String databaseText, String orderFileText)
	{
		// An empty database text matches only an empty order file text. Otherwise both texts are
		// compared after trimming.
		if (StringUtils.isEmpty(databaseText))
			return StringUtils.isEmpty(orderFileText);
		
		if (StringUtils.isEmpty(orderFileText))
			return false;
		
		return databaseText.trim().equals(orderFileText.trim());
	} // compare
	
	/**
	 * Checks if there are salary payments in the selected payments
	 * @param cct Flag indicating if it is a credit transfer order or a direct debit order
	 * @param signedPayments Selected payments that should be referenced in the callback order
	 * @param logger Logger for logging error messages
	 */
	public static void checkForSalaryPayments(boolean cct, List<SignedPayment> signedPayments, BLLogger logger) throws SepaCallbackException
	{
		// Salary payments block only direct debit callbacks. Credit transfers and a null list are
		// never checked.
		if (cct || (signedPayments == null))
			return;
		
		for (SignedPayment signedPayment : signedPayments)
		{
			if (signedPayment.isSalaryPayment())
				throw new SepaCallbackException(SepaCallbackException.Errors.SALARY_PAYMENTS_FOUND);
		}
	} // checkForSalaryPayments
	
	/**
	 * Check if there is an originator BIC in the original payments
	 * @param logicalFile The only logical file in original order file
	 * @param translationLocale Locale for user interaction
	 */
	public static String checkForOriginatorBic(SEPALogicalFile logicalFile, Locale translationLocale)
	{
		// Only the first transaction's originator BIC is inspected. A missing BIC, or one shorter
		// than the 8 characters a BIC needs, returns the dialog message. A null return means no
		// message.
		List<SEPAPaymentData> transactions = logicalFile.getTransactions();
		
		// Get error message if order file be problematic
		if ((transactions == null) || (transactions.size() <= 0) || ((SEPAPaymentData)transactions.get(0)).getOriginatorBic() == null || ((SEPAPaymentData)transactions.get(0)).getOriginatorBic().length() < 8)
			return SepaApiMessages.getString(translationLocale, "callback.originatorBicDialogMessage");
		
		return null;
	} // checkForOriginatorBic
	
	/**
	 * Checks if a callback order for original order/payments already exists (i.e. already stored to database)
	 * @param orderSend Original order from which the camt.055 order is to be created
	 * @param signedPayments Selected payments for which the callback order should be created (null for whole order)
	 * @param translationLocale Locale for user interaction
	 */	
	public static String checkForDoubleCallback(Send orderSend, List<SignedPayment> signedPayments, Locale translationLocale)
	{
		// A null or empty selection means the whole order is being called back.
		boolean scenarioA = (signedPayments == null) || (signedPayments.size() == 0); 
		
		if (scenarioA)
			return checkForDoubleCallback(orderSend, translationLocale);
		else
			return checkForDoubleCallback(signedPayments, translationLocale);
	} // checkForDoubleCallback
	
	/**
	 * Checks if a callback order for original order already exists (i.e. already stored to database)
	 * @param orderSend Original order from which the camt.055 order is to be created
	 * @param translationLocale Locale for user interaction
	 */	
	private static String checkForDoubleCallback(Send orderSend, Locale translationLocale)
	{
		// When the order carries a callback, the stored counts decide the message. If they are
		// equal, the whole order was called back. A count of one means a single payment. Anything
		// else is reported as several payments.
		Send callback = orderSend.getCallback();
		
		if (callback != null)
		{
			String orderNumber = callback.getOrderNumber();
			int paymentCount = SignedPayment.findCountBySend(orderSend);
			int callbackCount = SignedPayment.findCountBySendWithCallbackFlag(orderSend);

			// Callback order for all payments?
			if (paymentCount == callbackCount)
				return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForOrder", orderNumber);
			// Callback order for one payment only?
			else if (callbackCount == 1)
				return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForOnePayment", orderNumber);
			else
				// Callback order for some payment?
				return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForMultiplePayments", orderNumber);
		}
	
		return null;
	} // checkForDoubleCallback
	
	/**
	 * Checks if a callback order for selected payments already exists (i.e. already stored to database)
	 * @param signedPayments Selected payments for which the callback order should be created
	 * @param translationLocale Locale for user interaction
	 */	
	private static String checkForDoubleCallback(List<SignedPayment> signedPayments, Locale translationLocale)
	{
		// callbackCount counts payments that already have a callback, and callbackSet counts
		// distinct callback orders. For example, three payments spread over two callbacks give a
		// count of 3 and a set size of 2.
		int callbackCount = 0;
		Set<Send> callbackSet = new HashSet<Send>();
		
		for (SignedPayment signedPayment : signedPayments)
		{
			Send callback = signedPayment.getCallback();
			
			if (callback != null)
			{
				callbackSet.add(callback);
				callbackCount++;
			}
		} // for
		
		// Exactly one selected payment already has a callback. The message depends on whether the
		// selection is just that payment or a larger one.
		if (callbackCount == 1)
		{
			Send callback = callbackSet.iterator().next();
		
			if (signedPayments.size() == 1)
				return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForSelectedPayment", callback.getOrderType(), callback.getOrderNumber());
			else
				return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForOneSelectedPayment", callback.getOrderType(), callback.getOrderNumber());
		}
		else
			if (callbackCount > 1)
			{
				// Every selected payment already has a callback. The set size tells whether all of
				// them belong to one callback order, which can then be named.
				if (signedPayments.size() == callbackCount)
				{
					// Callback order for all selected payments
					if (callbackSet.size() == 1)
					{
						Send callback = callbackSet.iterator().next();
						return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForAllSelectedPayments", callback.getOrderType(), callback.getOrderNumber());
					}
					else
						return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForAllSelectedPayments2");
				}
				else
				{
					// Mixed selection, i.e. callback order only for some selected payments
					if (callbackSet.size() == 1)
					{
						Send callback = callbackSet.iterator().next();
						return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForSomeSelectedPayments", callback.getOrderType(), callback.getOrderNumber());
					}
					else
						return SepaApiMessages.getString(translationLocale, "callback.callbackExistsForSomeSelectedPayments2");
				} // if-else
			} // if-else
	
		return null;
	} // checkForDoubleCallback
	
	/**
	 * Create camt.055 callback orders
	 * @param user Bank user for which to create the bank orders
	 * @param orderType Bank order type to create order type specific orders
	 * @param reasonCode Reason code for callback
	 * @param reasonAdditionalInformation Text explaining the reason
	 * @param logicalFile Logical file (including payment data) of original order to call back
	 * @param signedPaymentData List of selected payments
	 * @return List of camt.055 orders (bank order objects of generic type)
	 */
	public static <BankOrderType extends AbstractBankOrder> List<BankOrderType> createBankOrders(BankUser user, BankOrderCallback<BankOrderType> orderType, SEPACallbackGenerator.CallbackReasonCode reasonCode, String reasonAdditionalInformation, SEPALogicalFile logicalFile, List<SEPAPaymentData> signedPaymentData) throws DisplayFileException, KnownFormatException, IOException, InvalidPasswordException, SAXException
	{
		return createBankOrders(user, orderType, reasonCode, reasonAdditionalInformation, logicalFile, signedPaymentData, null);
	} // createBankOrders
	
	/**
	 * Create camt.055 callback orders
	 * @param user Bank user for which to create the bank orders
	 * @param orderType Bank order type to create order type specific orders
	 * @param reasonCode Reason code for callback
	 * @param reasonAdditionalInformation Text explaining the reason
	 * @param logicalFile Logical file (including payment data) of original order to call back
	 * @param signedPaymentData List of selected payments
	 * @param cdtTrfTxInfAdditionalInformation Optional text explaining the reason for this specific payment
	 * @return List of camt.055 orders (bank order objects of generic type)
	 */
	public static <BankOrderType extends AbstractBankOrder> List<BankOrderType> createBankOrders(BankUser user, BankOrderCallback<BankOrderType> orderType, SEPACallbackGenerator.CallbackReasonCode reasonCode, String reasonAdditionalInformation, SEPALogicalFile logicalFile, List<SEPAPaymentData> signedPaymentData, String cdtTrfTxInfAdditionalInformation) throws DisplayFileException, KnownFormatException, IOException, InvalidPasswordException, SAXException
	{
		BankOrderType callback = null;
		BankSettings bank = user.getBank();
		// Callback type depends on the first transaction of the original logical file
		PaymentTransferType.PmtType pmtType = getCallbackPmtType(logicalFile.getTransactions().get(0).isCredit());
		String callbackType = SendParameters.getTransferTypeByBank(bank, pmtType);
		String msgId = SepaApi.getMessageId(user);
		File orderFile = AbstractBankOrder.createOrderFile(bank.getUniqueKey(), callbackType, null);
		CountingFilterOutputStream outputStream = null;
		
		try
		{
			outputStream = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderFile));
			
			// Create file with camt.055 order and store (encrypted) to disc
			SEPACallbackGenerator.createCamt055Callback(msgId, reasonCode, reasonAdditionalInformation, logicalFile, signedPaymentData, cdtTrfTxInfAdditionalInformation, outputStream);
			
			// Create callback order from the order file
			long orderFileLength = orderFile.length();
			List<BankOrderType> callbackList = new ArrayList<BankOrderType>();
			// One call always creates one order, so the returned list holds a single element.
			callback = orderType.createBankOrder(user.getBank(), pmtType, callbackType, orderFile, orderFileLength);			
			callbackList.add(callback);
			
			return callbackList;
		}
		finally
		{
			// The output stream is closed even if generating the camt.055 file throws.
			SystemUtils.close(outputStream);
		}
	} // createBankOrders
	
	/**
	 * Determines callback order type (credit transfer or direct debit) by original order type
	 * @param cct Flag indicating if it is a credit transfer order or a direct debit order
	 */
	private static PaymentTransferType.PmtType getCallbackPmtType(boolean cct)
	{
		return cct ? PaymentTransferType.PmtType.C55_CALLBACK : PaymentTransferType.PmtType.C55_SDD_CALLBACK;
	} // getCallbackPmtType
	
	/**
	 * Determines callback order type (credit transfer or direct debit) by original order
	 * @param orderSend Original order from which the camt.055 order is to be created
	 */
	private static PaymentTransferType.PmtType getCallbackPmtType(Send orderSend)
	{
		// Only core and B2B direct debits give the direct debit callback. Every other payment
		// type, including an unset one, is treated as a credit transfer.
		return getCallbackPmtType(!(PaymentTransferType.PmtType.SEPA_CORE_DIRECT_DEBIT.equals(orderSend.getPmtType()) || (PaymentTransferType.PmtType.SEPA_B2B_DIRECT_DEBIT.equals(orderSend.getPmtType()))));
	} // getCallbackPmtType
	
	/**
	 * A callback is allowed if the order has a file, its payment type is unset or SEPA pain.001/pain.008, and either the flag is set or the order finished successfully
	 * @param scriptRunning Flag allowing the callback regardless of the order state
	 * @param orderSend Original order from which the camt.055 order is to be created
	 */
	public static boolean isCallbackAllowed(boolean scriptRunning, Send orderSend)
	{
		return ((orderSend.getFile() != null) && ((orderSend.getPmtType() == null) || SepaApi.isPain001OrPain008PmtType(orderSend.getPmtType())) && (scriptRunning || (Send.State.FINISHED_OK == orderSend.getState())));
	} // isCallbackAllowed
	
	/**
	 * Check if user has permission for any callback type (camt.055) for the assigned bankings (for global callback dialog)
	 * @param user User to check permission for
	 */
	public static boolean hasUserAnyCallbackPermissions(User user)
	{
		for (BankUser bankUser : BankUser.findActiveBanksForUser(user))
		{
			// Users without HTD info have all permissions
			if (BankUserHtdInfo.findForBankUser(bankUser) == null)
				return true;
			
			BankSettings bank = bankUser.getBank();
			String pmTypeCct = SendParameters.getTransferTypeByBank(bank, PaymentTransferType.PmtType.C55_CALLBACK);
			
			// The configured transfer type is checked as an order type permission when
			// Util.isOrderType accepts it, and as a file format permission otherwise. The method
			// returns true on the first bank that allows either callback type.
			if (Util.isOrderType(pmTypeCct))
			{
				if (UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.SEND, pmTypeCct))
					return true;
			}
			else if (UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, pmTypeCct))
				return true;

			String pmTypeDirectDebit = SendParameters.getTransferTypeByBank(bank, PaymentTransferType.PmtType.C55_SDD_CALLBACK);
			
			if (Util.isOrderType(pmTypeDirectDebit))
			{
				if (UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.SEND, pmTypeDirectDebit))
					return true;
			}
			else if (UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, pmTypeDirectDebit))
				return true;
		} // for
		
		return false;
	} // hasUserAnyCallbackPermissions

	/**
	 * Check if user has permission for selected callback type (camt.055)
	 * @param user User to check permission for
	 * @param orderSend Original order from which the camt.055 order is to be created
	 * @param translationLocale Locale for user interaction
	 */
	public static String checkSepaCallbackPermission(User user, Send orderSend, Locale translationLocale)
	{
		BankSettings bank = orderSend.getBank();
		BankUser bankUser = BankUser.findBankUser(bank, user);
		
		// Users without HTD info have all permissions
		if (BankUserHtdInfo.findForBankUser(bankUser) != null)
		{
			String orderType = SendParameters.getTransferTypeByBank(bank, getCallbackPmtType(orderSend));
			
			// The permission kind depends on whether the configured transfer type counts as an
			// order type or as a file format.
			if (Util.isOrderType(orderType))
			{
				if (!UserPermission.hasPermissionForOrderType(bankUser, OrderType.TransferType.SEND, orderType))
					return BankingApiMessages.getString(translationLocale, "GeneralMessages.callbackOrders.noOrderTypePermission", new Object[] { orderType, bank.getDisplayName()});	
			}
			else if (!UserPermission.hasPermissionForFileFormat(bankUser, OrderType.TransferType.SEND, orderType))
				return BankingApiMessages.getString(translationLocale, "GeneralMessages.callbackOrders.noBTFPermission", new Object[] { orderType, bank.getDisplayName()});	
		} // if
		
		return null;
	} // checkSepaCallbackPermission
	
	/**
	 * Contains logical file number and payment number of payment
	 */
	private static class PaymentPosition
	{
		/**
		 * Constructor
		 */
		public PaymentPosition(int logicalFileNumber, int paymentNumber)
		{
			this.logicalFileNumber = logicalFileNumber;
			this.paymentNumber = paymentNumber;
		}

		/**
		 * These defaults are always overwritten by the only constructor.
		 */
		private int logicalFileNumber = 0;
		private int paymentNumber = 0;
		
		/**
		 * Positive logical file number (one-based) this payment located in. Value is zero or less otherwise
		 */
		public int getLogicalFileNumber() { return logicalFileNumber; }
		
		/**
		 * Positive payment number (one-based) of payment. Value is zero or less otherwise
		 */
		public int getPaymentNumber() { return paymentNumber; }
		
	} // class PaymentPosition
	
} // class SepaCallbackApi
