/*
 * Turns each SWIFT item reported by the parser into a BundesbankSwiftPayment and adds it to the
 * import, built from the inherited bank and logical file. Items that cannot be built are counted
 * as ignored. Originator and recipient records are saved straight from a payment through the
 * foreign SWIFT originator and recipient helpers.
 */
package de.garvovio.banking.bundesbank.payments;

import de.garvovio.banking.bundesbank.Activator;
import de.garvovio.format.dta.BundesbankSwiftItem;
import de.garvovio.format.dta.BundesbankSwiftListener;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.swt.widgets.Shell;

public class BundesbankSwiftImportHandler extends BundesbankImportHandler<BundesbankSwiftPayment> implements BundesbankSwiftListener {
	
	private final BundesbankSwiftPaymentHandler paymentHandler;
	
    public BundesbankSwiftImportHandler(Shell shell, BundesbankSwiftPaymentHandler paymentHandler) {
    	super(shell);
    	this.paymentHandler = paymentHandler;
	}

    @Override
	public void handleSwiftItem(BundesbankSwiftItem swiftItem) {
		// A missing bank counts the item as ignored without logging. A missing logical file is
		// logged and then also counted as ignored.
		if (this.bank != null) {
			if (this.lf != null) {
				try {
					// Any exception from building the payment is logged, and the item is counted
					// as ignored instead of stopping the import.
					addImportedPayment(new BundesbankSwiftPayment(paymentHandler, bank, getOrderType(), this.lf, swiftItem));
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, "Payment not imported.", e));
					addIgnoredPayment();
				}
			} else {
				Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.bundesbank", 0, "Payment not imported. Logical file is null !", null));
				addIgnoredPayment();
			}
		} else {
			addIgnoredPayment();
		}
	}

  
	@Override
	public void createOriginator(BundesbankSwiftPayment payment) {
        BundesbankForeignSwiftOriginator.saveOriginatorFromPayment(payment);
	}
	
	@Override
	public void createRecipient(BundesbankSwiftPayment payment) {
		BundesbankForeignSwiftRecipient.saveRecipientFromPayment(payment);
	}

}
