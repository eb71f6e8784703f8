/*
 * Imports protocol data for one bank into the database and reports each newly stored entry to
 * every listener. HAC input may hold several XML documents in a row; its entries are saved while
 * parsing, but listeners hear about them only afterwards, sorted by time. PTK and PSR input both
 * go through parse, which saves and reports each entry as it is read. An entry that already exists
 * is skipped and not reported. Each listener gets processingDone once at the end, even when
 * nothing new was found.
 */
package de.garvovio.banking.api;

import de.garvovio.banking.database.api.DatabaseConnection;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.HacEntry;
import de.garvovio.banking.database.vo.PtkEntry;
import de.garvovio.format.iso20022.pain00200102.PSREngine;
import de.garvovio.format.iso20022.pain00200103.HAC30Entry;
import de.garvovio.format.iso20022.pain00200103.HAC30Parser;
import de.garvovio.format.ptk2.Action;
import de.garvovio.format.ptk2.DSCancelResult;
import de.garvovio.format.ptk2.OrderInfo;
import de.garvovio.format.ptk2.PTKEntry;
import de.garvovio.format.ptk2.PTKEnumeration;
import de.garvovio.format.ptk2.PTKParser;
import de.garvovio.format.ptk2.TransferResult;
import de.garvovio.format.sepa.MultipleInputStream;
import de.garvovio.persistence.DBType;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.SAXException;

public class ProtocolProcessing 
{
	/**
	 * Finds an order reference in free text: three uppercase letters or digits, whitespace, then
	 * four more. Group 1 is the order type and group 2 the order number, so "AB1 C234" gives type
	 * AB1 and number C234. find takes the first match anywhere in the text.
	 */
	private static final Pattern ORDERNUMBER = Pattern.compile("([A-Z0-9]{3})\\s([A-Z0-9]{4})\\s*");
	
	private final ProtocolListener[] listener;
	private final BankSettings bank;

	public ProtocolProcessing(BankSettings aBank, ProtocolListener[] aListener) 
	{
		super();
		listener = aListener;
		bank = aBank;
	}
	
	
	public void parseHAC30(InputStream aInput) throws SAXException, IOException
	{
		MultipleInputStream in = new MultipleInputStream(aInput);
		final List<HacEntry> hacs = new ArrayList<>();
		final Map<HacEntry, HAC30Entry> entries = new HashMap<>();
				
		// Each pass parses one document and reopen moves on to the next. Because every pass gets a
		// fresh parser and listener, the remembered timestamp does not carry over between
		// documents.
		do
		{
			HAC30Parser parser = new HAC30Parser(new HAC30Parser.Listener() {
				
				private Timestamp previous = null;
				
				@Override
				public void handle(HAC30Entry aEntry) 
				{
					Timestamp hacTime;
					
					try 
					{
						// An entry without its own timestamp takes the last one seen in this
						// document, or the current time if none was seen yet. A parse error also
						// falls back to the current time and leaves previous unchanged.
						if (aEntry.getTimeStamp() != null)
						{
							hacTime = new Timestamp(aEntry.getTimeStamp().getTime());
							previous = hacTime;
						}
						else if (previous != null)
							hacTime = previous;
						else
							hacTime = new Timestamp(System.currentTimeMillis());
					} 
					catch (ParseException ex) 
					{
						hacTime = new Timestamp(System.currentTimeMillis());
					}
					
					// For MySQL and MSSQL the time is cut to whole seconds before the exists
					// check, so the duplicate lookup uses the same value that gets saved; for
					// example, 1700000000750 ms becomes 1700000000000.
					if (DBType.MYSQL.equals(DatabaseConnection.getInstance().getDbType()) || 
							DBType.MSSQL.equals(DatabaseConnection.getInstance().getDbType()))
					{
						hacTime = new Timestamp((hacTime.getTime() / 1000) * 1000);  // Truncate to whole seconds
					}
					
					String orderNumber = aEntry.getOrderIdString();
					String orderType = aEntry.getOrderTypeString();
					
					// The file type falls back to the file format when no BTF string is given, and
					// a partner ID reference, when present, overrides the partner ID.
					String fileType = aEntry.getBTFString();
					
					if (fileType == null)
						fileType = aEntry.getFileFormat();
					
					String customerId = aEntry.getPartnerID();
					
					if (aEntry.getPartnerIDRef() != null)
						customerId = aEntry.getPartnerIDRef();
					
					// Only ADDITIONAL entries that have neither an order type nor an order number
					// take them from the additional-information text.
					if ((orderNumber == null) && (orderType == null) && 
							aEntry.getAction() == HAC30Entry.Action.ADDITIONAL)
					{
						Matcher m = ORDERNUMBER.matcher(aEntry.getAddtlInfs());
						
						if (m.find())
						{
							orderType = m.group(1);
							orderNumber = m.group(2);
						}
					}					
					
					// A duplicate is detected on all eight values together; a matching entry is
					// neither saved nor passed to listeners.
					if (!HacEntry.exists(bank, hacTime, aEntry.getAction().ordinal(), orderType, orderNumber, fileType, customerId, aEntry.getUserID()))
					{
						final HacEntry hac = new HacEntry();
						hac.setAction(aEntry.getAction().ordinal());
						hac.setAdditionalInformation(aEntry.getAddtlInfs());
						hac.setBank(bank);
						hac.setCustomerId(customerId);
						hac.setFileType(fileType);
						hac.setHacTime(hacTime);
						hac.setOrderNumber(orderNumber);
						hac.setOrderType(orderType);
						hac.setReason(aEntry.getRsn());
						hac.setUserId(aEntry.getUserID());
						
						hac.save();
						
						if (PreferenceUtil.logPerformance())
							Util.logger.logInfo("A new hac entry for order " + hac.getOrderNumber() + " with timestamp " + aEntry.getTimeStampString() + ", action " + aEntry.getAction() + " and reasonCode " + aEntry.getRsn() + " was created.");
							
						hacs.add(hac);
						entries.put(hac, aEntry);
					}
				}
			});
			
			parser.parse(in);
		}
		while(in.reopen());
		
		// Collections.sort is stable, so entries with equal times keep their parse order.
		Collections.sort(hacs, (x, y) -> { return x.getHacTime().compareTo(y.getHacTime()); });
		
		for (HacEntry hac : hacs) 
		{
			for (ProtocolListener handler : listener) 
				handler.newHAC30(bank, entries.get(hac), hac);
		}
		
		for (ProtocolListener handler : listener) 
			handler.processingDone(bank);
	}
	
	
	public void parsePTK(InputStream aInput) throws IOException, ParseException
	{
		parse(new PTKParser(aInput));
	}


	public void parsePSR(InputStream aInput) throws IOException, ParseException, SAXException
	{
		parse(new PSREngine(aInput));
	}
	
	

	/**
	 * @param aUI
	 * @throws IOException
	 * @throws ParseException
	 */
	public void parse(PTKEnumeration aUI) throws IOException, ParseException 
	{
		PTKEntry ptk = null;

		while ((ptk = aUI.nextEntry()) != null) 
		{
			String orderType = null;
			String orderNumer = null;
			
			OrderInfo info = ptk.getOrderInfo();
			
			// Use the reference for transfer or cancel results
			if (ptk.getResult() instanceof TransferResult)
			{
				TransferResult tr = (TransferResult)ptk.getResult();
				
				if (tr.getReference() != null)
					info = tr.getReference();
			}
			else if (ptk.getResult() instanceof DSCancelResult)
			{
				DSCancelResult dcr = (DSCancelResult)ptk.getResult();
				
				if (dcr.getReference() != null)
					info = dcr.getReference();
			}
			
			if (info != null)
			{
				orderType =  info.getOrderType();
				orderNumer = info.getOrderNumber();
			}				

			// As with HAC, the order reference is read from the entry's text only for
			// additional-info entries that lack both values.
			if ((orderNumer == null) && (orderType == null) && (ptk.getAction() == Action.ADDITIONAL_INFO))
			{
				Matcher m = ORDERNUMBER.matcher(ptk.toString());
				
				if (m.find())
				{
					orderType = m.group(1);
					orderNumer = m.group(2);
				}
			}
			
			// PTK duplicates are matched on five values only: bank, time, action id, order type
			// and order number.
			if (!PtkEntry.exists(bank, new Timestamp(ptk.getDate().getTime()), ptk.getAction().getId(), orderType, orderNumer))
			{				
				PtkEntry pe = new PtkEntry();
				pe.setAction(ptk.getAction().getId());
				pe.setBank(bank);
				pe.setData(toString(ptk.getBlock()));
				pe.setPtkTime(new Timestamp(ptk.getDate().getTime()));
				
				// The result id is stored only when both the result and its inner result exist;
				// otherwise it is left unset.
				if ((ptk.getResult() != null) && (ptk.getResult().getResult() != null))
					pe.setResult(ptk.getResult().getResult().getId());

				pe.setOrderNumber(orderNumer);
				pe.setOrderType(orderType);				
				pe.save();

				// Unlike HAC, listeners are told at once and in input order.
				for (ProtocolListener pl : listener) 
					pl.newPTK(bank, ptk, pe);
			}
		}

		for (ProtocolListener pl : listener) 
			pl.processingDone(bank);
	}

	
	private String toString(List<String> aLines)
	{
		// Every line, the last one included, ends with a newline: lines a and b give "a\nb\n", and
		// an empty list gives an empty string.
		StringBuilder sb = new StringBuilder();
		
		for (String line : aLines) 
		{
			sb.append(line);
			sb.append('\n');
		}
		
		return sb.toString();
	}
}
