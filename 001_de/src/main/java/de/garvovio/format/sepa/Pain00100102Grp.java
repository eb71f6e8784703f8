/*
 * Grouped variant of pain.001.001.02: one GroupHeader23 followed by PaymentInstructionInformation3
 * blocks. Parser creates each child parser, links the child's result into toReturn before parsing
 * it and, when a listener is given, reports the group header and each payment block as they start
 * and end.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class Pain00100102Grp extends BaseElement implements Pain00100x02I {
	private static final long serialVersionUID = 1L;
	private Pain00100102Grp() {
		super();
	}
	public Pain00100102Grp(GroupHeader23 grpHdr,
			List<PaymentInstructionInformation3> pmtInf) {
		super();
		this.grpHdr = grpHdr;
		this.pmtInf = pmtInf;
	}
	private GroupHeader23 grpHdr;
	/**
	 * Starts empty so Parser can add blocks when it runs without a listener; the public
	 * constructor replaces it with the caller's list.
	 */
	private List<PaymentInstructionInformation3> pmtInf = new ArrayList<PaymentInstructionInformation3>();
	
	public GroupHeader23 getGrpHdr() {
		return grpHdr;
	}

	public List<PaymentInstructionInformation3> getPmtInf() {
		return pmtInf;
	}

	@Override
	public void printValue(XmlWriter xmlWriter) {
		// grpHdr is written without a null check; payment blocks follow in list order.
		grpHdr.printOut("GrpHdr", xmlWriter);
		for (PaymentInstructionInformation3 p : pmtInf)
			p.printOut("PmtInf", xmlWriter);
	}

	static class Parser extends ElementParser {
		final Pain00100102Grp toReturn = new Pain00100102Grp();
		final Pain00100102GrpListener listener;
		Parser(Pain00100102GrpListener listener) {
			super(0);
			this.listener = listener;
		}
		
		protected ElementParser createChild(String nsUri, String localName, String qName) throws SAXException {
			if (Pain00100102GrpDocument.URI.equals(nsUri)) {
				if ("GrpHdr".equals(localName) && allowChild(0)) {
					GroupHeader23.Parser child = new GroupHeader23.Parser(nsUri);
					toReturn.grpHdr = child.toReturn;
					if (listener!=null)
						listener.startGroupHeader(child.toReturn);
					return child;
				} else if ("PmtInf".equals(localName) && (currentChild==1 || allowChild(1))) {
					// PmtInf may repeat, because once currentChild is 1 the allowChild check is
					// skipped. With a listener the block is only reported at its start and is not
					// collected, so pmtInf stays empty.
					PaymentInstructionInformation3.Parser child = new PaymentInstructionInformation3.Parser(listener);
					if (listener!=null)
						listener.startPaymentInstructionInformation(child.toReturn);
					else
						toReturn.pmtInf.add(child.toReturn);
					return child;
				}
			}
			return null;
		}

		/**
		 * Start callbacks come from createChild and end callbacks from here, chosen by the slot in
		 * currentChild: 0 for the header, 1 for each payment block.
		 */
		protected void endChild(BaseElement child) {
			if (currentChild==0 && listener!=null)
				listener.endGroupHeader((GroupHeader23)child);
			if (currentChild==1 && listener!=null)
				listener.endPaymentInstructionInformation((PaymentInstructionInformation3)child);
		}

		protected BaseElement endElement() throws SAXException {
			checkLastMandatory(1);
			return toReturn;
		}
	}
}
