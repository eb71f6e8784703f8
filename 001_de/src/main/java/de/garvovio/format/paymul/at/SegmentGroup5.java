/*
 * Group led by MOA, then at most one CUX, up to two DTM and at most one RFF.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup5 extends SegmentGroup
{
        public SegmentGroup5() {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new MOA()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.DEPENDEND,1, new CUX()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,2, new DTM()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.OPTIONAL,1, new RFF()));
        }
}
