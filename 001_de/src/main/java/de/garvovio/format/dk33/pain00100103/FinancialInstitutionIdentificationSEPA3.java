/*
 * Wraps a choice between a BIC and an Othr identification. The outer createChild asks the nested
 * C1 class whether an incoming name is one of the two alternatives; if so it creates an empty C1,
 * stores it in choice1 and hands it to the parser. C1 then creates the actual BICIdentifier or
 * OthrIdentification and records it with setElement under the element name. Printing delegates to
 * choice1, so choice1 must be set before printing, either by parsing or through the constructor
 * with a C1 built by fromBIC or fromOthr.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.SingleElement;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class FinancialInstitutionIdentificationSEPA3 extends BaseElement {

	private static final long serialVersionUID = 1L;

/**
 * Holds whichever alternative was chosen as one named element; getBIC and getOthr read it through
 * the inherited get, using the class and element name.
 */
public static class FinancialInstitutionIdentificationSEPA3_C1 extends SingleElement{
	private static final long serialVersionUID = 1L;

public BICIdentifier getBIC(){
return get(BICIdentifier.class, "BIC");
} 
	public static FinancialInstitutionIdentificationSEPA3_C1 fromBIC(BICIdentifier bIC){
		return new FinancialInstitutionIdentificationSEPA3_C1("BIC", bIC);
	}
public OthrIdentification getOthr(){
return get(OthrIdentification.class, "Othr");
} 
	public static FinancialInstitutionIdentificationSEPA3_C1 fromOthr(OthrIdentification othr){
		return new FinancialInstitutionIdentificationSEPA3_C1("Othr", othr);
	}
	protected FinancialInstitutionIdentificationSEPA3_C1(String elemName, BaseElement value){
		super(elemName, value);
	}

		public FinancialInstitutionIdentificationSEPA3_C1() {
	}

	/**
	 * A name counts only if it is in the parent's namespace and is BIC or Othr; anything else
	 * returns false, so the outer createChild creates nothing and returns null.
	 */
	static boolean matches(ElementParser parser, String uri,
			String localName){ if(parser.isParentUri(uri)){
			if("BIC".equals(localName)) return true;
			if("Othr".equals(localName)) return true;
 } 
		return false;
	}

	@Override
	protected boolean isSubSequence() {
		return true;
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("BIC".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new BICIdentifier()); } }
if("Othr".equals(localName)){
			if(parser.allowChild(0)){ return setElement(localName, new OthrIdentification()); } } 
} 
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
}private FinancialInstitutionIdentificationSEPA3_C1 choice1;
	public FinancialInstitutionIdentificationSEPA3_C1 getChoice1() {
		return choice1;
	}
	public FinancialInstitutionIdentificationSEPA3(FinancialInstitutionIdentificationSEPA3_C1 choice1) {
		this.choice1=choice1;
	}

		public FinancialInstitutionIdentificationSEPA3() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(FinancialInstitutionIdentificationSEPA3_C1.matches(parser, uri, localName)){
			if(parser.allowChild(0)){ choice1 = new FinancialInstitutionIdentificationSEPA3_C1();
			return choice1;
			} };
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer){
		choice1.printValue(writer);
	}

}
