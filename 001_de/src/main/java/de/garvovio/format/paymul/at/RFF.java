/*
 * Describes the RFF segment as one composite, Reference, made of four data elements. The first two
 * are mandatory strings sized 3 and 35, and the last two are plain strings sized 6 and 35.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

public class RFF extends EDISegment {

        private static final long serialVersionUID = 1L;

        RFF() {
                super(1);
                // Fills index 0, the only index this segment uses.
                dataElements[0] = new Reference();
        }

        private static class Reference extends DEG
        {
                public static final long serialVersionUID = 1L;

                public Reference()
                {
                        super(4);
                        dataElements[0] = new MandatoryStringDE(3);
                        dataElements[1] = new MandatoryStringDE(35);
                        dataElements[2] = new StringDE(6);
                        dataElements[3] = new StringDE(35);
                }
        }

        @Override
        public String getHeader() {
                return "RFF";
        }

}
