/*
 * Adapts a SeccosCard to SecureRandom: every random byte comes from challenge requests that the
 * private SPI sends to the card, at most 256 bytes per request.
 */
package de.garvovio.security.pcsc;

import java.security.SecureRandom;
import java.security.SecureRandomSpi;

/**
 * Use a Seccos card as random number generator.
 */
public class SeccosRandom extends SecureRandom {
    private static final long serialVersionUID = 1L;

    SeccosRandom(SeccosCard card) {
        super(new SeccosRandomSpi(card), SeccosProvider.INSTANCE);
    }

    private static class SeccosRandomSpi extends SecureRandomSpi {

        private static final long serialVersionUID = 1L;
        private final SeccosCard card;

        SeccosRandomSpi(SeccosCard card) {
            this.card = card;
        }

        @Override
        protected byte[] engineGenerateSeed(int numBytes) {
            // A short APDU returns at most 256 bytes; (byte) 256 is 0, which as Le asks for 256.
            if (numBytes < 1 || numBytes > 256)
                throw new IllegalArgumentException();
            byte[] rapdu;
            byte[] capdu = new byte[] {0, (byte)0x84, 0, 0, (byte)numBytes};
            try {
                rapdu = card.checkedCommand(capdu);
            }
            catch(Exception e) {
                // SPI methods cannot throw checked exceptions, so card and PC/SC failures are
                // wrapped.
                throw new RuntimeException(e);
            }
            if (rapdu.length != numBytes + 2) {
                throw new RuntimeException("Expected " + (numBytes + 2) + " bytes and got " + rapdu.length);
            }
            byte[] seed = new byte[numBytes];
            System.arraycopy(rapdu, 0, seed, 0, numBytes);
            return seed;
        }

        @Override
        protected void engineNextBytes(byte[] target) {
            int offset = 0;
            // Splits a request into chunks of at most 256 bytes, so 600 bytes are fetched as 256,
            // 256 and 88; an empty target sends nothing.
            while(target.length != offset) {
                int size = target.length - offset;
                if (size > 256)
                    size = 256;
                byte[] random = engineGenerateSeed(size);
                System.arraycopy(random, 0, target, offset, size);
                offset += size;
            }
        }

        @Override
        protected void engineSetSeed(byte[] seed) {
        }

    }

}
