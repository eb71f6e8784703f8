/*
 * Reads and writes an XML element that carries one of two alternatives: a Cd code or a Prtry text
 * of at most 35 characters. The outer element keeps a single nested holder in choice1. During
 * parsing, the outer createChild uses the static matches test to decide whether an incoming child
 * name belongs to the choice and, if so, creates an empty holder. The holder reports itself as a
 * sub-sequence, and its own createChild builds the actual Cd or Prtry value. For output, the outer
 * element passes writing on to the holder.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>Java class for TechnicalInputChannel1Choice complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TechnicalInputChannel1Choice">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice>
 *           &lt;element name="Cd" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}ExternalTechnicalInputChannel1Code"/>
 *           &lt;element name="Prtry" type="{urn:iso:std:iso:20022:tech:xsd:camt.054.001.08}Max35Text"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
public class TechnicalInputChannel1Choice extends BaseElement {

private static final long	serialVersionUID	= 1L;

public static class TechnicalInputChannel1Choice_C1 extends SingleElement {

	private static final long	serialVersionUID	= 1L;

	/**
	 * The constructor is protected, so callers outside the package use fromCd or fromPrtry. These
	 * fix the stored name to the same key that getCd or getPrtry later passes to get.
	 */
	protected TechnicalInputChannel1Choice_C1(String name, BaseElement element) {
		super(name, element);
	}

	/**
	 * iso:std:iso:20022:tech:xsd:camt.054.001.08.ExternalTechnicalInputChannel1Code
	 */
	public ExternalTechnicalInputChannel1Code getCd() {
		return get(ExternalTechnicalInputChannel1Code.class, "Cd");
	}

	public static TechnicalInputChannel1Choice_C1 fromCd(ExternalTechnicalInputChannel1Code value) {
		return new TechnicalInputChannel1Choice_C1("Cd", value);
	}

	/**
	 * iso:std:iso:20022:tech:xsd:camt.054.001.08.Max35Text
	 * <p>
	 * The following schema fragment specifies the expected content contained within this
	 * class.
	 * <p>
	 * 
	 * <pre>
	 * &lt;simpleType>
	 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
	 *     &lt;maxLength value="35"/>
	 *   &lt;/restriction>
	 * &lt;/simpleType>
	 * </pre>
	 */
	public Max35Text getPrtry() {
		return get(Max35Text.class, "Prtry");
	}

	public static TechnicalInputChannel1Choice_C1 fromPrtry(Max35Text value) {
		return new TechnicalInputChannel1Choice_C1("Prtry", value);
	}

	public TechnicalInputChannel1Choice_C1() {
		super();
	}

	/**
	 * This test runs before any holder exists. It accepts the same two names, in the parent's
	 * namespace, that the holder's createChild accepts, so the two lists must stay identical.
	 */
	static boolean matches(ElementParser ep, String uri, String localName) {
		if (ep.isParentUri(uri)) {
			if (("Cd").equals(localName)) {
				return true;
			}
			if (("Prtry").equals(localName)) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isSubSequence() {
		return true;
	}

	@Override
	protected BaseElement createChild(ElementParser ep, String uri, String localName,
			String qname) throws SAXException {
		if (ep.isParentUri(uri)) {
			// Both alternatives ask the parser about slot 0, so they share one position in the
			// sequence.
			if (("Cd").equals(localName) && ep.allowChild(0)) {
				return setElement(localName, new ExternalTechnicalInputChannel1Code());
			}
			if (("Prtry").equals(localName) && ep.allowChild(0)) {
				return setElement(localName, new Max35Text());
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser ep) throws SAXException {
		// Slot 0 is checked as the last mandatory one, so the parser checks at close whether
		// either alternative was given.
		ep.checkLastMandatory(0);
	}
}

/**
 * Set only by the one-argument constructor or by createChild during parsing; otherwise it stays
 * null.
 */
private TechnicalInputChannel1Choice_C1	choice1;

public TechnicalInputChannel1Choice_C1 getChoice1() {
	return choice1;
}

public TechnicalInputChannel1Choice(TechnicalInputChannel1Choice_C1 choice1) {
	super();
	this.choice1 = choice1;
}

public TechnicalInputChannel1Choice() {
	super();
}

@Override
protected BaseElement createChild(ElementParser ep, String uri, String localName, String qname)
		throws SAXException {
	// The outer element also uses slot 0 for the whole choice. The new holder is returned empty
	// and receives the real child through its own createChild.
	if (TechnicalInputChannel1Choice_C1.matches(ep, uri, localName) && ep.allowChild(0)) {
		choice1 = new TechnicalInputChannel1Choice_C1();
		return choice1;
	}
	return null;
}

@Override
protected void endElement(ElementParser ep) throws SAXException {
	ep.checkLastMandatory(0);
}

@Override
protected void printValue(XmlWriter xw) {
	// Nothing is written for the outer element itself; all of the output comes from the holder.
	choice1.printValue(xw);
}

}
