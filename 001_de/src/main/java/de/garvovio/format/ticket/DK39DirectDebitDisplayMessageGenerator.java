/*
 * Generates pain.008.001.08 direct debit display messages and adds SEPA rules to the inherited
 * handling: service level codes at batch and transaction level must be SEPA, amounts must be in
 * EUR, and each transaction needs payment type information at either level. A per-transaction flag
 * is cleared when a DrctDbtTxInf starts, set after its own PmtTpInf is handled, and checked with
 * the batch flag and debit type when the transaction ends.
 */
package de.garvovio.format.ticket;

import de.garvovio.util.xml.SmartDefaultHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/* ============================================================= */
/**
 * DisplayMessageGenerator
 */
public class DK39DirectDebitDisplayMessageGenerator
	extends Pain818DisplayMessageGenerator
{


	/* Member
	   =================================================================== */

	public static final SmartDefaultHandler.Path	P818_SVC_LVL		= new SmartDefaultHandler.Path(new SmartDefaultHandler.Path(P818_PMT_TP_INF, "SvcLvl"), "Cd");
	/**
	 * Both paths end in SvcLvl/Cd, one under the batch PmtTpInf and one under the transaction
	 * PmtTpInf; the Callback annotations name these fields.
	 */
	public static final SmartDefaultHandler.Path	P818_TX_SVC_LVL	= new SmartDefaultHandler.Path(new SmartDefaultHandler.Path(P818_TX_PMT_TP_INF, "SvcLvl"), "Cd");

	private boolean txPmtTpInfSeen	= false;


	/* Property-Accessoren
	   =================================================================== */

	protected boolean isTxPmtTpInfSeen()
	{
		return this.txPmtTpInfSeen;
	}


	/* ProcessHandler
	   =================================================================== */

	@Override
	public void addNamespace(final StringBuilder buffer)
	{
		appendNamespaceSchemaLocation(
			buffer,
			"urn:iso:std:iso:20022:tech:xsd:pain.008.001.08",
			"/de/garvovio/format/dk39/pain.008.001.08_GBIC_5.xsd");
	}

	@Override
	public void startDrctDbtTxInf(final Attributes atts)
	{
		// Cleared per transaction so a PmtTpInf from an earlier transaction cannot satisfy the
		// check at this transaction's end.
		this.txPmtTpInfSeen = false;
	}
	@Override
	public void setTxPmtTpInf()
		throws SAXException
	{
		super.setTxPmtTpInf();
		this.txPmtTpInfSeen = true;
	}

	@SmartDefaultHandler.Callback("P818_SVC_LVL")
	public void setPmtSvcLvl()
		throws SAXException
	{
		if (!"SEPA".equals(getString()))
			error(new SvcLvlException("Service level must be 'SEPA'.", this.locator));
	}

	@SmartDefaultHandler.Callback("P818_TX_SVC_LVL")
	public void setTxSvcLvl()
		throws SAXException
	{
		if (!"SEPA".equals(getString()))
			error(new SvcLvlException("Service level must be 'SEPA'.", this.locator));
	}

	@Override
	public void setInstdAmt()
		throws SAXException
	{
		super.setInstdAmt();
		// Here the currency is checked after the superclass has handled the amount.
		if (!"EUR".equals(this.getCcy()))
			error(new CcyException("Instructed Amount Currency must be 'EUR'.", this.locator));
	}

	@Override
	public void endDrctDbtTxInf()
		throws SAXException
	{
		super.endDrctDbtTxInf();
		// The error is raised only when both the batch and the transaction PmtTpInf are missing.
		if (!isPmtTpInfSeen() && !isTxPmtTpInfSeen())
			error(new MssngPmtTpInfException("Payment Type Information is not defined.", this.locator));
		// a null debit type marks conflicting local instruments, an empty one a missing local instrument
		if (p818Message.debitType == null)
			error(new LclInstException("Multiple Local Instruments were defined.", this.locator));
		else if (p818Message.debitType.length() == 0)
			error(new LclInstException("Local Instrument is not defined.", this.locator));
	}


}
