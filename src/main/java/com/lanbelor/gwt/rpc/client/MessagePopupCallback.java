package com.lanbelor.gwt.rpc.client;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.gui.client.widget.popup.SpiritMessagePopup;

/**
 * Async-callback that shows an error popup when the RPC call fails.
 */
public class MessagePopupCallback<T> extends LoggingCallback<T>
{

   /**
    * Ctor.
    * 
    * @param callback
    *           AsyncCallback
    */
   public MessagePopupCallback( AsyncCallback callback )
   {
      super( callback );
   }

   /**
    * This method is called when the remote service throws an exception.
    * 
    * @param caught
    *           Throwable
    */
   @Override
   public void onFailure( Throwable caught )
   {
      // On failure show error message to the user
      new SpiritMessagePopup( true ).showError( "An error has occurred. Please contact your Systemadministrator.", // user-message
            "RPC Failure [" + getCallback().getClass() + "]" + "\n" + // Exception-Class and message
                  caught.getMessage() + SpiritMessagePopup.convertStackTraceToString( caught ) ); // stacktrace

      // The popup is built and shown before the base callback runs. If the popup throws,
      // super.onFailure is never reached.
      super.onFailure( caught );
   }

   /**
    * Return from calling the asynchronous RPC call, receiving a non-null value representing the return from the
    * server-side method call
    * 
    * @param result
    *           Object
    */
   @Override
   public void onSuccess( T result )
   {
      super.onSuccess( result );
   }
}
