package com.melvitro.archive.config.device;

/**
 * The DICOM device's settings, read from system properties when asked for:
 * dcm.maxInstancesInFlusher (instances the DB flusher may hold before producers are throttled,
 * default 1000) and dcm.waitIfFlusherOverflow (ms a producer sleeps then, default 1000).
 */
public class DcmDeviceCfg {

    private static final DcmDeviceCfg instance = new DcmDeviceCfg();

    public static DcmDeviceCfg getInstance() {
        return instance;
    }

    public int getMaxInstancesInFluser() {
        return Integer.getInteger("dcm.maxInstancesInFlusher", 1000);
    }

    public long getWaitIfFlusherOverflow() {
        return Long.getLong("dcm.waitIfFlusherOverflow", 1000);
    }
}
