/*
 * Pairs a mandatory CdtrRefTp child with a mandatory CdtrRef text. The nested Parser delegates
 * CdtrRefTp to CreditorReferenceTypeSDD's parser and CdtrRef to Max35Text's parser. It then uses
 * the inherited currentChild slot to decide which field a finished child belongs in. printValue
 * writes both children in slot order, with CdtrRef as a plain text element.
 */
package de.garvovio.format.sepa.pain00800201;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.Max35Text;

import org.xml.sax.SAXException;

public class CreditorReferenceInformationSDD extends BaseElement {

	private static final long serialVersionUID = 1L;

	private CreditorReferenceTypeSDD cdtrRefTp;
	/**
	 * Only the string is kept, not the Max35Text element, so printValue writes it with
	 * writeTextElement.
	 */
	private String cdtrRef;

	@SuppressWarnings("unused")
	private CreditorReferenceInformationSDD() {
	}

	public CreditorReferenceInformationSDD(CreditorReferenceTypeSDD cdtrRefTp, String cdtrRef) {
		this.cdtrRefTp = cdtrRefTp;
		this.cdtrRef = cdtrRef;
	}

	public CreditorReferenceTypeSDD getCdtrRefTp() {
		return cdtrRefTp;
	}

	public String getCdtrRef() {
		return cdtrRef;
	}

	@Override
	public void printValue(XmlWriter writer) {
		cdtrRefTp.printOut("CdtrRefTp", writer);
		writer.writeTextElement("CdtrRef", cdtrRef);
	}

	public static class Parser extends ElementParser {

		CreditorReferenceInformationSDD toReturn = new CreditorReferenceInformationSDD();
		final String parentURI;

		public Parser(String parentURI) {
			super(0);
			this.parentURI = parentURI;
		}

		@Override
		protected ElementParser createChild(String uri, String name, String qName) throws SAXException {
			if (parentURI.equals(uri)) {
				if ("CdtrRefTp".equals(name) && allowChild(0)) {
					return new CreditorReferenceTypeSDD.Parser(uri);
				}
				if ("CdtrRef".equals(name) && allowChild(1)) {
					return new Max35Text.Parser();
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			// currentChild is compared with the slots used in createChild: 0 for CdtrRefTp and 1
			// for CdtrRef.
			if (currentChild == 0) {
				toReturn.cdtrRefTp = (CreditorReferenceTypeSDD) child;
			}
			if (currentChild == 1) {
				// Example: for the text "RF18539007547034", the Max35Text child's value is copied
				// into cdtrRef as a string.
				toReturn.cdtrRef = ((Max35Text) child).getValue();
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Slot 1 is the last mandatory slot because both children are required.
			checkLastMandatory(1);
			return toReturn;
		}
	}

}
