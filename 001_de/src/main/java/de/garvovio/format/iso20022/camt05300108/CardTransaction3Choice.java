package de.garvovio.format.iso20022.camt05300108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * <p>
 * Specifies the type of card transaction that has been performed.<br>
 * java class for type: CardTransaction3Choice
 * </p>
 * <p>
 * Class CardTransaction3Choice<br>
 * Package de.garvovio.format.iso20022.camt05300108
 * </p>
 *
 */
public class CardTransaction3Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * {@link CardTransaction3Choice_C1}
	 * <p>
	 * Details about the aggregated transactions.<br>
	 * ZERO OR ONE SINGLE ELEMENT ALLOWED
	 * </p>
	 * <p>
	 * Details about the individual transactions.<br>
	 * ZERO OR ONE SINGLE ELEMENT ALLOWED
	 * </p>
	 * <p>
	 * Choices for {@link CardTransaction3Choice}
	 * </p>
	 *
	 */
	public static class CardTransaction3Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Protected, so outside code builds a filled choice only through fromAggtd or fromIndv,
		 * which fix the element name.
		 */
		protected CardTransaction3Choice_C1(String name, BaseElement value)
		{
			super(name, value);
		}
	// Aggtd
		/**
		 * ZERO OR ONE SINGLE ELEMENT ALLOWED
		 * <p>
		 * Details about the aggregated transactions.
		 * </p>
		 *
		 */
		public CardAggregated2 getAggtd()
		{
			return get(CardAggregated2.class, "Aggtd");
		}
	    /**
		 * Creates a new {@link CardTransaction3Choice_C1} by "value" as element 'Aggtd'.
		 *
		 */
	    public static CardTransaction3Choice_C1 fromAggtd(CardAggregated2 value)
	    {
	    	// The name passed here must equal the literal getAggtd reads, or the stored element
	    	// cannot be found under it.
	    	return new CardTransaction3Choice_C1("Aggtd", value);
	    }

	// Indv
		/**
		 * ZERO OR ONE SINGLE ELEMENT ALLOWED
		 * <p>
		 * Details about the individual transactions.
		 * </p>
		 *
		 */
		public CardIndividualTransaction2 getIndv()
		{
			return get(CardIndividualTransaction2.class, "Indv");
		}
	    /**
		 * Creates a new {@link CardTransaction3Choice_C1} by "value" as element 'Indv'.
		 *
		 */
	    public static CardTransaction3Choice_C1 fromIndv(CardIndividualTransaction2 value)
	    {
	    	// The name passed here must equal the literal getIndv reads.
	    	return new CardTransaction3Choice_C1("Indv", value);
	    }


	    @Override
		protected boolean isSubSequence()
		{
			return true;
		}

		public CardTransaction3Choice_C1(){}
		/**
		 * The outer createChild uses this to decide whether to open a C1. The names must match
		 * those accepted in createChild below, or a created C1 would return null for the element
		 * that opened it.
		 */
		static boolean matches(ElementParser parser, String uri, String localName)
		{
			if (parser.isParentUri(uri))
			{
				if ("Aggtd".equals(localName))
					return true;
				if ("Indv".equals(localName))
					return true;
			}
			return false;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
		{
			if (parser.isParentUri(uri))
			{
				// Aggtd and Indv both claim position 0 because they are alternatives for the same
				// slot.
				if ("Aggtd".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CardAggregated2());

				if ("Indv".equals(localName) && parser.allowChild(0))
					return setElement(localName, new CardIndividualTransaction2());

			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException
		{
			// Position 0 is the shared slot of Aggtd and Indv.
			parser.checkLastMandatory(0);
		}
	}
	/**
	 * {@link CardTransaction3Choice_C1}
	 */
	private CardTransaction3Choice_C1 choice1;
	/**
	 * {@link CardTransaction3Choice_C1}
	 */
	public CardTransaction3Choice_C1 getChoice1()
	{
		return choice1;
	}


	public CardTransaction3Choice (CardTransaction3Choice_C1 choice1)
	{
		this.choice1 = choice1;
	}
	public CardTransaction3Choice(){}


	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException
	{
		// An empty C1 is created here, and the Aggtd or Indv element itself is handled by that
		// object's createChild.
		if (CardTransaction3Choice_C1.matches(parser, uri, localName) && parser.allowChild(0))
			return choice1 = new CardTransaction3Choice_C1();

		return null;
	}
	@Override
	protected void endElement(ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter xmlWriter)
	{
		// choice1 must be non-null here. After the no-argument constructor and no parse, this call
		// throws NullPointerException.
		choice1.printValue(xmlWriter);
	}

}
