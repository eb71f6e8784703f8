package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to provide tracking details.
 * <p>
 * <p>
 * Java class for TrackData1 complex type.
 * <p>
 * <p>
 * The following schema fragment specifies the expected content contained within this
 * class.
 * <p>
 * 
 * <pre>
 * &lt;complexType name="TrackData1">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="TrckNb" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Exact1NumericText" minOccurs="0"/>
 *         &lt;element name="TrckVal" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Max140Text"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class TrackData1 extends BaseElement {

private static final long	serialVersionUID	= 1L;

private Exact1NumericText	trckNb;
private Max140Text			trckVal;

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.Exact1NumericText
 * <p>
 * Exactly 1 digit number.
 */
public Exact1NumericText getTrckNb() {
	return trckNb;
}

public void setTrckNb(Exact1NumericText value) {
	this.trckNb = value;
}

/**
 * iso:std:iso:20022:tech:xsd:camt.054.001.08.Max140Text
 * <p>
 * Specifies a character string with a maximum length of 140 characters.
 */
public Max140Text getTrckVal() {
	return trckVal;
}

/**
 * TrckVal is mandatory and has no setter, so a message built in code needs this constructor. The
 * no-argument form leaves it null until parsing fills it.
 */
public TrackData1(Max140Text trckval) {
	super();
	this.trckVal = trckval;
}

public TrackData1() {
	super();
}

@Override
protected BaseElement createChild(ElementParser ep, String uri, String localName, String qname)
		throws SAXException {
	if (ep.isParentUri(uri)) {
		// Position 0 is TrckNb, the optional single digit that precedes the value.
		if (("TrckNb").equals(localName) && ep.allowChild(0)) {
			trckNb = new Exact1NumericText();
			return trckNb;
		}
		// Position 1 is TrckVal, which follows TrckNb in the sequence.
		if (("TrckVal").equals(localName) && ep.allowChild(-1, 1)) {
			trckVal = new Max140Text();
			return trckVal;
		}
	}
	return null;
}

@Override
protected void endElement(ElementParser ep) throws SAXException {
	// 1 is the position of TrckVal, the one required element.
	ep.checkLastMandatory(1);
}

@Override
protected void printValue(XmlWriter xw) {
	// The order must match the schema, with TrckNb before TrckVal.
	xw.writeNamespacedElement(null, "TrckNb", trckNb);
	xw.writeNamespacedElement(null, "TrckVal", trckVal);
}

}
