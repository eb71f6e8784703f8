package de.garvovio.banking.payments.api;

import de.garvovio.banking.api.DatabasePreferenceStore;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.payments.core.PreferenceConstants;
import de.garvovio.banking.payments.core.PreferenceConstants.RecipientRecoding;

/**
 * Reads the recipient recording setting (ALLOW_RECIPIENT_RECORDING) of the payments preferences
 * for a user. Each call opens a new store, so the result reflects the stored value at call time.
 */
public class PreferenceUtil {

	/**
	 * @return true if the user may save recipients without approval
	 */
	public static boolean allowUnrestrictedRecipientRecording(final User aForUser) {
		return RecipientRecoding.ALLOWED.name().equals(getRecipientRecording(aForUser));
	}

	/**
	 * @return true if recipients the user saves need the approval of a second user
	 */
	public static boolean useFourEyesForRecipientRecording(final User aForUser) {
		return RecipientRecoding.FOUR_EYES.name().equals(getRecipientRecording(aForUser));
	}

	/**
	 * @return true if the user may not save recipients at all
	 */
	public static boolean disableRecipientRecording(final User aForUser) {
		return RecipientRecoding.DENIED.name().equals(getRecipientRecording(aForUser));
	}

	private static String getRecipientRecording(final User aForUser) {
		return new DatabasePreferenceStore(Preference.ApplicationId.PAYMENTS, aForUser).getString(PreferenceConstants.ALLOW_RECIPIENT_RECORDING);
	}
}
