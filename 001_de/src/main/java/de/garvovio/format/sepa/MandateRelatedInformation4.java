/*
 * Holds a mandate id and its signature date for output and input. printValue writes MndtId then
 * DtOfSgntr. The Parser reads both from its parent's namespace and consumes AmdmntInd,
 * AmdmntInfDtls and ElctrncSgntr through SkipElementType without keeping them, so those elements
 * never reappear when the object is printed again.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.SkipElementType;
import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlDateValue;

import org.xml.sax.SAXException;

public class MandateRelatedInformation4 extends BaseElement {
	private static final long serialVersionUID = 1L;
	private String mndtId;
	private XmlDateValue dtOfSgntr;

	/**
	 * Empty form used only by the Parser, which fills both fields through endChild.
	 */
	private MandateRelatedInformation4() {
		this.mndtId = null;
		this.dtOfSgntr = null;
	}

	public MandateRelatedInformation4(String mndtId, XmlDateValue dtOfSgntr) {
		this.mndtId = mndtId;
		this.dtOfSgntr = dtOfSgntr;
	}

	public String getMndtId() {
		return mndtId;
	}

	public XmlDateValue getDtOfSgntr() {
		return dtOfSgntr;
	}

	@Override
	public void printValue(XmlWriter writer) {
		writer.writeTextElement("MndtId", mndtId);
		dtOfSgntr.printOut("DtOfSgntr", writer);
	}

	public static class Parser extends ElementParser {
		private final MandateRelatedInformation4 toReturn = new MandateRelatedInformation4();
		private final String parentUri;

		public Parser(final String parentUri) {
			super(0);
			this.parentUri = parentUri;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String prefixedName) throws SAXException {
			if (parentUri.equals(uri)) {
				if ("MndtId".equals(localName) && allowChild(0)) {
					return new Max35Text.Parser();
				}
				if ("DtOfSgntr".equals(localName) && allowChild(1)) {
					return new XmlDateValue().createParser();
				}
				// skip
				if ("AmdmntInd".equals(localName) && allowChild(2)) {
					// The skipped children take slots 2 to 4, but endChild has no case for them,
					// so nothing from them is stored.
					return SkipElementType.parser;
				}
				if ("AmdmntInfDtls".equals(localName) && allowChild(1, 3)) {
					return SkipElementType.parser;
				}
				if ("ElctrncSgntr".equals(localName) && allowChild(1, 4)) {
					return SkipElementType.parser;
				}
			}
			return null;
		}

		@Override
		protected void endChild(BaseElement child) {
			switch (currentChild) {
			case 0:
				// Only the string is kept from the Max35Text child.
				toReturn.mndtId = ((Max35Text) child).getValue();
				break;
			case 1:
				toReturn.dtOfSgntr = ((XmlDateValue) child);
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Slot 1, DtOfSgntr, is the last mandatory child.
			checkLastMandatory(1);
			return toReturn;
		}
	}
}
