/*
 * Wraps one MT103 payment message as a Bundesbank SWIFT item whose byte block is a 4-byte length
 * header followed by the message text. An item can come from raw block bytes, which are parsed
 * into the message, from an existing MT103Message, or from loose payment fields assembled into a
 * new message. The last two both end in buildBlock, which regenerates the block from the message.
 * The accessors read from the message, so most of them need it to be non-null; only
 * getAmountAsLong and getAmount check for a missing message.
 */
package de.garvovio.format.dta;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field23B;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.ParseException;
import de.garvovio.format.swift.mt103.MT103Listener;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.format.swift.mt103.MT103Parser;
import de.garvovio.util.Currency;
import de.garvovio.util.DateUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BundesbankEMZSwiftItem extends BundesbankSwiftItem {
	

	private static final Currency EUR = Currency.getInstance("EUR");

	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own six-digit year-month-day
	 * formatter for the 32A value date.
	 */
	private static ThreadLocal<SimpleDateFormat> YYMMDD = new ThreadLocal<SimpleDateFormat>(){
		protected SimpleDateFormat initialValue() {return new SimpleDateFormat("yyMMdd");};		
	};
		
	/**
	 * Stays null until the block has been parsed or a message has been supplied; initMessage
	 * retries parsing while it is null.
	 */
	private MT103Message message;
	
	/**
	 * Parses the message right away, so bytes that are not a valid MT103 fail here with an
	 * IOException instead of later.
	 */
	protected BundesbankEMZSwiftItem(byte[] data, int offset, int headerBlockLength) throws IOException {
		super(data, offset, 4, headerBlockLength );
		initMessage();
	}

	public BundesbankEMZSwiftItem(MT103Message message) throws IOException {
		// No source bytes exist yet, so the block is produced entirely by buildBlock from the
		// given message.
		super(null, 0, 4, 0);
		this.message = message;
		buildBlock();
	}
	
	/**
	 * Serializes the message and rebuilds block as a 4-byte numeric length prefix followed by the
	 * text. For example, a 200-byte message gives a 204-byte block whose header holds 204. Call
	 * this again after changing the message, or the block no longer matches it.
	 */
	public void buildBlock() throws IOException{
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		OutputStreamWriter writer = new OutputStreamWriter(bout);
		message.writeTo(writer, true);
		// Closing flushes the writer's buffered characters, so bout.size() is only correct after
		// this line.
		writer.close();
		int length = bout.size();
		// init data block 
		block = new byte[4 + length];
		headerLength = 4;
		swiftLength = length;
		System.arraycopy(bout.toByteArray(), 0, block, 4, length); 
		DTAUtil.setNumericalField(block, 0, 4, 4 + length);
	}
	
	public BundesbankEMZSwiftItem(BigDecimal amount,
			Currency currency, String reference, String[] ordererParty, String ordererAccount,
			String servicingBIC, String[] counterParty, String counterAccount, String accountWithBIC,
			String[] purpose) throws IOException {
		super(null, 0, 4, 0);
		Field36 exchangeRate = null;
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, 1);
		java.util.Date date = DateUtils.getTargetDay(cal).getTime(); 
		Field32A settlementAmount;
		// For EUR, 32A carries the real amount. For any other currency, 32A is EUR 0 with a zero
		// exchange rate in 36, and only 33B keeps the original currency and amount.
		if (EUR.getCurrencyCode().equals(currency.getCurrencyCode())){
			settlementAmount = new Field32A(YYMMDD.get().format(date), currency, amount);
		}else{
			exchangeRate = new Field36(BigDecimal.ZERO);
			settlementAmount = new Field32A(YYMMDD.get().format(date), EUR, BigDecimal.ZERO);
		}
		Field50K orderingCustomer = new Field50K(ordererParty);
		orderingCustomer.setAccount(ordererAccount);
		Field59 beneficiary = new Field59(counterParty);
		if (counterAccount != null && counterAccount.length() > 0){
			beneficiary.setAccount(counterAccount);
		}
		// create message
		message = new MT103Message(new Field20(reference), new Field23B("CRED"), 
				settlementAmount, orderingCustomer, beneficiary, Field71A.SHA);
		// set amount
		message.setOriginalAmount(new Field33B(currency, amount));		
		// set exchange rate
		if (exchangeRate != null){message.setExchangeRate(exchangeRate);}
		// add service institution
		if (servicingBIC != null && (servicingBIC.length() == 8 || servicingBIC.length() == 11)){
			// A servicing BIC is added only when it is 8 or 11 characters long; any other value is
			// dropped without an error.
			message.setAccountServicingInstitution(new Field52A(servicingBIC));
		}
		// add account with institution
		message.setAccountWithInstitution(new Field57A(accountWithBIC));
		// add remittance info
		if (purpose != null && purpose.length > 0){
			message.setRemittanceInformation(new Field70(purpose));
		}
		
		buildBlock();
	}	
	
	/**
	 * Parses the SWIFT part of the block, which starts after the header block. The listener
	 * callback stores the message. On a ParseException the message is reset to null and the error
	 * is rethrown as an IOException.
	 */
	private void initMessage() throws IOException {
		if (this.message == null){
			try {
				MT103Parser parser = new MT103Parser(new MT103Listener(){
					public void handle(MT103Message message) {BundesbankEMZSwiftItem.this.message = message;}
				});
				parser.handleBytes(getBlock(), getHeaderBlockLength(), getSwiftBlockLength());
				parser.close();
			}catch (ParseException parseException){
				this.message = null;
				throw new IOException("Could not load MT103Message. ParseException "+ parseException);
			}			
		}
	}
	
	/**
	 * Parse failures are swallowed here, so callers must expect null when the block cannot be
	 * parsed.
	 */
	public MT103Message getMessage() {
		try{
			initMessage();
		}catch (Exception e){
			// ignore
		}
		return message;
	}	


	/**
	 * Returns the settlement amount in hundredths, for example 12.34 becomes 1234; any further
	 * decimals are truncated. Returns -1 when there is no message.
	 */
	public long getAmountAsLong() {
		if (message != null){
			return message.getSettlementAmount().getAmount().movePointRight(2).longValue();
		}else{
			return -1;
		}		
	}
	
	public BigDecimal getAmount(){
		if (message != null) {
			return message.getSettlementAmount().getAmount();
		}else{
			return BigDecimal.ZERO;
		}
	}
	
	public BigDecimal getOriginalAmount(){
		if (message.getOriginalAmount() != null){
			return message.getOriginalAmount().getAmount();
		}else{
			return null;
		}
	}
	
	public Currency getOriginalCurrency(){
		if (message.getOriginalAmount() != null){
			return message.getOriginalAmount().getCurrency();
		}else{
			return null;
		}
	}
		
	public String[] getLocalParty(){
		return message.getLocalParty();
	}
	
	/**
	 * Uses the first local-party line, giving "" when the party or that line is missing.
	 */
	public String getOriginator(){
		String[] localParty = message.getLocalParty();
		if (localParty != null && localParty.length > 0){return checkForNull(localParty[0]);}
		return "";
	}
	
	public String getLocalPartyAccountNumber(){
		return message.getLocalPartyAccountNumber();
	}
	
	public String getLocalPartyBankCode(){
	    return message.getLocalPartyBankCode();
    }
	
	public String[] getCounterParty(){
		return message.getCounterParty();
	}
	
	public String getRecipient(){
		String[] counterParty = message.getCounterParty();
		if (counterParty != null && counterParty.length > 0){return checkForNull(counterParty[0]);}
		return "";
	}
	
	public String getCounterBEI(){
		return message.getCounterPartyBEI();
	}
	
	public String getCounterPartyAccountNumber(){
		return message.getCounterPartyAccountNumber();
	}
	
	public String getCounterPartyBIC(){
		return message.getCounterPartyBIC();
	}

	public String[] getPurpose(){
		return message.getPurpose();
	}
	
	public void setValueDate(Date date){
		message.getSettlementAmount().setValueDate(date);	
	}
	
	public void setSendersReference(String ref){
		message.setSendersReference(new Field20(ref));
	}
	
	public String getSendersReference(){
		return message.getSendersReference().getReference();
	}
		
	public String getFeeType(){
		return message.getDetailsOfCharges().toString();
	}

	private String checkForNull(String str){
		if (str == null) return "";
		return str;
	}
}
