/*
 * Collects up to five payment type details, each in its own settable field. createChild matches
 * the element name in the parent's namespace and gives the parser the child's position: 0 for
 * InstrPrty, then -1 with positions 1 through 4 for SvcLvl, LclInstrm, SeqTp and CtgyPurp.
 * printValue writes them in that same order. Unlike the neighbouring element classes, it does not
 * override endElement.
 */
package de.garvovio.format.sepa.pain00200303;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import lombok.Getter;
import lombok.Setter;

import org.xml.sax.SAXException;

public class PaymentTypeInformationSEPA extends BaseElement {
	
	private static final long serialVersionUID = 1L;
	
	@Getter
	@Setter
	private Priority2Code instrPrty;
	
	@Getter
	@Setter
	private ServiceLevelSEPA svcLvl;
	
	@Getter
	@Setter
	private LocalInstrumentSEPA lclInstrm;
	
	@Getter
	@Setter
	private SequenceType1Code seqTp;
	
	@Getter
	@Setter
	private CategoryPurposeSEPA ctgyPurp;

	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName)
			throws SAXException {
		if(
				parser.isParentUri(uri)
			) {
			// InstrPrty, the first child, uses the single-argument allowChild(0); every later
			// child uses the two-argument form with its own position.
			if (
					"InstrPrty".equals(localName) &&
					parser.allowChild(0)
				) {
				return instrPrty = new Priority2Code();
			}
			if (
					"SvcLvl".equals(localName) &&
					parser.allowChild(-1, 1)
				) {
				return svcLvl = new ServiceLevelSEPA();
			}
			if (
					"LclInstrm".equals(localName) &&
					parser.allowChild(-1, 2)
				) {
				return lclInstrm = new LocalInstrumentSEPA();
			}
			if (
					"SeqTp".equals(localName) &&
					parser.allowChild(-1, 3)
				) {
				return seqTp = new SequenceType1Code();
			}
			// CtgyPurp at position 4 is last, matching its place at the end of printValue.
			if (
					"CtgyPurp".equals(localName) &&
					parser.allowChild(-1, 4)
				) {
				return ctgyPurp = new CategoryPurposeSEPA();
			}
		}
		
		return null;
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
		writer.writeNamespacedElement(null, "InstrPrty", instrPrty);
		writer.writeNamespacedElement(null, "SvcLvl", svcLvl);
		writer.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		writer.writeNamespacedElement(null, "SeqTp", seqTp);
		writer.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}

}
