/*
 * Identifies a contract document by a reference, with an optional sign-off date and version.
 * Parsing routes Ref, SgnOffDt and Vrsn into their fields, and endElement has the parser check the
 * mandatory part. printValue writes the three in that order.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Identities of securities contract document.
 */
public class ContractDocument1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	/**
	 * Has no setter, so it is filled only by the mandatory-field constructor or by createChild
	 * during parsing.
	 */
	private Max35Text ref;
	private ISODate sgnOffDt;
	private Max6Text vrsn;

	public Max35Text getRef() {
		return ref;
	}

	public ISODate getSgnOffDt() {
		return sgnOffDt;
	}

	public void setSgnOffDt(ISODate sgnOffDt) {
		this.sgnOffDt = sgnOffDt;
	}

	public Max6Text getVrsn() {
		return vrsn;
	}

	public void setVrsn(Max6Text vrsn) {
		this.vrsn = vrsn;
	}

	/**
	 * Constructor with all mandatory fields.
	 */
	public ContractDocument1(Max35Text ref) {
		this.ref = ref;
	}

	/**
	 * Constructor without mandatory fields.
	 */
	public ContractDocument1() {
	}

	/**
	 * Ref is offered to allowChild with index 0, SgnOffDt with 1 and Vrsn with 0 and 2. Each
	 * accepted tag gets a new object stored in its field and returned, and a rejected or unknown
	 * tag returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("Ref".equals(localName) && parser.allowChild(0))
				return ref = new Max35Text();
			if ("SgnOffDt".equals(localName) && parser.allowChild(1))
				return sgnOffDt = new ISODate();
			if ("Vrsn".equals(localName) && parser.allowChild(0, 2))
				return vrsn = new Max6Text();
		}

		return null;
	}

	/**
	 * Index 0 is the one Ref uses, Ref being the field the constructor takes as mandatory.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter out) {
		out.writeNamespacedElement(null, "Ref", ref);
		out.writeNamespacedElement(null, "SgnOffDt", sgnOffDt);
		out.writeNamespacedElement(null, "Vrsn", vrsn);
	}
}
