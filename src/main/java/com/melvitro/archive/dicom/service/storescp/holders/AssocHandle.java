/*
 * Pairs one DICOM store association's socket with the DtoHolder that collects its DTOs; both are
 * named after the remote address. closeAssocsHandle closes the socket, logs a failed close as a
 * warning and marks the handle released either way. logNotReleasedStoreAssoc writes a warning that
 * gives how many DTOs the holder still has.
 */
package com.melvitro.archive.dicom.service.storescp.holders;

import java.io.IOException;
import java.net.Socket;

import com.melvitro.archive.log.ArchiveLogMessage;
import com.melvitro.dto.base.holder.DtoHolder;
import com.melvitro.log.base.Action;

/**
 * One DICOM store association and the DTOs collected from it for the DB flusher.
 */
public class AssocHandle {

    /**
     * The association's connection.
     */
    public static class Association {

        private final Socket socket;

        public Association(Socket socket) {
            this.socket = socket;
        }

        public Socket getSocket() {
            return socket;
        }

        @Override
        public String toString() {
            return "Association " + socket.getRemoteSocketAddress();
        }
    }

    private final Association assoc;
    private final DtoHolder dtoHolder;
    /**
     * Starts false, and only closeAssocsHandle sets it, whether or not the socket closed cleanly.
     */
    private boolean released = false;

    public AssocHandle(Socket socket) {
        assoc = new Association(socket);
        dtoHolder = new DtoHolder("Assoc " + socket.getRemoteSocketAddress());
    }

    public DtoHolder getDtoHolder() {
        return dtoHolder;
    }

    public Association getAssoc() {
        return assoc;
    }

    public boolean getReleased() {
        return released;
    }

    /**
     * Ends the association on this side: its socket is closed and it counts as released.
     */
    public void closeAssocsHandle(ArchiveLogMessage log) {
        try {
            assoc.getSocket().close();
        } catch (IOException e) {
            log.addWarn("AssocHandle: closing " + assoc + " failed: " + e);
        }
        released = true;
        log.addFine("AssocHandle closed: " + assoc);
    }

    public void logNotReleasedStoreAssoc() {
        // Uses a new log of its own, not one from a caller, and writes it at once with log(), so
        // the logger's level decides what appears.
        ArchiveLogMessage log = new ArchiveLogMessage(new Action("StoreAssoc"), "store association not released");
        log.addWarn(assoc + " ended without release, " + dtoHolder.size() + " DTOs left to flush");
        log.log();
    }
}
