/*
 * Turns one spreadsheet row into an MT101PaymentData payment, finding each cell through column
 * positions from the Format given to the constructor and kept in the inherited format field.
 * validateRow checks the BIC, amount and date cells and returns the first problem as text.
 * getPaymentData reads every mapped cell and copies it into the payment, merging the four-cell
 * originator, recipient and purpose groups with StringUtils.formatSwiftArray.
 */
package de.garvovio.format.swift.mt101.csv;

import de.garvovio.format.csv.BaseXLSFormatParser;
import de.garvovio.format.csv.CSVConverterException;
import de.garvovio.format.swift.mt101.MT101PaymentData;
import de.garvovio.util.DateUtils;
import de.garvovio.util.StringUtils;
import de.garvovio.validation.RegularExpressions;

import java.util.Calendar;
import java.util.Date;

import org.apache.poi.ss.usermodel.Row;

public class MT101XLSFormatParser extends BaseXLSFormatParser {
	
	
	public MT101XLSFormatParser(Format csvFormat) {
		super(csvFormat);
	}

	@Override
	protected String validateRow(Row row) {
		String cause = null;
		
		// Checks run in a fixed order and stop at the first non-null cause, so a row with both a
		// bad originator BIC and a bad amount reports only the BIC; null means all five checks
		// passed.
		cause = checkString(row, this.format.getColumn(Format.Fields.ORIGINATOR_BIC), RegularExpressions.BIC);
		if(cause != null) return cause;
		
		cause = checkString(row, this.format.getColumn(Format.Fields.SENDER_BIC), RegularExpressions.BIC);
		if(cause != null) return cause;
			
		cause = checkString(row, this.format.getColumn(Format.Fields.RECEIVER_BIC), RegularExpressions.BIC);
		if(cause != null) return cause;
		
		cause = checkAmount(row, this.format.getColumn(Format.Fields.AMOUNT));
		if(cause != null) return cause;
		
		cause = checkDate(row, this.format.getColumn(Format.Fields.DATE));
		if(cause != null) return cause;
		
		return null;
	}

	@Override
	protected String getValidString(String val, int colLen) {
		// Null stays null, and longer values are cut to their first colLen characters, so with
		// colLen 5 the value ABCDEFG becomes ABCDE while shorter values come back unchanged.
		if(val == null) return null;
		if(val.length() <= colLen)
			return val;
		else
			return val.substring(0, colLen);
	}

	/**
	 * Does not call validateRow itself. The flag passed to each getter is true for the first
	 * address lines, accounts, BICs, bank code and currency, and false for the later address
	 * lines, intermediary bank code, date, purpose lines and reference.
	 */
	public MT101PaymentData getPaymentData(Row row) throws CSVConverterException  {
		MT101PaymentData pd = new MT101PaymentData();
		
		{
			// The array always has four slots, one per column, even when later cells are blank;
			// the 4 and 35 match the SWIFT layout of up to four lines of 35 characters.
			String tmp[] = new String[4];
			tmp[0] = getString(row, this.format.getColumn(Format.Fields.ORIGINATOR1), true);
			tmp[1] = getString(row, this.format.getColumn(Format.Fields.ORIGINATOR2), false);
			tmp[2] = getString(row, this.format.getColumn(Format.Fields.ORIGINATOR3), false);
			tmp[3] = getString(row, this.format.getColumn(Format.Fields.ORIGINATOR4), false);
			
			pd.setOriginatorAddress(StringUtils.formatSwiftArray(tmp, 4, 35));
		}
		
		pd.setOriginatorAccount(getString(row, this.format.getColumn(Format.Fields.ORIGINATOR_ACCOUNT_NUMBER), true));
		pd.setOriginatorBic(getString(row, this.format.getColumn(Format.Fields.ORIGINATOR_BIC), true));
		
		pd.setSenderBic(getString(row, this.format.getColumn(Format.Fields.SENDER_BIC), true));
		pd.setReceiverBic(getString(row, this.format.getColumn(Format.Fields.RECEIVER_BIC), true));
		
		{ 
			String tmp[] = new String[4];
			tmp[0] = getString(row, this.format.getColumn(Format.Fields.RECIPIENT1), true);
			tmp[1] = getString(row, this.format.getColumn(Format.Fields.RECIPIENT2), false);
			tmp[2] = getString(row, this.format.getColumn(Format.Fields.RECIPIENT3), false);
			tmp[3] = getString(row, this.format.getColumn(Format.Fields.RECIPIENT4), false);
			
			pd.setRecipientAddress(StringUtils.formatSwiftArray(tmp, 4, 35));
		}
		
		pd.setRecipientAccount(getString(row, this.format.getColumn(Format.Fields.RECIPIENT_ACCOUNT_NUMBER), true));
		pd.setRecipientBankCode(getString(row, this.format.getColumn(Format.Fields.RECIPIENT_BANK_CODE), true));

		pd.setIntermediaryBankCode(getString(row, this.format.getColumn(Format.Fields.INTERMEDIARY_BANK_CODE), false));
		
		pd.setAmount(getAmount(row, this.format.getColumn(Format.Fields.AMOUNT)));
		pd.setCurrency(getCurrency(row, this.format.getColumn(Format.Fields.CURRENCY), true));
		
		// no date given: execute on the next working day
		Date execDt = getDate(row, this.format.getColumn(Format.Fields.DATE), false);
		if(execDt == null) {
		    // Calendar.getInstance starts from the current moment in the default time zone, so
		    // this fallback depends on when and where the conversion runs.
		    execDt = DateUtils.getNextWorkingDay(Calendar.getInstance()).getTime();
		}
		pd.setExecutionDate(execDt);
		
		{
			String tmp[] = new String[4];
			tmp[0] = getString(row, this.format.getColumn(Format.Fields.PURPOSE1), false);
			tmp[1] = getString(row, this.format.getColumn(Format.Fields.PURPOSE2), false);
			tmp[2] = getString(row, this.format.getColumn(Format.Fields.PURPOSE3), false);
			tmp[3] = getString(row, this.format.getColumn(Format.Fields.PURPOSE4), false);
			pd.setPurposeArray(StringUtils.formatSwiftArray(tmp, 4, 35));
		}
		
		pd.setTransactionReference(getString(row, this.format.getColumn(Format.Fields.TRANSACTON_REFERENCE), false));
		// The fee type cell is checked against the MT101PaymentData.FEE_TYPES list rather than
		// taken as free text.
		pd.setFeeType(checkValue(row, this.format.getColumn(Format.Fields.FEE_TYPE), true, MT101PaymentData.FEE_TYPES));

		return pd;
	}

}
