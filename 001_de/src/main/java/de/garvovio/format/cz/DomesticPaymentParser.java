/*
 * Reads a file of tagged-line payment records in the IBM862 charset, builds one DomesticPayment
 * per record, passes each finished payment to the listener, and then checks the closing totals
 * lines. The handler classes share the parser's fields. HDHandler starts a new payment, the
 * following handlers fill it, and AVHandler, which handles the last line of a record, hands it
 * over. The first HD line fixes the payment type for the whole file. The running count and amount
 * sum are then compared against the S-lines at the end.
 */
package de.garvovio.format.cz;

import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.format.swift.NewSwiftParser;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.SwiftHandler;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Parses Czech domestic multi-payment files.
 */
public class DomesticPaymentParser extends NewSwiftParser {
	
	private final DomesticPaymentListener listener;
	/**
	 * Integer.MIN_VALUE until the first HD line sets it. After that, every HD line must repeat it,
	 * and the trailer handlers choose their tags from it.
	 */
	private int forcedPaymentType=Integer.MIN_VALUE;
	private DomesticPayment payment;
	/**
	 * Count of HD lines and sum of KC amounts over the whole file. Neither is ever reset, so one
	 * parser instance covers one file.
	 */
	private int numberOfTransactions;
	private long sumAmounts;
	
	/**
	 * Constructor for a new DomesticPaymentParser.
	 * @param listener The listener to which single DomesticPayments are given.
	 */
	public DomesticPaymentParser(DomesticPaymentListener listener){
		super(Charset.forName("IBM862"));
		this.listener=listener;
		// The handlers between addBeginRepeat and addEndRepeat describe one payment record, in the
		// order that writeTo emits its lines, and AD and ZD may be absent. The two trailer
		// handlers follow after the records.
		addBeginRepeat();
		addMandatory(new HDHandler());
		addMandatory(new KCHandler());
		addMandatory(new UDHandler());
		addOptional(new ADHandler());
		addMandatory(new DIHandler());
		addMandatory(new UKHandler());
		addMandatory(new AKHandler());
		addMandatory(new KIHandler());
		addMandatory(new ECHandler());
		addOptional(new ZDHandler());
		addMandatory(new ZKHandler());
		addMandatory(new AVHandler());
		addEndRepeat();
		addMandatory(new CreditHandler());
		addMandatory(new DebitHandler());
	}

	private class HDHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("HD:")?nextLine:null;
		}

		public void handle(List<String> lines) throws ParseException {
			numberOfTransactions++;
			String line=lines.get(0);
			// The line has the fixed layout "HD:TT YYMMDD BBBB seq PPPP". Each indexOf check makes
			// sure the next blank sits exactly at its expected offset, so the type has two
			// characters, the date six and the ordering bank code four.
			if(line.indexOf(' ',3)!=5)
				throw new ParseException("Blank missing");
			payment=new DomesticPayment();
			payment.paymentType=parseInteger(line.substring(3,5));
			if(forcedPaymentType!=Integer.MIN_VALUE){
				if(forcedPaymentType!=payment.paymentType)
					throw new ParseException("Expected payment type '"+forcedPaymentType+"'");
			}
			else{
				// Only the first payment's type is checked against the four known codes; later
				// payments just have to match it.
				if(11!=payment.paymentType && 32!=payment.paymentType 
					&& 1!=payment.paymentType && 42!=payment.paymentType)
					throw new ParseException("Unknown payment type");
				forcedPaymentType=payment.paymentType;
			}
			if(line.indexOf(' ',6)!=12)
				throw new ParseException("Blank missing");
			payment.valueDate=YYMMDD.getInstance(line.substring(6,12));
			if(line.indexOf(' ',13)!=17)
				throw new ParseException("Blank missing");
			payment.orderingPartyBankCode=parseInteger(line.substring(13,17));
			// The sequence number has variable length. For "HD:11 YYMMDD 0100 7 0300" the blank
			// after it is at 19, so the partner bank code is read from 20 to 24, and anything
			// after those four characters is ignored.
			int i18=line.indexOf(' ',18);
			if(i18<0)
				throw new ParseException("Blank missing");
			payment.sequenceNumber=parseInteger(line.substring(18,i18));
			if(line.length()<i18+5)
				throw new ParseException("Bank code too short");
			payment.partnerBankCode=parseInteger(line.substring(i18+1,i18+5));
		}
		
	}
	
	private class KCHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("KC:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			String line=lines.get(0);
			int i3=line.indexOf(' ',3);
			// A value below 4 covers both a missing blank (-1) and an empty amount directly after
			// "KC:".
			if(i3<4)
				throw new ParseException("Blank missing");
			// The amount is stored and added to the running sum in one step. The rest of the line
			// must then be exactly "000000 CZK".
			sumAmounts+=payment.amount=parseLong(line.substring(3,i3));
			if(!"000000 CZK".equals(line.substring(i3+1)))
				throw new ParseException("000000 CZK missing");
		}
	}

	private class UDHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("UD:")?nextLine:null;
		}

		public void handle(List<String> lines) throws ParseException {
			String line=lines.get(0);
			int i3=line.indexOf(' ',3);
			// A blank directly after the tag (i3 == 3) means there is no prefix; a missing blank
			// (-1) is rejected.
			if(i3<3)
				throw new ParseException("Blank missing");
			if(i3>3)
				payment.debitorAccount=parseLong(line.substring(3,i3))*10000000000L;
			int i10=line.indexOf(' ', i3+1);
			if(i10<0)
				payment.debitorAccount+=parseLong(line.substring(i3+1));
			else{
				payment.debitorAccount+=parseLong(line.substring(i3+1,i10));
				if(i10!=line.length())
					payment.debitorAccountDescription=line.substring(i10+1);
			}
			
		}	
	}
	
	private class DIHandler extends SwiftHandler{
		@Override
		public int getMaxBlockLength() {
			return 4;
		}

		public void handle(List<String> lines) {
			// Each line of the block becomes one address entry, with the tag removed from the
			// first. willHandle requires text after "DI:", so an empty DI line does not match.
			payment.debitorAddress=new String[lines.size()];
			payment.debitorAddress[0]=lines.get(0).substring(3).trim();
			for(int i=1;i<lines.size();i++)
				payment.debitorAddress[i]=lines.get(i).trim();
		}

		public String willHandle(String nextLine) {
			return nextLine.startsWith("DI:")&&nextLine.length()>3?nextLine:null;
		}

	}
	
	private class UKHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("UK:")?nextLine:null;
		}

		public void handle(List<String> lines) throws ParseException {
			String line=lines.get(0);
			int i3=line.indexOf(' ',3);
			if(i3<3)
				throw new ParseException("Blank missing");
			// Same account layout as the UD line, but filling the creditor side.
			if(i3>3)
				payment.creditorAccount=parseLong(line.substring(3,i3))*10000000000L;
			int i10=line.indexOf(' ', i3+1);
			if(i10<0)
				payment.creditorAccount+=parseLong(line.substring(i3+1));
			else{
				payment.creditorAccount+=parseLong(line.substring(i3+1,i10));
				if(i10!=line.length())
					payment.creditorAccountDescription=line.substring(i10+1);
			}
		}	
	}

	private class ADHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("AD:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			String eudString=lines.get(0).substring(3).trim();
			// Blank content leaves the field null, so writeTo later omits the AD line.
			if(eudString.length()>0)
				payment.specificSymbolDebit=parseLong(eudString);
		}
	}
	private class AKHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("AK:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			payment.specificSymbol=parseLong(lines.get(0).substring(3).trim());
		}
	}

	private class KIHandler extends SwiftHandler{
		@Override
		public int getMaxBlockLength() {
			return 4;
		}
		public void handle(List<String> lines) {
			payment.creditorAddress=new String[lines.size()];
			payment.creditorAddress[0]=lines.get(0).substring(3).trim();
			for(int i=1;i<lines.size();i++)
				payment.creditorAddress[i]=lines.get(i).trim();
		}

		public String willHandle(String nextLine) {
			return nextLine.startsWith("KI:")&&nextLine.length()>3?nextLine:null;
		}

	}
	
	private class ECHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("EC:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			payment.constantSymbol=parseInteger(lines.get(0).substring(3).trim());
		}
	}

	private class ZDHandler extends SwiftHandler{

		public String willHandle(String nextLine) {
			return nextLine.startsWith("ZD:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			String eudString=lines.get(0).substring(3).trim();
			if(eudString.length()>0)
				payment.variableSymbolDebit=parseLong(eudString);
		}
	}

	private class ZKHandler extends SwiftHandler{
	
		public String willHandle(String nextLine) {
			return nextLine.startsWith("ZK:")?nextLine:null;
		}
		public void handle(List<String> lines) throws ParseException {
			payment.variableSymbol=parseLong(lines.get(0).substring(3).trim());
		}
	}

	private class AVHandler extends SwiftHandler{

		@Override
		public int getMaxBlockLength() {
			return 4;
		}
		public void handle(List<String> lines) throws ParseException {
			int l=lines.size();
			String s0=lines.get(0).trim();
			// A single bare "AV:" line leaves paymentDetails null. Otherwise the first entry is
			// the text after the tag, and the loop fills the continuation entries from the last
			// down to index 1.
			if(l>1 || s0.length()>3)
			{
				payment.paymentDetails=new String[l];
				payment.paymentDetails[0]=s0.substring(3);
				while(--l>0)
					payment.paymentDetails[l]=lines.get(l).trim();
			}
			// AV ends the record, so the payment is complete when the listener gets it. A
			// ParseException thrown by the listener propagates out of handle.
			listener.handle(payment);
		}

		public String willHandle(String nextLine) {
			return nextLine.startsWith("AV:")&&nextLine.length()>=3?nextLine:null;
		}

	}

	public class CreditHandler extends SwiftHandler{
		
		public String willHandle(String nextLine) {
			// Types 11 and 32 close with S1 and S3; any other type closes with S0 and S4.
			return nextLine.startsWith(11==forcedPaymentType||32==forcedPaymentType?"S1:":"S0:")?nextLine:null;
		}

		public void handle(List<String> lines) throws ParseException {
			String line=lines.get(0);
			// The line needs at least the tag, nine count digits, a blank and one sum digit.
			if(line.length()<14)
				throw new ParseException("Line to short");
			// For odd (credit) types this line carries the totals. For example, two payments of
			// 150 and 250 give "S1:000000002 400". For even types the line must be the zero line.
			if((forcedPaymentType&1)==1){
				if(parseInteger(line.substring(3,12))!=numberOfTransactions)
					throw new ParseException("Wrong number of transactions");
				if(line.charAt(12)!=' ')
					throw new ParseException("Blank missing");
				if(parseLong(line.substring(13).trim())!=sumAmounts)
					throw new ParseException("Wrong sum of amounts");
			}
			else
				if(!"000000000 000".equals(line.substring(3).trim()))
					throw new ParseException("000000000 000 missing");
		}
		
	}
	
	public class DebitHandler extends SwiftHandler{
		
		public String willHandle(String nextLine) {
			return nextLine.startsWith(11==forcedPaymentType||32==forcedPaymentType?"S3:":"S4:")?nextLine:null;
		}

		public void handle(List<String> lines) throws ParseException {
			String line=lines.get(0);
			if(line.length()<14)
				throw new ParseException("Line to short");
			// This is the reverse of CreditHandler: even types put the count and sum here, and odd
			// types put the zero line.
			if((forcedPaymentType&1)==1){
				if(!"000000000 000".equals(line.substring(3).trim()))
					throw new ParseException("000000000 000 missing");
			}
			else{
				if(parseInteger(line.substring(3,12))!=numberOfTransactions)
					throw new ParseException("Wrong number of transactions");
				if(line.charAt(12)!=' ')
					throw new ParseException("Blank missing");
				if(parseLong(line.substring(13).trim())!=sumAmounts)
					throw new ParseException("Wrong sum of amounts");
			}
		}
		
	}
}
