/*
 * Represents a pain.001 body made of one group header and a list of payment instructions, and
 * writes both through printValue. It can be filled in two ways. The BaseElement createChild and
 * endElement hooks, driven by a generic ElementParser, create children in place and append every
 * PmtInf. MyParser handles GrpHdr the same way, but when given a Pain00100202Listener it passes
 * each payment instruction to that listener at start and end instead of collecting it.
 */
package de.garvovio.format.sepa.pain00100202;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain_001_001_02 extends BaseElement {
	private static final long serialVersionUID = 1L;

	private GroupHeaderSCT grpHdr;

	public GroupHeaderSCT getGrpHdr() {
	    return grpHdr;
	}

	/**
	 * Starts with capacity 1 and is replaced outright by the list given to the two-argument
	 * constructor.
	 */
	private List<PaymentInstructionInformationSCT> pmtInfs = new ArrayList<>(1);
	
	public List<PaymentInstructionInformationSCT> getPmtInfs() {
	    return pmtInfs;
	}

	public Pain_001_001_02(GroupHeaderSCT grpHdr, List<PaymentInstructionInformationSCT> pmtInfs) {
	    this.grpHdr = grpHdr;
	    this.pmtInfs = pmtInfs;
	}

	public Pain_001_001_02() {
	}
	
	@Override
	protected BaseElement createChild(ElementParser parser, String uri, String localName, String qName) throws SAXException {
	    if (parser.isParentUri(uri)) {
		if ("GrpHdr".equals(localName) && parser.allowChild(0)) {
		    return grpHdr = new GroupHeaderSCT();
		} else if ("PmtInf".equals(localName) && parser.allowOrIsChild(1)) {
		    // Each instruction is appended before its children are parsed, so the list keeps
		    // document order.
		    PaymentInstructionInformationSCT sct = new PaymentInstructionInformationSCT();
		    pmtInfs.add(sct);
		    return sct;
		}
	    }
	    return null;
	}
	
	@Override
	protected void endElement(ElementParser parser) throws SAXException {
	    // Slot 1, PmtInf, is the last mandatory child.
	    parser.checkLastMandatory(1);
	}
	
	@Override
	protected void printValue(XmlWriter writer) {
	    writer.writeNamespacedElement(null, "GrpHdr", grpHdr);
	    writer.writeElements(null, "PmtInf", pmtInfs);
	}
	
	public static class MyParser extends ElementParser {

		final Pain_001_001_02 toReturn = new Pain_001_001_02();
		final Pain00100202Listener listener;

		public MyParser(Pain00100202Listener listener) {
			super(0);
			this.listener = listener;
		}

		@Override
		protected ElementParser createChild(String uri, String localName, String qName) throws SAXException {
			if ("urn:swift:xsd:$pain.001.002.02".equals(uri)) {
				if ("GrpHdr".equals(localName) && allowChild(0)) {
					return (toReturn.grpHdr = new GroupHeaderSCT()).createParser();
				} else if ("PmtInf".equals(localName) && (currentChild == 1 || allowChild(1))) {
					// With a listener, the instruction is announced and not added to pmtInfs, so
					// the returned object holds no payment instructions; endChild later reports
					// each finished one.
					PaymentInstructionInformationSCT.Parser parser = new PaymentInstructionInformationSCT.Parser(listener);
					if (listener != null) {
						listener.startPaymentInstructionInformation(parser.toReturn);
					} else {
						toReturn.pmtInfs.add(parser.toReturn);
					}
					return parser;
				}
			}

			return null;
		}

		/**
		 * Only notifies the listener; the group header is already in toReturn.grpHdr because
		 * createChild assigned it there.
		 */
		@Override
		protected void endChild(BaseElement child) {
			if (currentChild == 0 && listener != null) {
				listener.endGroupHeader((GroupHeaderSCT) child);
			}
			if (currentChild == 1 && listener != null) {
				listener.endPaymentInstructionInformation((PaymentInstructionInformationSCT) child);
			}
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(1);
			return toReturn;
		}

	}
}
