/*
 * Group led by DOC, holding up to five each of MOA, DTM and RFF, two NAD, and nested groups 18, 19
 * and 20. readObject skips a current DOC header, and every header up to the next CNT, SEQ or LIN,
 * before it matches, so that DOC header is never compared against this group.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup17 extends SegmentGroup {
        public SegmentGroup17() {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new DOC()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new DTM()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new RFF()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,2, new NAD()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new SegmentGroup18()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,100, new SegmentGroup19()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,1000, new SegmentGroup20()));
        }
}
