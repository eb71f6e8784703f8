/*
 * Writes a payment status report whose payment information blocks come from an Enumeration instead
 * of the inherited list, so entries can be produced one at a time while printing.
 */
package de.garvovio.format.iso20022.pain00200103;

import de.garvovio.ebics.XmlWriter;

import java.util.Enumeration;

/**
 * Provides streaming of OrgnlPmtInfAndStss
 * 
 * Only writing, no parsing
 * 
 */
public class CustomerPaymentStatusReportV03Streaming extends
		CustomerPaymentStatusReportV03 {
	private static final long serialVersionUID = 1L;

	private final Enumeration<OriginalPaymentInformation1> orgnlPmtInfAndStssE;

	public CustomerPaymentStatusReportV03Streaming(GroupHeader36 grpHdr,
			OriginalGroupInformation20 orgnlGrpInfAndSts,
			Enumeration<OriginalPaymentInformation1> orgnlPmtInfAndStssE) {
		super(grpHdr, orgnlGrpInfAndSts);
		this.orgnlPmtInfAndStssE = orgnlPmtInfAndStssE;
	}

	@Override
	protected void printValue(XmlWriter out) {
		// NS_URI = null -> namespace of parent
		out.writeNamespacedElement(null, "GrpHdr", this.getGrpHdr());
		out.writeNamespacedElement(null, "OrgnlGrpInfAndSts",
				this.getOrgnlGrpInfAndSts());

		// The enumeration is consumed here. A second printValue on the same instance writes the
		// header and group information but no payment blocks, and the inherited list is never
		// written.
		while (orgnlPmtInfAndStssE.hasMoreElements()) {
			orgnlPmtInfAndStssE.nextElement().printOut("OrgnlPmtInfAndSts", out);
		}
	}
}
