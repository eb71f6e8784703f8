/*
 * Builds, in message order, the list of segments and segment groups that an ATU message holds,
 * each wrapped in an EDIObject with its status and maximum occurrences. The list position records
 * the expected sequence. Apart from the repeating group, every entry matches ATFStructure.
 */
package de.garvovio.format.paymul.at;

import java.util.ArrayList;

/**
 * Sequence of segments and segment groups of an ATU message.
 */
public class ATUStructure
{			
	protected ArrayList<EDIObject> ediObjects = new ArrayList<EDIObject>();

	protected ATUStructure()  {
		/* Status, Max occur */
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNB()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNH()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new BGM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new DTM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 1, new BUS()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND, 2, new SegmentGroup1()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL, 5, new SegmentGroup2()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL, 3, new SegmentGroup3()));
		// SegmentGroup4_2 takes the place of the SegmentGroup4 used by ATFStructure, with the same
		// status and 9999 limit.
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 9999, new SegmentGroup4_2()));
		
		ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED, 5, new CNT()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED, 5, new SegmentGroup24()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY, 1, new UNT()));
	}
}
