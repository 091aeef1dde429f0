/*
 * Declares the GWT RPC service that configures a module and loads translation properties for an
 * application, path, file and language code. Util lazily builds a single client proxy and reuses
 * it.
 */
package com.lanbelor.gwt.language.client.rpc;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.ServiceDefTarget;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

public interface LanguageLoaderService extends RemoteService
{  
  String configure(String module_name) throws Exception;
  LanguageProperties loadLanguage(String application_name, String path, String file, String language_code) throws Exception;
  

  /**
   * Helper class provides the singleton instance of the asynchronous service.
   */
  class Util
  {
    private static LanguageLoaderServiceAsync instance;

    public static LanguageLoaderServiceAsync getInstance()
    {
      if(instance == null)
      {
    	  // GWT.create yields the async proxy, and its entry point is set to the module base URL
    	  // plus "LanguageLoaderService".
    	  instance = (LanguageLoaderServiceAsync) GWT.create(LanguageLoaderService.class);
    	  
        ServiceDefTarget target = (ServiceDefTarget) instance;
        target.setServiceEntryPoint(GWT.getModuleBaseURL() + "LanguageLoaderService");
      }

      return instance;
    }
  }  
}
