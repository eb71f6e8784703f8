/*
 * Closed set of three code objects, BEN, OUR and SHA, registered by code in INSTANCES so
 * getInstance and deserialization both yield the shared object for a code.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.Writer;
import java.util.HashMap;

public class Field71A extends SwiftElement {
	private static final long serialVersionUID = 1L;

	/**
	 * Must be declared before the constants below: static initializers run in order, so otherwise
	 * the constructors would put into a null map.
	 */
	private static final HashMap<String, Field71A> INSTANCES = new HashMap<String, Field71A>();

	private String code;

	public static final Field71A BEN = new Field71A("BEN");
	public static final Field71A OUR = new Field71A("OUR");
	public static final Field71A SHA = new Field71A("SHA");

	private Field71A(String code) {
		this.code = code;
		INSTANCES.put(code, this);
	}

	public static Field71A getInstance(String code) {
		return INSTANCES.get(code);
	}
		
	private Object readResolve() throws InvalidObjectException {
		Object instance = INSTANCES.get(code);
		if (instance == null) {
			throw new InvalidObjectException("No such instance: " + code);
		}
		return instance;
	}
	
	public String toString() {
		return code;
	}
	
	public void writeTo(Writer w) throws IOException {
		w.write(":71A:");
		w.write(code);
		w.write("\r\n");
	}

}
