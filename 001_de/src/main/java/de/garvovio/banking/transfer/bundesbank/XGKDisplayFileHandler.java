/*
 * Sets up the Bundesbank DTA display handler with generator code GK and a payment tray flagged
 * true. It also has a main method that prints the display text of one local file.
 */
package de.garvovio.banking.transfer.bundesbank;

import de.garvovio.banking.transfer.DTAUSPaymentTray;
import de.garvovio.format.ptk2.DisplayMessage;
import de.garvovio.format.ticket.BaseDTAUSDisplayMessageGenerator;
import de.garvovio.format.ticket.BundesbankDtaU4DisplayMessageGenerator;

import java.io.FileInputStream;
import java.util.Locale;

public class XGKDisplayFileHandler extends BundesbankDtaDisplayFileHandler {
	@Override
	public BaseDTAUSDisplayMessageGenerator getBaseDTAUSDisplayMessageGenerator() {
		return new BundesbankDtaU4DisplayMessageGenerator("GK");
	}
	
	@Override
	protected DTAUSPaymentTray getDTAUSPaymentTray() {
		return new DTAUSPaymentTray(bank, true);
	}
	
	/**
	 * Reads a fixed local path and prints the message text in the default locale to standard
	 * output, or a notice to standard error when getSigningInfo returns null.
	 */
	public static void main(String[] args) throws Exception {
		FileInputStream in = new FileInputStream("C:\\testdata\\EBCDIC\\Customer_A\\Gutschriften\\D090922.XG1");
		DisplayMessage msg = new XGKDisplayFileHandler().getSigningInfo(in);
		
		StringBuilder sb = new StringBuilder();
		if(msg==null) {
			System.err.println("can not create display message for that file");
		} else {
			msg.appendText(Locale.getDefault(), sb);
			System.out.println(sb.toString());
		}
	}
}
