/*
 * Wraps one converted exchange block from BundesbankQRExtractor and reads its ASCII fields. The
 * array length selects the layout: 92 bytes for the long exchange block and 66 for the short one.
 * Getters meant for the other layout return null or -1.
 */
package de.garvovio.format.bundesbank;

import de.garvovio.format.dta.DTAUtil;

import java.io.Serializable;
import java.math.BigDecimal;

public class BundesbankQRItem implements Serializable{
	public static final String QR1 = "QR1";
	public static final String QR2 = "QR2";

	private static final long serialVersionUID = 1L;
	
	private byte[] item;
	
	public BundesbankQRItem(byte[] item) {
		this.item = item;
	}
	
	public byte[] getItem() {
		return item;
	}
	
	public String getRecordType(){
		return DTAUtil.getString(item, 0, 4);
	}
	
	/**
	 * BigDecimal throws NumberFormatException if the 18 stored characters are not a decimal
	 * number.
	 */
	public BigDecimal getValueRejected() {
		if(item.length == 92)
			return new BigDecimal(new String(item, 73, 18));
		return null;
	}
	
	public BigDecimal getValueProcessed() {
		if(item.length == 92)
			return new BigDecimal(new String(item, 55, 18));
		return null;
	}
	
	public BigDecimal getValueReceived() {
		if(item.length == 66)
			return new BigDecimal(new String(item, 47, 18));
		return null;
	}
	
	/**
	 * The counts are 8 characters at offset 47 or 39; Integer.parseInt throws on anything but
	 * digits.
	 */
	public int getTransactionsRejected() {
		if(item.length == 92)
			return Integer.parseInt(new String(item, 47, 8));
		return -1;
	}
	
	public int getTransactionsProcessed() {
		if(item.length == 92)
			return Integer.parseInt(new String(item, 39, 8));
		return -1;
	}
	
	public int getTransactionsReceived() {
		if(item.length == 66)
			return Integer.parseInt(new String(item, 39, 8));
		return -1;
	}
	
	public String getBulkReference() {
		return DTAUtil.getString(item, 4, 35);
	}
}
