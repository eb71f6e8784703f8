/*
 * Models one transaction-status entry: an optional status id, original instruction and end-to-end
 * ids, a transaction status, any number of status reasons and an original transaction reference.
 * createChild maps each child element name to a field and passes a position index from 0 to 5,
 * following the same order printValue writes them in. endElement then checks at index 5, the
 * OrgnlTxRef position. Only orgnlTxRef can be set through a constructor, and the reason list has
 * no setter.
 */
package de.garvovio.format.sepa.pain00200103;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTransactionInformationSEPA
	extends BaseElement
{
	private static final long serialVersionUID = 1L;

	private RestrictedIdentificationSEPA1 stsId;

	public RestrictedIdentificationSEPA1 getStsId()
	{
		return stsId;
	}

	public void setStsId(RestrictedIdentificationSEPA1 stsId)
	{
		this.stsId = stsId;
	}

	private Max35Text orgnlInstrId;

	public Max35Text getOrgnlInstrId()
	{
		return orgnlInstrId;
	}

	public void setOrgnlInstrId(Max35Text orgnlInstrId)
	{
		this.orgnlInstrId = orgnlInstrId;
	}

	private Max35Text orgnlEndToEndId;

	public Max35Text getOrgnlEndToEndId()
	{
		return orgnlEndToEndId;
	}

	public void setOrgnlEndToEndId(Max35Text orgnlEndToEndId)
	{
		this.orgnlEndToEndId = orgnlEndToEndId;
	}

	private TransactionIndividualStatusCodeSEPA txSts;

	public TransactionIndividualStatusCodeSEPA getTxSts()
	{
		return txSts;
	}

	public void setTxSts(TransactionIndividualStatusCodeSEPA txSts)
	{
		this.txSts = txSts;
	}

	/**
	 * Returned as the live list, so callers add reasons by changing it; it starts empty and gains
	 * one entry per StsRsnInf element parsed.
	 */
	private List<StatusReasonInformationSEPA> stsRsnInfs = new ArrayList<StatusReasonInformationSEPA>(0);

	public List<StatusReasonInformationSEPA> getStsRsnInfs()
	{
		return stsRsnInfs;
	}

	private OriginalTransactionReferenceSEPA orgnlTxRef;

	public OriginalTransactionReferenceSEPA getOrgnlTxRef()
	{
		return orgnlTxRef;
	}

	/**
	 * Takes only OrgnlTxRef, the child at index 5 that endElement passes to checkLastMandatory.
	 */
	public PaymentTransactionInformationSEPA(OriginalTransactionReferenceSEPA orgnlTxRef)
	{
		this.orgnlTxRef = orgnlTxRef;
	}

	public PaymentTransactionInformationSEPA()
	{
	}

	@Override
	protected BaseElement createChild(ElementParser p, String ns, String lName, String qName)
		throws SAXException
	{
		// Elements from another namespace fall through to null, as does a known name when the
		// parser refuses it at its position; in that case the field keeps its earlier value.
		if (p.isParentUri(ns))
		{
			if ("StsId".equals(lName))
			{
				if (p.allowChild(0))
				{
					return stsId = new RestrictedIdentificationSEPA1();
				}
			}
			else if ("OrgnlInstrId".equals(lName))
			{
				if (p.allowChild(-1, 1))
				{
					return orgnlInstrId = new Max35Text();
				}
			}
			else if ("OrgnlEndToEndId".equals(lName))
			{
				if (p.allowChild(-1, 2))
				{
					return orgnlEndToEndId = new Max35Text();
				}
			}
			else if ("TxSts".equals(lName))
			{
				if (p.allowChild(-1, 3))
				{
					return txSts = new TransactionIndividualStatusCodeSEPA();
				}
			}
			else if ("StsRsnInf".equals(lName))
			{
				// Unlike the single-valued children, this branch uses allowOrIsChild and appends
				// instead of assigning, so three StsRsnInf elements in a row leave three objects
				// in stsRsnInfs, in document order.
				if (p.allowOrIsChild(-1, 4))
				{
					StatusReasonInformationSEPA value = new StatusReasonInformationSEPA();
					stsRsnInfs.add(value);
					return value;
				}
			}
			else if ("OrgnlTxRef".equals(lName))
			{
				if (p.allowChild(-1, 5))
				{
					return orgnlTxRef = new OriginalTransactionReferenceSEPA();
				}
			}
		}
		return null;
	}

	@Override
	protected void endElement(ElementParser p)
		throws SAXException
	{
		p.checkLastMandatory(5);
	}

	@Override
	protected void printValue(XmlWriter p)
	{
		// The order of these calls sets the element order in the output and matches the indices
		// used in createChild; reordering them changes the XML written.
		p.printElement(null, "StsId", stsId);
		p.printElement(null, "OrgnlInstrId", orgnlInstrId);
		p.printElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
		p.printElement(null, "TxSts", txSts);
		p.printElements(null, "StsRsnInf", stsRsnInfs);
		p.printElement(null, "OrgnlTxRef", orgnlTxRef);
	}
}
