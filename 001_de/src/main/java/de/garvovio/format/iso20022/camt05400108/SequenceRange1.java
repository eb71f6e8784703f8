/*
 * Holds a pair of sequence bounds read from or written to XML. The parser calls createChild for
 * each child element, which stores a new Max35Text in the matching field. endElement then runs a
 * final check with index 1, and printValue writes FrSeq and then ToSeq.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class SequenceRange1 extends BaseElement {
 
	private static final long serialVersionUID = 1L;
	private Max35Text frSeq;
	private Max35Text toSeq;
	
	public Max35Text getFrSeq() { return frSeq; }
	public Max35Text getToSeq() { return toSeq; }
	
	public SequenceRange1(Max35Text frSeq, Max35Text toSeq) {
		this.frSeq = frSeq;
		this.toSeq = toSeq;
	}
	
	public SequenceRange1() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("FrSeq".equals(localName)) {
				if(parser.allowChild(0))
					return frSeq = new Max35Text();
			} else if("ToSeq".equals(localName)) {
				if(parser.allowChild(1))
					return toSeq = new Max35Text();
			}
		}
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is the position of ToSeq, the last child, and both bounds are passed to the
		// constructor.
		parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "FrSeq", frSeq);
		writer.writeNamespacedElement(null, "ToSeq", toSeq);
	}

}
