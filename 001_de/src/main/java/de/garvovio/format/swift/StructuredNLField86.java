package de.garvovio.format.swift;

import java.util.HashMap;
import java.util.TreeMap;

/**
 * Implements a structured Field 86 for the Netherlands.
 */
@SuppressWarnings("PMD.AvoidDuplicateLiterals")
public class StructuredNLField86 extends Field86 {

    private static final String MANDATE_REFERENCE = "/MARF/";
    private static final String END_TO_END_ID = "/EREF/";
    private static final String BATCH_REFERENCE = "/PREF/";
    private static final String RETURN_REASON = "/RTRN/";
    private static final String BENEFICIARY_NAME = "/BENM//NAME/";
    private static final String BENEFICIARY_ID = "/BENM//ID/";
    private static final String ORDERINGPARTY_NAME = "/ORDP//NAME/";
    private static final String ORDERINGPARTY_ID = "/ORDP//ID/";
    private static final String COUNTERPARTY_ADDRESS = "/ADDR/";
    private static final String REMITTANCE_INFORMATION = "/REMI/";
    private static final String REMITTANCE_INFORMATION_STRUCTURED = "/REMI//CDTRREFTP//CD/SCOR/ISSR/CUR/CDTRREF";
    private static final String CREDITOR_IDENTIFIER = "/CSID/";
    private static final String ULTIMATE_DEBITOR_NAME = "/ULTD//NAME/";
    private static final String ULTIMATE_DEBITOR_ID = "/ULTD//ID/";
    private static final String ULTIMATE_BENEFICIARY_NAME = "/ULTB//NAME/";
    private static final String ULTIMATE_BENEFICIARY_ID = "/ULTB//ID/";
    private static final String PURPOSE = "/PURP/";
    private static final String PURPOSE_CODE = "/CD/";
    private static final String TRANSACTION_CODE = "/TRCD/";

    private static final String[] PREFIXES = {
            MANDATE_REFERENCE,
            END_TO_END_ID,
            BATCH_REFERENCE,
            RETURN_REASON,
            BENEFICIARY_NAME,
            BENEFICIARY_ID,
            ORDERINGPARTY_NAME,
            ORDERINGPARTY_ID,
            COUNTERPARTY_ADDRESS,
            REMITTANCE_INFORMATION,
            REMITTANCE_INFORMATION_STRUCTURED,
            CREDITOR_IDENTIFIER,
            ULTIMATE_DEBITOR_NAME,
            ULTIMATE_DEBITOR_ID,
            ULTIMATE_BENEFICIARY_NAME,
            ULTIMATE_BENEFICIARY_ID,
            PURPOSE,
            PURPOSE_CODE,
            TRANSACTION_CODE
    };

    /* ----------------------------------------------------------------------- */

    /**
     * Trys to parse the lines to a structured field86 in the netherlands.
     * This static mothod is here to ensure, that only field 86 strings will be
     * made objects of this type.
     *
     * @param lines the lines, normaly the body lines of a SWIFT message field.
     * @return a StructuredNLField86, if the lines aren't recognized to contain a
     *         pseudo XML structured field 86 in the netherlands, <code>null</code>
     *         will be returned.
     */
    static StructuredNLField86 tryToParse(String[] lines) {
        // Null, empty, or a first line not starting with a slash yields null.
        if ((lines == null) || (lines.length == 0) || !lines[0].startsWith("/")) {
            return null;
        }
        // Lines are joined with no separator, so a value wrapped across lines is rebuilt as one
        // string, and a tag split across a line break is still found.
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < lines.length; j++) {
            sb.append(lines[j]);
        }
        String body = sb.toString();

        // Tag positions sorted by offset. indexOf finds only the first occurrence of each tag, so
        // a repeated tag stays inside the preceding value. When two tags start at the same offset,
        // the later entry in PREFIXES wins, so the structured /REMI/ form replaces plain /REMI/.
        TreeMap<Integer, String> indeces = new TreeMap<>();
        for (String prefix: PREFIXES) {
            int index = body.indexOf(prefix);
            if (index >= 0) {
                indeces.put(index, prefix);
            }
        }
        if (indeces.isEmpty()) {
            return null;
        }
        // Walks the tags in offset order. Each value runs from the end of one tag to the start of
        // the next. Example: "/EREF/ABC/REMI/XYZ" has EREF at 0 and REMI at 9, so EREF maps to
        // "ABC" (offsets 6 to 9) and REMI to "XYZ".
        Integer lastIndex = 0;
        HashMap<String, String> values = new HashMap<>();
        for (Integer index: indeces.keySet()) {
            if (index.equals(lastIndex)) {
                continue;
            }
            // The body must begin with a known tag at offset 0; otherwise no tag owns the leading
            // text and the result is null.
            String prefix = indeces.get(lastIndex);
            if (prefix == null) {
                return null;
            }
            // Skips tags found inside the current tag, such as /CD/ within the structured /REMI/
            // tag, so they neither cut the value short nor get a value of their own.
            if (index  < lastIndex + prefix.length()) {
                continue;
            }
            String value = body.substring(lastIndex + prefix.length(), index);
            lastIndex = index;
            values.put(prefix, value);
        }
        // The last tag takes the rest of the body.
        String prefix = indeces.get(lastIndex);
        values.put(prefix, body.substring(lastIndex + prefix.length()));

        return new StructuredNLField86(lines, values);
    }

    /* ----------------------------------------------------------------------- */

    private static final long serialVersionUID = 1L;

    /**
     * Values keyed by the tag constants; getters return null for tags that were not present.
     */
    private final HashMap<String, String> values;

    /**
     * Creates the structured field 86 for the Netherlands.
     *
     * @param lines the lines of the original parsed message field
     * @param values the values, mapped by their prefixes. Tags with existing
     *               values will be in the set, all tags without associated values were
     *               not there.
     */
    private StructuredNLField86 (String[] lines, HashMap<String, String> values) {
        super(lines);
        this.values = values;
    }

    /* ----------------------------------------------------------------------- */

    /**
     * @return /MARF/ the mandate reference.
     */
    public String getMandateReference() {
        return this.values.get(MANDATE_REFERENCE);
    }

    /**
     * @return /EREF/ the end to end id.
     */
    public String getEndToEndId() {
        return this.values.get(END_TO_END_ID);
    }

    /**
     * @return /PREF/ the batch reference.
     */
    public String getBatchReference() {
        return this.values.get(BATCH_REFERENCE);
    }

    /**
     * @return /RTRN/ the return reason.
     */
    public String getReturnReason() {
        return this.values.get(RETURN_REASON);
    }

    /**
     * @return /BENM/ or from /ORDP/ the name of the counterparty.
     */
    public String getCounterpartyName() {
        // When both are present, the beneficiary name is preferred over the ordering party name.
        String name = this.values.get(BENEFICIARY_NAME);
        if (name != null) {
            return name;
        }
        return this.values.get(ORDERINGPARTY_NAME);
    }

    /**
     * @return /BENM/ or from /ORDP/ the id of the counterparty.
     */
    public String getCounterpartyId() {
        String id = this.values.get(BENEFICIARY_ID);
        if (id != null) {
            return id;
        }
        return this.values.get(ORDERINGPARTY_ID);
    }

    /**
     * @return /ADDR/ the address of the counterparty.
     */
    public String getCounterpartyAddress() {
        return this.values.get(COUNTERPARTY_ADDRESS);
    }

    /**
     * @return /REMI/ or /REMI//CDTRREFTP//CD/SCOR/ISSR/CUR/CDTRREF the remittance_information.
     */
    public String getRemittanceInformation() {
        // Plain /REMI/ is preferred; the structured form is used only when plain /REMI/ is absent.
        String value = this.values.get(REMITTANCE_INFORMATION);
        if (value != null) {
            return value;
        }
        return this.values.get(REMITTANCE_INFORMATION_STRUCTURED);
    }

    /**
     * @return /CSID/ the Creditor Identifier.
     */
    public String getCreditorIdentifier() {
        return this.values.get(CREDITOR_IDENTIFIER);
    }

    /**
     * @return /ULTB/ or /ULTD/ the name of the ultimate party, if available.
     */
    public String getUltimateName() {
        // The ultimate beneficiary is preferred over the ultimate debtor when both are set.
        String name = this.values.get(ULTIMATE_BENEFICIARY_NAME);
        if (name != null) {
            return name;
        }
        return this.values.get(ULTIMATE_DEBITOR_NAME);
    }

    /**
     * @return /ULTB/ or /ULTD/ the /ID/ of the ultimate party, if available.
     */
    public String getUltimateId() {
        String id = this.values.get(ULTIMATE_BENEFICIARY_ID);
        if (id != null) {
            return id;
        }
        return this.values.get(ULTIMATE_DEBITOR_ID);
    }

    /**
     * @return /PURP/ the purpose, if available.
     */
    public String getPurpose() {
        return this.values.get(PURPOSE);
    }

    /**
     * @return /CD/ the purpose code, if available.
     */
    public String getPurposeCode() {
        return this.values.get(PURPOSE_CODE);
    }

    /**
     * @return /TRCD/ the transaction code, if available.
     */
    public String getTransactionCode() {
        return this.values.get(TRANSACTION_CODE);
    }

}
