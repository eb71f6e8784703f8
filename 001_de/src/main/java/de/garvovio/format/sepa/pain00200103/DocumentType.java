package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Holds the single CstmrPmtStsRpt child, a CustomerPaymentStatusReportV03. The parser fills it
 * through createChild, endElement runs the parser's check with index 0, and printValue writes it
 * back. Document extends this class with the element name and the namespace.
 */
public class DocumentType extends BaseElement {
    private static final long serialVersionUID = 1L;

    private CustomerPaymentStatusReportV03 cstmrPmtStsRpt;
    
    public CustomerPaymentStatusReportV03 getCstmrPmtStsRpt() {
		return cstmrPmtStsRpt;
	}
    
    public DocumentType(CustomerPaymentStatusReportV03 cstmrPmtStsRpt) {
    	this.cstmrPmtStsRpt = cstmrPmtStsRpt;
    }

	public DocumentType() {
	}

	@Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String name) throws SAXException {
        if (parser.isParentUri(uri)) {
            // A CstmrPmtStsRpt accepted by allowChild(0) replaces any earlier report, and every
            // other child gives null.
            if ("CstmrPmtStsRpt".equals(localName) && parser.allowChild(0)) {
				cstmrPmtStsRpt = new CustomerPaymentStatusReportV03();
                return cstmrPmtStsRpt;
            }
        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 0 is the allowChild index used for CstmrPmtStsRpt.
        parser.checkLastMandatory(0);
    }

    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "CstmrPmtStsRpt", cstmrPmtStsRpt);
    }
}
