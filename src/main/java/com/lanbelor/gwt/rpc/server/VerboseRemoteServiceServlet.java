/*
 * Writes each failure the RPC servlet treats as unexpected to standard output, as a banner and a
 * stack trace, before the inherited handling runs.
 */
package com.lanbelor.gwt.rpc.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * GWT-Remote-Service servlet that prints unexpected failures to the console.
 */
public class VerboseRemoteServiceServlet extends RemoteServiceServlet
{

   private static final long serialVersionUID = -3444668864484396613L;

   /**
    * Logging-Info-Ausgabe.
    * 
    * @param e
    */
   @Override
   protected void doUnexpectedFailure( Throwable e )
   {
      System.out.println( "----------------------------------------------------------------------" );
      System.out.println( "This Exception was catched by GWT (thats not nice, we want to see it!)" );
      System.out.println( "----------------------------------------------------------------------" );
      e.printStackTrace();

      // Delegating afterwards keeps the inherited handling of the failure; the console output only
      // adds to it.
      super.doUnexpectedFailure( e );
   }
}
