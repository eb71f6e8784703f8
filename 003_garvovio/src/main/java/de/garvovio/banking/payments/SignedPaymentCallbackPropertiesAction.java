/*
 * Lets the callback properties action work on signed-payment rows: a SignedPayment is resolved to
 * its callback send record, and any other object gives null.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.core.ExtendedTableViewer;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.gui.CallbackPropertiesAction;

import org.eclipse.swt.widgets.Shell;

public class SignedPaymentCallbackPropertiesAction extends CallbackPropertiesAction
{
	public SignedPaymentCallbackPropertiesAction (Shell shell, ExtendedTableViewer tableViewer)
	{
		super (shell, tableViewer, null);
	}

	@Override
	protected Send getSendItem (Object someObject)
	{
		if (someObject instanceof SignedPayment)
		{
			return ((SignedPayment)someObject).getCallback();
		}
		
		return null;
	}
}
