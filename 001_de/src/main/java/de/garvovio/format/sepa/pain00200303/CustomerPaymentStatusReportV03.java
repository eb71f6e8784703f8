/*
 * Holds one payment status report made of a group header, the original group information with its
 * status, and any number of original payment information entries. The fields are filled either by
 * the constructor or by the parser, which calls createChild for each child element. createChild
 * matches a child by local name and by a position index (0, 1 or 2), stores the new instance in
 * its field before returning it so the parser fills it in place, and endElement checks the
 * mandatory part. printValue writes the children back in the same position order.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

/**
 * uebergeordnetes Element des gesamten Dokuments
 */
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
	 * Starts as an empty list and is never null. Each parsed OrgnlPmtInfAndSts is appended to it,
	 * and since there is no setter, callers add entries through the list the getter returns.
	 */
	private List<OriginalPaymentInformationSEPA> orgnlPmtInfAndStss = new ArrayList<OriginalPaymentInformationSEPA>(0);
	/**
	 * @return		0..n
	 */
	public List<OriginalPaymentInformationSEPA> getOrgnlPmtInfAndStss() {
		return orgnlPmtInfAndStss;
	}
	
	/**
	 * parametrisierter Konstruktor
	 * 
	 * @param grpHdr
	 * @param orgnlGrpInfAndSts
	 */
	public CustomerPaymentStatusReportV03(GroupHeaderSEPA grpHdr,
			OriginalGroupInformationSEPA orgnlGrpInfAndSts) {
		this.grpHdr = grpHdr;
		this.orgnlGrpInfAndSts = orgnlGrpInfAndSts;
	}
	
	/**
	 * interner parameterloser Konstruktor zur Deserialisierung
	 */
	public CustomerPaymentStatusReportV03() {
	}

	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#createChild(de.garvovio.ebics.ElementParser, java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String name) throws SAXException {
		BaseElement child = null;
		// A child outside the parent's namespace matches nothing, so null is returned and no field
		// changes.
		if (parser.isParentUri(uri)) {
			if("GrpHdr".equals(localName) && parser.allowChild(0)) {
				child = new GroupHeaderSEPA();
				this.grpHdr = (GroupHeaderSEPA) child;
			} else if("OrgnlGrpInfAndSts".equals(localName) && parser.allowChild(1)) {
				child = new OriginalGroupInformationSEPA();
				this.orgnlGrpInfAndSts = (OriginalGroupInformationSEPA) child;
			} else if("OrgnlPmtInfAndSts".equals(localName) &&  parser.allowOrIsChild(2)) {
				child = new OriginalPaymentInformationSEPA();
				this.orgnlPmtInfAndStss.add( (OriginalPaymentInformationSEPA) child);
			}
		}
		return child;
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#endElement(de.garvovio.ebics.ElementParser)
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Passes 1, the OrgnlGrpInfAndSts position, and not 2, because the list at position 2 may
		// be empty.
		parser.checkLastMandatory(1);
	}
	
	/*
	 * (non-Javadoc)
	 * @see de.garvovio.ebics.BaseElement#printValue(de.garvovio.ebics.XmlWriter)
	 */
	@Override
	protected void printValue(XmlWriter printer) {
		printer.printElement(null, "GrpHdr", grpHdr);
		printer.printElement(null, "OrgnlGrpInfAndSts", orgnlGrpInfAndSts);
		printer.printElementList(null, "OrgnlPmtInfAndSts", orgnlPmtInfAndStss);
	}
}
