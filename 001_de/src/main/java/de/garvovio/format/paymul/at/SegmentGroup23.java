/*
 * Group led by GIS and followed by up to five MOA segments.
 */
package de.garvovio.format.paymul.at;

public class SegmentGroup23 extends SegmentGroup
{
        public SegmentGroup23() {
                ediObjects.add(new EDIObject(EDIObject.STATUS.MANDATORY,1, new GIS()));
                ediObjects.add(new EDIObject(EDIObject.STATUS.CONDITIONAL,5, new MOA()));
        }
}
