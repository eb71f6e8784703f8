/*
 * Holds one protocol entry of a pain.002.001.03 status report: a host, an Action, party and order
 * identifiers, a reason code, a raw timestamp string and free-text lines. The static parse method
 * streams a report through a DocumentParser and takes the host from the group header. It turns
 * each OriginalPaymentInformation1 into an entry whose action is the element's OrgnlPmtInfId and
 * whose other fields come from named Othr identifiers, and hands each entry to a Listener. Text
 * output uses two resource bundles: HACMessage for action and reason wording, and the ptk2
 * Protocol bundle for labels and the date pattern. Entries are ordered by parsed timestamp, then
 * by Action.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementHandler;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.ChildResolver;
import de.garvovio.ebics.DateTime2;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.license.UnsignedJarLicense;
import de.garvovio.util.LocalizableString;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.xml.sax.SAXException;

public class HACEntry implements LocalizableString, Serializable, Comparable<HACEntry> {
    private static final long serialVersionUID = 1;
    /**
     * Action names serve as the OrgnlPmtInfId text that HACGenerator writes and parse reads back
     * through valueOf, and as the suffix of ActionCode bundle keys, so renaming a constant breaks
     * both lookups. Declaration order also sets the tie-break in compareTo.
     */
    public enum Action {FILE_UPLOAD, FILE_DOWNLOAD, ES_UPLOAD, ES_DOWNLOAD,
                        ES_VERIFICATION, VEU_FORWARDING, VEU_VERIFICATION, VEU_VERIFICATION_END, VEU_CANCEL_ORDER,
                        ADDITIONAL, ORDER_HAC_FINAL_POS, ORDER_HAC_FINAL_NEG}
    static {
        // Loads an optional license resource when the class initialises; if the resource is
        // absent, nothing is done.
        InputStream is = PTKParser.class.getResourceAsStream("/de/garvovio/format/iso20022/pain00200103/license");
        if (is != null) new UnsignedJarLicense(is);
    }

    /**
     * Host and action are fixed at construction. During parse the host is null for entries that
     * end before any group header has ended.
     */
    private final String hostID;
    private final Action action;

    /**
     * Package-private and non-final because parse assigns them after construction; any of them
     * stays null when the report has no identifier with the matching name.
     */
    String partnerID;
    String userID;
    String systemID;
    String orderType;
    String orderID;
    String rsn;
    String fileFormat;

    /**
     * The Ref values take precedence over their plain counterparts in getOrderNumberRepresentation
     * and getUserRepresentation.
     */
    String partnerIDRef;
    String orderTypeRef;
    String orderIDRef;

    /**
     * Kept as the raw document text; getTimeStamp parses it on demand with DateTime2, so a
     * malformed value only shows up there as a ParseException.
     */
    String timeStamp;

    /**
     * Additional information lines; when built by parse, each line ends with CRLF. HACGenerator
     * splits them back into separate elements.
     */
    String addtlInfs;

    /**
     * Source element of a parsed entry, attached through setOpi right after the entry is built.
     */
    private OriginalPaymentInformation1 opi;

    public HACEntry(String hostID, Action action, String partnerID, String userID, String systemID, String orderType,
                    String orderID, String rsn, String fileFormat, String partnerIDRef, String orderTypeRef,
                    String orderIDRef, String timeStamp, String addtlInfs, OriginalPaymentInformation1 opi) {
        this.hostID = hostID;
        this.action = action;
        this.partnerID = partnerID;
        this.userID = userID;
        this.systemID = systemID;
        this.orderType = orderType;
        this.orderID = orderID;
        this.rsn = rsn;
        this.fileFormat = fileFormat;
        this.partnerIDRef = partnerIDRef;
        this.orderTypeRef = orderTypeRef;
        this.orderIDRef = orderIDRef;
        this.timeStamp = timeStamp;
        this.addtlInfs = addtlInfs;
        this.opi = opi;
    }

    /**
     * Used by parse, which then fills every field other than host and action from the identifiers.
     */
    private HACEntry(String hostID, Action action) {
        this.hostID = hostID;
        this.action = action;
    }

    public Action getAction() {
        return action;
    }

    public String getActionRepresentation(Locale loc) {
        return HACEntry.getActionRepresentation(loc, action);
    }

    public static String getActionRepresentation(Locale loc, Action action) {
        return HACEntry.getActionRepresentation(loc, action.toString());
    }

    /**
     * Looks up the key ActionCode.<code>, e.g. ActionCode.FILE_UPLOAD. An unknown code yields the
     * marked key text from getStringFromBundle rather than an exception.
     */
    public static String getActionRepresentation(Locale loc, String actionCode) {
        return getStringFromBundle("ActionCode." + actionCode, loc);
    }

    public String getHostID() {
        return hostID;
    }

    public String getPartnerID() {
        return partnerID;
    }

    public String getUserID() {
        return userID;
    }

    public String getSystemID() {
        return systemID;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getRsn() {
        return rsn;
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public String getPartnerIDRef() {
        return partnerIDRef;
    }

    public String getOrderTypeRef() {
        return orderTypeRef;
    }

    public String getOrderIDRef() {
        return orderIDRef;
    }

    /**
     * Returns null when no timestamp was set; a present but unparsable string throws
     * ParseException, which toString(Locale) and compareTo catch.
     */
    public Date getTimeStamp() throws ParseException {
        return timeStamp == null ? null : DateTime2.fromString(timeStamp);
    }

    public String getTimeStampString() {
        return timeStamp;
    }
    public String getAddtlInfs() {
        return addtlInfs;
    }

    /**
     * Builds type/ID and prefers the Ref values: orderTypeRef "X", orderIDRef null and orderID
     * "A1" give "X/A1". With no type the slash is omitted, and with nothing set the result is
     * empty.
     */
    public String getOrderNumberRepresentation() {
        StringBuilder sb = new StringBuilder();
        if (orderTypeRef != null) {
            sb.append(orderTypeRef);
            sb.append('/');
        }
        else if (orderType != null) {
            sb.append(orderType);
            sb.append('/');
        }
        if (orderIDRef != null)
            sb.append(orderIDRef);
        else if (orderID != null)
            sb.append(orderID);
        return sb.toString();
    }

    public String getReasonMessage(Locale loc) {
        return getReasonMessage(loc, rsn, action);
    }

    /**
     * Returns null for a missing rsn or one that HAC30Entry.ReasonCode.getByIsoCode does not know,
     * so callers must handle null.
     */
    public static String getReasonMessage(Locale loc, String rsn, Action action) {
        if (rsn == null) return null;
        HAC30Entry.ReasonCode rc = HAC30Entry.ReasonCode.getByIsoCode(rsn);
        if(rc == null) return null;
        return getReasonMessage(rc, loc, action);
    }

    /**
     * Transmission outcomes are worded per direction: FILE_DOWNLOAD uses the _D key, ES_UPLOAD
     * uses _S, and FILE_UPLOAD and every other action use _U. The listed processing codes use the
     * ISO code itself as key; any other code is returned as the bare ISO code without a lookup.
     */
    public static String getReasonMessage(HAC30Entry.ReasonCode rc, Locale loc, Action action) {
        switch(rc) {
        case TRANSMISSION_SUCCESSFUL:
        case TRANSMISSION_ABORTED:
            switch(action) {
            case FILE_UPLOAD:
                return getStringFromBundle(rc.getIsoCode() + "_U", loc);
            case FILE_DOWNLOAD:
                return getStringFromBundle(rc.getIsoCode() + "_D", loc);
            case ES_UPLOAD:
                return getStringFromBundle(rc.getIsoCode() + "_S", loc);
            default:
                return getStringFromBundle(rc.getIsoCode() + "_U", loc);
            }

        case PROCESSING_OK:
        case DECOMPRESSION_ERROR:
        case DECRYPTION_ERROR:
        case FILE_NON_READABLE:
        case INCORRECT_FILE_STRUCTURE:
        case UNKNOWN_DATA_SIGN_FORMAT:
        case IDENTICAL_SIGNATURE_FOUND:
        case USER_DOES_NOT_EXIST:
        case USER_NOT_YET_ACTIVATED:
        case REPEAT_ORDER:
        case LIMIT_EXCEEDED:
        case TRANSFER_TO_SIGN_BY_HAND:
        case TRANSFER_ORDER:
        case DIFFERENT_ORDER_DATA_IN_SIGNATURES:
        case DATA_SIGN_REQUESTED:
        case ELECTRONIC_SIGNATURE_RIGHTS_INSUFFICIENT:
        case USER_SIGNED_MULTIPLE_TIMES:
        case ELECTRONIC_SIGNATURES_CORRECT:
        case CORRESPONDING_ORIGINAL_FILE_STILL_NOT_SENT:
        case NO_DATA_AVAILABLE:
        case PUBLIC_KEY_VERSION_INCORRECT:
        case SIGNER_CERTIFICATE_NOT_VALID:
        case SIGNER_CERTIFICATION_AUTHORITY:
        case SIGNER_CERTIFICATE_REVOKED:
        case INCORRECT_SIGNER_CERTIFICATE:
        case SIGNER_1_CERTIFICATE_NOT_VALID:
        case SIGNER_CERTIFICATION_AUTHORITY_SIGNER_1_NOT_VALID:
        case SIGNER_1_CERTIFICATE_REVOKED:
        case INCORRECT_SIGNER_1_CERTIFICATE:
        case SIGNER_2_CERTIFICATE_NOT_VALID:
        case SIGNER_CERTIFICATION_AUTHORITY_SIGNER_2_NOT_VALID:
        case SIGNER_2_CERTIFICATE_REVOKED:
        case INCORRECT_SIGNER_2_CERTIFICATE:
        case NOT_ALLOWED_ACCOUNT:
        case NOT_ALLOWED_PAYMENT:
        case ORDER_FILE_DELETED:
        case WAITING_TIME_EXPIRED:
        case ORDER_REJECTED:
        case ORDER_FORWARDED_FOR_POSTPROCESSING:
        case ORDER_CANCELLED:
        case ORDER_NOT_CANCELLED:
            return getStringFromBundle(rc.getIsoCode(), loc);
        default:
            return rc.getIsoCode();
        }
    }

    /**
     * Returns an empty string when there is no user. The partner part prefers partnerIDRef:
     * partnerID "P1" and userID "U1" give "P1/U1"; with no partner the result is just "U1".
     */
    public String getUserRepresentation() {
        if(userID == null || userID.length() == 0) return "";
        StringBuilder sb = new StringBuilder();
        if(partnerIDRef != null) sb.append(partnerIDRef);
        else if(partnerID != null) sb.append(partnerID);
        if(sb.length() > 0) sb.append('/');
        sb.append(userID);
        return sb.toString();
    }

    /**
     * Writes one indented line for toString and pads the title to 12 characters so the colons
     * align: "Rsn" gets 9 spaces. A title of 12 or more characters gets no padding, and null text
     * writes nothing.
     */
    private static void append(StringBuilder sb, String title, String text) {
        if(text == null) return;
        sb.append("    ").append(title);
        for(int s = title.length(); s < 12; s++) sb.append(' ');
        sb.append(": ").append(text).append("\r\n");
    }

    /**
     * Success means the action is paired with its expected reason code, so a null rsn counts as
     * failure for every action that checks a code. ADDITIONAL and ORDER_HAC_FINAL_POS succeed
     * whatever the code; ORDER_HAC_FINAL_NEG never does.
     */
    public boolean isSuccess() {
        switch(action) {
        case FILE_UPLOAD:
        case FILE_DOWNLOAD:
        case ES_UPLOAD:
        case ES_DOWNLOAD:
            return "TS01".equals(rsn);
        case ES_VERIFICATION:
        case VEU_VERIFICATION:
            return "DS01".equals(rsn);
        case VEU_VERIFICATION_END:
            return "DS05".equals(rsn);
        case VEU_FORWARDING:
            return "DS06".equals(rsn);
        case VEU_CANCEL_ORDER:
            return "DS03".equals(rsn);
        case ADDITIONAL:
            return true;
        case ORDER_HAC_FINAL_POS:
            return true;
        default:
            return false;
        }
    }

    public boolean isFinal() {
        return (action == Action.ORDER_HAC_FINAL_NEG) || (action == Action.ORDER_HAC_FINAL_POS);
    }

    /**
     * Renders a localized multi-line block: the date in the Protocol bundle's PTK_ENTRY_DATE
     * pattern, then HAC and the action wording, then one labelled line per field group that is
     * present. Absent fields produce no line.
     */
    public String toString(Locale loc) {
        StringBuilder sb = new StringBuilder();
        ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.ptk2.Protocol", loc);
        try {
            Date date = getTimeStamp();
            if(date != null) {
                sb.append(new SimpleDateFormat(rb.getString("PTK_ENTRY_DATE")).format(date));
                sb.append("HAC ");
            } else {
                // Same text as the ParseException branch, so a missing timestamp and an unparsable
                // one render alike.
                sb.append("DATE INVALID          HAC ");
            }
        } catch(ParseException pe) {
            sb.append("DATE INVALID          HAC ");
        }
        sb.append(getActionRepresentation(loc));
        sb.append("\r\n");
        if(hostID != null) {
            sb.append(rb.getString("HOSTNAME"));
            sb.append(hostID);
            sb.append("\r\n");
        }
        if(orderType != null) {
            sb.append(rb.getString("ORDER"));
            sb.append(orderType);
            if(orderID != null) {
                sb.append(" "); sb.append(orderID);
            }
            sb.append("\r\n");
        }
        if(partnerID != null) {
            sb.append(rb.getString("CUSTOMER"));
            sb.append(partnerID);
            if(userID != null) {
                sb.append(" "); sb.append(userID);
            }
            if(systemID != null) {
                sb.append(" ("); sb.append(systemID); sb.append(")");
            }
            sb.append("\r\n");
        }
        // The file format also appears under the ORDER label, paired with the order ID, so an
        // entry with both orderType and fileFormat prints two ORDER lines.
        if(fileFormat != null) {
            sb.append(rb.getString("ORDER"));
            sb.append(fileFormat);
            if(orderID != null) {
                sb.append(" "); sb.append(orderID);
            }
            sb.append("\r\n");
        }
        if(orderTypeRef != null) {
            sb.append(rb.getString("REFERENCE"));
            sb.append(orderTypeRef);
            if(orderIDRef != null) {
                sb.append(" "); sb.append(orderIDRef);
            }
            if(partnerIDRef != null) {
                sb.append(" ("); sb.append(partnerIDRef); sb.append(")");
            }
            sb.append("\r\n");
        }
        if(rsn != null) {
            sb.append(rb.getString("RESULT"));
            // getReasonMessage returns null for codes it does not know, and StringBuilder appends
            // that as the text null.
            sb.append(getReasonMessage(loc));
            sb.append("\r\n");
        }
        if(addtlInfs != null) {
            // A blank line separates the free text. Text built by parse already ends in CRLF, so
            // nothing is added after it.
            sb.append("\r\n");
            sb.append(addtlInfs);
        }
        return sb.toString();
    }

    /**
     * Unlocalized form that lists fields through append; null fields are left out, and the free
     * text follows unindented.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        append(sb, "HostID", hostID);
        append(sb, "Action", action.name());
        append(sb, "TimeStamp", timeStamp);
        append(sb, "Rsn", rsn);
        append(sb, "PartnerID", partnerID);
        append(sb, "UserID", userID);
        append(sb, "SystemID", systemID);
        append(sb, "OrderType", orderType);
        append(sb, "FileFormat", fileFormat);
        append(sb, "OrderID", orderID);
        append(sb, "PartnerIDRef", partnerIDRef);
        append(sb, "OrderTypeRef", orderTypeRef);
        append(sb, "OrderIDRef", orderIDRef);
        if(addtlInfs != null) sb.append(addtlInfs);
        return sb.toString();
    }

    /**
     * Sets up a non-validating parser whose child descriptors come from Document, then reacts to
     * element events. The end of the group header sets hostId, so entries get a host only if they
     * follow the header in document order. Each OriginalPaymentInformation1 that ends becomes one
     * entry, passed to the listener during dp.parse.
     */
    public static void parse(final Listener listener, InputStream is) throws SAXException, IOException {
        ChildResolver cr = new ChildResolver();
        cr.addChildDescriptorFromClass(Document.class);
        DocumentParser dp = new DocumentParser(cr);
        dp.setValidating(false);
        dp.setListener(new ElementHandler() {
            // State shared across the callbacks of one parse run: the report's entry list and the
            // host taken from the header.
            List<OriginalPaymentInformation1> opis; String hostId;
            @Override
            public void startElement(String namespace, String loc, BaseElement elem) {
                if (elem instanceof CustomerPaymentStatusReportV03) {
                    CustomerPaymentStatusReportV03 cpsrv = (CustomerPaymentStatusReportV03)elem;
                    opis = cpsrv.getOrgnlPmtInfAndStss();

                }
            }
            @Override
            public void endElement(BaseElement elem) {
                if (elem instanceof GroupHeader36) {
                    GroupHeader36 gh = (GroupHeader36)elem;
                    // The host is the first Othr identifier of the initiating party, the slot that
                    // HACGenerator.startDocument fills with its host ID.
                    GenericOrganisationIdentification1 goi = gh.getInitgPty().getId().getChoice1().getOrgId().getOthrs().
                            get(0);
                    Max35Text id = goi.getId();
                    hostId = id.getValue();
                }
                if (elem instanceof OriginalPaymentInformation1) {
                    opis.clear();
                    OriginalPaymentInformation1 opi = (OriginalPaymentInformation1)elem;
                    HACEntry entry;
                    try {
                        // OrgnlPmtInfId carries the Action constant name. A name that valueOf does
                        // not know throws, and the catch drops that element without notifying the
                        // listener.
                        entry = new HACEntry(hostId, Action.valueOf(opi.getOrgnlPmtInfId().getValue()));
                        entry.setOpi(opi);
                    } catch(Exception e) {
                        return; /* skip entries whose action is not known */
                    }
                    // Only the first status reason block is read, matching the single block
                    // HACGenerator writes per entry.
                    StatusReasonInformation8 sri = opi.getStsRsnInfs().get(0);
                    StatusReason6Choice rsn = sri.getRsn();
                    if (rsn != null) { // Rsn is optional
                        ExternalStatusReason1Code code = rsn.getChoice1().getCd();
                        entry.rsn = code.getValue();
                    }
                    OrganisationIdentification4 oi = sri.getOrgtr().getId().getChoice1().getOrgId();
                    List<GenericOrganisationIdentification1> ids = oi.getOthrs();
                    // Each Othr carries a proprietary scheme name that says which field its ID
                    // fills. Unknown names are ignored, and when a name repeats, the last value
                    // wins.
                    for(GenericOrganisationIdentification1 id1 : ids) {
                        OrganisationIdentificationSchemeName1Choice oinc = id1.getSchmeNm();
                        String name = oinc.getChoice1().getPrtry().getValue();
                        String value = id1.getId().getValue();
                        if(name.equals("UserID")) entry.userID = value;
                        else if(name.equals("PartnerID")) entry.partnerID = value;
                        else if(name.equals("FileFormat")) entry.fileFormat = value;
                        else if(name.equals("OrderID")) entry.orderID = value;
                        else if(name.equals("OrderType")) entry.orderType = value;
                        else if(name.equals("TimeStamp")) entry.timeStamp = value;
                        else if(name.equals("SystemID")) entry.systemID = value;
                        else if(name.equals("PartnerIDRef")) entry.partnerIDRef = value;
                        else if(name.equals("OrderTypeRef")) entry.orderTypeRef = value;
                        else if(name.equals("OrderIDRef")) entry.orderIDRef = value;
                    }
                    // Appends CRLF after each line, so lines a and b give a CRLF b CRLF;
                    // HACGenerator splits this back on line breaks.
                    if (!sri.getAddtlInfs().isEmpty() ) {
                        StringBuilder addtlInfsBuilder = new StringBuilder();
                        for (Max105Text addtlInf : sri.getAddtlInfs()) {
                            addtlInfsBuilder.append(addtlInf.getValue()).append("\r\n");
                        }
                        entry.addtlInfs = addtlInfsBuilder.toString();
                    }
                    listener.handle(entry);
                }
            }
        });
        dp.parse(is, (String) null);
    }

    public interface Listener {
        void handle(HACEntry entry);
    }

    /**
     * Only a missing key is caught; it yields the key wrapped in exclamation marks, e.g. !TS01_U!,
     * so gaps stay visible. A missing bundle still throws from getBundle, outside the try.
     */
    private static String getStringFromBundle(String key, Locale loc) {
        ResourceBundle rb = ResourceBundle.getBundle("de.garvovio.format.iso20022.pain00200103.HACMessage",
                                                     loc);
        try {
            return rb.getString(key);
        } catch(MissingResourceException mre) {
            return "!" + key + "!";
        }
    }

    /**
     * Orders by parsed timestamp and treats a missing or unparsable one as earliest: this without
     * a time against another with one gives -1, and both without give 0. Equal times fall back to
     * Action declaration order, and a null argument sorts before this.
     */
    public int compareTo(HACEntry o) {
        if(o == null) return 1;
        int result;
        Date this_time;
        Date other_time;
        try {
            this_time = getTimeStamp();
        } catch (ParseException pe) {
            this_time = null;
        }
        try {
            other_time = o.getTimeStamp();
        } catch (ParseException pe) {
            other_time = null;
        }
        if(this_time == null) result = other_time == null ? 0 : -1;
        else if(other_time == null) result = 1;
        else result = this_time.compareTo(other_time);
        if(result != 0) return result;
        return action.compareTo(o.action);
    }

    public OriginalPaymentInformation1 getOpi() {
        return opi;
    }

    public void setOpi(OriginalPaymentInformation1 opi) {
        this.opi = opi;
    }
}
