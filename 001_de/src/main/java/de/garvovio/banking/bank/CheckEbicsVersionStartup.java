package de.garvovio.banking.bank;

import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.util.BLLogger;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IStartup;

/**
 * At workbench startup, if the preference is on, moves every active H003 bank to H004 and saves
 * each one.
 */
public class CheckEbicsVersionStartup implements IStartup {
	public void earlyStartup() {
		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_EBICS_VERSIONS)) {
			BLLogger logger = Activator.getBLLogger();
			// Get all active banks with protocol version H003.
			List<Bank> oldBanks = getActiveBanksWithProtocolVersion(EbicsVersion.VERSION_H003);
			for (Bank bank : oldBanks) {
				bank.setProtocolVersion(EbicsVersion.VERSION_H004);
				logger.logInfo("Updated protocol version of bank " + bank.getName() + " (" + bank.getUniqueKey() + ") from H003 to H004.");
				bank.save();
			}
		}
	}

	/**
	 * Get all active banks with the given protocol version.
	 * 
	 * @param version
	 *            the protocol version to use
	 * @return all banks that have the given version
	 */
	private List<Bank> getActiveBanksWithProtocolVersion(EbicsVersion version) {
		List<Bank> oldBanks = new ArrayList<Bank>();
		for (Bank bank : Bank.getBanks()) {
			// Active means not unused, not deactivated and not used without INI. The version is
			// matched by its string value.
			if (!bank.isNotUsed() && !bank.isDeactivated() && !bank.isUsedNoINI() && version.getValue().equals(bank.getProtocolVersionAsString())) {
				oldBanks.add(bank);
			}
		}
		return oldBanks;
	}
}
