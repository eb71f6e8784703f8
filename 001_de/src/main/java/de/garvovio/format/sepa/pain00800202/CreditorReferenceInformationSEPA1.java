/*
 * Holds a creditor reference made of a type (Tp) and a reference text (Ref), and the full
 * constructor sets both. createChild builds each child when its element opens and stores it in the
 * matching field. endElement passes the parser the index of the last required child. printValue
 * writes the two fields back in the same order as their indices.
 */
package de.garvovio.format.sepa.pain00800202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSEPA1 extends BaseElement {

	private static final long serialVersionUID = 1L;
	private CreditorReferenceTypeSEPA tp;
	private Max35Text ref;

	public CreditorReferenceTypeSEPA getTp() {
		return tp;
	}
	public Max35Text getRef() {
		return ref;
	}
	public CreditorReferenceInformationSEPA1(CreditorReferenceTypeSEPA tp,
			Max35Text ref) {
		super();
		this.tp = tp;
		this.ref = ref;
	}
	public CreditorReferenceInformationSEPA1() {
		super();
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("Tp".equals(localName) && parser.allowChild(0)) return this.tp = new CreditorReferenceTypeSEPA();
			if ("Ref".equals(localName) && parser.allowChild(1)) return this.ref = new Max35Text();
		}
		return null;
	}
	/**
	 * Index 1 is Ref, the last of the two children the constructor requires.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "Tp", tp);
		writer.writeNamespacedElement(null, "Ref", ref);
	}
	
	

}
