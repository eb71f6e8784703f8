/*
 * Models a choice whose content is either a code (Cd) or a proprietary identification (Prtry). The
 * outer createChild uses the nested selection's matches to recognise either tag, stores a new
 * empty selection in choice1 and returns it. The selection's own createChild then stores the
 * actual Max4Text or GenericIdentification13 under the tag name through setElement. Printing is
 * handed entirely to the selection, and the from factories let code build a choice without
 * parsing.
 */
package de.garvovio.format.iso20022.acmt01400105;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

/**
 * Choice between a code or proprietary identification.
 */
public class CodeOrProprietary1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

/**
 * Holds one named value through SingleElement, and the stored name, Cd or Prtry, decides which
 * getter finds it. For example, fromCd stores a Max4Text under "Cd", which getCd then asks for by
 * that name and class.
 */
public static class CodeOrProprietarySelection extends SingleElement {
	private static final long serialVersionUID = 1L;

protected CodeOrProprietarySelection(String name, BaseElement value) {
super(name, value);
}

public Max4Text getCd() {
	return get(Max4Text.class, "Cd");
}

public static CodeOrProprietarySelection fromCd(Max4Text cd) {
	return new CodeOrProprietarySelection("Cd", cd);
}

public GenericIdentification13 getPrtry() {
	return get(GenericIdentification13.class,
	"Prtry");
}

public static CodeOrProprietarySelection fromPrtry(
	GenericIdentification13 prtry) {
	return new CodeOrProprietarySelection("Prtry", prtry);
}
	public CodeOrProprietarySelection() {
	}

	/**
	 * Accepts the same two names, under the same namespace test, as createChild below. This means
	 * the outer choice only creates a selection for a tag that the selection can take.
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
	 * Both alternatives are offered to allowChild with index 0. setElement records the tag name
	 * together with the new value and returns that value for the parser to fill, while other tags
	 * give null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (parser.isParentUri(namespace)) {
			if ("Cd".equals(localName) && parser.allowChild(0))
				return setElement(localName, new Max4Text());
			if ("Prtry".equals(localName) && parser.allowChild(0))
				return setElement(localName,
					new GenericIdentification13());
		}

		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	}

	private CodeOrProprietarySelection choice1;

	public CodeOrProprietarySelection getChoice1() {
		return this.choice1;
	}

public CodeOrProprietary1Choice(CodeOrProprietarySelection choice1) {
this.choice1 = choice1;
	}
	public CodeOrProprietary1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespace, String localName, String qName) throws SAXException {
		if (CodeOrProprietarySelection.matches(parser, namespace,
			localName)) {
			if (parser.allowChild(0))
				return choice1 = new CodeOrProprietarySelection();
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * Writes nothing of its own: the output is whatever the chosen selection prints.
	 */
	@Override
	protected void printValue(XmlWriter out) {
		choice1.printValue(out);
	}
}
