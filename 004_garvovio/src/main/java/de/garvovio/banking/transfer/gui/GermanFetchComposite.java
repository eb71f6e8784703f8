/*
 * Fills the fetch dialog's order-type combo for the selected bank and maps the chosen description
 * back to an order type. Results are cached per bank, in one map for from/to requests and one for
 * supply requests. On a cache miss for a supply request, the bank's "HAA" list can be downloaded
 * under a busy cursor. fetchHAA stores the parsed result in haa (older protocols) or haaH005, and
 * updateOrderTypes then reads that field. Otherwise the list comes from the database or, if that
 * is empty, from FetchOrderTypeProvider.
 */
package de.garvovio.banking.transfer.gui;

import de.garvovio.banking.api.BankUtils;
import de.garvovio.banking.api.OrderTypeUtil;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.OrderType;
import de.garvovio.banking.transfer.core.FetchOrderTypeProvider;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.HaaResponseData;
import de.garvovio.ebics.HaaResponseOrderData;
import de.garvovio.ebics.ServiceEntry;
import de.garvovio.ebics.OrderType2;
import de.garvovio.ebics.BtfFormatter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import de.garvovio.banking.preferences.api.EclipseDatabasePreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;

/**
 * German implementation of {@link FetchComposite}.
 */
public class GermanFetchComposite extends FetchComposite
{
    /**
     * Parsed "HAA" result for banks older than H005. It is set by fetchHAA and read right after by
     * updateOrderTypes, and is null when no download ran or it failed.
     */
    private HaaResponseData haa;
    /**
     * Counterpart of haa for H005 or newer. updateOrderTypes nulls both before a download and
     * fetchHAA fills at most one, so at most one of the two is non-null when they are read.
     */
    private HaaResponseOrderData haaH005;
    
    /** Caching of order types. */
    private HashMap<Bank, String[]> orderTypesForSupplyRequest = new HashMap<Bank, String[]>();
    /**
     * Kept apart from the supply cache because the "HAA" download is used only without from/to, so
     * one bank's two lists can differ. The database-empty fallback puts the same array into both
     * maps.
     */
    private HashMap<Bank, String[]> orderTypesForFromToRequest = new HashMap<Bank, String[]>();
    /**
     * Decides whether updateOrderTypes may try the "HAA" download; the constructor overwrites it
     * from the preference store.
     */
    private boolean useHAA = true;
    
    
    public GermanFetchComposite(Composite parent, FetchFilePage fetchFilePage, Bank[] banks)
    {
        super(parent, SWT.NONE, fetchFilePage, banks);
        
        EclipseDatabasePreferenceStore preferenceStore = Activator.getDefault().getPreferenceStore();
        useHAA = preferenceStore.getBoolean(PreferenceConstants.USE_HAA);
    }
    
    public void createGUI()
    {
        // create the layout
        GridLayout layout = new GridLayout(3, false);
        // The grid has three columns without equal widths, and the widgets below fill its cells in
        // the order they are created.
        setLayout(layout);
        
        // create all widgets
        createBankCombo();
        createOrderTypeCombo(true, false);
        createFromToGroup();
    }
    
    /**
     * Picks the cached list for the current mode if there is one; otherwise builds a sorted list
     * from the "HAA" download, the database or the provider fallback. It caches that list and then
     * tries to select the previous choice again.
     */
    protected void updateOrderTypes(final Bank bank, IDialogSettings dialogSettings)
    {
        String oldOrderType = getOrderType();
        // The previous choice is the combo's current value, else the saved "orderType" dialog
        // setting, else "". This way selectOrderType never gets null.
        if (oldOrderType.length() == 0 && dialogSettings != null)
        {
            oldOrderType = dialogSettings.get("orderType");
            if (oldOrderType == null) oldOrderType = "";
        }
        
        final boolean protocolH005 = BankUtils.isProtocolH005OrNewer(bank.getProtocolVersion());
        
        String[] orderTypes = null;
        if (fetchPage.withFromTo)
        {
            if (orderTypesForFromToRequest.containsKey(bank))
            {
                orderTypes = orderTypesForFromToRequest.get(bank);
            }
        }
        else
        {
            if (orderTypesForSupplyRequest.containsKey(bank))
            {
                orderTypes = orderTypesForSupplyRequest.get(bank);
            }
        }
        
        // Cache hit: no download and no database query for this bank in this mode.
        if (orderTypes != null)
        {
            setOrderTypes(orderTypes);
            selectOrderType(oldOrderType);
        }
        else
        {
            // Clears the results of an earlier call, which may have been for another bank, so they
            // can't be read below if no download runs now.
            haa = null;
            haaH005 = null;
            // The TreeSet sorts descriptions alphabetically and drops duplicates, so two services
            // that map to the same description show once.
            TreeSet<String> newOrderTypes = new TreeSet<String>();
            
            // use the bank's HAA?
            if (!fetchPage.withFromTo && useHAA && bank.isReady() && (bank.getHPD() != null) && bank.getHPD().getProtocolParams() != null && bank.getHPD().getProtocolParams().isDownloadableOrderData())
            {
                // The download runs only for supply requests with the preference on, a ready bank,
                // and HPD protocol parameters that mark order data as downloadable. Any exception
                // is swallowed here, which leaves both fields null, so the database branch below
                // is used.
                try
                {
                    // busyCursorWhile blocks until the runnable ends, so haa or haaH005 is set
                    // before the checks below read it.
                    PlatformUI.getWorkbench().getProgressService().busyCursorWhile(new IRunnableWithProgress()
                    {
                        public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException
                        {
                            fetchHAA(bank, protocolH005);
                        }
                    });
                }
                catch (Exception e)
                { // ignore.
                }
            }
            
            if (haa != null)
            {
                // Each entry's value is looked up as a FETCH order type in the bank settings.
                // Known ones appear by description; unknown ones appear as the raw value.
                for (Iterator iterator = haa.getOrderTypes().iterator(); iterator.hasNext();)
                {
                    Object item = iterator.next();
                    OrderType2 hiaa = (OrderType2) item;
                    
                    String serviceId = hiaa.getValue();
                    OrderType orderType = OrderType.findOrderType(bank.getBankSettings(), OrderType.TransferType.FETCH, serviceId, null);
                    if (orderType != null)
                    {
                        newOrderTypes.add(OrderTypeUtil.getFetchOrderTypeDescription(orderType, protocolH005));
                    }
                    else
                    {
                        newOrderTypes.add(serviceId);
                    }
                }
            }
            else if (haaH005 != null)
            {
                // Each service is turned into a string by BtfFormatter and looked up under "BTD"
                // with that string as the second key. An unknown service appears as the formatted
                // string itself.
                for (ServiceEntry hiaa : (List<ServiceEntry>) (List) haaH005.getServices())
                {
                    String serviceType = BtfFormatter.format(hiaa);
            
                    OrderType orderType = OrderType.findOrderType(bank.getBankSettings(), OrderType.TransferType.FETCH, "BTD", serviceType);
                    if (orderType != null)
                    {
                        newOrderTypes.add(OrderTypeUtil.getFetchOrderTypeDescription(orderType, protocolH005));
                    }
                    else
                    {
                        newOrderTypes.add(serviceType);
                    }
                }
            }
            else
            {
                List<OrderType> dbOrderTypes = OrderTypeUtil.findOrderTypesForFetchDialog(bank.getBankSettings());
                
                if (dbOrderTypes == null || dbOrderTypes.size() == 0)
                { // Fallback.
                    // The fallback list goes into both caches because it doesn't depend on the
                    // mode. The early return skips the TreeSet step, which has nothing to sort
                    // here.
                    orderTypes = FetchOrderTypeProvider.getInstance().getValuesForGUI();
                    setOrderTypes(orderTypes);
                    
                    this.orderTypesForFromToRequest.put(bank, orderTypes);
                    this.orderTypesForSupplyRequest.put(bank, orderTypes);
                    
                    selectOrderType(oldOrderType);
                    return;
                }
                
                for (OrderType orderType : dbOrderTypes)
                {
                    newOrderTypes.add(OrderTypeUtil.getFetchOrderTypeDescription(orderType, protocolH005));
                }
            }
            
            orderTypes = newOrderTypes.toArray(new String[0]);
            setOrderTypes(orderTypes);
            
            // The built list is cached only under the current mode, since the "HAA" path applies
            // to supply requests alone.
            if (fetchPage.withFromTo)
            {
                this.orderTypesForFromToRequest.put(bank, orderTypes);
            }
            else
            {
                this.orderTypesForSupplyRequest.put(bank, orderTypes);
            }
            
            selectOrderType(oldOrderType);
        }
    }
    
    /**
     * Uses FetchOrderTypeProvider when the bank has no fetch order types in the database, matching
     * the combo's fallback list. Otherwise OrderTypeUtil parses the description, taking the
     * protocol version into account.
     */
    protected String getOrderType(String orderTypeDescr)
    {
        BankSettings bankSettings = getSelectedBank().getBankSettings();
        
        List orderTypes = OrderType.findFetchOrderTypesForBank(bankSettings);
        if (orderTypes.size() == 0)
        { // Fallback.
            return FetchOrderTypeProvider.getInstance().getType(orderTypeDescr);
        }
        return OrderTypeUtil.getTransferTypeFromDescription(orderTypeDescr, BankUtils.isProtocolH005OrNewer(bankSettings.getProtocolVersion()));
    }

    protected String getFileType(String fileTypeDescr)
    {
        // Fetching here uses only order types, never a file type.
        return null;
    }
    
    /**
     * Downloads "HAA" into memory and parses it into a new HaaResponseOrderData or
     * HaaResponseData, chosen by protocolH005. It runs inside the progress service started by
     * updateOrderTypes.
     */
    private void fetchHAA(Bank bank, boolean protocolH005)
    {
        try
        {
            EbicsWorker worker = bank.getWorker();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            worker.fetchFile(bos, "HAA", null, null);
            
            if (protocolH005)
            {
                haaH005 = new HaaResponseOrderData();
                SingleChildParser handler = new SingleChildParser(null, haaH005);
                DocumentParser.parse(new ByteArrayInputStream(bos.toByteArray()), handler);
            }
            else
            {
                haa = new HaaResponseData(bank.getProtocolVersion());
                SingleChildParser handler = new SingleChildParser(null, haa);
                DocumentParser.parse(new ByteArrayInputStream(bos.toByteArray()), handler);
            }
        }
        catch (Exception e)
        {
            // Both fields are cleared so that a download or parse error leaves no half-filled
            // result, and the combo falls back to the database list.
            haa = null;
            haaH005 = null;
            
            Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.transfer", 0, "HAA failed", e));
        }
    }
}
