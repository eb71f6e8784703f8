/*
 * Holds the fields that open an MT942 statement and writes them back out in SWIFT order; instances
 * are passed to MT942Listener.handle, where listeners read the fields through the getters.
 */
package de.garvovio.format.swift.mt942;

import de.garvovio.format.swift.Field13;
import de.garvovio.format.swift.Field20;
import de.garvovio.format.swift.Field21;
import de.garvovio.format.swift.Field25;
import de.garvovio.format.swift.Field28C;
import de.garvovio.format.swift.Field34F;
import de.garvovio.format.swift.SwiftElement;

import java.io.IOException;
import java.io.Writer;

public class MT942Header extends SwiftElement {

	private static final long serialVersionUID = 1L;
	private Field25 field25;
	private Field28C field28c;
	private Field21 field21;
	private Field20 field20;
	private Field34F field34f_1;
	private Field34F field34f_2;
	private Field13 field13;

	/**
	 * Field 21 and the second 34F may be null, as writeTo skips them; the other fields are written
	 * unconditionally and must be set.
	 */
	public MT942Header(Field20 field20, Field21 field21, Field25 field25, Field28C field28c, Field34F field34f_1, Field34F field34f_2, Field13 field13) {
		super();
		this.field20 = field20;
		this.field21 = field21;
		this.field25 = field25;
		this.field28c = field28c;
		this.field34f_1 = field34f_1;
		this.field34f_2 = field34f_2;
		this.field13 = field13;
	}
	/**
	 * @return the field20
	 */
	public Field20 getField20() {
		return field20;
	}
	/**
	 * @return the field21
	 */
	public Field21 getField21() {
		return field21;
	}
	/**
	 * @return the field25
	 */
	public Field25 getField25() {
		return field25;
	}

	/**
	 * @return the field28c
	 */
	public Field28C getField28C() {
		return field28c;
	}

	/**
	 * @return the field13
	 */
	public Field13 getField13() {
		return field13;
	}

	/**
	 * @return the field34f_1
	 */
	public Field34F getField34F_1() {
		return field34f_1;
	}

	/**
	 * @return the field34f_2
	 */
	public Field34F getField34F_2() {
		return field34f_2;
	}

	@Override
	public void writeTo(Writer out) throws IOException {
		field20.writeTo(out);
		if(field21 != null)
			field21.writeTo(out);
		field25.writeTo(out);
		field28c.writeTo(out);
		field34f_1.writeTo(out);
		if(field34f_2 != null)
			field34f_2.writeTo(out);
		field13.writeTo(out);
	}
}
