/*
 * Base for segment groups: a group matches a header when its first entry's element does, so that
 * entry alone decides whether readObject enters the group.
 */
package de.garvovio.format.paymul.at;

import java.util.ArrayList;
import java.util.List;

public class SegmentGroup implements EDIElement {

	/**
	 * Filled by subclass constructors in the order the segments must arrive; it must not be empty,
	 * because matches reads index 0.
	 */
	List<EDIObject> ediObjects = new ArrayList<>();

	@Override
	public boolean matches(String s)
	{
		EDIObject firsObj =  ediObjects.get(0);
		// Checked only when assertions are enabled.
		assert(firsObj.isMandatory());
		return firsObj.getElement().matches(s);
	}

}
