/*
 * Reads a card's public key from TLV data: tag 0x81 holds the modulus and 0x82 the exponent. Each
 * getter searches the parsed list on its first call and caches the value it finds.
 */
package de.garvovio.smartcardio;

import de.garvovio.util.HexTool;

import java.util.Collections;
import java.util.List;

/**
 * this class helps you to read the public key of a Smartcard.<br/>
 *   
 */
public class PublicKey {

	private List<DataObject> dos;
	private byte[] modulus=null;
	private byte[] exponent=null;
	
	public PublicKey(byte[] data) {
		// A zero first byte yields an empty list, so both getters return null and toString returns
		// an empty string.
		if(data[0] == 0){ // the key is not published
			dos = Collections.emptyList();
		}else{// decode the byte[] into TLV tags
			dos = DataObject.fromBytes(data);
		}
	}
	
	public PublicKey(List<DataObject> dos) {
		this.dos=dos;
	}
	
	public byte[] getModulus(){
		if(modulus == null){
			// The loop runs to the end, so with repeated 0x81 tags the last one wins; when none is
			// present, the search repeats on every call.
			for(DataObject o: dos){
				if(o.getTagId()==0x81){
					modulus=o.getValue();
				}
			}
		}
		return modulus;
	}
	
	public byte[] getExponent(){
		if(exponent == null){
			for(DataObject o : dos){
				if(o.getTagId()==0x82){
					exponent=o.getValue();
				}
			}
		}
		return exponent;
	}
	
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		for(DataObject o : dos){
			switch(o.getTagId()){
			case 0x81:
				buffer.append("Modulus: ");
				buffer.append(HexTool.toHex(o.getValue()));
				buffer.append('\n');
				break;
			case 0x82:
				buffer.append("Exponent: ");
				buffer.append(HexTool.toHex(o.getValue()));
				buffer.append('\n');
				break;
			}
		}
		return buffer.toString();
	}
}
