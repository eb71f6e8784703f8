/*
 * Turns a list of payments for one bank user into bank orders, each mapped to the open payments it
 * covers. Subclasses decide whether payments are merged by logical file key and how an order file
 * is written. A subclass can also opt in to merging logical files into combined orders. On any
 * exception the error is logged and null is returned instead of a partial result.
 */
package de.garvovio.banking.payments.core;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.payments.Activator;
import de.garvovio.banking.payments.api.BankOrderPayment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class BasePaymentHandler<T extends Payment<T>> implements PaymentHandler<T> {
	
	public final Map<BankOrder, List<OpenPayment>> createBankOrder(final BankUser bankUser, final String bankOrderType, final List<BankOrderPayment<T>> bankOrderPayments) {
		// With merging on, payments sharing a logical file key form one group; otherwise each
		// payment becomes its own group in a HashSet, so group order is not kept.
		boolean mergePayments = doMerge();
		final Collection<List<BankOrderPayment<T>>> paymentsGroups;
		if (mergePayments) {
			paymentsGroups = mergePayments(bankOrderPayments);
		} else {
			paymentsGroups = new HashSet<List<BankOrderPayment<T>>>();
			for (BankOrderPayment<T> payment : bankOrderPayments) {
				List<BankOrderPayment<T>> payments = new ArrayList<BankOrderPayment<T>>();
				payments.add(payment);
				paymentsGroups.add(payments);
			}
		}
		// The logical-file path needs both merging and the bank-specific opt-in. By default
		// doMergeLogicalFiles is false, so the per-group path below is taken.
		if (mergePayments && doMergeLogicalFiles(bankUser.getBank()) ) {
			try {
				return mergeLogicalFiles(bankUser, bankOrderType, paymentsGroups);
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "Exception", e));
				return null;
			}
		} else {
			Map<BankOrder, List<OpenPayment>> orders = new HashMap<BankOrder, List<OpenPayment>>();
			try {
				for (List<BankOrderPayment<T>> payments : paymentsGroups) {
					// Payment data and open payments are collected in the same order, so the nth
					// open payment belongs to the nth payment in the order file.
					List<T> payments2 = new ArrayList<T>(payments.size());
					List<OpenPayment> openPayments = new ArrayList<OpenPayment>(payments.size());
					for (BankOrderPayment<T> payment : payments) {
						payments2.add(payment.getPaymentData());
						openPayments.add(payment.getOpenPayment());
					}
					BankOrder bankOrder = createOrderFile(bankUser, bankOrderType, payments2);
					orders.put(bankOrder, openPayments);
				}
				// A failure in any group discards the orders already built in this call, and the
				// caller gets null.
				return orders;
			} catch (Exception e) {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.payments", 0, "IOException", e));
				return null;
			}
		}
	}
	
	protected abstract boolean doMerge();
	
	protected abstract BankOrder createOrderFile(final BankUser bankUser, final String bankOrderType, final List<T> payments) throws PaymentException;

	protected boolean doMergeLogicalFiles(BankSettings bank) {
		return false;
	}
	
	protected Map<BankOrder, List<OpenPayment>> mergeLogicalFiles(final BankUser bankUser, final String bankOrderType, Collection<List<BankOrderPayment<T>>> paymentsGroups) throws PaymentException {
		return null;
	}
	
	private Collection<List<BankOrderPayment<T>>> mergePayments (final List<BankOrderPayment<T>> payments) {
		Map<String, List<BankOrderPayment<T>>> logicalFiles = new HashMap<String, List<BankOrderPayment<T>>>();
		for (BankOrderPayment<T> payment : payments) {
			// Example: payments with keys A, B, A give two groups, [first, third] and [second], so
			// createOrderFile runs twice. A null key is allowed by HashMap and groups all such
			// payments together.
			String key = payment.getPaymentData().getLogicalFileKey();
			List<BankOrderPayment<T>> paymentsMap = logicalFiles.get(key);
			if (paymentsMap == null) {
				paymentsMap = new ArrayList<BankOrderPayment<T>>();
				logicalFiles.put(key, paymentsMap);
			}
			paymentsMap.add(payment);
		}
		return logicalFiles.values();
	}
	
	/**
	 * The default returns null. A subclass that changes payment data after generation overrides
	 * this.
	 */
	public T updatePaymentAfterGeneration(T data) {
		return null;
	}

}
