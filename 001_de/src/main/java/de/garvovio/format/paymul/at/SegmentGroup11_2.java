/*
 * Entry list in the same order as SegmentGroup11, but pointing at SegmentGroup12_2 and
 * SegmentGroup16_2. FCA and SegmentGroup15 are marked NOTUSED, SegmentGroup12_2 REQUIRED and
 * SegmentGroup14 DEPENDEND.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup11_2 extends SegmentGroup
{
	public SegmentGroup11_2()
	{
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new SEQ()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new MOA()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,  1, new DTM()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new RFF()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new PAI()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new FCA()));
		// Up to three groups, each entered while the header matches FII, the first entry of
		// SegmentGroup12_2.
		ediObjects.add(new EDIObject(EDIObject.STATUS.REQUIRED,3, new SegmentGroup12_2()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup13()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,3, new SegmentGroup14()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,10, new SegmentGroup15()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new SegmentGroup16_2()));
	}
}
