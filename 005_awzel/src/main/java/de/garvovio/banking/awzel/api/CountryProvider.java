package de.garvovio.banking.awzel.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Helper class for access to de.garvovio.banking.awzel.api.countries resource bundle
 * for providing countries based on a given locale.
 *
 */
public final class CountryProvider {

	private final Locale locale;
	/**
	 * Filled lazily on the first access. The locale stays fixed for the life of the instance.
	 */
	private Map<String, String> countries;

	/**
	 * Instantiate a new CountryProvider with a given Locale.
	 * <b>Please note that this implementation doesn't check for the
	 * given locale, neither ask for a suitable fallback.</b>
	 * @param locale The locale
	 */
	public CountryProvider(final Locale locale) {
		this.locale = locale;
	}

	/**
	 * Get all countries
	 * @return A sorted list of country labels.
	 */
	public List<String> getCountryLabels() {
		List<String> labels = new ArrayList<String>();

		for (String code : getCountries().keySet()) {
			labels.add(getCountryLabel(code));
		}

		Collections.sort(labels);

		return new ArrayList<String>(labels);
	}

	/**
	 * Create a label for a country code and country name.
	 * @param code The country code
	 * @return The label
	 */
	public String getCountryLabel(final String code) {
		StringBuilder sb = new StringBuilder();

		// A null code gives an empty label.
		if (code == null) {
			return sb.toString();
		}

		sb.append(code);

		sb.append(" - ");

		String countryName = getCountries().get(code);

		// A code with no name still gives a label, for example "XY - ".
		if (countryName == null) {
			return sb.toString();
		}

		// Names longer than 45 characters are cut to 45 characters followed by "…". The lookups by
		// label compare against this shortened form, so they only find labels built here.
		if(countryName.length() > 45) {
			sb.append(countryName.substring(0, 45));
			sb.append("…");
		} else {
			sb.append(countryName);
		}

		return sb.toString();
	}


	/**
	 * Get the country code for a given label.
	 * @param label The country label
	 * @return The country code
	 */
	public String getISOCountryCode(final String label) {
		// Builds the label for every code until one matches, so the cost grows with the number of
		// countries.
		if(label != null) {
			for (String code : getCountries().keySet()) {

				if (getCountryLabel(code).equals(label)) {
					return code;
				}
			}
		}
		return null;
	}

	/**
	 * Get the name of a country for a given ISO country code.
	 * @param isoCode The ISO country code
	 * @return The country name in the provider's locale
	 */
	public String getCountryNameByISOCode(final String isoCode) {
		if (isoCode == null) {
			return null;
		}
		return getCountries().get(isoCode);
	}

	/**
	 * Get the country name for a given label.
	 * @param label The country label
	 * @return The country name
	 */
	public String getCountryName(final String label) {
		if (label != null) {
			for (String code : getCountries().keySet()) {
				if (getCountryLabel(code).equals(label)) {
					return getCountries().get(code);
				}
			}
		}

		return null;
	}

	/**
	 * Fetch the country list from the ResourceBundle
	 * @return The map of ISO country codes to country names
	 */
	private Map<String, String> getCountries() {

		if (this.countries == null) {
			countries = new HashMap<String, String>();
			// If the bundle is missing, ResourceBundle throws MissingResourceException and no map
			// is cached.
			ResourceBundle countriesBundle = ResourceBundle.getBundle("de.garvovio.banking.awzel.api.countries", locale);

			for (String key : countriesBundle.keySet()) {
				countries.put(key, countriesBundle.getString(key));
			}

		}

		return countries;
	}
}
