/*
 * Immutable, serializable pair of int positions with value equality, so intervals can be compared
 * and used as hash keys.
 */
package de.garvovio.util.xml;

import java.io.Serializable;

public class SourceInterval implements Serializable {
    private static final long serialVersionUID = 1l;
    public final int start;
    public final int end;
    
    public SourceInterval(int start, int end) {
        this.start = start;
        this.end = end;
    }
    
    @Override
    public int hashCode() {
        // Rotating end by 16 bits before the XOR keeps swapped intervals apart: (1,2) hashes to
        // 0x20001 and (2,1) to 0x10002.
        return start ^ Integer.rotateLeft(end, 16);
    }
    
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SourceInterval)) {
            return false;
        }
        final SourceInterval i = (SourceInterval)o;
        return i.start == start && i.end == end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
