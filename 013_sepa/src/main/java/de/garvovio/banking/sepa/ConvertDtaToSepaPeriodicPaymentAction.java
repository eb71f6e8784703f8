/*
 * Periodic-payment variant of the SEPA conversion action. It supplies a SEPAConverter and the
 * order types "CCT" for credits and "CDD" otherwise. It collects each periodic payment that the
 * base run reports as converted, and afterwards offers to delete the collected originals.
 */
package de.garvovio.banking.sepa;

import de.garvovio.banking.database.vo.PeriodicPayment;
import de.garvovio.banking.payments.core.PeriodicPaymentContentProvider;

import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

public final class ConvertDtaToSepaPeriodicPaymentAction extends ConvertToSepaPaymentAction {
	/**
	 * Holds the originals the base run reported as converted; a payment added twice counts once,
	 * and the set's size decides whether the base run's final stage happens.
	 */
	private final Set<PeriodicPayment> convertedPayments = new HashSet<PeriodicPayment>();

	@Override
	protected SEPAPayment getConvertiblePayment(Object o) {
		return null; // never called ...
	}

	@Override
	protected BaseSEPAConverter getConverter() {
		return new SEPAConverter();
	}

	@Override
	protected boolean isPaymentSelectable(Object container) {
		return false;
	}

	@Override
	protected void addConvertedPayment(Object o) {
		if (o instanceof PeriodicPayment) {
			convertedPayments.add((PeriodicPayment) o);
		}
	}

	@Override
	protected int getNumberOfConvertedPayments() {
		return convertedPayments.size();
	}

	@Override
	protected String getOrderType(boolean isCredit) {
		return isCredit ? "CCT" : "CDD"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	protected void addImportedPayments(SEPAImportHandler importHandler) {
		// nothing
	}

	@Override
	protected void askAndDeleteConvertedPayments(Shell shell) {
		// The dialog text is formatted with the number of collected payments and the constant 1;
		// the payments are deleted only when the user answers yes.
		if (MessageDialog.openQuestion(shell, Messages.getString("ConvertDtaToSepaPaymentAction.conversionDone"),
				MessageFormat.format(Messages.getString("ConvertDtaToSepaPaymentAction.deletePayments"),
						convertedPayments.size(), 1))) {

			PeriodicPaymentContentProvider.deletePayments(convertedPayments);
		}
	}
}
