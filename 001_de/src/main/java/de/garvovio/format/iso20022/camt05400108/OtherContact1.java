/*
 * Contact entry with a required channel type and an optional Id. chanlTp is set only by the
 * constructor or the parser, while id also has a setter. createChild accepts ChanlTp and Id at 0
 * and 1, and printValue writes them in that order.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class OtherContact1 extends BaseElement {
private static final long serialVersionUID = 1L;

private Max4Text chanlTp;
public Max4Text getChanlTp() {
	return chanlTp;
	}

private Max128Text id;
public Max128Text getId() {
	return id;
	}
public void setId(Max128Text id) {
	this.id = id;
	}

public OtherContact1(Max4Text chanlTp) {
	this.chanlTp = chanlTp;
	}
public OtherContact1() {} 

@Override
protected BaseElement createChild(ElementParser parser, String nsUri, String localName, String qName) throws SAXException {
	if (parser.isParentUri(nsUri)) {
		if (("ChanlTp".equals(localName)) && (parser.allowChild(0)))
			return chanlTp = new Max4Text();
		if (("Id".equals(localName)) && (parser.allowChild(1)))
			return id = new Max128Text();
		}
	return null;
	}

/**
 * 0 is the index of ChanlTp, the one value the constructor requires.
 */
@Override
protected void endElement(ElementParser parser) throws SAXException {
	parser.checkLastMandatory(0);
	}

@Override
protected void printValue(XmlWriter writer) {
	writer.writeNamespacedElement(null, "ChanlTp", chanlTp);
	writer.writeNamespacedElement(null, "Id", id);
	}

}
