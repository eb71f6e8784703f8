package de.garvovio.format.sepa;

import java.util.ArrayList;
import java.util.List;

/**
 * A status reason of a status report.
 */
public class StatusReason {
    private String statusReasonCode;
    private final List<String> additionalInfos = new ArrayList<String>();

    private String originatorName;
    private String originatorBic;

    /** Get the status reason code */
    public String getStatusReasonCode() {
        return statusReasonCode;
    }

    public void setStatusReasonCode(String value) {
        statusReasonCode = value;
    }

    /** Get the additional information for the status reason in free text */
    public List<String> getAdditionalInfos() {
        // Returns the live list, so changes made through it alter this reason.
        return additionalInfos;
    }

    public void addAdditionalInfo(String value) {
        this.additionalInfos.add(value);
    }

    /** Get the originator name of the status reason */
    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    /** Get the originator BIC of the status reason */
    public String getOriginatorBic() {
        return originatorBic;
    }

    public void setOriginatorBic(String originatorBic) {
        this.originatorBic = originatorBic;
    }

    /**
     * Appends to the first additional info rather than adding an entry; an empty list takes the
     * value as its first entry. When appending, one leading double quote is dropped: "ab" plus
     * "\"cd" gives "abcd". The value must not be null once an entry exists.
     */
    public void addToActualName(String actualName) {
        if (additionalInfos.isEmpty()) {
            additionalInfos.add(actualName);
        } else if (actualName.startsWith("\"")) {
            additionalInfos.set(0, additionalInfos.get(0) + actualName.substring(1));
        } else {
            additionalInfos.set(0, additionalInfos.get(0) + actualName);
        }
    }
}
