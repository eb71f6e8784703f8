/*
 * Models an XML choice between a Tp frequency code and a Prd frequency period. Parsing creates an
 * inner SingleElement holder on the first matching child name and stores it in choice1, and
 * printing delegates to that holder. A caller can build the choice directly with fromTp or fromPrd
 * and pass the holder to the one-argument constructor.
 */
package de.garvovio.format.dk31.camt02900106;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class Frequency21Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * The holder stores the chosen child under its element name. getTp and getPrd ask get for the
	 * matching class and the name "Tp" or "Prd".
	 */
	public static class Frequency21Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected Frequency21Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		public Frequency6Code getTp() {
			return get(Frequency6Code.class, "Tp");
		}

		static public Frequency21Choice_C1 fromTp(Frequency6Code tp) {
			return new Frequency21Choice_C1("Tp", tp);
		}

		public FrequencyPeriod1 getPrd() {
			return get(FrequencyPeriod1.class, "Prd");
		}

		static public Frequency21Choice_C1 fromPrd(FrequencyPeriod1 prd) {
			return new Frequency21Choice_C1("Prd", prd);
		}

		public Frequency21Choice_C1() {
			super();
		}

		/**
		 * The outer createChild calls this before the holder exists. It accepts only Tp or Prd in
		 * the parent's namespace and returns false for any other name.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName) {
			if (parser.isParentUri(namespaceUri)) {
				if ("Tp".equals(localName))
					return true;
				if ("Prd".equals(localName))
					return true;
			}
			return false;
		}

		protected boolean isSubSequence() {
			return true;
		}

		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
			if (parser.isParentUri(namespaceUri)) {
				if ("Tp".equals(localName)) {
					// Both alternatives use position 0, the index that this class's endElement
					// passes to checkLastMandatory.
					if (parser.allowChild(0))
						return setElement(localName, new Frequency6Code());
				} else if ("Prd".equals(localName)) {
					if (parser.allowChild(0))
						return setElement(localName, new FrequencyPeriod1());
				}
			}

			return null;
		}

		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}

	private Frequency21Choice_C1 choice1;

	public Frequency21Choice_C1 getChoice1() {
		return choice1;
	}

	public Frequency21Choice(Frequency21Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public Frequency21Choice() {
		super();
	}

	/**
	 * On a match, a new holder is assigned to choice1 and returned. Otherwise the method returns
	 * null.
	 */
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName) throws SAXException {
		if (Frequency21Choice_C1.matches(parser, namespaceUri, localName)) {
			if (parser.allowChild(0))
				return choice1 = new Frequency21Choice_C1();
		}

		return null;
	}

	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * This call needs choice1 to be set by the one-argument constructor or by parsing. An unparsed
	 * instance from the no-argument constructor has a null choice1 and throws NullPointerException
	 * here.
	 */
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
