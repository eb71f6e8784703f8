/*
 * Person identification with a mandatory Id and optional SchmeNm and Issr children, built during
 * parsing by createChild and written back in that fixed order by printValue. createChild matches
 * only names in the parent's namespace, creates a fresh child, stores it in its field and returns
 * it to the parser to fill. It returns null when the name is unknown or allowChild refuses it.
 */
package de.garvovio.format.dk33.pain00100103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

public class GenericPersonIdentification1 extends BaseElement {

	private static final long serialVersionUID = 1L;

	public Max35Text getId() {
		return id;
	}
	private Max35Text id;
	public PersonIdentificationSchemeName1Choice getSchmeNm() {
		return schmeNm;
	}
	public void setSchmeNm(
			PersonIdentificationSchemeName1Choice schmeNm) {
		this.schmeNm = schmeNm;
	}
	private PersonIdentificationSchemeName1Choice schmeNm;
	public Max35Text getIssr() {
		return issr;
	}
	public void setIssr(Max35Text issr) {
		this.issr = issr;
	}
	private Max35Text issr;
	/**
	 * This constructor takes only Id; SchmeNm and Issr are added afterwards through their setters.
	 */
	public GenericPersonIdentification1(Max35Text id) {
		this.id=id;
	}

		public GenericPersonIdentification1() {
	}

	@Override
	protected BaseElement createChild(ElementParser parser, String uri,
			String localName, String qName) throws SAXException {
		if(parser.isParentUri(uri)){ if("Id".equals(localName)){
			if(parser.allowChild(0)){ id = new Max35Text();
			return id;
			} }
 else if("SchmeNm".equals(localName)){
			if(parser.allowChild(1)){ schmeNm = new PersonIdentificationSchemeName1Choice();
			return schmeNm;
			} }
 else if("Issr".equals(localName)){
			if(parser.allowChild(0,2)){ issr = new Max35Text();
			return issr;
			} }
};
		return null;
	}

	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		parser.checkLastMandatory(0);
	}
	@Override
	protected void printValue(XmlWriter writer){
		writer.writeNamespacedElement(null, "Id", id);
		writer.writeNamespacedElement(null, "SchmeNm", schmeNm);
		writer.writeNamespacedElement(null, "Issr", issr);
	}

}
