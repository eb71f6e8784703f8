/*
 * Holds either a Yldd yes/no flag or a ValTp price value code, for reading and writing XML. The
 * outer class keeps one YieldedOrValueType1Choice_C1 wrapper, which it creates when either name
 * arrives in the parent namespace. The wrapper stores the chosen child under its element name, and
 * printing is delegated to it.
 */
package de.garvovio.format.iso20022.camt05200104;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class YieldedOrValueType1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until a matching child is parsed or the constructor supplies one. printValue uses it
	 * without a check, so it must be set before printing.
	 */
	private YieldedOrValueType1Choice_C1 choice1;

	public YieldedOrValueType1Choice_C1 getChoice1() {
		return choice1;
	}

	public YieldedOrValueType1Choice(YieldedOrValueType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	public YieldedOrValueType1Choice() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
		// matches tests only namespace and name, and allowChild(0) is then consulted. The wrapper
		// is stored in choice1 and returned together.
		if (YieldedOrValueType1Choice_C1.matches(parser, uri, localname) && parser.allowChild(0))
			return choice1 = new YieldedOrValueType1Choice_C1();
		// Other names or namespaces yield null.
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Checks slot 0, the same index used when the child was admitted.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter xmlWriter) {
		choice1.printValue(xmlWriter);
	}

	/**
	 * Stores one alternative through SingleElement under its element name. The from factories
	 * build it for output, and the public no-argument constructor is used during parsing.
	 */
	public static class YieldedOrValueType1Choice_C1 extends SingleElement {

		private static final long serialVersionUID = 1L;

		protected YieldedOrValueType1Choice_C1(String name, BaseElement element) {
			super(name, element);
		}

		/**
		 * Casts the stored child to YesNoIndicator under the name Yldd. It is meant to be called
		 * when Yldd is the stored alternative.
		 */
		public YesNoIndicator getYldd() {
			return get(YesNoIndicator.class, "Yldd");
		}

		public static YieldedOrValueType1Choice_C1 fromYldd(YesNoIndicator elem) {
			return new YieldedOrValueType1Choice_C1("Yldd", elem);
		}

		public PriceValueType1Code getValTp() {
			return get(PriceValueType1Code.class, "ValTp");
		}

		public static YieldedOrValueType1Choice_C1 fromValTp(PriceValueType1Code elem) {
			return new YieldedOrValueType1Choice_C1("ValTp", elem);
		}

		public YieldedOrValueType1Choice_C1() {
		}

		/**
		 * Must list the same names as createChild below, or the outer class would not create the
		 * wrapper for a name that only createChild knows.
		 */
		static boolean matches(ElementParser parser, String uri, String localname) {
			if (parser.isParentUri(uri)) {
				if ("Yldd".equals(localname)) return true;
				if ("ValTp".equals(localname)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localname, String qname) throws SAXException {
			if (parser.isParentUri(uri)) {
				// Both alternatives check slot 0 and create an empty element of their type.
				// setElement keeps it under the arriving name and returns it to be filled.
				if ("Yldd".equals(localname) && parser.allowChild(0)) return setElement(localname, new YesNoIndicator());
				if ("ValTp".equals(localname) && parser.allowChild(0)) return setElement(localname, new PriceValueType1Code());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}

	}

}
