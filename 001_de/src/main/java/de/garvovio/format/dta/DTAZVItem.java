/*
 * Holds a private copy of one T block and reads its fixed-position fields by slicing byte ranges.
 * Numeric fields are parsed with Integer.parseInt or Long.parseLong, so spaces or letters in them
 * throw NumberFormatException. Text fields come either straight from new String, using the
 * platform charset and untrimmed, or through DTAUtil.getString.
 */
package de.garvovio.format.dta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * This class represents the payload of a ZV item.
 * It enables the retrival of the information stored in a T block.
 *
 */

public class DTAZVItem implements Serializable{

	private static final long serialVersionUID = 1L;
	byte[] tblock;

	DTAZVItem(byte[] tblock){
		// The copy keeps the item unchanged when the extractor reuses its block buffer for the
		// next block.
		this.tblock = (byte[])tblock.clone(); //TODO unbedingt clonen?
	}

	/**
	 * Builds a new key object on each call; the extractor uses it to group amounts in the logical
	 * file.
	 */
	public DTAZV_TBlock getTicketBlock(DTAZVLogicalFile logicalFile){
		return new DTAZV_TBlock(logicalFile,this);
	}

	public int getOrigBlz(){
		// Eight digits at offsets 5–12; the same bytes are copied by copyT3.
		return Integer.parseInt(new String(tblock,5,8));
	}

	public String getAccountCurrency(){
		return new String(tblock,13,3);

	}

	public long getOrigAccount(){
		return Long.parseLong(new String(tblock,16,10));
	}

	public String getExecutionDate(){
		return new String(tblock,26,6);
	}

	public int getChargesBlz(){
		return Integer.parseInt(new String(tblock,32,8));
	}

	public String getChargesCurrency(){
		return new String(tblock,40,3);
	}

	public long getChargesAccount(){
		return Long.parseLong(new String(tblock,43,10));
	}

	public String getBeneficiaryBIC(){
		return DTAUtil.getString(tblock, 53, 11);
	}

	public String getBeneficaryCountryCode(){
		return DTAUtil.getString(tblock,207,2);
	}

	public String getBeneficiaryAccount(){
		return DTAUtil.getString(tblock,420,35);
	}

	public String getCurrency(){
		return new String(tblock,455,3);
	}

	/**
	 * Seventeen digits at offset 458. This always fits in a long, since the largest 17-digit
	 * number is below Long.MAX_VALUE.
	 */
	public long getAmount(){
		//TODO was wenn es eine warning gibt??
		return Long.parseLong(new String(tblock,458,17));
	}

	public String[] getPurpose(){
		List<String> purpose = new ArrayList<String>();
		// Reads four 35-character slots at 475, 510, 545 and 580, since the loop stops before 615.
		// Empty slots are dropped, so the array holds between 0 and 4 entries.
		for(int i=475;i<615;i += 35){
			final String purposeString = DTAUtil.getString(tblock,i,35);
			if(purposeString.length() > 0){
				purpose.add(purposeString);
			}
		}
		final String[] purposeArray = new String[purpose.size()];
		purpose.toArray(purposeArray);
		return purposeArray;
	}

	public String[] getBeneficiary(){
		// Always returns four entries, from offsets 210, 245, 280 and 315, each trimmed. Unlike
		// getPurpose, blank lines are kept as empty strings.
		final String[] beneficiary = new String[4];
		int position = 210;
		for(int i = 0; i < beneficiary.length; i++){
			beneficiary[i] = new String(tblock,position,35).trim();
			position += 35;
		}
		return beneficiary;
	}

	public String getInstructionCode1(){
		return new String(tblock,615,2);
	}

	public String getInstructionCode2(){
		return new String(tblock,617,2);
	}

	public String getInstructionCode3(){
		return new String(tblock,619,2);
	}

	public String getInstructionCode4(){
		return new String(tblock,621,2);
	}

	public String getFeeArrangement(){
		return new String(tblock,648,2);
	}

	public String getPaymentType(){
		return new String(tblock,650,2);
	}

	public String getOriginatorReference(){
		return DTAUtil.getString(tblock,652,27);
	}

	public void copyT3(byte[] dest, int pos){
		System.arraycopy(tblock,5,dest,pos,8);
	}

	/**
	 * Copies the ten bytes that getOrigAccount parses.
	 */
	public void copyT4b(byte[] dest, int pos){
		System.arraycopy(tblock,16,dest,pos,10);
	}

	/**
	 * Returns the internal array itself, so changes to it alter this item.
	 */
	public byte[] getTblock() {
		return tblock;
	}


}
