package com.melvitro.archive.dicom.service.storescp.holders;

/**
 * The DB flusher takes no input.
 */
public class DBFlusherException extends Exception {

    public DBFlusherException(String message) {
        super(message);
    }
}
