package de.garvovio.format;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The clearing systems of the ISO 20022 external code set ExternalClearingSystemIdentification1Code:
 * a member of one of them is named by its clearing system member id instead of a BIC.
 */
public enum ClearingSystem {
	ATBLZ,
	AUBSB,
	CACPA,
	CHBCC,
	CHSIC,
	CNAPS,
	DEBLZ,
	ESNCC,
	GBDSC,
	GRBIC,
	HKNCC,
	IENCC,
	INFSC,
	ITNCC,
	JPZGN,
	NZNCC,
	PLKNR,
	PTNCC,
	RUCBC,
	SESBA,
	SGIBG,
	THCBC,
	TWNCC,
	USABA,
	USPID,
	ZANCC;

	private static final String BUNDLE_NAME = "de.garvovio.format.ClearingSystem"; //$NON-NLS-1$

	/**
	 * @return the name of the clearing system in the default locale
	 */
	public String getDescription() {
		return getDescription(Locale.getDefault());
	}

	/**
	 * @return the name of the clearing system; the code if the name is missing
	 */
	public String getDescription(Locale locale) {
		try {
			return ResourceBundle.getBundle(BUNDLE_NAME, locale).getString(name());
		} catch (MissingResourceException e) {
			return name();
		}
	}
}
