package de.garvovio.format.berlingroup.pain00800204;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import org.xml.sax.SAXException;

/**
 * Set of elements used to further specify the type of transaction.
 *
 */
public class PaymentTypeInformation24BG extends de.garvovio.ebics.BaseElement {

	private static final long serialVersionUID = 1L;
	
	private de.garvovio.format.berlingroup.pain00800204.ServiceLevel8ChoiceBG svcLvl;

	/**
	 * Agreement under which or rules under which the transaction should be processed.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.ServiceLevel8ChoiceBG}
	 */
	public ServiceLevel8ChoiceBG getSvcLvl() { return svcLvl; }
	
	
	private de.garvovio.format.berlingroup.pain00800204.LocalInstrument2ChoiceBG lclInstrm;

	/**
	 * User community specific instrument.
	 * Usage: This element is used to specify a local instrument, local clearing option and/or further qualify the service or service level.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.LocalInstrument2ChoiceBG}
	 */
	public LocalInstrument2ChoiceBG getLclInstrm() { return lclInstrm; }
	
	
	private de.garvovio.format.berlingroup.pain00800204.SequenceType3Code seqTp;

	/**
	 * Identifies the direct debit sequence, such as first, recurrent, final or one-off.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.SequenceType3Code}
	 */
	public SequenceType3Code getSeqTp() { return seqTp; }
	
	
	private de.garvovio.format.berlingroup.pain00800204.CategoryPurpose1ChoiceBG ctgyPurp;

	/**
	 * Specifies the high level purpose of the instruction based on a set of pre-defined categories.
	 * @return {@link de.garvovio.format.berlingroup.pain00800204.CategoryPurpose1ChoiceBG}
	 */
	public CategoryPurpose1ChoiceBG getCtgyPurp() { return ctgyPurp; }
	

	/**
	 * Constructor setting all required attributes.
	 * @param svcLvl {@link de.garvovio.format.berlingroup.pain00800204.ServiceLevel8ChoiceBG}
	 * @param lclInstrm {@link de.garvovio.format.berlingroup.pain00800204.LocalInstrument2ChoiceBG}
	 * @param seqTp {@link de.garvovio.format.berlingroup.pain00800204.SequenceType3Code}
	 * @param ctgyPurp {@link de.garvovio.format.berlingroup.pain00800204.CategoryPurpose1ChoiceBG}
	 */
	public PaymentTypeInformation24BG(ServiceLevel8ChoiceBG svcLvl, LocalInstrument2ChoiceBG lclInstrm, SequenceType3Code seqTp, CategoryPurpose1ChoiceBG ctgyPurp) {
		// References are stored as given, not copied, so later changes to these objects show up in
		// this element.
		this.svcLvl = svcLvl;
		this.lclInstrm = lclInstrm;
		this.seqTp = seqTp;
		this.ctgyPurp = ctgyPurp;
	}
	
	/**
	 * Default constructor.
	 */
	public PaymentTypeInformation24BG() {
		// nothing here
	}
	
	/**
	 * Each known child name gets a fresh object, stored in its field and returned so parsing
	 * continues inside it. The indices 0 to 3 passed to allowChild follow the order that
	 * printValue writes. Elements from another namespace or with unknown names return null.
	 */
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
		if (parser.isParentUri(uri)) {
			if ("SvcLvl".equals(localName) && parser.allowChild(0)) return (svcLvl = new ServiceLevel8ChoiceBG());
			if ("LclInstrm".equals(localName) && parser.allowChild(1)) return (lclInstrm = new LocalInstrument2ChoiceBG());
			if ("SeqTp".equals(localName) && parser.allowChild(2)) return (seqTp = new SequenceType3Code());
			if ("CtgyPurp".equals(localName) && parser.allowChild(3)) return (ctgyPurp = new CategoryPurpose1ChoiceBG());
		}
		return null;
	}
	
	/**
	 * 3 is the index of CtgyPurp, the last child slot used in createChild.
	 */
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
		// just a check for mandatory fields
		parser.checkLastMandatory(3);
    }
	
	/**
	 * The order SvcLvl, LclInstrm, SeqTp, CtgyPurp must stay in step with the allowChild indices
	 * in createChild.
	 */
	@Override
	protected void printValue(XmlWriter xmlWriter) {
		xmlWriter.writeNamespacedElement(null, "SvcLvl", svcLvl);
		xmlWriter.writeNamespacedElement(null, "LclInstrm", lclInstrm);
		xmlWriter.writeNamespacedElement(null, "SeqTp", seqTp);
		xmlWriter.writeNamespacedElement(null, "CtgyPurp", ctgyPurp);
	}
	
}
