/*
 * Holds a payment-type block without a priority: a service level at index 0 and an optional
 * category purpose at index 1. createChild parses them into fields, and printValue writes them
 * back in that order.
 */
package de.garvovio.format.sepa.pain00100303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

@SuppressWarnings("all")
public class PaymentTypeInformationSCT2 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private ServiceLevelSEPA svcLvl;
	private CategoryPurposeSEPA ctgyPurp;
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
	 * svcLvl has no setter, so a built object keeps the service level passed here.
	 */
	public PaymentTypeInformationSCT2(ServiceLevelSEPA svcLvl) {
		this.svcLvl=svcLvl;
	}
	
	public PaymentTypeInformationSCT2() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0)) {
				return svcLvl=new ServiceLevelSEPA();
			}
			else if ("CtgyPurp".equals(localName) && parser.allowChild(1)) {
				return ctgyPurp=new CategoryPurposeSEPA();
			}
			
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// Index 0 is SvcLvl, the first of the two children, so this end check is tied to the
		// service level rather than the category purpose.
		parser.checkLastMandatory(0);
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeElement(null,"SvcLvl",svcLvl);
		writer.writeElement(null,"CtgyPurp",ctgyPurp);
	}
	
}
