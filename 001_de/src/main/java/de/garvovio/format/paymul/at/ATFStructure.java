/*
 * Builds, in message order, the list of segments and segment groups that an ATF message holds.
 * Each entry is wrapped in an EDIObject together with its status and its maximum number of
 * occurrences. The position in the list records the expected sequence. Subclasses in the package
 * share the protected list.
 */
package de.garvovio.format.paymul.at;

import java.util.ArrayList;

/**
 * Sequence of segments and segment groups of an ATF message.
 */
public class ATFStructure
{
	protected ArrayList<EDIObject> ediObjects = new ArrayList<EDIObject>();
					
	protected ATFStructure()  {
		/* Status, Max occur */
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNB()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNH()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new BGM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new DTM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 1, new BUS()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 2, new SegmentGroup1()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL, 5, new SegmentGroup2()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL, 3, new SegmentGroup3()));
		
		// This is the only entry that may occur 9999 times. The CNT entry below also counts as
		// mandatory, because isMandatory treats REQUIRED like MANDATORY.
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 9999, new SegmentGroup4()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED, 5, new CNT()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 5, new SegmentGroup24()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNT()));
	}
}
