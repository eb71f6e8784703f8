/*
 * Writes a pain.002.001.03 customer payment status report whose entries HACEntry.parse can read
 * back. Calls must come in order: startDocument opens the Document and CstmrPmtStsRpt elements and
 * writes the group header and the original group info. Then addEntry writes one OrgnlPmtInfAndSts
 * per entry, and closeDocument closes the two open elements and ends the SAX document.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.XmlWriter2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class HACGenerator {
    private final String ebicsHostId;
    /**
     * Elements are written through this XmlWriter, while the start and end of the document go
     * directly to the handler it wraps.
     */
    private final XmlWriter printStream;
    private final ContentHandler printStreamContentHandler;

    public HACGenerator(String ebicsHostId, OutputStream os) throws IOException {
        this.ebicsHostId = ebicsHostId;
        this.printStreamContentHandler = new XmlWriter2(os);
        this.printStream = new XmlWriter(printStreamContentHandler);
    }

    public void startDocument() throws SAXException {
        printStreamContentHandler.startDocument();
        printStream.addNamespace("","urn:iso:std:iso:20022:tech:xsd:pain.002.001.03");
        printStream.startElement("Document");
        printStream.closeStartTag();
        printStream.startElement("CstmrPmtStsRpt");
        printStream.closeStartTag();

        OrganisationIdentification4 organisationIdentification = new OrganisationIdentification4();
        // The host ID is stored as the only Othr identifier, which parse reads at index 0 as the
        // host of every entry.
        organisationIdentification.getOthrs().add(new GenericOrganisationIdentification1(new Max35Text(ebicsHostId)));
        PartyIdentification32 partyIdentification = new PartyIdentification32();
        partyIdentification.setId(new Party6Choice(Party6Choice.Party6Choice_C1.fromOrgId(organisationIdentification)));

        // The header carries message ID "0" and the current time.
        GroupHeader36 groupHeader = new GroupHeader36(new Max35Text("0"), new ISODateTime(new Date()));
        groupHeader.setInitgPty(partyIdentification);
        printStream.writeNamespacedElement(null, "GrpHdr", groupHeader);

        OriginalGroupInformation20 originalGroupInformation = new OriginalGroupInformation20(new Max35Text("EBICS"),
                                                                                             new Max35Text("EBICS"));
        printStream.writeNamespacedElement(null, "OrgnlGrpInfAndSts", originalGroupInformation);
    }

    public void addEntry(HACEntry entry) {
        // The action's constant name becomes OrgnlPmtInfId so parse can recover it through
        // Action.valueOf; the host ID is not repeated per entry.
        OriginalPaymentInformation1 opi = new OriginalPaymentInformation1(new Max35Text(entry.getAction().toString()));
        StatusReasonInformation8 opsri = new StatusReasonInformation8();

        OrganisationIdentification4 oi4 = new OrganisationIdentification4();
        // Each non-null field becomes an Othr tagged with its field name as proprietary scheme;
        // null fields are skipped, so parse leaves them null.
        buildGenericOrganisationIdentification(oi4, "UserID", entry.getUserID());
        buildGenericOrganisationIdentification(oi4, "PartnerID", entry.getPartnerID());
        buildGenericOrganisationIdentification(oi4, "SystemID", entry.getSystemID());
        buildGenericOrganisationIdentification(oi4, "OrderID", entry.getOrderID());
        buildGenericOrganisationIdentification(oi4, "OrderType", entry.getOrderType());
        buildGenericOrganisationIdentification(oi4, "FileFormat", entry.getFileFormat());
        buildGenericOrganisationIdentification(oi4, "OrderIDRef", entry.getOrderIDRef());
        buildGenericOrganisationIdentification(oi4, "OrderTypeRef", entry.getOrderTypeRef());
        buildGenericOrganisationIdentification(oi4, "PartnerIDRef", entry.getPartnerIDRef());
        buildGenericOrganisationIdentification(oi4, "TimeStamp", entry.getTimeStampString());

        PartyIdentification32 partyIdentification = new PartyIdentification32();
        partyIdentification.setId(new Party6Choice(Party6Choice.Party6Choice_C1.fromOrgId(oi4)));
        opsri.setOrgtr(partyIdentification);

        if(entry.getRsn() != null) {
            opsri.setRsn(new StatusReason6Choice(StatusReason6Choice.StatusReason6Choice_C1.fromCd(new ExternalStatusReason1Code(entry.getRsn()))));
        }
        if (entry.getAddtlInfs() != null  && entry.getAddtlInfs().length() > 0) {
            // Splits on LF or CRLF, undoing the join done by parse; String.split drops trailing
            // empty strings, so "a\r\nb\r\n" yields a and b.
            String[] addtlInfs = entry.getAddtlInfs().split("\\r?\\n");
            for (String addtlInf : addtlInfs)
                opsri.getAddtlInfs().add(new Max105Text(addtlInf));
        }


        // Exactly one status reason block per entry, the one parse reads.
        opi.getStsRsnInfs().add(opsri);
        printStream.writeNamespacedElement(null, "OrgnlPmtInfAndSts", opi);
    }

    public void closeDocument() throws SAXException {
        // Closes CstmrPmtStsRpt, then Document; addEntry writes whole elements, so only these two
        // are still open.
        printStream.endElement();
        printStream.endElement();
        printStreamContentHandler.endDocument();
    }

    private void buildGenericOrganisationIdentification(OrganisationIdentification4 oi4, String name, String value) {
        // Adds nothing if any argument is null.
        if(oi4 == null || name == null || value == null) return;
        GenericOrganisationIdentification1 goi = new GenericOrganisationIdentification1(new Max35Text(value));
        goi.setSchmeNm(new OrganisationIdentificationSchemeName1Choice(
                OrganisationIdentificationSchemeName1Choice.OrganisationIdentificationSchemeName1Choice_C1.fromPrtry(new Max35Text(name))));
        oi4.getOthrs().add(goi);
    }
}
