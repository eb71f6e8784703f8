/*
 * Answers feature switches for the banking application by reading boolean preferences from a
 * database-backed preference store. Each call builds a fresh DatabasePreferenceStore for
 * ApplicationId.BANKING and reads one key, so nothing is cached here and a changed preference is
 * seen on the next call. Most checks pass the given user to the store. The rename and
 * performance-logging checks pass null instead, and one check ignores preferences entirely.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.Preference.ApplicationId;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;

public class PreferenceUtil 
{	
	/**
	 * Renaming is allowed unless the admin-only preference is set, and when it is set only admins
	 * may rename. For example, preference true with a non-admin user gives false, while preference
	 * false gives true for anyone. Because of short-circuit evaluation, aForUser is only
	 * dereferenced when the preference is true.
	 */
	public static boolean doRenameAccounts(final User aForUser)
	{
		return
			!new DatabasePreferenceStore(ApplicationId.BANKING, null).getBoolean(PreferenceConstants.ACCOUNT_RENAME_BY_ADMIN_ONLY) ||
			aForUser.isAdmin();
	}

	
	public static boolean doAllowRecipientConfirmation(final User aForUser)
	{
		// Reads the key with the user handed to the store, unlike doRenameAccounts, which reads
		// its flag with a null user.
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.CONFIRM_RECIPIENT_PERMISSION);
	}
	
	public static boolean doAllowUpdates(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_UPDATES);
	}
	
	public static boolean doAllowViewAccountStatements(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_VIEW_ACCOUNT_STATEMENTS);
	}
	
	public static boolean doAllowViewFetchedFiles(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_FETCH_FILES);
	}
	
	public static boolean doAllowViewSentFiles(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_SEND_FILES);
	}
	
	public static boolean doAllowVEU(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_VEU);

	}
	
	public static boolean doAllowNotifications(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_NOTIFICATIONS);
	}
	
	public static boolean doAllowPaymentRecording(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_PAYMENT_RECORDING);
	}
	
	public static boolean doAllowAWVRecording(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_AWV_RECORDING);
	}
	
	public static boolean doAllowFolderFiles(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_FOLDER_FILES);

	}

	
	public static boolean doAllowBanksAndAccounts(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_BANKS_AND_ACCOUNTS);

	}

	
	public static boolean doAllowSettings(final User aForUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aForUser).getBoolean(PreferenceConstants.ALLOW_SETTINGS);

	}
	
	public static boolean logPerformance()
	{
		// Not tied to a user: the store is built with null, so callers need no user to ask this.
		return new DatabasePreferenceStore(ApplicationId.BANKING, null).getBoolean(PreferenceConstants.LOG_PERFORMANCE);
	}
	
	public static boolean allowH005()
	{
		// Constant true. No preference is consulted, so H005 is never switched off through this
		// method.
		return true;
	}
	
	public static boolean displayBanksInOtherPerspectives(final User aUser)
	{
		return new DatabasePreferenceStore(ApplicationId.BANKING, aUser).getBoolean(PreferenceConstants.DISPLAY_BANKS_IN_OTHER_PERSPECTIVES);

	}
}
