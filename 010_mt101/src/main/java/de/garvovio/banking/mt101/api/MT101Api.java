package de.garvovio.banking.mt101.api;

import de.garvovio.banking.api.AbstractLicenseHandler;
import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.EncryptData;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.AbstractBankOrder;
import de.garvovio.banking.payments.api.BankOrderCallback;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.api.FileNumberHandler;
import de.garvovio.format.swift.mt101.MT101LogicalFile;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.io.CountingFilterOutputStream;
import de.garvovio.util.StringUtils;
import de.garvovio.util.SystemUtils;
import de.garvovio.zkasecurity.InvalidPasswordException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MT101Api {
	public static final String  RFT = "RFT";

	private static final String RFT_BTF = "RFT_mt101";
	/**
	 * Both the plain RFT type and RFT_BTF count as MT101 order types in isMt101OrderType.
	 */
	public static final String[] ORDER_TYPES = { RFT, RFT_BTF };

	public static final boolean DEFAULT_ONE_LOGICAL_FILE_PER_ORDER = true;

	public static final boolean DEFAULT_SAVE_ACCOUNT_CURRENCY = false;

	public static final int MIN_SENDER_REFERENCE = 1;
	public static final int MAX_SENDER_REFERENCE = 9999;

	public static PaymentTransferType.PmtType getPmtType() {
		return PaymentTransferType.PmtType.MT101_TRANSFER;
	}

	/**
	 * Must merging of multiple payments into one logical file be performed?
	 *
	 * @param bank
	 * @return
	 */
	public static boolean doMergeLogicalFiles(BankSettings bank) {
		Boolean oneLogicalFilePerOrder = PaymentProperties.findForBank(bank).getMT101OneLogicalFilePerOrder();
		// The property says one logical file per order, so merging is its negation. When it is
		// unset, the default true means no merging.
		return !(oneLogicalFilePerOrder != null ? oneLogicalFilePerOrder : DEFAULT_ONE_LOGICAL_FILE_PER_ORDER);
	}

	public static boolean doSaveAccountCurrency(BankSettings bank) {
		Boolean saveMt101AccountCurrency = PaymentProperties.findForBank(bank).getSaveMt101AccountCurrency();
		return (saveMt101AccountCurrency != null ? saveMt101AccountCurrency : DEFAULT_SAVE_ACCOUNT_CURRENCY);
	}

	public static boolean isMt101PmtType(PaymentTransferType.PmtType pmtType) {
		return PaymentTransferType.FormatType.mt101.equals(pmtType.getFormatType());
	}

	public static boolean isMt101OrderType(String orderType) {
		return StringUtils.isContainedInArray(orderType, MT101Api.ORDER_TYPES);
	}

	public static String getSenderReference(BankUser bankUser) {
		return String.valueOf(getSenderReferenceAsInt(bankUser));
	}

	/**
	 * The full sender reference is the offset from the order number's first character plus the
	 * relative number, e.g. 530000 + 42 = 530042.
	 */
	private static int getSenderReferenceAsInt(BankUser bankUser) {
		return getSenderReferenceOffset(bankUser) + getRelativeSenderReference(bankUser);
	}

	/**
	 * Returns a number between {@code MIN_SENDER_REFERENCE} and {@code MAX_SENDER_REFERENCE}.
	 *
	 * @param bankUser
	 * @return
	 */
	public static int getRelativeSenderReference(BankUser bankUser) {
		// The range is bounded to 1..9999, so it never reaches the next offset step of 10000.
		return FileNumberHandler.getNumber(bankUser, FileNumberHandler.FileNumber.MT101_SENDER_REFERENCE, MIN_SENDER_REFERENCE, MAX_SENDER_REFERENCE);
	}

	public static int getSenderReferenceOffset(BankUser bankUser) {

		final char orderOffsetIndicatorChar;

		// The first character of the stored order number wins. The license is consulted only when
		// none is stored.
		if (bankUser.getOrderNumber() != null && bankUser.getOrderNumber().length() > 0) {
			orderOffsetIndicatorChar = bankUser.getOrderNumber().charAt(0);
		} else if (bankUser.getUser().getLicense() != null &&
				bankUser.getUser().getLicense().getContent() != null) {

			String orderNumber;
			if (AbstractLicenseHandler.getInstance() == null) {
				orderNumber = null;
			} else {
				try {
					orderNumber = AbstractLicenseHandler.getInstance().getLicenseProperties(bankUser.getUser()).getProperty("ORDER_NUMBER");
				} catch (final IOException e) {
					// Wrapped unchecked so callers need not handle failures while reading license
					// properties.
					throw new RuntimeException(e);
				}
			}

			if (orderNumber != null && orderNumber.length() > 0) {
				orderOffsetIndicatorChar = orderNumber.charAt(0);

				// Stores the license order number on the bank user, so later calls take the first
				// branch.
				bankUser.setOrderNumber(orderNumber);
				bankUser.save();
			} else {
				// fallback
				orderOffsetIndicatorChar = 'A';
			}
		} else {
			// fallback
			orderOffsetIndicatorChar = 'A';
		}

		// 'A' has the numeric value 10, which gives an offset of 530,000
		int orderNumberValue = Character.getNumericValue(orderOffsetIndicatorChar) - 9 + 52;

		// 'A' gives 530000, 'B' 540000 and '0' 430000. A character without a numeric value yields
		// -1, giving 420000.
		int senderReferenceOffset = orderNumberValue * 10000;

		return senderReferenceOffset;
	}

	/**
	 * Creates logical files containing MT101 data out of multiple data objects, creates for each containing the payment details of one order a file for sending to the bank and finally creates an encrypted file ready for sending.
	 *
	 * @param paymentGroup The payments to be represented in the orders.
	 * @throws KnownFormatException
	 * @throws DisplayFileException
	 */
	@Deprecated
	public static <BankOrderType extends AbstractBankOrder> Map<BankOrderType, List<OpenPayment>> createBankOrder(BankUser bankUser, String orderType, Iterator<BankOrderPayment<MT101PaymentData>> paymentGroup, BankOrderCallback<BankOrderType> bankOrderCallback) throws InvalidPasswordException, KnownFormatException, DisplayFileException, IOException {

		// convert the group list
		Collection<List<BankOrderPayment<MT101PaymentData>>> paymentGroupList = new HashSet<>();
		// Each payment becomes its own one-element group. The merge branch then writes one logical
		// file per payment, the other branch one order per payment.
		while (paymentGroup.hasNext()) {
			List<BankOrderPayment<MT101PaymentData>> paymentList = new ArrayList<>();
			paymentList.add(paymentGroup.next());
			paymentGroupList.add(paymentList);
		}

		// Groups sit in a HashSet, so they are visited in no set order rather than in the input
		// iterator's order. Lists compare by content, so equal payments collapse into one group.
		Iterator<List<BankOrderPayment<MT101PaymentData>>> paymentGroups = paymentGroupList.iterator();
		Map<BankOrderType, List<OpenPayment>> orderPayments = new HashMap<>();

		// Merging writes all groups into one order file and maps that single order to every
		// processed open payment.
		if (doMergeLogicalFiles(bankUser.getBank())) {
			final List<List<MT101PaymentData>> logicalFiles = new ArrayList<>();
			final List<OpenPayment> allProcessedOpenPayments = new ArrayList<>();

			while (paymentGroups.hasNext()) {
				List<BankOrderPayment<MT101PaymentData>> payments = paymentGroups.next();

				// process all payments into one logical file
				List<MT101PaymentData> logicPayment = new ArrayList<>(payments.size());
				for (BankOrderPayment<MT101PaymentData> bop : payments) {
					logicPayment.add(bop.getPaymentData());
					allProcessedOpenPayments.add(bop.getOpenPayment());
				}
				logicalFiles.add(logicPayment);
			}
			// create the final order
			BankOrderType bankOrder = createOrderFileFromLogicalFiles(bankUser, orderType, logicalFiles, bankOrderCallback);
			orderPayments.put(bankOrder, allProcessedOpenPayments);
		} else {
			// multiple files without merging
			while (paymentGroups.hasNext()) {
				List<BankOrderPayment<MT101PaymentData>> payments = paymentGroups.next();

				List<MT101PaymentData> paymentsData = new ArrayList<>(payments.size());
				List<OpenPayment> openPayments = new ArrayList<>(payments.size());
				for (BankOrderPayment<MT101PaymentData> bop : payments) {
					paymentsData.add(bop.getPaymentData());
					openPayments.add(bop.getOpenPayment());
				}
				// create the final order
				BankOrderType bankOrder = createOrderFile(bankUser, orderType, paymentsData, bankOrderCallback);
				// One order per group, mapped to that group's open payments.
				orderPayments.put(bankOrder, openPayments);
			}
		}

		return orderPayments;
	}

	/**
	 * Creates a logical file containing MT101 data out of one or more data objects, creates a file for sending to the bank and an encrypted file ready for sending.
	 *
	 * @param transactions A list of payments which must be represented in the order with same data.
	 * @throws KnownFormatException
	 * @throws DisplayFileException
	 */
	public static <BankOrderType extends AbstractBankOrder> BankOrderType createOrderFile(BankUser bankUser, String orderType, List<MT101PaymentData> transactions, BankOrderCallback<BankOrderType> bankOrderCallback) throws IOException, InvalidPasswordException, KnownFormatException, DisplayFileException {
		// transactions must hold at least one payment: the first one carries the sender reference
		// for the logical file, and get(0) throws on an empty list.
		BankSettings bank = bankUser.getBank();

		File orderFile;
		// Counts the bytes written through it before they reach the EncryptData stream. The count
		// is read for the order only after the finally block has closed it.
		CountingFilterOutputStream countingOut = null;
		try {
			// create order file
			orderFile = AbstractBankOrder.createOrderFile(bank.getUniqueKey(), orderType, null);
			countingOut = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderFile));
			// create logical file
			MT101PaymentData firstTransaction = transactions.get(0);
			int senderReference = MT101Api.getSenderReferenceAsInt(bankUser);
			firstTransaction.setSenderReference(String.valueOf(senderReference));
			String transRef = firstTransaction.getTransactionReference();
			// Only blank references are filled, using the payment's 1-based position after the
			// sender reference, e.g. 530042-1, 530042-2.
			if (transRef == null || transRef.trim().length() == 0) {
				firstTransaction.setTransactionReference(senderReference + "-" + 1);
			}
			MT101LogicalFile logical = new MT101LogicalFile(firstTransaction);
			for (int i = 1; i < transactions.size(); i++) {
				MT101PaymentData transaction = transactions.get(i);
				transRef = transaction.getTransactionReference();
				if (transRef == null || transRef.trim().length() == 0) {
					transaction.setTransactionReference(senderReference + "-" + (i + 1));
				}
				logical.getPayments().add(transaction);
			}

			// write logical file into order file
			logical.save(countingOut, PaymentProperties.findForBank(bank).getMT101SwiftHeader(), doSaveAccountCurrency(bank), senderReference, senderReference);

		} finally {
			// Closed even when writing fails. The exception then propagates and no order is
			// created.
			SystemUtils.close(countingOut);
		}
		// create order
		return bankOrderCallback.createBankOrder(bank, getPmtType(), orderType, orderFile, countingOut.getWritten());
	}

	/**
	 * Creates logical files containing MT101 data out of multiple data objects, creates for each containing the payment details of one order a file for sending to the bank and finally creates an encrypted file ready for sending.
	 *
	 * @param logicalTransactions A list of logical files containing payments.
	 * @throws KnownFormatException
	 * @throws DisplayFileException
	 */
	public static <BankOrderType extends AbstractBankOrder> BankOrderType createOrderFileFromLogicalFiles(BankUser bankUser, String orderType, Collection<List<MT101PaymentData>> logicalTransactions, BankOrderCallback<BankOrderType> bankOrderCallback) throws IOException, InvalidPasswordException, KnownFormatException, DisplayFileException {
		// Writes all logical files into one order file. Each inner list must be non-empty, and
		// each logical file requests its own sender reference.
		BankSettings bank = bankUser.getBank();

		File orderFile;
		CountingFilterOutputStream countingOut = null;
		try {
			// create order file
			orderFile = AbstractBankOrder.createOrderFile(bank.getUniqueKey(), orderType, null);
			countingOut = new CountingFilterOutputStream(EncryptData.getInstance().openOutputStream(orderFile));

			// write each logical file into the single order file
			for (List<MT101PaymentData> transactions : logicalTransactions) {

				// create logical file
				MT101PaymentData firstTransaction = transactions.get(0);
				int senderReference = MT101Api.getSenderReferenceAsInt(bankUser);
				firstTransaction.setSenderReference(String.valueOf(senderReference));
				String transRef = firstTransaction.getTransactionReference();
				// Default references restart at 1 in every logical file, prefixed by that file's
				// sender reference.
				if (transRef == null || transRef.trim().length() == 0) {
					firstTransaction.setTransactionReference(senderReference + "-" + 1);
				}
				MT101LogicalFile logical = new MT101LogicalFile(firstTransaction);
				for (int i = 1; i < transactions.size(); i++) {
					MT101PaymentData transaction = transactions.get(i);
					transRef = transaction.getTransactionReference();
					if (transRef == null || transRef.trim().length() == 0) {
						transaction.setTransactionReference(senderReference + "-" + (i + 1));
					}
					logical.getPayments().add(transaction);
				}

				// write logical file into order file
				logical.save(countingOut, PaymentProperties.findForBank(bank).getMT101SwiftHeader(), doSaveAccountCurrency(bank), senderReference, senderReference);
			}
		} finally {
			SystemUtils.close(countingOut);
		}
		// create order
		return bankOrderCallback.createBankOrder(bank, getPmtType(), orderType, orderFile, countingOut.getWritten());
	}
}
