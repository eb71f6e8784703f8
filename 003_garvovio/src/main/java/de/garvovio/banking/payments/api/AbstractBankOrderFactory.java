package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.api.SendParameters;
import de.garvovio.banking.api.VopUtil;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.transfer.api.SendUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class checks open payments and groups them into bank orders.
 */
public abstract class AbstractBankOrderFactory<BankOrderType extends AbstractBankOrder, PaymentDataType> {
	
	private final List<BankOrderPayment<PaymentDataType>> tooOld = new ArrayList<BankOrderPayment<PaymentDataType>>();
	private final List<BankOrderPayment<PaymentDataType>> tooEarly = new ArrayList<BankOrderPayment<PaymentDataType>>();
	private final Map<String, List<BankOrderPayment<PaymentDataType>>> toFix = new HashMap<String, List<BankOrderPayment<PaymentDataType>>>();
	private int numberOfInactivePayments;
	
	/**
	 * Returns the list of payments, which will be sent.
	 * Collect number of payments for deactivated bank users, exceeded payments by execution date, too early payments by execution date,
	 * and payments to correct from the given list of payments.
	 * 
	 * @param user the database user
	 * @param orderData the list of orders to check and filter
	 * @return the list of payments, which will be sent
	 */
	public final List<BankOrderPayment<PaymentDataType>> checkOpenPayments(final User user, final List<BankOrderPayment<PaymentDataType>> orderData) {
		// All collected state is reset here. The getters reflect only the most recent call and
		// return the live collections.
		numberOfInactivePayments = 0;
		tooOld.clear();
		tooEarly.clear();
		toFix.clear();
		final List<BankOrderPayment<PaymentDataType>> result = new ArrayList<BankOrderPayment<PaymentDataType>>();
		final Map<Integer, Boolean> bankUsersActive = new HashMap<Integer, Boolean>();
		final Map<Integer, PaymentProperties> paymentProperties = new HashMap<Integer, PaymentProperties>();
		for (final BankOrderPayment<PaymentDataType> order : orderData) {
			/*
			 * Collect bank users in memory, so values don't need to be read from
			 * database again for each order.
			 */
			Boolean active = (Boolean) bankUsersActive.get(order.getOpenPayment().getBank().getBankId());
			if (active == null) {
				BankUser bankUser = BankUser.findBankUser(order.getOpenPayment().getBank(), user);
				// A bank without a bank user for this user counts as inactive, just like a
				// deactivated one.
				active = bankUser == null ? Boolean.FALSE : !bankUser.isDeactivated() ? Boolean.TRUE : Boolean.FALSE;
				bankUsersActive.put(order.getOpenPayment().getBank().getBankId(), active);
			}
			// Payments of inactive bank users are counted but never returned. All other payments
			// are returned, including those sorted into the lists below.
			if (Boolean.FALSE.equals(active)) {
				numberOfInactivePayments++;
				continue;
			} else {
				result.add(order);
			}
			// Payments without an execution date skip the date and correction checks.
			if (order.getOpenPayment().getExecutionDate() == null) {
				continue;
			}
			/*
			 * Collect payment properties in memory, so values don't need to be
			 * read from database again.
			 */
			PaymentProperties properties = (PaymentProperties) paymentProperties.get(order.getOpenPayment().getBank().getBankId());
			if (properties == null) {
				properties = PaymentProperties.findForBank(order.getOpenPayment().getBank());
				paymentProperties.put(order.getOpenPayment().getBank().getBankId(), properties);
			}
			// Order of checks matters. "Too early" wins over "exceeded", and corrections are only
			// looked up for payments that pass both date checks.
			if (isTooEarlyPaymentExecutionDate(order, properties)) {
				tooEarly.add(order);
			} else if (isExceededPaymentExecutionDate(order, properties)) {
				tooOld.add(order);
			} else {
				final String messageKey = getCorrectionMessage(order, properties);
				if (messageKey != null) {
					if (!toFix.containsKey(messageKey)) {
						toFix.put(messageKey, new ArrayList<BankOrderPayment<PaymentDataType>>());
					}
					toFix.get(messageKey).add(order);
				}
			}
		}
		return result;
	}
	
	/**
	 * Creates bank order objects from the given list of payments.
	 * 
	 * @param user the user to query his bank users
	 * @param payments the list of payments, which will be sent
	 * @return a map of bank order and their payments
	 */
	public final Map<BankOrderType, List<OpenPayment>> createBankOrders(final User user, final List<BankOrderPayment<PaymentDataType>> payments) {
		final Map<BankOrderType, List<OpenPayment>> bankOrders = new HashMap<BankOrderType, List<OpenPayment>>();
		newTask("", payments.size());
		final boolean sendSeparately = new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, user).getBoolean(PreferenceConstants.SEND_PAYMENTS_SEPARATELY);
		if (sendSeparately) {
			/*
			 * Create a single order file for each payment.
			 */
			final Map<Integer, BankUser> bankUsers = new HashMap<Integer, BankUser>();
			for (final BankOrderPayment<PaymentDataType> payment : payments) {
				// Cancellation returns null, not a partial map.
				if (isCancelled()) return null;
				reportProgress(1);
				final List<BankOrderPayment<PaymentDataType>> order = new ArrayList<BankOrderPayment<PaymentDataType>>();
				order.add(payment);
				final BankSettings bank = payment.getOpenPayment().getBank();
				BankUser bankUser = bankUsers.get(bank.getBankId());
				if (bankUser == null) {
					bankUser = BankUser.findBankUser(bank, user);
					bankUsers.put(bank.getBankId(), bankUser);
				}
				final String transferType = getTransferType(bank, payment.getOpenPayment(), user);
				// One order per payment. The bank user is looked up once per bank ID and may be
				// null.
				bankOrders.putAll(createBankOrder(bankUser, payment.getOpenPayment().getPmtType(), transferType, order));
				reportProgress(1);
			}
		} else {
			/*
			 * One single order file for all payments of a bank with the same
			 * transfer type and default PmtType.
			 */
			final Map<String, List<BankOrderPayment<PaymentDataType>>> paymentsByKey = new HashMap<String, List<BankOrderPayment<PaymentDataType>>>();
			final Map<String, String> transferTypesByKey = new HashMap<String, String>(); 
			for (final BankOrderPayment<PaymentDataType> order : payments) {
				if (isCancelled()) return null;
				reportProgress(1);
				final OpenPayment payment = order.getOpenPayment();
				final BankSettings bank = payment.getBank();
				// orders with the same bank, transfer type and default PmtType can be sent together
				final StringBuilder key = new StringBuilder(String.valueOf(bank.getBankId()));
				key.append('|');
				final String transferType = getTransferType(bank, payment, user);
				key.append(transferType).append('|');
				// Example key: "B1|X|SEPA" for bank B1, transfer type X and default payment type
				// SEPA. A null payment type, or one without a default, adds an empty segment, so
				// such payments group together.
				key.append(getDefaultPmtType(payment.getPmtType()));
				
				if (paymentsByKey.get(key.toString()) != null) {
					paymentsByKey.get(key.toString()).add(order);
				} else {
					final List<BankOrderPayment<PaymentDataType>> orders = new ArrayList<BankOrderPayment<PaymentDataType>>();
					orders.add(order);
					paymentsByKey.put(key.toString(), orders);
					// The transfer type is the same for every payment under a key, so storing it
					// with the first one is enough.
					transferTypesByKey.put(key.toString(), transferType);
				}
				reportProgress(1);
			}
			/*
			 * Create each order file with the collected payments from the above
			 * loop.
			 */
			final Map<Integer, BankUser> bankUsers = new HashMap<Integer, BankUser>();
			for (final String key : paymentsByKey.keySet()) {
				final List<BankOrderPayment<PaymentDataType>> orders = paymentsByKey.get(key);
				if (orders == null || orders.isEmpty()) continue;
				final OpenPayment firstPayment = orders.get(0).getOpenPayment();
				final BankSettings bank = firstPayment.getBank();
				BankUser bankUser = bankUsers.get(bank.getBankId());
				if (bankUser == null) {
					bankUser = BankUser.findBankUser(bank, user);
					bankUsers.put(bank.getBankId(), bankUser);
				}
				// The payment type passed on is the first payment's own type, not the group
				// default.
				bankOrders.putAll(createBankOrder(bankUser, firstPayment.getPmtType(), transferTypesByKey.get(key), paymentsByKey.get(key)));
			}
		}
		reportFinished();
		/*
		 * Set payment type for each order. It is either the only type of the
		 * payments or a generic type.
		 */
		for (final BankOrderType order : bankOrders.keySet()) {
			Set<PmtType> pmtTypes = getPmtTypes(bankOrders.get(order));
			if (pmtTypes != null) {
				if (pmtTypes.size() == 1) {
					// The set may contain null, so an order whose payments all lack a type gets a
					// null payment type.
					order.setPmtType(pmtTypes.iterator().next());
				} else if (pmtTypes.size() > 1) {
					// In grouped mode all payment types of an order share one default, so the type
					// picked from the unordered set does not affect the result.
					order.setPmtType(SendParameters.getDefaultPmtType(pmtTypes.iterator().next()));
				}
			}
		}
		return bankOrders;
	}
	
	/**
	 * Returns the default pmt type name for the given pmt type.
	 * 
	 * @param pmtType the pmt type to query the default pmt type for
	 * @return the name of the corresponding default pmt type of the given pmt type or an empty string for {@code null} values
	 */
	private String getDefaultPmtType(final PmtType pmtType) {
		// An empty string keeps group keys non-null for payments without a type.
		if (pmtType == null) return "";
		final PmtType defaultPmtType = SendParameters.getDefaultPmtType(pmtType);
		return defaultPmtType == null ? "" : defaultPmtType.name();
	}
	
	/**
	 * 
	 * Read PmtType of all payments from the given list of orders.
	 * 
	 * @param orders list of orders to query their payment types
	 * @return a set of payment types for the given orders
	 */
	private Set<PmtType> getPmtTypes(final List<OpenPayment> orders) {
		// Returns null, not an empty set, for a missing or empty list. The caller then leaves the
		// order's payment type unchanged.
		if (orders != null && orders.size() > 0) {
			Set<PmtType> pmtTypes = new HashSet<PmtType>();
			for (final OpenPayment order : orders) {
				pmtTypes.add(order.getPmtType());
			}
			return pmtTypes;
		}
		return null;
	}

	/**
	 * Returns the transfer type based on the PmtType, the bank and the
	 * user VoP permission.
	 * 
	 * @return the transfer type
	 */
	private String getTransferType(final BankSettings bank, final OpenPayment payment, final User user) {
		final PmtType pmtType = payment.getPmtType();
		if (pmtType != null) {
			// The VoP transfer type is used only when all five conditions hold. Otherwise the
			// bank's regular transfer type applies.
			if (pmtType.supportsVop() && !SendUtil.isBeforeVopDate() && bank.isVopActivated() && VopUtil.hasVopPermission(user, bank, pmtType) && SendUtil.useVopByDefault(user)) {
				return SendParameters.getTransferTypeVopByBank(bank, pmtType);
			}
			return SendParameters.getTransferTypeByBank(bank, pmtType);
		}
		// Without a payment type, protocol H005 or newer and French banks use the payment's file
		// type. Older protocols use its order type.
		if (BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion())) {
			return payment.getFileType();
		}
		if (bank.isFrenchBank()) {
			return payment.getFileType();
		}
		return payment.getOrderType();
	}
	
	/**
	 * Returns the number of inactive payments after checking open payments.
	 * 
	 * @return the number of inactive payments
	 */
	public final int getNumberOfInactivePayments() {
		return numberOfInactivePayments;
	}
	
	/**
	 * Returns exceeded payments after checking open payments.
	 * 
	 * @return the exceeded payments
	 */
	public final List<BankOrderPayment<PaymentDataType>> getExceededPayments() {
		return tooOld;
	}
	
	/**
	 * Returns too early payments after checking open payments.
	 * 
	 * @return the too early payments
	 */
	public final List<BankOrderPayment<PaymentDataType>> getTooEarlyPayments() {
		return tooEarly;
	}
	
	/**
	 * Returns payments to correct by local data after checking open payments.
	 * 
	 * @return the payments to correct
	 */
	public final Map<String, List<BankOrderPayment<PaymentDataType>>> getPaymentsToCorrect() {
		return toFix;
	}
	
	/**
	 * Checks if the execution date of the given payment is too early.
	 * 
	 * @param payment the payment to check
	 * @param properties the payment properties for the given payment
	 * @return <tt>true</tt> if the execution date of the given payment is too
	 *         early; <tt>false</tt> otherwise
	 */
	protected abstract boolean isTooEarlyPaymentExecutionDate(final BankOrderPayment<PaymentDataType> payment, final PaymentProperties properties);
	
	/**
	 * Checks if the execution date of the given payment is exceeded.
	 * 
	 * @param payment the payment to check
	 * @param properties the payment properties for the given payment
	 * @return <tt>true</tt> if the execution date of the given payment is
	 *         exceeded; <tt>false</tt> otherwise
	 */
	protected abstract boolean isExceededPaymentExecutionDate(final BankOrderPayment<PaymentDataType> payment, final PaymentProperties properties);
	
	/**
	 * Returns the correction message for the given payment.
	 * 
	 * @param payment the payment to check
	 * @param properties the payment properties for the given payment
	 * @return the correction message or {@code null} if no correction is needed or possible
	 */
	protected abstract String getCorrectionMessage(final BankOrderPayment<PaymentDataType> payment, final PaymentProperties properties);
	
	/**
	 * Creates a bank order from the given payments.
	 * 
	 * @param bankUser the user of the corresponding bank of the payments
	 * @param pmtType the PmtType of the given payments
	 * @param transferType the transfer type of the given payments
	 * @param payments the list of payments to create the order from
	 * @return a bank order for the given payments
	 */
	protected abstract Map<BankOrderType, List<OpenPayment>> createBankOrder(final BankUser bankUser, final PmtType pmtType, final String transferType, final List<BankOrderPayment<PaymentDataType>> payments);
	
	/**
	 * Starts a new task with the given name and the length.
	 * 
	 * @param taskName the task name
	 * @param size the length of the task
	 */
	protected abstract void newTask(final String taskName, final int size);
	
	/**
	 * Reports progress of the given number of work units.
	 * 
	 * @param workCount the number of work units just completed
	 */
	protected abstract void reportProgress(final int workCount);
	
	/**
	 * Notifies that the task completed all known work.
	 */
	protected abstract void reportFinished();
	
	/**
	 * Returns <tt>true</tt> if cancellation has been requested.
	 * 
	 * @return <tt>true</tt> if cancellation has been requested
	 */
	protected abstract boolean isCancelled();
	
}
