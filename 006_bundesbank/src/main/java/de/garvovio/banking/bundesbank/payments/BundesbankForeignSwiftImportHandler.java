/*
 * Turns foreign SWIFT items read during a Bundesbank import into payments and saves their
 * originator and recipient. handleSwiftItem relies on the inherited bank and logical file being
 * set before items arrive. It builds a payment only when both are present and the logical file and
 * item have the expected DTA and foreign SWIFT types. Otherwise it counts the item as ignored,
 * also when building the payment throws.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.format.dta.BundesbankDtaLogicalFile;
import de.garvovio.format.dta.BundesbankForeignSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftItem;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class BundesbankForeignSwiftImportHandler extends BundesbankImportHandler<BundesbankForeignSwiftPayment> {

	/**
	 * Handler given to every payment created from an imported item.
	 */
	private final BundesbankForeignSwiftPaymentHandler paymentHandler;
	
	public BundesbankForeignSwiftImportHandler(Shell shell, BundesbankForeignSwiftPaymentHandler paymentHandler) {
		super(shell);
		this.paymentHandler = paymentHandler;
	}

	public void handleSwiftItem(BundesbankSwiftItem item) {
		// Without a bank the item is counted as ignored without any log entry.
		if (bank != null) {
			if (lf != null && lf instanceof BundesbankDtaLogicalFile && item instanceof BundesbankForeignSwiftItem) {
				try {
					BundesbankForeignSwiftPayment payment = new BundesbankForeignSwiftPayment(paymentHandler, bank, getOrderType(),
							(BundesbankDtaLogicalFile)lf, (BundesbankForeignSwiftItem)item);
                    addImportedPayment(payment);
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, //$NON-NLS-1$
							"Payment not imported.", e)); //$NON-NLS-1$
					addIgnoredPayment();
				}
			} else {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, //$NON-NLS-1$
						"Payment not imported. Logical file is null or not BundesbankDtaLogicalFile or item is not BundesbankForeignSwiftItem.", null)); //$NON-NLS-1$
				addIgnoredPayment();
			}
		} else {
			addIgnoredPayment();
		}
	}

	@Override
	public void createOriginator(BundesbankForeignSwiftPayment payment) {
		BundesbankForeignSwiftOriginator.saveOriginatorFromPayment(payment);
	}

	@Override
	public void createRecipient(BundesbankForeignSwiftPayment payment) {
		BundesbankForeignSwiftRecipient.saveRecipientFromPayment(payment);
	}

}
