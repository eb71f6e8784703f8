/*
 * Group led by PRC. Unlike SegmentGroup16 it allows up to five FTX, and its SegmentGroup17 and
 * SegmentGroup23 entries are CONDITIONAL.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup16_2 extends SegmentGroup
{
	public SegmentGroup16_2()
	{
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new PRC()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,5, new FTX()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,9999, new SegmentGroup17()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,1, new SegmentGroup23()));
	}
}
