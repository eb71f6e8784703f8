package de.garvovio.banking.api;

import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.ebics.BtfFormatter;
import de.garvovio.ebics.OrderTypeRegistry;
import de.garvovio.ebics.BtfOrderTypes;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

/**
 * <p>Handles the interleaving logic for order types and BTFs deducing one from each other.</p>
 */
public class FetchParameterUtil
{

    /**
     * Country codes are compared case-sensitively with equals, so a code such as "at", or a null
     * code, takes the generic branches in getDefault.
     */
    private static final String CH = "CH";
    private static final String FR = "FR";
    private static final String AT = "AT";


    /**
     * Statement types.
     */
    public static enum StatementType
    {
        /**
         * MT940Statement.
         */
        mt940Statement("MT940", "STA"),
        /**
         * MT942Advice.
         */
        mt942Advice("MT942", "VMK"),
        /**
         * Camt053Statement.
         */
        camt053Statement("camt.053", "C53"),
        /**
         * Camt052Advice.
         */
        camt052Advice("camt.052", "C52"),
        /**
         * Camt054Statement.
         */
        camt054("camt.054", "C54"),
        /**
         * Camt054CreditAdvice.
         */
        camt054CreditAdvice("camt.054", "C5N"),
        /**
         * PDF statement.
         */
        pdfStatement("PDF", "BKA"),
        /**
         * Other PDF document.
         */
        otherPdfDocument("PDF", "BKI"),
        /**
         * Pain002Report (SCT).
         */
        pain002ReportSCT("pain.002", "CRZ"),
        /**
         * Pain002Report (SDD).
         */
        pain002ReportSDD("pain.002", "CDZ"),
        /**
         * Pain002Report (SCI).
         */
        pain002ReportSCI("pain.002", "CIZ"),
        /**
         * Camt029Report.
         */
        camt029Report("camt.029", "C29"),
        /**
         * Camt086Report.
         */
        camt086Report("camt.086", "C86"),
        /**
         * DKI.
         */
        dki("dki", "DKI"),
        /**
         * CFONB120Statement.
         */
        cfonb120Statement("cfonb120", "camt.xxx.cfonb120.stm"),
        /**
         * Pain002Report (XCT).
         */
        pain002ReportXCT("pain.002", "AXS"),
        /**
         * Pain002Report (VOP).
         */
        pain002ReportVOP("pain.002", "VPZ"),
        /**
         * Pain002Report (URG).
         */
        pain002ReportURG("pain.002", "CUZ"),
        /**
         * Pain002Report (RFT).
         */
        pain002ReportRFT("pain.002", "RTZ");

        /**
         * displayName is not unique: camt054 and camt054CreditAdvice share "camt.054", and several
         * constants share "PDF" or "pain.002". Only defaultOrderType tells the constants apart.
         */
        private final String displayName;
        /**
         * Three-letter order type for most constants. cfonb120Statement holds a longer name, which
         * is returned unchanged as its order type in every country.
         */
        private final String defaultOrderType;


        StatementType(String displayName, String defaultOrderType)
        {
            this.displayName = displayName;
            this.defaultOrderType = defaultOrderType;
        }


        /**
         * Returns the display name like "MT940" or "PDF".
         * 
         * @return Display name.
         */
        public String getDisplayName()
        {
            return displayName;
        }


        /**
         * Returns the default order type (like "STA" or "C53").
         * 
         * @return Default order type.
         */
        public String getDefaultOrderType()
        {
            return defaultOrderType;
        }
    }


    /**
     * Returns the statement type for a given fetch parameter.
     * 
     * @param fetchParameter Fetch parameter (order type or BTF)
     * @param countryCode Country code of the bank connection.
     * @return Statement type or <code>null</code> if it could not be determined.
     */
    public static StatementType getTypeForFetchParameter(String fetchParameter, String countryCode)
    {
        // Order matters because the loop returns the first type whose default matches. Under FR
        // all pain.002 types share the same defaults, so "pain.002.001.03.psr" or
        // "PSR:FR_pain.002_ZIP" always resolves to pain002ReportSCT.
        StatementType[] types = new StatementType[]
        {
             StatementType.mt940Statement,
             StatementType.mt942Advice,
             StatementType.camt053Statement,
             StatementType.camt052Advice,
             StatementType.camt054,
             StatementType.camt054CreditAdvice,
             StatementType.pdfStatement,
             StatementType.otherPdfDocument,
             StatementType.pain002ReportSCT,
             StatementType.pain002ReportSDD,
             StatementType.pain002ReportSCI,
             StatementType.camt029Report,
             StatementType.camt086Report,
             StatementType.dki,
             StatementType.cfonb120Statement,
             StatementType.pain002ReportXCT,
             StatementType.pain002ReportVOP,
             StatementType.pain002ReportURG,
             StatementType.pain002ReportRFT
        };
        // The form of the input decides which defaults are compared. A BTF is matched only against
        // BTF defaults, and an order type only against order type defaults. Matching is exact and
        // case-sensitive.
        boolean isBTF = BtfFormatter.isBtf(fetchParameter);
        for (StatementType type : types)
        {
            String compare = getDefaultFetchParameter(type, isBTF, countryCode);
            // compare can be null, for example from the default branch of getDefault. The null
            // check keeps such types from matching.
            if (compare != null && compare.equals(fetchParameter))
            {
                return type;
            }
        }

        // Reached when no default for this country, in the form chosen above, equals the
        // parameter.
        return null;
    }


    /**
     * Returns the default order type for a given statement type.
     * 
     * @param type Statement type to be checked.
     * @param countryCode Country code of the bank connection.
     * @return Default order type.
     */
    public static String getDefaultOrderType(StatementType type, String countryCode)
    {
        return getDefault(type, countryCode, true);
    }


    /**
     * Returns the default BTF for a given statement type.
     * 
     * @param type Statement type to be checked.
     * @param countryCode Country code of the bank connection.
     * @return Default BTF.
     */
    public static String getDefaultBTF(StatementType type, String countryCode)
    {
        return getDefault(type, countryCode, false);
    }


    /**
     * Returns the default fetch parameter for a given statement type.
     * 
     * @param type Statement type to be checked.
     * @param isBTF Flag that says whether the {@link BtfFormatter BTF} or the order type has to be returned.
     * @param countryCode Country code of the bank connection.
     * @return Default fetch parameter (order type or BTF, depending on <code>isBTF</code>).
     */
    public static String getDefaultFetchParameter(StatementType type, boolean isBTF, String countryCode)
    {
        // Inverted because getDefault takes true for the order type, while this method's flag is
        // true for the BTF.
        boolean orderType = !isBTF;
        return getDefault(type, countryCode, orderType);
    }


    /**
     * Central table of defaults per statement type and country. With orderType true it returns the
     * order type, otherwise the BTF. AT and CH look up the BTF of a local order type through
     * OrderTypeRegistry and BtfOrderTypes, and FR uses fixed strings for both forms. Every other
     * country, including a null code, derives the BTF from the enum's defaultOrderType via
     * BtfFormatter. A null type throws NullPointerException at the switch.
     */
    private static String getDefault(StatementType type, String countryCode, boolean orderType)
    {
        String defaultOrderType;
        switch (type)
        {
            case mt940Statement:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "STA");
                }
                else if (CH.equals(countryCode))
                {
                    // Swiss connections use their own order types, here ZK3 instead of STA. The CH
                    // camt branches likewise use Z53, Z52 and Z54, and pain002ReportSCT uses Z01.
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "ZK3");
                }
                else if (FR.equals(countryCode))
                {
                    // FR order types are fixed strings rather than the enum's defaultOrderType,
                    // and the BTF is given directly rather than derived.
                    defaultOrderType = orderType ? "camt.fin.mt940.stm" : "EOP:GLB_mt940";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case mt942Advice:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "VMK");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "VMK");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "camt.fin.mt942.rep" : "STM:GLB_mt942";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case camt053Statement:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "C53");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "Z53");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "camt.053.001.02.stm" : "EOP:GLB_camt.053_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case camt052Advice:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "C52");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "Z52");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "camt.052.001.02.rep" : "STM:GLB_camt.052_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            // camt054 has no FR branch, so France gets the generic C54 order type and its BTF from
            // BtfFormatter.
            case camt054:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "C54");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "Z54");
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            // These types have the same default in every country.
            case camt054CreditAdvice:
            case otherPdfDocument:
            case camt029Report:
                defaultOrderType = getDefaultFetchParameter(orderType, type);
                break;
            // Like camt086Report and dki, only Austria maps this type separately. CH and FR use
            // the generic default.
            case pdfStatement:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "BKA");
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportSCT:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "CRZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "Z01");
                }
                else if (FR.equals(countryCode))
                {
                    // All pain.002 types share this FR pair, so getTypeForFetchParameter cannot
                    // tell them apart for France.
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportSDD:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "CDZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "CDZ");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportSCI:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "CIZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "CIZ");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case camt086Report:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "C86");
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case dki:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "DKI");
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case cfonb120Statement:
                // Country-independent: the order type is the enum value "camt.xxx.cfonb120.stm" as
                // is, and the BTF is always "EOP:FR_cfonb120", even outside France.
                defaultOrderType = orderType ? type.getDefaultOrderType() : "EOP:FR_cfonb120";
                break;
            case pain002ReportXCT:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "AXS");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "AXS");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportVOP:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "VPZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "VPZ");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportURG:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "CUZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "CUZ");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            case pain002ReportRFT:
                if (AT.equals(countryCode))
                {
                    defaultOrderType = getDefaultAustrianFetchParameter(orderType, "RTZ");
                }
                else if (CH.equals(countryCode))
                {
                    defaultOrderType = getDefaultSwissFetchParameter(orderType, "RTZ");
                }
                else if (FR.equals(countryCode))
                {
                    defaultOrderType = orderType ? "pain.002.001.03.psr" : "PSR:FR_pain.002_ZIP";
                }
                else
                {
                    defaultOrderType = getDefaultFetchParameter(orderType, type);
                }
                break;
            default:
                // Reached only by a constant without a case above. Such a constant has no default,
                // so getTypeForFetchParameter never returns it.
                defaultOrderType = null;
        }

        return defaultOrderType;
    }


    /**
     * Generic rule for countries without their own mapping: BtfFormatter.toBtf computes the BTF
     * from the enum's order type.
     */
    private static String getDefaultFetchParameter(boolean orderType, StatementType type)
    {
        return orderType ? type.getDefaultOrderType() : BtfFormatter.toBtf(type.getDefaultOrderType());
    }


    private static String getDefaultAustrianFetchParameter(boolean orderType, String baseOrderType)
    {
        // For Austria the BTF is looked up from the order type through OrderTypeRegistry.
        return orderType ? baseOrderType : OrderTypeRegistry.nameOfAltCode(baseOrderType);
    }


    private static String getDefaultSwissFetchParameter(boolean orderType, String baseOrderType)
    {
        // For Switzerland the BTF is looked up from the order type through BtfOrderTypes.
        return orderType ? baseOrderType : BtfOrderTypes.getFormatOfName(baseOrderType);
    }


    /**
     * Returns the default WSS fetch type for the given bank connection.
     * 
     * @param bankSettings Bank connection.
     * @return WSS fetch type.
     * @see #getWssFetchType
     */
    public static String getDefaultWssFetchType(BankSettings bankSettings)
    {
        // From H005 on the WSS fetch parameter is a BTF. Older versions take the order type WSS.
        if (BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion()))
        {
            String countryCode = bankSettings.getCountryCode();
            // If "AT" matches COUNTRY_CODE, the result is "OTH:AT_wssparam". A code the pattern
            // rejects yields the country-less "OTH_wssparam".
            if (RegularExpressions.COUNTRY_CODE.matches(countryCode))
            {
                return "OTH:" + countryCode + "_wssparam";
            }

            return "OTH_wssparam";
        }
        else
        {
            return "WSS";
        }
    }


    /**
     * Returns the WSS fetch type for the given bank connection. Protocol versions older than H005 require an order
     * type; otherwise the default fetch type is used.
     * 
     * @param bankSettings Bank connection.
     * @return WSS fetch type. Never <code>null</code>.
     */
    public static String getWssFetchType(BankSettings bankSettings)
    {
        // An unset or blank stored value counts as empty and falls back to the default.
        String wssFetchType = StringUtils.checkNullAndTrim(bankSettings.getWssFetchType());
        if (wssFetchType.length() == 0)
        {
            return getDefaultWssFetchType(bankSettings);
        }
        if (!BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion()) && !Util.isOrderType(wssFetchType))
        {
            // Older protocol versions only accept an order type, fetch default one.
            return getDefaultWssFetchType(bankSettings);
        }

        // Reached for any non-empty value from H005 on, and for an order type value on older
        // protocols. The value is returned trimmed.
        return wssFetchType;
    }
}
