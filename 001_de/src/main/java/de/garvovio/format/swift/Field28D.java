/*
 * Holds a message index and the total count of messages, both required to be at least 1. It writes
 * them as index/total behind the ':28D:' tag, so index 2 of 3 writes ':28D:2/3'.
 */
package de.garvovio.format.swift;

import java.io.IOException;
import java.io.Writer;

/**
 * Holds data from field 28D
 * <code>
 * 5n/5n
 * </code>
 * <p>
 * Message Index/Total
 * 
 */
public class Field28D extends SwiftElement {
	private static final long serialVersionUID = 1L;
	private final int index;
	private final int total;

	public Field28D(int index, int total) {
		if (index < 1 || total < 1)
			throw new IllegalArgumentException("Index and total number of messages  must not be positive");
		this.index = index;
		this.total = total;
	}

	public int getIndex() {
		return index;
	}
	
	public int getTotal() {
		return total;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		out.write(":28D:");
		out.write(Integer.toString(index));
		out.write('/');
		out.write(Integer.toString(total));
		out.write("\r\n");
	}

}
