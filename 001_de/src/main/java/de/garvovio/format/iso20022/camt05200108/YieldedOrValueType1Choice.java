package de.garvovio.format.iso20022.camt05200108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Class for the SingleElement YieldedOrValueType1Choice.
 */
public class YieldedOrValueType1Choice extends BaseElement {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null until the constructor or createChild sets it. printValue dereferences it, so it must be
	 * set before writing.
	 */
	private YieldedOrValueType1Choice_C1 choice1;

	/**
	 * Class for the ChoiceOption C1 used in the SingleElement YieldedOrValueType1Choice.
	 */
	public static class YieldedOrValueType1Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;

		/**
		 * Used by the from factories. The first argument is the chosen option's element name and
		 * the second is its value.
		 */
		protected YieldedOrValueType1Choice_C1(String name, BaseElement parent) {
			super(name, parent);
		}
		
		public YesNoIndicator getYldd() {
			return get(YesNoIndicator.class, "Yldd");
		}
		
		public static YieldedOrValueType1Choice_C1 fromYldd(YesNoIndicator o) {
			return new YieldedOrValueType1Choice_C1("Yldd", o);
		}

		public PriceValueType1Code getValTp() {
			return get(PriceValueType1Code.class, "ValTp");
		}
		
		public static YieldedOrValueType1Choice_C1 fromValTp(PriceValueType1Code o) {
			return new YieldedOrValueType1Choice_C1("ValTp", o);
		}

		/**
		 * Creates a new YieldedOrValueType1Choice_C1
		 */
		public YieldedOrValueType1Choice_C1() {}

		/**
		 * Must accept exactly the names that createChild below handles, because the outer element
		 * uses it to decide whether to open this option.
		 */
		static boolean matches(ElementParser parser, String uri, String localName) {
			if(parser.isParentUri(uri)) {
				if("Yldd".equals(localName)) return true;
				if("ValTp".equals(localName)) return true;
			}
			return false;
		}

		@Override
		protected boolean isSubSequence() {
			return true;
		}
		
		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
			if(parser.isParentUri(uri)) {
				// Yldd and ValTp are alternatives sharing index 0. Each holds a single simple
				// value, so both use allowChild.
				if("Yldd".equals(localName) && parser.allowChild(0)) return setElement(localName, new YesNoIndicator());
				if("ValTp".equals(localName) && parser.allowChild(0)) return setElement(localName, new PriceValueType1Code());
			}
			return null;
		}
		
		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			// The single position, index 0, is checked as mandatory when the element closes.
			parser.checkLastMandatory(0);
		}
	}

	/**
	 * Returns the ChoiceOption C1 of the SingleElement YieldedOrValueType1Choice.
	 * @return the ChoiceOption C1 of the SingleElement YieldedOrValueType1Choice.
	 */
	public YieldedOrValueType1Choice_C1 getChoice1() {
		return choice1;
	}
	/**
	 * Creates a new SingleElement YieldedOrValueType1Choice using a YieldedOrValueType1Choice_C1.
	 * @param choice1 the value of the ChoiceOption C1
	 */
	public YieldedOrValueType1Choice(YieldedOrValueType1Choice_C1 choice1) {
		this.choice1 = choice1;
	}

	/**
     * Creates a new SingleElement YieldedOrValueType1Choice by using a SAX parser.
     */
	public YieldedOrValueType1Choice() {}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		// Each matching child replaces choice1 with a new, empty option object, which is then
		// returned.
		if(YieldedOrValueType1Choice_C1.matches(parser, uri, localName) && parser.allowChild(0)) return choice1 = new YieldedOrValueType1Choice_C1();
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
