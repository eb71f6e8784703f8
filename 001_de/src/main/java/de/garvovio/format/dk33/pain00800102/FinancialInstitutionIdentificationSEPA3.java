/*
 * Models an institution identification whose content is a choice between a BIC element and an Othr
 * element. The outer element recognises the two tag names only through C1.matches and creates an
 * empty C1 holder. C1's own createChild builds the concrete child and records it with setElement
 * under its tag name. On output the outer printValue delegates to the holder and writes no tag of
 * its own for it, so only the chosen alternative's content appears.
 */
package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds whichever alternative was chosen, together with the tag name it was stored under. The
	 * fromBIC and fromOthr factories pair each value with the matching name, and getBIC and
	 * getOthr look it up by that same name.
	 */
	public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement
	{
		private static final long serialVersionUID = 1L;
		
		protected FinancialInstitutionIdentificationSEPA3_C1(final String name, final BaseElement bcsValue) {
			super(name, bcsValue);
		}
		
		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(final BICIdentifier value) {
			return new FinancialInstitutionIdentificationSEPA3_C1("BIC", value);
		}
		
		public OthrIdentification getOthr() {
			return get(OthrIdentification.class, "Othr");
		}
		public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(final OthrIdentification value) {
			return new FinancialInstitutionIdentificationSEPA3_C1("Othr", value);
		}
		
		// Construct with null members (used by parser)
		public FinancialInstitutionIdentificationSEPA3_C1() {
		}
		
		/**
		 * Tests only the namespace and the local name. The caller adds the allowChild check, so a
		 * true result here does not by itself mean the child is accepted.
		 */
		static boolean matches(final ElementParser parser, final String parentUri, final String localName) 
		{
			if (parser.isParentUri(parentUri))
			{
				// Child: BIC
				if ("BIC".equals(localName)) return true;
				
				// Child: Othr
				if ("Othr".equals(localName)) return true;
			}
			return false;
		};
		
		@Override
		protected boolean isSubSequence() 
		{
			// Flags the holder as a subsequence. This fits the outer printValue, which writes only
			// the holder's content and never a wrapping tag for it.
			return true;
		}
		@Override
		protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
		{
			if (parser.isParentUri(parentUri))
			{
				// Child: BIC
				if ("BIC".equals(localName) && parser.allowChild(0))
				{
					// Both alternatives ask for index 0 because they compete for one single
					// position. setElement keeps the local name so the typed getters can find the
					// value later.
					return setElement(localName, new BICIdentifier());
				}
				
				// Child: Othr
				if ("Othr".equals(localName) && parser.allowChild(0))
				{
					return setElement(localName, new OthrIdentification());
				}
			}
	
			return null;
		}
		@Override
		protected void endElement(final ElementParser parser) throws SAXException
		{
			// Mandatory?
			parser.checkLastMandatory(0 /*BIC || Othr*/);
		}
	}

	private FinancialInstitutionIdentificationSEPA3_C1 choice1;
	
	public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
		return choice1;
	}	
	public FinancialInstitutionIdentificationSEPA3(final FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1 = choice1;
	}
	public FinancialInstitutionIdentificationSEPA3() {
	}
	
	@Override
	protected BaseElement createChild(final ElementParser parser, final String parentUri, final String localName, final String qName) throws SAXException
	{
		if (FinancialInstitutionIdentificationSEPA3_C1.matches(parser, parentUri, localName) && parser.allowChild(0))
		{
			// Creates the holder empty; the concrete BIC or Othr child is decided in the holder's
			// createChild, not here.
			return choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
		}
		return null;
	}

	@Override
	protected void endElement(final ElementParser parser) throws SAXException
	{
		// Mandatory?
		parser.checkLastMandatory(0 /*subelements*/);
	}
	
	@Override
	protected void printValue(final XmlWriter xml)
	{
		choice1.printValue(xml);
	}
}
