/*
 * Entry list in the same order as SegmentGroup4, but using SegmentGroup6_2, SegmentGroup7_2 and
 * SegmentGroup11_2, with FCA marked NOTUSED and SegmentGroup8 DEPENDEND.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup4_2 extends SegmentGroup
{
	public SegmentGroup4_2()
	{
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new LIN()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,1, new DTM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED,2, new RFF()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new BUS()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new FCA()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED,1, new SegmentGroup5()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new SegmentGroup6_2()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup7_2()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new SegmentGroup8()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,10, new SegmentGroup9()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new SegmentGroup10()));
		// SegmentGroup11_2 is also led by SEQ, so the repetition ends at the first header that
		// does not match SEQ.
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,999999, new SegmentGroup11_2()));
	}
}
