/*
 * Holds the payment-type block: an optional priority, a service level and an optional category
 * purpose. createChild builds each child and stores it in its field, and endElement checks against
 * index 1. printValue writes the fields back in the order InstrPrty, SvcLvl, CtgyPurp.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PaymentTypeInformationSCT1 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private Priority2Code instrPrty;
	private ServiceLevelSEPA svcLvl;
	private CategoryPurposeSEPA ctgyPurp;
	public Priority2Code getInstrPrty() {
		return instrPrty;
	}
	public void setInstrPrty(Priority2Code instrPrty) {
		this.instrPrty=instrPrty;
	}
	public ServiceLevelSEPA getSvcLvl() {
		return svcLvl;
	}
	public CategoryPurposeSEPA getCtgyPurp() {
		return ctgyPurp;
	}
	public void setCtgyPurp(CategoryPurposeSEPA ctgyPurp) {
		this.ctgyPurp=ctgyPurp;
	}

	/**
	 * The service level has no setter, so it is set only here or while parsing.
	 */
	public PaymentTypeInformationSCT1(ServiceLevelSEPA svcLvl) {
		this.svcLvl=svcLvl;
	}
	
	public PaymentTypeInformationSCT1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("InstrPrty".equals(localName) && parser.allowChild(0)) {
				return instrPrty=new Priority2Code();
			}
			else if ("SvcLvl".equals(localName) && parser.allowChild(-1,1)) {
				return svcLvl=new ServiceLevelSEPA();
			}
			else if ("CtgyPurp".equals(localName) && parser.allowChild(2)) {
				return ctgyPurp=new CategoryPurposeSEPA();
			}
			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 1 is SvcLvl's position in the order used by createChild and printValue.
		parser.checkLastMandatory(1);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null,"InstrPrty",instrPrty);
		writer.writeElement(null,"SvcLvl",svcLvl);
		writer.writeElement(null,"CtgyPurp",ctgyPurp);
	}
	
}
