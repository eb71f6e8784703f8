/*
 * Group led by PRC with one mandatory FTX. It is followed by up to 9999 SegmentGroup17 blocks,
 * each led by DOC, and one SegmentGroup23 led by GIS.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup16 extends SegmentGroup {
        public SegmentGroup16() {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new PRC()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new FTX()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,9999, new SegmentGroup17()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.NOTUSED,1, new SegmentGroup23()));
        }
}
