/*
 * Describes one reversed transaction: a reversal id, the original instruction and end-to-end ids,
 * the original and reversed amounts, the charge bearer, the reason and the original transaction
 * reference. Parsing maps each of eight element names to a fresh field object and passes
 * allowChild a position from 0 to 7 that matches the write order. When the element closes, index
 * 7, the OrgnlTxRef position, goes to the parser's mandatory check. Printing writes all eight
 * fields in that fixed order under their element names.
 */
package de.garvovio.format.dk31.pain00700102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.ElementParser;
import de.garvovio.ebics.XmlWriter;

import org.xml.sax.SAXException;

public class PaymentTransactionInformation28 extends BaseElement
{
private static final long	serialVersionUID	= 1L;

private Max35Text	rvslId;
private Max35Text	orgnlInstrId;
private Max35Text	orgnlEndToEndId;
private ActiveOrHistoricCurrencyAndAmount	orgnlInstdAmt;
private ActiveOrHistoricCurrencyAndAmount	rvsdInstdAmt;
private ChargeBearerType1Code	chrgBr;
private ReversalReasonInformation6	rvslRsnInf;
private OriginalTransactionReference13	orgnlTxRef;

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
public ActiveOrHistoricCurrencyAndAmount getOrgnlInstdAmt()
{
	return orgnlInstdAmt;
}
public void setOrgnlInstdAmt(ActiveOrHistoricCurrencyAndAmount orgnlInstdAmt)
{
	this.orgnlInstdAmt = orgnlInstdAmt;
}
public ActiveOrHistoricCurrencyAndAmount getRvsdInstdAmt()
{
	return rvsdInstdAmt;
}
public void setRvsdInstdAmt(ActiveOrHistoricCurrencyAndAmount rvsdInstdAmt)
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
public ReversalReasonInformation6 getRvslRsnInf()
{
	return rvslRsnInf;
}
public void setRvslRsnInf(ReversalReasonInformation6 rvslRsnInf)
{
	this.rvslRsnInf = rvslRsnInf;
}
public OriginalTransactionReference13 getOrgnlTxRef()
{
	return orgnlTxRef;
}

/**
 * The two arguments are the only fields without setters, so this constructor or parsing is the
 * only way to fill them. OrgnlTxRef sits at index 7, the index checked at the end.
 */
public PaymentTransactionInformation28(Max35Text orgnlEndToEndId, OriginalTransactionReference13 orgnlTxRef)
	{
	this.orgnlEndToEndId = orgnlEndToEndId;
	this.orgnlTxRef = orgnlTxRef;
	}

public PaymentTransactionInformation28()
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
		// From here on each call passes a position as the last argument. The extra first argument
		// is -1 for positions 1 and 2, absent for 3, and 2 for positions 4 through 7, and the
		// parser interprets these values.
		if ("OrgnlInstrId".equals(n) && p.allowChild(-1, 1))
			{
			return orgnlInstrId = new Max35Text();
			}
		if ("OrgnlEndToEndId".equals(n) && p.allowChild(-1,2))
			{
			return orgnlEndToEndId = new Max35Text();
			}
		// OrgnlInstdAmt and RvsdInstdAmt get new objects of the same amount type and are told
		// apart only by element name and target field.
		if ("OrgnlInstdAmt".equals(n) && p.allowChild(3))
			{
			return orgnlInstdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
		if ("RvsdInstdAmt".equals(n) && p.allowChild(2,4))
			{
			return rvsdInstdAmt = new ActiveOrHistoricCurrencyAndAmount();
			}
		if ("ChrgBr".equals(n) && p.allowChild(2,5))
			{
			return chrgBr = new ChargeBearerType1Code();
			}
		if ("RvslRsnInf".equals(n) && p.allowChild(2,6))
			{
			return rvslRsnInf = new ReversalReasonInformation6();
			}
		if ("OrgnlTxRef".equals(n) && p.allowChild(2,7))
			{
			return orgnlTxRef = new OriginalTransactionReference13();
			}
		}
	// Any name not listed, or a foreign URI, yields null. An accepted name that repeats replaces
	// the earlier object in its field.
	return null;
}

@Override
protected void endElement(ElementParser p) throws SAXException
{
	// 7 is the index that createChild gives OrgnlTxRef, the last position.
	p.checkLastMandatory(7);
}

@Override
protected void printValue(XmlWriter w)
	{
	// The write order follows indices 0 to 7 in createChild. Moving a line here without changing
	// the indices there would break that alignment.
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
