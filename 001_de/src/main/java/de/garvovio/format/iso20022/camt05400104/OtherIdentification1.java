/*
 * Element holding an Id text, a Sfx text and a Tp identification source choice. Id and Tp are set
 * together by the constructor or by parsing, while only Sfx has a setter. printValue writes them
 * in the order Id, Sfx, Tp.
 */
package de.garvovio.format.iso20022.camt05400104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherIdentification1 extends BaseElement {
private static final long serialVersionUID = 1L;

private Max35Text id;
public Max35Text getId() {
	return id;
	}

private Max16Text sfx;
public Max16Text getSfx() {
	return sfx;
	}
public void setSfx(Max16Text sfx) {
	this.sfx = sfx;
	}

public OtherIdentification1(Max35Text id, IdentificationSource3Choice tp) {
	this.id = id;
	this.tp = tp;
	}
public OtherIdentification1() {} 

private IdentificationSource3Choice tp;
public IdentificationSource3Choice getTp() {
	return tp;
	}

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("Id".equals(localName)) && (parser.allowChild(0)))
			return id = new Max35Text();
		if (("Sfx".equals(localName)) && (parser.allowChild(1)))
			return sfx = new Max16Text();
		// Tp passes 0, the index of Id, together with its own index 2.
		if (("Tp".equals(localName)) && (parser.allowChild(0,2)))
			return tp = new IdentificationSource3Choice();
		}
	// Unknown tags return null.
	return null;
	}

@Override
protected void endElement(ElementParser parser) throws SAXException {
	// Passes 2, the index of Tp, the later of the two constructor-required children.
	parser.checkLastMandatory(2);
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "Id", id);
	writer.writeNamespacedElement(null, "Sfx", sfx);
	writer.writeNamespacedElement(null, "Tp", tp);
	}

}
