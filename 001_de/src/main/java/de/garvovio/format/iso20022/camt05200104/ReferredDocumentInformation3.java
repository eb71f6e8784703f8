/*
 * Collects three optional children of one XML element, a document type Tp, a number Nb and a
 * related date RltdDt, each with a getter and setter and no constructor arguments. Parsing stores
 * each child as its tag starts; printValue writes them in Tp, Nb, RltdDt order.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ReferredDocumentInformation3 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	public ReferredDocumentInformation3() {}
	
	//Min0Max1 Cardinality
	private ReferredDocumentType2 tp;
	
	public ReferredDocumentType2 getTp() { return this.tp; }
	public void setTp(ReferredDocumentType2 payload) { this.tp = payload; }
	
	//Min0Max1 Cardinality
	private Max35Text nb;
	
	public Max35Text getNb() { return this.nb; }
	public void setNb(Max35Text payload) { this.nb = payload; }
	
	//Min0Max1 Cardinality
	private ISODate rltdDt;
	
	public ISODate getRltdDt() { return this.rltdDt; }
	public void setRltdDt(ISODate payload) { this.rltdDt = payload; }
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(parser.isParentUri(uri)) {
			if("Tp".equals(localName) && parser.allowChild(0))
				return this.tp = new ReferredDocumentType2();
			// Nb and RltdDt call the two-argument allowChild with -1 before their indices 1 and 2,
			// unlike Tp. The class does not override endElement, so it makes no required-child
			// check of its own.
			if("Nb".equals(localName) && parser.allowChild(-1, 1))
				return this.nb = new Max35Text();
			if("RltdDt".equals(localName) && parser.allowChild(-1, 2))
				return this.rltdDt = new ISODate();
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.printElement(null, "Tp", this.tp);
		writer.printElement(null, "Nb", this.nb);
		writer.printElement(null, "RltdDt", this.rltdDt);
	}
}
