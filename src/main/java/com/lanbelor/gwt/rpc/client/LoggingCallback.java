package com.lanbelor.gwt.rpc.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * Callback that logs a failure and passes success and failure on to the callback it wraps.
 */
public class LoggingCallback<T> implements AsyncCallback<T>
{
	private AsyncCallback<T> callback = null;

	public LoggingCallback(AsyncCallback<T> callback)
	{
		this.callback = callback;
	}

	public AsyncCallback<T> getCallback()
	{
		return callback;
	}

	@Override
	public void onFailure(Throwable caught)
	{
		GWT.log("RPC failure", caught);
		callback.onFailure(caught);
	}

	@Override
	public void onSuccess(T result)
	{
		callback.onSuccess(result);
	}
}
