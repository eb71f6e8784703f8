/*
 * Reads and writes an XML element whose parts (referred document information, a related date, an
 * amount, invoicer, invoicee and an additional text) are all optional. The Parser fills one
 * instance as child elements arrive: createChild picks a nested parser for each known local name
 * in the pain.001.001.02 namespace, gated by allowChild with a position index, and endChild stores
 * each finished child in the field for currentChild. printValue writes the non-null fields back in
 * the same order the parser accepts them. CdtrRefInf is accepted but skipped, so it is never
 * stored or written.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlDateValue;

import org.xml.sax.SAXException;

/**
 * Information that locates and describes the specified referred document.
 * <p/>
 * Java-class:StructuredRemittanceInformation6
 */
public class StructuredRemittanceInformation6 extends BaseElement {

    private static final long serialVersionUID = 1L;

    private ReferredDocumentInformation1 rfrdDocInf;
    private XmlDateValue rfrdDocRltdDt;
    private ReferredDocumentAmount1Choice rfrdDocAmt;
    private PartyIdentification8 invcr;
    private PartyIdentification8 invcee;
    private String addtlRmtInf;

    /**
     * Serializes all relevant elements and attributes.
     */
    @Override
    public void printValue(XmlWriter out) {
        // Each field is written only when set, so an element that was parsed without a part is
        // printed without it.
        if (rfrdDocInf != null) {
            rfrdDocInf.printOut("RfrdDocInf", out);
        }
        if (rfrdDocRltdDt != null) {
            rfrdDocRltdDt.printOut("RfrdDocRltdDt", out);
        }
        if (rfrdDocAmt != null) {
            rfrdDocAmt.printOut("RfrdDocAmt", out);
        }
        if (invcr != null) {
            invcr.printOut("Invcr", out);
        }
        if (invcee != null) {
            invcee.printOut("Invcee", out);
        }
        if (addtlRmtInf != null) {
            out.writeTextElement("AddtlRmtInf", addtlRmtInf);
        }
    }

    /**
     * Parser for StructuredRemittanceInformation6.
     * Must only be used as a nested parser.
     */
    public static class Parser extends ElementParser {
        /**
         * Each Parser owns one result object, which endChild fills and endElement hands back.
         */
        private final StructuredRemittanceInformation6 toReturn = new StructuredRemittanceInformation6();

        public Parser() {
            super(0);
        }

        @Override
        protected ElementParser createChild(String namespaceUri, String localName,
                String qname)
                throws SAXException {

            // Names from any other namespace, unknown names, and names refused by allowChild all
            // fall through to the null return.
            if ("urn:sepade:xsd:pain.001.001.02".equals(namespaceUri)) {
                if ("RfrdDocInf".equals(localName) && allowChild(0)) {
                    return new ReferredDocumentInformation1.Parser();
                } else if ("RfrdDocRltdDt".equals(localName)
                        && allowChild(-1, 1)) {
                    return new XmlDateValue().createParser();
                } else if ("RfrdDocAmt".equals(localName)
                        && allowChild(-1, 2)) {
                    return new ReferredDocumentAmount1Choice().createParser();
                } else if ("CdtrRefInf".equals(localName)
                        && allowChild(-1, 3)) {
                    // CdtrRefInf, at index 3, is consumed by the shared skipping parser, so its
                    // content is discarded.
                    return SkipElementType.parser;
                } else if ("Invcr".equals(localName) && allowChild(-1, 4)) {
                    return new PartyIdentification8.Parser(namespaceUri);
                } else if ("Invcee".equals(localName) && allowChild(-1, 5)) {
                    return new PartyIdentification8.Parser(namespaceUri);
                } else if ("AddtlRmtInf".equals(localName) && allowChild(-1, 6)) {
                    // AddtlRmtInf is read as Max140Text, and endChild keeps only its string value.
                    return new Max140Text.Parser();
                }
            }
            return null;
        }

        @Override
        protected void endChild(BaseElement child) {
            // Cases 0 to 6 use the same indices passed to allowChild above, and each cast matches
            // the parser returned there; index 3 has no case, so a skipped CdtrRefInf leaves every
            // field unchanged.
            switch (currentChild) {
                case 0:
                    toReturn.rfrdDocInf = (ReferredDocumentInformation1) child;
                    break;
                case 1:
                    toReturn.rfrdDocRltdDt = (XmlDateValue) child;
                    break;
                case 2:
                    toReturn.rfrdDocAmt = (ReferredDocumentAmount1Choice) child;
                    break;
                case 4:
                    toReturn.invcr = (PartyIdentification8) child;
                    break;
                case 5:
                    toReturn.invcee = (PartyIdentification8) child;
                    break;
                case 6:
                    toReturn.addtlRmtInf = ((Max140Text) child).getValue();
                    break;
            }
        }

        @Override
        protected BaseElement endElement() throws SAXException {
            // Any part that never appeared in the input stays null in the returned element.
            return toReturn;
        }
    }
}
