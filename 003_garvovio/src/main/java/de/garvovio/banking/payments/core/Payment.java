package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentFolder;
import de.garvovio.banking.database.vo.PaymentOriginator;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentType;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.payments.CurrencyUpdate;
import de.garvovio.pdf.BLDocument;
import de.garvovio.pdf.PDFException;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base class and interface for abstract representations of payments. 
 * A payment can get a recipient loaded from a payment file or be constructed out of the single
 * items. Additional methods are provided to access values of the payment for displays in lists. 
 */
public abstract class Payment<T extends Payment<T>>
{
	/** time in milliseconds for one day */
	protected final static long ONE_DAY = 24*60*60*1000;

	/**
	 * Currency instance for Euro; EUR below holds the same code as a plain string.
	 */
	public static final Currency EURO = Currency.getInstance("EUR");
	
	/** String for general identification of Euro as currency */
	public static final String EUR = "EUR";
	
	/** {@link PaymentHandler} where payments of this instance are created */
	protected PaymentHandler<T> handler;

	/** byte array with data of a payment (e.g. SWIFT or ebics payment) */ 
	protected byte[] paymentData;
	
	/** {@link BankSettings} of the bank account used for the creation of the payment */
	protected BankSettings bank;

	/** order type used for sending the order to the bank */
	protected String orderType;
	
	public static BigDecimal convertToEURO(BigDecimal amount, Currency currency)
	{
		// Only delegates to CurrencyUpdate, so subclasses and callers share one conversion path.
		return CurrencyUpdate.convertToEURO(amount, currency);
	}
	
	public static BigDecimal convertFromEURO(BigDecimal amount, Currency currency)
	{
		return CurrencyUpdate.convertFromEURO(amount, currency);
	}
	
	/** <code>true</code> if money is debited from the account/a credit to the account is made */
	protected boolean isCredit = true;
	
	/** <code>true</code> if payment was already signed by the user */
	private boolean isSigned=false;

	/** <code>true</code> if payment is an express payment */
	protected boolean isExpressPayment = false;
	
	/** <code>true</code> is payment may be executed instantly. 
	 * To signal to the bank that this payment may be executed instantly you may want to call isExpressPayment() also */
	protected boolean isInstantPayment = false;
	
	/** <code>true</code> if payment is a salary payment */
	protected boolean isSalaryPayment = false;
	
	/** <code>true</code> if recipient should be added to recipient list for new BankOrders. */
	private boolean saveRecipient = true;

	/** <code>true</code> if recipient and purpose should be added to recipient list for new BankOrders. */
	private boolean saveRecipientWithPurpose = true;

	/** signed payment used to store grouped payments which were already signed by the user. */
	private SignedPayment signedPayment;

	/** name of the folder used to store the payment */
	private String folder;
	
	/**
	 * Class constructor, creating an empty payment.
	 * 
	 * @param handler {@link PaymentHandler} where payments are created 
	 */
	public Payment(PaymentHandler<T> handler)
	{
		// Only the handler is set; bank, orderType and paymentData stay null until set.
		this.handler = handler;
	}

	/**
	 * Class constructor
	 * 
	 * @param handler {@link PaymentHandler} where payments are created
	 * @param bank {@link BankSettings} of the bank account used for the creation of the payment
	 * @param orderType String with order type used for sending the order to the bank
	 */
	public Payment(PaymentHandler<T> handler, BankSettings bank, String orderType)
	{
		this.handler = handler;
		this.bank = bank;
		this.orderType = orderType;
	}
	
	/**
	 * Class constructor, loading data of a payment.
	 * 
	 * @param handler {@link PaymentHandler} where payments are created
	 * @param bank {@link BankSettings} of the bank account used for the creation of the payment
	 * @param orderType String with order type used for sending the order to the bank
	 * @param paymentData byte array with payment data to be loaded
	 * 
	 * @exception PaymentException payment data could not be loaded
	 */
	public Payment(PaymentHandler<T> handler, BankSettings bank, String orderType, byte[] paymentData) throws PaymentException
	{
		this.handler = handler;
		this.bank = bank;
		this.orderType = orderType;
		this.paymentData = paymentData;
		// The fields are assigned first so load can use them. Because load runs inside this
		// constructor, an override runs before the subclass's own field initializers and
		// constructor body and must not depend on them.
		this.load();
	}
	
	/**
	 * Stores payment data in the given output stream.
	 * 
	 * @param out {@link OutputStream} where data are stored
	 * 
	 * @exception IOException payment data could not be saved
	 */
	public abstract void save(OutputStream out) throws IOException;

	/**
	 * Loads the payment data from byte array set before via setData.
	 * 
	 * @exception PaymentException payment data could not be loaded
	 */
	protected abstract void load() throws PaymentException;
	
	/**
	 * Abstract method to save the recipient of the payment.
	 */
	public abstract void saveRecipient();

	/**
	 * Abstract method to save the originator of the payment.
	 */
	public abstract void saveOriginator();
	
	/**
	 * Returns the type of the payment.
	 * 
	 * @return PaymentType matching with the payment type 
	 */
	public abstract PaymentType getPaymentType();
	
	/**
	 * Returns a collection with valid types of originators which can be used
	 * with payments created with this class.
	 * 
	 * @return PaymentType[] with types of originators which can be used 
	 */
	public PaymentType[] getRecipientTypes()
	{
		// The default is null rather than an empty array, so callers must check for null.
		return null;
	}
	
   /**
    * Returns the {@link PaymentHandler} where payment objects of this instances are created.
    * 
    * @return {@link PaymentHandler} where payments of this type are created
    */
    public PaymentHandler<T> getHandler()
    {
    	return this.handler;
    }
    
    /**
	 * Chooses a wizard for editing/modifying a payment based on the payment
	 * object's data.
	 * 
	 * @param isNew boolean <code>true</code> if payment object is newly created
	 * 
	 * @return {@link PaymentWizard} used to create/modify the payment
	 */
	public PaymentWizard<T> getWizard(boolean isNew)
	{
		// The raw cast is needed because the handler expects a T, while this is only known to be a
		// Payment<T>; the call is unchecked.
		return ((PaymentHandler) getHandler()).getWizard(this,isNew);
	}
	
	/**
	 * Returns the Bank settings of the bank account used for this payment.
	 * 
	 * @return {@link BankSettings} of the bank account used for this payment
	 */
	public BankSettings getBank()
	{
		return this.bank;
	}

	/**
	 * Sets the Bank settings of the bank account used for this payment.
	 * 
	 * @param bank {@link BankSettings} with data of the bank account
	 */
	public void setBank(BankSettings bank)
	{
		this.bank = bank;
	}
	
	/**
	 * Returns the order type of the payment which is or was used
	 * for sending the order to the bank.
	 * 
	 * @return String with order type
	 */
	public String getOrderType()
	{
		return this.orderType;
	}
	
	/**
	 * Sets order type used for sending the order to the bank
	 * 
	 * @param orderType String with order type
	 */
	public void setOrderType(String orderType)
	{
		this.orderType = orderType;
	}
	
	/**
	 * Returns <code>true</code> if payment is a credit.
	 * 
	 * @return <code>true</code> if payment is a credit, otherwise <code>false</code>
	 */
	public boolean isCredit()
	{
		// isCredit starts as true and is not changed by this class; only subclasses set it.
		return this.isCredit;
	}
	
	/**
	 * Returns byte array with data of the payment.
	 * 
	 * @return byte array with payment data
	 */
	public byte[] getPaymentData()
	{
		return this.paymentData;
	}
	
	/**
	 * Sets byte array with data of the payment.
	 * 
	 * @param paymentData byte array with payment data
	 */
	public void setPaymentData(byte[] paymentData) 
	{
		// The array reference is stored as given, so later changes by the caller to the array show
		// through getPaymentData.
		this.paymentData = paymentData;
	}
	
	/**
	 * Returns <code>true</code> if payment is an express payment.
	 * 
	 * @return <code>true</code> if payment is an express payment, otherwise <code>false</code>
	 */
	public boolean isExpressPayment()
	{
		return this.isExpressPayment;
	}

	/**
	 * Returns <code>true</code> if payment is an instant payment.
	 * 
	 * @return <code>true</code> if payment is an instant payment, otherwise <code>false</code>
	 */
	public boolean isInstantPayment()
	{
		return this.isInstantPayment;
	}

	/**
	 * Returns <code>true</code> if payment is a salary payment.
	 * 
	 * @return <code>true</code> if payment is a salary payment, otherwise <code>false</code>
	 */
	public boolean isSalaryPayment()
	{
		return isSalaryPayment;
	}
	
	/**
	 * This signals to payment, that it has already been signed (or chosen for sending
	 * within grouped payments). 
	 * 
	 * @see isSigned
	 */
	public void setSigned()
	{
		// No method of this class clears the flag again.
		this.isSigned = true;
	}

	/**
	 * Returns <code>true</code> if the payment was marked as signed via {@link #setSigned()}.
	 * 
	 * @return <code>true</code> if payment was marked as signed, otherwise <code>false</code>
	 */
	public boolean isSigned()
	{
		return this.isSigned;
	}
	
	/**
	 * Returns transient variable to determine whether recipient of this (cloned) payment should be added to recipient list or not.
	 *  
	 * @return boolean <code>true</code> if recipient should be added to recipient list, otherwise <code>false</code>
	 */
	public boolean getSaveRecipient()
	{
		// Starts as true and is independent of saveRecipientWithPurpose.
		return this.saveRecipient;
	}
	
	/**
	 * Sets the variable to determine whether recipient of this payment should be saved or not.
	 * 
	 * @param saveRecipient boolean <code>true</code> if recipient of this payment should be saved 
	 * otherwise <code>false</code>
	 */
	public void setSaveRecipient(boolean saveRecipient)
	{
		this.saveRecipient = saveRecipient;
	}

	/**
	 * Returns transient variable to determine whether recipient and purpose 
	 * of this (cloned) payment should be added to recipient list or not.
	 *  
	 * @return boolean <code>true</code> if recipient and purpose should be added to recipient list, 
	 * otherwise false is returned
	 */
	public boolean getSaveRecipientWithPurpose()
	{
		return this.saveRecipientWithPurpose;
	}
	
	/**
	 * Sets the variable to determine whether recipient and purpose of this payment should be saved or not.
	 * 
	 * @param saveRecipientWithPurpose boolean <code>true</code> if payment should be saved 
	 * otherwise <code>false</code>
	 */
	public void setSaveRecipientWithPurpose(boolean saveRecipientWithPurpose)
	{
		this.saveRecipientWithPurpose = saveRecipientWithPurpose;
	}

	/**
	 * Returns the signed payment this payment is assigned to.
	 * 
	 * @return {@link SignedPayment} with signed payment data
	 */
	public SignedPayment getSignedPayment()
	{
		return this.signedPayment;
	}
	
	/**
	 * Assigns/sets signed payment this payment should be assigned to.
	 * 
	 * @param signedPayment {@link SignedPayment} with signed payment data
	 */
	public void setSignedPayment(SignedPayment signedPayment)
	{
		this.signedPayment = signedPayment;
	}
	
	/**
	 * Returns the folder of this payment.
	 * 
	 * @return String representation of folder
	 */
	public String getFolder()
	{
		return this.folder;
	}
	
	/**
	 * Sets folder to be used with this payment.
	 * 
	 * @param folder {@link PaymentFolder} to be assigned to the payment.
	 * If a value of <code>null</code> is set, "" is saved as folder name.
	 */
	public void setFolder(PaymentFolder folder)
	{
		// A null folder is stored as "", while setFolder(String) stores null as given, so
		// getFolder may return either.
		this.folder = folder != null ? folder.getName() : "";
	}
	
	public void setFolder(String folder)
	{
		this.folder = folder;
	}
	
	/**
	 * Some payments have to be rejected by the import instance due to the given 
	 * execution date. Thus they won't be imported.
	 * 
	 * @param properties {@link PaymentProperties} with payment settings
	 * 
	 * @return boolean <code>true</code> if the execution date is more than one day in the past
	 */
	public boolean isExecutionDateTooOld(PaymentProperties properties)
	{
		Date d = this.getExecutionDate();
		// ONE_DAY is 24*60*60*1000 = 86,400,000 ms. A date counts as too old only once it lies
		// more than a full day before now: 23 hours ago passes, 25 hours ago is rejected. A
		// missing date is never too old, and properties is not read here.
		if(d != null && d.getTime() + ONE_DAY < System.currentTimeMillis())
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks if the payment has an execution date so far in the future that it may 
	 * not get accepted by the bank.
	 * 
	 * @return boolean <code>true</code> if the execution date is too far in the future;
	 * the default implementation always returns <code>false</code>
	 */
	public boolean isExecutionDateTooFarInFuture()
	{
		return false;
	}
	
	/**
	 * Checks if payment seems to be correctable (<code>true</code>).
	 * 
	 * @param properties {@link PaymentProperties} with payment settings
	 * 
	 * @return boolean <code>true</code> if payment seems to be correctable
	 */
	public boolean hasToBeCorrected(PaymentProperties properties)
	{
		// By default no payment needs correction, the message is empty and correct() does nothing;
		// subclasses override these.
		return false;
	}

	/**
	 * Returns message showing errors of the payment to be corrected.
	 * 
	 * @return String with correction message
	 */
	public String getCorrectionMessage()
	{
		return "";
	}

	/**
	 * Tries to correct a payment. Does nothing by default.
	 */
	public void correct()
	{	
	}
	
	/**
	 * Prints a Payment taking the print related informations from a stored Send transaction.
	 * 
	 * @param doc {@link BLDocument} used for printing
	 * @param s {@link Send} transaction with information used for printing
	 * @param locale {@link Locale} to be used for the print out
	 * 
	 * @exception PDFException printing of payment failed
	 * 
	 * @deprecated
	 */
	@Deprecated
	public void print(BLDocument doc, Send s, Locale locale) throws PDFException
	{
	}
	
	/**
	 * Prints a Payment taking the print related informations from a stored SignedPayment.
	 * 
	 * @param doc {@link BLDocument} used for printing
	 * @param sp {@link SignedPayment} with information used for printing
	 * @param locale {@link Locale} to be used for the print out
	 * 
	 * @exception PDFException printing of payment failed
	 * 
	 */
	public void print(BLDocument doc, SignedPayment sp, Locale locale) throws PDFException
	{
		throw new RuntimeException("Not yet implemented !");
	}
	
	/**
	 * Prints a Payment taking the print related informations from a stored SignedPayment.
	 * 
	 * @param doc {@link BLDocument} used for printing
	 * @param sp {@link SignedPayment} with information used for printing
	 * @param locale {@link Locale} to be used for the print out
	 * @param showDetails true, if additional information should be printed
	 * 
	 * @exception PDFException printing of payment failed
	 * 
	 */
	public void print(BLDocument doc, SignedPayment sp, Locale locale, boolean showDetails) throws PDFException
	{
		// showDetails is ignored here, so a subclass that only overrides the three-argument print
		// serves both overloads.
		print(doc, sp, locale);
	}
	
	/**
	 * Abstract getter method to return the account used for the payment.
	 * 
	 * @return {@link Account} used for the payment
	 */
	public abstract Account getAccount();
	
	/**
	 * Abstract method returning a String representation of the account used for the payment.
	 * 
	 * @return String with string representation of account
	 */
	public abstract String getAccountRepresentation();
	
	/**
	 * Abstract getter method to return the name of the originator in the payment
	 * 
	 * @return String with name of the originator in the payment
	 */
	public abstract String getOriginator();

	/**
	 * Abstract getter method to return the name of the recipient in the payment 
	 * 
	 * @return String with name of the recipient in the payment
	 */
	public abstract String getRecipient();

	/**
	 * Abstract getter method to return a String representation of the recipient's account in the payment. 
	 * 
	 * @return String with representation of the payment's recipient account
	 */
	public abstract String getRecipientAccountRepresentation();
	
	public String getRecipientAccount()
	{
		// Returns the same value as getRecipientAccountRepresentation, so overriding that method
		// changes both.
		return getRecipientAccountRepresentation();
	}

	/**
	 * Abstract getter method to return the payment's amount 
	 * 
	 * @return BigDecimal with the payment's amount 
	 */
	public abstract BigDecimal getAmount();
	
	/**
	 * Abstract getter method to return the payment's currency
	 * 
	 * @return {@link Currency} with the payment's currency
	 */
	public abstract Currency getCurrency();
	
	/**
	 * Abstract getter method to return the payment's purpose
	 * 
	 * @return String with the payment's purpose
	 */
	public abstract String getPurpose();
	
	/**
	 * This value indicates the type of the payment by its PmtType value.
	 * Normal credits are indicated by {@link PaymentTransferType.PmtType#CRDT}.
	 * If you are dealing with payment types representing a normal credit, i.e. by checking
	 * getType() == {@link PaymentType#DOMESTIC_PAYMENT} you have to check for PmtType.CRDT by
	 * using getPmtType() == PmtType.CRDT .
	 * 
	 * <b>Note: </b> Even in case some subclass sets <code>isCredit</code> to false, e.g. for SDD debits,
	 * this won't affect the behavior of checks like getPmtType() == PmtType.CRDT, so you don't have
	 * to check for the <code>isCredit</code> flag in these cases.
	 * 
	 * @return PmtType indicating the type of the payment
	 */
	public abstract PaymentTransferType.PmtType getPmtType();
	
	/**
	 * Returns the creation date of the order.
	 * 
	 * @return Date when order was created
	 */
	public Date getCreationDate()
    {
    	// By default the creation date is the execution date; a subclass with a separate creation
    	// date has to override this.
    	return this.getExecutionDate();
    }

	/**
	 * Abstract getter method to return the payment's execution date
	 * 
	 * @return {@link Date} with the payment's execution date
	 */
	public abstract Date getExecutionDate();
	
	/**
	 * Returns the maximum execution date value used for the payment.
	 * 
	 * @return int with the maximum execution date value (15 by default)
	 */
	public int getMaxExecutionDate()
    {
    	return 15;
    }

	/**
	 * Abstract getter method to return a reference associated with the payment's transaction
	 * 
	 * @return String with a reference associated with the payment's transaction
	 */
	public abstract String getReference();

	/**
	 * Resets the reference for the transaction represented by the object.
	 */
	public abstract void resetReference();
	
	/**
	 * Abstract getter method to return the file key used for the payment
	 * 
	 * @return String with the file key used for the payment
	 */
	public abstract String getLogicalFileKey();
	
	/**
	 * Absract method sets the execution date of the payment.
	 * 
	 * @param executionDate Date with the execution date to be set 
	 * @param properties {@link PaymentProperties} with payment settings
	 */
	public abstract void setExecutionDate(Date executionDate, PaymentProperties properties);

	/**
	 * Checks if the given purpose contains generic placeholders.
	 * 
	 * @param purpose String with purpose(s) to be checked
	 * 
	 * @return boolean <code>true</code> if the purpose contains generic placeholders, otherwise <code>false</code>
	 */
	public boolean isGenericPurpose(String[] purpose)
	{
		// A null or empty array yields false; null entries inside the array are skipped by the
		// single-line check.
		if(purpose != null && purpose.length > 0)
		{
			for(String p : purpose)
			{
				if(isGenericPurpose(p))
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Checks if the given purpose contains generic placeholders.
	 * 
	 * @param purpose String with purpose to be checked
	 * 
	 * @return boolean <code>true</code> if the purpose contains generic placeholders, otherwise <code>false</code>
	 */
	private boolean isGenericPurpose(String purpose)
	{
		// Plain case-sensitive substring search, so any placeholder starting with "$(DATE" counts,
		// wherever it appears in the line.
		return purpose != null ? purpose.indexOf("$(DATE") >= 0 : false;
		
	}
	/**
	 * Abstract method setting the purpose of the payment.<br>
	 * <b>Note:</b> Not all payment instances have to implement this method. 
	 * Implementations may choose to ignore all purpose fields except for the first two entries.
	 * 
	 * @param purpose List with Strings with purpose lines ot be used for the payment
	 */
	public abstract void setPurpose(List<String> purpose);

	/**
	 * Replaces the payment's originator account by a new one.
	 * 
	 * @param a {@link Account} replacing the originant's account
	 */
	public abstract void replaceOriginatorAccount(Account a);

	/**
	 * Replaces the payment's originator name and account by a new originator.
	 * 
	 * @param newOriginator {@link PaymentOriginator} to replace the payment's originator
	 */
	public abstract void replaceOriginator(PaymentOriginator newOriginator);

	/**
	 * Replaces part of the payment's purpose.<br>
	 * <b>Note:</b> It is up to the implementation if only a single entry is handled or all!
	 * 
	 * @param oldData String with old data in an entry of the purpose which should be replaced
	 * @param newData String with new data which replaces the old data
	 */
	public abstract void replaceInPurpose(String oldData, String newData);
	
	/**
	 * Returns the iso country of the recipient.<br>
	 * <b>Note:</b> May return <code>null</code> if the used Payment class is not able to store
	 * a recipient's country besides the information out of the payment's purpose.
	 * 
	 * @return {@link String} with country code (default is <code>null</code>)
	 */
	public String getRecipientISOCountry()
	{
		return null;
	}

	/**
	 * Returns the number of the logical file.
	 * 
	 * @return int with number of the logical file
	 */
	public int getLogicalFileNumber()
	{
		// Defaults are 0 here and in getPaymentNumber and null in getLogicalFileId; subclasses
		// that track logical files override them.
		return 0;
	}
	
	/**
	 * Returns the number of the payment.
	 * 
	 * @return int with number of the payment
	 */
	public int getPaymentNumber()
	{
		return 0;
	}

	/**
	 * Returns the id of the logical file.
	 * 
	 * @return String id of the logical file
	 */
	public String getLogicalFileId()
	{
		return null;
	}
	
	/**
	 * Returns the payment categories for this payment. 
	 * 
	 * @return list with category codes
	 */
	public List<String> getPaymentCategories()
	{
		// The default is null, not an empty list, here and in getPaymentTypes; callers must check
		// for null.
		return null;
	}
	
	/**
	 * Sets the payment category for this payment.
	 * 
	 * @param category String with category code of the new category
	 */
	public void setPaymentCategory(String category)
	{
		
	}
	
	/**
	 * Sets the payment type for this payment.
	 * 
	 * @param type String with type code of the new type
	 */
	public void setPaymentType(String type)
	{
		
	}
	
	/**
	 * Returns the payment types for this payment. 
	 * 
	 * @return list with type codes
	 */
	public List<String> getPaymentTypes()
	{
		return null;
	}
	
	/**
	 * Replaces the amount of the payment by the given amount.
	 * 
	 * @param amount BigDecimal with new amount 
	 */
	public abstract void replaceAmount(BigDecimal amount);

	/**
	 * Set a batch booking flag
	 * @param batchBooking indicates if a batch booking should be made
	 */
	public void setBatchBooking(Boolean batchBooking) {
	}
}
