/*
 * Holds one BACS18 payment file: a 240-byte header and a 240-byte trailer, each made of three
 * 80-byte blocks filled in by the extractor, plus the list of data records. Each DataRecord copies
 * one record and decodes its fixed-position fields. Its execution date comes from the header, or
 * from the record itself when the record is longer than 100 bytes.
 */
package de.garvovio.format.gb;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BACS18PaymentFile implements Serializable {
	
	static final public long serialVersionUID = 1l;

	public class DataRecord implements Serializable {
		
		static final public long serialVersionUID = 1l;

		private byte[] data;
		private Date executionDate;
		
		/**
		 * Copies the first length bytes. Records longer than 100 bytes read their own yyDDD date
		 * from bytes 101 to 105, and a parse failure keeps the header date.
		 */
		public DataRecord(byte[] payload, int length, Date execution) {
	    	data = new byte[length];  
	    	executionDate = execution;
	    	System.arraycopy(payload, 0, data, 0, length);
	    	// multi-day records carry their own execution date
	    	if (length > 100) {
	    		try { executionDate = JULIAN_DATE_FORMAT.parse(new String(payload, 101, 5)); } catch (ParseException e) {}
	    	}
		}
		
		public byte[] getData() { return data; }
		public String getOrigSortingCode() { return new String(data, 17, 6); }
		public String getOrigAccountNumber() { return new String(data, 23, 8); }
		/**
		 * Reads the 11 digits at bytes 35 to 45; zero, negative or non-numeric values give null.
		 */
		public Long getAmountInPence() {
			try { 
				Long result = Long.parseLong(new String(data, 35, 11)); 
				return result.compareTo(0l) > 0 ? result : null; 
			} catch (NumberFormatException e) {}
			return null;
		}
		public String getOrigName() { return new String(data, 46, 18).trim(); }
		public String getReference() { return new String(data, 64, 18).trim(); }
		public String getRecipName() { return new String(data, 82, 18).trim(); }
		public Date getExecutionDate() { return executionDate; }
	}

	/**
	 * A two-digit year plus day of year: for example, "24032" is the 32nd day of 2024, which is 1
	 * February.
	 */
	private static final SimpleDateFormat JULIAN_DATE_FORMAT = new SimpleDateFormat("yyDDD");
	byte[] header = new byte[240];
	public List<DataRecord> dataRecords = new ArrayList<>();
	byte[] trailer = new byte[240];
	Boolean isMulti;

	public byte[] getHeader() { return header; }
	public byte[] getTrailer() { return trailer; }
		
	/**
	 * Computed once, on first use; header bytes 188 to 196 lie in the UHL1 block.
	 */
	public boolean isMulti() {
		if (isMulti == null)
			isMulti = new String(header, 188, 9).equals("4 MULTI  ");
		return isMulti;
	}
	
	public Date getExecutionDate() {
		// Header byte 165 is at offset 5 of the UHL1 block; an unparsable date falls back to the
		// current date.
		try { return JULIAN_DATE_FORMAT.parse(new String(header, 165, 5)); } catch (ParseException e) {}
		return new Date(); // fall back to the current date
	}
	
	public DataRecord addDataRecord(byte[] payload) {
		// Multi files use 106-byte records and all others 100-byte records, matching the lengths
		// the extractor reads.
		DataRecord dataRecord = new DataRecord(payload, isMulti() ? 106 : 100, getExecutionDate());
		return (this.dataRecords.add(dataRecord)) ? dataRecord : null;		
	}
}
