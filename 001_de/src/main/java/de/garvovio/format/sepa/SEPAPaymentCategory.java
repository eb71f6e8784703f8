package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A list of PaymentCategory-Codes including their localized descriptions.
 */
public class SEPAPaymentCategory {

	// Bundle für die Beschreibungen.
	private static final Map<Locale, ResourceBundle> bundles = new HashMap<Locale, ResourceBundle>();

	// Alphabetisch sortiert
	private static final String[] PAYMENT_CATEGORIES = { "BONU", "CASH", "CBLK", "CCRD", "CGWV", "CIPC", "CONC",
			"CORT", "CTDF", "DCRD", "DIVI", "DVPM", "EPAY", "FCDT", "FCIN", "FCOL", "GOVT", "GP2P", "HEDG",
			"ICCP", "IDCP", "INTC", "INTE", "LBOX", "LOAN", "MP2B", "MP2P", "OTHR", "PENS", "RPRE", "RRCT", "RVPM",
			"SALA", "SAVG", "SECU", "SSBE", "SUPP", "SWEP", "TAXS", "TOPG", "TRAD", "TREA", "VATX", "VOST", "WHLD",
			"ZABA" };

	/**
	 * Filled in the static block below from PAYMENT_CATEGORIES.
	 */
	private static final String[] PAYMENT_CATEGORIES_WITHOUT_SALARIES;

	// Wird regelmäßig per Eilauftrag überwiesen.
	private static final String[] URGENT_PAYMENT_CATEGORIES = { "BONU", "CORT", "INTC", "PENS", "SALA" };
	private static final String[] URGENT_PAYMENT_CATEGORIES_WITHOUT_SALARIES;

	// Zahlungskategorien für Zahlungen an ING.
	private static final String[] ING_PAYMENT_CATEGORIES = { "INTC", "TREA" };

	// Die folgenden Zahlungskategorien erlauben keine unstrukturierten Verwendungszweckangaben.
	private static final String[] PAYMENT_CATEGORIES_WITHOUT_UNSTRUCTURED_PURPOSE = { "INTE", "FCOL", "FCIN" };

	static {
		// Listen ohne BONU, PENS und SALA.
		List<String> paymentCategories = new ArrayList<String>(Arrays.asList(PAYMENT_CATEGORIES));
		// remove(Object) drops the first match only, which suffices because each code occurs once;
		// an absent code is ignored.
		paymentCategories.remove("BONU");
		paymentCategories.remove("PENS");
		paymentCategories.remove("SALA");
		// 46 codes minus BONU, PENS and SALA leaves 43, still in alphabetical order.
		PAYMENT_CATEGORIES_WITHOUT_SALARIES = paymentCategories.toArray(new String[0]);

		List<String> urgentPaymentCategories = new ArrayList<String>(Arrays.asList(URGENT_PAYMENT_CATEGORIES));
		urgentPaymentCategories.remove("BONU");
		urgentPaymentCategories.remove("PENS");
		urgentPaymentCategories.remove("SALA");
		// Five urgent codes minus three leaves CORT and INTC.
		URGENT_PAYMENT_CATEGORIES_WITHOUT_SALARIES = urgentPaymentCategories.toArray(new String[0]);
	}

	/**
	 * Liefert die Zahlungskategorien, wahlweise mit oder ohne BONU, PENS und SALA.
	 * @param withSalaries - ob BONU, PENS und SALA enthalten sein sollen.
	 */
	public static String[] getPaymentCategories(boolean withSalaries) {
		if (withSalaries) {
			// The internal arrays are returned directly, so writing into them changes what every
			// later caller gets.
			return PAYMENT_CATEGORIES;
		} else {
			return PAYMENT_CATEGORIES_WITHOUT_SALARIES;
		}
	}
	/**
	 * Liefert die Eil-Zahlungskategorien ohne BONU, PENS und SALA.
	 * @see SEPAPaymentCategory#getUrgentPaymentCategories(boolean)
	 */
	@Deprecated
	public static String[] getUrgentPaymentCategories() {
		// Same as passing false: returns CORT and INTC.
		return getUrgentPaymentCategories(false);
	}

	/**
	 * Liefert die Eil-Zahlungskategorien, wahlweise mit oder ohne BONU, PENS und SALA.
	 * @param withSalaries - ob BONU, PENS und SALA enthalten sein sollen.
	 */
	public static String[] getUrgentPaymentCategories(boolean withSalaries) {
		if (withSalaries) {
			return URGENT_PAYMENT_CATEGORIES;
		} else {
			return URGENT_PAYMENT_CATEGORIES_WITHOUT_SALARIES;
		}
	}

	public static String[] getINGPaymentCategories() {
		return ING_PAYMENT_CATEGORIES;
	}

	/**
	 * Ob die Payment-Category nicht in der Liste der bekannten Zahlungskategorien enthalten ist.
	 */
	public static boolean isProprietary(String paymentCategory) {
		// Exact, case-sensitive match; null and any unlisted code count as proprietary.
		for (String pc : PAYMENT_CATEGORIES) {
			if (pc.equals(paymentCategory)) {
				return false;
			}
		}
		return true;
	}

	public static boolean allowsUnstructuredPurpose(String paymentCategory) {
		// Null and any unlisted code count as allowing unstructured purpose.
		for (String pc : PAYMENT_CATEGORIES_WITHOUT_UNSTRUCTURED_PURPOSE) {
			if (pc.equals(paymentCategory)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Beschreibung der Payment-Category in der Standardsprache zurückgeben.
	 * 
	 * @param paymentCategory - Der Code.
	 * @return Beschreibung in Standardsprache oder "null" wenn der Code nicht gefunden wurde.
	 */
	public static String getDescription(String paymentCategory) {
		return getDescription(paymentCategory, Locale.getDefault());
	}

	/**
	 * Beschreibung der Payment-Category in der angegebenen Sprache zurückgeben.
	 * 
	 * @param paymentCategory - Der Code.
	 * @param locale - Die gewünschte Sprache.
	 * @return Beschreibung in angegebener Sprache oder "null" wenn der Code nicht gefunden wurde.
	 */
	public static String getDescription(String paymentCategory, Locale locale) {
		// A null code returns null without loading a bundle.
		if (paymentCategory != null) {
			try {
				// The bare code is the key. getBundle runs inside the try, so a missing bundle
				// also gives null rather than an exception.
				return getBundle(locale).getString(paymentCategory);
			} catch (MissingResourceException e) {
				return null;
			}
		}
		return null;
	}

	/**
	 * Bundles are cached per full Locale and loaded on the first request for that locale.
	 */
	private static ResourceBundle getBundle(Locale locale) {
		ResourceBundle result = bundles.get(locale);
		if (result == null) {
			result = ResourceBundle.getBundle("de.garvovio.format.sepa.SEPAPaymentCategory", locale);
			bundles.put(locale, result);
		}
		return result;
	}

}
