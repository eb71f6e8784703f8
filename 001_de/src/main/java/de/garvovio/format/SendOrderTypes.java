/*
 * Keeps a fixed list of three-character send order codes and finds their descriptions in the
 * SendOrderTypes resource bundle. The bundle for the default locale is cached at class load, and
 * bundles for other locales are loaded on each call.
 */
package de.garvovio.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class SendOrderTypes {
	private static ResourceBundle bundle = ResourceBundle
			.getBundle("de.garvovio.format.SendOrderTypes");

	public static final String[] SEND_ORDER_TYPES = { "AEA", "AIA", "AID",
			"AZM", "AZV", "AZ2", "AZ4", "CCC", "CCM", "CCT", "CDB", "CDC",
			"CDD", "C2C", "DHB", "DTE", "DTV", "ECS", "ESU", "EUE", "FTB",
			"FTD", "GAK", "GBZ", "GFK", "GKT", "GUK", "IDD", "IIK", "INT",
			"IZG", "IZL", "IZV", "MCV", "MC2", "MC4", "POZ", "RFT", "TST",
			"EIK", "ESA", "ESP", "ESR", "IKI", "IKK", "IKU", "IKW", "KTH",
			"FIN", "QC1", "QD1", "QE9", "QEA", "QI3", "QE8", "QE1", "QE3",
			"QI1", "QE7", "QG1", "QG2", "QDT", "QWT", "QTG", "QS1", "QS2",
			"QS3", "QS4", "CS5", "CS6", "QMA", "XGK", "XLK", "XGS", "XCG",
			"XCL", "XCS", "XG1", "XG2", "XDT", "XWT", "XTG", "HCA", "HCS",
			"HIA", "HSA", "HVS", "INI", "PUB", "PWA", "SPR", "VPK", "HVE",
			"AAE", "AWV", "DTT", "EDC", "ESM", "ESZ", "ATA", "BKA", "BZK",
			"FUL", "KKZ", "CDM", "QE5" };

	public static String getDescription(final String orderType) {
		try {
			// Returns the trimmed text, or null when the code has no entry.
			return SendOrderTypes.bundle.getString(orderType).trim();
		} catch (final MissingResourceException e) {
			return null;
		}
	}

	public static String getDescription(final String orderType,
			final Locale locale) {
		// Matching the current default picks the bundle cached at class load, even if the default
		// has changed since then.
		if (Locale.getDefault().equals(locale)) {
			return getDescription(orderType);
		} else {
			// Unlike the default-locale path, this text is not trimmed, and a missing bundle or
			// key throws MissingResourceException instead of giving null.
			return ResourceBundle.getBundle(
					"de.garvovio.format.SendOrderTypes", locale)
					.getString(orderType);
		}
	}
}
