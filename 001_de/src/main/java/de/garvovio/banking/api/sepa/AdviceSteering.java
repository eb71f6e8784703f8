/*
 * Maps a booking choice, single or batch, plus a SEPA account-type code onto a DisplayMode. It
 * also lists those modes under a filter, tells from IBAN and bank whether an account supports
 * advice steering, and looks up localized texts. The public getDisplayMode turns the code into a
 * SEPAAccountType, then the private overload picks the mode with that type for the booking kind
 * and falls back to plain SingleBooking or BatchBooking. Descriptions come from a resource bundle
 * cached per language.
 */
package de.garvovio.banking.api.sepa;

import de.garvovio.banking.database.vo.Account;
import de.garvovio.format.sepa.SEPAAccountType;
import de.garvovio.iban.IbanUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Helper class for Avisierungsteuerung (CWD, CND, NOA)
 *
 */
public class AdviceSteering {

	/**
	 * BASE selects the modes without an account type, EXTENDED those with one, and ALL or null
	 * selects every mode.
	 */
	public enum Filter {
		BASE,
		EXTENDED,
		ALL
	}

	/**
	 * Only BatchBooking_NoAdvice and BatchBooking_NoDetails are confidential. Every single-booking
	 * mode comes from the no-argument or one-argument constructor, which both set singleBooking
	 * true and confidential false.
	 */
	public enum DisplayMode {

		SingleBooking_NoAdvice(SEPAAccountType.NOA),
		SingleBooking_Details(SEPAAccountType.SIA),
		SingleBooking,

		BatchBooking_NoAdvice(false, SEPAAccountType.NOA, true),
		BatchBooking_NoDetails(false, SEPAAccountType.CND, true),
		BatchBooking_Details(false, SEPAAccountType.CWD, false),
		BatchBooking(false, null, false);

		private final boolean singleBooking;
		private final SEPAAccountType accountType;
		private final boolean isConfidental;

		/**
		 * Delegates with a null type, giving a single-booking mode without an account type.
		 */
		DisplayMode() {
			this(null);
		}

		DisplayMode(SEPAAccountType accountType) {
			this(true, accountType, false);
		}

		DisplayMode(boolean singleBooking, SEPAAccountType accountType, boolean isConfidental) {
			this.singleBooking = singleBooking;
			this.isConfidental = isConfidental;
			this.accountType = accountType;
		}

		public boolean singleBooking() {
			return singleBooking;
		}

		public SEPAAccountType getAccountType() {
			return accountType;
		}

		public boolean isConfidental() {
			return isConfidental;
		}
	}

	public static DisplayMode getDisplayMode(boolean singleBooking, String accountTypeCode) {
		return getDisplayMode(singleBooking, SEPAAccountType.getSEPAAccountType(accountTypeCode));
	}

	/**
	 * Example: batch with CND gives BatchBooking_NoDetails. Single booking with CND gives plain
	 * SingleBooking, since the single-booking switch only knows NOA and SIA.
	 */
	private static DisplayMode getDisplayMode(boolean singleBooking, SEPAAccountType accountType) {
		if (accountType == null) {
			return singleBooking ? DisplayMode.SingleBooking : DisplayMode.BatchBooking;
		} else {
			if (singleBooking) {
				switch (accountType) {
					case NOA:
						return DisplayMode.SingleBooking_NoAdvice;
					case SIA:
						return DisplayMode.SingleBooking_Details;
					default:
						return DisplayMode.SingleBooking;
				}
			} else {
				switch (accountType) {
					case NOA:
						return DisplayMode.BatchBooking_NoAdvice;
					case CND:
						return DisplayMode.BatchBooking_NoDetails;
					case CWD:
						return DisplayMode.BatchBooking_Details;
					default:
						return DisplayMode.BatchBooking;
				}
			}
		}
	}

	/**
	 * Result order follows declaration order; for example BASE yields SingleBooking then
	 * BatchBooking, the only two modes without an account type.
	 */
	public static DisplayMode[] getDisplayModes(Filter filter) {
		List<DisplayMode> list = new ArrayList<>();
		if (Filter.EXTENDED.equals(filter)) {
			for (DisplayMode mode : DisplayMode.values()) {
				if (mode.getAccountType() != null) {
					list.add(mode);
				}
			}
		} else if (Filter.BASE.equals(filter)) {
			for (DisplayMode mode : DisplayMode.values()) {
				if (mode.getAccountType() == null) {
					list.add(mode);
				}
			}
		} else {
			for (DisplayMode mode : DisplayMode.values()) {
				list.add(mode);
			}
		}
		return list.toArray(new DisplayMode[0]);
	}

	/**
	 * @param account Account
	 * @return Returns true, if AdviceSteering is supported for the account (if the account is a Swiss or Liechtenstein account)
	 */
	public static boolean isAdviceSteeringSupported(Account account) {
		// A null account returns false. The Swiss or Liechtenstein IBAN test runs first, and only
		// then is the bank flag read, so getBank() must be non-null when the IBAN test fails.
		if (account != null) {
			if (IbanUtil.isSwissOrLiechtensteinIban(account.getIban())) {
				return true;
			}
			if (account.getBank().isSwissBank()) {
				return true;
			}
		}
		return false;
	}

	private static final Map<String, ResourceBundle> bundles = new HashMap<>();

	/**
	 * Same per-language cache as the other texts; a missing key returns the marked text
	 * "!AdviceSteering.<key>!" instead of throwing.
	 */
	public static String getDescription(String key, Locale locale) {
		ResourceBundle bundle = bundles.get(locale.getLanguage());
		if (bundle == null) {
			bundle = ResourceBundle.getBundle("de.garvovio.banking.api.sepa.AdviceSteering", locale);
			bundles.put(locale.getLanguage(), bundle);
		}
		try {
			return bundle.getString("AdviceSteering." + key);
        } catch (MissingResourceException e) {
			return "!AdviceSteering." + key + "!";
		}
	}
}
