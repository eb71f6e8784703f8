/*
 * Base for ZV records that write themselves to a DTAWriter. It provides a shallow clone and looks
 * up country names by code in a resource bundle.
 */
package de.garvovio.format.dta;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public abstract class DTAZVMessage implements Cloneable{
	
	/**
	 * Loaded once when the class initialises; a missing bundle makes that initialisation fail.
	 */
	private static ResourceBundle COUNTRIES = ResourceBundle.getBundle("de.garvovio.format.dta.countries");
	
	public abstract void writeTo(DTAWriter out) throws IOException;
	
	public Object clone(){
		try{
			return super.clone();
		}catch(CloneNotSupportedException cnse){
			throw new RuntimeException("DTAZVMessage clone exception");
		}
	}
	
	public static String getCountry(String countryCode){
		// Null or empty codes return null without a lookup.
		if((countryCode == null) || (countryCode.length() == 0)){
			return null;
		}
		try{
			return COUNTRIES.getString(countryCode);
		}catch(MissingResourceException mre){
			// unknown codes fall back to the "QU" entry
			return COUNTRIES.getString("QU");
		}
	}
}
