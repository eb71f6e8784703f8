/*
 * Supplies a JFace tree with banks as root nodes and their pending orders as children, loading the
 * orders in the background and caching them with per-order detail data and resolved login names.
 * Setting the viewer input, directly or through startRefreshJob, clears all three caches and
 * starts one user job; that job schedules a job per ready bank and waits for all of them. Each
 * bank job runs doIt, which fills the cache either from the XVU request or from HVU/HVZ plus one
 * HVD request per order, and then, when enabled, reads protocol history via HAC or PTK. Every
 * finished bank job and every bank change event refreshes the viewer asynchronously on the UI
 * thread. Details that are still missing can be fetched on demand through fillDatas, which runs
 * this object as a runnable with progress over the toUpdate list. There is a single shared
 * instance, so all callers share the caches, the viewer and the current tab.
 */
package de.garvovio.banking.ds;

import com.dalrolia.bl.transaction.ba.ExtendedHVUOrderDetailsType;
import com.dalrolia.bl.transaction.ba.ExtendedHVUResponseOrderData;

import de.garvovio.banking.Messages;
import de.garvovio.banking.api.BankingApiMessages;
import de.garvovio.banking.api.PreferenceUtil;
import de.garvovio.banking.application.Activator;
import de.garvovio.banking.core.Bank;
import de.garvovio.banking.core.BankChangedListener;
import de.garvovio.banking.core.EbicsWorker;
import de.garvovio.banking.core.Util;
import de.garvovio.banking.database.vo.BankSettings;
import de.garvovio.banking.database.vo.BankUser;
import de.garvovio.banking.database.vo.DsBank;
import de.garvovio.banking.database.vo.ProtocolSetting;
import de.garvovio.banking.database.vo.Send;
import de.garvovio.banking.preferences.PreferenceConstants;
import de.garvovio.bcs.core.YYMMDD;
import de.garvovio.ebics.DocumentParser;
import de.garvovio.ebics.SingleChildParser;
import de.garvovio.ebics.PartnerUserInfo;
import de.garvovio.ebics.VersionOrderData;
import de.garvovio.ebics.OrderDataRequest;
import de.garvovio.ebics.BankDataRequest;
import de.garvovio.ebics.HvdResponseOrderData;
import de.garvovio.ebics.PartnerIdentity;
import de.garvovio.ebics.BaseOrderInfo;
import de.garvovio.ebics.NoDataException;
import de.garvovio.ebics.EbicsException;
import de.garvovio.ebics.InvalidOrderTypeException;
import de.garvovio.ebics.ReturnCodeElementBody;
import de.garvovio.ebics.EbicsVersion;
import de.garvovio.ebics.ReturnCodeElement;
import de.garvovio.ebics.DownloadOrderClient;
import de.garvovio.ebics.EbicsSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.xml.sax.SAXException;

/**
 * Plays three roles: tree content provider for the viewer, listener for bank changes, and the
 * runnable that fillDatas hands to the workbench progress service.
 */
public final class DSContentProvider implements BankChangedListener, IRunnableWithProgress, ITreeContentProvider {
    
    /**
     * Returns the DsBank for the settings. On first use, when the record has no id yet, it seeds
     * the HVZ flag from the "useHvz" entry of the Eclipse preference store (true when the entry is
     * absent) and saves the record, so later changes to that preference do not affect a stored
     * record.
     */
    public static DsBank getDsBank(BankSettings bs) {
        DsBank dsb = DsBank.get(bs);
        if (dsb.getId() == null) { 
            // check the HVU/HVZ preference and use it!
            IPreferenceStore ps = Activator.getDefault().getEclipsePreferenceStore();
            if (ps.contains("useHvz")) { //$NON-NLS-1$
                dsb.setHvz(ps.getBoolean("useHvz")); //$NON-NLS-1$
            } else {
                dsb.setHvz(true); // default to true               
            }
            dsb.save();
        }
        return dsb;
    }
    
    /**
     * The constructor is private, so every viewer and caller works with this one object and its
     * caches.
     */
    public static final DSContentProvider PROVIDER = new DSContentProvider(); 
    
    /**
     * Holds the orders per bank as last loaded by doStandardHVU or doExtendedHVU. A TreeMap
     * without a comparator keeps banks in their natural order, which is the root order getElements
     * returns, and it needs Bank keys to be mutually comparable.
     */
    private final Map<Bank, List<BaseOrderInfo>> cache = new TreeMap<Bank, List<BaseOrderInfo>>();
    /**
     * Login or sender names keyed by getUserKey(partnerId, userId, bank); createLoginNameCache
     * fills it and getLoginName reads it.
     */
    private final Map<String, String> loginNameCache = new HashMap<String, String>();
    /**
     * Detail data per order, taken from HVD receipts or from converted XVU entries. An order that
     * was never fetched, or whose fetch failed, has no entry.
     */
    private final Map<BaseOrderInfo, HvdResponseOrderData> details = new HashMap<BaseOrderInfo, HvdResponseOrderData>();
    /**
     * Set on each inputChanged. Background jobs and listener callbacks touch it only through
     * asyncExec on the UI thread and do nothing while it is null.
     */
    private StructuredViewer viewer;
    /**
     * Orders whose details fillDatas found missing. run reads this list, so fillDatas must assign
     * it before run executes.
     */
    private ArrayList<BaseOrderInfo> toUpdate;
    /**
     * Last value passed to setCurrentTab; doIt downloads protocol history only when it is not 0.
     */
    private int currentTab;
    
    
    private DSContentProvider() {
    }

    /**
     * Fetches the HVD receipt for each order in toUpdate through a new DownloadOrderClient on the
     * owning bank's session, one progress unit per order. A failure is only logged and the loop
     * goes on, so that order stays without a details entry. Cancelling returns at once without
     * calling done.
     */
    public void run(IProgressMonitor monitor) {
        monitor.beginTask("", toUpdate.size());
        for (BaseOrderInfo oi : toUpdate) {
            if (monitor.isCanceled()) {
                return;
            }
            Bank b = (Bank) getParent(oi);
            // getParent gives null when no cached list contains the order, e.g. after remove or
            // after a new input cleared the cache; such an order is skipped without a progress
            // unit.
            if (b == null) {
                continue;
            }
            monitor.subTask(MessageFormat.format(Messages.getString("DSContentProvider.details"), oi.getOrderID().getValue(), b.getName())); //$NON-NLS-1$
            try {
                DownloadOrderClient client = new DownloadOrderClient(b.getWorker().getEbicsSession());
                details.put(oi, client.fetchReceipt(oi));
            } catch (Exception eiie) {
                Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error fetching details", eiie));  //$NON-NLS-1$ //$NON-NLS-2$
            }
            monitor.worked(1);
        }
        monitor.done();
    }
    
    
    /**
     * JFace calls this from setInput. Every input change drops all cached orders, details and
     * login names, so the tree stays empty until the new update job has loaded each bank again.
     */
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // The cast means this provider works only with StructuredViewer instances.
        this.viewer = (StructuredViewer) viewer;
        Util.applyTableFont(StructuredViewer.class.cast(viewer).getControl());
        cache.clear();
        loginNameCache.clear();
        details.clear();
        if (oldInput != null) {
            Bank.unregisterListener(this);
        }
        Bank.registerListener(this);
        // Only a Bank[] input starts loading, and banks that are not ready are left out, so they
        // never become root nodes.
        if (newInput instanceof Bank[]) {
            Bank[] banks = (Bank[]) newInput;
            List<Bank> b = new ArrayList<Bank>();
            for (int a = 0; a < banks.length; a++) {
                if (banks[a].isReady()) {
                    b.add(banks[a]);
                }
            }
            startUpdateJob(b.toArray(new Bank[b.size()]));
        }
    }

    public void dispose() {
    }

    /**
     * Roots are the banks already in the cache, not the input array. A bank appears only after its
     * job has stored a list, possibly an empty one, so a bank whose DS is not activated or whose
     * load failed has no node.
     */
    public Object[] getElements(Object inputElement) {
        return cache.keySet().toArray();
    }

    /**
     * Bank listener callback whose work is posted to the UI thread. CHANGED and IMPORTED refresh
     * only that bank's node from the existing cache without reloading orders. DELETED drops the
     * bank's orders and refreshes the whole tree. CREATED is ignored, so a new bank appears only
     * after the next setInput.
     */
    public void changed(final Bank bank, final BankAction action) {
        if (viewer != null) {
            PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {
                
                public void run() {
                    switch (action) {
                        case CHANGED:
                        case IMPORTED:
                            viewer.refresh(bank);
                            break;
                        case DELETED:
                            cache.remove(bank);
                            viewer.refresh();
                            break;
                        case CREATED:
                            break;
                    }
                }
            });
        }
    }

    /**
     * A bank's children are its cached orders; orders have no children, and a bank without a cache
     * entry yields an empty array.
     */
    public Object[] getChildren(Object parentElement) {
        if (parentElement instanceof Bank) {
            List<BaseOrderInfo> values = cache.get(parentElement);
            if (values != null) {
                return values.toArray();
            }
        }
        return new Object[0];
    }

    /**
     * Finds the bank by scanning every cached list with contains, so the lookup relies on
     * BaseOrderInfo equality and its cost grows with the number of cached orders. Roots, and
     * orders that are in no list, give null.
     */
    public Object getParent(Object element) {
        if (element instanceof Bank) {
            return null;
        }
        for (Bank b : cache.keySet()) {
            List<BaseOrderInfo> list = cache.get(b);
            if (list != null && list.contains(element)) {
                return b;
            }
        }
        return null;
    }

    /**
     * True only for a bank whose cached list holds at least one order, so a bank with an empty
     * list is shown as a leaf.
     */
    public boolean hasChildren(Object element) {
        if (element instanceof Bank) {
            List<BaseOrderInfo> list = cache.get(element);
            if (list != null) {
                return list.size() > 0;
            }
        }
        return false;
    }
    
    /**
     * Schedules viewer.setInput on the UI thread. JFace then calls inputChanged, which clears the
     * caches and starts a new update job for the given banks. Nothing happens before a viewer has
     * been set.
     */
    public void startRefreshJob(final Bank[] banks) {
        if (viewer != null) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    viewer.setInput(banks);
                }
                
            });
        }
    }

    /**
     * Returns null for an order without fetched details, giving the same result as getCachedData.
     */
    public HvdResponseOrderData getData(BaseOrderInfo baseOrderInfo) {
        if (!details.containsKey(baseOrderInfo)) {
            return null;
        }
        return details.get(baseOrderInfo);
    }

    public HvdResponseOrderData getCachedData(BaseOrderInfo baseOrderInfo) {
    	return details.get(baseOrderInfo);
    }

    /**
     * Groups the given orders by their cached bank into datas and fills detailDatas with each
     * order's details, fetching the missing ones synchronously. Orders already in details are
     * copied at once; the rest go to toUpdate and are fetched by this object's run method, and
     * their results are copied afterwards. An order whose fetch failed is therefore put with a
     * null value.
     */
    public void fillDatas(List<BaseOrderInfo> diList, Map<Bank, List<BaseOrderInfo>> datas, Map<BaseOrderInfo, HvdResponseOrderData> detailDatas) {
        toUpdate = new ArrayList<BaseOrderInfo>();
        for (BaseOrderInfo oi : diList) {
            // An order that is in no cached list gives a null bank, so it is grouped under a null
            // key in datas.
            Bank bank = (Bank) getParent(oi);
            List<BaseOrderInfo> l = datas.get(bank);
            if (l == null) {
                l = new ArrayList<BaseOrderInfo>();
                datas.put(bank, l);
            }
            l.add(oi);
            if (!details.containsKey(oi)) {
                toUpdate.add(oi);
            } else {
                detailDatas.put(oi, details.get(oi));
            }
        }
        try {
            // busyCursorWhile blocks until run completes. Its checked InvocationTargetException
            // and InterruptedException are rethrown wrapped in a RuntimeException.
            PlatformUI.getWorkbench().getProgressService().busyCursorWhile(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        for (BaseOrderInfo oi : toUpdate) {
            detailDatas.put(oi, details.get(oi));
        }
    }

    /**
     * Flattens the orders of all banks into a new list, following the cache's bank order and then
     * the order within each bank.
     */
    public List<BaseOrderInfo> getAllDetails() {
        List<BaseOrderInfo> diList = new ArrayList<BaseOrderInfo>();
        for (List<BaseOrderInfo> list : cache.values()) {
            diList.addAll(list);
        }
        return diList;
    }

    /**
     * Drops one order from its bank's list and from details; its login names stay cached. With
     * refresh true, the whole tree is refreshed later on the UI thread.
     */
    public void remove(Bank bank, BaseOrderInfo bi, boolean refresh) {
        List<BaseOrderInfo> list = cache.get(bank);
        if (list != null) {
            list.remove(bi);
        }
        details.remove(bi);
        if (refresh) {
            if (viewer != null) {
                Display.getDefault().asyncExec(new Runnable() {
                    public void run() {
                        viewer.refresh();
                    }
                });
            }
        }
    }
    
    /**
     * Affects only update jobs that read currentTab afterwards; a value of 0 suppresses the
     * history download in doIt.
     */
    public void setCurrentTab(int tab) {
    	this.currentTab = tab;
    }

    /**
     * Runs updateOverview in a job marked as started by the user. Its monitor counts one unit per
     * bank, matching the worked(1) call made as each bank job finishes.
     */
    private void startUpdateJob(final Bank[] banks) {
        Job job = new Job(Messages.getString("DSContentProvider.job.title")) { //$NON-NLS-1$
            @Override
            protected IStatus run(final IProgressMonitor monitor) {
                monitor.beginTask(getName(), banks.length);
                IStatus status = updateOverview(banks, monitor);
                monitor.done();
                return status;
            }
        };
        job.setUser(true);
        job.schedule();
    }

    /**
     * Schedules one job per bank so the banks load in parallel, then joins them all and merges
     * their failures. No errors gives OK, a single error is returned as it is, and several become
     * a MultiStatus with code 4 whose message includes the error count. Bank jobs always return OK
     * themselves, so their errors reach the platform only through this status.
     */
    private IStatus updateOverview(final Bank[] banks, final IProgressMonitor monitor) {
        // Filled by the bank jobs and read only after the joins.
        final List<IStatus> errors = new ArrayList<IStatus>();
        // Shared by all bank jobs: each finished job, whatever its result, adds one unit to the
        // outer monitor.
        JobChangeAdapter l = new JobChangeAdapter() {
            
            @Override
            public void done(IJobChangeEvent event) {
                monitor.worked(1);
            }
        };
        List<Job> jobList = new ArrayList<Job>();
        for (int a = 0; a < banks.length; a++) {
            final Bank bank = banks[a];
            // Cancelling stops scheduling further banks and returns CANCEL_STATUS at once; jobs
            // already scheduled are not joined here.
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            Job job = new Job(Messages.getString("DSContentProvider.job.title")) { //$NON-NLS-1$
                @Override
                protected IStatus run(IProgressMonitor monitor1) {
                    // The 5000 units match doIt's budget when every step runs: 1000 at the start,
                    // 2000 inside the order request helpers, 1000 after them and 1000 at the end.
                    monitor1.beginTask(getName(), 5000);
                    IStatus status = doIt(bank, monitor1);
                    if (!status.isOK()) {
                        errors.add(status);
                    }
                    // Refreshing after each bank, rather than once at the end, lets banks appear
                    // as they finish; expandAll then opens every bank node.
                    if (viewer != null && !viewer.getControl().isDisposed()) {
                        PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable() {

                            public void run() {
                                viewer.refresh();
                                if (viewer instanceof TreeViewer) {
                                    ((TreeViewer) viewer).expandAll();
                                }
                            }

                        });
                    }
                    return Status.OK_STATUS;
                }
            };
            job.addJobChangeListener(l);
            jobList.add(job);
            job.schedule();
        }
        // Joining keeps the outer job running until every bank job is done, so its status covers
        // all banks. An interruption is only logged, and the errors collected so far are still
        // returned.
        try {
            for (Job j : jobList) {
                j.join();
            }
        } catch (InterruptedException e) {
            Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "InterruptedException", e)); //$NON-NLS-1$ //$NON-NLS-2$
        } finally {
            monitor.done();
        }
        if (errors.isEmpty()) {
            return Status.OK_STATUS;
        }
        if (errors.size() == 1) {
            return errors.get(0);
        }
        return new MultiStatus("de.garvovio.banking.application", 4, errors.toArray(new IStatus[errors.size()]), MessageFormat.format(Messages.getString("DSContentProvider.error"), errors.size()), null); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Loads one bank: it reads the bank's order list into the cache and then, if enabled,
     * downloads protocol history. A bank whose DsBank is not activated returns OK without a cache
     * entry. Any exception becomes an ERROR status naming the bank.
     */
    private IStatus doIt(Bank bank, IProgressMonitor monitor) {
    	boolean logPerformance = PreferenceUtil.logPerformance();
        try {
            EbicsWorker worker = bank.getWorker();
            EbicsSession es = worker.getEbicsSession();

            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            monitor.worked(1000);
            monitor.subTask(MessageFormat.format(Messages.getString("DSContentProvider.overview"), bank.getName())); //$NON-NLS-1$
            
            DsBank dsBank = getDsBank(bank.getBankSettings());
            if (!dsBank.isActivated()) {
                return Status.OK_STATUS;
            }
            
            /*
             * Use the XVU order if it is enabled in the preferences.
             * 
             * Use HVU/HVZ/HVD otherwise or as fallback (if XVU fails)
             */           
    		if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_EXTENDED_HVU)) {
                // XVU delivers the order list and its details in one response.
                // InvalidOrderTypeException and OrderDataRequest fall back to HVU/HVZ, while any
                // other failure, such as the IOException for unparsable XML, ends this bank with
                // an error.
                try {
                    doExtendedHVU(bank, es, monitor, logPerformance);
                } catch (InvalidOrderTypeException io) {
                    // server does not support XVU orders              	
            		doStandardHVU(bank, es, monitor, logPerformance, dsBank);
                } catch (OrderDataRequest or) {
                    // fall back to HVU/HVZ            	
            		doStandardHVU(bank, es, monitor, logPerformance, dsBank);
                }
            } else {
        		doStandardHVU(bank, es, monitor, logPerformance, dsBank);
            }
            
            if (monitor.isCanceled()) {
                return Status.CANCEL_STATUS;
            }
            monitor.worked(1000);
            
            // History is read only when the DS_HISTORY_FROM_PTK preference is set and the current
            // tab is not 0. The type comes from the stored ProtocolSetting when there is one;
            // otherwise HAC is used when the bank's protocol version is at least
            // EbicsVersion.HAC_MIN_VERSION, and PTK is used if not.
            if (Activator.getDefault().getPreferenceStore().getBoolean(PreferenceConstants.DS_HISTORY_FROM_PTK) && (currentTab != 0)) {
            	// use database to get the last fetch date
            	ProtocolSetting p = ProtocolSetting.get(bank.getBankSettings());
            	boolean useHAC = false;
            	String type = "PTK"; //$NON-NLS-1$
            	// create history
            	if (p != null) {
            		type = p.getProtocolType().name();
            		useHAC = p.getProtocolType().equals(ProtocolSetting.ProtocolType.HAC);
            	} else {
                	// if the protocol version is at least the minimum HAC version use HAC else use PTK
                    if (EbicsVersion.HAC_MIN_VERSION.compare(bank.getProtocolVersion()) <= 0) {
                        // use HAC
                    	type = "HAC"; //$NON-NLS-1$
                    	useHAC = true;
                    } else {
                    	// use PTK
                    	type = "PTK"; //$NON-NLS-1$
                    	useHAC = false;
                    }
            	}
                // createHistoryFromHAC handles EBICS, XML and I/O errors itself, so the PTK
                // fallback here runs only for other exceptions it lets through. Its own catch also
                // retries with PTK for certain return codes.
                if (useHAC) {
                	// create history from HAC
                	try {
                		createHistoryFromHAC(worker, bank, p, type);						
					} catch (Exception e) {
						// instead of HAC, we'll try using PTK
						createHistoryFromPTK(worker, bank, p, "PTK"); //$NON-NLS-1$
					}
                } else {
                	// create history from PTK
                	createHistoryFromPTK(worker, bank, p, type);	
                }
            }

            monitor.worked(1000);

            return Status.OK_STATUS;
        } catch (Exception e) {
            String msg = Messages.getString("DSContentProvider.error.bank"); //$NON-NLS-1$
            // An HTTP 500 IOException that contains "URL: " gets a message naming the server
            // address. The text after the last "URL: " (5 characters) is taken, so a message
            // ending in "for URL: X" yields "X".
            if (e instanceof IOException && e.getMessage() != null &&
                    e.getMessage().contains("HTTP response code: 500") && //$NON-NLS-1$
                    e.getMessage().contains("URL: ")) { //$NON-NLS-1$
                String url = e.getMessage().substring(e.getMessage().lastIndexOf("URL: ") + 5); //$NON-NLS-1$
                msg = MessageFormat.format(BankingApiMessages.getString("GeneralMessages.error.bankUrl"), url, bank.getName()); //$NON-NLS-1$
            }
            // msg is formatted again with the bank name, which fills the placeholder of the
            // default message.
            return new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, MessageFormat.format(msg, bank.getName()), e); //$NON-NLS-1$
        }
    }

    /**
     * Loads the order list by HVZ when the DsBank says so, otherwise by HVU. If the list has at
     * most DS_MAX_HVD_IN_OVERVIEW entries, it then fetches an HVD receipt for each order into
     * details; larger lists are cached without details, which fillDatas can fetch later. The
     * finished list replaces the bank's cache entry, and the originators and signers of its orders
     * are resolved into login names.
     */
    private void doStandardHVU(Bank bank, EbicsSession es, IProgressMonitor monitor, boolean logPerformance, DsBank dsBank) throws EbicsException, IOException {
        long time = 0;
        long innerTime = 0;
        if (logPerformance) {
            time = System.currentTimeMillis();
        }
        DownloadOrderClient client = new DownloadOrderClient(es);
        List<BaseOrderInfo> list = null;

        boolean hvz = dsBank.isHvz();
        if (hvz) {
            // use HVZ
            try {
                list = new ArrayList<BaseOrderInfo>();
                list.addAll(client.fetchOrderTypeServices((String[]) null).getOrderDetails());
            } catch (EbicsException ee) {
                // BankDataRequest and VersionOrderData errors are rethrown. Any other HVZ failure
                // falls back to HVU for this run only, without changing the stored DsBank flag,
                // and the performance log then names HVU.
                if (ee instanceof BankDataRequest || ee instanceof VersionOrderData) {
                    throw ee;
                }
                hvz = false;
                list = client.fetchOrderTypes((String[]) null).getOrderDetails();
            } 
        } else {
            // use HVU
            list = client.fetchOrderTypes((String[]) null).getOrderDetails();            
        }
        // On cancel, nothing is cached for this bank.
        if (monitor.isCanceled()) {
            return;
        }
        monitor.worked(1000);
        if (logPerformance) {
        	long diff = System.currentTimeMillis() - time;
        	String key = (hvz) ? "HVZ" : "HVU"; //$NON-NLS-1$ //$NON-NLS-2$
            Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "DS-Log: " +key+ "-request from bank " + bank.getBankSettings().getBankId() + " (" + bank.getName() +") took "+diff+" ms. Found "+list.size()+" orders.", null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
        	time = System.currentTimeMillis();
        }
        if (!list.isEmpty()) {
            List<BaseOrderInfo> toRemove = new ArrayList<BaseOrderInfo>();
            // The limit is read on every update, so a changed preference applies to the next load.
            int MAX_HVD_IN_PANOROMA = Activator.getDefault().getPreferenceStore().getInt(PreferenceConstants.DS_MAX_HVD_IN_OVERVIEW);
            if (list.size() <= MAX_HVD_IN_PANOROMA) { 
                // Spreads 1000 progress units over the orders by integer division. For example, 7
                // orders give 142 units each, 994 in total; with more than 1000 orders, each gets
                // 0.
                int todo = 1000/list.size();
                int doneCounter = 1;
                for (BaseOrderInfo oi : list) {
                    if (monitor.isCanceled()) {
                        return;
                    }
                    monitor.subTask(MessageFormat.format(Messages.getString("DSContentProvider.details"), oi.getOrderID().getValue(), bank.getName())); //$NON-NLS-1$
                    if (logPerformance) {
                        innerTime = System.currentTimeMillis();
                    }
                    try {
                        details.put(oi, client.fetchReceipt(oi));   
                    } catch (EbicsException eiie) {
                        // just do some logging...
                        Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Error in HVD ("+oi.getOrderTypeOrServiceAsString()+" "+oi.getOrderID().getValue()+").", eiie));  //$NON-NLS-1$
                        // Orders failing with one of these three return codes are removed from the
                        // list after the loop. Any other HVD error is rethrown and ends the whole
                        // bank with an error status, without storing a new cache entry.
                        if (ReturnCodeElement.DISTRIBUTED_SIGNATURE_AUTHORISATION_FAILED.equals(eiie.getErrorCode())) {
                            toRemove.add(oi);
                        } else if (ReturnCodeElementBody.ORDERID_UNKNOWN.equals(eiie.getErrorCode())) {
                            toRemove.add(oi);
                        } else if (ReturnCodeElementBody.AUTHORISATION_ORDER_TYPE_FAILED.equals(eiie.getErrorCode())) {
                            toRemove.add(oi);
                        } else {
                            // rethrow
                            throw eiie;
                        }
                    }
                    monitor.worked(todo);
                    if (logPerformance) {
                    	long diff = System.currentTimeMillis() - innerTime;
                        // doneCounter advances only here, so it numbers orders only in the
                        // performance log.
                        Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "DS-Log: HVD-request for order "+(doneCounter++)+" ("+oi.getOrderTypeOrServiceAsString()+" "+oi.getOrderID().getValue()+") took "+diff+" ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                    }
                }
            }
            // Removing after the loop avoids changing the list while the for-each loop is
            // iterating over it.
            list.removeAll(toRemove);
            if (logPerformance) {
	        	long diff = System.currentTimeMillis() - time;
	            Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "DS-Log: All HVD-requests for bank " + bank.getBankSettings().getBankId() + " (" + bank.getName() +") took "+diff+" ms.", null)); //$NON-NLS-1$ //$NON-NLS-2$
	        }
        } else { 
            monitor.worked(1000);
        }
        // The list is stored even when empty, so the bank still appears as a root node.
        cache.put(bank, list);
        createLoginNameCache(bank, list);
    }

    /**
     * Downloads the XVU response into memory and parses its single root element into
     * ExtendedHVUResponseOrderData. Each entry is cached both as an order and, converted with the
     * session's protocol version, as its details, so no per-order HVD requests are needed. Invalid
     * XML is rethrown as an IOException with the SAXException as its cause.
     */
    private void doExtendedHVU(Bank bank, EbicsSession es, IProgressMonitor monitor, boolean logPerformance) throws EbicsException, IOException {
        long time = 0;
        if (logPerformance) {
            time = System.currentTimeMillis();
        }
        ExtendedFileTransfer client = new ExtendedFileTransfer(es);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            client.extendedHVU(baos);        
                                
            // The two 1000-unit steps here stand in for the two steps doStandardHVU reports, which
            // keeps doIt within its 5000-unit budget.
            monitor.worked(1000);
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            try {
                ExtendedHVUResponseOrderData orderData = new ExtendedHVUResponseOrderData();
                DocumentParser.parse(bais, new SingleChildParser("dalrolia:bankrechner", orderData)); //$NON-NLS-1$
                List<ExtendedHVUOrderDetailsType> a005s = orderData.getOrderDetailss();
                if (logPerformance) {
                	long diff = System.currentTimeMillis() - time;
                    Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "DS-Log: XVU-request from bank " + bank.getBankSettings().getBankId() + " (" + bank.getName() +") took "+diff+" ms. Found "+a005s.size()+" orders.", null)); //$NON-NLS-1$ //$NON-NLS-2$ 
                	time = System.currentTimeMillis();
                }
                List<BaseOrderInfo> list = new ArrayList<BaseOrderInfo>();
                for (ExtendedHVUOrderDetailsType a005 : a005s) {
                    list.add(a005);
                    details.put(a005, a005.convertToResponseOrderData(es.getProtocolVersion2()));
                }
                cache.put(bank, list);
                createLoginNameCache(bank, list);
                monitor.worked(1000);
                if (logPerformance) {
                	long diff = System.currentTimeMillis() - time;
                    Activator.getDefault().getLog().log(new Status(IStatus.INFO, "de.garvovio.banking.application", 0, "DS-Log: XVU request for bank " + bank.getBankSettings().getBankId() + " (" + bank.getName() +") took "+diff+" ms in total.", null)); //$NON-NLS-1$ //$NON-NLS-2$ 
                }
            } catch (SAXException e) {
                IOException exc = new IOException("Invalid server XML"); //$NON-NLS-1$
                exc.initCause(e);
                throw exc;
            }
        } catch (NoDataException nde) {
            // use empty list
            List<BaseOrderInfo> list = Collections.emptyList();
            cache.put(bank, list);            
        }
    }

    /**
     * For the originator and every signer of each order, takes the last login user name stored for
     * that user and partner id at this bank; if there is none, it uses the sender of the Send
     * record that LocalDSUtil finds for the order. Entries are only added or overwritten, never
     * removed, and an id pair with neither result gets no entry.
     */
    private void createLoginNameCache(Bank bank, List<BaseOrderInfo> orderInfo) {
    	for (BaseOrderInfo orderDetails: orderInfo) {
    		PartnerIdentity originator = orderDetails.getOriginatorInfo();
    		String od = originator.getUserId().getValue();
    		String oc = originator.getPartnerId().getValue();
    		String info = BankUser.findLastLoginUserNameByUserIdAndCustomerId(bank.getBankSettings(), od, oc);
    		if (info != null) {
    			loginNameCache.put(getUserKey(oc, od, bank), info);
    		} else {
				// try to find session by order details
				Send s = LocalDSUtil.findByOrderDetails(bank.getBankSettings(), orderDetails);
				if (s != null) {
					loginNameCache.put(getUserKey(oc, od, bank), s.getSender());
				}				
    		}
    		for (PartnerUserInfo signer: orderDetails.getSigners()) {
    			String id = signer.getUserId().getValue();
    			String ic = signer.getPartnerId().getValue();
    			info = BankUser.findLastLoginUserNameByUserIdAndCustomerId(bank.getBankSettings(), id, ic);
           		if (info != null) {
        			loginNameCache.put(getUserKey(ic, id, bank), info);
        		} else {
    				// try to find session by order details
    				Send s = LocalDSUtil.findByOrderDetails(bank.getBankSettings(), orderDetails);
    				if (s != null) {
    					loginNameCache.put(getUserKey(ic, id, bank), s.getSender());
    				}				
        		}
    		}
    	}
    }
    
    /**
     * Returns null for an unknown user; names exist only after createLoginNameCache has run for
     * the bank's current orders.
     */
    public String getLoginName(String partnerId, String userId, Bank bank) {
    	return loginNameCache.get(getUserKey(partnerId, userId, bank));
    }
    
    /**
     * Builds "partnerId_userId_bankKey"; for example, partner P1, user U1 and bank key K give
     * "P1_U1_K", and a null bank leaves the suffix empty ("P1_U1_"). A null partnerId makes the
     * StringBuilder constructor throw a NullPointerException.
     */
    static String getUserKey(String partnerId, String userId, Bank bank) {
    	return new StringBuilder(partnerId).append("_").append(userId).append("_").append((bank != null) ? bank.getUniqueKey() : "").toString(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
    }

    /**
     * Downloads the protocol of the given type into a temp file, covering the period from the last
     * fetch until today, and lets the bank parse it. On success, the ProtocolSetting's last fetch
     * date becomes today and is saved; a VEU client without a setting gets a new active PTK
     * setting first. NoDataException ends quietly and other failures are only logged, and in both
     * cases the fetch date does not move.
     */
    private void createHistoryFromPTK(EbicsWorker worker, Bank bank, ProtocolSetting p, String type) {
    	File temp = null;
    	InputStream is = null;
        try {
        	// use database to get the last fetch date
        	Date lastFetch = (p != null) ? p.getLastProtocolFetch() : null;
        	YYMMDD from = null;
			if (lastFetch != null) {
				from = new YYMMDD(lastFetch.getTime());
				// The start is capped at 100 days back. The L on the last factor makes the
				// multiplication long: 100*24*60*60 is 8,640,000, and times 1000 that becomes
				// 8,640,000,000 ms, which does not fit in an int.
				YYMMDD hundredDaysAgo = new YYMMDD(System.currentTimeMillis() - 100*24*60*60*1000L);
				if (from.before(hundredDaysAgo)) {
					// don't track back further than a hundred days
					from = hundredDaysAgo;
				}
			} else {		
				// Without a stored fetch date, only the last 24 hours are requested.
				from = new YYMMDD(System.currentTimeMillis() - 24*60*60*1000L);
			}
			YYMMDD now = new YYMMDD();
            temp = de.garvovio.banking.api.Util.createTempFile("DSHISTORY", "." + type, false); //$NON-NLS-1$ //$NON-NLS-2$
            OutputStream os = null;
            try {
                os = new FileOutputStream(temp);
                // The output stream is closed before the file is reopened for parsing, so the
                // parser reads the complete download.
                worker.fetchFile(os, type, from, now);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException eio) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error closing output stream to temp file: "+temp.getAbsolutePath(), eio)); //$NON-NLS-1$
                    }
                }
            }
            is = new FileInputStream(temp);
            bank.parsePTK(is);
            if (p == null && de.garvovio.banking.core.Util.isVEUClient()) {
            	// create a protocol setting if there is none yet
                p = new ProtocolSetting();            	
                p.setActive(true);
                p.setBank(bank.getBankSettings());
                p.setProtocolType(ProtocolSetting.ProtocolType.PTK);
            }
    		if (p != null) {
        		p.setLastProtocolFetch(new Date(now.getTime()));
        		p.save();
            }
        } catch (NoDataException ne) {
            // that's OK
            return;
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "ERROR updating DS history via PTK", e)); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		} finally {
            if (is != null) {
                try {
                    is.close();
				} catch (IOException e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Failed to close input stream on temporary PTK file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
				}
            }
			// A temp file that cannot be deleted now is scheduled for deletion when the JVM exits.
			if (temp != null && temp.exists() && !temp.delete()) {
				temp.deleteOnExit();
            }
        }
    }

    /**
     * Follows the same flow as createHistoryFromPTK for the HAC protocol. The differences: a
     * missing or empty download is neither parsed nor recorded as fetched, and a newly created
     * setting has type HAC. For EBICS errors with one of the listed order type or authorisation
     * codes it retries with PTK using the same setting, while other EBICS, XML and I/O errors are
     * only logged.
     */
    private void createHistoryFromHAC(EbicsWorker worker, Bank bank, ProtocolSetting p, String type) {
    	File temp = null;
    	InputStream is = null;
        try {
            temp = de.garvovio.banking.api.Util.createTempFile("DSHISTORY", "." + type, false); //$NON-NLS-1$ //$NON-NLS-2$
        	Date lastFetch = (p != null) ? p.getLastProtocolFetch() : null;
        	YYMMDD from = null;
			if (lastFetch != null) {
				from = new YYMMDD(lastFetch.getTime());
				YYMMDD hundredDaysAgo = new YYMMDD(System.currentTimeMillis() - 100*24*60*60*1000L);
				if (from.before(hundredDaysAgo)) {
					// don't track back further than a hundred days
					from = hundredDaysAgo;
				}
			} else {		
				from = new YYMMDD(System.currentTimeMillis() - 24*60*60*1000L);
			}
			YYMMDD now = new YYMMDD();
            OutputStream os = null;
            try {
                os = new FileOutputStream(temp);
                worker.fetchFile(os, type, from, now);
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException eio) {
                        Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "Error closing output stream to temp file: "+temp.getAbsolutePath(), eio)); //$NON-NLS-1$
                    }
                }
            }
            // Returning here leaves the last fetch date unchanged, so the same period is requested
            // next time.
            if (!temp.exists() || temp.length() == 0) {
            	// don't try to parse a missing or empty file...
            	return;
            }
            is = new FileInputStream(temp);
            bank.parseHAC(is);
            if (p == null && de.garvovio.banking.core.Util.isVEUClient()) {
            	// create a protocol setting if there is none yet
                p = new ProtocolSetting();            	
                p.setActive(true);
                p.setBank(bank.getBankSettings());
                p.setProtocolType(ProtocolSetting.ProtocolType.HAC);
            }
    		if (p != null) {
        		p.setLastProtocolFetch(new Date(now.getTime()));
        		p.save();
            }
		} catch (EbicsException ex) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "ERROR updating DS history via HAC", ex)); //$NON-NLS-1$ //$NON-NLS-2$
			if (ReturnCodeElement.UNSUPPORTED_ORDER_TYPE.equals(ex.getErrorCode()) || 
				ReturnCodeElement.UNSUPPORTED_ORDER_IDENTIFIER.equals(ex.getErrorCode()) || 
				ReturnCodeElement.INVALID_ORDER_TYPE.equals(ex.getErrorCode()) || 
				ReturnCodeElement.INVALID_ORDER_IDENTIFIER.equals(ex.getErrorCode()) || 
				ReturnCodeElementBody.AUTHORISATION_ORDER_TYPE_FAILED.equals(ex.getErrorCode())) {
				// The PTK retry runs before this method's finally block deletes the HAC temp file;
				// with p still null, a newly created setting would have type PTK.
				createHistoryFromPTK(worker, bank, p, "PTK"); //$NON-NLS-1$
			}
			// ignore the rest						
		} catch (SAXException sae) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "ERROR updating DS history via HAC", sae));																	 //$NON-NLS-1$ //$NON-NLS-2$
		} catch (IOException ioe) {
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "de.garvovio.banking.application", 0, "ERROR updating DS history via HAC", ioe));									 //$NON-NLS-1$ //$NON-NLS-2$
		} finally {
            if (is != null) {
                try {
                    is.close();
				} catch (IOException e) {
                    Activator.getDefault().getLog().log(new Status(IStatus.WARNING, "de.garvovio.banking.application", 0, "Failed to close input stream on temporary HAC file!", e)); //$NON-NLS-1$ //$NON-NLS-2$
				}
            }
			if (temp != null && temp.exists() && !temp.delete()) {
				temp.deleteOnExit();
            }
        }
    }

}
