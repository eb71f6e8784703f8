/*
 * Reports whether a service opts in to VOP. BTF descriptors are first reduced to their service
 * name, and a null service yields false.
 */
package de.garvovio.banking.api;

import de.garvovio.ebics.BtfFormatter;
import de.garvovio.util.StringUtils;

public class ContainerUtil {

    private static final String[] VOP_OPT_IN = new String[] { "VCS", "VCX", "VIS", "VIX" };

    public static boolean isVopOptIn(String service) {
        if (BtfFormatter.isBtf(service)) {
            service = BtfFormatter.getServiceName(service);
        }
        if (service == null) {
            return false;
        }
        return StringUtils.isContainedInArray(service, VOP_OPT_IN);
    }

}
