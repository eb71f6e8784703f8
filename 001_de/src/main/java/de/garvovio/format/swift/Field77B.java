/*
 * Structured ':77B:' value: an optional ORDERRES/BENEFRES choice, a country code and optional
 * extra lines that writeTo appends, each behind '//'.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field77B extends SwiftElement {
	private static final long serialVersionUID = 2L;
	
	private final String countryCode;
	private final Boolean orderRes;
	private String[] additionalInformation;

	public Field77B(Boolean orderRes, String countryCode) {
		this.orderRes = orderRes;
		this.countryCode = countryCode;
	}
	
	public boolean isOrderRes() {
		return orderRes;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setAdditionalInformation(String[] additionalInformation) {
		this.additionalInformation = additionalInformation;
	}
	
	public String[] getAdditionalInformation() {
		return additionalInformation;
	}

	public void writeTo(Writer w) throws IOException {
		w.write(":77B:/");
		if (orderRes != null) {
			w.write(orderRes ? "ORDERRES" : "BENEFRES");	
		}
		w.write('/');
		w.write(countryCode);		
		if (additionalInformation == null || additionalInformation.length <= 0) {
			w.write("\r\n");
		} else {
			for (int i = 0; i<additionalInformation.length; i++) {
				w.write("//");
				w.write(additionalInformation[i]);
				w.write("\r\n");
			}			
		}
	}
}
