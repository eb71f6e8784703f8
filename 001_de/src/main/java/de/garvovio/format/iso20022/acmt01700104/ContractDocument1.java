/*
 * Holds a contract-document reference with an optional sign-off date and version, reading them
 * from XML children and writing them back in the order Ref, SgnOffDt, Vrsn. Ref has no setter, so
 * outside parsing it comes only from the one-argument constructor.
 */
package de.garvovio.format.iso20022.acmt01700104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class ContractDocument1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	private Max35Text ref;
	/*
	 * Ref
	 */
	public Max35Text getRef() {
		return ref;
	}

	private ISODate sgnOffDt;
	/*
	 * SgnOffDt
	 */
	public ISODate getSgnOffDt() {
		return sgnOffDt;
	}
	public void setSgnOffDt(ISODate value) {
		sgnOffDt = value;
	}

	private Max6Text vrsn;
	/*
	 * Vrsn
	 */
	public Max6Text getVrsn() {
		return vrsn;
	}
	public void setVrsn(Max6Text value) {
		vrsn = value;
	}

	public ContractDocument1(Max35Text ref) {
		this.ref = ref;
	}
	
	public ContractDocument1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			// Ref and SgnOffDt pass the single indexes 0 and 1, while Vrsn passes 0 and 2.
			if("Ref".equals(localName) && parser.allowChild(0)) {
				return ref = new Max35Text();
			} else if("SgnOffDt".equals(localName) && parser.allowChild(1)) {
				return sgnOffDt = new ISODate();
			} else if("Vrsn".equals(localName) && parser.allowChild(0,2)) {
				return vrsn = new Max6Text();
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Runs after the children and hands index 0, the one Ref uses, to the parser's mandatory
		// check.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Ref", ref);
		writer.writeNamespacedElement(null, "SgnOffDt", sgnOffDt);
		writer.writeNamespacedElement(null, "Vrsn", vrsn);
	}
}
