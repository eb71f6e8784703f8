package de.garvovio.format.dk33.pain00800102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Models structured remittance data with one CdtrRefInf child, set either by the setter or by
 * createChild while parsing. printValue writes that child under the name CdtrRefInf. There is no
 * endElement override, so the class adds no mandatory-child check of its own.
 */
public class StructuredRemittanceInformationSEPA1 extends BaseElement {
	private static final long serialVersionUID=1;

	private CreditorReferenceInformationSEPA1 cdtrRefInf;

	public CreditorReferenceInformationSEPA1 getCdtrRefInf() {
		return cdtrRefInf;
	}

	public void setCdtrRefInf(CreditorReferenceInformationSEPA1 cdtrRefInf) {
		this.cdtrRefInf=cdtrRefInf;
	}

	@Override
	protected BaseElement createChild(ElementParser parser,String uri,String localName,String qName) throws SAXException {
		if(parser.isParentUri(uri)) {
			if("CdtrRefInf".equals(localName) && parser.allowChild(0)) {
				return cdtrRefInf=new CreditorReferenceInformationSEPA1();
			}
		}
		return null;
	}

	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null,"CdtrRefInf",cdtrRefInf);
	}
}
