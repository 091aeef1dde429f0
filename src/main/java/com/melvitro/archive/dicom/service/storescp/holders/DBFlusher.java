/*
 * Takes the pending work from DbFlushHolder and writes it to the DTO database, one transaction per
 * DtoHolder. flush is synchronized, so only one drain and write runs at a time. It first collects
 * the non-empty forward holder and the holders getAssocHandlesForFlush returns, then writes each
 * of them, logging a failure and going on to the next. The message of the last failure becomes the
 * reason acceptInput refuses input. A flush in which draining and every write succeed clears that
 * reason.
 */
package com.melvitro.archive.dicom.service.storescp.holders;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.dto.base.DTOBaseHandle;
import com.melvitro.dto.base.DtoBase;
import com.melvitro.dto.base.DtoGroupUtil;
import com.melvitro.dto.base.FastVecInt;
import com.melvitro.dto.base.connect.DtoConnect;
import com.melvitro.dto.base.creator.DtoCreatorFac;
import com.melvitro.dto.base.holder.DtoHolder;

/**
 * Writes the work DbFlushHolder collects to the DTO database: each DtoHolder in one transaction,
 * each DTO through its group's handle (insertOrUpdate). After a holder could not be written (it is
 * rolled back and logged) no input is taken until a flush writes all it drained.
 */
public class DBFlusher {

    private static final DBFlusher instance = new DBFlusher();

    /**
     * Volatile, so producers calling acceptInput see the reason the flushing thread set without
     * taking the flush lock.
     */
    private volatile String notAcceptReason = null;

    public static DBFlusher instance() {
        return instance;
    }

    /**
     * The marker argument is not looked at; only the stored reason decides.
     */
    public boolean acceptInput(String ownResendMarker) {
        return notAcceptReason == null;
    }

    public String notAcceptInputReason() {
        return notAcceptReason;
    }

    public synchronized void flush(ArchiveLogMessage log) {
        List<DtoHolder> holders = new ArrayList<DtoHolder>();
        // Only the latest failure message is kept, because each new failure overwrites the one
        // before.
        String failure = null;
        try {
            DtoHolder forward = DbFlushHolder.getForwardDtosForFlush(log);
            if (forward != null && forward.size() > 0)
                holders.add(forward);
            for (Object holder : DbFlushHolder.getAssocHandlesForFlush(log))
                holders.add((DtoHolder) holder);
        } catch (Exception e) {
            failure = "DBFlusher: draining failed: " + e;
            log.addWarn(failure, e);
        }
        for (DtoHolder holder : holders) {
            try {
                write(holder);
                log.addFine("DBFlusher: wrote " + holder.size() + " DTOs of " + holder.getName());
            } catch (Exception e) {
                failure = "DBFlusher: " + holder.size() + " DTOs of " + holder.getName() + " not written: " + e;
                log.addWarn(failure, e);
            }
        }
        // Worked example: with holders A and B, if A fails and B is written, the reason stays A's
        // message, because B's success does not reset it.
        notAcceptReason = failure;
    }

    private void write(DtoHolder holder) throws Exception {
        DtoConnect conn = new DtoConnect();
        conn.create(1);
        Connection c = conn.getConnection();
        try {
            c.setAutoCommit(false);
            for (Object o : holder) {
                DtoBase dto = (DtoBase) o;
                DtoCreatorFac fac = DtoGroupUtil.getDtoCreatorFac(dto.getDtoGroupIndex());
                if (fac == null)
                    throw new Exception("no DTO group " + dto.getDtoGroupIndex());
                Vector handles = fac.getDtoHandlesAsVec();
                // The handle is picked by the DTO's dictionary index within its group. It is
                // passed again as the only entry of the handle array.
                DTOBaseHandle[] baseHandles = (DTOBaseHandle[]) handles.toArray(new DTOBaseHandle[handles.size()]);
                baseHandles[dto.getDtoDictIndex()].insertOrUpdate(conn, dto, new FastVecInt(dto.getDtoDictIndex()),
                        new DTOBaseHandle[] { baseHandles[dto.getDtoDictIndex()] });
            }
            c.commit();
        } catch (Exception e) {
            // The rollback undoes the DTOs this holder already wrote, so a holder is written whole
            // or not at all. The exception is then passed on to flush.
            c.rollback();
            throw e;
        } finally {
            conn.remove();
        }
    }
}
