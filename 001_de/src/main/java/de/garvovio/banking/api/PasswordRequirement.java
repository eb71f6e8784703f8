/*
 * Holds the banking password policy as one lazily built shared instance, read from the database
 * preference store, and applies it. check validates a new password and returns the first failure
 * message or null, saveUsage records a hash of the accepted password and stamps the change, and
 * hasToChange and getLoginInfo use the change interval to force or announce expiry. Static helpers
 * compare candidate settings against the defaults kept in PreferenceConstants, and can overwrite
 * those defaults. Call reloadRequirements after settings change so the next getRequirement rereads
 * them.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.PasswordHistory;
import de.garvovio.banking.database.vo.Preference;
import de.garvovio.banking.database.vo.User;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.util.BLLogger;
import de.garvovio.util.HexTool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public final
class PasswordRequirement {

	private static PasswordRequirement INSTANCE;

	public static
    void reloadRequirements() {

	    // The next getRequirement call reads every setting from the store again, while instances
	    // already handed out keep their old values.
	    INSTANCE = null;
    }

	public static
	boolean isLessSecureThanDefault(int minPasswordLength, boolean s, boolean l, boolean u, boolean d, boolean ss, int days, int history, int locks) {

	    // Returns true as soon as any one setting is weaker than the current default. Weaker means
	    // a smaller length, day count, lock count or history depth, or a character class that the
	    // default requires but the argument turns off. For example, with a default length of 8,
	    // minPasswordLength 6 returns true whatever the other arguments are. The defaults are
	    // those last written by setDefaultValues.
	    return minPasswordLength < Integer.valueOf(PreferenceConstants.PASSWORD_MIN_LENGTH.getDefaultValue()) ||
            (Boolean.valueOf(PreferenceConstants.PASSWORD_NEED_LETTER.getDefaultValue()) && !s) ||
            (Boolean.valueOf(PreferenceConstants.PASSWORD_NEED_LOWER.getDefaultValue()) && !l) ||
            (Boolean.valueOf(PreferenceConstants.PASSWORD_NEED_UPPER.getDefaultValue()) && !u) ||
            (Boolean.valueOf(PreferenceConstants.PASSWORD_NEED_NUMBER.getDefaultValue()) && !d) ||
            (Boolean.valueOf(PreferenceConstants.PASSWORD_NEED_SPECIAL.getDefaultValue()) && !ss) ||
            days < Integer.valueOf(PreferenceConstants.PASSWORD_CHANGE_IN_DAYS.getDefaultValue()) ||
            locks < Integer.valueOf(PreferenceConstants.PASSWORD_USER_LOCKED.getDefaultValue()) ||
            history < Integer.valueOf(PreferenceConstants.PASSWORD_CHECK_HISTORY.getDefaultValue());
    }

    public static
    void setDefaultValues(int minPasswordLength, boolean s, boolean l, boolean u, boolean d, boolean ss, int days, int history, int locks) {

        PreferenceConstants.PASSWORD_CHANGE_IN_DAYS.setDefaultValue(String.valueOf(days));
        PreferenceConstants.PASSWORD_CHECK_HISTORY.setDefaultValue(String.valueOf(history));
        PreferenceConstants.PASSWORD_MIN_LENGTH.setDefaultValue(String.valueOf(minPasswordLength));
        PreferenceConstants.PASSWORD_NEED_LETTER.setDefaultValue(String.valueOf(s));
        PreferenceConstants.PASSWORD_NEED_LOWER.setDefaultValue(String.valueOf(l));
        PreferenceConstants.PASSWORD_NEED_NUMBER.setDefaultValue(String.valueOf(d));
        PreferenceConstants.PASSWORD_NEED_SPECIAL.setDefaultValue(String.valueOf(ss));
        PreferenceConstants.PASSWORD_NEED_UPPER.setDefaultValue(String.valueOf(u));
        PreferenceConstants.PASSWORD_USER_LOCKED.setDefaultValue(String.valueOf(locks));
    }

	public static
	PasswordRequirement getRequirement() {

		if (INSTANCE == null) {
			final DatabasePreferenceStore store = new DatabasePreferenceStore(Preference.ApplicationId.BANKING, null);
			// The argument order must match the constructor: length, letter, lower, upper, number,
			// special, days, history, locks.
			INSTANCE = new PasswordRequirement(
					store.getInt(PreferenceConstants.PASSWORD_MIN_LENGTH),
					store.getBoolean(PreferenceConstants.PASSWORD_NEED_LETTER),
					store.getBoolean(PreferenceConstants.PASSWORD_NEED_LOWER),
					store.getBoolean(PreferenceConstants.PASSWORD_NEED_UPPER),
					store.getBoolean(PreferenceConstants.PASSWORD_NEED_NUMBER),
					store.getBoolean(PreferenceConstants.PASSWORD_NEED_SPECIAL),
					store.getInt(PreferenceConstants.PASSWORD_CHANGE_IN_DAYS),
					store.getInt(PreferenceConstants.PASSWORD_CHECK_HISTORY),
                    store.getInt(PreferenceConstants.PASSWORD_USER_LOCKED)
			);
		}

		return INSTANCE;
	}


	private final int minLength;

	private final boolean lowerCase;

	private final boolean upperCase;

	private final boolean number;

	private final boolean special;

	private final boolean letter;

	/**
	 * Number of days a password stays valid; 0 or less disables expiry in hasToChange and
	 * getLoginInfo.
	 */
	private final int changeInDays;

	/**
	 * Number of recent history entries a new password must differ from; 0 or less turns off both
	 * the history check and history recording.
	 */
	private final int historyCheck;

	private final int userLockedCount;

	private
	PasswordRequirement(int minLength, boolean letter, boolean lower, boolean upper, boolean number, boolean special, int days, int history, int locks) {

		this.minLength = minLength;
		this.letter = letter;
		this.lowerCase = lower;
		this.upperCase = upper;
		this.number = number;
		this.special = special;
		this.changeInDays = days;
		this.historyCheck = history;
		this.userLockedCount = locks;

	}


	/**
	 * Rules are tried in the order length, letter, lower, upper, digit, special, history, so a
	 * short password without digits reports only the length rule. A minLength of 0 skips the
	 * length rule, and a null user skips the history check.
	 */
	public
	String check(char[] password, User user, Locale locale) {

		// allValid stays true while no character of the required kind has been seen, so true after
		// a loop means the rule failed.
		boolean allValid;
		if (minLength > 0 && password.length < minLength)
			return BankingApiMessages.getString(locale, "PasswordRequirement.minLength", minLength);

		if (letter) {
			allValid = true;

			for (final char c : password) {
				if (Character.isLetter(c)) {
					allValid = false;
					break;
				}
			}

			if (allValid)
				return BankingApiMessages.getString(locale, "PasswordRequirement.letter");
		}

		if (lowerCase) {
			allValid = true;

			for (final char c : password) {
				if (Character.isLowerCase(c)) {
					allValid = false;
					break;
				}
			}

			if (allValid)
				return BankingApiMessages.getString(locale, "PasswordRequirement.lowerCase");
		}


		if (upperCase) {
			allValid = true;

			for (final char c : password) {
				if (Character.isUpperCase(c)) {
					allValid = false;
					break;
				}
			}

			if (allValid)
				return BankingApiMessages.getString(locale, "PasswordRequirement.upperCase");
		}

		if (number) {
			allValid = true;

			for (final char c : password) {
				if (Character.isDigit(c)) {
					allValid = false;
					break;
				}
			}

			if (allValid)
				return BankingApiMessages.getString(locale, "PasswordRequirement.number");
		}

		if (special) {
			allValid = true;

			for (final char c : password) {
				// Any character that is neither a letter nor a digit counts, for example a space
				// or "#".
				if (!Character.isLetterOrDigit(c)) {
					allValid = false;
					break;
				}
			}

			if (allValid)
				return BankingApiMessages.getString(locale, "PasswordRequirement.special");
		}

		if (user != null && historyCheck > 0) {
			try {
				int count;
				// The password is hashed as SHA-1 in hex and compared with at most historyCheck
				// entries, in the order PasswordHistory.getHistory returns them. With historyCheck
				// 3, only the first three entries are checked even if more are stored.
				final String hash = HexTool.toHex(MessageDigest.getInstance("SHA1").digest(new String(password).getBytes()));

				if (historyCheck > 0) {
					count = historyCheck;

					for (final PasswordHistory e : PasswordHistory.getHistory(user)) {
						if (e.getHashValue().equals(hash))
							return BankingApiMessages.getString(locale, "PasswordRequirement.historyCheck");

						if (--count == 0)
							break;
					}
				}

			}
			catch (final NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		}

		return null;
	}

	/**
	 * The hash must be computed the same way as in check for later history comparisons to match.
	 */
	public
	void saveUsage(User user, char[] password, BLLogger logger) {

		final long now = System.currentTimeMillis();

		if (historyCheck > 0) {
			try {
				final String hash = HexTool.toHex(MessageDigest.getInstance("SHA1").digest(new String(password).getBytes()));
				final List<PasswordHistory> history = PasswordHistory.getHistory(user);

				// Deletes list entries from index historyCheck-1 to the end, so the list holds
				// historyCheck entries once the new one is added. With historyCheck 3 and five
				// stored, indices 2, 3 and 4 go, 0 and 1 stay, and one is added.
				for (int i=historyCheck; i <= history.size(); i++) {
					DB.delete(history.get(i-1));
				}

				final PasswordHistory ph = new PasswordHistory();
				ph.setChangeDate(new Timestamp(now));
				ph.setHashValue(hash);
				ph.setUser(user);
				ph.save();
			}
			catch (final NoSuchAlgorithmException e) {
				throw new RuntimeException(e);
			}
		}

		// Only with a logger does the user get a new last-change date and a save; without one,
		// only the history is written.
		if (logger != null) {
			user.setLastPasswordChange(new Date(now));
			user.save();
			logger.logInfo("The password of the user " + user.getName() + " was changed.");
		}

	}


	/**
	 * Smartcard users and null users never have to change. With an interval set, a user with no
	 * recorded change must change. Otherwise the result is true once the last change plus
	 * changeInDays lies in the past, e.g. a change 100 days ago with a 90-day interval.
	 */
	public
	boolean hasToChange(User user) {

		if (user == null || User.SecurityMedium.SMARTCARD.equals(user.getSecurityMedium()))
			return false;

		if (changeInDays > 0) {
			if (user.getLastPasswordChange() == null)
				return true;

			final Calendar c = Calendar.getInstance();
			c.setTime(user.getLastPasswordChange());
			c.add(Calendar.DAY_OF_MONTH, changeInDays);

			return (System.currentTimeMillis() - c.getTimeInMillis()) > 0;
		}


		return false;
	}

	public
	String getLoginInfo(User user, Locale locale) {

		if (user == null || User.SecurityMedium.SMARTCARD.equals(user.getSecurityMedium()) || user.getLastLogin() == null)
			return null;

		if (changeInDays > 0) {
			final Calendar c = Calendar.getInstance();
			if (user.getLastPasswordChange() == null)
				return BankingApiMessages.getString(locale, "PasswordRequirement.loginMessage", c.getTime(), 0);

			c.setTime(user.getLastPasswordChange());
			c.add(Calendar.DAY_OF_MONTH, changeInDays);
			final Calendar now = Calendar.getInstance();
			// A message appears only when expiry falls earlier than five days from now, which
			// includes expiries already past.
			now.add(Calendar.DAY_OF_MONTH, 5);

			if (c.before(now)) {
				long daysLeft = 0;
				now.setTimeInMillis(System.currentTimeMillis());

				// Counts whole days stepped from now until it reaches or passes expiry, so the
				// count rounds up: an expiry 2.5 days ahead gives 3, and an expiry in the past
				// gives 0.
				while(now.getTimeInMillis() < c.getTimeInMillis()) {
					now.add(Calendar.DAY_OF_MONTH, 1);
					daysLeft++;
				}

				return BankingApiMessages.getString(locale, "PasswordRequirement.loginMessage", c.getTime(), daysLeft);
			}
		}

		return null;
	}


	/**
	 * The history, interval and lock settings are not listed.
	 */
	public
	List<String> getDescription(Locale locale) {

		final List<String> tmp = new ArrayList<>();

		if (minLength > 1)
			tmp.add(PreferenceConstants.PASSWORD_MIN_LENGTH.getLabel(locale) + " " + minLength);

		// The letter rule is listed only when neither lower nor upper case is required, since
		// either of those already demands a letter.
		if (letter && !lowerCase && !upperCase)
			tmp.add(PreferenceConstants.PASSWORD_NEED_LETTER.getLabel(locale));

		if (lowerCase)
			tmp.add(PreferenceConstants.PASSWORD_NEED_LOWER.getLabel(locale));

		if (upperCase)
			tmp.add(PreferenceConstants.PASSWORD_NEED_UPPER.getLabel(locale));

		if (number)
			tmp.add(PreferenceConstants.PASSWORD_NEED_NUMBER.getLabel(locale));

		if (special)
			tmp.add(PreferenceConstants.PASSWORD_NEED_SPECIAL.getLabel(locale));

		return tmp;
	}

	public
	int getMinLength() {
		return minLength;
	}

	public
	boolean isLowerCase() {
		return lowerCase;
	}

	public
	boolean isUpperCase() {
		return upperCase;
	}

	public
	boolean isNumber() {
		return number;
	}

	public
	boolean isSpecial() {
		return special;
	}

	public
	boolean isLetter() {
		return letter;
	}
}
