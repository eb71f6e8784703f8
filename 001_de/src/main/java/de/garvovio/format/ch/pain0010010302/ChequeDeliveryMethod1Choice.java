/*
 * Choice element for how a cheque is delivered: either a ChequeDelivery1Code under Cd or a
 * Max35Text under Prtry. Parsing goes through the nested holder. The outer createChild creates the
 * holder only when matches accepts the name and allowChild(0) agrees. The holder's createChild
 * then stores the chosen value with setElement under that name. Writing goes straight to the
 * holder's printValue.
 */
package de.garvovio.format.ch.pain0010010302;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class ChequeDeliveryMethod1Choice extends BaseElement {

	private static final long serialVersionUID = 1L;
	private ChequeDeliveryMethod1Choice_C1 choice1;

	/**
	 * Keeps one alternative as a name and its value; fromCd and fromPrtry build it for writing,
	 * and getCd or getPrtry fetch the value stored under that name.
	 */
	public static class ChequeDeliveryMethod1Choice_C1 extends SingleElement {
	
		private static final long serialVersionUID = 1L;

		protected ChequeDeliveryMethod1Choice_C1(String name, BaseElement value) {
			super(name, value);
		}
	
		public ChequeDelivery1Code getCd() {
			return get(ChequeDelivery1Code.class,"Cd");
		}
	
		public static ChequeDeliveryMethod1Choice_C1 fromCd(ChequeDelivery1Code value) {
			return new ChequeDeliveryMethod1Choice_C1("Cd", value);
		}
		public Max35Text getPrtry() {
			return get(Max35Text.class,"Prtry");
		}
	
		public static ChequeDeliveryMethod1Choice_C1 fromPrtry(Max35Text value) {
			return new ChequeDeliveryMethod1Choice_C1("Prtry", value);
		}

		public ChequeDeliveryMethod1Choice_C1() {
			super();
		}

		/**
		 * Checked before the holder exists; any name other than Cd or Prtry, or a namespace other
		 * than the parent's, gives false.
		 */
		static boolean matches(ElementParser parser, String namespaceUri, String localName)
		{
			if(parser.isParentUri(namespaceUri))
			{
				if ("Cd".equals(localName))
					return true;
				if ("Prtry".equals(localName))
					return true;
				return false;
			}
			return false;
		}

		/**
		 * Unlike CashAccountType2_C1, this holder answers true here and so reports itself to the
		 * element framework as a sub-sequence.
		 */
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
				throws SAXException {
			if(parser.isParentUri(namespaceUri))
			{
				if ("Cd".equals(localName) && parser.allowChild(0))
					return setElement(localName,new ChequeDelivery1Code());
				if ("Prtry".equals(localName) && parser.allowChild(0))
					return setElement(localName,new Max35Text());
			}
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	public ChequeDeliveryMethod1Choice_C1 getChoice1() {
		return choice1;
	}

	public ChequeDeliveryMethod1Choice(ChequeDeliveryMethod1Choice_C1 choice1) {
		super();
		this.choice1 = choice1;
	}

	public ChequeDeliveryMethod1Choice() {
		super();
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String namespaceUri, String localName, String qName)
			throws SAXException {
	// Both conditions must hold; a matching name that allowChild(0) refuses gets null, just like
	// an unknown name.
	if(ChequeDeliveryMethod1Choice_C1.matches(parser, namespaceUri, localName)&& parser.allowChild(0))
			return choice1 = new ChequeDeliveryMethod1Choice_C1();
		return null;
	}
	/**
	 * Slot 0, which both alternatives share, is the one checked as mandatory when the element
	 * closes.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}

	/**
	 * choice1 must be set before writing, either by the constructor or by parsing.
	 */
	@Override
	protected void printValue(XmlWriter writer) {
		choice1.printValue(writer);
	}
}
