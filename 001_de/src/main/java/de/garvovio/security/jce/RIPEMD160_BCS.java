/*
 * Computes RIPEMD-160 with the Bouncy Castle digest while leaving out every 0x0a, 0x0d and 0x1a
 * byte. Both update paths drop these bytes. The array path passes the runs between them to the
 * digest in single calls. getMessageDigest wraps this instance in a MessageDigest whose methods
 * forward to it, so all wrappers from one instance share one digest state.
 */
package de.garvovio.security.jce;

import org.bouncycastle.crypto.digests.RIPEMD160Digest;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;

/**
 * RIPEMD-160 digest that ignores line feed (0x0a), carriage return (0x0d) and EOF (0x1a) bytes,
 * as A004 hashes order data.
 */
public class RIPEMD160_BCS extends MessageDigestSpi
{
    private final RIPEMD160Digest digest = new RIPEMD160Digest();

    @Override
    protected byte[] engineDigest()
    {
        byte[] result = new byte[digest.getDigestSize()];
        // doFinal also resets the Bouncy Castle digest, so the next update starts a new hash.
        digest.doFinal(result, 0);
        return result;
    }

    @Override
    protected void engineReset()
    {
        digest.reset();
    }

    @Override
    protected void engineUpdate(byte input)
    {
        if(input != 0x0a && input != 0x0d && input != 0x1a)
            digest.update(input);
    }

    @Override
    protected void engineUpdate(byte[] input, int offset, int len)
    {
        int start = offset;
        final int end = offset + len;
        // For example, 'A', CR, LF, 'B' from offset 0: at p=1 "A" is hashed and start becomes 2;
        // at p=2 nothing is hashed and start becomes 3. The tail then hashes "B", giving the hash
        // of "AB".
        for(int p = offset; p < end; p++)
        {
            final byte current = input[p];
            if(current == 0x0a || current == 0x0d || current == 0x1a)
            {
                if(p > start)
                    digest.update(input, start, p - start);
                start = p + 1;
            }
        }
        // Hashes the run after the last skipped byte, or the whole range if nothing was skipped.
        if(end > start)
            digest.update(input, start, end - start);
    }

    public MessageDigest getMessageDigest()
    {
        return new DigestWrapper();
    }

    private class DigestWrapper extends MessageDigest
    {
        public DigestWrapper()
        {
            super("RIPEMD160/BCS");
        }

        @Override
        protected void engineUpdate(byte input)
        {
            RIPEMD160_BCS.this.engineUpdate(input);
        }

        @Override
        protected void engineUpdate(byte[] input, int offset, int len)
        {
            RIPEMD160_BCS.this.engineUpdate(input, offset, len);
        }

        @Override
        protected byte[] engineDigest()
        {
            return RIPEMD160_BCS.this.engineDigest();
        }

        @Override
        protected void engineReset()
        {
            RIPEMD160_BCS.this.engineReset();
        }

        @Override
        protected int engineGetDigestLength()
        {
            // 20 bytes is the RIPEMD-160 output size, the same as getDigestSize in engineDigest.
            return 20;
        }
    }
}
