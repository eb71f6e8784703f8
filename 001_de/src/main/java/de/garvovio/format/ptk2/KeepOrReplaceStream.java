/*
 * Extends AbstractKeepOrReplaceStream for files. reopen closes the comparison input, opens dest
 * for writing and copies the first position bytes of compare into it, so writing can continue from
 * that offset. in, out, dest, compare and position are inherited fields.
 */
package de.garvovio.format.ptk2;

import de.garvovio.io.AbstractKeepOrReplaceStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class KeepOrReplaceStream extends AbstractKeepOrReplaceStream {
    
    public KeepOrReplaceStream(File dest,File compare) throws IOException {
        super(dest, compare);
    }
    
    protected void reopen() throws IOException {
        in.close();
        System.out.println("Reopen at position "+position);
        if(position > 0) {
            // FileOutputStream truncates dest before the copied prefix is written.
            out = new FileOutputStream(dest);
            in = new FileInputStream(compare);
            // Read all data up to current position
            byte[] buffer = new byte[4096];
            // Copies in chunks of at most 4096 bytes, so a position of 10000 is copied as 4096,
            // 4096 and 1808 bytes. position is used up by the loop and is zero afterwards.
            while(position > 0) {
                int len = in.read(buffer,0,(int)Math.min(position,buffer.length));
                out.write(buffer,0,len);
                position -= len;
            }
            in.close();
        } else {
            // Nothing read, so file not opened yet.
            out = new FileOutputStream(dest);
        }
    }

}
