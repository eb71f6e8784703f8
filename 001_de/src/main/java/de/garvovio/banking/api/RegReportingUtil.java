package de.garvovio.banking.api;

import de.garvovio.banking.core.GeneralTexts;
import de.garvovio.format.sepa.RegReporting;
import de.garvovio.format.sepa.RegReportingDetail;
import de.garvovio.util.StringUtils;

import java.util.List;
import java.util.Locale;

/**
 * The api class RegReportingUtil extracts human readable text from {@link RegReporting} objects
 */
public class RegReportingUtil
  {
    /**
     * the instance of this class
     */
    private static RegReportingUtil myInstance = null;
    /**
     * the countries loader
     */
    private CountriesLoader countriesLoader;


    /**
     * Creates a new RegReportingUtil
     *
     * @param locale the locale to use
     */
    private RegReportingUtil(Locale locale)
      {
        // The loader is fixed to the locale passed on the first call to getInstance.
        this.countriesLoader = CountriesLoader.getInstance(locale);
      }


    /**
     * Returns the instance of this class
     *
     * @param locale the locale to use
     * @return instance of the RegReportingUtil
     */
    public static RegReportingUtil getInstance(Locale locale)
      {
        // Only the first call creates the instance, so its locale decides the country names for
        // all later callers. Locales passed on later calls are ignored.
        if (myInstance == null)
          {
            myInstance = new RegReportingUtil(locale);
          }
        return myInstance;
      }


    /**
     * Returns country name for given country code
     *
     * @param countryCode the country code to get the name for
     * @return the country name or countryCode if name not found
     */
    private String getCountryName(String countryCode)
      {
        String name = countriesLoader.getCountryName(countryCode);
        // If the loader knows no name for the code, the code itself is shown, for example "XY"
        // stays "XY".
        return (name != null) ? name : countryCode;
      }


    /**
     * Get the text of a RegReporting object
     *
     * @param regReportings list of regulatory reporting objects
     * @return readable text describing the given entity
     */
    public String getRepresentation(List<RegReporting> regReportings)
      {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives an empty string, not null.
        if ((regReportings == null) || (regReportings.size() == 0))
          {
            return "";
          }
        for (RegReporting reporting : regReportings)
          {
            // Reportings are separated by a blank line. The separator depends on the buffer being
            // non-empty, so a leading reporting that renders as empty text adds no separator.
            if (sb.length() > 0)
              {
                sb.append("\n");
                sb.append("\n");
              }
            String text = getRepresentation(reporting);
            sb.append(text);
          }
        return sb.toString();
      }


    /**
     * Get the text of a RegReporting object
     *
     * @param regReporting regulatory reporting object
     * @return readable text describing the given entity
     */
    private String getRepresentation(RegReporting regReporting)
      {
        StringBuilder sb = new StringBuilder();

        // Creditor/debitor
        if (regReporting.getCreditDebitIndicator() != null)
          {
            sb.append(BankingApiMessages.getString("RegulatoryReporting.party") + ": ");
            sb.append(regReporting.getCreditDebitIndicator());
          }
        // Country
        String country = StringUtils.checkNullAndTrim(regReporting.getAuthorityCountry());
        String authorityName = StringUtils.checkNullAndTrim(regReporting.getAuthorityName());
        // The trimmed values are used through length() directly. The country line appears if
        // either part is present, as "<country label>: <name> - <authority>", or with only the
        // part that is present.
        if ((country.length() > 0) || (authorityName.length() > 0))
          {
            // Each part of a reporting starts on its own line. No newline is added before the
            // first part written.
            if (sb.length() > 0)
              {
                sb.append("\n");
              }
            sb.append(GeneralTexts.DEFAULT.COUNTRY + ": ");
            if (country.length() > 0)
              {
                sb.append(getCountryName(country));
              }
            if (authorityName.length() > 0)
              {
                if (country.length() > 0)
                  {
                    sb.append(" - ");
                  }
                sb.append(authorityName);
              }
          }
        // Details
        int nrOfDetails = regReporting.getDetails().size();
        // Each detail goes on its own line, after the party and country lines if those exist.
        for (int count = 0; count < nrOfDetails; count++)
          {
            if (sb.length() > 0)
              {
                sb.append("\n");
              }
            sb.append(getRepresentation(regReporting.getDetails().get(count)));
          }
        return sb.toString();
      }


    /**
     * Get the text of a RegReportingDetail object
     *
     * @param detail regulatory reporting detail object
     * @return readable text describing the given entity
     */
    private String getRepresentation(RegReportingDetail detail)
      {
        StringBuilder sb = new StringBuilder();

        // Type and code share one line, separated by three spaces. Additional information always
        // starts on the next line.
        if (detail.getType() != null)
          {
            sb.append(GeneralTexts.DEFAULT.TYPE + ": ");
            sb.append(detail.getType());
          }
        if (detail.getCode() != null)
          {
            if (sb.length() > 0)
              {
                sb.append("   ");
              }
            sb.append(GeneralTexts.DEFAULT.CODE + ": ");
            sb.append(detail.getCode());
          }
        int nrOfInfs = detail.getInfs().size();
        // The label is written only when at least one entry exists, so a detail with no entries
        // adds no empty label.
        if (nrOfInfs > 0)
          {
            if (sb.length() > 0)
              {
                sb.append("\n");
              }
            sb.append(GeneralTexts.DEFAULT.ADDITIONAL_INFORMATION + ": ");
          }
        for (int count = 0; count < nrOfInfs; count++)
          {
            sb.append(detail.getInfs().get(count));
            // Entries are joined by single spaces with none after the last one, for example ["a",
            // "b"] gives "a b".
            if (count < nrOfInfs - 1)
              {
                sb.append(" ");
              }
          }
        return sb.toString();
      }
  }
