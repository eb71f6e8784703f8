package de.garvovio.banking.payments.core;

import de.garvovio.banking.payments.Activator;

import org.eclipse.jface.util.IPropertyChangeListener;

/**
 * Utility class for accessing the preference settings.
 */
public class PreferenceUtil {

	/**
	 * @return true, if it is allowed to create and send payments with invalid bank connections
	 */
	public static boolean doAllowInvalidBankConnection() {
		// Each getter reads the store at call time, so a changed setting takes effect on the next
		// call. A key with neither a value nor a default reads as false.
		return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_INVALID_BANK_CONNECTION);
	}

	/**
	 * @return true if payments may be sent to accounts which are not listed in any data source, false otherwise
	 */
	public static boolean doAllowUnknownAccounts() {
		return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_UNKNOWN_ACCOUNTS);
	}

	/**
	 * @return true, if the data in the payments to be transmitted shall always be verified against the DK address file
	 */
	public static boolean doDKAddressCheck() {
		return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.CHECK_ADDRESSES_DK);
	}

	/**
	 * @param listener Adds the listener to the Preference store
	 */
	public static void addListenerToPreferenceStore(IPropertyChangeListener listener) {
		// The listener is added to this plugin's store only, and nothing here removes it again.
		Activator.getDefault().getPreferenceStore().addPropertyChangeListener(listener);
	}

	/**
	 * Returns the id of the perspective of this plugin.
	 * @return perspective id
	 */
	public static String getPaymentsPerspectiveId() {
		return "de.garvovio.banking.payments.perspective";
	}

	/**
	 * @return True if the recording of originator banks is allowed (as configured), false otherwise. 
	 */
	public static boolean isOriginatorRecordingAllowed() {
		return Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.ALLOW_ORIGINATOR_RECORDING);
	}

}
