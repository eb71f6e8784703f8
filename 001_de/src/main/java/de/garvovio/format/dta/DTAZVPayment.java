/*
 * Models one ZV logical file, made of a Q header, its transactions and a Z trailer, read with
 * DTAReader and written with DTAWriter. readFrom parses the Q fields in the same order writeQ
 * writes them, then collects T records until a Z record. writeTo writes the Q header, every listed
 * transaction and a Z trailer with sum and count. The streamed mode needs this call order:
 * writeToStreamed(out), then writeToStreamed(t) for each transaction, then closeStreamed. Between
 * these calls the fields writer, sum and count hold the streamed state.
 */
package de.garvovio.format.dta;

import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class DTAZVPayment {

	/**
	 * Each header is a four-digit record length followed by the record letter, matched against the
	 * first five bytes read.
	 */
	private static byte[] Q_HEADER = "0256Q".getBytes();
	private static byte[] Z_HEADER = "0256Z".getBytes();
	/**
	 * Space filler that completes a record; it is written as-is and skipped on read.
	 */
	private static byte[] Q_RESERVE = "                                                                    ".getBytes();
	private static byte[] Z_RESERVE = "                                                                                                                                                                                                                             ".getBytes();

	private Date creationDate = new Date();
	private Date executionDate = new Date();
	private int blz;
	private long customerNumber;
	private String originator;
	private String originator2;
	private String originator3;
	private String originator4;
	private boolean bundesbankReport;
	private byte countryCode;
	private int companyCode;
	private byte sequentialNumber;
	
	/**
	 * Streamed-mode totals; they have no connection with the local totals in writeTo.
	 */
	private long sum = 0;
	private int count = 0;
	/**
	 * Set only between writeToStreamed(out) and closeStreamed.
	 */
	private DTAWriter writer = null;

	private List<DTAZVTransaction> transactions = new ArrayList<>();

	public void setBlz(int blz){
		this.blz = blz;
	}

	public int getBlz(){
		return blz;
	}

	public void setBundesbankReport(boolean bundesbankReport){
		this.bundesbankReport = bundesbankReport;
	}

	public boolean isBundesbankReport(){
		return bundesbankReport;
	}

	public void setCompanyCode(int companyCode){
		this.companyCode = companyCode;
	}

	public int getCompanyCode(){
		return companyCode;
	}

	public void setCountryCode(byte countryCode){
		this.countryCode = countryCode;
	}

	public byte getCountryCode(){
		return countryCode;
	}

	public void setCreationDate(Date creationDate){
		this.creationDate = creationDate;
	}

	public Date getCreationDate(){
		return creationDate;
	}

	public void setCustomerNumber(long customerNumber){
		this.customerNumber = customerNumber;
	}

	public long getCustomerNumber(){
		return customerNumber;
	}

	public void setExecutionDate(Date executionDate){
		this.executionDate = executionDate;
	}

	public Date getExecutionDate(){
		return executionDate;
	}

	public void setOriginator(String originator){
		this.originator = originator;
	}

	public String getOriginator(){
		return originator;
	}
	public void setOriginator2(String originator2){
		this.originator2 = originator2;
	}

	public String getOriginator2(){
		return originator2;
	}

	public void setOriginator3(String originator3){
		this.originator3 = originator3;
	}

	public String getOriginator3(){
		return originator3;
	}

	public void setOriginator4(String originator4){
		this.originator4 = originator4;
	}

	public String getOriginator4(){
		return originator4;
	}

	public void setSequentialNumber(byte i){
		this.sequentialNumber = i;
	}

	public byte getSequentialNumber(){
		return sequentialNumber;
	}

	public List<DTAZVTransaction> getTransactions(){
		return transactions;
	}

	/**
	 * Returns null when the input ends before any header. A first header other than Q throws
	 * IOException.
	 */
	public static DTAZVPayment readFrom(DTAReader in) throws IOException{
		DTAZVPayment zv = new DTAZVPayment();
		byte[] header = new byte[5];
		try{
			in.readFully(header);
		}catch (EOFException e){
			return null;
		}
		if (!Arrays.equals(header, Q_HEADER))
			throw new IOException("invalid file");
		zv.blz = in.readInt(8);
		zv.customerNumber = in.readLong(10);
		zv.originator = in.readString(35);
		zv.originator2 = in.readString(35);
		zv.originator3 = in.readString(35);
		zv.originator4 = in.readString(35);
		zv.creationDate = in.readYYMMDDDate();
		zv.sequentialNumber = in.readByte(2);
		zv.executionDate = in.readYYMMDDDate();
		zv.bundesbankReport = in.readBoolean();
		zv.countryCode = in.readByte(2);
		zv.companyCode = in.readInt(8);
		in.skip(Q_RESERVE.length);
		in.readFully(header);
		for(;;){
			if (Arrays.equals(header, DTAZVTransaction.T_HEADER)){
				DTAZVTransaction t = DTAZVTransaction.readFrom(in);
				// A transaction without its own execution date takes the Q block's date.
				if(t.getExecutionDate() == null)
					t.setExecutionDate(zv.getExecutionDate());
				zv.transactions.add(t);
			}else if (Arrays.equals(header, Z_HEADER)){
				// Skips the Z block's remaining 251 bytes (256 minus the 5-byte header) without
				// reading or checking its sum and count.
				in.skip(251);
				return zv;
			}
			in.readFully(header);
		}
	}

	private void writeQ(DTAWriter out) throws IOException{
		out.write(Q_HEADER);
		out.write(blz, 8);
		out.write(customerNumber, 10);
		out.write(originator, 35);
		out.write(originator2, 35);
		out.write(originator3, 35);
		out.write(originator4, 35);
		out.writeYYMMDD(creationDate);
		out.write(sequentialNumber, 2);
		out.writeYYMMDD(executionDate);
		out.write(bundesbankReport);
		out.write(countryCode, 2);
		out.write(companyCode, 8);
		out.write(Q_RESERVE);
	}
	
	private static void writeZ(DTAWriter out, long sum, int count) throws IOException{
		out.write(Z_HEADER);
		out.write(sum, 15);
		out.write(count, 15);
		out.write(Z_RESERVE);
	}

	public void writeTo(DTAWriter out) throws IOException{
		writeQ(out);
		// A null amount adds nothing to the sum but still counts; for example, amounts 100, null
		// and 50 give sum 150 and count 3.
		long sum = 0;
		int count = 0;
		for(DTAZVTransaction t : transactions){
			t.writeTo(out);
			if (t.getAmount() != null)
				sum += t.getAmount().longValue();
			count++;
		}
		writeZ(out, sum, count);
	}

	/**
	 * Writes the Q header and resets the totals; this call must come before any transaction is
	 * streamed.
	 */
	public void writeToStreamed(DTAWriter out) throws IOException{
		writeQ(out);
		sum = 0;
		count = 0;
		writer = out;
	}
	
	/**
	 * Needs writeToStreamed(out) to run first, because writer is null otherwise.
	 */
	public void writeToStreamed(DTAZVTransaction t) throws IOException{
		t.writeTo(writer);
		if (t.getAmount() != null)
			sum += t.getAmount().longValue();
		count++;
	}
	
	public void closeStreamed() throws IOException{
		// Clears the writer and totals afterwards, so the next streamed file has to start again
		// with writeToStreamed(out).
		writeZ(writer, sum, count);
		writer = null;
		sum = 0;
		count = 0;
	}

}
