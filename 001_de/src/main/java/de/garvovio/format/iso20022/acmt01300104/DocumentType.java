/*
 * Content of the message root, holding its single AccountReportRequestV04. createChild accepts
 * only AcctRptReq in the parent's namespace, at position 0. endElement has the parser check that
 * position as the last mandatory child, and printValue writes it back under the same name.
 */
package de.garvovio.format.iso20022.acmt01300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class DocumentType extends BaseElement {
    private static final long serialVersionUID = 1L;
    private AccountReportRequestV04 acctRptReq;
    public AccountReportRequestV04 getAcctRptReq() {
        return acctRptReq;
    }
    public DocumentType(AccountReportRequestV04 acctRptReq) {
        this.acctRptReq = acctRptReq;
    }
    /**
     * Leaves acctRptReq null until the parser creates it from the AcctRptReq tag.
     */
    public DocumentType() {
    }
    @Override
    protected BaseElement createChild(ElementParser _parser, String _uri, String _localName, String _qname)  throws SAXException {
        if (_parser.isParentUri(_uri)) {
            if ("AcctRptReq".equals(_localName)&& _parser.allowChild(0)) {
                return(acctRptReq = new AccountReportRequestV04());
            }
        }
        return null;
    }
    @Override
    protected void endElement(ElementParser _parser)  throws SAXException {
        _parser.checkLastMandatory(0);
    }
    @Override
    protected void printValue(XmlWriter _writer) {
        _writer.writeNamespacedElement(null,"AcctRptReq", acctRptReq);
    }
}
