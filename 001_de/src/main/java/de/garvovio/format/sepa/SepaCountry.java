/*
 * Lists the countries accepted for SEPA payments, each with flags for IBAN-only use and for
 * mandatory debtor and originator addresses, plus an optional first day of validity. A static map
 * keyed by the two-letter code backs the static lookups. getSepaCountry leaves out any country
 * whose first day is still ahead, and the other static helpers build on it, so they treat such a
 * country as unknown. getCurrency differs: it scans all constants without the date check.
 */
package de.garvovio.format.sepa;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;

public enum SepaCountry {

	/**
	 * Constants take the code and the IBAN-only flag, then optionally the debtor-address flag, the
	 * originator-address flag and a first valid day; omitted flags default to false and an omitted
	 * day to none.
	 */
	AUSTRIA("AT", true),
	BELGIUM("BE", true),
	BULGARIA("BG", true),
	SWITZERLAND("CH", true, true),
	CYPRUS("CY", true),
	CZECHIA("CZ", true),
	GERMANY("DE", true),
	DENMARK("DK", true),
	ESTONIA("EE", true),
	SPAIN("ES", true),
	FINLAND("FI", true),
	FRANCE("FR", true),
	GREAT_BRITAIN("GB", true, true, true),
	GIBRALTAR("GI", true, true, true),
	GREECE("GR", true),
	CROATIA("HR", true),
	HUNGARY("HU", true),
	IRELAND("IE", true),
	ICELAND("IS", true),
	ITALY("IT", true),
	LIECHTENSTEIN("LI", true),
	LITHUANIA("LT", true),
	LUXEMBOURG("LU", true),
	LATVIA("LV", true),
	MONACO("MC", true, true),
	MALTA("MT", true),
	NETHERLANDS("NL", true),
	NORWAY("NO", true),
	POLAND("PL", true),
	PORTUGAL("PT", true),
	ROMANIA("RO", true),
	SWEDEN("SE", true),
	SLOVENIA("SI", true),
	SLOVAKIA("SK", true),
	SAN_MARINO("SM", true, true),
	ANDORRA("AD", true),
	VATICAN_CITY("VA", true),
	FAROE_ISLANDS("FO", true),
	GREENLAND("GL", true),
	/**
	 * These constants count as SEPA countries only from their given day onward; before then,
	 * lookups and getAllowedCountries ignore them.
	 */
	ALBANIA("AL", true, false, false, LocalDate.of(2025, 10, 5)),
	MOLDOVA("MD", true, false, false, LocalDate.of(2025, 10, 5)),
	MONTENEGRO("ME", true, false, false, LocalDate.of(2025, 10, 5)),
	NORTH_MACEDONIA("MK", true, false, false, LocalDate.of(2025, 10, 5)),
	/**
	 * The start day comes from the system property bl.sepastartdate.serbia in yyyy-MM-dd form when
	 * it is set. It is parsed while the enum class initializes, so a malformed value makes the
	 * whole enum fail to load.
	 */
	SERBIA("RS", true, false, false, LocalDate.parse(System.getProperty("bl.sepastartdate.serbia", "2026-05-01"), DateTimeFormatter.ofPattern("yyyy-MM-dd"))),
	;

	/**
	 * Filled once in the static block below with one entry per constant; every code is distinct,
	 * so no constant overwrites another.
	 */
	private static final HashMap<String, SepaCountry> all = new HashMap<>();

	static {
		for (SepaCountry country : SepaCountry.values()) {
			all.put(country.countryCode, country);
		}
	}

	public static boolean isSepaCountry(String countryCode) {
		return getSepaCountry(countryCode) != null;
	}

	public static SepaCountry getSepaCountry(String countryCode) {
		SepaCountry country = all.get(countryCode);
		// A country with a start day is returned on that day and after, because isBefore is false
		// when today equals the start day. LocalDate.now uses the default time zone.
		if (country != null && (country.validAfter == null || !LocalDate.now().isBefore(country.validAfter))) {
			return country;
		} else
			return null;
	}

	public static String getCountryName(String countryCode, Locale locale) {
		SepaCountry c = getSepaCountry(countryCode);
		if (c != null) {
			return c.getCountryName(locale);
		} else
			return null;
	}

	public static boolean isIbanOnlyAllowed(String countryCode) {
		SepaCountry c = getSepaCountry(countryCode);
		if (c != null) {
			return c.isIbanOnlyAllowed();
		} else
			return false;
	}

	public static boolean isDebtorAddressMandatory(String countryCode) {
		SepaCountry c = getSepaCountry(countryCode);
		if (c != null) {
			return c.isDebtorAddressMandatory();
		} else
			return false;
	}
	
	public static boolean isOriginatorAddressMandatory(String countryCode) {
		SepaCountry c = getSepaCountry(countryCode);
		if (c != null) {
			return c.isOriginatorAddressMandatory();
		} else
			return false;
	}

	/**
	 * Builds a comma-separated list, in declaration order, of the countries valid today, each as
	 * its code plus display name, for example "AT (Austria), BE (Belgium)" with an English locale.
	 */
	public static String getAllowedCountries(Locale locale) {
		StringBuilder sb = new StringBuilder();
		LocalDate now = LocalDate.now();
		for (SepaCountry country : values()) {
			if (country.validAfter == null || !now.isBefore(country.validAfter)) {
				if (sb.length() > 0) {
					sb.append(", ");
				}
				sb.append(country.countryCode);
				String s = country.locale.getDisplayCountry(locale);
				if (s != null) {
					sb.append(" (").append(s).append(')');
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Gets the local {@link Currency} for the countryCode.
	 * 
	 * @param countryCode
	 *            the ISO 3166 2-letter country code
	 * @return Currency or {@code null} if no local currency could be found for
	 *         the given country code
	 */
	public static Currency getCurrency(String countryCode) {
		// Matches the code against every constant without the start-day check that getSepaCountry
		// applies, so it also answers for countries that are not yet valid.
		for (SepaCountry country : values()) {
			if (country.countryCode.equals(countryCode)) {
				return country.localCurrency;
			}
		}
		return null;
	}

	private final String countryCode;
	private final boolean ibanOnlyAllowed;
	private final boolean debtorAddressMandatory;
	private final boolean originatorAddressMandatory;
	private final LocalDate validAfter;
	private final Locale locale;
	private final Currency localCurrency;

	private SepaCountry(String countryCode, boolean ibanOnlyAllowed) {
		this(countryCode, ibanOnlyAllowed, false);
	}

	private SepaCountry(String countryCode, boolean ibanOnlyAllowed, boolean debtorAddressMandatory) {
		this(countryCode, ibanOnlyAllowed, debtorAddressMandatory, false);
	}

	private SepaCountry(String countryCode, boolean ibanOnlyAllowed, boolean debtorAddressMandatory, boolean originatorAddressMandatory) {
		this(countryCode, ibanOnlyAllowed, debtorAddressMandatory, originatorAddressMandatory, null);
	}

	private SepaCountry(String countryCode, boolean ibanOnlyAllowed, boolean debtorAddressMandatory, boolean originatorAddressMandatory, LocalDate validAfter) {
		this.countryCode = countryCode;
		this.ibanOnlyAllowed = ibanOnlyAllowed;
		this.debtorAddressMandatory = debtorAddressMandatory;
		this.originatorAddressMandatory = originatorAddressMandatory;
		// The code serves as both the language and the country of the locale; only the country
		// part is used, for display names and for looking up the currency.
		this.locale = new Locale(countryCode, countryCode);
		this.localCurrency = Currency.getInstance(this.locale);
		this.validAfter = validAfter;
	}

	/**
	 * Gets the local {@link Currency} of this SepaCountry.
	 * 
	 * @return Currency (never null)
	 */
	public Currency getLocalCurrency() {
		return localCurrency;
	}

	/**
	 * Gets the currency code of the local {@link Currency} of this SepaCountry.
	 * 
	 * @return the local currency code as specified in ISO 4217 (never null)
	 */
	public String getLocalCurrencyCode() {
		return localCurrency.getCurrencyCode();
	}

	public boolean isIbanOnlyAllowed() {
		return ibanOnlyAllowed;
	}

	public boolean isDebtorAddressMandatory() {
		return debtorAddressMandatory;
	}
	
	public boolean isOriginatorAddressMandatory() {
		return originatorAddressMandatory;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public String getCountryName(Locale locale) {
		return this.locale.getDisplayCountry(locale);
	}
}
