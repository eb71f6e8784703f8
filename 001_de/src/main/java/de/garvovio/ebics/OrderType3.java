/*
 * Lists three-letter order types, each tagged as upload, download or both, and supplies localized
 * display names for them. canUpload and canDownload read that tag. getDisplayName looks the
 * constant's name up in a per-locale resource bundle held in a static cache, and falls back to the
 * name itself.
 */
package de.garvovio.ebics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public enum OrderType3
{
    DCT(OrderDirection.UPLOAD), DDD(OrderDirection.UPLOAD), EOP(OrderDirection.DOWNLOAD), REP(OrderDirection.DOWNLOAD), SCT(OrderDirection.UPLOAD), SDD(
            OrderDirection.UPLOAD), STM(OrderDirection.DOWNLOAD), XCT(OrderDirection.UPLOAD), ADD(OrderDirection.BOTH), ACH(
            OrderDirection.BOTH), ACT(OrderDirection.BOTH), ARD(OrderDirection.BOTH), ASW(OrderDirection.BOTH), BAM(
            OrderDirection.BOTH), BAV(OrderDirection.BOTH), BCO(OrderDirection.BOTH), CAI(OrderDirection.BOTH), CBA(
            OrderDirection.BOTH), CBT(OrderDirection.BOTH), CCP(OrderDirection.BOTH), CHQ(OrderDirection.BOTH), CIM(
            OrderDirection.BOTH), DAR(OrderDirection.BOTH), DCO(OrderDirection.BOTH), DVD(OrderDirection.BOTH), ECH(
            OrderDirection.BOTH), ECO(OrderDirection.BOTH), EDC(OrderDirection.BOTH), FCB(OrderDirection.BOTH), FCT(
            OrderDirection.BOTH), FXC(OrderDirection.BOTH), GUA(OrderDirection.BOTH), ICT(OrderDirection.BOTH), IDC(
            OrderDirection.BOTH), INV(OrderDirection.BOTH), LCH(OrderDirection.BOTH), MCT(OrderDirection.BOTH), MKT(
            OrderDirection.BOTH), PCO(OrderDirection.BOTH), PMC(OrderDirection.BOTH), PSR(OrderDirection.BOTH), RCA(
            OrderDirection.BOTH), RCH(OrderDirection.BOTH), RCO(OrderDirection.BOTH), RCT(OrderDirection.BOTH), RDD(
            OrderDirection.BOTH), RFT(OrderDirection.BOTH), RSD(OrderDirection.BOTH), RTP(OrderDirection.BOTH), SCI(
            OrderDirection.BOTH), SCC(OrderDirection.BOTH), STD(OrderDirection.BOTH), SES(OrderDirection.BOTH), SEV(
            OrderDirection.BOTH), SSM(OrderDirection.BOTH), STR(OrderDirection.BOTH), TRA(OrderDirection.BOTH), VCT(
            OrderDirection.BOTH), XDD(OrderDirection.BOTH), OTH(OrderDirection.BOTH);

    /**
     * BOTH counts as both directions in canUpload and canDownload.
     */
    private static enum OrderDirection
    {
        UPLOAD, DOWNLOAD, BOTH
    };

    private final OrderDirection direction;

    private OrderType3(OrderDirection direction)
    {
        this.direction = direction;
    }

    /**
     * True for UPLOAD and BOTH, so DCT and ADD can upload while EOP cannot.
     */
    public boolean canUpload()
    {
        return OrderDirection.UPLOAD.equals(this.direction) || OrderDirection.BOTH.equals(this.direction);
    }

    /**
     * True for DOWNLOAD and BOTH, so EOP and ADD can download while SCT cannot.
     */
    public boolean canDownload()
    {
        return OrderDirection.DOWNLOAD.equals(this.direction) || OrderDirection.BOTH.equals(this.direction);
    }

    /**
     * Shared by every call; an entry is added on the first request for a locale and is never
     * removed.
     */
    private final static Map<Locale, ResourceBundle> RESOURCE_BUNDLES = new HashMap<Locale, ResourceBundle>();

    /**
     * Loads the bundle once per locale and stores it, so later calls for that locale reuse the
     * same object.
     */
    private static ResourceBundle getBundle(Locale locale)
    {
        ResourceBundle bundle = RESOURCE_BUNDLES.get(locale);
        if (bundle == null)
        {
            bundle = ResourceBundle.getBundle("de.garvovio.ebics.client.BTFServiceName", locale);
            RESOURCE_BUNDLES.put(locale, bundle);
        }
        return bundle;
    }

    /**
     * A null type gives null. A missing key and a missing bundle both raise
     * MissingResourceException inside the try, and both fall back to the constant name.
     */
    public static String getDisplayName(OrderType3 type, Locale locale)
    {
        if (type != null)
        {
            try
            {
                return getBundle(locale).getString(type.name());
            }
            catch (MissingResourceException e)
            {
                return type.name();
            }
        }
        else
        {
            return null;
        }
    }
}
