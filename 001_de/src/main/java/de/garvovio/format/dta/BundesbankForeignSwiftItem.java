/*
 * Builds and reads Bundesbank foreign-payment SWIFT items: a fixed DTA header followed by an MT103
 * message. The long constructor maps payment fields onto MT103 fields, choosing option A, C or D
 * variants depending on whether a BIC, an account or party lines are given. buildBlock then writes
 * the header. Counter-value payments (codes 2 and 6) put the EUR amount into 33B, zero into 32A
 * and a zero exchange rate into 36. The getters read values back from fixed header positions.
 */
package de.garvovio.format.dta;

import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field23B;
import de.garvovio.format.swift.Field23E;
import de.garvovio.format.swift.Field32A;
import de.garvovio.format.swift.Field33B;
import de.garvovio.format.swift.Field36;
import de.garvovio.format.swift.Field50K;
import de.garvovio.format.swift.Field52A;
import de.garvovio.format.swift.Field54A;
import de.garvovio.format.swift.Field54D;
import de.garvovio.format.swift.Field56A;
import de.garvovio.format.swift.Field56D;
import de.garvovio.format.swift.Field57A;
import de.garvovio.format.swift.Field57C;
import de.garvovio.format.swift.Field57D;
import de.garvovio.format.swift.Field59;
import de.garvovio.format.swift.Field70;
import de.garvovio.format.swift.Field71A;
import de.garvovio.format.swift.Field71F;
import de.garvovio.format.swift.Field71G;
import de.garvovio.format.swift.InstructionCode;
import de.garvovio.format.swift.mt103.MT103Message;
import de.garvovio.util.Currency;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

public class BundesbankForeignSwiftItem extends BundesbankSwiftPaymentItem {
	
	/**
	 * Decides whether the account-with value becomes a 57A BIC or a 57C account.
	 */
	private static Pattern BIC_PATTERN = RegularExpressions.BIC.getPattern();	

	private static final int COUNTER_VALUE_CODE_2 = 2;
	private static final int COUNTER_VALUE_CODE_6 = 6;

	/**
	 * Payment codes handled as counter-value payments by isCounterValuePayment.
	 */
	private static final int[] COUNTER_VALUE_CODES = new int[]{COUNTER_VALUE_CODE_2, COUNTER_VALUE_CODE_6};
	
	
	protected BundesbankForeignSwiftItem(byte[] data, int headerBlockLength, int swiftBlockLength) throws IOException{
		super(data, headerBlockLength, swiftBlockLength);
	}
	
	/**
	 * Wraps an existing message as type 103 with no external identification number, so that header
	 * field is filled with blanks.
	 */
	public BundesbankForeignSwiftItem(int origBankcode, MT103Message message, int counterPaymentCode) throws IOException{
		super();
		this.swiftMessage = message;
		buildBlock(origBankcode, "103", null, counterPaymentCode);
	}
	
	public BundesbankForeignSwiftItem(BundesbankDtaLogicalFile logicalFile, BigDecimal amount, 
			Currency currency, int counterPaymentCode, String swiftMessageType, String externalIdentificationNumber, String sendersReference, String bankOperationCode, 
			String[] ordererParty, String ordererAccount, String ordererAddressBIC, 
			String[] beneficiary, String beneficiaryAccount, String accountWithBIC, String[] accountWithParty,
			String receiversCorrespondentBIC, String[] receiversCorrespondentParty,
			String intermediaryBIC, String[] intermediaryParty, 
			String[] purpose, String feeType, String instructionCode) throws IOException{
		
		// Details of Charges (:71A:) code charge/"fee" allocation
		// BEN Charges for beneficiary
		// SHA Charges for sender and beneficiary
		// OUR Charges for sender

		Field20 sendersReferenceField = new Field20(sendersReference);
		Field23B bankOperationCodeField = new Field23B(bankOperationCode);
		Field36 exchangeRate = null;
		
		Field32A settlementAmount;
		Field33B originalAmount;
		// Example: code 2 with USD 100 gives 32A USD 0, 33B EUR 100 and 36 rate 0. Any other code
		// gives 32A and 33B both USD 100.
		if (isCounterValuePayment(counterPaymentCode)){
			settlementAmount = new Field32A(YYMMDD.get().format(new Date()), currency, BigDecimal.ZERO);
			originalAmount = new Field33B(EUR, amount);
			exchangeRate = new Field36(BigDecimal.ZERO);
		}else{
			settlementAmount = new Field32A(YYMMDD.get().format(new Date()), currency, amount);
			originalAmount = new Field33B(currency, amount);
		}
		Field50K orderingCustomer = new Field50K(ordererParty);
		orderingCustomer.setAccount(ordererAccount);
		Field59 beneficiaryField = new Field59(beneficiary);
		if (beneficiaryAccount != null && beneficiaryAccount.length() > 0){
			beneficiaryField.setAccount(beneficiaryAccount);
		}
		// "BEN" gives BEN plus a zero 71F in the payment currency, "SHA" gives SHA, and any other
		// value, including null, leaves OUR.
		Field71A detailsOfCharges = Field71A.OUR;
		Field71F[] sendersCharges = null;
		Field71G receiversCharges = null;
		if ("BEN".equals(feeType)){
			detailsOfCharges = Field71A.BEN;
			sendersCharges = new Field71F[]{new Field71F(currency, BigDecimal.ZERO)};
		}else if ("SHA".equals(feeType)){
			detailsOfCharges = Field71A.SHA;
		}
		
		// create message
		swiftMessage = new MT103Message(sendersReferenceField, bankOperationCodeField, 
				settlementAmount, orderingCustomer, beneficiaryField, detailsOfCharges);
		
		// The 23E instruction code is set only when InstructionCode.getInstance yields a non-null
		// code for the given string.
		if (instructionCode != null){
			InstructionCode code = InstructionCode.getInstance(instructionCode);
			if (code != null && swiftMessage instanceof MT103Message) {
				((MT103Message) swiftMessage).setInstructionCodes(new Field23E[]{new Field23E(code)});
			}
		}
		
		swiftMessage.setOriginalAmount(originalAmount);		
		if (exchangeRate != null){swiftMessage.setExchangeRate(exchangeRate);}
		
		if (ordererAddressBIC != null && (ordererAddressBIC.length() == 8 || ordererAddressBIC.length() == 11)){
			swiftMessage.setAccountServicingInstitution(new Field52A(ordererAddressBIC));
		}
		// A value matching the BIC pattern goes into 57A. Any other non-empty value is taken as an
		// account and written as 57C with a "//" prefix. Only when no value is given are party
		// lines used, in 57D.
		if (accountWithBIC != null && accountWithBIC.length() > 0){
			if (BIC_PATTERN.matcher(accountWithBIC).matches()){
				swiftMessage.setAccountWithInstitution(new Field57A(accountWithBIC));
			}else{
				// assume account number
				swiftMessage.setAccountWithInstitution(new Field57C("//" + accountWithBIC));
			}
		}else if (accountWithParty != null && accountWithParty.length > 0){
			swiftMessage.setAccountWithInstitution(new Field57D(accountWithParty));
		}
		// Options 54A and 56A check only for a length of 8 or 11, not the BIC pattern; otherwise
		// party lines are used in the D variant, if there are any.
		if (receiversCorrespondentBIC != null && (receiversCorrespondentBIC.length() == 8 || receiversCorrespondentBIC.length() == 11)){
			swiftMessage.setReceiversCorrespondent(new Field54A(receiversCorrespondentBIC));
		}else if (receiversCorrespondentParty != null && receiversCorrespondentParty.length > 0){
			swiftMessage.setReceiversCorrespondent(new Field54D(receiversCorrespondentParty));
		}
		if (intermediaryBIC != null && (intermediaryBIC.length() == 8 || intermediaryBIC.length() == 11)){
			swiftMessage.setIntermediary(new Field56A(intermediaryBIC));
		}else if (intermediaryParty != null && intermediaryParty.length > 0){
			swiftMessage.setIntermediary(new Field56D(intermediaryParty));
		}
		if (purpose != null && purpose.length > 0){
			swiftMessage.setRemittanceInformation(new Field70(purpose));
		}		
		// check charges
		if (sendersCharges != null){
			swiftMessage.setSendersCharges(sendersCharges);
		}else if (receiversCharges != null){
			swiftMessage.setReceiversCharges(receiversCharges);
		}
		
		buildBlock(logicalFile.getOrigBankcode(), swiftMessageType, externalIdentificationNumber, counterPaymentCode);
	}
	
	/**
	 * The header is 83 bytes (69 + 14), so the length field holds 83 plus the message size; a
	 * 500-byte message gives 583. Layout: length 0-5, 'N' at 6, message type 7-9, originating bank
	 * code 10-17, destination bank code 18-25, amount 26-40, external id 41-56, zeros 57-62, 'C'
	 * at 63, currency 64-66, counter-payment code 67, zeros 68-72, blanks 73-81, '0' at 82.
	 */
	private void buildBlock(int origBankcode, String swiftMessageType, String externalIdentificationNumber, int counterPaymentCode) throws IOException {
		int headerLength = 69;
		int swiftLength = 14 + getMessageBytes().length;
		int length = headerLength + swiftLength;
		DTAUtil.setNumericalField(block, 0, 6, length);
		block[6] = (byte) 'N';
		// Swift IdentificationCode
		DTAUtil.setString(block, 7, 3, swiftMessageType);
		// Orig Bankcode
		DTAUtil.setBankcode(block, 10, origBankcode);
		// Destination Bankcode
		DTAUtil.setBankcode(block, 18, 50400000);
		BigDecimal amount;
		// For counter-value payments 32A holds zero, so the header takes the EUR amount from 33B.
		if (isCounterValuePayment(counterPaymentCode)){
			amount = swiftMessage.getOriginalAmount().getAmount();
		}else{
			amount = swiftMessage.getSettlementAmount().getAmount();
		}
		// Written in hundredths across 15 digits, for example 1234.5 becomes 123450.
		DTAUtil.setNumericalField(block, 26, 15, amount.movePointRight(2).longValue());
		if (externalIdentificationNumber != null){
			DTAUtil.setString(block, 41, 16, externalIdentificationNumber);
		}else{
			Arrays.fill(block, 41, 57, (byte) ' ');
		}
		Arrays.fill(block, 57, 63, (byte) '0');
		block[63] = (byte) 'C';
		DTAUtil.setString(block, 64, 3, swiftMessage.getSettlementAmount().getCurrency().getCurrencyCode());
		// The field is one digit wide, so the code is expected to be in the range 0-9.
		DTAUtil.setNumericalField(block, 67, 1, counterPaymentCode);
		Arrays.fill(block, 68, 73, (byte) '0');
		Arrays.fill(block, 73, 82, (byte) ' ');
		block[82] = (byte) '0';
	}
	
	
	/**
	 * Parses header bytes 26-40 as hundredths; non-digit content throws NumberFormatException.
	 */
	public long getAmountAsLong(){
		return Long.parseLong(new String(block, 26, 15));
	}
	
	public String getFieldN6(){
		return new String(block, 41, 16);
	}
	
	/**
	 * Counter-value items carry their header amount in EUR, so EUR is reported here and the
	 * superclass currency becomes the counter-value currency.
	 */
	public Currency getCurrency(){
		if (isCounterValuePayment(getCounterPaymentCode())){
			return EUR;
		}else{
			return super.getCurrency();
		}
	}
	
	public Currency getCounterValueCurrency(){
		if (isCounterValuePayment(getCounterPaymentCode())){
			return super.getCurrency();
		}else{
			return null;
		}
	}
		
	private static boolean isCounterValuePayment(int counterPaymentCode){
		for (int code : COUNTER_VALUE_CODES){
			if (code == counterPaymentCode){return true;}
		}
		return false;
	}

	/**
	 * Reads the single digit at byte 67 that buildBlock wrote.
	 */
	public int getCounterPaymentCode(){
		return Integer.parseInt(new String(block, 67, 1));
	}
	
}
