/*
 * Report element holding a GrpHdr, an OrgnlGrpInfAndSts and a list of repeated OrgnlPmtInfAndSts
 * entries. During parsing, createChild replaces the two single children and appends one new entry
 * to the list for each payment element. endElement then runs the parser's check with index 1, and
 * printValue writes the header, the group information and every list entry in that order.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class CustomerPaymentStatusReportV03 extends BaseElement {
    private static final long serialVersionUID = 1L;

    private GroupHeaderSEPA grpHdr;
    
    public GroupHeaderSEPA getGrpHdr() {
		return grpHdr;
	}
    
    private OriginalGroupInformationSEPA orgnlGrpInfAndSts;
    
    public OriginalGroupInformationSEPA getOrgnlGrpInfAndSts() {
		return orgnlGrpInfAndSts;
	}
    
    /**
     * Starts empty, with capacity 0, so a report without payments prints no OrgnlPmtInfAndSts
     * elements. The getter returns this same list, so any change a caller makes through it changes
     * what printValue writes.
     */
    private List<OriginalPaymentInformationSEPA> orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformationSEPA>(0);

    public List<OriginalPaymentInformationSEPA> getOrgnlPmtInfAndStss() {
		return orgnlPmtInfAndStss;
	}

	/**
	 * The payment list is not a constructor argument; callers add entries through
	 * getOrgnlPmtInfAndStss().
	 */
	public CustomerPaymentStatusReportV03(GroupHeaderSEPA grpHdr, OriginalGroupInformationSEPA orgnlGrpInfAndSts) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}

	public CustomerPaymentStatusReportV03() {
        // empty list of payments 
    }

    @Override
    protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
    	
        if (parser.isParentUri(uri)) {

            if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
                grpHdr = new GroupHeaderSEPA();
                return grpHdr;
            }

            if ("OrgnlGrpInfAndSts".equals(localName) && parser.allowChild(1)) {
            	orgnlGrpInfAndSts = new OriginalGroupInformationSEPA();
                return orgnlGrpInfAndSts;
            }
            
            // This branch uses allowOrIsChild(2), not allowChild, and appends a new entry each
            // time. For example, three OrgnlPmtInfAndSts elements in the input give a list of size
            // 3 in document order.
            if ("OrgnlPmtInfAndSts".equals(localName) && parser.allowOrIsChild(2)) {
                OriginalPaymentInformationSEPA paymentInfo = new OriginalPaymentInformationSEPA();
                orgnlPmtInfAndStss.add(paymentInfo);
                return paymentInfo;
            } 

        }
        return null;
    }

    @Override
    protected void endElement(ElementParser parser) throws SAXException {
        // Index 1 is OrgnlGrpInfAndSts, the last single child before the repeated list.
        parser.checkLastMandatory(1);
    }
    
    @Override
    protected void printValue(XmlWriter writer) {
        writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
        writer.writeNamespacedElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
        // writeElements is given the whole list; the single children use writeNamespacedElement.
        writer.writeElements(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
    }
    
}
