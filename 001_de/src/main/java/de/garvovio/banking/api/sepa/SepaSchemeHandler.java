/*
 * Picks the SEPA pain message scheme for a payment type at a bank, and from that scheme the
 * GeneralSEPAWriter version to write it with. getSepaVersion first asks getScheme for the scheme
 * stored on the bank's payment transfer type. When that scheme is missing or NONE, it falls back
 * to a per-country default held in the static DefaultSchemeProperty fields. Those defaults can be
 * replaced by JVM system properties, which are read once when the class loads. Other helpers list
 * the schemes a payment type may use, turn schemes into display labels and check a format string
 * against a fixed list of outdated formats.
 */
package de.garvovio.banking.api.sepa;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.PaymentTransferType;
import de.garvovio.banking.database.vo.PaymentTransferType.PmtType;
import de.garvovio.banking.database.vo.PaymentTransferType.Scheme;
import de.garvovio.format.sepa.GeneralSEPAWriter;
import de.garvovio.format.sepa.GeneralSEPAWriter.Version;
import de.garvovio.util.StringUtils;

import java.util.Arrays;
import java.util.List;

import static de.garvovio.banking.database.vo.PaymentTransferType.Scheme.*;

/**
 * Resolves SEPA schemes and writer versions for payment types and bank settings.
 * Default schemes can be overridden by system properties.
 */
public class SepaSchemeHandler {

    /**
     * Each default pairs a built-in scheme with the name of the system property that may replace
     * it. Transfer defaults start at pain00100109 and the debit defaults below start at
     * pain00800108. For example, starting the JVM with -DdefaultSchemeTransfersDE=pain00100108
     * makes German pain001 transfers default to pain00100108.
     */
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_TRANSFER_DE = new DefaultSchemeProperty(pain00100109, "defaultSchemeTransfersDE");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_TRANSFER_AT = new DefaultSchemeProperty(pain00100109, "defaultSchemeTransfersAT");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_TRANSFER_CH = new DefaultSchemeProperty(pain00100109, "defaultSchemeTransfersCH");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_TRANSFER_FR = new DefaultSchemeProperty(pain00100109, "defaultSchemeTransfersFR");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_DEBIT_DE = new DefaultSchemeProperty(pain00800108, "defaultSchemeDebitsDE");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_DEBIT_AT = new DefaultSchemeProperty(pain00800108, "defaultSchemeDebitsAT");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_DEBIT_CH = new DefaultSchemeProperty(pain00800108, "defaultSchemeDebitsCH");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_DEBIT_FR = new DefaultSchemeProperty(pain00800108, "defaultSchemeDebitsFR");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_INSTANT_TRANSFER_DE = new DefaultSchemeProperty(pain00100109, "defaultSchemeInstantTransfersDE");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_INSTANT_TRANSFER_AT = new DefaultSchemeProperty(pain00100109, "defaultSchemeInstantTransfersAT");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_INSTANT_TRANSFER_CH = new DefaultSchemeProperty(pain00100109, "defaultSchemeInstantTransfersCH");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_INSTANT_TRANSFER_FR = new DefaultSchemeProperty(pain00100109, "defaultSchemeInstantTransfersFR");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_FOREIGN_CURRENCY_TRANSFER = new DefaultSchemeProperty(pain00100109, "defaultSchemeForeignCurrencyTransfers");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_FOREIGN_DE = new DefaultSchemeProperty(pain00100109, "defaultSchemeInternationalTransfersDE");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_FOREIGN_AT = new DefaultSchemeProperty(pain00100109, "defaultSchemeInternationalTransfersAT");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_FOREIGN_CH = new DefaultSchemeProperty(pain00100109, "defaultSchemeInternationalTransfersCH");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SEPA_FOREIGN_FR = new DefaultSchemeProperty(pain00100109, "defaultSchemeInternationalTransfersFR");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_AUSTRIAN_POSTBAR = new DefaultSchemeProperty(pain00100109, "defaultSchemePostbar");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_AUSTRIAN_TAXOFFICE = new DefaultSchemeProperty(pain00100109, "defaultSchemeTaxOffice");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_SWISS_DOMESTIC_TRANSFER = new DefaultSchemeProperty(pain00100109, "defaultSchemeSwissDomesticTransfers");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_RELAY_TRANSFER_DE = new DefaultSchemeProperty(pain00100109, "defaultSchemeRelayTransfersDE");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_RELAY_TRANSFER_AT = new DefaultSchemeProperty(pain00100109, "defaultSchemeRelayTransfersAT");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_RELAY_TRANSFER_CH = new DefaultSchemeProperty(pain00100109, "defaultSchemeRelayTransfersCH");
    private static final DefaultSchemeProperty DEFAULT_SCHEME_RELAY_TRANSFER_FR = new DefaultSchemeProperty(pain00100109, "defaultSchemeRelayTransfersFR");

    static {
        // Static initializers run in textual order, so every field above already exists here. A
        // default left out of this list keeps its built-in scheme whatever its system property
        // says.
        List<DefaultSchemeProperty> defaultSchemes = Arrays.asList(
            DEFAULT_SCHEME_SEPA_TRANSFER_DE,
            DEFAULT_SCHEME_SEPA_TRANSFER_AT,
            DEFAULT_SCHEME_SEPA_TRANSFER_CH,
            DEFAULT_SCHEME_SEPA_TRANSFER_FR,
            DEFAULT_SCHEME_SEPA_DEBIT_DE,
            DEFAULT_SCHEME_SEPA_DEBIT_AT,
            DEFAULT_SCHEME_SEPA_DEBIT_CH,
            DEFAULT_SCHEME_SEPA_DEBIT_FR,
            DEFAULT_SCHEME_INSTANT_TRANSFER_DE,
            DEFAULT_SCHEME_INSTANT_TRANSFER_AT,
            DEFAULT_SCHEME_INSTANT_TRANSFER_CH,
            DEFAULT_SCHEME_INSTANT_TRANSFER_FR,
            DEFAULT_SCHEME_FOREIGN_CURRENCY_TRANSFER,
            DEFAULT_SCHEME_SEPA_FOREIGN_DE,
            DEFAULT_SCHEME_SEPA_FOREIGN_AT,
            DEFAULT_SCHEME_SEPA_FOREIGN_CH,
            DEFAULT_SCHEME_SEPA_FOREIGN_FR,
            DEFAULT_SCHEME_AUSTRIAN_POSTBAR,
            DEFAULT_SCHEME_AUSTRIAN_TAXOFFICE,
            DEFAULT_SCHEME_SWISS_DOMESTIC_TRANSFER,
            DEFAULT_SCHEME_RELAY_TRANSFER_DE,
            DEFAULT_SCHEME_RELAY_TRANSFER_AT,
            DEFAULT_SCHEME_RELAY_TRANSFER_CH,
            DEFAULT_SCHEME_RELAY_TRANSFER_FR
        );
        for (DefaultSchemeProperty s : defaultSchemes) {
            try {
                // The property value must match a Scheme constant name exactly, because valueOf is
                // case-sensitive. An unset property returns null and leaves the built-in default
                // in place.
                String scheme = System.getProperty(s.getSystemPropertyName());
                if (scheme != null) {
                    // An unknown name makes valueOf throw IllegalArgumentException. The empty
                    // catch below swallows it, so a mistyped override silently keeps the built-in
                    // default.
                    s.setDefaultScheme(PaymentTransferType.Scheme.valueOf(scheme));
                }
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * These are dotted format strings such as pain.001.003.03, not Scheme constant names.
     * isOutdatedScheme compares its argument against them.
     */
    private static final String[] outdatedSchemes = new String[]{
        "pain.001.003.03",
        "pain.001.002.03",
        "pain.001.002.02",
        "pain.001.001.02",
        "pain.008.003.02",
        "pain.008.002.02",
        "pain.008.002.01"
    };

    /**
     * Resolution order is the stored scheme first, then the country default. For example, suppose
     * an AT bank has no stored type for a payment type whose format type is pain001 and which is
     * not named in the default switch. It gets DEFAULT_SCHEME_SEPA_TRANSFER_AT, which is
     * pain00100109, so the result is Version.Iso00100109 unless that default was overridden. The
     * result is null when no default applies or the scheme has no version mapping.
     */
    public static GeneralSEPAWriter.Version getSepaVersion(BankSettings bankAccount, PaymentTransferType.PmtType pmtType) {
        Scheme scheme = getScheme(bankAccount, pmtType);
        if (scheme == null || Scheme.NONE.equals(scheme)) {
            scheme = getDefaultScheme(bankAccount, pmtType);
        }
        return getVersionFromScheme(scheme);
    }

    /**
     * The matching transfer and debit schemes map to the same version: pain00100103 and
     * pain00800102 both give V25Iso. The dk variants map to their own versions, so pain00100103dk
     * gives V30 rather than V25Iso. Any scheme not listed, and NONE, yields null.
     */
    private static GeneralSEPAWriter.Version getVersionFromScheme(Scheme scheme) {
        if (scheme == null) {
            return null;
        }
        if (pain00100109.equals(scheme)) {
            return Version.Iso00100109;
        }
        if (pain00800108.equals(scheme)) {
            return Version.Iso00800108;
        }
        if (pain00100108.equals(scheme)) {
            return Version.Iso00100108;
        }
        if (pain00100103.equals(scheme) || pain00800102.equals(scheme)) {
            return Version.V25Iso;
        }
        if (pain00100102.equals(scheme) || pain00800101.equals(scheme)) {
            return Version.V24Iso;
        }
        if (pain00100103dk.equals(scheme) || pain00800102dk.equals(scheme)) {
            return Version.V30;
        }
        if (pain00100303dk.equals(scheme) || pain00800302dk.equals(scheme)) {
            return Version.V27;
        }
        if (pain00100203dk.equals(scheme) || pain00800202dk.equals(scheme)) {
            return Version.V25;
        }
        if (pain00100202dk.equals(scheme) || pain00800201dk.equals(scheme)) {
            return Version.V24;
        }
        if (pain00100103ch.equals(scheme) || pain00800102ch.equals(scheme)) {
            return Version.V30Ch;
        }
        if (Scheme.NONE.equals(scheme)) {
            return null;
        }
        return null;
    }

    /**
     * Returns whatever scheme the stored payment transfer type carries, which may be NONE. Returns
     * null only when findByBankAndPmtType finds no type.
     */
    public static PaymentTransferType.Scheme getScheme(BankSettings bankAccount, PaymentTransferType.PmtType pmtType) {
        PaymentTransferType bankTxType = PaymentTransferType.findByBankAndPmtType(bankAccount, pmtType);
        if (bankTxType != null) {
            return bankTxType.getScheme();
        }
        return null;
    }

    /**
     * A null bank is treated as German. A bank whose country code is null or not AT, CH or FR also
     * ends up on the DE defaults inside the overload below.
     */
    private static PaymentTransferType.Scheme getDefaultScheme(BankSettings bankAccount, PaymentTransferType.PmtType pmtType) {
        String defaultCountry = "DE";
        if (bankAccount != null) {
            defaultCountry = bankAccount.getCountryCode();
        }
        return getDefaultScheme(pmtType, defaultCountry);
    }

    /**
     * pmtType must not be null, since getFormatType is called on it first. The checks run in a
     * fixed order: any pain008 format type gets the debit default, then the listed payment types
     * take their own defaults, then remaining pain001 types take the transfer default. Any country
     * code other than AT, CH or FR selects the DE entry.
     */
    public static PaymentTransferType.Scheme getDefaultScheme(PaymentTransferType.PmtType pmtType, String countryCode) {
        boolean isAtPayment = "AT".equals(countryCode);
        boolean isFrPayment = "FR".equals(countryCode);
        boolean isChPayment = "CH".equals(countryCode);
        boolean isDePayment = "DE".equals(countryCode);
        if (PaymentTransferType.FormatType.pain008.equals(pmtType.getFormatType())) {
            if (isAtPayment) {
                return DEFAULT_SCHEME_SEPA_DEBIT_AT.getDefaultScheme();
            } else if (isChPayment) {
                return DEFAULT_SCHEME_SEPA_DEBIT_CH.getDefaultScheme();
            } else if (isFrPayment) {
                return DEFAULT_SCHEME_SEPA_DEBIT_FR.getDefaultScheme();
            } else {
                return DEFAULT_SCHEME_SEPA_DEBIT_DE.getDefaultScheme();
            }
        }
        // Every listed case returns, and unlisted types drop through to the pain001 check below.
        // Foreign currency, Postbar, tax office and Swiss domestic types ignore the country.
        // AUSTRIAN_FOREIGN and AUSTRIAN_FOREIGN_SEPA_CHEQUE always use the AT foreign default,
        // even for a DE bank.
        switch (pmtType) {
            case SEPA_INSTANT_TRANSFER:
                if (isAtPayment) {
                    return DEFAULT_SCHEME_INSTANT_TRANSFER_AT.getDefaultScheme();
                } else if (isChPayment) {
                    return DEFAULT_SCHEME_INSTANT_TRANSFER_CH.getDefaultScheme();
                } else if (isFrPayment) {
                    return DEFAULT_SCHEME_INSTANT_TRANSFER_FR.getDefaultScheme();
                } else {
                    return DEFAULT_SCHEME_INSTANT_TRANSFER_DE.getDefaultScheme();
                }
            case SEPA_FOREIGN_TRANSFER:
            case SEPA_URGENT_FOREIGN_TRANSFER:
            case SEPA_FOREIGN_CHEQUE:
                if (isAtPayment) {
                    return DEFAULT_SCHEME_SEPA_FOREIGN_AT.getDefaultScheme();
                } else if (isChPayment) {
                    return DEFAULT_SCHEME_SEPA_FOREIGN_CH.getDefaultScheme();
                } else if (isFrPayment) {
                    return DEFAULT_SCHEME_SEPA_FOREIGN_FR.getDefaultScheme();
                } else {
                    return DEFAULT_SCHEME_SEPA_FOREIGN_DE.getDefaultScheme();
                }
            case SEPA_FOREIGN_CURRENCY_TRANSFER:
                return DEFAULT_SCHEME_FOREIGN_CURRENCY_TRANSFER.getDefaultScheme();
            case AUSTRIAN_POSTBAR_PAYMENT:
                return DEFAULT_SCHEME_AUSTRIAN_POSTBAR.getDefaultScheme();
            case AUSTRIAN_TAX_PAYMENT:
            case AUSTRIAN_URGENT_TAX_PAYMENT:
                return DEFAULT_SCHEME_AUSTRIAN_TAXOFFICE.getDefaultScheme();
            case AUSTRIAN_FOREIGN:
            case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
                return DEFAULT_SCHEME_SEPA_FOREIGN_AT.getDefaultScheme();
            case SWISS_DOMESTIC_TRANSFER_3:
            case SWISS_ESR_TRANSFER:
            case SWISS_ES1_TRANSFER:
            case SWISS_ES2_TRANSFER:
            case SWISS_SEPA_TRANSFER:
                return DEFAULT_SCHEME_SWISS_DOMESTIC_TRANSFER.getDefaultScheme();
            case RELAY_TRANSFER:
            case RELAY_CHEQUE:
                if (isAtPayment) {
                    return DEFAULT_SCHEME_RELAY_TRANSFER_AT.getDefaultScheme();
                } else if (isChPayment) {
                    return DEFAULT_SCHEME_RELAY_TRANSFER_CH.getDefaultScheme();
                } else if (isFrPayment) {
                    return DEFAULT_SCHEME_RELAY_TRANSFER_FR.getDefaultScheme();
                } else {
                    return DEFAULT_SCHEME_RELAY_TRANSFER_DE.getDefaultScheme();
                }
        }
        // For example, a pain001 type not listed in the switch, booked at an FR bank, returns
        // DEFAULT_SCHEME_SEPA_TRANSFER_FR.
        if (PaymentTransferType.FormatType.pain001.equals(pmtType.getFormatType())) {
            if (isAtPayment) {
                return DEFAULT_SCHEME_SEPA_TRANSFER_AT.getDefaultScheme();
            } else if (isChPayment) {
                return DEFAULT_SCHEME_SEPA_TRANSFER_CH.getDefaultScheme();
            } else if (isFrPayment) {
                return DEFAULT_SCHEME_SEPA_TRANSFER_FR.getDefaultScheme();
            } else {
                return DEFAULT_SCHEME_SEPA_TRANSFER_DE.getDefaultScheme();
            }
        }
        // Reached only by types whose format type is neither pain008 nor pain001 and that are not
        // listed in the switch. getSepaVersion then returns null for them.
        return null;
    }

    /**
     * Ignores bankAccount and any system property override. true gives Iso00100109 and false gives
     * Iso00800108.
     */
    @Deprecated
    public static Version getDefaultVersion(boolean value, BankSettings bankAccount) {
        return value ? Version.Iso00100109 : Version.Iso00800108;
    }

    /**
     * Lists the schemes a payment type may be configured with, as a new array on each call.
     * Payment types not listed here get null.
     */
    public static Scheme[] getSchemes(PmtType pmtType) {
        switch (pmtType) {
            case SEPA_TRANSFER:
                return new Scheme[]{pain00100103ch, pain00100102, pain00100103, pain00100103dk, pain00100109};
            case SEPA_INSTANT_TRANSFER:
                return new Scheme[]{pain00100103, pain00100108, pain00100109};
            case SEPA_URGENT_TRANSFER:
                return new Scheme[]{pain00100103ch, pain00100102, pain00100103, pain00100103dk, pain00100109};
            case SEPA_URGENT_FOREIGN_TRANSFER:
            case SEPA_FOREIGN_TRANSFER:
            case SEPA_FOREIGN_CHEQUE:
            case SEPA_FOREIGN_CURRENCY_TRANSFER:
            case AUSTRIAN_POSTBAR_PAYMENT:
            case AUSTRIAN_TAX_PAYMENT:
            case AUSTRIAN_URGENT_TAX_PAYMENT:
                return new Scheme[]{pain00100103, pain00100103ch, pain00100109};
            case AUSTRIAN_FOREIGN:
            case AUSTRIAN_FOREIGN_SEPA_CHEQUE:
                return new Scheme[]{pain00100103, pain00100109};
            case SWISS_DOMESTIC_TRANSFER_3:
            case SWISS_ESR_TRANSFER:
            case SWISS_ES1_TRANSFER:
            case SWISS_ES2_TRANSFER:
                return new Scheme[]{pain00100103ch, pain00100103, pain00100109};
            case RELAY_TRANSFER:
            case RELAY_CHEQUE:
                return new Scheme[]{pain00100109};
            case SEPA_CORE_DIRECT_DEBIT:
            case SEPA_B2B_DIRECT_DEBIT:
                return new Scheme[]{pain00800101, pain00800102, pain00800102dk, pain00800108 };
            case SEPA_CONFIDENTAL_TRANSFER:
            case SEPA_URGENT_CONFIDENTAL_TRANSFER:
                return new Scheme[]{pain00100103ch, pain00100102, pain00100103, pain00100103dk, pain00100109};
            case SEPA_NON_SEPA_COUNTRY_TRANSFER:
                return new Scheme[]{pain00100103ch, pain00100102, pain00100103, pain00100103dk, pain00100109};
        }
        return null;
    }

    /**
     * A null input gives null. Otherwise each output label sits at the same index as its scheme.
     */
    public static String[] getSchemeNames(Scheme[] schemes) {
        if (schemes != null) {
            String[] schemeNames = new String[schemes.length];
            for (int i = 0; i < schemes.length; i++) {
                schemeNames[i] = getSchemeName(schemes[i]);
            }
            return schemeNames;
        }
        return null;
    }

    /**
     * Maps each scheme to a display label, and NONE to an empty string. Because this is a switch
     * on an enum, a null scheme throws NullPointerException. Any constant not listed returns null.
     */
    public static String getSchemeName(Scheme scheme) {
        switch (scheme) {
            case pain00100109:
                return "pain.001.001.09 (ISO, DK V 3.7 - V 3.9)";
            case pain00100108:
                return "pain.001.001.08 (ISO)";
            case pain00100103:
                return "pain.001.001.03 (ISO)";
            case pain00100102:
                return "pain.001.001.02 (ISO)";
            case pain00100103dk:
                return "pain.001.001.03 (DK V 3.0 - V 3.6)";
            case pain00100303dk:
                return "pain.001.003.03 (DK V 2.7 - V 2.9)";
            case pain00100203dk:
                return "pain.001.002.03 (DK V 2.5)";
            case pain00100202dk:
                return "pain.001.002.02 (DK V 2.4)";
            case pain00100103ch:
                return "pain.001.001.03.ch.02 (CH)";
            case pain00800108:
                return "pain.008.001.08 (ISO, DK V 3.7 - V 3.9)";
            case pain00800102:
                return "pain.008.001.02 (ISO)";
            case pain00800101:
                return "pain.008.001.01 (ISO)";
            case pain00800102dk:
                return "pain.008.001.02 (DK V 3.0 - V 3.6)";
            case pain00800302dk:
                return "pain.008.003.02 (DK V 2.7 - V 2.9)";
            case pain00800202dk:
                return "pain.008.002.02 (DK V 2.5)";
            case pain00800201dk:
                return "pain.008.002.01 (DK V 2.4)";
            case pain00800102ch:
                return "pain.008.001.01 (ISO)";
            case NONE:
                return "";
        }
        return null;
    }

    /**
     * Returns whether the given SEPA format is one of the outdated formats.
     */
    public static boolean isOutdatedScheme(String sepaFormat) {
        return StringUtils.isContainedInArray(sepaFormat, outdatedSchemes);
    }

    /**
     * Holds one mutable default scheme. In this class it is written only by the static block and
     * read by getDefaultScheme.
     */
    protected static class DefaultSchemeProperty {

        private final String systemPropertyName;
        private Scheme defaultScheme;

        public DefaultSchemeProperty(Scheme defaultScheme, String defaultSchemeSystemPropertyName) {
            this.defaultScheme = defaultScheme;
            this.systemPropertyName = defaultSchemeSystemPropertyName;
        }

        public String getSystemPropertyName() {
            return systemPropertyName;
        }

        public Scheme getDefaultScheme() {
            return defaultScheme;
        }

        public void setDefaultScheme(Scheme defaultScheme) {
            this.defaultScheme = defaultScheme;
        }
    }
}
