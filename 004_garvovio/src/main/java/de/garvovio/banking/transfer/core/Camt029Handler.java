package de.garvovio.banking.transfer.core;

import de.garvovio.banking.core.Util;
import de.garvovio.banking.transfer.api.Camt029Printer;

import java.util.Locale;

/**
 * Handles Camt029 Files for usage in Plugin.
 * 
 *
 */
public class Camt029Handler extends Camt029Printer {

	/**
	 * Uses the local encryption instance and the default locale.
	 */
	public Camt029Handler() {
		super(Util.getLocalEncryptInstance(), Locale.getDefault());
	}
	
}
