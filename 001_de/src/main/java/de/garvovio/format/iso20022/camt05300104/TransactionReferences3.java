/*
 * XML element carrying a set of transaction references: thirteen single Max35Text values and a
 * list of ProprietaryReference1 entries under Prtry. Parsing goes through createChild. It matches
 * the child name in the parent namespace and asks the parser whether the position fits. It then
 * creates the matching object, stores it in its field and returns it for the parser to fill.
 * printValue writes the fields back in the same order in which the position indexes in createChild
 * rise, ending with the Prtry entries. Single values can also be set directly through the setters.
 */
package de.garvovio.format.iso20022.camt05300104;

import de.garvovio.ebics.BaseElement;
import de.garvovio.ebics.XmlWriter;
import de.garvovio.ebics.ElementParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.SAXException;

public class TransactionReferences3 extends BaseElement {

	private static final long serialVersionUID = 1L;

	/**
	 * Each of the thirteen text fields stays null until createChild or its setter fills it.
	 */
	private Max35Text msgId;
	public Max35Text getMsgId() { return msgId; }
	public void setMsgId( Max35Text value ) { msgId = value; }

	private Max35Text acctSvcrRef;
	public Max35Text getAcctSvcrRef() { return acctSvcrRef; }
	public void setAcctSvcrRef( Max35Text value ) { acctSvcrRef = value; }

	private Max35Text pmtInfId;
	public Max35Text getPmtInfId() { return pmtInfId; }
	public void setPmtInfId( Max35Text value ) { pmtInfId = value; }

	private Max35Text instrId;
	public Max35Text getInstrId() { return instrId; }
	public void setInstrId( Max35Text value ) { instrId = value; }

	private Max35Text endToEndId;
	public Max35Text getEndToEndId() { return endToEndId; }
	public void setEndToEndId( Max35Text value ) { endToEndId = value; }

	private Max35Text txId;
	public Max35Text getTxId() { return txId; }
	public void setTxId( Max35Text value ) { txId = value; }

	private Max35Text mndtId;
	public Max35Text getMndtId() { return mndtId; }
	public void setMndtId( Max35Text value ) { mndtId = value; }

	private Max35Text chqNb;
	public Max35Text getChqNb() { return chqNb; }
	public void setChqNb( Max35Text value ) { chqNb = value; }

	private Max35Text clrSysRef;
	public Max35Text getClrSysRef() { return clrSysRef; }
	public void setClrSysRef( Max35Text value ) { clrSysRef = value; }

	private Max35Text acctOwnrTxId;
	public Max35Text getAcctOwnrTxId() { return acctOwnrTxId; }
	public void setAcctOwnrTxId( Max35Text value ) { acctOwnrTxId = value; }

	private Max35Text acctSvcrTxId;
	public Max35Text getAcctSvcrTxId() { return acctSvcrTxId; }
	public void setAcctSvcrTxId( Max35Text value ) { acctSvcrTxId = value; }

	private Max35Text mktInfrstrctrTxId;
	public Max35Text getMktInfrstrctrTxId() { return mktInfrstrctrTxId; }
	public void setMktInfrstrctrTxId( Max35Text value ) { mktInfrstrctrTxId = value; }

	private Max35Text prcgId;
	public Max35Text getPrcgId() { return prcgId; }
	public void setPrcgId( Max35Text value ) { prcgId = value; }

	/**
	 * Starts as an empty list and is never reassigned, so getPrtrys never returns null. The getter
	 * hands out the list itself, and with no setter, entries are added through it.
	 */
	private List<ProprietaryReference1> prtrys = new ArrayList<ProprietaryReference1>( 0 );
	public List<ProprietaryReference1> getPrtrys() { return prtrys; }

	@Override
	protected BaseElement createChild( ElementParser parser,
	                                        String uri, String localName, String qName ) throws SAXException
	{
		if( parser.isParentUri( uri ) )
		{
			// MsgId is checked with position 0 alone. Every later name passes -1 together with its
			// own index, from 1 to 13, in the order printValue writes them.
			if( "MsgId".equals( localName ) && parser.allowChild( 0 ) )
			{
				return msgId = new Max35Text();
			}
			else if( "AcctSvcrRef".equals( localName ) && parser.allowChild( -1 ,1 ) )
			{
				return acctSvcrRef = new Max35Text();
			}
			else if( "PmtInfId".equals( localName ) && parser.allowChild( -1 ,2 ) )
			{
				return pmtInfId = new Max35Text();
			}
			else if( "InstrId".equals( localName ) && parser.allowChild( -1 ,3 ) )
			{
				return instrId = new Max35Text();
			}
			else if( "EndToEndId".equals( localName ) && parser.allowChild( -1 ,4 ) )
			{
				return endToEndId = new Max35Text();
			}
			else if( "TxId".equals( localName ) && parser.allowChild( -1 ,5 ) )
			{
				return txId = new Max35Text();
			}
			else if( "MndtId".equals( localName ) && parser.allowChild( -1 ,6 ) )
			{
				return mndtId = new Max35Text();
			}
			else if( "ChqNb".equals( localName ) && parser.allowChild( -1 ,7 ) )
			{
				return chqNb = new Max35Text();
			}
			else if( "ClrSysRef".equals( localName ) && parser.allowChild( -1 ,8 ) )
			{
				return clrSysRef = new Max35Text();
			}
			else if( "AcctOwnrTxId".equals( localName ) && parser.allowChild( -1 ,9 ) )
			{
				return acctOwnrTxId = new Max35Text();
			}
			else if( "AcctSvcrTxId".equals( localName ) && parser.allowChild( -1 ,10 ) )
			{
				return acctSvcrTxId = new Max35Text();
			}
			else if( "MktInfrstrctrTxId".equals( localName ) && parser.allowChild( -1 ,11 ) )
			{
				return mktInfrstrctrTxId = new Max35Text();
			}
			else if( "PrcgId".equals( localName ) && parser.allowChild( -1 ,12 ) )
			{
				return prcgId = new Max35Text();
			}
			else if( "Prtry".equals( localName ) && parser.allowOrIsChild( -1 ,13 ) )
			{
				ProprietaryReference1 child = new ProprietaryReference1();
				prtrys.add( child );
				return child;
			}
		}
		// Null results for any other name, for a name in a different namespace, or for a name the
		// parser rejects at its position.
		return null;
	}

	@Override
	protected void printValue( XmlWriter xml )
	{
    	// The order of these calls matches the indexes used in createChild, from MsgId at 0
    	// through Prtry at 13.
    	xml.printElement( null, "MsgId", msgId );
	    xml.printElement( null, "AcctSvcrRef", acctSvcrRef );
	    xml.printElement( null, "PmtInfId", pmtInfId );
	    xml.printElement( null, "InstrId", instrId );
	    xml.printElement( null, "EndToEndId", endToEndId );
	    xml.printElement( null, "TxId", txId );
	    xml.printElement( null, "MndtId", mndtId );
	    xml.printElement( null, "ChqNb", chqNb );
	    xml.printElement( null, "ClrSysRef", clrSysRef );
	    xml.printElement( null, "AcctOwnrTxId", acctOwnrTxId );
	    xml.printElement( null, "AcctSvcrTxId", acctSvcrTxId );
	    xml.printElement( null, "MktInfrstrctrTxId", mktInfrstrctrTxId );
	    xml.printElement( null, "PrcgId", prcgId );
	    xml.printElements( null, "Prtry", prtrys );
	}

}
