package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.DisplayMessageAndDigest;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.Util;
import de.garvovio.banking.database.vo.Account;
import de.garvovio.banking.database.vo.ApOverwrite;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.UserPermission;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.Currency;
import de.garvovio.util.PaymentUtils;
import de.garvovio.util.SystemUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * This class represents a customer order and its display message.
 * Display messages are required to create a representation of the underlying order to validate the order before sending it to the bank.
 */
public abstract class AbstractBankOrder {
	
	protected final BankSettings bank;
	protected String orderType;
	private PmtType pmtType;
	private int countPayments;
	private final long orderFileSize;
	private DisplayMessageAndDigest displayMessage;
	
	/**
	 * Derives the payment type from the order type for this bank.
	 */
	public AbstractBankOrder(BankSettings bank, String orderType, long orderFileSize) {
		this(bank, SendParameters.getPmtType(bank, orderType), orderType, orderFileSize);
	}
	
	/**
	 * Derives the order type from the payment type for this bank.
	 */
	public AbstractBankOrder(BankSettings bank, PmtType pmtType, long orderFileSize) {
		this(bank, pmtType, SendParameters.getTransferTypeByBank(bank, pmtType), orderFileSize);
	}
	
	public AbstractBankOrder(BankSettings bank, PmtType pmtType, String orderType, long orderFileSize) {
		this.bank = bank;
		this.orderType = orderType;
		this.orderFileSize = orderFileSize;
		this.pmtType = pmtType;
	}
	
	/**
	 * Returns the display message of the order, which represents the order.
	 * 
	 * @return the display message of this order
	 * @throws DisplayFileException if the display message could not be created
	 * @throws KnownFormatException if the format of the display message cannot be recognized
	 * @throws IOException if a general I/O error occurs
	 */
	public DisplayMessageAndDigest getDisplayMessage() throws DisplayFileException, KnownFormatException, IOException {
		// Only a successful result is cached. A failed generation is retried on the next call.
		// Later changes to order type or payment type do not rebuild a message that is already
		// cached.
		if (displayMessage == null) displayMessage = generateDisplayMessage();
		return displayMessage;
	}
	
	/**
	 * Returns the corresponding bank of this order.
	 * 
	 * @return the corresponding bank
	 */
	public BankSettings getBank() {
		return bank;
	}
	
	/**
	 * Returns the order type of this order.
	 * 
	 * @return the order type of this order
	 */
	public String getOrderType() {
		return orderType;
	}
	
	/**
	 * Sets the order type of this bank order.
	 * 
	 * @param orderType the order type to set
	 */
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	
	/**
	 * Returns the {@link PmtType} of the payments in this bank order.
	 * 
	 * @return the {@link PmtType} of the payments in this order
	 */
	public PmtType getPmtType() {
		return pmtType;
	}
	
	/**
	 * Sets the payment type of this bank order. 
	 * 
	 * @param pmtType the payment type to set
	 */
	public void setPmtType(PmtType pmtType) {
		this.pmtType = pmtType;
	}
	
	/**
	 * @return the countPayments
	 */
	public int getCountPayments() {
		return countPayments;
	}
	
	/**
	 * Sets the total number of open payments of this bank order.
	 * 
	 * @param countPayments the payment count to set
	 */
	public void setCountPayments(int countPayments) {
		this.countPayments = countPayments;
	}
	
	/**
	 * Returns the order file size of this bank order in bytes.
	 * 
	 * @return the order file size of this bank order in bytes
	 */
	public long getOrderFileSize() {
		return orderFileSize;
	}
	
	/**
	 * Check that the provided amounts do not exceed the maximum amount configured for the user.
	 * 
	 * @param user the user
	 * @param amounts the amounts by account
	 * @param totalAmount the total amount
	 * @param currency the currency of the total amount
	 * @param messages the messages for reporting limit checks
	 * @param locale the {@link Locale} for the messages
	 */
	protected final void doLimitCheck(final BankUser user, final Map<Account, BigDecimal> amounts, final BigDecimal totalAmount, final String currency, final List<String> messages, final Locale locale) {
		// Per-account limits are checked first. The check on the total only runs when no account
		// exceeded its limit, so at most one kind of message is produced per call.
		final List<UserPermission> perms = UserPermission.findUserPermission(user, OrderType.TransferType.SEND, getOrderType());
		final List<BigDecimal> maxima = new ArrayList<BigDecimal>();
		final List<Boolean> result = new ArrayList<Boolean>(1);
		boolean limitExceeded = false;
		for (final Account account : amounts.keySet()) {
			final ApOverwrite overwrite = ApOverwrite.findByBankAndAccount(user, account);
			// An account-level override with a limit replaces the permission check for that
			// account. A limit of zero means no limit for that account.
			if (overwrite != null && !overwrite.isPreviousEnabled() && overwrite.getAmountLimit() != null) {
				if (BigDecimal.ZERO.equals(overwrite.getAmountLimit())) {
					continue;
				}
				// A failing account skips the permission check below, so it is reported only once.
				if (overwrite.getAmountLimit().compareTo(amounts.get(account)) < 0) {
					messages.add(PaymentApiMessages.getString(locale, "BankOrder.error.amountExceeded", Account.getDefaultDisplayName(account), PaymentUtils.formatAmount(overwrite.getAmountLimit(), Currency.getInstance(account.getCurrency()))));
					limitExceeded = true;
					continue;
				}
			}
			maxima.clear();
			result.clear();
			// Permissions whose maximum is in a different currency from the account are ignored. A
			// null maximum counts as unlimited and always passes.
			perms.stream()
				.filter(p -> p.getAccountPermission() != null && account.equals(p.getAccountPermission().getAccount()) && (p.getMaxAmount() == null || account.getCurrency().equals(p.getMaxAmountCurrency())))
				.forEach(p -> {
					maxima.add(p.getMaxAmount());
					if (p.getMaxAmount() == null || p.getMaxAmount().compareTo(amounts.get(account)) >= 0) result.add(true);
				});
			// The account passes if any matching permission allows the amount. When it fails,
			// every collected maximum is non-null, so Collections.max cannot see a null. For
			// example, with maxima 500 and 1000, an amount of 800 passes, and an amount of 1200
			// reports 1000.
			if (!maxima.isEmpty() && (result.isEmpty() || result.get(0) == false)) {
				messages.add(PaymentApiMessages.getString(locale, "BankOrder.error.amountExceeded", Account.getDefaultDisplayName(account), PaymentUtils.formatAmount(Collections.max(maxima), Currency.getInstance(account.getCurrency()))));
				limitExceeded = true;
			}
		}
		// The total is only checked against permissions not bound to an account. It is skipped
		// entirely when the currency is null or empty.
		if (!limitExceeded && currency != null && !currency.isEmpty()) {
			maxima.clear();
			result.clear();
			perms.stream()
				.filter(p -> p.getAccountPermission() == null && (p.getMaxAmount() == null || currency.equals(p.getMaxAmountCurrency())) )
				.forEach(p -> {
					maxima.add(p.getMaxAmount());
					if (p.getMaxAmount() == null || p.getMaxAmount().compareTo(totalAmount) >= 0) result.add(true);
				});
			if (!maxima.isEmpty() && (result.isEmpty() || result.get(0) == false)) {
				messages.add(PaymentApiMessages.getString(locale, "BankOrder.error.amountExceeded.noAccount", PaymentUtils.formatAmount(Collections.max(maxima), Currency.getInstance(currency))));
			}
		}
	}
	
	/**
	 * Creates an order file in the given sub directory of the order folder.
	 * 
	 * @param subDirectory the sub directory to create the file in
	 * @param orderType the order type of the file
	 * @param bankId the ID of the bank for which this file is created or <tt>null</tt>
	 * @return the order file
	 * @throws IOException if no order file could be created
	 */
	public static File createOrderFile(final String subDirectory, final String orderType, final String bankId) throws IOException {
		final File orderFolder = new File(new File(new File(Util.WORKSPACEDIR, "payments"), "orders"), subDirectory);
		if (!orderFolder.isDirectory()) {
			// The result of mkdirs is not checked. If the folder is still missing, createTempFile
			// throws IOException.
			orderFolder.mkdirs();
		}
		final StringBuilder filename = new StringBuilder("Order");
		if (bankId != null) {
			// Gives names such as Order_<bankId>_<random>.<ext>. The prefix is always at least the
			// three characters createTempFile requires.
			filename.append('_').append(bankId).append('_');
		}
		final String fileExtension = '.' + getFileExtension(orderType);
		return File.createTempFile(filename.toString(), fileExtension, orderFolder);
	}
	
	/**
	 * Returns the file extension for the given order type.
	 * 
	 * @param orderType the order type
	 * @return the file extension
	 */
	public static String getFileExtension(final String orderType) {
		// When BtfFormatter.isBtf accepts the order type, the suffix comes from BtfFormatter.getServiceName, falling back to BTU. Other
		// known order types are used as the extension unchanged. Anything else is made
		// filename-safe.
		if (BtfFormatter.isBtf(orderType)) {
			final String suffix = BtfFormatter.getServiceName(orderType);
			if (suffix != null)
				return suffix;
			return "BTU";
		} else if (Util.isOrderType(orderType)) {
			return orderType;
		}
		return SystemUtils.toFilename(orderType);
	}

	/**
	 * Creates and returns the display message of the order, which represents the order.
	 * 
	 * @return the display message of this order
	 * @throws DisplayFileException if the display message could not be created
	 * @throws KnownFormatException if the format of the display message cannot be recognized
	 * @throws IOException if a general I/O error occurs
	 */
	protected abstract DisplayMessageAndDigest generateDisplayMessage() throws DisplayFileException, KnownFormatException, IOException;
	
}
