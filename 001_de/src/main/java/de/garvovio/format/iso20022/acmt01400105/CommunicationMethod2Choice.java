/*
 * Models a choice between a communication method code (Cd) and a proprietary method name (Prtry).
 * The outer createChild uses CommunicationMethodSelection.matches to spot either tag, puts a new
 * empty selection into choice1 and returns it. The selection's createChild then stores a
 * CommunicationMethod2Code or a Max35Text under the tag name via setElement. The code class checks
 * its text against the five values EMAL, FAXI, FILE, ONLI and POST once it ends. Output is
 * delegated to the selection.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice between the code of a method or the proprietary identification of a method of communication.
 */
public class CommunicationMethod2Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Stores a single named value through SingleElement, and the name used when storing decides which
 * getter finds it. For example, fromCd stores a CommunicationMethod2Code under "Cd".
 */
public static class CommunicationMethodSelection extends SingleElement {
	private static final long serialVersionUID = 1L;

protected CommunicationMethodSelection(String name, BaseElement value) {
super(name, value);
}

public CommunicationMethod2Code getCd() {
	return get(CommunicationMethod2Code.class,
	"Cd");
}

public static CommunicationMethodSelection fromCd(CommunicationMethod2Code cd) {
	return new CommunicationMethodSelection("Cd", cd);
}

public Max35Text getPrtry() {
	return get(Max35Text.class, "Prtry");
}

public static CommunicationMethodSelection fromPrtry(Max35Text prtry) {
	return new CommunicationMethodSelection("Prtry", prtry);
}
	public CommunicationMethodSelection() {
	}

	/**
	 * Mirrors the tag names and namespace test accepted by createChild, so a selection created by
	 * the outer choice can always take its tag.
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
	 * Both tags use allowChild index 0. setElement keeps the tag name with the fresh value and
	 * returns it for the parser to fill, and unmatched tags give null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("Cd".equals(localName) && parser.allowChild(0))
				return setElement(localName,
					new CommunicationMethod2Code());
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

	private CommunicationMethodSelection choice1;

	public CommunicationMethodSelection getChoice1() {
		return this.choice1;
	}

public CommunicationMethod2Choice(CommunicationMethodSelection choice1) {
this.choice1 = choice1;
	}
	public CommunicationMethod2Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (CommunicationMethodSelection.matches(parser, namespace,
			localName)) {
			if (parser.allowChild(0))
				return choice1 = new CommunicationMethodSelection();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * The outer element adds no output of its own and prints only the selection's content.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
