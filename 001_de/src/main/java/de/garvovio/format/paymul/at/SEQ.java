/*
 * Describes the SEQ segment, the first entry of SegmentGroup11 and SegmentGroup11_2, so it decides
 * whether readObject enters or repeats those groups. It holds a string sized 3 followed by the
 * composite SeqInf. SeqInf's first element is a mandatory string sized 6, and its other three are
 * strings sized 3.
 */
package de.garvovio.format.paymul.at;

import de.garvovio.hbci.DEG;
import de.garvovio.hbci.MandatoryStringDE;
import de.garvovio.hbci.StringDE;

public class SEQ extends EDISegment {

        private static final long serialVersionUID = 1L;

        SEQ()
        {
                super(2);
                dataElements[0] = new StringDE(3);
                dataElements[1] = new SeqInf();
        }

        private static class SeqInf extends DEG
        {
                public static final long serialVersionUID = 1L;

                public SeqInf()
                {
                        super(4);
                        dataElements[0] = new MandatoryStringDE(6);
                        dataElements[1] = new StringDE(3);
                        dataElements[2] = new StringDE(3);
                        dataElements[3] = new StringDE(3);
                }
        }

        @Override
        public String getHeader() {
                return "SEQ";
        }

}
