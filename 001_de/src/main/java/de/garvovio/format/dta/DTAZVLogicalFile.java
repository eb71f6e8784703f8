/*
 * Keeps copies of a logical file's Q and Z blocks and adds up T amounts per DTAZV_TBlock key. The
 * extractor creates the object at Q, calls addTBlock for each T and setZBlock at Z. z_block stays
 * null until setZBlock runs, so the Z getters need that call first. The numeric getters turn
 * NumberFormatException into format-specific exceptions that carry the raw field text.
 */
package de.garvovio.format.dta;

import de.garvovio.bcs.core.YYMMDD;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * This class represents the contents of the Q and Z blocks and is provider
 * of numerous functions to perform some standard actions on these data.
 *
 */
public class DTAZVLogicalFile implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * The block must hold at least 256 bytes. Only those 256 are copied, so later reuse of the
	 * caller's buffer has no effect here.
	 */
	DTAZVLogicalFile(byte[] qBlock){
		q_block = new byte[256];
		System.arraycopy(qBlock,0,q_block,0,256);
	}

	public String getQ3(){
		return DTAUtil.getString(q_block, 5, 8);
	}

	public String getQ4(){
		return DTAUtil.getString(q_block, 13, 10);
	}

	public String getQ6(){
		return DTAUtil.getString(q_block,163,6);
	}

	public String getQ7(){
		return DTAUtil.getString(q_block, 169, 2);
	}

	public String getQ8(){
		return DTAUtil.getString(q_block, 171, 6);
	}

	public String getQ9(){
		return DTAUtil.getString(q_block, 177, 1);
	}

	public String getQ10(){
		return DTAUtil.getString(q_block, 178, 2);
	}

	public String getQ11(){
		return DTAUtil.getString(q_block, 180, 8);
	}

	/**
	 * Offsets 5–19 hold the field that getSumAmount parses; getZ4 returns the raw text of the
	 * field getNumberOfPayments parses.
	 */
	public String getZ3(){
		return DTAUtil.getString(z_block, 5, 15);
	}

	public String getZ4(){
		return DTAUtil.getString(z_block, 20, 15);
	}

	/**
	 * Liefert die vier Auftraggeberzeilen, getrennt durch Zeilenumbrüche.
	 * @return
	 */
	public String getOriginatorAsString(){
		return getOriginatorLine(0) + "\n" + getOriginatorLine(1)+ "\n" + getOriginatorLine(2)+ "\n" + getOriginatorLine(3);
	}

	/**
	 * Liefert die Auftraggeberzeile mit dem angegebenen Index (0 bis 3).
	 * @return
	 */
	public String getOriginatorLine(int lineNumber){
		return DTAUtil.getString(q_block, 23 + (35 * lineNumber), 35);
	}

	/**
	 * Erstelle ein YYMMdd-Objekt des Erstellungsdatums aus dem Block.
	 * @return
	 * @throws InvalidFileException
	 */
	public YYMMDD getCreationDate() throws InvalidFileException{
		try{
			// These are the same six bytes getQ6 returns.
			return YYMMDD.getInstance(DTAUtil.getString(q_block,163,6));
		}catch(NumberFormatException nfe){
			throw new InvalidDateException(DTAUtil.getString(q_block, 163, 6));
		}
	}

	public long getNumberOfPayments() throws InvalidNumberOfPaymentsException{
		try{
			return DTAUtil.getNumericalField(z_block, 20, 15);
		}catch(NumberFormatException nfe){
			throw new InvalidNumberOfPaymentsException(DTAUtil.getString(z_block, 20, 15));
		}
	}

	public int getOrigBankcode() throws InvalidBankcodeException{
		try{
			// The cast cannot overflow, since eight digits stay below Integer.MAX_VALUE.
			return (int)DTAUtil.getNumericalField(q_block, 5, 8);
		}catch(NumberFormatException nfe){
			throw new InvalidBankcodeException(DTAUtil.getString(q_block, 5, 8));
		}
	}

	public long getOrigCustomerId() throws InvalidAccountNumberException{
		try{
			return DTAUtil.getNumericalField(q_block, 13, 10);
		}catch(NumberFormatException nfe){
			throw new InvalidAccountNumberException(DTAUtil.getString(q_block,13,10));
		}
	}

	public long getSumAmount() throws InvalidSumAmountException {
		try{
			return DTAUtil.getNumericalField(z_block, 5, 15);
		}catch(NumberFormatException nfe){
			throw new InvalidSumAmountException(DTAUtil.getString(z_block,5,15));
		}
	}

	public boolean isWarnRegulatoryBlock() {
		return warnRegulatoryBlock;
	}

	public Map<DTAZV_TBlock,Long> getTBlocks(){
		// A read-only view of the live map, so later addTBlock calls show through it.
		return Collections.unmodifiableMap(tBlocks);
	}

	public void addTBlock(DTAZV_TBlock key, long value){
		// Equal keys, as judged by DTAZV_TBlock's equals and hashCode, share one entry whose
		// amounts add up; for example, 100 and 250 under equal keys give 350.
		tBlocks.merge(key, value, Long::sum);
	}

	public byte[] getQ_block() {
		return q_block;
	}

	public byte[] getZ_block() {
		return z_block;
	}

	/**
	 * Set by the extractor when a U, V or W block appears after the NOV2013 constant.
	 */
	boolean warnRegulatoryBlock = false;
	byte[] q_block;
	byte[] z_block;
	private final Map<DTAZV_TBlock,Long> tBlocks = new HashMap<DTAZV_TBlock,Long>();

	void setZBlock(byte[] z_block) {
		this.z_block = new byte[256];
		System.arraycopy(z_block,0, this.z_block,0,256);
	}

	  /**
	   * Returns the currency shared by all keys. Keys in EUR and EUR give EUR, keys in EUR and USD
	   * give null, and an empty map also gives null.
	   */
	  public String getUniqueCurrencyCode(){
		  String currency = null;
		  for (DTAZV_TBlock obj : tBlocks.keySet()) {
			  if(currency == null)
				  currency = obj.getCurrencyThatCorrespondsToAmount();
			  else if(!currency.equals(obj.getCurrencyThatCorrespondsToAmount()))
				  return null;
		  }
		  return currency;
	  }

	  /**
	   * Adds the full T amounts, unlike the extractor's running check sum, which divides each
	   * amount by 1000.
	   */
	  public long getTotalAmount(){
		  long total = 0;
		  for (DTAZV_TBlock key : tBlocks.keySet()) {
			  total += tBlocks.get(key);
		  }
		  return total;
	  }


}
