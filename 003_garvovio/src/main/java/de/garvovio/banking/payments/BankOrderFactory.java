/*
 * Specializes AbstractBankOrderFactory for Payment data. The validation hooks ask the Payment
 * itself whether its execution date is too old or too far in the future, and whether it needs
 * correction. Bank-order creation is delegated to the handler of the first payment. The progress
 * hooks forward to an optional IProgressMonitor, and each one checks the monitor for null, so the
 * factory also works without progress reporting.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.OpenPayment;
import de.garvovio.banking.database.vo.PaymentProperties;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.payments.api.AbstractBankOrderFactory;
import de.garvovio.banking.payments.api.BankOrderPayment;
import de.garvovio.banking.payments.core.BankOrder;
import de.garvovio.banking.payments.core.Payment;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Implementation of an AbstractBankOrderFactory for Payments
 */
public final class BankOrderFactory extends AbstractBankOrderFactory<BankOrder, Payment> {

	/**
	 * May be null; every hook that uses it checks for null first.
	 */
	private final IProgressMonitor monitor;

	/**
	 * @param monitor
	 */
	public BankOrderFactory(IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#isExceededPaymentExecutionDate(de.garvovio.banking.payments.api.BankOrderPayment, de.garvovio.banking.database.vo.PaymentProperties)
	 */
	@Override
	protected boolean isExceededPaymentExecutionDate(
			BankOrderPayment<Payment> bankOrderPayment,
			PaymentProperties properties) {
		return bankOrderPayment.getPaymentData().isExecutionDateTooOld(properties);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#isTooEarlyPaymentExecutionDate(de.garvovio.banking.payments.api.BankOrderPayment, de.garvovio.banking.database.vo.PaymentProperties)
	 */
	@Override
	protected boolean isTooEarlyPaymentExecutionDate(
			BankOrderPayment<Payment> bankOrderPayment,
			PaymentProperties properties) {
		// The properties argument is not used here; only the Payment's own future-date check
		// decides.
		return bankOrderPayment.getPaymentData().isExecutionDateTooFarInFuture();
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#getCorrectionMessage(de.garvovio.banking.payments.api.BankOrderPayment, de.garvovio.banking.database.vo.PaymentProperties)
	 */
	@Override
	protected String getCorrectionMessage(
			BankOrderPayment<Payment> bankOrderPayment,
			PaymentProperties properties) {
		// Returns the Payment's message only when it reports that a correction is needed; null
		// tells the caller that nothing needs correcting.
		if (bankOrderPayment.getPaymentData().hasToBeCorrected(properties)) {
			return bankOrderPayment.getPaymentData().getCorrectionMessage();
		}
		
		return null;
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#createBankOrder(de.garvovio.banking.database.vo.BankUser, de.garvovio.banking.database.vo.PaymentTransferType.PmtType, java.lang.String, java.util.List)
	 */
	@Override
	protected Map<BankOrder, List<OpenPayment>> createBankOrder(BankUser bankUser, PaymentTransferType.PmtType pmtType, String fileName,
			List<BankOrderPayment<Payment>> bankOrderPaymentData) {
		// A null or empty list yields null, not an empty map.
		if (bankOrderPaymentData == null || bankOrderPaymentData.isEmpty()) {
			return null;
		}
		
		// The whole list goes to the handler of the first entry; the handlers of later entries are
		// never consulted, and pmtType is not used in this method.
		return bankOrderPaymentData.get(0).getPaymentData().getHandler().createBankOrder(bankUser, fileName, bankOrderPaymentData);
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#newTask(java.lang.String, int)
	 */
	@Override
	protected void newTask(String type, int size) {
		if (monitor != null) {
			monitor.beginTask(type, size);
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#reportProgress(int)
	 */
	@Override
	protected void reportProgress(int i) {
		if (monitor != null) {
			monitor.worked(i);
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#reportFinished()
	 */
	@Override
	protected void reportFinished() {
		if (monitor != null) {
			monitor.done();
		}
	}

	/* (non-Javadoc)
	 * @see de.garvovio.banking.payments.api.AbstractBankOrderFactory#isCancelled()
	 */
	@Override
	protected boolean isCancelled() {
		// A null monitor means the run is never reported as cancelled.
		return monitor != null && monitor.isCanceled();
	}

}
