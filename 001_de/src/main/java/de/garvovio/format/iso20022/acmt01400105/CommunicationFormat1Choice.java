/*
 * Models a choice between a format code (Cd) and a proprietary format name (Prtry). The outer
 * createChild recognises either tag through CommunicationFormatSelection.matches, keeps a new
 * empty selection in choice1 and returns it. The selection's createChild then stores an
 * ExternalCommunicationFormat1Code or a Max35Text under the tag name with setElement. printValue
 * hands the whole output to that selection, and fromCd and fromPrtry build a filled choice in
 * code.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice between the code of a format or its proprietary identification for the provision of statements and advices.
 */
public class CommunicationFormat1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Keeps one named value in SingleElement, and the name under which it was stored decides which
 * getter returns it. For example, fromPrtry stores a Max35Text under "Prtry", which getPrtry looks
 * up by that name and class.
 */
public static class CommunicationFormatSelection extends SingleElement {
	private static final long serialVersionUID = 1L;

protected CommunicationFormatSelection(String name, BaseElement value) {
super(name, value);
}

public ExternalCommunicationFormat1Code getCd() {
	return get(ExternalCommunicationFormat1Code.class,
	"Cd");
}

public static CommunicationFormatSelection fromCd(ExternalCommunicationFormat1Code cd) {
	return new CommunicationFormatSelection("Cd", cd);
}

public Max35Text getPrtry() {
	return get(Max35Text.class, "Prtry");
}

public static CommunicationFormatSelection fromPrtry(Max35Text prtry) {
	return new CommunicationFormatSelection("Prtry", prtry);
}
	public CommunicationFormatSelection() {
	}

	/**
	 * Uses the same namespace test and the same two names that createChild accepts. This keeps the
	 * outer choice from creating a selection for a tag it could not hold.
	 */
	static boolean matches(ElementParser parser, String namespace, String localName) {
		if (parser.isParentUri(namespace)) {
			if ("Cd".equals(localName)) return true;
			if ("Prtry".equals(localName)) return true;
		}
		return false;
	}

	@Override
	protected boolean isSubSequence() {
		return true;
	}

	/**
	 * Cd and Prtry both go to allowChild with index 0. On success setElement stores the tag name
	 * with the new value and returns that value to be filled, while anything else returns null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("Cd".equals(localName) && parser.allowChild(0))
				return setElement(localName,
					new ExternalCommunicationFormat1Code());
			if ("Prtry".equals(localName) && parser.allowChild(0))
				return setElement(localName, new Max35Text());
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	}

	private CommunicationFormatSelection choice1;

	public CommunicationFormatSelection getChoice1() {
		return this.choice1;
	}

public CommunicationFormat1Choice(CommunicationFormatSelection choice1) {
this.choice1 = choice1;
	}
	public CommunicationFormat1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (CommunicationFormatSelection.matches(parser, namespace,
			localName)) {
			if (parser.allowChild(0))
				return choice1 = new CommunicationFormatSelection();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Nothing is written here beyond what the selection prints for its single value.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
