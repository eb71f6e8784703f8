/*
 * Looks up the date of the last protocol fetch for a bank, preferring the customer protocol
 * settings and falling back to an Eclipse preference.
 */
package de.garvovio.banking.transfer.core;

import de.garvovio.banking.api.CustomerProtocolSettings;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.transfer.gui.Activator;
import de.garvovio.bcs.core.YYMMDD;

import java.util.Date;

/**
 * Helper for customer protocol settings.
 * 
 *
 */
public final class CustomerProtocolSettingsHelper {
	
	public static Date getLastProtocolFetchDate(BankSettings bankSettings) {
		return getLastProtocolFetchDate(bankSettings, CustomerProtocolSettings.byBank(bankSettings));
	}

	public static Date getLastProtocolFetchDate(BankSettings bankSettings,CustomerProtocolSettings customerProtocol) {
		Date lastProtocolFetchDate = customerProtocol.getLastProtocolFetchDate();
		// When the settings hold no date, the preference "PtkLast" plus the bank's unique key is
		// parsed as YYMMDD and copied into the settings; a missing or empty preference gives null.
		if (lastProtocolFetchDate == null) {
			String lastFetchKey = "PtkLast" + bankSettings.getUniqueKey(); //$NON-NLS-1$
			if (Activator.getDefault().getEclipsePreferenceStore().contains(lastFetchKey)) {
				String lastFetchPref = Activator.getDefault().getEclipsePreferenceStore().getString(lastFetchKey);
				if (lastFetchPref != null && lastFetchPref.length() > 0) {
					customerProtocol.setLastProtocolFetchDate(YYMMDD.getInstance(lastFetchPref));
					// The date is read back from the settings, so the caller gets the same value
					// the settings now hold.
					lastProtocolFetchDate = customerProtocol.getLastProtocolFetchDate();
				}
			}
		}
		return lastProtocolFetchDate;
	}
	
	
	private CustomerProtocolSettingsHelper () {
	}
}
