/*
 * Describes one reversed transaction with the GBIC amount, reason and reference types: a reversal
 * id, the original instruction and end-to-end ids, the original and reversed amounts, the charge
 * bearer, the reason and the original transaction reference. Parsing maps eight element names to
 * new field objects at positions 0 to 7, the same order printValue writes them. Closing the
 * element passes index 7, the OrgnlTxRef position, to the parser's mandatory check.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTransactionInformation28_GBIC extends BaseElement
{
private static final long	serialVersionUID	= 1L;

private Max35Text	rvslId;
private Max35Text	orgnlInstrId;
private Max35Text	orgnlEndToEndId;
private ActiveOrHistoricCurrencyAndAmount_GBIC	orgnlInstdAmt;
private ActiveOrHistoricCurrencyAndAmount_GBIC	rvsdInstdAmt;
private ChargeBearerType1Code	chrgBr;
private ReversalReasonInformation6_GBIC_3	rvslRsnInf;
private OriginalTransactionReference13_GBIC	orgnlTxRef;

public Max35Text getRvslId()
{
	return rvslId;
}
public void setRvslId(Max35Text rvslId)
{
	this.rvslId = rvslId;
}
public Max35Text getOrgnlInstrId()
{
	return orgnlInstrId;
}
public void setOrgnlInstrId(Max35Text orgnlInstrId)
{
	this.orgnlInstrId = orgnlInstrId;
}
public Max35Text getOrgnlEndToEndId()
{
	return orgnlEndToEndId;
}
public ActiveOrHistoricCurrencyAndAmount_GBIC getOrgnlInstdAmt()
{
	return orgnlInstdAmt;
}
public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount_GBIC orgnlInstdAmt)
{
	this.orgnlInstdAmt = orgnlInstdAmt;

}
public ActiveOrHistoricCurrencyAndAmount_GBIC getRvsdInstdAmt()
{
	return rvsdInstdAmt;
}
public void setRvsdInstdAmt(ActiveOrHistoricCurrencyAndAmount_GBIC rvsdInstdAmt)
{
	this.rvsdInstdAmt = rvsdInstdAmt;
}
public ChargeBearerType1Code getChrgBr()
{
	return chrgBr;
}
public void setChrgBr(ChargeBearerType1Code chrgBr)
{
	this.chrgBr = chrgBr;
}
public ReversalReasonInformation6_GBIC_3 getRvslRsnInf()
{
	return rvslRsnInf;
}
public void setRvslRsnInf(ReversalReasonInformation6_GBIC_3 rvslRsnInf)
{
	this.rvslRsnInf = rvslRsnInf;
}
public OriginalTransactionReference13_GBIC getOrgnlTxRef()
{
	return orgnlTxRef;
}

/**
 * orgnlEndToEndId and orgnlTxRef have no setters, so they are filled only here or by parsing.
 * OrgnlTxRef holds index 7, the index checked when the element closes.
 */
public PaymentTransactionInformation28_GBIC(Max35Text orgnlEndToEndId, OriginalTransactionReference13_GBIC orgnlTxRef)
	{
	this.orgnlEndToEndId = orgnlEndToEndId;
	this.orgnlTxRef = orgnlTxRef;
	}

public PaymentTransactionInformation28_GBIC()
	{
	}

@Override
protected BaseElement createChild(ElementParser p, String u, String n, String qn) throws SAXException
{
	if (p.isParentUri(u))
		{
		if ("RvslId".equals(n) && p.allowChild(0))
			{
			return rvslId = new Max35Text();
			}
		// The last allowChild argument is the child's position. The first argument is -1 for
		// positions 1 and 2, absent for 3, and 2 for positions 4 to 7, values the parser
		// interprets.
		if ("OrgnlInstrId".equals(n) && p.allowChild(-1, 1))
			{
			return orgnlInstrId = new Max35Text();
			}
		if ("OrgnlEndToEndId".equals(n) && p.allowChild(-1,2))
			{
			return orgnlEndToEndId = new Max35Text();
			}
		// Both amount elements produce the same GBIC amount type and are distinguished only by
		// element name and field.
		if ("OrgnlInstdAmt".equals(n) && p.allowChild(3))
			{
			return orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount_GBIC();
			}
		if ("RvsdInstdAmt".equals(n) && p.allowChild(2,4))
			{
			return rvsdInstdAmt = new ActiveOrHistoricCurrencyAndAmount_GBIC();
			}
		if ("ChrgBr".equals(n) && p.allowChild(2,5))
			{
			return chrgBr = new ChargeBearerType1Code();
			}
		// The reason uses the GBIC_3 variant and the reference the GBIC variant, so a document
		// parsed here yields those types rather than the base ones.
		if ("RvslRsnInf".equals(n) && p.allowChild(2,6))
			{
			return rvslRsnInf = new ReversalReasonInformation6_GBIC_3();
			}
		if ("OrgnlTxRef".equals(n) && p.allowChild(2,7))
			{
			return orgnlTxRef = new OriginalTransactionReference13_GBIC();
			}
		}
	return null;
}

@Override
protected void endElement(ElementParser p) throws SAXException
{
	// Index 7 matches the OrgnlTxRef position in createChild.
	p.checkLastMandatory(7);
}

@Override
protected void printValue(XmlWriter w)
	{
	// Keep this order in step with indices 0 to 7 in createChild. A repeated accepted element has
	// already replaced the earlier one, so each name is written at most once.
	w.writeNamespacedElement(null, "RvslId", rvslId);
	w.writeNamespacedElement(null, "OrgnlInstrId", orgnlInstrId);
	w.writeNamespacedElement(null, "OrgnlEndToEndId", orgnlEndToEndId);
	w.writeNamespacedElement(null, "OrgnlInstdAmt", orgnlInstdAmt);
	w.writeNamespacedElement(null, "RvsdInstdAmt", rvsdInstdAmt);
	w.writeNamespacedElement(null, "ChrgBr", chrgBr);
	w.writeNamespacedElement(null, "RvslRsnInf", rvslRsnInf);
	w.writeNamespacedElement(null, "OrgnlTxRef", orgnlTxRef);
	}

}
