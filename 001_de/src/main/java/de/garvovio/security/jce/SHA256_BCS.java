/*
 * Computes a SHA-256 hash over its input with every line feed (0x0a), carriage return (0x0d) and
 * 0x1a byte dropped, handing the remaining bytes to a Bouncy Castle SHA256Digest. Both update
 * paths apply the same filter, so feeding bytes one at a time or in blocks gives the same result.
 * getMessageDigest wraps this engine in a MessageDigest whose methods forward to the enclosing
 * instance, so the engine and all its wrappers share one running hash state.
 */
package de.garvovio.security.jce;

import org.bouncycastle.crypto.digests.SHA256Digest;

import java.security.MessageDigest;
import java.security.MessageDigestSpi;

/**
 * SHA-256 digest that ignores line feed (0x0a), carriage return (0x0d) and EOF (0x1a) bytes.
 */
public class SHA256_BCS extends MessageDigestSpi
{
    /**
     * The single hash state behind this engine and every DigestWrapper it hands out.
     */
    private SHA256Digest digest = new SHA256Digest();

    @Override
    protected byte[] engineDigest()
    {
        // SHA-256 output is 32 bytes; Bouncy Castle's doFinal also resets the digest, so the next
        // update starts a new hash.
        byte[] result = new byte[32];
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
        switch(input)
        {
        case 0x0a:
        case 0x0d:
        case 0x1a:
            break;
        default:
            digest.update(input);
        }
    }

    /**
     * Copies runs of kept bytes in blocks instead of byte by byte; for example "ab\r\ncd" becomes
     * update("ab") followed by update("cd"), giving the same hash as "abcd".
     */
    @Override
    protected void engineUpdate(byte[] input, int offset, int len)
    {
        int start;
        int end=offset+len;
        byte current;
        
        while(offset<end)
        {
            // find the end of the next run of bytes that are not ignored
            for(start=offset; start<end && (current=input[start])!=0x0a && current!=0x0d && current!=0x1a; start++)
                ;
            
            // Skips the empty update that would happen when the run starts with an ignored byte.
            if(start>offset)
                digest.update(input, offset, start-offset);
            // skip the following run of ignored bytes
            for(offset=start+1; offset<end && ((current=input[offset])==0x0a || current==0x0d || current==0x1a); offset++)
                ;
        }
    }

    public MessageDigest getMessageDigest()
    {
        // Each call returns a new wrapper, but all wrappers share this engine's state, so they
        // cannot hash independently.
        return new DigestWrapper();
    }

    private class DigestWrapper extends MessageDigest
    {
        public DigestWrapper()
        {
            super("SHA256/BCS");
        }

        @Override
        protected void engineUpdate(byte input)
        {
            SHA256_BCS.this.engineUpdate(input);
        }

        @Override
        protected void engineUpdate(byte[] input, int offset, int len)
        {
            SHA256_BCS.this.engineUpdate(input, offset, len);
        }

        @Override
        protected byte[] engineDigest()
        {
            return SHA256_BCS.this.engineDigest();
        }

        @Override
        protected void engineReset()
        {
            SHA256_BCS.this.engineReset();
        }
    }
}
