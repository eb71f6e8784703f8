/*
 * Parses an acmt013 stream into a DisplayMessage with a fresh Acmt013Generator and returns it as
 * SigningInfo; any Exception along the way is rethrown as a DisplayFileException carrying the
 * original cause.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.ticket.Acmt013Generator;
import de.garvovio.format.ptk2.DisplayMessage;

import java.io.InputStream;

public class Acmt013DisplayFileHandler extends BaseDisplayFileHandler {
	@Override
	public SigningInfo getSigningInfo(InputStream in) throws DisplayFileException, KnownFormatException {
		try {
			DisplayMessage message = (new Acmt013Generator()).getMessage(in);
			// Only the message is passed; no amount or currency is given to SigningInfo.
			return new SigningInfo(message);
		}
		catch(Exception ex) {
			throw new DisplayFileException("Error generating the display file of acmt013 file!",ex);
		}
	}
}
