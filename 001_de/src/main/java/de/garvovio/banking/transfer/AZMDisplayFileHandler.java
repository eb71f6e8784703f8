/*
 * Parses an AZM stream into a Ticket with a fresh AZMGenerator and returns it as SigningInfo,
 * together with the ticket's total amount and currency.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.AZMGenerator;
import de.garvovio.format.ticket.Ticket;

import java.io.InputStream;

public class AZMDisplayFileHandler extends BaseDisplayFileHandler {
	@Override
	public SigningInfo getSigningInfo(InputStream in) throws DisplayFileException, KnownFormatException {
		try {
			Ticket message = (new AZMGenerator()).getMessage(in);
			return new SigningInfo(message, message.getTotalAmount(), message.getCurrency());
		}
		catch(Exception ex) {
			// Any Exception from parsing or from building the result is rethrown as a
			// DisplayFileException, with the original as its cause.
			throw new DisplayFileException("Error generating the display file of AZM file!",ex);
		}
	}
}
