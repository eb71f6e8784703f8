/*
 * Holds one grouped pain.008.001.01 direct debit message, made of a group header and a list of
 * payment instruction blocks, and writes it back as GrpHdr followed by each PmtInf. The nested
 * Parser builds it from SAX events. When a listener is given, each PmtInf block is passed to that
 * listener at its start and its end and is not stored. Without a listener, the blocks collect in
 * pmtInf.
 */
package de.garvovio.format.sepa.pain00800101grp;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;
import de.garvovio.format.sepa.GroupHeader24;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00800101Grp extends BaseElement {

	private static final long serialVersionUID = 1L;
	private GroupHeader24 grpHdr;
	
	/**
	 * Starts as an empty list so the private constructor used by Parser can append blocks to it;
	 * the public constructor replaces it with the caller's list.
	 */
	private List<PaymentInstructionInformation4> pmtInf= new ArrayList<PaymentInstructionInformation4>();

	@SuppressWarnings("unused")
	private Pain00800101Grp() {
	}

	/**
	 * @param grpHdr
	 * @param pmtInf
	 */
	public Pain00800101Grp(GroupHeader24 grpHdr,
			List<PaymentInstructionInformation4> pmtInf) {
		super();
		this.grpHdr = grpHdr;
		this.pmtInf = pmtInf;
	}

	/**
	 * @return the grpHdr
	 */
	public GroupHeader24 getGrpHdr() {
		return grpHdr;
	}

	/**
	 * @return the pmtInf
	 */
	public List<PaymentInstructionInformation4> getPmtInf() {
		return pmtInf;
	}

	@Override
	public void printValue(XmlWriter writer) {
		// The header is written before the instructions, the same order the parser accepts them in
		// (slot 0, then slot 1).
		grpHdr.printOut("GrpHdr", writer);
		writer.writeChildren("PmtInf", pmtInf);
	}
	
	static class Parser extends ElementParser {
		/**
		 * Created through the private constructor; its fields are filled while the child elements
		 * are parsed.
		 */
		final Pain00800101Grp toReturn= new Pain00800101Grp();

		final Pain00800101GrpListener listener;

		Parser(Pain00800101GrpListener listener) {
			super(0);
			this.listener= listener;
			
		}

		@SuppressWarnings("null")
		@Override
		protected ElementParser createChild(String namespaceUri, String localName, String qName) throws SAXException {
			if (Pain00800101GrpDocument.URI.equals(namespaceUri)) {
				if ("GrpHdr".equals(localName) && allowChild(0)) {
					// grpHdr is bound to the child parser's result object when the child is
					// created, so it fills as the header is parsed and needs no endChild case.
					GroupHeader24.Parser parser= new GroupHeader24.Parser(namespaceUri);
					toReturn.grpHdr= parser.toReturn;
					return parser;
				} else if ("PmtInf".equals(localName) && (currentChild == 1 || allowChild(1))) {
					// The currentChild == 1 test admits further PmtInf elements once slot 1 has
					// been reached, so the element may repeat.
					PaymentInstructionInformation4.Parser parser= new PaymentInstructionInformation4.Parser(listener);
					// With a listener, the block is announced before its transactions are parsed
					// and is never added to the list.
					if (listener != null) {
						listener.startPaymentInstructionInformation(parser.toReturn);
					} else {
						toReturn.pmtInf.add(parser.toReturn);
					}
					return parser;
				} 
			}
			return null;
		}
		
		@Override
		protected void endChild(BaseElement element) {
			// Only the ends of PmtInf blocks (slot 1) are reported; the end of the header triggers
			// no callback.
			if (currentChild == 1 && listener != null)
				listener.endPaymentInstructionInformation((PaymentInstructionInformation4) element);
		}

		@Override
		protected BaseElement endElement() throws SAXException {
			// Slot 1, PmtInf, is passed as the last mandatory child.
			checkLastMandatory(1);
			return toReturn;
		}
		
	}

}
