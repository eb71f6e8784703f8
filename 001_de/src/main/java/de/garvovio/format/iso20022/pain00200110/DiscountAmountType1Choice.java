package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DiscountAmountType1Choice</b>
 * 	<p>Specifies the type of a discount amount.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DiscountAmountType1Choice">
  &lt;xs:choice>
    &lt;xs:element name="Cd" type="ExternalDiscountAmountType1Code"/>
    &lt;xs:element name="Prtry" type="Max35Text"/>
  &lt;/xs:choice>
&lt;/xs:complexType></pre></code>
 */
public class DiscountAmountType1Choice extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Choice of: (Cd, Prtry)
	 */
	public static class DiscountAmountType1Choice_C1 extends SingleElement
	{
		
		private static final long serialVersionUID=1L;
		
		/**
		 * Pairs an element name with its value; fromCd and fromPrtry pass the matching name.
		 */
		protected DiscountAmountType1Choice_C1(final String name, final BaseElement value) {
			super(name, value);
		}

		/**
		* @return the contained Cd
		**/
		public ExternalDiscountAmountType1Code getCd() {
			// Lookup is by element name, so "Cd" here must match the name used in fromCd and in
			// createChild.
			return get(ExternalDiscountAmountType1Code.class,"Cd");
		}
		/**
		* @param cd the Cd to create a choice from
		* @return a new choice instance
		*/
		public static DiscountAmountType1Choice_C1 fromCd(final ExternalDiscountAmountType1Code cd) {
			return new DiscountAmountType1Choice_C1("Cd",cd);
		}

		/**
		* @return the contained Prtry
		**/
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
		/**
		* @param prtry the Prtry to create a choice from
		* @return a new choice instance
		*/
		public static DiscountAmountType1Choice_C1 fromPrtry(final Max35Text prtry) {
			return new DiscountAmountType1Choice_C1("Prtry",prtry);
		}

		/**
		 * Empty holder; during parsing, createChild fills it through setElement.
		 */
		public DiscountAmountType1Choice_C1() {
		}
		
		/**
		 * Checks only the namespace and the name, not parser state. This lets the outer class
		 * decide to delegate before any child exists.
		 */
		static boolean matches(final ElementParser parser, final String namespaceUri, final String name)
		{
			if (parser.isParentUri(namespaceUri))
			{
				if ("Cd".equals(name))
				{
					return true;
				}
				if ("Prtry".equals(name))
				{
					return true;
				}
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence()
		{
			// The choice has no wrapper element of its own. Cd or Prtry sits directly inside the
			// outer element, and the outer printValue writes nothing around it.
			return true;
		}
		
		@Override
		protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
			                                         final String name, final String localName) throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
				// Cd and Prtry share index 0, the single slot of the choice.
				if ("Cd".equals(name) && parser.allowChild(0))
				{
					return setElement(name,new ExternalDiscountAmountType1Code());
				}
				if ("Prtry".equals(name) && parser.allowChild(0))
				{
					return setElement(name,new Max35Text());
				}
			}
			return null;
		}
	
		@Override
		protected void endElement(final ElementParser parser) throws SAXException
		{
			parser.checkLastMandatory(0);
		}
	}
	/**
	 * Choice of: (Cd, Prtry)
	 */
	private DiscountAmountType1Choice_C1 choice1;
	/**
	 * Choice of: (Cd, Prtry)
	 * @return value of choice1
	 */
	public DiscountAmountType1Choice_C1 getChoice1() {
		return this.choice1;
	}
				
	/**
	 * Create a new DiscountAmountType1Choice.
	 * @param choice1  Choice of: (Cd, Prtry).
	 */
	public DiscountAmountType1Choice(final DiscountAmountType1Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public DiscountAmountType1Choice() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		// Only names accepted by matches are handed to the holder. Index 0 is the outer type's
		// only slot.
		if (DiscountAmountType1Choice_C1.matches(parser, namespaceUri, name) && parser.allowChild(0) )
		{
			choice1 = new DiscountAmountType1Choice_C1();
			return choice1;
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter printer)
	{
		// choice1 must be set by the constructor or by parsing before printing; a null choice1
		// throws NullPointerException here.
		choice1.printValue(printer);
	}
	
}
