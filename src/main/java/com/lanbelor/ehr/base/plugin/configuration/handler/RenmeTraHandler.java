/*
 * Serves configuration read, write and remove requests against a ConfigurationManager2, moving
 * file attachments between the configuration XML and a fileshare directory under the user's home.
 * Each public operation runs through an SHandlerExecRspRq wrapper built with a session validation
 * plan, and the wrapper's exec forwards to a protected overload that takes the Transaction. A read
 * picks one of four lookup paths, writes every base64 file payload to disk, and flattens the
 * result into a map keyed by instance name. A write does the reverse: it embeds the current
 * fileshare files as base64, stores the document, then runs the configured reloads locally and
 * across the cluster. The manager, home directory and fileshare path belong to the handler and are
 * shared by all operations.
 */
package com.lanbelor.ehr.base.plugin.configuration.handler;

import com.lanbelor.configuration.Configuration;
import com.lanbelor.configuration.ConfigurationData;
import com.lanbelor.configuration.HirachicalConfiguration2;
import com.lanbelor.configuration.manager.ConfigurationManager2;
import com.lanbelor.configuration.reload.ConfigurationReload;
import com.lanbelor.ehr.base.groups.session.EhrBaseGroupHandler_Session;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SExecPlanSessionRqValidation;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.configuration.RenmeTraPluginConfiguration;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationReadRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationRemoveRequest;
import com.lanbelor.ehr.base.plugin.configuration.request.ConfigurationWriteRequest;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationReadResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationRemoveResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.ConfigurationWriteResponse;
import com.lanbelor.ehr.base.plugin.configuration.response.GwtConfiguration;
import com.lanbelor.ehr.base.plugin.configuration.response.GwtConfigurationMap;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.ldap.connection.config.LdapConfigurationProperties;
import com.lanbelor.xml.reader.XmlReader;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;
import com.melvitro.archive.log.transaction.Transaction;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;

import javax.naming.NamingException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads, writes and removes configuration data.
 **/

public class RenmeTraHandler extends EhrBasePluginHandler<RenmeTraPluginConfiguration>
{
	/**
	 * Key under which the plugin looks this handler up; changing it breaks
	 * RenmeTraPlugin.getPluginHandler.
	 */
	public static final String	HANDLER_NAME			= "RenmeTraHandler";
	/**
	 * One manager per handler instance, used by every read, write and remove below.
	 */
	private ConfigurationManager2 configuration_manager = new ConfigurationManager2();
	/**
	 * Root of the fileshare directory, taken once at construction from the user.home system
	 * property.
	 */
	private String home;
	/**
	 * Path of the fileshare directory relative to home; extractFileData, getByteData and
	 * getFileshareFile all join it to home the same way.
	 */
	private String fileshare;

	/**
	 * Both paths are fixed here, so a later change to user.home does not affect this handler.
	 */
	public RenmeTraHandler()
	{
		home =  (String)System.getProperties().get("user.home");
		fileshare = ".Example-Vendor" + File.separator + "jboss" + File.separator + "fileshare";
	}

	protected String getHandlerName()
	{
		return HANDLER_NAME;
	}
// ---------------------------------------------------------------------------
	public ConfigurationReadResponse readConfiguration(final ConfigurationReadRequest request) throws EhrException
	{ return readConfiguration.execBase(request, null);	}

	/**
	 * Wrapper for the read operation. Its plan is built with this handler and the operation name,
	 * and exec forwards the request and the Transaction it receives to the protected overload. The
	 * public method above calls execBase with a null second argument.
	 */
	private SHandlerExecRspRq<ConfigurationReadResponse, ConfigurationReadRequest> readConfiguration = new SHandlerExecRspRq<ConfigurationReadResponse, ConfigurationReadRequest>(new SExecPlanSessionRqValidation(this,"readConfiguration"))
	{
		protected ConfigurationReadResponse exec(final ConfigurationReadRequest request , final Transaction t) throws EhrException
		{
			return readConfiguration(request, t);
		}
	};
	/**
		<b>readConfiguration</b>
		<ul>Description: reads the configuration by DN, as server, client or module configuration
		</ul>

		@param request ConfigurationReadRequest
		@param t Transaction
		@return ConfigurationReadResponse
		@throws EhrException
	*/

	protected ConfigurationReadResponse readConfiguration(final ConfigurationReadRequest request,final Transaction t) throws EhrException
	{
		// Records the operation in the transaction before any lookup, so the entry is there even
		// when the read fails.
		t.addInfo("RenmeTraHandler:readConfiguration");
		try
		{
			// The instance name goes in both as given and with any _PluginCollection suffix
			// stripped; the fourth argument is a fixed string.
			ConfigurationData cd = new ConfigurationData(request.getObject(),request.getInstance(),getInheritPrefix(request.getInstance()),"0");
			cd.setDN(request.getDN());
			ConfigurationData[] configuration_data = null;

			// Branch order decides which lookup runs: a non-empty DN wins over the server flag,
			// the server flag wins over the client flag, and the module lookup is the fallback.
			// For example, a request with a DN set and isServer true still takes this node lookup.
			if(request.getDN() != null && request.getDN().length() != 0)	//Knoten
			{
				ConfigurationData cfg = configuration_manager.getConfiguration(cd, request.getOrganisationDN(), request.getUserDN(), request.isIgnoreInherit());
				configuration_data = new ConfigurationData[] { cfg };
			}
			else if(request.isServer())	//Überschreibbare Konfig
			{
				// The server lookup also receives the stripped inherit prefix as a separate
				// argument.
				ConfigurationData cfg = configuration_manager.getServerConfiguration(cd, request.getOrganisationDN(), request.getUserDN(), getInheritPrefix(request.getInstance()), request.isIgnoreInherit());
				configuration_data = new ConfigurationData[] { cfg};
			}
			else if(request.isClient())	//Merged config vom Client
			{
				// The client lookup returns a hierarchical result, and only its merged
				// configuration is kept.
				ConfigurationData cfg = configuration_manager.getClientConfiguration(cd, request.getOrganisationDN(), request.getUserDN(), request.isIgnoreInherit()).getMergedConfiguration();
				configuration_data = new ConfigurationData[] { cfg};
			}
			else	//Modul config von der serverseite
			{
				// The module lookup uses only the data object and ignores the organisation, user
				// and inherit settings.
				ConfigurationData cfg = configuration_manager.getModuleConfiguration(cd);
				configuration_data = new ConfigurationData[] { cfg};
			}
			// Every branch yields a one-element array, so the response map holds one entry.
			return new ConfigurationReadResponse(getConfigurationMap(configuration_data));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, including one raised inside getConfigurationMap or during file
			// extraction, is wrapped in an EhrException whose code carries the exception's full
			// and simple class names.
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()),e);
		}
	}
	/**
		<b>getInheritPrefix</b>
		<ul>Description: strips the _PluginCollection suffix from the instance name
		</ul>
			@param instance
		@return String
	*/
	private String getInheritPrefix(String instance)
	{
		// Only names ending with the suffix change, and then replaceAll removes every occurrence:
		// Foo_PluginCollection becomes Foo, Foo_Bar stays Foo_Bar, and null passes through.
		if(instance != null && instance.endsWith("_PluginCollection"))
			return instance.replaceAll("_PluginCollection","");
		return instance;
	}

	/**
		<b>getConfigurationMap</b>
		<ul>Description: converts the configuration data into a map keyed by instance name
		</ul>
			@param configuration_data
			@return GwtConfigurationMap
			@throws Exception
	*/
	private GwtConfigurationMap getConfigurationMap(ConfigurationData[] configuration_data) throws Exception
	{
		// Entries are keyed by instance name, so a later element with the same name would replace
		// an earlier one.
		HashMap<String,GwtConfiguration> gwt_configurations = new HashMap<String,GwtConfiguration>();
		try
		{
			for (int i = 0; i < configuration_data.length; i++)
			{
				GwtConfiguration gwt_configuration = new GwtConfiguration();
				gwt_configuration.dn				= configuration_data[i].getDN();
				gwt_configuration.configuration_type= configuration_data[i].getConfigurationType();
				Configuration cfg					= configuration_data[i].getRenmeTraData();
				// Extraction runs before the document string is taken, and it writes each embedded
				// file into the fileshare directory as a side effect of reading.
				extractFileData(cfg);
				gwt_configuration.document			= cfg.getDocumentString();
				gwt_configuration.object_name		= configuration_data[i].getObjectName();
				gwt_configuration.instance_name		= configuration_data[i].getInstanceName();
				gwt_configuration.instance_id		= configuration_data[i].getInstanceID();
				gwt_configuration.reload_impl		= configuration_data[i].getSpiritReloadImplementation();
				gwt_configuration.host_member		= configuration_data[i].getHostMember();

				// The LDAP fields stay unset when the data has no LDAP configuration;
				// writeConfiguration later skips building one when ldap_host is null.
				if(configuration_data[i].getLdapConfiguration() != null)
				{
					gwt_configuration.ldap_host			= configuration_data[i].getLdapConfiguration().getHost();
					gwt_configuration.ldap_port			= configuration_data[i].getLdapConfiguration().getPort();
					gwt_configuration.ldap_base			= configuration_data[i].getLdapConfiguration().getBaseDN();
					gwt_configuration.ldap_principal	= configuration_data[i].getLdapConfiguration().getPrincipal();
					gwt_configuration.ldap_cedentials	= configuration_data[i].getLdapConfiguration().getCredentials();
					gwt_configuration.ldap_isSSL		= configuration_data[i].getLdapConfiguration().isSSL();
				}

				// Organisation, user and entry metadata such as entryCSN come from the
				// Configuration object, not from the ConfigurationData.
				gwt_configuration.organisation_dn	= cfg.getOrganisationDN();
				gwt_configuration.user_dn			= cfg.getUserDN();
				gwt_configuration.is_updated		= cfg.isUpdated();
				gwt_configuration.entryCSN			= cfg.getEntryCSN();
				gwt_configuration.modifiersName		= cfg.getModifiersName();
				gwt_configuration.modifyTimestamp	= cfg.getModifyTimestamp();

				gwt_configurations.put(gwt_configuration.instance_name, gwt_configuration);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Rethrown as a plain Exception that carries only the message; readConfiguration then
			// wraps it in an EhrException.
			throw new Exception(e.getMessage());
		}

		return new GwtConfigurationMap().setInternalMap(gwt_configurations);
	}

	/**
		<b>extractFileData</b>
		<ul>Description: writes base64 file contents of the configuration to the fileshare directory
		</ul>
			@param config
		@throws IOException
		@throws DOMException
	*/
	private void extractFileData(Configuration config) throws DOMException, IOException
	{
		// getElementsByTagName searches the whole document, so file elements at any depth are
		// processed, in document order.
		NodeList files = config.getDocument().getElementsByTagName("file");
		for (int i = 0; i < files.getLength(); i++)
		{
			Element file = (Element)files.item(i);
			// getAttribute returns an empty string when the attribute is absent.
			String filename = file.getAttribute("value");
			NodeList childs = file.getChildNodes();
			for (int x = 0; x < childs.getLength();x++)
			{
				Node child = childs.item(x);
				// Only direct child elements named base64 count; if a file element has several,
				// each is written in turn and the last one is what remains on disk.
				if(child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals("base64"))
				{
					String base64 = ((Element)child).getAttribute("value");
					byte[] data = Base64.decode(base64);

					// The directory is created on demand before each write, so extraction also
					// works when the fileshare directory does not exist yet.
					File dir = new File(home + File.separator + fileshare);
					if(!dir.exists()) {
						dir.mkdirs();
					}

					// getFileshareFile throws IOException when the name resolves outside the
					// fileshare directory; that stops extraction of all remaining files and fails
					// the whole read. An existing file with the same name is overwritten.
					FileOutputStream fos = new FileOutputStream(getFileshareFile(filename));
					try
					{
						fos.write(data);
					}
					finally
					{
						// Closing in finally releases the stream even when the write fails.
						fos.close();
					}
				}
			}
		}
	}
//---------------------------------------------------------------------------
	public ConfigurationWriteResponse writeConfiguration(final ConfigurationWriteRequest request) throws EhrException
	{ return writeConfiguration.execBase(request, null);	}

	/**
	 * Same wrapper pattern as the read operation, with its validation plan named
	 * writeConfiguration.
	 */
	private SHandlerExecRspRq<ConfigurationWriteResponse, ConfigurationWriteRequest> writeConfiguration = new SHandlerExecRspRq<ConfigurationWriteResponse, ConfigurationWriteRequest>(new SExecPlanSessionRqValidation(this,"writeConfiguration"))
	{
		protected ConfigurationWriteResponse exec(final ConfigurationWriteRequest request, final Transaction t) throws EhrException
		{
			return writeConfiguration(request, t);
		}
	};
	/**
		<b>writeConfiguration</b>
		<ul>Description: embeds fileshare files as base64, writes the configuration and reloads it
		</ul>
			@param request
			@param t
			@return ConfigurationWriteResponse
			@throws EhrException
	*/
	protected ConfigurationWriteResponse writeConfiguration(final ConfigurationWriteRequest request,final Transaction t) throws EhrException
	{
		t.addInfo("RenmeTraHandler:writeConfiguration");
		GwtConfiguration gwt_configuration = request.getGwtConfiguration();
		try
		{
			//Dateien verarbeiten
			ByteArrayInputStream bais = new ByteArrayInputStream(gwt_configuration.document.getBytes("UTF-8"));
			// The document is parsed from its UTF-8 bytes so the file elements can be edited in
			// place before storage.
			Document xml = new XmlReader().read(bais);

			NodeList files = xml.getElementsByTagName("file");	//Iteriere über alle Dateien_Tags
			for (int i = 0; i < files.getLength(); i++)
			{
				Node file = files.item(i);						//Datei Tag
				Node n = file.getAttributes().getNamedItem("value");	//Dateiname
				// File elements without a value attribute are left untouched.
				if(n != null)
				{
					String filename = n.getNodeValue();
					// An empty name removes the embedded content, and the element is stored with
					// no payload.
					if(filename.length() == 0)					//Datei wurde gelöscht
					{
						removeOldBase64(file);
					}
					else
					{
						// getByteData returns null for a missing, unreadable or out-of-directory
						// file; in that case the existing base64 child is kept and the stored
						// content stays as it was.
						byte[] data = getByteData(filename);
						if(data != null)
						{
							// Old payloads are removed first, so the file element ends with
							// exactly one base64 child holding the current file contents.
							removeOldBase64(file);				//Entferne alte Daten
							//speicher base64
							Element base64 = file.getOwnerDocument().createElement("base64");
							base64.setAttribute("value",Base64.encode(data));
							file.appendChild(base64);
						}
					}
				}
			}
			//Konfiguration speichern
			ConfigurationData configuration_data = new ConfigurationData(gwt_configuration.object_name,gwt_configuration.instance_name,gwt_configuration.instance_id);
			configuration_data.setDN(gwt_configuration.dn);
			configuration_data.setConfigurationType(gwt_configuration.configuration_type);

			configuration_data.setHostMember(gwt_configuration.host_member);
			configuration_data.setRenmeTraData(new Configuration(gwt_configuration.instance_name,gwt_configuration.organisation_dn, gwt_configuration.user_dn,xml));

			// LDAP settings are attached only when a host is present; the two null arguments are
			// fixed.
			if(gwt_configuration.ldap_host != null)
				configuration_data.setLdapConfiguration(new LdapConfigurationProperties(gwt_configuration.ldap_host, gwt_configuration.ldap_port, gwt_configuration.ldap_base, gwt_configuration.ldap_principal, gwt_configuration.ldap_cedentials, null, gwt_configuration.ldap_isSSL,null));

			//Daten aus dem DOC auf LDAP schreiben
			String inheritPrefix = gwt_configuration.instance_name;
			// Unlike getInheritPrefix, the prefix here is everything before the first underscore:
			// Foo_Bar_PluginCollection gives Foo, and a name without underscores is used whole.
			if(inheritPrefix.contains("_"))
				inheritPrefix = inheritPrefix.substring(0, inheritPrefix.indexOf("_"));	//Alles nach dem ersten underscore ist der class modifier

			// Only the exact type string client takes the hierarchical path; null or any other
			// type is written directly.
			if(gwt_configuration.configuration_type != null && gwt_configuration.configuration_type.equals("client"))
			{
				//Client Konfig Hirachisch schreiben
				HirachicalConfiguration2 hierachical_configuration = configuration_manager.getClientConfiguration(configuration_data, gwt_configuration.organisation_dn, gwt_configuration.user_dn);
				// The edited document is applied through setHierachicalData, and the result is
				// written with a null first argument and the prefix.
				hierachical_configuration.setHierachicalData(hierachical_configuration, xml).writeAll(null,inheritPrefix);
			}
			else
			{
				//Normal schreiben
				configuration_data.getRenmeTraData().setOrganisationDN(gwt_configuration.organisation_dn);
				configuration_data.getRenmeTraData().setUserDN(gwt_configuration.user_dn);
				configuration_manager.writeConfiguration(configuration_data, inheritPrefix);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Storage failures are wrapped the same way as in readConfiguration, and no reload is
			// attempted after them.
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()),e);
		}

		//Configuration neu laden
		try
		{
			// The reload runs only after storage has succeeded; a reload failure still surfaces as
			// an EhrException even though the configuration is already stored.
			reloadConfiguration(gwt_configuration);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()),e);
		}

		return new ConfigurationWriteResponse();
	}

	/**
		<b>reloadConfiguration</b>
		<ul>Description: calls the configured reload classes and broadcasts the reload in a cluster
		</ul>
			@param gwt_configuration
		@throws IOException
	*/
	private void reloadConfiguration(GwtConfiguration gwt_configuration) throws IOException
	{
		try
		{
			// reload_impl is a comma-separated list; each entry is either a class name or a target
			// starting with http or /.
			String servlets = gwt_configuration.reload_impl;
			if(servlets == null || servlets.length() == 0)
				return;

			// Example: "a.B, /reload" splits and trims to the class a.B, which is reloaded
			// locally, and the target /reload, which is only broadcast.
			String[] reloads = servlets.split(",");
			for (int i = 0; i < reloads.length; i++)
			{
				String reload = reloads[i].trim();
				System.out.println("\n\nreloadConfiguration ->" + reload + "<-");
				if(reload == null || reload.length() == 0)
					continue;
				// Entries that do not start with http or / are loaded as classes through this
				// handler's class loader without static initialisation. They must extend
				// ConfigurationReload and are created with their no-argument constructor.
				if(!reload.startsWith("http") && !reload.startsWith("/") && reload.length() != 0)	//kein REST target, sondern Klassenname
				{
					Class<? extends ConfigurationReload> instance = Class.forName(reload, false, RenmeTraHandler.class.getClassLoader()).asSubclass(ConfigurationReload.class);
					ConfigurationReload reload_class = instance.newInstance();
					reload_class.reloadConfiguration();
				}
				// When a cluster is in use, every non-empty entry, whether class name or target,
				// is broadcast after any local reload.
				if(EhrApplication.getInstance().getGroupMember().isClusterUsed())
				{
					//Reload weitergeben
					System.out.println("call cluster reload: " + reload);
					// The action is a form-style query string in which each present value is
					// URL-encoded as UTF-8, so a DN such as o=a,c=b becomes o%3Da%2Cc%3Db.
					String action = "Act=reloadCfg";
					if(gwt_configuration.organisation_dn != null)
						action += "&org_dn=" + URLEncoder.encode(gwt_configuration.organisation_dn,"UTF-8");
					if(gwt_configuration.user_dn != null)
						action += "&usr_dn=" + URLEncoder.encode(gwt_configuration.user_dn,"UTF-8");
					if(gwt_configuration.dn != null)
						action += "&conf_dn=" + URLEncoder.encode(gwt_configuration.dn,"UTF-8");
					if(gwt_configuration.object_name != null)
						action += "&object_name=" + URLEncoder.encode(gwt_configuration.object_name,"UTF-8");
					System.out.println("reload post value: " + action);

					// The group member's handler is cast to the session group handler; any other
					// type fails the cast and with it the reload.
					EhrBaseGroupHandler_Session session_group_handler = (EhrBaseGroupHandler_Session)EhrApplication.getInstance().getGroupMember().getHandler();
					session_group_handler.broadcastReload(reload,action);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// The first failing entry ends the loop, so later entries are neither reloaded nor
			// broadcast; the message states that the configuration itself was saved.
			throw new IOException("Configuration is saved, but reloading failed " + e.getMessage());
		}
	}

	/**
		<b>removeOldBase64</b>
		<ul>Description: removes the base64 child elements of a file node
		</ul>
			@param file
	*/
	private void removeOldBase64(Node file)
	{
		if(file.getFirstChild() != null)
		{
			NodeList childs = file.getChildNodes();
			// Iterates backwards because the child NodeList is live: removing at index x shifts
			// later siblings down, and a forward loop would skip the node after each removal.
			for (int x = childs.getLength() - 1; x >= 0; x--)
			{
				Node child = childs.item(x);
				if(child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals("base64"))
				{
					file.removeChild(child);
				}
			}
		}
	}

	/**
		<b>getByteData</b>
		<ul>Description: reads a file from the fileshare directory, null if it does not exist or cannot be read
		</ul>
			@param the_file
			@return byte[]
	*/
	private byte[] getByteData(String the_file)
	{
		byte[] data_in = null;
		try
		{
			// A name that resolves outside the fileshare directory makes getFileshareFile throw
			// IOException, and the catch below turns that into a null result.
			File f = getFileshareFile(the_file);
			// A missing file gives null rather than an empty array, so writeConfiguration can tell
			// an absent file from an empty one.
			if(!f.exists())
				return null;
			data_in = Files.readAllBytes(f.toPath());
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return data_in;
	}

	/**
		<b>getFileshareFile</b>
		<ul>Description: resolves a file name inside the fileshare directory
		</ul>
			@param filename
			@return File
			@throws IOException if the name resolves outside the fileshare directory
	*/
	private File getFileshareFile(String filename) throws IOException
	{
		// Both paths are made canonical, which resolves .. segments and symbolic links before the
		// comparison: ../x resolves outside and throws, while sub/x stays inside. The separator
		// added to base also makes a sibling directory such as fileshare2 fail the check.
		File dir = new File(home + File.separator + fileshare);
		File f = new File(dir, filename);
		String base = dir.getCanonicalPath() + File.separator;
		if(!f.getCanonicalPath().startsWith(base))
			throw new IOException("Invalid file name: " + filename);
		return f;
	}
//---------------------------------------------------------------------------
	public ConfigurationRemoveResponse removeConfiguration(final ConfigurationRemoveRequest request) throws EhrException
	{ return removeConfiguration.execBase(request, null);	}

	/**
	 * Same wrapper pattern again, with its validation plan named removeConfiguration.
	 */
	private SHandlerExecRspRq<ConfigurationRemoveResponse, ConfigurationRemoveRequest> removeConfiguration = new SHandlerExecRspRq<ConfigurationRemoveResponse, ConfigurationRemoveRequest>(new SExecPlanSessionRqValidation(this,"removeConfiguration"))
	{
		protected ConfigurationRemoveResponse exec(final ConfigurationRemoveRequest request, final Transaction t) throws EhrException
		{
			return removeConfiguration(request, t);
		}
	};
	protected ConfigurationRemoveResponse removeConfiguration(final ConfigurationRemoveRequest request,final Transaction t) throws EhrException
	{
		t.addInfo("RenmeTraHandler:removeConfiguration");
		try
		{
			// Removal deletes the LDAP entry named by the request DN directly, and no reload runs
			// afterwards.
			configuration_manager.removeLdapEntry(request.getDN());
		}
		catch (NamingException e)
		{
			e.printStackTrace();
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()),e);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			throw new EhrException(new EhrExceptionCode(e.getClass().getName(), e.getClass().getSimpleName()),e);
		}
		return new ConfigurationRemoveResponse();
	}
//---------------------------------------------------------------------------
	public ConfigurationReadResponse readPortalConfiguration(final ConfigurationReadRequest request) throws EhrException
	{ return readPortalConfiguration.execBase(request, null);	}

	private SHandlerExecRspRq<ConfigurationReadResponse, ConfigurationReadRequest> readPortalConfiguration = new SHandlerExecRspRq<ConfigurationReadResponse, ConfigurationReadRequest>(new SExecPlanSessionRqValidation(this,"readPortalConfiguration"))
	{
		protected ConfigurationReadResponse exec(final ConfigurationReadRequest request, final Transaction t) throws EhrException
		{
			return readPortalConfiguration(request, t);
		}
	};
	protected ConfigurationReadResponse readPortalConfiguration(final ConfigurationReadRequest request,final Transaction t) throws EhrException
	{
		t.addInfo("RenmeTraHandler:readPortalConfiguration");

		// Builds a new request from fixed name strings and two fixed flags, keeping only the
		// caller's ignore-inherit setting; every other field of the incoming request is dropped.
		ConfigurationReadRequest portalRequest = new ConfigurationReadRequest(
				null,
				"EHR2_SpiritEhrPortal_PRODUCT_APPLICATION_TEMPLATE",
				"SpiritEhrPortal_PRODUCT_APPLICATION",
				null,
				null,
				true,
				false,
				request.isIgnoreInherit());

		// Goes through the public readConfiguration, so the rebuilt request passes through the
		// read wrapper's execBase again.
		return readConfiguration(portalRequest);
	}
}
