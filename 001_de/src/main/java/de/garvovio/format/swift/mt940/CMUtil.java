/*
 * Classifies transaction code strings and turns codes into display text. The predicate methods
 * test a code against fixed string tables or, for credit transfers, numeric ranges. The formatting
 * methods look descriptions up through GVC, BookingKey and SEPAReturnReasonCode, and return the
 * input unchanged when no description is found. All tables are private static and are filled only
 * during class initialization, so the methods need no setup and can be called in any order.
 */
package de.garvovio.format.swift.mt940;

import de.garvovio.format.sepa.SEPAReturnReasonCode;
import de.garvovio.util.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CMUtil {

    /**
     * 108 and 109 also appear in DIRECT_DEBIT_GVCs, so one code can satisfy several predicates at
     * once.
     */
    private static final String[] REVERSAL_GVCs = { "108", "109", "110", "111", "159", "160", "183" };
    /**
     * 192, 195, 196 and 197 are also direct-debit codes, so these sets overlap.
     */
    private static final String[] COLLECTIVE_GVCs = { "079", "098", "185", "188", "189", "190", "191", "192", "194", "195", "196", "197", "198" };
    private static final String[] DIRECT_DEBIT_GVCs =
            { "104", "105", "107", "108", "109", "171", "174", "181", "184", "192", "193", "195", "196", "197", "213" };
    /**
     * Both codes are in DIRECT_DEBIT_GVCs as well, so any code that passes
     * isSinglePositiveDirectDebit also passes isDirectDebit.
     */
    private static final String[] SINGLE_POSITIVE_DIRECT_DEBIT_GVCs = { "171", "174" };

    /**
     * Maps a three-character text key appendix to a SEPA code string; it is written only in the
     * static block below.
     */
    private static final Map<String, String> TKA_SEPA_CODE_MAP = new HashMap<String, String>();
    static {
        TKA_SEPA_CODE_MAP.put("901", "AC01");
        TKA_SEPA_CODE_MAP.put("902", "AC04");
        TKA_SEPA_CODE_MAP.put("903", "AC06");
        TKA_SEPA_CODE_MAP.put("904", "AG01");
        TKA_SEPA_CODE_MAP.put("905", "AG02");
        TKA_SEPA_CODE_MAP.put("906", "AM04");
        TKA_SEPA_CODE_MAP.put("907", "AM05");
        TKA_SEPA_CODE_MAP.put("908", "BE04");
        TKA_SEPA_CODE_MAP.put("909", "MD01");
        TKA_SEPA_CODE_MAP.put("910", "MD02");
        TKA_SEPA_CODE_MAP.put("911", "FF01");
        TKA_SEPA_CODE_MAP.put("912", "MD06");
        TKA_SEPA_CODE_MAP.put("913", "MD07");
        TKA_SEPA_CODE_MAP.put("914", "MS03");
        TKA_SEPA_CODE_MAP.put("915", "RC01");
        TKA_SEPA_CODE_MAP.put("916", "TM01");
        TKA_SEPA_CODE_MAP.put("917", "RR04");
        TKA_SEPA_CODE_MAP.put("918", "SL01");
        TKA_SEPA_CODE_MAP.put("919", "FOCR");
        TKA_SEPA_CODE_MAP.put("920", "DUPL");
        TKA_SEPA_CODE_MAP.put("921", "TECH");
        TKA_SEPA_CODE_MAP.put("922", "FRAD");
        TKA_SEPA_CODE_MAP.put("923", "AGNT");
        TKA_SEPA_CODE_MAP.put("924", "CURR");
        TKA_SEPA_CODE_MAP.put("925", "CUST");
        TKA_SEPA_CODE_MAP.put("926", "CUTA");
        TKA_SEPA_CODE_MAP.put("927", "UPAY");
        TKA_SEPA_CODE_MAP.put("928", "BE05");
        TKA_SEPA_CODE_MAP.put("929", "BE06");
        TKA_SEPA_CODE_MAP.put("930", "AC13");
        TKA_SEPA_CODE_MAP.put("932", "DNOR");
        TKA_SEPA_CODE_MAP.put("933", "CNOR");
        TKA_SEPA_CODE_MAP.put("934", "SVNR");
        TKA_SEPA_CODE_MAP.put("935", "AM09");
        TKA_SEPA_CODE_MAP.put("936", "EMVL");
        TKA_SEPA_CODE_MAP.put("937", "PINL");
        TKA_SEPA_CODE_MAP.put("938", "ED05");
        // SequenceType
        TKA_SEPA_CODE_MAP.put("991", "FRST");
        TKA_SEPA_CODE_MAP.put("992", "RCUR");
        TKA_SEPA_CODE_MAP.put("993", "OOFF");
        TKA_SEPA_CODE_MAP.put("994", "FNAL");

        // Keys keep their leading zeros, so a lookup needs the exact string "011"; "11" finds
        // nothing.
        TKA_SEPA_CODE_MAP.put("011", "CDQC");
        TKA_SEPA_CODE_MAP.put("030", "CDCB");
        TKA_SEPA_CODE_MAP.put("003", "CDCD");
        TKA_SEPA_CODE_MAP.put("023", "CDCS");
        TKA_SEPA_CODE_MAP.put("073", "MTUP");
        TKA_SEPA_CODE_MAP.put("240", "ETUP");
        TKA_SEPA_CODE_MAP.put("201", "CBLK");
        TKA_SEPA_CODE_MAP.put("210", "FCOL");
    }

    public static final boolean isReversal(String gvc) {
        return StringUtils.isContainedInArray(gvc, REVERSAL_GVCs);
    }

    public static final boolean isCollectiveBooking(String gvc) {
        return StringUtils.isContainedInArray(gvc, COLLECTIVE_GVCs);
    }

    public static final boolean isDirectDebit(String gvc) {
        return StringUtils.isContainedInArray(gvc, DIRECT_DEBIT_GVCs);
    }

    public static final boolean isSinglePositiveDirectDebit(String gvc) {
        return StringUtils.isContainedInArray(gvc, SINGLE_POSITIVE_DIRECT_DEBIT_GVCs);
    }

    /**
     * Uses numeric ranges instead of a table: "155" and "161" give true, while "158", "160" and
     * "170" give false.
     */
    public static final boolean isSinglePositiveCreditTransfer(String gvc) {
        try {
            // Because the code is parsed, "0155" counts as 155 and passes; null, blanks or letters
            // make parseInt throw, and the method then returns false.
            int number = Integer.parseInt(gvc);
            return (number >= 153 && number <= 157) || (number >= 161 && number <= 169);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true if any one of three signals holds. For example, code "999" with mandate ID "M1"
     * gives true, while IDs made only of spaces are ignored after trim.
     */
    public static final boolean isDirectDebit(String gvc, String mandateID, String creditorID) {
        if (StringUtils.isContainedInArray(gvc, DIRECT_DEBIT_GVCs)) {
            return true;
        }
        if (mandateID != null && mandateID.trim().length() > 0) {
            return true;
        }
        if (creditorID != null && creditorID.trim().length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Produces "code - description" when GVC.getText returns text for the locale; otherwise,
     * including for a null code, the code comes back unchanged.
     */
    public static final String getGvcWithDescription(String gvc, Locale locale) {
        if (gvc != null) {
            String gvcDescription = GVC.getText(gvc, locale);
            if (gvcDescription != null) {
                return gvc + " - " + gvcDescription;
            }
        }
        return gvc;
    }

    /**
     * Joins btc, primanota and the text key with hyphens, so "A", "B", "C" give "A-B-C"; a null
     * primanota or text key shows as the word null, because StringBuilder appends it that way.
     */
    public static final String getIsoBTC(String btc, String primanota, String textSchluessel, String textSchluesselErweiterung, Locale locale) {
        if (btc != null) {
            return new StringBuilder(btc).append("-").append(primanota).append("-").append(textSchluessel).toString();
        }
        return null;
    }

    /**
     * Same pattern as getGvcWithDescription, with the text taken from BookingKey's resource
     * bundle.
     */
    public static final String getBookingKeyWithDescription(String btc, Locale locale) {
        if (btc != null) {
            String btcDescription = BookingKey.getText(btc, locale);
            if (btcDescription != null) {
                return btc + " - " + btcDescription;
            }
        }
        return btc;
    }

    /**
     * Key "901" maps to "AC01"; if that code's description reads "AC01 text", the result is "901
     * text". Keys missing from the map come back unchanged.
     */
    public static final String getTextKeyAppendixWithDescription(String tka, Locale locale) {
        if (tka != null) {
            String sepaCode = TKA_SEPA_CODE_MAP.get(tka);
            if (sepaCode != null) {
                String sepaCodeDescription = SEPAReturnReasonCode.getDescription(sepaCode, locale);
                // The length must exceed four so that substring(4) still leaves text; a null
                // description, or one of four characters or fewer, takes the else branch and the
                // plain key is returned.
                if (sepaCodeDescription != null && sepaCodeDescription.length() > 4) {
                    // replace the leading four-letter SEPA code by the text key appendix
                    return tka + sepaCodeDescription.substring(4);
                } else {
                    System.out.println("no SEPACode for " + sepaCode);
                }
            }
        }
        return tka;
    }

    /**
     * Unlike the other formatters, this one returns the description alone, without the code in
     * front of it.
     */
    public static final String getRejectionWithDescription(String rejection, Locale locale) {
        if (rejection != null) {
            String description = SEPAReturnReasonCode.getDescription(rejection, locale);
            if (description != null) {
                return description;
            }
        }
        return rejection;
    }

    /**
     * HashMap iteration order is unspecified, so the keys may print in any order.
     */
    public static void main(String[] args) {
        for (String tka : CMUtil.TKA_SEPA_CODE_MAP.keySet()) {
            System.out.println(tka + " " + CMUtil.getTextKeyAppendixWithDescription(tka, Locale.getDefault()));
        }

    }

}
