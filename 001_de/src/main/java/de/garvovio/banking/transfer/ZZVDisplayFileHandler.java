/*
 * Handles ZZV display files: it reads a ZzvDisplayMessage to build the SigningInfo with its total,
 * and creates a ZZVPaymentTray that lists the individual payments.
 */
package de.garvovio.banking.transfer;

import de.garvovio.banking.api.DisplayFileException;
import de.garvovio.banking.api.KnownFormatException;
import de.garvovio.banking.api.SigningInfo;
import de.garvovio.banking.core.BaseDisplayFileHandler;
import de.garvovio.format.zzv.ZzvDisplayMessage;
import de.garvovio.util.Currency;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.eclipse.jface.dialogs.DialogTray;

public class ZZVDisplayFileHandler extends BaseDisplayFileHandler {

	@Override
	public SigningInfo getSigningInfo(InputStream is) throws DisplayFileException, KnownFormatException {
		ZzvDisplayMessage.Generator g = new ZzvDisplayMessage.Generator();
		try {
			ZzvDisplayMessage msg = g.getMessage(is);
			// The summed amount is shifted two decimal places and always reported in EUR: 12345
			// becomes 123.45.
			return new SigningInfo(msg, new BigDecimal(msg.totalSumOfAmounts()).movePointLeft(2), Currency.getInstance("EUR"));
		} catch (Exception e) {
			// Any failure, parse errors included, becomes a DisplayFileException that carries only
			// the original message.
			throw new DisplayFileException(e.getMessage());
		}
	}

	@Override
	public boolean canShowTray() {
		return true;
	}

	@Override
	public DialogTray createTray(InputStream is) {
		try {
			return new ZZVPaymentTray(bank, is);
		} catch (IOException e) {
			// createTray declares no checked exceptions, so the IOException is wrapped in an
			// unchecked one.
			throw new RuntimeException(e);
		}
	}

}
