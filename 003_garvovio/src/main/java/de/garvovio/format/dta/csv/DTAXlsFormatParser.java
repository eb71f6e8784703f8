/*
 * Turns one spreadsheet row read through Apache POI into a DTAZV payment with one transaction,
 * filling the same fields in the same order as the CSV parser. Cell reading comes from the base
 * parser. checkRecipientBank runs once the bank fields are set and rejects rows that lack both a
 * valid bank identifier and a full bank address. validateRow checks the originator account, bank
 * code and amount, and getValidString truncates text to a field length.
 */
package de.garvovio.format.dta.csv;

import de.garvovio.format.csv.BaseXLSFormatParser;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.dta.DTAZVPayment;
import de.garvovio.format.dta.DTAZVTransaction;
import de.garvovio.util.DateUtils;
import de.garvovio.validation.RegularExpressions;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import org.apache.poi.ss.usermodel.Row;

public class DTAXlsFormatParser extends BaseXLSFormatParser{
	public DTAXlsFormatParser(Format2 format){
		super(format);
	}
	
	/**
	 * Returns the first non-null message from the account, bank code and amount checks, taken in
	 * that order; null means the row passed all three.
	 */
	protected String validateRow(Row row){
		String result = checkString(row, format.getColumn(Format2.Fields.ORIGINATOR_ACCOUNT_NUMBER), RegularExpressions.GERMAN_ACCOUNT_NUMBER);
		if(result != null)
			return result;
		result = checkString(row, format.getColumn(Format2.Fields.ORIGINATOR_BLZ), RegularExpressions.GERMAN_BANK_CODE);
		if(result != null)
			return result;
		return checkAmount(row, format.getColumn(Format2.Fields.AMOUNT));
	}
	
	/**
	 * Column positions come from the format argument, which shadows the inherited field, not from
	 * the Format2 given to the constructor. The originator bank code, account and execution date
	 * go onto both the payment and the transaction.
	 */
	public DTAZVPayment getPaymentData(Format2 format, Row row) throws IOException{
		String stringValue = getString(row, format.getColumn(Format2.Fields.ORIGINATOR_ACCOUNT_NUMBER), true);
		// An empty account cell yields 0; the bank code below is handled the same way with
		// Integer.parseInt.
		long originatorAccount = stringValue != null ? Long.parseLong(stringValue) : 0;
		String stringValueForBlz=getString(row, format.getColumn(Format2.Fields.ORIGINATOR_BLZ), true);
   		int originatorBlz = stringValueForBlz != null ? Integer.parseInt(stringValueForBlz) : 0;
   		String originatorAccountCurrency = getString(row, format.getColumn(Format2.Fields.ORIGINATOR_ACCOUNT_CURRENCY), true);
   		Date executionDate = getDate(row, format.getColumn(Format2.Fields.DATE), false);
   		if(executionDate==null)
   			executionDate = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();

   		DTAZVPayment payment = new DTAZVPayment();
   		payment.setBlz(originatorBlz);
   		payment.setCustomerNumber(originatorAccount);
   		payment.setOriginator(getString(row, format.getColumn(Format2.Fields.ORIGINATOR_NAME), true));
   		payment.setOriginator2(getString(row, format.getColumn(Format2.Fields.ORIGINATOR_NAME2), false));
   		payment.setOriginator3(getString(row, format.getColumn(Format2.Fields.ORIGINATOR_STREET), false));
   		payment.setOriginator4(getString(row, format.getColumn(Format2.Fields.ORIGINATOR_TOWN), false));
   		payment.setExecutionDate(executionDate);
		
		DTAZVTransaction transaction = new DTAZVTransaction();
		transaction.setBlz(originatorBlz);
  		transaction.setAccountCurrency(originatorAccountCurrency);
		transaction.setAccount(originatorAccount);
		transaction.setExecutionDate(executionDate);
		String bic = getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_CODE), false);
		// A bare German bank code is stored as "///" plus the code, e.g. "10020030" becomes
		// "///10020030", which checkRecipientBank accepts in place of a BIC.
		if(bic != null && RegularExpressions.GERMAN_BANK_CODE.matches(bic))
			bic = BLZ_PREFIX + bic;
		transaction.setBic(bic);
		transaction.setBankCountry(getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_COUNTRY), false));
		transaction.setBank(getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_NAME), false));
		transaction.setBank2(getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_NAME2), false));
		transaction.setBank3(getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_STREET), false));
		transaction.setBank4(getString(row, format.getColumn(Format2.Fields.RECIPIENT_BANK_TOWN), false));
		// Runs only after the bank name, street, town and country are on the transaction, since it
		// reads them back. POI row numbers start at 0, so the number passed for errors is
		// zero-based.
		checkRecipientBank(transaction, row.getRowNum());
		transaction.setRecipientCountry(getString(row, format.getColumn(Format2.Fields.RECIPIENT_COUNTRY), true));
		transaction.setRecipient(getString(row, format.getColumn(Format2.Fields.RECIPIENT_NAME), true));
		transaction.setRecipient2(getString(row, format.getColumn(Format2.Fields.RECIPIENT_NAME2), false));
		transaction.setRecipient3(getString(row, format.getColumn(Format2.Fields.RECIPIENT_STREET), false));				
		transaction.setRecipient4(getString(row, format.getColumn(Format2.Fields.RECIPIENT_TOWN), false));				
		// Stored with a slash in front, e.g. account "12345" becomes "/12345".
		transaction.setIban("/"+getString(row, format.getColumn(Format2.Fields.RECIPIENT_ACCOUNT_NUMBER), true));
		transaction.setCurrency(getString(row, format.getColumn(Format2.Fields.CURRENCY), true));
		transaction.setAmount(getAmount(row, format.getColumn(Format2.Fields.AMOUNT)));
		transaction.setPurpose(getString(row, format.getColumn(Format2.Fields.PURPOSE1), false));				
		transaction.setPurpose2(getString(row, format.getColumn(Format2.Fields.PURPOSE2), false));
		transaction.setPurpose3(getString(row, format.getColumn(Format2.Fields.PURPOSE3), false));				
		transaction.setPurpose4(getString(row, format.getColumn(Format2.Fields.PURPOSE4), false));				
		// The fee type has no null guard, so the cell must contain a number that fits in a byte.
		transaction.setFeeType(Byte.parseByte(getString(row, format.getColumn(Format2.Fields.FEE_TYPE), false)));
		String code1 = getString(row, format.getColumn(Format2.Fields.INSTRUCTION_CODE1), false);
		String code2 = getString(row, format.getColumn(Format2.Fields.INSTRUCTION_CODE2), false);
		String code3 = getString(row, format.getColumn(Format2.Fields.INSTRUCTION_CODE3), false);
		String code4 = getString(row, format.getColumn(Format2.Fields.INSTRUCTION_CODE4), false);
		// The instruction codes, payment type and reference are each applied only when their cell
		// is non-null.
		if(code1!=null)
			transaction.setInstructionCode(Byte.parseByte(code1));
		if(code2!=null)
			transaction.setInstructionCode2(Byte.parseByte(code2));
		if(code3!=null)
			transaction.setInstructionCode3(Byte.parseByte(code3));
		if(code4!=null)
			transaction.setInstructionCode4(Byte.parseByte(code4));
		transaction.setInstructions(getString(row, format.getColumn(Format2.Fields.INSTRUCTIONS), false));
		code1=getString(row, format.getColumn(Format2.Fields.PAYMENT_TYPE), false);
		if(code1!=null)
			transaction.setPaymentType(Byte.parseByte(code1));
		code1= getString(row, format.getColumn(Format2.Fields.REFERENCE), false);
		if(code1!=null)
			transaction.setReference(code1);
		payment.getTransactions().add(transaction);
		return payment;
	}

	/**
	 * The row passes when the BIC is a valid BIC or "///" plus a German bank code. Any other
	 * value, or none, requires a non-blank trimmed bank name, street (bank3), town (bank4) and
	 * country, checked in that order. The first missing one throws CSVConverterException naming
	 * the row.
	 */
	private void checkRecipientBank(DTAZVTransaction transaction, int row) throws IOException{
		String bic=transaction.getBic();
		if (bic==null || (!RegularExpressions.BIC.matches(bic) && 
				!(bic.startsWith(BLZ_PREFIX) && RegularExpressions.GERMAN_BANK_CODE.matches(bic.substring(BLZ_PREFIX.length()))))){
			if (transaction.getBank()==null || transaction.getBank().trim().length()==0)
				throw new CSVConverterException(getMissingBicOrBankAddressMessage(row), row);
			if (transaction.getBank3()==null || transaction.getBank3().trim().length()==0)
				throw new CSVConverterException(getMissingBicOrBankAddressMessage(row), row);
			if (transaction.getBank4()==null || transaction.getBank4().trim().length()==0)
				throw new CSVConverterException(getMissingBicOrBankAddressMessage(row), row);
			if (transaction.getBankCountry()==null || transaction.getBankCountry().trim().length()==0)
				throw new CSVConverterException(getMissingBicOrBankAddressMessage(row), row);
		} 
	}
		
	/**
	 * Prefix that marks a German bank code held in the BIC field; getPaymentData and
	 * checkRecipientBank both rely on it.
	 */
	private static final String BLZ_PREFIX="///";
		
	/**
	 * Truncates to length characters, e.g. "ABCDEF" with length 4 gives "ABCD"; null and strings
	 * no longer than length are returned as is.
	 */
	@Override
	protected String getValidString(String string, int length){
		if (string==null)
			return null;
		if(string.length()<=length)
			return string;
		return string.substring(0, length);			
	}	
}
