/*
 * Reads configuration from JVM system properties, each named by a public key constant, and turns
 * it into typed values with defaults. The referrer list, HSTS subdomain flag and HSTS max age are
 * read once at class load. When the dynamic flag property is true, their getters reread the
 * property on each call instead. All other getters read their property anew on every call.
 */
package de.garvovio.bankrechner;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.logging.Logger;

public class SystemProperties
{
	public static final String EXPORT_CSV_ENCODING = "de.garvovio.bankrechner.export.csv.encoding";
	public static final String EXPORT_CSV_LIMIT = "de.garvovio.bankrechner.export.csv.limit";
	public static final String EXPORT_CSV_PAGE_SIZE = "de.garvovio.bankrechner.export.csv.pagesize";

	public static final String ALLOWED_REFERRERS = "de.garvovio.bankrechner.faces.security.ConcurrentLoginFilter.allowedReferers";
	/**
	 * Captured at class initialization and returned only when dynamic reloading is off.
	 */
	private static final Set<String> allowedReferrers = loadAllowedReferrers();

	public static final String HSTS_INCLUDE_SUBDOMAINS = "de.garvovio.bankrechner.faces.security.ConcurrentLoginFilter.hstsIncludeSubdomains";
	private static final boolean hstsIncludeSubdomains = loadHstsIncludeSubdomains();

	public static final String HSTS_MAX_AGE = "de.garvovio.bankrechner.faces.security.ConcurrentLoginFilter.hstsMaxAge";
	private static final Long hstsMaxAge = loadHstsMaxAge();

	public static final String ALLOW_INVALID_ORDER_TYPE_NAMES = "de.garvovio.bankrechner.transaction.allowInvalidNames";
	public static final String CUSTOMERCREDIT_MULTIPLE_PAYMENT_TYPE_INFORMATION = "de.garvovio.bankrechner.transaction.customercredit.enableMltplPmtTpInf";
	public static final String DIRECTDEBIT_MULTIPLE_PAYMENT_TYPE_INFORMATION = "de.garvovio.bankrechner.transaction.directdebit.enableMltplPmtTpInf";
	
	private static final String DYNAMIC_SYSTEM_PROPERTIES = "de.garvovio.bankrechner.SystemProperties.dynamicSystemProperties";
	/**
	 * Read once. Boolean.getBoolean is true only if the property equals "true", ignoring case, so
	 * a missing or other value keeps the cached settings.
	 */
	private static final boolean dynamicSystemProperties = Boolean.getBoolean(DYNAMIC_SYSTEM_PROPERTIES);

	public static Set<String> getAllowedReferrers()
	{
		return dynamicSystemProperties ? loadAllowedReferrers() : allowedReferrers;
	}

	public static final Charset getExportCsvEncoding()
	{
		final Charset defaultCharset = StandardCharsets.UTF_8;
		String encoding = System.getProperty(EXPORT_CSV_ENCODING);

		// An empty value counts as unset, just like a missing one.
		if (encoding == null || encoding.isEmpty())
		{
			// use default encoding.
			return defaultCharset;
		}
		else
		{
			// Charset.forName throws for illegal or unsupported names; any such failure falls
			// through to the warning and UTF-8.
			try
			{
				return Charset.forName(encoding);
			}
			catch (Exception ignored)
			{
			}

			Logger.getLogger(SystemProperties.class.getName()).warning("Invalid value of SystemProperty '" + EXPORT_CSV_ENCODING + "'");
			return defaultCharset;
		}
	}
	
	public static final Integer getExportCsvLimit()
	{
		// Null when the property is missing or not a valid integer, which leaves the limit unset.
		return Integer.getInteger(EXPORT_CSV_LIMIT);
	}
	
	public static final Integer getExportCsvPageSize()
	{
		// Defaults to 10000 when the property is missing or not a valid integer.
		return Integer.getInteger(EXPORT_CSV_PAGE_SIZE, 10000);
	}

	public static Long getHstsMaxAge()
	{
		return dynamicSystemProperties ? loadHstsMaxAge() : hstsMaxAge;
	}
	
	public static final boolean isAllowInvalidOrderTypes()
	{
		return Boolean.getBoolean(ALLOW_INVALID_ORDER_TYPE_NAMES);
	}

	public static final boolean isCustomerCreditMultiplePaymentTypeInformation()
	{
		return Boolean.getBoolean(CUSTOMERCREDIT_MULTIPLE_PAYMENT_TYPE_INFORMATION);
	}

	public static final boolean isDirectdebitMultiplePaymentTypeInformation()
	{
		return Boolean.getBoolean(DIRECTDEBIT_MULTIPLE_PAYMENT_TYPE_INFORMATION);
	}

	public static boolean isHstsIncludeSubdomains()
	{
		return dynamicSystemProperties ? loadHstsIncludeSubdomains() : hstsIncludeSubdomains;
	}

	public static Set<String> loadAllowedReferrers()
	{
		final Set<String> referrers = new HashSet<String>();
		final String referrerString = System.getProperty(ALLOWED_REFERRERS);
		if (referrerString != null)
		{
			// entries are separated by comma, semicolon, space or tab
			final StringTokenizer st = new StringTokenizer(referrerString, ",; \t");
			// Consecutive delimiters yield no empty tokens and duplicates collapse, e.g. "x, y;;x"
			// gives {x, y}; a missing property gives an empty set.
			while (st.hasMoreElements())
				referrers.add(st.nextToken());
		}
		
		return referrers;
	}
	
	public static boolean loadHstsIncludeSubdomains()
	{
		return Boolean.getBoolean(HSTS_INCLUDE_SUBDOMAINS);
	}
	
	public static Long loadHstsMaxAge()
	{
		// Falls back to 31536000 when the property is missing or not a valid long.
		return Long.getLong(HSTS_MAX_AGE, 31536000);
	}
}
