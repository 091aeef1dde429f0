package com.lanbelor.gwt.rpc.client;

/**
 * Listener an EhrCallback can carry; it has no methods of its own.
 */
public interface EhrCallbackListener
{
}
