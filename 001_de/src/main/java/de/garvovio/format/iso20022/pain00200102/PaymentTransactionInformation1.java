/*
 * Holds the status of one original payment transaction and maps it to and from XML. During
 * parsing, createChild turns each child element in the parent's namespace into a typed field or
 * list entry, and printValue writes those fields back in a fixed order. That order is the same as
 * the last position number handed to the parser for each element. Single fields are replaced each
 * time their element appears, while the two repeatable elements accumulate in lists.
 */
package de.garvovio.format.iso20022.pain00200102;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.NamespacedElement;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class PaymentTransactionInformation1 extends NamespacedElement
	{
	private static final long serialVersionUID = 1L;

	@Override
	public String name ()
		{
		return "PaymentTransactionInformation1";
		}

	/**
	 * Overridden so that this element adds no namespace declarations of its own.
	 */
	@Override
	protected void addNamespaceDecls (XmlWriter writer)
		{
		}

	private Max35Text stsId;

	public Max35Text getStsId ()
		{
		return stsId;
		}

	public void setStsId (Max35Text stsId)
		{
		this.stsId = stsId;
		}

	private Max35Text orgnlPmtInfId;

	public Max35Text getOrgnlPmtInfId ()
		{
		return orgnlPmtInfId;
		}

	public void setOrgnlPmtInfId (Max35Text orgnlPmtInfId)
		{
		this.orgnlPmtInfId = orgnlPmtInfId;
		}

	private Max35Text orgnlInstrId;

	public Max35Text getOrgnlInstrId ()
		{
		return orgnlInstrId;
		}

	public void setOrgnlInstrId (Max35Text orgnlInstrId)
		{
		this.orgnlInstrId = orgnlInstrId;
		}

	private Max35Text orgnlEndToEndId;

	public Max35Text getOrgnlEndToEndId ()
		{
		return orgnlEndToEndId;
		}

	public void setOrgnlEndToEndId (Max35Text orgnlEndToEndId)
		{
		this.orgnlEndToEndId = orgnlEndToEndId;
		}

	private Max35Text orgnlTxId;

	public Max35Text getOrgnlTxId ()
		{
		return orgnlTxId;
		}

	public void setOrgnlTxId (Max35Text orgnlTxId)
		{
		this.orgnlTxId = orgnlTxId;
		}

	private TransactionIndividualStatus1Code txSts;

	public TransactionIndividualStatus1Code getTxSts ()
		{
		return txSts;
		}

	public void setTxSts (TransactionIndividualStatus1Code txSts)
		{
		this.txSts = txSts;
		}

	/**
	 * Has no setter: the getter returns this live list, so callers add or remove entries on it
	 * directly; it starts empty.
	 */
	private List<StatusReasonInformation1> stsRsnInfs = new ArrayList<StatusReasonInformation1> (0);

	public List<StatusReasonInformation1> getStsRsnInfs ()
		{
		return stsRsnInfs;
		}

	/**
	 * Works like the status-reason list: there is no setter, and entries are added through the
	 * list that getChrgsInfs returns.
	 */
	private List<ChargesInformation1> chrgsInfs = new ArrayList<ChargesInformation1> (0);

	public List<ChargesInformation1> getChrgsInfs ()
		{
		return chrgsInfs;
		}

	private ISODateTime accptncDtTm;

	public ISODateTime getAccptncDtTm ()
		{
		return accptncDtTm;
		}

	public void setAccptncDtTm (ISODateTime accptncDtTm)
		{
		this.accptncDtTm = accptncDtTm;
		}

	private BranchAndFinancialInstitutionIdentification3 instgAgt;

	public BranchAndFinancialInstitutionIdentification3 getInstgAgt ()
		{
		return instgAgt;
		}

	public void setInstgAgt (BranchAndFinancialInstitutionIdentification3 instgAgt)
		{
		this.instgAgt = instgAgt;
		}

	private BranchAndFinancialInstitutionIdentification3 instdAgt;

	public BranchAndFinancialInstitutionIdentification3 getInstdAgt ()
		{
		return instdAgt;
		}

	public void setInstdAgt (BranchAndFinancialInstitutionIdentification3 instdAgt)
		{
		this.instdAgt = instdAgt;
		}

	private OriginalTransactionReference1 orgnlTxRef;

	public OriginalTransactionReference1 getOrgnlTxRef ()
		{
		return orgnlTxRef;
		}

	public void setOrgnlTxRef (OriginalTransactionReference1 orgnlTxRef)
		{
		this.orgnlTxRef = orgnlTxRef;
		}

	@Override
	protected BaseElement createChild (ElementParser parser, String uri, String name, String qName)
		throws SAXException
		{
		// Elements from any other namespace fall through to the null return at the end.
		if ( parser.isParentUri (uri) )
			{
			if ( "StsId".equals (name) )
				{
				// StsId passes the single position 0, and every later child passes -1 plus its
				// place in the printValue order. For example, TxSts passes 5 because it is the
				// sixth element written.
				if ( parser.allowChild (0) )
					{
					// A fresh object is created and returned so that the parser can fill it; a
					// second StsId, if accepted, replaces the first.
					stsId = new Max35Text ();
					return stsId;
					}
				}
			else if ( "OrgnlPmtInfId".equals (name) )
				{
				if ( parser.allowChild (-1, 1) )
					{
					orgnlPmtInfId = new Max35Text ();
					return orgnlPmtInfId;
					}
				}
			else if ( "OrgnlInstrId".equals (name) )
				{
				if ( parser.allowChild (-1, 2) )
					{
					orgnlInstrId = new Max35Text ();
					return orgnlInstrId;
					}
				}
			else if ( "OrgnlEndToEndId".equals (name) )
				{
				if ( parser.allowChild (-1, 3) )
					{
					orgnlEndToEndId = new Max35Text ();
					return orgnlEndToEndId;
					}
				}
			else if ( "OrgnlTxId".equals (name) )
				{
				if ( parser.allowChild (-1, 4) )
					{
					orgnlTxId = new Max35Text ();
					return orgnlTxId;
					}
				}
			else if ( "TxSts".equals (name) )
				{
				if ( parser.allowChild (-1, 5) )
					{
					txSts = new TransactionIndividualStatus1Code ();
					return txSts;
					}
				}
			else if ( "StsRsnInf".equals (name) )
				{
				// Repeatable elements call allowOrIsChild instead of allowChild, and each accepted
				// occurrence is appended. Two StsRsnInf elements therefore yield a list of size 2
				// in document order.
				if ( parser.allowOrIsChild (-1, 6) )
					{
					StatusReasonInformation1 bo = new StatusReasonInformation1 ();
					stsRsnInfs.add (bo);
					return bo;
					}
				}
			else if ( "ChrgsInf".equals (name) )
				{
				if ( parser.allowOrIsChild (-1, 7) )
					{
					ChargesInformation1 bo = new ChargesInformation1 ();
					chrgsInfs.add (bo);
					return bo;
					}
				}
			else if ( "AccptncDtTm".equals (name) )
				{
				if ( parser.allowChild (-1, 8) )
					{
					accptncDtTm = new ISODateTime ();
					return accptncDtTm;
					}
				}
			else if ( "InstgAgt".equals (name) )
				{
				if ( parser.allowChild (-1, 9) )
					{
					instgAgt = new BranchAndFinancialInstitutionIdentification3 ();
					return instgAgt;
					}
				}
			else if ( "InstdAgt".equals (name) )
				{
				if ( parser.allowChild (-1, 10) )
					{
					instdAgt = new BranchAndFinancialInstitutionIdentification3 ();
					return instdAgt;
					}
				}
			else if ( "OrgnlTxRef".equals (name) )
				{
				if ( parser.allowChild (-1, 11) )
					{
					orgnlTxRef = new OriginalTransactionReference1 ();
					return orgnlTxRef;
					}
				}
			}
		// Reached for an unknown name, for a foreign namespace, or when the parser refuses the
		// position.
		return null;
		}

	@Override
	protected void printValue (XmlWriter writer)
		{
		// Writes in the same order as positions 0 to 11 in createChild; keep both orders in step
		// when adding or moving an element.
		writer.writeNamespacedElement (null, "StsId", stsId);
		writer.writeNamespacedElement (null, "OrgnlPmtInfId", orgnlPmtInfId);
		writer.writeNamespacedElement (null, "OrgnlInstrId", orgnlInstrId);
		writer.writeNamespacedElement (null, "OrgnlEndToEndId", orgnlEndToEndId);
		writer.writeNamespacedElement (null, "OrgnlTxId", orgnlTxId);
		writer.writeNamespacedElement (null, "TxSts", txSts);
		// List fields use writeElements, which takes the whole list for one repeated element name.
		writer.writeElements (null, "StsRsnInf", stsRsnInfs);
		writer.writeElements (null, "ChrgsInf", chrgsInfs);
		writer.writeNamespacedElement (null, "AccptncDtTm", accptncDtTm);
		writer.writeNamespacedElement (null, "InstgAgt", instgAgt);
		writer.writeNamespacedElement (null, "InstdAgt", instdAgt);
		writer.writeNamespacedElement (null, "OrgnlTxRef", orgnlTxRef);
		}
	}
