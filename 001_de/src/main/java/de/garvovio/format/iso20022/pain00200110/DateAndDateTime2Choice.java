package de.garvovio.format.iso20022.pain00200110;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <b>DateAndDateTime2Choice</b>
 * 	<p>Specifies a choice of either a date or a date and time format.</p>
        <p>Underlying XML Schema Type Definition:</p>
 * <code><pre>
&lt;xs:complexType name="DateAndDateTime2Choice">
  &lt;xs:choice>
    &lt;xs:element name="Dt" type="ISODate"/>
    &lt;xs:element name="DtTm" type="ISODateTime"/>
  &lt;/xs:choice>
&lt;/xs:complexType></pre></code>
 */
public class DateAndDateTime2Choice extends BaseElement
{
		
	private static final long serialVersionUID=1L;
	
	/**
	 * Choice of: (Dt, DtTm)
	 */
	public static class DateAndDateTime2Choice_C1 extends SingleElement
	{
		
		private static final long serialVersionUID=1L;
		
		/**
		 * Pairs an element name with its value; fromDt and fromDtTm pass the matching name.
		 */
		protected DateAndDateTime2Choice_C1(final String name, final BaseElement value) {
			super(name, value);
		}

		/**
		* @return the contained Dt
		**/
		public ISODate getDt() {
			// Lookup is by element name, so "Dt" here must match the name used in fromDt and in
			// createChild.
			return get(ISODate.class,"Dt");
		}
		/**
		* @param dt the Dt to create a choice from
		* @return a new choice instance
		*/
		public static DateAndDateTime2Choice_C1 fromDt(final ISODate dt) {
			return new DateAndDateTime2Choice_C1("Dt",dt);
		}

		/**
		* @return the contained DtTm
		**/
		public ISODateTime getDtTm() {
			return get(ISODateTime.class,"DtTm");
		}
		/**
		* @param dtTm the DtTm to create a choice from
		* @return a new choice instance
		*/
		public static DateAndDateTime2Choice_C1 fromDtTm(final ISODateTime dtTm) {
			return new DateAndDateTime2Choice_C1("DtTm",dtTm);
		}

		/**
		 * Empty holder; during parsing, createChild fills it through setElement.
		 */
		public DateAndDateTime2Choice_C1() {
		}
		
		/**
		 * Checks only the namespace and the name, not parser state. This lets the outer class
		 * decide to delegate before any child exists.
		 */
		static boolean matches(final ElementParser parser, final String namespaceUri, final String name)
		{
			if (parser.isParentUri(namespaceUri))
			{
				if ("Dt".equals(name))
				{
					return true;
				}
				if ("DtTm".equals(name))
				{
					return true;
				}
			}
			return false;
		}
		
		@Override
		protected boolean isSubSequence()
		{
			// The choice has no wrapper element of its own. Dt or DtTm sits directly inside the
			// outer element, and the outer printValue writes nothing around it.
			return true;
		}
		
		@Override
		protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
			                                         final String name, final String localName) throws SAXException
		{
			if (parser.isParentUri(namespaceUri))
			{
				// Dt and DtTm share index 0, the single slot of the choice.
				if ("Dt".equals(name) && parser.allowChild(0))
				{
					return setElement(name,new ISODate());
				}
				if ("DtTm".equals(name) && parser.allowChild(0))
				{
					return setElement(name,new ISODateTime());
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
	 * Choice of: (Dt, DtTm)
	 */
	private DateAndDateTime2Choice_C1 choice1;
	/**
	 * Choice of: (Dt, DtTm)
	 * @return value of choice1
	 */
	public DateAndDateTime2Choice_C1 getChoice1() {
		return this.choice1;
	}
				
	/**
	 * Create a new DateAndDateTime2Choice.
	 * @param choice1  Choice of: (Dt, DtTm).
	 */
	public DateAndDateTime2Choice(final DateAndDateTime2Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}

	public DateAndDateTime2Choice() {
	}
			
	@Override
	protected BaseElement createChild(final ElementParser parser, final String namespaceUri,
		                                         final String name, final String localName) throws SAXException
	{
		// Only names accepted by matches are handed to the holder. Index 0 is the outer type's
		// only slot.
		if (DateAndDateTime2Choice_C1.matches(parser, namespaceUri, name) && parser.allowChild(0) )
		{
			choice1 = new DateAndDateTime2Choice_C1();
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
