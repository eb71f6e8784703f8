/*
 * Models a choice of how a financial instrument quantity is given: as a unit count, a face amount
 * or an amortised value. During parsing, the outer createChild calls the nested wrapper's matches
 * test and creates the wrapper when one of the three tags appears. The wrapper's createChild then
 * builds the typed value for that tag. Output goes through the wrapper, and the fromUnit,
 * fromFaceAmt and fromAmtsdVal factories together with the one-argument constructor build a choice
 * in code.
 */
package de.garvovio.format.iso20022.camt05400108;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Provides information on the quantity of financial instrument in units, nominal amount or amount.
 */
public class FinancialInstrumentQuantity1Choice extends BaseElement
{
	private static final long serialVersionUID = 1L;
	/**
	 * The selected option. It is set by the constructor or by createChild and read by getChoice1
	 * and printValue.
	 */
	private FinancialInstrumentQuantity1Choice_C1 choice1;
	
	/**
	 * Provides information on the quantity of financial instrument in units, nominal amount or amount.
	 */
	public static class FinancialInstrumentQuantity1Choice_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Used by the static factories, which hand over the option's tag name and its value.
		 */
		protected FinancialInstrumentQuantity1Choice_C1(final String name, final BaseElement parent)
		{
			super(name, parent);
		}
		
		public DecimalNumber getUnit()
		{
			return get(DecimalNumber.class, "Unit");
		}

		public static FinancialInstrumentQuantity1Choice_C1 fromUnit(final DecimalNumber value)
		{
			return new FinancialInstrumentQuantity1Choice_C1("Unit", value);
		}

		/**
		 * FaceAmt and AmtsdVal share the type ImpliedCurrencyAndAmount, so only the tag name
		 * passed to get tells them apart.
		 */
		public ImpliedCurrencyAndAmount getFaceAmt()
		{
			return get(ImpliedCurrencyAndAmount.class, "FaceAmt");
		}

		/**
		 * The tag name given here decides which of the two amount options the value stands for.
		 * The same value passed to fromAmtsdVal would be read back only through getAmtsdVal.
		 */
		public static FinancialInstrumentQuantity1Choice_C1 fromFaceAmt(final ImpliedCurrencyAndAmount value)
		{
			return new FinancialInstrumentQuantity1Choice_C1("FaceAmt", value);
		}

		public ImpliedCurrencyAndAmount getAmtsdVal()
		{
			return get(ImpliedCurrencyAndAmount.class, "AmtsdVal");
		}

		public static FinancialInstrumentQuantity1Choice_C1 fromAmtsdVal(final ImpliedCurrencyAndAmount value)
		{
			return new FinancialInstrumentQuantity1Choice_C1("AmtsdVal", value);
		}

		public FinancialInstrumentQuantity1Choice_C1()
		{
			super();
		}
		
		/**
		 * Returns true only for Unit, FaceAmt or AmtsdVal in the parent's namespace. The outer
		 * createChild relies on it to decide whether to open the wrapper.
		 */
		static boolean matches(final ElementParser parser, final String nsUri, final String localName)
		{
			if (parser.isParentUri(nsUri))
			{
				if ("Unit".equals(localName)) return true;
				if ("FaceAmt".equals(localName)) return true;
				if ("AmtsdVal".equals(localName)) return true;
			}
			
			return false;
		}
		
		/**
		 * Returns true, marking this wrapper as a sub-sequence for the base classes.
		 */
		@Override
		protected boolean isSubSequence()
		{
			return true;
		}
		
		@Override
		protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName, final String qName) throws SAXException
		{
			// All three options ask allowChild for slot 0. The two amount tags both create an
			// ImpliedCurrencyAndAmount, stored by setElement under their own tag name; any other
			// tag yields null.
			if (parser.isParentUri(nsUri))
			{
				if ("Unit".equals(localName) && parser.allowChild(0)) { return setElement(localName, new DecimalNumber()); }
				if ("FaceAmt".equals(localName) && parser.allowChild(0)) { return setElement(localName, new ImpliedCurrencyAndAmount()); }
				if ("AmtsdVal".equals(localName) && parser.allowChild(0)) { return setElement(localName, new ImpliedCurrencyAndAmount()); }
			}
			
			return null;
		}
		
		@Override
		protected void endElement(final ElementParser parser) throws SAXException
		{
			// Passes slot 0 to the parser's mandatory check when the wrapper closes.
			parser.checkLastMandatory(0);
		}
	}

	public FinancialInstrumentQuantity1Choice_C1 getChoice1()
	{
		return choice1;
	}

	public FinancialInstrumentQuantity1Choice(FinancialInstrumentQuantity1Choice_C1 choice1)
	{
		super();
		this.choice1 = choice1;
	}

	public FinancialInstrumentQuantity1Choice()
	{
		super();
	}

	@Override
	protected BaseElement createChild(final ElementParser parser, final String nsUri, final String localName, final String qName) throws SAXException
	{
		// Stores a new wrapper in choice1 when matches accepts the tag and slot 0 is allowed;
		// otherwise the result is null.
		if (FinancialInstrumentQuantity1Choice_C1.matches(parser, nsUri, localName) && parser.allowChild(0)) { return (choice1 = new FinancialInstrumentQuantity1Choice_C1()); }
		
		return null;
	}
	
	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(final XmlWriter writer)
	{
		// Writes nothing of its own; output is whatever the chosen wrapper prints.
		choice1.printValue(writer);
	}
}
