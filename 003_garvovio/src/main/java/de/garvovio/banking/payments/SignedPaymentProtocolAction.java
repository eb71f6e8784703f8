/*
 * Resolves a SignedPayment to its own send record, not its callback, so the protocol shown is the
 * one for the payment's transmission; other objects give null.
 */
package de.garvovio.banking.payments;

import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.database.vo.SignedPayment;
import de.garvovio.banking.transfer.gui.ProtocolAction;

import org.eclipse.jface.viewers.TableViewer;

/**
 * 
 * A ProtocolAction for SignedPayment.
 *
 */
public class SignedPaymentProtocolAction extends ProtocolAction
{
	public SignedPaymentProtocolAction (TableViewer tableViewer)
	{
		super (tableViewer, null);
	}

	@Override
	protected Send getSendItem (Object someObject)
	{
		if (someObject instanceof SignedPayment)
		{
			return ((SignedPayment)someObject).getSend();
		}
		
		return null;
	}
}
