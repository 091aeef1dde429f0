/*
 * Buffers work for a database flusher and throttles the threads that feed it. Producers register
 * association handles and forward handles, and raise two counters that track how many instances
 * are pending. Every add or increase method first asks DBFlusher whether input is accepted for the
 * caller's resend marker, and throws DBFlusherException if it is not. The increase methods go
 * through checkIfOverflow: when the combined count passes the configured maximum, it starts one
 * background flush and makes the calling thread sleep. The two get...ForFlush methods drain the
 * buffers and reset their counters. All state is static and shared by every thread.
 */
package com.melvitro.archive.dicom.service.storescp.holders;

import com.melvitro.archive.config.device.DcmDeviceCfg;
import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.dto.base.holder.DtoHolder;
import com.melvitro.forward.ordermanag.ForwardHandle;
import com.melvitro.log.base.Action;

import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

public abstract class DbFlushHolder {
    /**
     * Holds AssocHandle objects. Entries are removed only in getAssocHandlesForFlush, once the
     * association is released or its socket is closed.
     */
    private static final Vector listAssocHandles = new Vector();
    /**
     * Holds ForwardHandle objects until getForwardDtosForFlush moves their instances into a
     * DtoHolder and removes them.
     */
    private static final Vector listForwardDtos = new Vector();
    
    /**
     * True from the moment checkMaxFlusherCounts starts a flush thread until that thread finishes.
     * It is volatile so producer threads see the reset made in the flush thread.
     */
    private static volatile boolean overflow = false;
    
    /**
     * Raised by increaseFLCount and set back to zero by getForwardDtosForFlush.
     */
    private static int flCount = 0;
    /**
     * Raised by one for each call to increasePacsInstanceCount and set back to zero by
     * getAssocHandlesForFlush.
     */
    private static int pacsInstanceCount = 0;
    
    public static void addAssocHandle (AssocHandle ah, String ownResendMarker) throws DBFlusherException {
        // When the flusher refuses input, nothing is queued and the reason it reports becomes the
        // exception message.
        if (!DBFlusher.instance().acceptInput(ownResendMarker)) {
            throw new DBFlusherException ("DBFlusher.acceptInput=FALSE, reason: " + 
                    DBFlusher.instance().notAcceptInputReason());
        } else {
            listAssocHandles.add(ah);
        }
    }
    
    public static void addForwardDto (ForwardHandle trHandler, String ownResendMarker) 
    throws DBFlusherException {
        if (!DBFlusher.instance().acceptInput(ownResendMarker)) {
            throw new DBFlusherException ("DBFlusher.acceptInput=FALSE, reason: " + 
                    DBFlusher.instance().notAcceptInputReason());
        } else {
            listForwardDtos.add(trHandler);
        }
    }
    
    public static void increaseFLCount (int cnt, ArchiveLogMessage log, String ownResendMarker)
    throws DBFlusherException {
        if (!DBFlusher.instance().acceptInput(ownResendMarker)) {
            throw new DBFlusherException ("DBFlusher.acceptInput=FALSE, reason: " + 
                    DBFlusher.instance().notAcceptInputReason());
        } else {
            // The check runs before cnt is added, so it sees the old total. For example, with a
            // maximum of 100 and a total of 95, adding 10 passes the check and leaves 105; the
            // next call then trips the overflow.
            checkIfOverflow (log);
            synchronized (DbFlushHolder.class) { flCount += cnt; }
        }
    }
    
    public static void increasePacsInstanceCount (ArchiveLogMessage log, String ownResendMarker)
    throws DBFlusherException {
        if (!DBFlusher.instance().acceptInput(ownResendMarker)) {
            throw new DBFlusherException ("DBFlusher.acceptInput=FALSE, reason: " + 
                    DBFlusher.instance().notAcceptInputReason());
        } else {
            checkIfOverflow (log);
            synchronized (DbFlushHolder.class) { pacsInstanceCount++; }
        }
    }

    /**
     * Throttles the caller whenever the pending total is over the limit or a flush is still
     * running. Otherwise it only logs at FINE.
     */
    public static void checkIfOverflow (ArchiveLogMessage log) {
        int intMaxInstances = DcmDeviceCfg.getInstance().getMaxInstancesInFluser();
        // Can set overflow to true, so the test below is already true in the same call that
        // started the flush.
        checkMaxFlusherCounts(log);
        log.addFine("----------- DbFlushHolder !! overflow ?? !! overflow >"+overflow+ " act > " + 
                (flCount+pacsInstanceCount) + " max >" + intMaxInstances);
        // Example: with a maximum of 100, flCount 60 and pacsInstanceCount 41, the total is 101
        // and the caller sleeps.
        if (overflow || flCount+pacsInstanceCount > intMaxInstances) {
            try {
                log.addWarn("DbFlushHolder !! overflow !! act > " + 
                        (flCount+pacsInstanceCount) + " max >" + intMaxInstances + " sleep " + DcmDeviceCfg.getInstance().getWaitIfFlusherOverflow());
                // Sleeps on the calling thread for the configured wait. An interrupt ends the wait
                // early: the exception is printed and the caller carries on.
                Thread.currentThread().sleep(DcmDeviceCfg.getInstance().getWaitIfFlusherOverflow());
                log.addWarn("sleepFinish");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            if (log.shouldLog(Level.FINE))
                log.addFine("DbFlushHolder !! no overflow !! act > " + 
                        (flCount+pacsInstanceCount) + " max >" + intMaxInstances);
        }
    }
    
    /**
     * The method is static synchronized, so only one thread at a time tests and sets overflow, and
     * at most one flush thread starts until overflow is cleared. Returns true only when it started
     * a thread.
     */
    private static synchronized boolean checkMaxFlusherCounts (ArchiveLogMessage logOut) {
        int intMaxInstances = DcmDeviceCfg.getInstance().getMaxInstancesInFluser();
        if ( (!overflow) && (flCount+pacsInstanceCount > intMaxInstances)) {
            overflow = true;
            logOut.addWarn("DbFlushHolder overflow act > " + 
                    (flCount+pacsInstanceCount) + " max >" + intMaxInstances);
            logOut.addWarn("DbFlushHolder set overflow to true !!");
            // The flush runs on its own thread with its own log message, so the producer is not
            // held up for the flush itself, only for the sleep in checkIfOverflow.
            Thread td = new Thread () {
                public void run() {
                    try {
                        ArchiveLogMessage log = new ArchiveLogMessage(
                                new Action("DbFlushHolder overflow "), 
                                "DbFlushHolder overflow act > " + 
                                (flCount+pacsInstanceCount) + " max >" + intMaxInstances);
                        log.addWarn("DbFlushHolder overflow act > " + 
                                (flCount+pacsInstanceCount) + " max >" + intMaxInstances);
                        log.addWarn(" -----------checkMaxFlusherCounts try DBFlusher.instance().flush !! ");
                        DBFlusher.instance().flush(log);
                        log.addWarn(" -----------checkMaxFlusherCounts finish DBFlusher.instance().flush !! ");
                        log.log();
                    } finally {
                        // The reset is in finally so that a failed flush still lifts the throttle.
                        overflow = false;
                    }
                }
            };
            td.start();
            return true;
        }
        return false;
    }
    
    public static DtoHolder getForwardDtosForFlush (ArchiveLogMessage log) 
    throws Exception {
        long lStart = System.currentTimeMillis();
        // Returns null rather than an empty holder when nothing is queued. In that case flCount is
        // not reset.
        if (listForwardDtos.size() == 0)
            return null;
        DtoHolder dtoHolder = new DtoHolder ("Default");
        ForwardHandle forwardHandle;
        // Each pass removes entry x and then decrements x, so index 0 is read every time. The loop
        // drains from the front until the vector is empty, including handles added while it runs.
        for (int x=0; x < listForwardDtos.size() && listForwardDtos.size() > 0; x++) {
            forwardHandle = (ForwardHandle)listForwardDtos.get(x);
            // The handle is locked while its instances are moved into the holder and it is marked
            // as used by the flusher.
            synchronized (forwardHandle) {
                forwardHandle.updateInstancesStringAndAddToHolder(dtoHolder);
                listForwardDtos.remove(x);
                x--;
                forwardHandle.setUsedFromDBFlusher(true);
            }
    
        }
        if (dtoHolder.size() > 0) {
            log.addFinest("DbFlushHolder.getForwardDtosForFlush in : " + (System.currentTimeMillis() - lStart));
        }
        synchronized (DbFlushHolder.class) { flCount = 0; }
        return dtoHolder;
    }
    
    public static ArrayList getAssocHandlesForFlush (ArchiveLogMessage log) 
    throws Exception {
        long lStart = System.currentTimeMillis();
        ArrayList list = new ArrayList();
        AssocHandle ah;
        // Here x is decremented only when a handle is removed. Live handles stay in the list and
        // the loop steps past them.
        for (int x=0; x < listAssocHandles.size() && listAssocHandles.size() > 0; x++) {
            ah = (AssocHandle)listAssocHandles.get(x);
            DtoHolder dtoHolder = ah.getDtoHolder();
            // The holder is cloned and cleared under its own lock. The copy goes to the flush, and
            // instances stored afterwards land in the emptied holder.
            synchronized (dtoHolder) {
                if (dtoHolder.size() != 0) {
                    DtoHolder newHolder = (DtoHolder)dtoHolder.clone();
                    list.add(newHolder);
                    dtoHolder.clear();
                }
            }
            // A closed socket ends the handle's stay in the list even if no release was recorded.
            boolean sockClosed = ah.getAssoc().getSocket().isClosed();
            if (ah.getReleased() || sockClosed) {
                listAssocHandles.remove(x);
                x--;
                log.addFine("AssocHandle isReleased remove !!!!!!!!!!! assoc : " + ah.getAssoc());
                log.addFinest("assoc Socket isClosed >" + sockClosed);
                // This case is an association whose socket closed without a release. Its handle is
                // closed explicitly and the event is logged.
                if ( (!ah.getReleased()) && sockClosed) {
                    log.addWarn("DbFlushHolder assoc is not released but socket is closed !!!!!!!!!" + ah.getAssoc().getSocket());
                    ah.closeAssocsHandle(log);
                    ah.logNotReleasedStoreAssoc();
                }
            }
    
        }
        if (list.size() > 0) {
            log.addFine("DbFlushHolder.getAssocHandlesForFlush in : " + (System.currentTimeMillis() - lStart));
        }
        synchronized (DbFlushHolder.class) { pacsInstanceCount = 0; }
        return list;
    }

    
    /**
     * Returns the live shared vector, not a copy.
     */
    public static Vector getListAssocHandles() {
        return listAssocHandles;
    }


}
