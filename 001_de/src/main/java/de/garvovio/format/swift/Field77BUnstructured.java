/*
 * Raw lines of a ':77B:' field, written back one per CRLF line after the tag.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

public class Field77BUnstructured extends SwiftElement {
	private static final long serialVersionUID = 1L;
	
	String[] information;

	public Field77BUnstructured(String[] information) {
		this.information = information;
	}
	
	/**
	 * When orderRes is set, prefixes the first element with '/ORDERRES/' or '/BENEFRES/', writing
	 * into the caller's array itself; an empty array throws.
	 */
	public Field77BUnstructured(String[] information, Boolean orderRes) {
		this.information = information;
		if (orderRes != null) {
			information[0] = (orderRes ? "/ORDERRES/" : "/BENEFRES/") + information[0];
		}
	}
	
	public String[] getInformation() {
		return information;
	}

	public void writeTo(Writer w) throws IOException {
		w.write(":77B:");
		for (int i=0; i<information.length; i++) {
			w.write(information[i]);
			w.write("\r\n");
		}
	}
}
