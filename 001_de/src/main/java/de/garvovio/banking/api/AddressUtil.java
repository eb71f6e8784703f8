package de.garvovio.banking.api;

import de.garvovio.format.AddressData;
import de.garvovio.util.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * The class AddressUtil provides a quick method to get a description of a standard address.
 *
 */
public class AddressUtil
{
	/**
	 * A reference to itself
	 */
	private static AddressUtil myInstance = null;
	/**
	 * Instance of CountriesLoader to get the name of a country
	 */
	private CountriesLoader countriesLoader;

	/**
	 * Constructor to initialize the AddressUtil with a given Locale.
	 *
	 * @param locale      A Locale to get the correct country name from a
	 *                    country code.
	 */
	private AddressUtil(Locale locale)
	{
		this.countriesLoader = CountriesLoader.getInstance(locale);
	}

	public static AddressUtil getInstance()
	{
	    return getInstance(Locale.getDefault());
	}

	public static AddressUtil getInstance(Locale locale)
	{
		// Only the locale of the first call is used. Later calls return the same instance whatever
		// locale they pass.
		if (myInstance == null)
		{
			myInstance = new AddressUtil(locale);
		}
		return myInstance;
	}

	@Deprecated
	public String getAddressInfo(List<String> addressLines, String countryCode)
	{
	    return getAddressInfo(null, addressLines, countryCode);
	}
	
    /**
     * Returns null when prefix, lines and a usable country code are all missing. Each part goes on
     * its own line.
     */
    @Deprecated
	public String getAddressInfo(String prefix, List<String> addressLines, String countryCode)
	{
	    StringBuilder sb = null;
	    
		if ((prefix != null) && (prefix.length() > 0))
		{
		    sb = new StringBuilder(prefix);
		}
		if (addressLines != null)
		{
			int lines = addressLines.size();
			if (lines > 0)
			{
			    if (sb == null)
			    {
			        sb = new StringBuilder();
			    }
			    else
			    {
			        sb.append('\n');
			    }
				for (int i = 0; i < lines; i++)
				{
					sb.append(addressLines.get(i));
					if (i < lines - 1)
					{
						sb.append('\n');
					}
				}
			}
		}
        // Only two-letter codes are appended. Any other length is left out entirely.
        if ((countryCode != null) && (countryCode.length() == 2))
        {
            if (sb == null)
            {
                sb = new StringBuilder();
            }
            else
            {
                sb.append('\n');
            }
            String country = countriesLoader.getCountryName(countryCode);
            if (country != null)
            {
                sb.append(country);
            }
            else
            {
                sb.append(countryCode);
            }
        }
		
		if (sb != null)
		{
		    return sb.toString();
		}
        return null;
	}

	/**
	 * Creates a description of a standard address. A standard address should
	 * contain following parts:<br>
	 * Addressinformation
	 *
	 * @param  addressData    The data object containing all needed information
	 *                        for the complete address. Can contain component
	 *                        names.
	 * @param  appendCountry  Pass True if the country name shall be appended to
	 *                        the returned String.
	 * @param  locale         the locale
	 * @return the correct description of the standard address
	 *
	 * @see    AddressData
	 */
	public String getAddressInfo(AddressData addressData, boolean appendCountry, Locale locale)
	{
        return getAddressInfo(null, addressData, appendCountry, locale);
	}
	
    /**
     * Unlike the deprecated variant, this never returns null; with no data it returns the trimmed
     * prefix or "". The country is added on a new line only if something precedes it.
     */
    public String getAddressInfo(String prefix, AddressData addressData, boolean appendCountry, Locale locale)
    {
        StringBuilder sb = new StringBuilder(StringUtils.checkNullAndTrim(prefix));

        if (addressData != null) {
            sb.append(addressData.getInformation(locale));
        }
        if (appendCountry && (addressData != null))
        {
            String countryCode = StringUtils.checkNullAndTrim(addressData.getCountry());
            if (countryCode.length() > 0)
            {
                if (sb.length() > 0) {
                    sb.append('\n');                    
                }
                String countryName = countriesLoader.getCountryName(countryCode);
                if (countryName != null)
                {
                    sb.append(countryName);
                }
                else
                {
                    sb.append(countryCode);
                }
            }
        }

        return sb.toString();
    }

	/**
	 * Falls back to the code itself when no country name is known.
	 */
	public String getCountryName(String countryCode) {
		String countryName = countriesLoader.getCountryName(countryCode);
		if (countryName != null) {
			return countryName;
		}
		else {
			return countryCode;
		}
	}

}
