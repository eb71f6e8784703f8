/*
 * Lets the callback protocol action work on signed-payment rows by resolving a SignedPayment to
 * its callback send record; any other object gives null.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.gui.CallbackProtocolAction;

import org.eclipse.jface.viewers.TableViewer;

public class SignedPaymentCallbackProtocolAction extends CallbackProtocolAction
{
	public SignedPaymentCallbackProtocolAction (TableViewer tableViewer)
	{
		super (tableViewer, null);
	}

	@Override
	protected Send getSendItem (Object previousObject)
	{
		if (previousObject instanceof SignedPayment)
		{
			return ((SignedPayment)previousObject).getCallback();
		}
		
		return null;
	}
}
