/*
 * Defines six fixed address-type codes as constants of an EnumValue subclass. All of them share
 * one static map, which getValues hands to the base class.
 */
package de.garvovio.format.sepa;

import de.garvovio.ebics.EnumValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Abbildung des SEPA-Enums AddressType2Code
 */
public class AddressType2Code extends EnumValue<AddressType2Code> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * This map is declared before the constants, and static fields initialize in text order. So it
	 * exists by the time the constant constructors run. Its capacity is sized for the six codes.
	 */
	private static final Map<String, AddressType2Code> values = new HashMap<String, AddressType2Code>(6);
	
	public static final AddressType2Code ADDR = new AddressType2Code("ADDR");
	
	public static final AddressType2Code PBOX = new AddressType2Code("PBOX");
	
	public static final AddressType2Code HOME = new AddressType2Code("HOME");
	
	public static final AddressType2Code BIZZ = new AddressType2Code("BIZZ");
	
	public static final AddressType2Code MLTO = new AddressType2Code("MLTO");
	
	public static final AddressType2Code DLVY = new AddressType2Code("DLVY");
	
	/**
	 * The constructor is private, so the six constants below are the only instances.
	 */
	private AddressType2Code(String value) {
		super(value);
	}
	
	@Override
	protected Map<String, AddressType2Code> getValues(){
		return values;
	}
	
}
