package com.lanbelor.gwt.rpc.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * AbstractCallback to react on some EhrExceptions globally.
 * <p/>
 * following exceptions are handled globally:<br/>
 * <b>RedirectToLogin</b><ul>
 * <li>USR_VALIDATION_FAILED</li>
 * <li>USER_IS_NULL</li>
 * <li>No User is logged in</li>
 * <li>Session for id does not exist</li>
 * <li>1030</li>
 * </ul>
 * <b>RedirectToPatientConsent</b><ul>
 * <li>4701 - Consent not given.</li>
 * <li>4703 - Insufficient rights.</li>
 * </ul>
 * <b>ShowAccessDenied</b><ul>
 * <li>4700</li>
 * </ul>
 * <b>other onFailure-actions</b><ul>
 * <li>showErrorMessageMapping</li>
 * <li>showErrorMessage</li>
 * </ul>
 */
public abstract class EhrCallback extends LoggingCallback
{

   /**
    * Null means no failure is ignored. Otherwise a failure is skipped when its message contains
    * this text, compared case-insensitively.
    */
   private String                ignoreErrorMessage = null;
   private EhrCallbackListener   listener           = null;

   /**
    * @param callback
    *           AsyncCallback
    */
   public EhrCallback( AsyncCallback callback )
   {
      super( callback );
   }

   /**
    * @param callback
    *           AsyncCallback
    * @param ignoreErrorMessage
    *           exceptions with this message should be ignored
    */
   public EhrCallback( AsyncCallback callback, String ignoreErrorMessage )
   {
      super( callback );
      this.ignoreErrorMessage = ignoreErrorMessage;
   }

   /**
    * @param callback
    *           AsyncCallback
    * @param listener
    *           {@link EhrCallbackListener}.
    */
   public EhrCallback( AsyncCallback callback, EhrCallbackListener listener )
   {
      super( callback );
      setEhrCallbackListener( listener );
   }

   /**
    * @param listener
    *           {@link EhrCallbackListener}.
    */
   public void setEhrCallbackListener( EhrCallbackListener listener )
   {
      this.listener = listener;
   }

   /**
    * @return {@link EhrCallbackListener}.
    */
   public EhrCallbackListener getEhrCallbackListener()
   {
      return listener;
   }

   /**
    * Removes the {@link EhrCallbackListener}.
    */
   public void removeEhrCallbackListener()
   {
      this.listener = null;
   }

   /*
    * (non-Javadoc)
    * 
    * @see com.google.gwt.user.client.rpc.AsyncCallback#onFailure(java.lang.Throwable)
    */
   @Override
   public void onFailure( Throwable caught )
   {
      // The base handling runs first, so it always happens, even for failures that the ignore rule
      // or a redirect handles afterwards.
      super.onFailure( caught );

      processException( caught );
   }

   /**
    * Handling for (possible) critical (from consumer's perspective), rpc-exceptions.
    * 
    * @param caught
    */
   public void processException( Throwable caught )
   {
      // catch all EhrExceptions
      String ehrExceptionMessage = caught.getMessage();
      // do we have some kind of an EhrException?
      // if ehrExceptionMessage==null, this cannot be an EhrException
      if( ehrExceptionMessage != null )
      {
         // make it lowercase to make it easier to evaluate
         ehrExceptionMessage = ehrExceptionMessage.toLowerCase();

         // ignore particular known/expected error message [optional]
         if( ignoreErrorMessage != null
               && (ehrExceptionMessage.contains( ignoreErrorMessage.toLowerCase() ) || ehrExceptionMessage.equals( ignoreErrorMessage.toLowerCase() )) )
         {
            // An ignored failure reaches no handler below. Only super.onFailure has seen it.
            return; // ignore expected exception
         }
         // check if exception needs to do redirect to login page
         else if( ehrExceptionMessage.contains( "USR_VALIDATION_FAILED".toLowerCase() ) )
         {
            // The checks run in order and the first match wins. A message holding both "1030" and
            // "4701" therefore redirects to login, not to consent.
            redirectToLogin();
         }
         else if( ehrExceptionMessage.contains( "USER_IS_NULL".toLowerCase() ) )
         {
            redirectToLogin();
         }
         else if( ehrExceptionMessage.contains( "No User is logged in".toLowerCase() ) )
         {
            redirectToLogin();
         }
         else if( ehrExceptionMessage.contains( "Session for id".toLowerCase() )
               && ehrExceptionMessage.toLowerCase().contains( "does not exist" ) )
         {
            // Both fragments must appear in the message, in either order and at any distance
            // apart.
            redirectToLogin();
         }
         else if( ehrExceptionMessage.contains( "1030" ) )
         {
            // These codes match as plain substrings, so "1030" also matches inside a longer number
            // such as "21030".
            redirectToLogin();
         }
         // exception needs to show access denied page
         else if( ehrExceptionMessage.contains( "4700" ) )
         {
            showAccessDenied();
         }
         // exception needs to manage consent
         else if( ehrExceptionMessage.contains( "4701" ) )
         {
            // The consent key is passed through unchanged. The subclass decides how to present it.
            redirectToPatientConsent( "consent.not.given" );
         }
         else if( ehrExceptionMessage.contains( "4703" ) )
         {
            redirectToPatientConsent( "consent.insufficient.rights" );
         }
         // not an EhrException. Check if we need to do special handling
         else if( !showErrorMessageMapping( caught ) )
         {
            // The generic error display runs only when the subclass mapping returns false.
            showErrorMessage( caught );
         }
      }
      else
      {
         // With a null message every text check is skipped, including the ignore rule, and the
         // generic error display always runs.
         showErrorMessage( caught );
      }
   }

   /**
    * Return from calling the asynchronous RPC call, receiving a non-null value
    * representing the return from the server-side method call.
    * 
    * @param result
    *           the result.
    */
   @Override
   public void onSuccess( Object result )
   {
      // This only delegates, so success behaves exactly as in the base callback.
      super.onSuccess( result );
   }

   /**
    * Converts a stack trace into a string.
    * 
    * @param exception
    *           Exception
    * @return String
    */
   protected String convertStackTraceToString( Throwable exception )
   {
      // The result is the message followed by one line per stack frame. A null message is written
      // as "null".
      StringBuffer buffer = new StringBuffer();
      buffer.append( exception.getMessage() + "\n" );
      StackTraceElement element[] = exception.getStackTrace();
      for( int i = 0; i < element.length; i++ )
      {
         buffer.append( element[i] + "\n" );
      }
      return buffer.toString();
   }

   /**
    * Manage callback when a login is required.
    */
   public abstract void redirectToLogin();

   /**
    * Manage callback when a patient-consent is required.
    */
   public abstract void redirectToPatientConsent(String consentKey);

   /**
    * Show an access denied page.
    */
   public abstract void showAccessDenied();

   /***
    * Map exception message.
    * 
    * @param caught
    * @return true if the message was handled
    */
   public abstract boolean showErrorMessageMapping( Throwable caught );

   /***
    * Show error message.
    * 
    * @param caught
    *           Throwable
    */
   public abstract void showErrorMessage( Throwable caught );
}
