/*
 * Group led by FII rather than FII3; its CTA and COM entries and their counts match
 * SegmentGroup12.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup12_2 extends SegmentGroup
{
	public SegmentGroup12_2()
	{
		ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new FII()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new CTA()));
		ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,5, new COM()));
	}
}
