/*
 * Pairs a file's FCP with its path of file ids from the root, as the selection methods of
 * SeccosCard build it.
 */
package de.garvovio.security.pcsc;

public class SeccosFile {
    final SeccosName[] path;
    final FCP fcp;

    SeccosFile(SeccosName[] path, FCP fcp) {
        this.path = path;
        this.fcp = fcp;
    }

    SeccosFile(SeccosFile dir, SeccosName file, FCP fcp) {
        // The parent's path is copied into a new array one element longer, so the parent keeps its
        // own path unchanged.
        path = new SeccosName[dir.path.length + 1];
        System.arraycopy(dir.path, 0, path, 0, dir.path.length);
        path[dir.path.length] = file;
        this.fcp = fcp;
    }

    public String toString() {
        StringBuffer s = new StringBuffer("path=");
        s.append(path[0]);
        for (int i = 1; i < path.length; i++) {
            s.append(' ');
            s.append(path[i]);
        }
        // For example, MF followed by DF_SIG prints path=3f00 ab00 (DF_SIG).
        String name = path[path.length - 1].getKnownName();
        if (name != null) {
            s.append(" (");
            s.append(name);
            s.append(')');
        }
        s.append(", ");
        s.append(fcp.toString());
        return s.toString();
    }
}
