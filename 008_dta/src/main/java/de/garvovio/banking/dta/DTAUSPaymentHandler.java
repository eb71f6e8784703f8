/*
 * Builds and reads DTAUS payment files for the banking payments framework, choosing the wizard,
 * description and extractor settings from the order type (IZG, IZL, IZV or DTE). createBankOrder
 * groups payments by logical-file key, optionally splits groups at a size limit, and then
 * createOrderFile writes each group as one DTAUS logical file into an order file on disk. Reading
 * goes the other way: an order file or an import stream is parsed by a DTAUS extractor, and each
 * item becomes its own DTAUSPayment. The inner import handler shares the loaded account list, the
 * extractor and the current logical file between its callbacks. Its getOutputStream must therefore
 * run before any data is written to it.
 */
package de.garvovio.banking.dta;

import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.banking.payments.api.PaymentImportUtil;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.ImportHandler;
import de.garvovio.banking.payments.core.Payment;
import de.garvovio.banking.payments.core.PaymentData;
import de.garvovio.banking.payments.core.PaymentException;
import de.garvovio.banking.payments.core.PaymentHandler;
import de.garvovio.banking.payments.core.PaymentWizard;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.format.dta.DTAUSExtractor;
import de.garvovio.format.dta.DTAUSItem;
import de.garvovio.format.dta.DTAUSLogicalFile;
import de.garvovio.format.dta.DTAUSWriter;
import de.garvovio.format.dta.FieldC7;
import de.garvovio.format.dta.InvalidFileException;
import de.garvovio.format.dta.McvExtractor;
import de.garvovio.format.dta.McvItem;
import de.garvovio.format.dta.McvLogicalFile;
import de.garvovio.io.Streams;
import de.garvovio.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class DTAUSPaymentHandler implements PaymentHandler<DTAUSPayment> {

	/**
	 * Range passed to FileNumberHandler for the per-user DTAUS reference counter;
	 * createLogicalFile adds the counter value to a prefix-based offset.
	 */
	private static final int MIN_REF_NUMBER = 1;
	private static final int MAX_REF_NUMBER = 9999;

	private static final String IZG = "IZG";
	private static final String IZL = "IZL";
	private static final String IZV = "IZV";
	public static final String DTE = "DTE";

	/**
	 * IZV appears in both CREDIT_ORDER_TYPES and DEBIT_ORDER_TYPES, so both isCreditOrderType and
	 * isDebitOrderType return true for it, while DTE is the only urgent type.
	 */
	public static final String[] DTAUS_ORDER_TYPES = { IZG, IZL, IZV, DTE };
	public static final String[] CREDIT_ORDER_TYPES = { IZG, IZV, DTE };
	public static final String[] DEBIT_ORDER_TYPES = { IZL, IZV };


	@Override
	public DTAUSPayment getPayment(PaymentTransferType.PmtType pmtType, BankSettings settings, String orderType, byte[] logicalFile) throws PaymentException {
		return new DTAUSPayment(this, settings, orderType, logicalFile);
	}


	@Override
	public PaymentWizard getWizard(DTAUSPayment dtausPayment, boolean isCopy) {
		if (dtausPayment != null) {
			if (dtausPayment.isCredit()) {
				if (isUrgentOrderType(dtausPayment.getOrderType())) {
					if (isCopy) {
						return new DTEPaymentWizard(dtausPayment);
					} else {
						return new DTEPaymentWizard();
					}
				} else {
					if (isCopy) {
						return new IZGPaymentWizard(dtausPayment);
					} else {
						return new IZGPaymentWizard();
					}
				}
			} else {
				if (isCopy) {
					return new IZLPaymentWizard(dtausPayment);
				} else {
					return new IZLPaymentWizard();
				}
			}
		} else {
			return null;
		}
	}


	/**
	 * Same credit/urgent/debit choice as getWizard, but every wizard here is always pre-filled
	 * from the periodic payment.
	 */
	public PaymentWizard getWizardForPeriodicPayment(PeriodicPayment periodicPayment) throws PaymentException {
		if (periodicPayment.isCredit()) {
			if (isUrgentOrderType(periodicPayment.getOrderType())) {
				return new DTEPaymentWizard(periodicPayment);
			} else {
				return new IZGPaymentWizard(periodicPayment);
			}
		} else {
			return new IZLPaymentWizard(periodicPayment);
		}
	}


	/**
	 * Produces e.g. "IZG (<transfer text>)": the order type followed by the urgent, transfer or
	 * debit label in parentheses. Urgency is checked first, so a DTE payment never gets the
	 * transfer label.
	 */
	protected String getDescription(DTAUSPayment dtausPayment) {
		StringBuffer buffer = new StringBuffer(dtausPayment.getOrderType());
		buffer.append(" ("); //$NON-NLS-1$
		if (isUrgentOrderType(dtausPayment.getOrderType())) {
			buffer.append(de.garvovio.banking.payments.core.Messages.getString("CFONB160Payment.descriptionUrgentCreditPayment")); //$NON-NLS-1$
		} else {
			if (dtausPayment.isCredit()) {
				buffer.append(BankingApiMessages.getString("GeneralMessages.booking.type.TRANSFER")); //$NON-NLS-1$
			} else {
				buffer.append(BankingApiMessages.getString("GeneralMessages.booking.type.DEBIT")); //$NON-NLS-1$
			}
		}
		buffer.append(")"); //$NON-NLS-1$
		return buffer.toString();
	}


	protected DTAUSLogicalFile createLogicalFile(Bank bank, String orderType, boolean isCredit, int originatorBlz, long originatorAccount,
			String originatorName, Date executionDate) {
		// The bank is optional; without it the logical file keeps whatever reference the
		// DTAUSLogicalFile constructor sets.
		DTAUSLogicalFile result = new DTAUSLogicalFile(isCredit, originatorBlz, originatorAccount, originatorName, executionDate);
		if (bank != null) {
			// Draws the next value of the user's DTAUS reference counter, requested within
			// 1..9999.
			int number = FileNumberHandler.getNumber(bank.getBankUser(), FileNumberHandler.FileNumber.DTAUS_REFERENCE_NUMBER, MIN_REF_NUMBER, MAX_REF_NUMBER);
			// The order-number prefix sets the ten-thousands part: for prefix 'A',
			// Character.getNumericValue gives 10, so the reference is (10 - 9) * 10000 + number,
			// e.g. 10042 for counter value 42.
			result.setReference((Character.getNumericValue(bank.getOrderNumberPrefix()) - 9) * 10000 + number);
		}
		return result;
	}


	protected DTAUSItem createItem(String orderType, DTAUSLogicalFile logicalFile, String[] originatorName, int recipientBlz, long recipientAccount,
			String[] recipientName, FieldC7 sign, long amount, String[] purpose) {
		return new DTAUSItem(logicalFile, originatorName, recipientBlz, recipientAccount, recipientName, sign, amount, purpose);
	}


	/**
	 * Returns the extractor as an OutputStream, so callers feed raw file bytes into it and receive
	 * parsed data through the listener callbacks.
	 */
	protected OutputStream createExtractor(DTAUSExtractor.DTAUSListener dtausListener, String orderType) {
		DTAUSExtractor dtausExtractor = new DTAUSExtractor(dtausListener);
		dtausExtractor.setMandatoryIsDebit(getMandatoryDebitFlag(orderType));
		return dtausExtractor;
	}


	/**
	 * Tri-state result: true for IZL, false for IZG and DTE, and null for any other type such as
	 * IZV, which leaves the debit/credit direction unfixed on the extractor.
	 */
	protected Boolean getMandatoryDebitFlag(String orderType) {
		if (IZL.equals(orderType)) {
			return true;
		} else if (IZG.equals(orderType) || DTE.equals(orderType)) {
			return false;
		} else {
			return null;
		}
	}


	/**
	 * Returns one BankOrder per written order file, mapped to the open payments it contains. BTF
	 * identifiers are first turned into a handler key through the bank settings, and that key
	 * drives the limit, the merge decision and the file name.
	 */
	public Map<BankOrder, List<OpenPayment>> createBankOrder(BankUser bankUser, String orderTypeOrHandlerKey, List<BankOrderPayment<DTAUSPayment>> payments) {
		Bank bank = Bank.getBank(bankUser.getBank());
		String handlerKey = BtfFormatter.isBtf(orderTypeOrHandlerKey) ? SendParameters.getHandlerKey(bank.getBankSettings(), orderTypeOrHandlerKey) : orderTypeOrHandlerKey;

		Map<BankOrder, List<OpenPayment>> result = new HashMap<BankOrder, List<OpenPayment>>();

		// A limit of zero or less disables splitting; the default getLogicalFileLimit returns -1.
		int maxSize = getLogicalFileLimit(handlerKey);
		Map<String, List<BankOrderPayment<DTAUSPayment>>> paymentsByLogicalFileKey = new HashMap<String, List<BankOrderPayment<DTAUSPayment>>>();
		Date today = new Date();
		for (BankOrderPayment<DTAUSPayment> payment : payments) {
			DTAUSPayment dataObject = payment.getPaymentData();
			Date executionDay = dataObject.getExecutionDate();
			// Payments dated in the past are moved to today on the payment object itself, before
			// grouping, so this change also decides their logical-file key.
			if (executionDay != null && executionDay.before(today)) {
				// update execution day of old payments
				dataObject.setExecutionDate(today);
			}
			String logicalFileKey = dataObject.getLogicalFileKey();
			if (paymentsByLogicalFileKey.containsKey(logicalFileKey)) {
				// When a group is full, overflow goes to numbered keys. With a limit of 2 and five
				// payments sharing key "K", the groups become K (2), K1 (2) and K2 (1). Each new
				// payment scans K1, K2, ... for the first key that is absent or still below the
				// limit.
				if (maxSize > 0 && paymentsByLogicalFileKey.get(logicalFileKey).size() >= maxSize) {
					// find the first numbered key whose list still has room
					int i = 1;
					String numberedKey = logicalFileKey + String.valueOf(i);
					while (paymentsByLogicalFileKey.containsKey(numberedKey) && paymentsByLogicalFileKey.get(numberedKey).size() >= maxSize) {
						i++;
						numberedKey = logicalFileKey + String.valueOf(i);
					}
					List<BankOrderPayment<DTAUSPayment>> list = paymentsByLogicalFileKey.get(numberedKey);
					if (list == null) {
						list = new ArrayList<BankOrderPayment<DTAUSPayment>>();
						paymentsByLogicalFileKey.put(numberedKey, list);
					}
					list.add(payment);
				} else {
					paymentsByLogicalFileKey.get(logicalFileKey).add(payment);
				}
			} else {
				List<BankOrderPayment<DTAUSPayment>> list = new ArrayList<BankOrderPayment<DTAUSPayment>>();
				list.add(payment);
				paymentsByLogicalFileKey.put(logicalFileKey, list);
			}
		}

		try {
			// Merging writes every group into one order file mapped to all input open payments.
			// Otherwise each group gets its own order file holding just its own open payments.
			if (doMergeLogicalFiles(handlerKey)) {
				List<OpenPayment> usedOpenPayments = new ArrayList<>(payments.size());
				for (BankOrderPayment<DTAUSPayment> amlPayment : payments) {
					usedOpenPayments.add(amlPayment.getOpenPayment());
				}
				result.put(createOrderFile(bank, handlerKey, paymentsByLogicalFileKey), usedOpenPayments);
			} else {
				for (String key : paymentsByLogicalFileKey.keySet()) {
					List<BankOrderPayment<DTAUSPayment>> list = paymentsByLogicalFileKey.get(key);
					Map<String, List<BankOrderPayment<DTAUSPayment>>> map = new HashMap<String, List<BankOrderPayment<DTAUSPayment>>>();
					map.put(key, list);
					List<OpenPayment> usedOpenPayments = new ArrayList<OpenPayment>();
					for (BankOrderPayment<DTAUSPayment> amlPayment : list) {
						usedOpenPayments.add(amlPayment.getOpenPayment());
					}
					result.put(createOrderFile(bank, handlerKey, map), usedOpenPayments);
				}
			}
		} catch (IOException e) {
			// The failure is logged with the plug-in id and then rethrown unchecked, so callers
			// get no partial result map.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.dta", 0, "Failed to create order file from DTAUS payment data!", e)); //$NON-NLS-1$ //$NON-NLS-2$
			throw new RuntimeException(e);
		}

		return result;
	}


	/**
	 * Writes all non-empty groups into one DTAUS stream in memory, then copies it into a newly
	 * created order file. The header of each logical file, with its originator account, credit
	 * flag and execution date, comes from the group's first payment. The other payments in the
	 * group are assumed to share these values through their logical-file key.
	 */
	private BankOrder createOrderFile(Bank bank, String orderType, Map<String, List<BankOrderPayment<DTAUSPayment>>> paymentsByLogicalFileKey) throws IOException {
		ByteArrayOutputStream buffer = null;
		DTAUSWriter writer;
		buffer = new ByteArrayOutputStream();
		writer = new DTAUSWriter(buffer);
		int fileNumber = 0;
		for (String key : paymentsByLogicalFileKey.keySet()) {
			List<BankOrderPayment<DTAUSPayment>> list = paymentsByLogicalFileKey.get(key);
			if (list != null && !list.isEmpty()) {
				DTAUSPayment dataObject = list.get(0).getPaymentData();
				DTAUSLogicalFile logicalFile = createLogicalFile(bank, orderType, dataObject.isCredit(), dataObject.getBlz(),
						dataObject.getAccNumber(), dataObject.getOriginatorArray()[0], dataObject.getExecutionDate());
				writer.startLogicalFile(logicalFile);
				for (BankOrderPayment<DTAUSPayment> plk : list) {
					dataObject = plk.getPaymentData();
					// Recipient bank code and account number are parsed from strings, so
					// non-numeric values throw NumberFormatException. The recipient name is split
					// by StringUtils with a length of 27.
					DTAUSItem item = createItem(orderType, logicalFile, dataObject.getOriginatorArray(), Integer
							.parseInt(dataObject.getRecipientBlz()), Long.parseLong(dataObject
							.getRecipientAccNumber()), StringUtils.getStringArrayFromString(dataObject
							.getRecipient(), 27), FieldC7.getInstance(dataObject.getTextKey()), dataObject
							.getAmount().movePointRight(2).longValue(), dataObject.getPurposeArr());
					writer.write(item);
				}
				// for file name, get correct reference number from last file
				fileNumber = logicalFile.getFileNumber();
				writer.closeLogicalFile();
			}
		}
		writer.close();

		// create file and write data
		File dataFile = BankOrder.createOrderFile(bank.getUniqueKey(), orderType, fileNumber > 0 ? String.valueOf(fileNumber) : null);
		Streams.copy(new ByteArrayInputStream(buffer.toByteArray()), Util.openOutputStream(dataFile));
		if (buffer != null) {
			buffer.close();
		}
		return new BankOrder(bank.getBankSettings(), orderType, dataFile, buffer.size());
	}


	/**
	 * Wraps both parse and I/O failures of the order-file handler in a PaymentException with the
	 * same message.
	 */
	public List<DTAUSPayment> getPaymentsFromOrderFile(BankSettings bank, PaymentTransferType.PmtType pmtType, InputStream orderFileIS) throws PaymentException {
		DTAUSOrderFileHandler orderFileHandler = new DTAUSOrderFileHandler(this, bank, pmtType.getHandlerKey());
		try {
			List<DTAUSPayment> result = orderFileHandler.extractDTAUSPayments(orderFileIS);
			return result;
		} catch (CoreException e) {
			throw new PaymentException("Failed to load payments from order file!", e); //$NON-NLS-1$
		} catch (IOException e) {
			throw new PaymentException("Failed to load payments from order file!", e); //$NON-NLS-1$
		}
	}


	public ImportHandler<DTAUSPayment> getImportHandler(Shell shell) {
		return new MyImportHandler(shell);
	}


	/**
	 * Acts as the extractor's listener. The extractor calls startLogicalFile before the items of
	 * each logical file, and handleItem turns every accepted item into a separate one-item DTAUS
	 * payment. Errors are recorded with setException instead of being thrown out of the callbacks.
	 */
	private class MyImportHandler extends ImportHandler<DTAUSPayment> implements DTAUSExtractor.DTAUSListener {

		private final Shell parentShell;

		public MyImportHandler(Shell parent) {
			parentShell = parent;
			// Read once per handler, so a later change to the salary-import setting does not
			// affect an import that is already running.
			importSalaryPayments = Util.importSalaries();
		}

		private List<Account> accounts;
		private final boolean importSalaryPayments;
		
		private OutputStream extractor;

		/**
		 * Loads the current user's accounts for the bank and creates the extractor for the
		 * handler's order type. Both fields are used by later callbacks, so this has to run first.
		 */
		public OutputStream getOutputStream(BankSettings bank) {
			accounts = PaymentImportUtil.loadAccounts(Util.getCurrentUser(), bank);
			extractor = DTAUSPaymentHandler.this.createExtractor(this, getOrderType());
			return extractor;
		}


		public void endLogicalFile(DTAUSLogicalFile lf) {
		}


		private DTAUSLogicalFile currentLogicalFile;


		/**
		 * Finds the user's account whose German account number and bank code match the item's
		 * originator numerically, so leading zeros do not matter. Without a match it offers a
		 * replacement account. The key is formatted as zero-padded blz/account, e.g.
		 * 12345678/0000000042. A chosen replacement rewrites the item's originator fields.
		 */
		private BankSettings getBank(DTAUSItem item) {
			if (accounts == null || accounts.size() == 0) {
				return null;
			}
			int blz = item.getOriginatorBankcode();
			long accNr = item.getOriginatorAccount();
			for (Account a : accounts) {
				if (a.getGermanAccountNumber() != null && a.getGermanBankCode() != null && Long.parseLong(a.getGermanAccountNumber()) == accNr
						&& Integer.parseInt(a.getGermanBankCode()) == blz) {
					return a.getBank();
				}
			}
			Account account = checkForReplaceOriginatorAccount(parentShell, String.format("%1$08d/%2$010d", blz, accNr), accounts, AccountFormat.GERMAN);
			if (account != null) {
				item.setOriginatorAccount(Long.parseLong(account.getGermanAccountNumber()));
				item.setOriginatorBankcode(Integer.parseInt(account.getGermanBankCode()));
				return account.getBank();
			} else {
				return null;
			}
		}


		public void handleItem(DTAUSItem item) {
			try {
				BankSettings bank = getBank(item);
				// Salary items (by text key) are counted as ignored unless salary import is
				// enabled; items with no matching or replacement account are also ignored.
				if (bank != null && (importSalaryPayments || !FieldC7.isSalaryPayment(item.getTextKey()))) {
					// create payment and add it to import handler
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					DTAUSWriter writer = new DTAUSWriter(buffer);
					// The shared logical-file header takes this item's originator, which may be
					// the replacement account, so the one-item file matches its item.
					currentLogicalFile.setOrigAccount(item.getOriginatorAccount());
					currentLogicalFile.setOrigBankcode(item.getOriginatorBankcode());
					// An MCV extractor needs MCV wrappers for both the header and the item;
					// otherwise the parsed objects are written back unchanged.
					if (extractor instanceof McvExtractor) {
						McvLogicalFile lf = new McvLogicalFile(getOrderType(), false, currentLogicalFile);
						McvItem mi = new McvItem(currentLogicalFile, item);
						writer.startLogicalFile(lf);
						writer.write(mi);
					} else {
						writer.startLogicalFile(currentLogicalFile);
						writer.write(item);
					}
					writer.closeLogicalFile();
					writer.close();
					addImportedPayment(new DTAUSPayment(DTAUSPaymentHandler.this, bank, getOrderType(), buffer.toByteArray()));
				} else {
					addIgnoredPayment();
				}
			} catch (IOException e) {
				setException(e);
			} catch (Exception e) {
				setException(e);
			}
		}


		public void startLogicalFile(DTAUSLogicalFile file) {
			currentLogicalFile = file;
		}


		/**
		 * Errors are recorded on the handler, not rethrown, and warnings are dropped.
		 */
		public void consumeError(InvalidFileException e) throws InvalidFileException {
			setException(e);
		}


		public void handleWarning(InvalidFileException e) throws InvalidFileException {
		}


		@Override
		public void createOriginator(DTAUSPayment payment) {
			DTAUSOriginator.saveOriginatorFromPayment(payment);
		}


		@Override
		public void createRecipient(DTAUSPayment payment) {
			DTAUSRecipient.saveRecipientFromPayment(payment);
		}


		/**
		 * Import through this handler only works by writing to the stream from getOutputStream.
		 */
		public void readFrom(InputStream is, BankSettings bank) throws IOException {
			throw new IOException("Not implemented. Use getOutputStream()"); //$NON-NLS-1$
		}

	}

	
	/**
	 * Default merges all logical files into one order file; subclasses can override this per order
	 * type.
	 */
	protected boolean doMergeLogicalFiles(String orderType) {
		return true;
	}


	/**
	 * Default -1 means no size limit per logical file; subclasses return a positive count to
	 * enable splitting in createBankOrder.
	 */
	protected int getLogicalFileLimit(String orderType) {

		return -1;
	}

    
	/**
	 * Same label choice as getDescription, but driven by the given flags; isDomestic is not used.
	 */
	public String getPaymentTypeDescription(String paymentType, boolean isTransfer, boolean isDomestic) {
		if (isUrgentOrderType(paymentType)) {
			return de.garvovio.banking.payments.core.Messages.getString("CFONB160Payment.descriptionUrgentCreditPayment"); //$NON-NLS-1$
		} else if (isTransfer) {
			return BankingApiMessages.getString("GeneralMessages.booking.type.TRANSFER"); //$NON-NLS-1$
		} else {
			return BankingApiMessages.getString("GeneralMessages.booking.type.DEBIT"); //$NON-NLS-1$
		}
	}


	/**
	 * Converts each parsed payment into generic PaymentData with currency EURO. Purpose lines are
	 * joined with newlines, and the counterparty is shown as "bankcode/account".
	 */
	public List<PaymentData> getPayments(BankSettings bank, String orderType, InputStream orderFileIS) throws PaymentException, IOException {
		List<PaymentData> result = new ArrayList<PaymentData>();
		DTAUSOrderFileHandler orderFileHandler = new DTAUSOrderFileHandler(this, bank, orderType);
		try {
			List<DTAUSPayment> dtausPayments = orderFileHandler.extractDTAUSPayments(orderFileIS);
			String purpose;
			for (DTAUSPayment payment : dtausPayments) {
				purpose = StringUtils.getStringFromStringArray(payment.getPurposeArr(), "\n"); //$NON-NLS-1$
				String otherAccount= payment.getRecipientBlz() + '/' + payment.getRecipientAccNumber();
				result.add(new PaymentData(payment.getAccountRepresentation(), payment.getAmount(), Payment.EURO, payment.getExecutionDate(), purpose, payment.getRecipient(), otherAccount));
			}
		} catch (CoreException e) {
			throw new PaymentException("Failed to extract DTAUS payments from input stream!", e); //$NON-NLS-1$
		}
		return result;
	}


	@Override
	public DTAUSPayment updatePaymentAfterGeneration(DTAUSPayment payment) {
		return null;
	}
	

	public static boolean isDtausOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, DTAUS_ORDER_TYPES);
	}


	public static boolean isUrgentOrderType(String orderType) {
		return DTE.equals(orderType);
	}


	public static boolean isCreditOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, CREDIT_ORDER_TYPES);
	}


	public static boolean isDebitOrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, DEBIT_ORDER_TYPES);
	}

}
