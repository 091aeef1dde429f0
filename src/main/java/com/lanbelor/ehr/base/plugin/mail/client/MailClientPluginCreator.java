/*
 * Gives the plugin framework a mail client plugin bound to the calling session; the overridden
 * factory method does the creation, and initCOB does nothing.
 */
package com.lanbelor.ehr.base.plugin.mail.client;

import com.lanbelor.ehr.base.plugin.EhrBasePluginCreator;
import com.lanbelor.ehr.base.session.EhrSessionBase;
import com.lanbelor.ehr.shared.exception.EhrException;

public class MailClientPluginCreator extends EhrBasePluginCreator {

  public static final String PLUGIN_NAME = "MailClientPlugin";

  @Override
  protected MailClientEhrBasePlugin createPlugin(EhrSessionBase pSession)
     throws
       EhrException,
       Exception
  {
    // Each call builds a new plugin instance; none is cached here.
    return new MailClientEhrBasePlugin(pSession);
  }

  public void initCOB() {

  }

}
