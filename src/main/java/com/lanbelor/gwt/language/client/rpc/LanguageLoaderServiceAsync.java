/*
 * Callback form of LanguageLoaderService for client code: each method mirrors the synchronous one
 * and delivers its result to the AsyncCallback.
 */
package com.lanbelor.gwt.language.client.rpc;

import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;

public interface LanguageLoaderServiceAsync
{ 
  public void configure(String module_name, AsyncCallback<String> callback);
  public void loadLanguage(String application_name, String path, String file, String language_code, AsyncCallback<LanguageProperties> callback);
  
}
