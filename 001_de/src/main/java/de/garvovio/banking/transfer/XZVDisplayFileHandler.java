/*
 * Lets XZV payment files be displayed and signed: the stream is parsed into a Pain001ZZV05Ticket,
 * which is wrapped as signing information, and a payment tray can be built from a stream.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.Pain001ZZV05Ticket;
import de.garvovio.format.ticket.XZVDisplayMessageGenerator;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;

import org.eclipse.jface.dialogs.DialogTray;

public class XZVDisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(final InputStream is) throws DisplayFileException, KnownFormatException {
		XZVDisplayMessageGenerator generator = new XZVDisplayMessageGenerator();
		try {
			Pain001ZZV05Ticket pm = generator.getMessage(is);
			// The total amount and currency are attached only when the ticket names a currency.
			if (pm.getCurrency() != null) {
				return new SigningInfo(pm, pm.getTotalAmount(), Currency.getInstance(pm.getCurrency()));	
			} else {
				return new SigningInfo(pm);
			}
		} catch (Exception ex) {
			throw new DisplayFileException(ex.getMessage());
		}
	}
	
    @Override
    public boolean canShowTray() {
    	return true;
    }
    
	@Override
	public DialogTray createTray(InputStream is) {
		try {
			return new XZVPaymentTray(bank, is);
		} catch (IOException ex) {
			throw new RuntimeException(ex);
		}
	}
	
}
