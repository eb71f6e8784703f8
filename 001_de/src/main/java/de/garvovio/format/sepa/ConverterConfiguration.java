/*
 * Reads SEPA converter settings from JVM system properties on every call, so a changed property is
 * seen by the next call. The currency is the exception: it is read once, when the class loads. The
 * version, batch-booking and base-id getters try the current key first and fall back to an older
 * key. Helpers also apply the currency to payment data and shorten base ids.
 */
package de.garvovio.format.sepa;

import de.garvovio.license.License;
import de.garvovio.util.Currency;
import de.garvovio.validation.RegularExpressions;

import java.nio.charset.Charset;

public class ConverterConfiguration {

    /**
     * Null unless the currency property was set at class load. It is public and non-final, so it
     * can be reassigned, and setDefaultCurrency reads its current value.
     */
    public static Currency CONVERTER_CURRENCY;

    public final static String CONVERTER_VERSION = "de.garvovio.format.sepa.ConverterConfiguration.version";

    public final static String BATCH_BOOKING = "de.garvovio.format.sepa.ConverterConfiguration.batchBooking";

    public final static String INTERNATIONAL = "de.garvovio.format.sepa.ConverterConfiguration.international";

    public final static String ENCODING = "de.garvovio.format.sepa.ConverterConfiguration.encoding";

    public final static String PRETTY_XML = "de.garvovio.format.sepa.ConverterConfiguration.prettyXML";

    public final static String INVERT_BATCH_BOOKING = "de.garvovio.format.sepa.ConverterConfiguration.invertBatchBooking";

    public final static String BASE_ID = "de.garvovio.format.sepa.ConverterConfiguration.baseId";

    /**
     * The older version, batch-booking and base-id keys are read only when the matching current
     * key is unset.
     */
    @Deprecated
    private final static String CONVERTER_VERSION_OLD = "de.garvovio.format.sepa.CSVConvertern.version";

    @Deprecated
    private final static String USE_CSV_CONVERTER_CLASSIC = "de.garvovio.format.sepa.CSVConverter.classic";

    @Deprecated
    private final static String BATCH_BOOKING_OLD = "de.garvovio.format.sepa.CSVConverter.batchBooking";

    @Deprecated
    private final static String BASE_ID_OLD = "de.garvovio.format.sepa.CSVConverter.baseId";

    private final static String UNSUPPORTED_VERSION;

    static {
        String cc = System.getProperty("de.garvovio.format.sepa.ConverterConfiguration.currency", null);
        // When a currency is configured, this block also sets the category and charge-bearer flags
        // of SEPAExtractorV3Ch to false, which changes that class's static state.
        if (cc == null) {
            CONVERTER_CURRENCY = null;
        } else {
            CONVERTER_CURRENCY = Currency.getInstance(cc);
            SEPAExtractorV3Ch.WRITE_CATEGORY = false;
            SEPAExtractorV3Ch.WRITE_CHARGE_BEARER = false;

        }
        // Built once from the enum constants and printed by getSepaVersion when a configured name
        // is rejected.
        UNSUPPORTED_VERSION = "Unsupported SEPA version. Supported are only " + GeneralSEPAWriter.Version.V24 + ", "
                + GeneralSEPAWriter.Version.V25 + ", " + GeneralSEPAWriter.Version.V27 + ", "
                + GeneralSEPAWriter.Version.V30 + ", " + GeneralSEPAWriter.Version.Iso00100109 + " and "
                + GeneralSEPAWriter.Version.Iso00800108;
    }

    /**
     * The current key wins over the old one, and the value must match an enum constant name
     * exactly, e.g. "V30". An unknown name prints the supported list to stderr and returns
     * DEFAULT_VERSION rather than throwing.
     */
    public static GeneralSEPAWriter.Version getSepaVersion() {
        String sepaVersion = System.getProperty(CONVERTER_VERSION);
        GeneralSEPAWriter.Version v = GeneralSEPAWriter.DEFAULT_VERSION;
        if (sepaVersion == null) {
            sepaVersion = System.getProperty(CONVERTER_VERSION_OLD);
        }
        if (sepaVersion != null)
            try {
                v = GeneralSEPAWriter.Version.valueOf(sepaVersion);
            } catch (IllegalArgumentException e) {
                System.err.println(UNSUPPORTED_VERSION);
            }
        return v;
    }

    /**
     * Returns the same object it received and overwrites its currency only when a converter
     * currency is configured.
     */
    public static SEPAPaymentData setDefaultCurrency(SEPAPaymentData pd) {
        if (ConverterConfiguration.CONVERTER_CURRENCY == null)
            return pd;
        pd.setCurrency(ConverterConfiguration.CONVERTER_CURRENCY);
        return pd;
    }

    public static void checkLicense() {
        License license = License.getLicense();
        license.checkValid();
    }

    /**
     * If the id fails the SEPA pattern check, characters other than ASCII letters, digits, space
     * and . , - / + ( ) ? : are dropped. The result is then cut to 35 characters whether or not it
     * was filtered. For example, "Müller #1" becomes "Mller 1".
     */
    public static String correctBaseId(String baseId) {
        if (!RegularExpressions.SEPA.matches(baseId)) {
            StringBuilder sb = new StringBuilder(baseId.length());
            for (int i = 0; i < baseId.length(); i++) {
                char c = baseId.charAt(i);
                if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == ' ' || c == '.'
                        || c == ',' || c == '-' || c == '/' || c == '+' || c == ')' || c == '(' || c == '?' || c == ':') {
                    sb.append(c);
                }
            }
            baseId = sb.toString();
        }
        if (baseId.length() > 35) {
            baseId = baseId.substring(0, 35);
        }
        return baseId;
    }

    /**
     * Returns null rather than false when neither key is set, so callers can tell unset from an
     * explicit false. Any value other than a case-insensitive "true" gives false.
     */
    public static Boolean getDefaultBatchBooking() {
        String batchBooking = System.getProperty(BATCH_BOOKING);
        if (batchBooking == null) {
            batchBooking = System.getProperty(BATCH_BOOKING_OLD);
        }
        if (batchBooking != null) {
            return Boolean.parseBoolean(batchBooking);
        }
        return null;
    }

    public static Boolean getInternational() {
        String international = System.getProperty(INTERNATIONAL);
        if (international != null) {
            return Boolean.parseBoolean(international);
        }
        return false;
    }

    /**
     * Falls back to the JVM default charset when the property is unset, and also when
     * Charset.forName rejects the name, since that exception is swallowed.
     */
    public static Charset getEncoding() {
        try {
            return Charset.forName(System.getProperty(ENCODING, Charset.defaultCharset().name()));
        } catch (Exception e) {
        }
        return Charset.defaultCharset(); // e.g. Unsupported Character Set Exception "encoding"!
    }

    @SuppressWarnings("javadoc")
    public static Boolean isInvertBatchBooking() {
        return Boolean.parseBoolean(System.getProperty(INVERT_BATCH_BOOKING, "false"));
    }

    /**
     * Tells whether the classic converter should be used.
     * 
     * @return if classic should be used.
     */
    @Deprecated
    public static boolean useClassicConverter() {
        return Boolean.parseBoolean(System.getProperty(USE_CSV_CONVERTER_CLASSIC, "false"));
    }

    public static boolean isPrettyXML() {
        return Boolean.parseBoolean(System.getProperty(PRETTY_XML, "false"));
    }

    /**
     * Returns the raw value, possibly null; it is not passed through correctBaseId.
     */
    public static String getBaseId() {
        String baseId = System.getProperty(BASE_ID);
        if (baseId != null) {
            return baseId;
        } else {
            return System.getProperty(BASE_ID_OLD);
        }
    }

    public static boolean isCreateInstantPayment() {
        return false;
    }
}
