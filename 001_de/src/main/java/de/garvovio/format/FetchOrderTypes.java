/*
 * Holds a fixed list of three-character fetch order codes and looks up their descriptions in the
 * FetchOrderTypes resource bundle. The bundle for the default locale is loaded once when the class
 * initialises, and bundles for other locales are loaded on each call.
 */
package de.garvovio.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class FetchOrderTypes {
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("de.garvovio.format.FetchOrderTypes");

	public static final String[] FETCH_ORDER_TYPES = { "AKA", "AKD", "CBC",
			"CDR", "CDZ", "CRC", "CRJ", "CRZ", "C52", "C53", "C54", "DDG",
			"DTI", "DTM", "DT2", "DT4", "EAB", "EAD", "FTB", "FTD", "GAB",
			"GFB", "GUB", "IIB", "MAO", "RDT", "STA", "TST", "VMK", "WPA",
			"WPC", "BKA", "DKI", "DMI", "DSW", "EEA", "EEZ", "EIB", "ESG",
			"GRC", "IBI", "IBK", "IBW", "IBU", "KTR", "UPD", "IZS", "SSP",
			"QC2", "QC3", "QR1", "QD2", "QD3", "QD4", "QR2", "QMR", "QE2",
			"QE4", "QE6", "QI2", "QEB", "QM3", "QM6", "QM7", "QM8", "QM9",
			"QE1", "QE3", "QE5", "QI1", "QE7", "QG3", "QG4", "QWA", "QM3",
			"QMH", "QM7", "QM8", "QM9", "QMU", "QMK", "QMN", "YGB", "YLB",
			"YGD", "YGS", "YCG", "YCL", "YCD", "YCS", "YM3", "YM6", "YM7",
			"YM8", "YM9", "YG1", "YG2", "YWA", "HAA", "HKD", "HPD", "HPB",
			"HTD", "HVT", "HVU", "HVD", "HVZ", "BPD", "PTK", "VPB", "ESM",
			"VML", "WPB", "WPD", "ESP", "FDL", "KKZ" };

	public static String getDescription(final String orderType) {
		try {
			// Returns the trimmed text, or null when the code has no entry.
			return FetchOrderTypes.bundle.getString(orderType).trim();
		} catch (final MissingResourceException e) {
			return null;
		}
	}

	public static String getDescription(final String orderType,
			final Locale locale) {
		// The cached bundle holds the default locale as it was at class load, so a later change of
		// default is not seen here. The other branch returns the text untrimmed, and null when the
		// bundle or the key is missing.
		if (Locale.getDefault().equals(locale)) {
			return getDescription(orderType);
		} else {
			try {
				return ResourceBundle.getBundle(
						"de.garvovio.format.FetchOrderTypes", locale)
						.getString(orderType);
			} catch (final MissingResourceException e) {
				return null;
			}
		}
	}
}
