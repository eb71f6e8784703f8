package de.garvovio.banking.ds;

import de.garvovio.banking.api.DSUtil;
import de.garvovio.banking.api.ExtendedFileHandler;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.application.Application;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.api.DB;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.DsOrderDetails;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.util.HexTool;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Helper class to manage and inform {@link LocalDSContentProvider} and {@link LocalDSTreeContentProvider} instances.
 */
public class LocalContentProviderHelper {

    /**
     * Registries are static and kept for the whole session. Entries are removed only by removeAll,
     * and each registered provider is refreshed on every refreshLocalContentProvider.
     */
    private static ArrayList<LocalDSContentProvider> SIGNED_PROVIDER = new ArrayList<LocalDSContentProvider>();

    private static ArrayList<LocalDSContentProvider> REJECTED_PROVIDER = new ArrayList<LocalDSContentProvider>();

    private static ArrayList<LocalDSTreeContentProvider> SIGNED_TREE_PROVIDER = new ArrayList<LocalDSTreeContentProvider>();

    private static ArrayList<LocalDSTreeContentProvider> REJECTED_TREE_PROVIDER = new ArrayList<LocalDSTreeContentProvider>();

    /**
     * Removes all content providers.
     */
    public static void removeAll() {
        SIGNED_PROVIDER.clear();
        REJECTED_PROVIDER.clear();
        SIGNED_TREE_PROVIDER.clear();
        REJECTED_TREE_PROVIDER.clear();
    }

    /**
     * Adds a new instance.
     * 
     * @param contentProvider provider instance
     * @param type type of the providers order
     */
    public static void addLocalContentProvider(LocalDSContentProvider contentProvider, DsOrderDetails.Type type) {
        // Any type other than REJECTED, including null, registers the provider as a signed one.
        if (DsOrderDetails.Type.REJECTED.equals(type)) {
            REJECTED_PROVIDER.add(contentProvider);
        } else {
            SIGNED_PROVIDER.add(contentProvider);
        }
    }

    /**
     * Adds a new instance.
     * 
     * @param contentProvider provider instance
     * @param type type of the providers order
     */
    public static void addLocalContentProvider(LocalDSTreeContentProvider contentProvider, DsOrderDetails.Type type) {
        if (DsOrderDetails.Type.REJECTED.equals(type)) {
            REJECTED_TREE_PROVIDER.add(contentProvider);
        } else {
            SIGNED_TREE_PROVIDER.add(contentProvider);
        }
    }

    /**
     * Refresh all registered table and tree providers.
     */
    public static void refreshLocalContentProvider() {
        // Refreshes the table providers first, then the tree providers, signed before rejected in
        // each group.
        for (LocalDSContentProvider p : SIGNED_PROVIDER) {
            p.refreshTable();
        }
        for (LocalDSContentProvider p : REJECTED_PROVIDER) {
            p.refreshTable();
        }
        for (LocalDSTreeContentProvider p : SIGNED_TREE_PROVIDER) {
            p.refreshTree();
        }
        for (LocalDSTreeContentProvider p : REJECTED_TREE_PROVIDER) {
            p.refreshTree();
        }
    }

    /**
     * Shortcut to add a new local DS order and to refresh the tree and table of each registered provider.
     * 
     * @param bankSettings settings of the bank
     * @param orderDetails order details
     * @param responseData response data of this job
     * @param extensionData optional extension data file, maybe <code>null</code>
     * @param forced <code>true</code>, if the signature was forced
     * @param type type of the order
     */
    public static void add(BankSettings bankSettings, BaseOrderInfo orderDetails,
            HvdResponseOrderData responseData, File extensionData, boolean forced, DsOrderDetails.Type type) {
        // Creates the local DS order, optionally fills its originator accounts, and then refreshes
        // every registered provider. The refresh runs even when creating the order failed, because
        // that failure is only logged.
        try {
            DsOrderDetails order = null;

            // Without a data digest, an empty string is stored instead of a hex value.
            String digest = responseData.getDataDigest() == null ? "" : HexTool.toHex(responseData.getDataDigest().getValue());
            order = LocalDSUtil.createDsOrder(bankSettings, Application.CURRENT_USER, orderDetails,
                    responseData.getDisplayFile().getValue(), digest, extensionData, null, type, forced, null);

            // Accounts are extracted only from an existing extension file whose generalized order
            // type has a file handler.
            if (extensionData != null && extensionData.exists()) {
                String generalizedOrderType = DSUtil.getGeneralizedOrderType(orderDetails);
                if (generalizedOrderType != null) {
                    try {
                        ExtendedFileHandler fileHandler = Util.getExtendedFileHandler(generalizedOrderType,
                                Bank.getBank(bankSettings));
                        if (fileHandler != null) {
                            order.setAccounts(fileHandler.getOriginatorAccounts(extensionData, true));
                            // Saved a second time so the order record includes the accounts set
                            // just above.
                            DB.save(order);
                        }
                    } catch (Exception ex) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0,
                                "Exception during extracting accounts for local DS entry", ex));
                    }
                }
            }
        } catch (IOException ex) {
            Activator.getDefault().getLog().log(
                    new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Failed to create DS order!", ex));
        }
        LocalContentProviderHelper.refreshLocalContentProvider();
    }

}
