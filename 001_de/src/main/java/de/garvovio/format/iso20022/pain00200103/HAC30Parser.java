/*
 * Reads a pain.002.001.03 customer payment status report as a SAX handler and turns each
 * OrgnlPmtInfAndSts block into one HAC30Entry passed to a Listener. The static Path constants name
 * the elements, and methods marked @Callback with a constant's name fill fields while the report
 * streams through. The host id from the group header is captured first. Within a block, the
 * original payment info id creates the entry, reason codes and key/value pairs fill it, and the
 * end of the block hands it over. If setStoreOpi(true) was called, every SAX event inside a block
 * is also forwarded to an XmlWriter2, which keeps that block's raw XML.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.XmlWriter2;
import de.garvovio.util.xml.SmartDefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.logging.Logger;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public class HAC30Parser extends SmartDefaultHandler {

    /**
     * Receives one finished entry per OrgnlPmtInfAndSts block, in document order.
     */
    public interface Listener {

        void handle(HAC30Entry entry);

    }

    private static final Logger LOGGER = Logger.getLogger(HAC30Parser.class.getName());

    public static final Path P213_HOST_ID;
    public static final Path P213_OPI;
    public static final Path P213_PMT_INF_ID;
    public static final Path P213_RSN;
    public static final Path P213_ORG_ID;
    public static final Path P213_KEY;
    public static final Path P213_VALUE;
    public static final Path P213_ADDT_INF;

    static {
        // Each Path is a child of the one passed in, so P213_HOST_ID stands for
        // Document/CstmrPmtStsRpt/GrpHdr/InitgPty/Id/OrgId/Othr/Id in the pain.002.001.03
        // namespace.
        final Path document = new Path(null, "urn:iso:std:iso:20022:tech:xsd:pain.002.001.03", "Document");
        final Path cstmrPmtStsRpt = new Path(document, "CstmrPmtStsRpt");

        final Path grpHdr = new Path(cstmrPmtStsRpt, "GrpHdr");
        final Path initgPty = new Path(grpHdr, "InitgPty");
        final Path initgPtyId = new Path(initgPty, "Id");
        final Path initgOrgId = new Path(initgPtyId, "OrgId");
        final Path initgOthr = new Path(initgOrgId, "Othr");
        P213_HOST_ID = new Path(initgOthr, "Id");

        P213_OPI = new Path(cstmrPmtStsRpt, "OrgnlPmtInfAndSts");
        P213_PMT_INF_ID = new Path(P213_OPI, "OrgnlPmtInfId");

        final Path stsRsnInf = new Path(P213_OPI, "StsRsnInf");
        final Path orgtr = new Path(stsRsnInf, "Orgtr");
        final Path orgtrId = new Path(orgtr, "Id");
        P213_ORG_ID = new Path(orgtrId, "OrgId");
        final Path orgOthr = new Path(P213_ORG_ID, "Othr");
        P213_VALUE = new Path(orgOthr, "Id");
        final Path schmeNm = new Path(orgOthr, "SchmeNm");
        P213_KEY = new Path(schmeNm, "Prtry");
        final Path rsn = new Path(stsRsnInf, "Rsn");
        P213_RSN = new Path(rsn, "Cd");
        P213_ADDT_INF = new Path(stsRsnInf, "AddtlInf");
    }

    private final Listener listener;

    /**
     * Non-null only while storing is on; it collects the current block's XML and is reset after
     * each block, so the buffer is reused.
     */
    private ByteArrayOutputStream opi;

    private String hostId;
    /**
     * Holds the last Othr/Id text until the following SchmeNm/Prtry key says which entry field it
     * belongs to.
     */
    private String value;
    /**
     * The entry being built for the current block; it is null outside a block.
     */
    private HAC30Entry entry;

    /**
     * Collects AddtlInf lines across one block and is emptied when the block ends.
     */
    private final StringBuilder addtInf = new StringBuilder();

    /**
     * Set only between startOpi and endOpi when storing is on; the SAX overrides forward events to
     * it while it is set.
     */
    private ContentHandler subHandler;

    public HAC30Parser(final Listener listener) {
        this.listener = listener;
    }

    public boolean isStoreOpi() {
        return opi != null;
    }

    public void setStoreOpi(final boolean storeOpi) {
        // Calling this with the current state does nothing, so turning storing on twice keeps the
        // existing buffer.
        if (isStoreOpi() != storeOpi) {
            opi = storeOpi ? new ByteArrayOutputStream() : null;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();

        // Clears the host id so a reused parser does not give a new report's entries the previous
        // report's host.
        hostId = null;
    }

    @Callback("P213_HOST_ID")
    public void setHostId() {
        hostId = getString();
    }

    @Callback("P213_OPI")
    public void startOpi(final Attributes attributes) throws IOException {
        // A new writer is made for each block, and all of them write into the same reused buffer.
        if (opi != null) {
            subHandler = new XmlWriter2(opi);
        }
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
        // The super call comes first, so a callback fired for this element can install the
        // sub-handler and the block's opening tag is copied as well.
        super.startElement(uri, localName, qName, attributes);

        if (subHandler != null) {
            subHandler.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        // Forwarding before the super call sends the block's closing tag to the writer before
        // endOpi ends its document.
        if (subHandler != null) {
            subHandler.endElement(uri, localName, qName);
        }

        super.endElement(uri, localName, qName);
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        super.characters(ch, start, length);

        if (subHandler != null) {
            subHandler.characters(ch, start, length);
        }
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        super.startPrefixMapping(prefix, uri);

        if (subHandler != null) {
            subHandler.startPrefixMapping(prefix, uri);
        }
    }

    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
        super.ignorableWhitespace(ch, start, length);

        if (subHandler != null) {
            subHandler.ignorableWhitespace(ch, start, length);
        }
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        super.processingInstruction(target, data);

        if (subHandler != null) {
            subHandler.processingInstruction(target, data);
        }
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        super.skippedEntity(name);

        if (subHandler != null) {
            subHandler.skippedEntity(name);
        }
    }

    @Callback("P213_PMT_INF_ID")
    public void setAction() {
        String action = getString();
        // ELAPSED_ORDER is read as the ES_VERIFICATION action; any other text that is not a
        // constant name of HAC30Entry.Action makes valueOf throw IllegalArgumentException.
        if ("ELAPSED_ORDER".equals(action)) {
            action = "ES_VERIFICATION";
        }
        entry = new HAC30Entry(hostId, HAC30Entry.Action.valueOf(action));
    }

    @Callback("P213_RSN")
    public void setRsn() {
        // Relies on setAction having created the entry earlier in the same block.
        entry.rsn = getString();
    }

    @Callback("P213_VALUE")
    public void setValue() {
        value = getString();
    }

    @Callback("P213_KEY")
    public void setKey() {
        // Othr lists Id before SchmeNm, so value is already set: Id "ABC" followed by Prtry
        // "UserID" sets entry.userID to "ABC".
        final String key = getString();
        switch (key) {
            case "UserID":
                entry.userID = value;
                break;
            case "PartnerID":
                entry.partnerID = value;
                break;
            case "FileFormat":
                entry.fileFormat = value;
                break;
            case "OrderID":
                entry.orderID = value;
                break;
            case "AdminOrderType":
                entry.h005 = true;
                // falls through: an admin order type is stored as the order type
            case "OrderType":
                entry.orderType = value;
                break;
            case "ServiceName":
                // These service keys each set one part of the object returned by ensureBTF, and
                // the Ref variants below do the same with ensureBTFRef.
                entry.ensureBTF().setPrefix(value);
                break;
            case "Scope":
                entry.ensureBTF().setGlbValue(value);
                break;
            case "ServiceOption":
                entry.ensureBTF().setPlusValue(value);
                break;
            case "ContainerType":
                entry.ensureBTF().setClosingValue(value);
                break;
            case "MsgName":
                entry.ensureBTF().setMainValue(value);
                break;
            case "TimeStamp":
                entry.timeStamp = value;
                break;
            case "SystemID":
                entry.systemID = value;
                break;
            case "PartnerIDRef":
                entry.partnerIDRef = value;
                break;
            case "AdminOrderTypeRef":
                entry.h005 = true;
                // falls through: an admin order type is stored as the order type
            case "OrderTypeRef":
                entry.orderTypeRef = value;
                break;
            case "ServiceNameRef":
                entry.ensureBTFRef().setPrefix(value);
                break;
            case "ScopeRef":
                entry.ensureBTFRef().setGlbValue(value);
                break;
            case "ServiceOptionRef":
                entry.ensureBTFRef().setPlusValue(value);
                break;
            case "ContainerTypeRef":
                entry.ensureBTFRef().setClosingValue(value);
                break;
            case "MsgNameRef":
                entry.ensureBTFRef().setMainValue(value);
                break;
            case "OrderIDRef":
                entry.orderIDRef = value;
                break;
            // DataDigest is recognised but not stored, so it does not reach the unknown-key
            // warning.
            case "DataDigest":
                break;
            default:
                LOGGER.warning("Unknown key " + key);
                break;
        }
    }

    @Callback("P213_ORG_ID")
    public void endOrgId() {
        // Resetting value at each OrgId stops one originator's Id from being given to a key in
        // another.
        value = null;
    }

    @Callback("P213_ADDT_INF")
    public void addAddtInf() {
        // Every line gets a CRLF after it, so the lines "A" and "B" become "A\r\nB\r\n".
        addtInf.append(getString()).append("\r\n");
    }

    @Callback("P213_OPI")
    public void endOpi() throws SAXException {
        // When no AddtlInf occurred, addtlInfs is left as it is.
        if (addtInf.length() > 0) {
            entry.addtlInfs = addtInf.toString();
            addtInf.setLength(0);
        }

        if (opi != null) {
            // Ends the writer's document before its bytes are copied. toByteArray returns a copy,
            // so resetting the buffer afterwards leaves the entry's bytes intact.
            subHandler.endDocument();
            subHandler = null;
            entry.opi = opi.toByteArray();
            opi.reset();
        }

        listener.handle(entry);
        // Clearing the entry means a block without its own OrgnlPmtInfId cannot add to the
        // previous block's entry.
        entry = null;
    }

}
