/*
 * Represents an element whose content is one of five alternatives, each chosen by element name.
 * The outer class holds one _C1 instance, which stores the chosen child together with its name
 * through SingleElement. When assembling, a caller builds a _C1 with one of the from... factories
 * and passes it to the constructor. When parsing, the outer createChild uses matches to spot any
 * of the five names and creates an empty _C1. The _C1's own createChild then builds the concrete
 * child type for that name.
 */
package de.garvovio.format.iso20022.pain00800101;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentification5Choice extends BaseElement {
	private static final long serialVersionUID = 1L;

	public static class FinancialInstitutionIdentification5Choice_C1 extends SingleElement {
		private static final long serialVersionUID = 1L;
		
		/**
		 * Protected so that outside code goes through the named factories, which keep the element
		 * name and the value type paired.
		 */
		protected FinancialInstitutionIdentification5Choice_C1(String name, BaseElement element) {
			super(name, element);
		}
	
		public BICIdentifier getBIC() {
			return get(BICIdentifier.class, "BIC");
		}
		
		/**
		 * Each factory fixes the name to the same string that matches and createChild recognise;
		 * for example, fromBIC stores the pair ("BIC", BIC).
		 */
		public static FinancialInstitutionIdentification5Choice_C1 fromBIC(BICIdentifier BIC) {
			return new FinancialInstitutionIdentification5Choice_C1("BIC", BIC);
		}
		
		public ClearingSystemMemberIdentification3Choice getClrSysMmbId() {
			return get(ClearingSystemMemberIdentification3Choice.class, "ClrSysMmbId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromClrSysMmbId(ClearingSystemMemberIdentification3Choice ClrSysMmbId) {
			return new FinancialInstitutionIdentification5Choice_C1("ClrSysMmbId", ClrSysMmbId);
		}
		
		public NameAndAddress7 getNmAndAdr() {
			return get(NameAndAddress7.class, "NmAndAdr");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromNmAndAdr(NameAndAddress7 NmAndAdr) {
			return new FinancialInstitutionIdentification5Choice_C1("NmAndAdr", NmAndAdr);
		}
		
		public GenericIdentification3 getPrtryId() {
			return get(GenericIdentification3.class, "PrtryId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromPrtryId(GenericIdentification3 PrtryId) {
			return new FinancialInstitutionIdentification5Choice_C1("PrtryId", PrtryId);
		}
		
		public FinancialInstitutionIdentification3 getCmbndId() {
			return get(FinancialInstitutionIdentification3.class, "CmbndId");
		}
		
		public static FinancialInstitutionIdentification5Choice_C1 fromCmbndId(FinancialInstitutionIdentification3 CmbndId) {
			return new FinancialInstitutionIdentification5Choice_C1("CmbndId", CmbndId);
		}
		
		/**Constructor for the bean instance, used when parsing XML.*/
		public FinancialInstitutionIdentification5Choice_C1() {
		}
			
		/**
		 * Checks names only, without calling allowChild, so the outer element can decide before
		 * any _C1 exists. Its five names must stay in step with createChild below and with the
		 * factories.
		 */
		static boolean matches(ElementParser parser, String uri, String name) {
			if (parser.isParentUri(uri)) {
				if ("BIC".equals(name)) return true;
				if ("ClrSysMmbId".equals(name)) return true;
				if ("NmAndAdr".equals(name)) return true;
				if ("PrtryId".equals(name)) return true;
				if ("CmbndId".equals(name)) return true;
			}
			
			return false;
		}
			
		@Override
		protected boolean isSubSequence() {
			return true;
		}

		@Override
		protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
			if (parser.isParentUri(uri)) {
				// All five alternatives pass position 0 to allowChild because they share the one
				// slot of the choice. setElement stores the name with the new child, and its
				// result is handed back to the parser.
				if ("BIC".equals(name) && parser.allowChild(0)) {
					return setElement(name, new BICIdentifier());
				}
				
				if ("ClrSysMmbId".equals(name) && parser.allowChild(0)) {
					return setElement(name, new ClearingSystemMemberIdentification3Choice());
				}
				
				if ("NmAndAdr".equals(name) && parser.allowChild(0)) {
					return setElement(name, new NameAndAddress7());
				}
				
				if ("PrtryId".equals(name) && parser.allowChild(0)) {
					return setElement(name, new GenericIdentification3());
				}
				
				if ("CmbndId".equals(name) && parser.allowChild(0)) {
					return setElement(name, new FinancialInstitutionIdentification3());
				}
				
			}
			
			return null;
		}

		@Override
		protected void endElement(ElementParser parser) throws SAXException {
			parser.checkLastMandatory(0);
		}
	}
	
	private FinancialInstitutionIdentification5Choice_C1 choice1;
	
	/**
	 * Returns the choice value.
	 * @return FinancialInstitutionIdentification5Choice_C1
	*/
	public FinancialInstitutionIdentification5Choice_C1 getChoice1() {
		return choice1;
	}
		
	/**Constructor for use when assembling the XML.*/
	public FinancialInstitutionIdentification5Choice(FinancialInstitutionIdentification5Choice_C1 choice1) {
		this.choice1 = choice1;
	}
	
	/**Constructor for the bean instance, used when parsing XML.*/
	public FinancialInstitutionIdentification5Choice() {
	}
		
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String name, String qName) throws SAXException {
		// matches runs first, so allowChild is only consulted for one of the five names; any other
		// name returns null.
		if (FinancialInstitutionIdentification5Choice_C1.matches(parser, uri, name) && parser.allowChild(0)) {
			return choice1 = new FinancialInstitutionIdentification5Choice_C1();
		}
		
		return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	
	@Override
	protected void printValue(XmlWriter xml) {
		// Delegates to choice1's printValue instead of writing it as a named element, so choice1
		// must be set before printing.
		choice1.printValue(xml);
	}
}
