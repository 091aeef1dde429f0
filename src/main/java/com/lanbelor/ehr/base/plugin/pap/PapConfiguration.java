/*
 * Builds, once per process, an in-memory view of the access-policy configuration kept under a
 * "pap" configuration directory, and serves it to callers. Loading lists the group and policy
 * config files, checks each against an XML schema and skips invalid ones. Each active policy is
 * then filed under its group, either as a PolicyTemplate converted from a template document or as
 * a PolicyPreset read from an XACML PolicySet whose file is remembered for later submission.
 * Legal-text files are indexed by locale in a separate pass. The group list, preset file map and
 * legal-text map are shared state; the methods that load or read them synchronize on the instance
 * so a reload and a read do not interleave.
 */
package com.lanbelor.ehr.base.plugin.pap;

import com.lanbelor.cda.utilities.FileUtilities;
import com.lanbelor.ehr.base.plugin.pap.converter.XMLTemplateToPolicySetConverter;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyGroup;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyPreset;
import com.lanbelor.ehr.base.plugin.pap.data.PolicyTemplate;
import com.lanbelor.ehr.base.plugin.pap.utilities.ConfigUtilities;
import com.lanbelor.ehr.base.plugin.pap.utilities.PapUtilities;
import com.lanbelor.ehr.base.plugin.pap.utilities.SortingUtilities;
import com.lanbelor.ehr.base.session.EhrApplication;
import com.lanbelor.generalpurpose.utils.cfg.SSysCfgImpl;
import com.lanbelor.generalpurpose.utils.filesystem.FileSystemUtil;
import com.lanbelor.translation.Translation;
import com.lanbelor.xml.inspection.XmlInspector;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.validation.XmlValidator;
import com.melvitro.archive.log.transaction.Transaction;
import com.melvitro.cldtoehr.xds.IHEClassificationClientDto;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class PapConfiguration {
	private static final Logger sysLog = Logger.getLogger( "PapConfiguration" );

	/**
	 * Resolved once in the constructor and not changed afterwards; the schemas and styles
	 * directories are the base for getSchema and getStyle.
	 */
	public File ConfigDirectory;
	public File SchemataDirectory;
	public File StylesDirectory;

	/**
	 * Passed to FileUtilities.readFile together with the schemas directory path, so a schema is
	 * located from both the directory and this resource path.
	 */
	private final static String SchemataResourcePath = "schemas";
	private final static String StylesResourcePath = "printstyles";
	/**
	 * Legal-text files are found by this base name, and the locale is cut from the file name right
	 * after it.
	 */
	private final static String strLegalTextBaseFilename = "Consent_LegalText";
	
	// local definitions
	private final static String ConsentLegalTextSchema = (strLegalTextBaseFilename+".xsd");
	private final static String PolicyConfigSchema = "policy_config.xsd";		
	private final static String PolicyTemplateSchema="policy_template.xsd";

	/**
	 * Used for validating preset files during loading, and also offered publicly through
	 * getXacmlPolicySchema.
	 */
	public final static String XacmlPolicySchema="xacml-2.0-policy-schema.xsd";

	/* Regex: ^([A-Za-z0-9])(([A-Za-z0-9]|[-]){1,31})$ 
	 * 
	 *             --- URN NID has to begin with one of these 
	 *                  characters: a-z, A-Z, 0-9
	 * 
	 * Details: {1,31}              -- after the first character there can 
	 *                                 be 1 up to 31 further characters
	 *          ([A-Za-z0-9] or [-])   --- any following character has to be 
	 *                                  one of these: a-z, A-Z, 0-9 or "-"
	 */                        
    private final static Pattern objTemplateNameCheck = 
      Pattern.compile("^([A-Za-z0-9])(([A-Za-z0-9]|[-]){1,31})$");

	/**
	 * One reader shared by every load and read; all of its uses are in the constructor or in
	 * synchronized methods.
	 */
	private XmlReader objXmlReader;
	/**
	 * Holds every group built during loading; getGroupList(String) searches it with a sorted-list
	 * lookup, so it must stay in the order that lookup expects.
	 */
	private ArrayList<PolicyGroup> m_objGroupList = new ArrayList<PolicyGroup>();
	/**
	 * Key is PolicySetId, then "<+>", then the group code, so one PolicySetId can keep a separate
	 * file entry in each group.
	 */
	private HashMap<String, File> objPolicyPresetFileMap = new HashMap<String, File>();
	/**
	 * Keys are lower-case locales such as "de_at", plus bare language codes taken from regional
	 * locales.
	 */
	private HashMap<String, File> objLegalTextFileMap = new HashMap<String, File>();
	/**
	 * Rebuilt from the group list at the end of each configuration load; the getter hands out this
	 * list itself.
	 */
	private ArrayList<IHEClassificationClientDto> objHealthcareFacilityTypeCodeList =
		new ArrayList<IHEClassificationClientDto>();
	
	/**
	 * Set only by getInstance, and only after both loads completed without an exception.
	 */
	private static PapConfiguration objPapConfigurationInstance = null;
	
	/**
	 * Creation and both loads happen under the class lock, so concurrent first calls build only
	 * one instance. The Pap configuration is loaded before the legal texts. The instance is kept
	 * only once both loads succeeded, so a failed load is tried again on the next call.
	 */
	public static synchronized PapConfiguration getInstance() throws Exception {
		long lngStart, lngStop;
		
		if( objPapConfigurationInstance == null ) {
			lngStart = System.currentTimeMillis();
			PapConfiguration objInstance = new PapConfiguration();
			lngStop = System.currentTimeMillis() - lngStart;
			// Durations are logged in milliseconds, one line per phase.
			sysLog.info("PapConfiguration.init: " + lngStop);
			
			lngStart = System.currentTimeMillis();
			objInstance.loadPapConfiguration();			
			lngStop = System.currentTimeMillis() - lngStart;
			sysLog.info("PapConfiguration.loadPapConfiguration: " + lngStop);
			
			lngStart = System.currentTimeMillis();
			objInstance.loadLegalText();			
			lngStop = System.currentTimeMillis() - lngStart;
			sysLog.info("PapConfiguration.loadLegalText: " + lngStop);
			objPapConfigurationInstance = objInstance;
		}
		return objPapConfigurationInstance;
	}
	
	/**
	 * Each directory is first asked of the application configuration; the "pap_CfgDir" system
	 * setting is used when that lookup returns null or throws. Exceptions from that second lookup
	 * are not caught and abort construction.
	 */
	private PapConfiguration() throws Exception {
		objXmlReader = new XmlReader();
		
		try {
			ConfigDirectory = EhrApplication.getInstance().getConfigFileCore("pap");
			if( ConfigDirectory == null ) {
				ConfigDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath());
			}
		} catch(Exception e) {
			ConfigDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath());
		}
		 
		try {
			// The schemas and styles directories default to the subfolders "schemas" and "styles"
			// under the fallback pap directory.
			SchemataDirectory = EhrApplication.getInstance().getConfigFileCore("pap/schemas");
			if( SchemataDirectory == null ) {
				SchemataDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath()+File.separatorChar+"schemas");
			}
		} catch(Exception e) {
			SchemataDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath()+File.separatorChar+"schemas");
		}
		
		try {
			StylesDirectory = EhrApplication.getInstance().getConfigFileCore("pap/styles");
			if( StylesDirectory == null ) {
				StylesDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath()+File.separatorChar+"styles");
			}
		} catch(Exception e) {
			StylesDirectory = new File(SSysCfgImpl.instance().getCfgDirFor("pap_CfgDir", "pap").getAbsolutePath()+File.separatorChar+"styles");
		}
		// Only the main configuration directory is created when missing. The boolean result is
		// ignored, so construction continues even if mkdirs fails.
		createConfigDirectory();
	}
	
	/**
	 * Adds to the locale map but never clears it, so calling it again overwrites or adds entries
	 * and keeps those whose files are gone. For any one key, the file put last wins.
	 */
	public synchronized void loadLegalText() throws Exception {
		String cnstMethod = "loadLegalText: ";
		File objLegalTextFile;
		int intStartIndex, intEndIndex;
		String strLocale, strLanguageCode;
		
		// find legal text files
		ArrayList<File> objLegalTextFileList = FileSystemUtil.convertDirToList(
				ConfigDirectory, new String[] {".*"+strLegalTextBaseFilename+".*xml"}, true, true
		);
		
		if( objLegalTextFileList != null && objLegalTextFileList.size() > 0 ) {
			sysLog.debug(cnstMethod + "Found " + objLegalTextFileList.size() + " LegalText files for loading.");
		} else {
			sysLog.warn(cnstMethod + "There is no LegalText file with base-filename '" + strLegalTextBaseFilename + "' available. " +
					"Printing the consent won't work correctly.");
			// With no files the map stays as it was, and getConsentLegalText then throws unless an
			// "en" entry exists from an earlier load.
			return;
		}
		
		XmlValidator objXmlValidator = new XmlValidator();
				
		// load legal texts into file map
		for(Iterator<File> i = objLegalTextFileList.iterator(); i.hasNext(); ) {
			objLegalTextFile = i.next();
			// The offset is counted from the start of the name and skips one separator after the
			// base name. "Consent_LegalText_de_AT.xml" gives start 18 and end 23, so the locale is
			// "de_at". A name with text before the base name is sliced at the same offset all the
			// same.
			intStartIndex = (strLegalTextBaseFilename.length()+1);
			intEndIndex = objLegalTextFile.getName().lastIndexOf(".xml");
			
			// locale is the part of the filename between base filename and ".xml"
			if( intStartIndex >= 0 && intEndIndex >=0 && 
				intStartIndex <= objLegalTextFile.getName().length() && 
				intEndIndex <= objLegalTextFile.getName().length() &&
				intStartIndex < intEndIndex ) {
				strLocale = objLegalTextFile.getName().substring(intStartIndex, intEndIndex).toLowerCase();
				sysLog.debug(cnstMethod + "Found LegalText for the following locale: " + strLocale);

				// validate legal text
				try {
					// A file that fails validation is logged and skipped; getSchema opens a fresh
					// schema stream for each file.
					objXmlValidator.validate(objLegalTextFile, getSchema(ConsentLegalTextSchema));
				} catch(Exception e) {
					sysLog.error("Error: Schema validation wasn't successful. The legal text '" + objLegalTextFile.getAbsolutePath() + "' is not valid.\n", e);
					continue; // check next file
				}
				
				// add to lookup table
				this.objLegalTextFileMap.put(strLocale, objLegalTextFile);
				
				// If regional part given, add to lookup table for its
				// language ISO code as well.
				if( strLocale.length() > 2 ) {
					strLanguageCode = Translation.getLanguageFromLocale(strLocale);
					this.objLegalTextFileMap.put(strLanguageCode, objLegalTextFile);
				}
			} else {
				sysLog.error(cnstMethod + "There is no languageCode appended at filename '" + 
						objLegalTextFile.getAbsolutePath() + "'. Cannot load LegalText for " +
						"printing the consent.");
			}
		}
	}
	
	/**
	 * The locale is lower-cased to match the keys built at load time; a null locale fails on that
	 * call. An unknown regional locale such as "de_ch" does not try "de" and goes straight to
	 * "en".
	 */
	public synchronized Document getConsentLegalText(String strLocale) throws Exception {
		File objLegalTextFile = this.objLegalTextFileMap.get(strLocale.toLowerCase());
		if( objLegalTextFile == null ) {
			// use default locale as fall-back (if supported)
			objLegalTextFile = this.objLegalTextFileMap.get("en");
		}
		
		if( objLegalTextFile == null ) {
			throw new Exception("No LegalText file for locale '" + strLocale + "' available and also " +
					"default locale 'en' is missing. Please contact your sysadmin and add LegalText files " +
					"to the Pap directory.");
		}
		
		// read legal text from file
		Document xmlConsentLegalText = objXmlReader.read(objLegalTextFile);
		if( xmlConsentLegalText == null ) {
			throw new Exception("Reading LegalText XML from file '" + objLegalTextFile.getAbsolutePath() + "' was not successful. " +
					"Cannot load LegalText for printing the consent.");
		}
		
		return xmlConsentLegalText;
	}
	
	
	/**
	 * Clears and rebuilds groups, preset files and facility codes, but not the legal texts. Group
	 * files are processed before the other config files, so their groups are already registered
	 * when policies refer to them.
	 */
	public synchronized void loadPapConfiguration() throws Exception {
		String cnstMethod = "loadPapConfiguration: ";
		Node objNode, objGroupNode;

		File objGroupConfigFile, objConfigFile, objPolicyFile;
		String strGroupConfigFileName, strConfigFileName;
		Document xmlGroupConfig, xmlConfig, xmlPolicy;
		
		boolean bolIsTemplate;
		String strCodeSystem, strCodeSystemName;
		PolicyPreset objPolicyPreset;
		PolicyTemplate policySetTemplate;
		String strPolicySetId, strDescription;
		
		// find Pap config files
		ArrayList<File> objGroupFileList = FileSystemUtil.convertDirToList(ConfigDirectory, new String[] {".*group.cfg.xml"}, true, true);
		// The "." in these patterns matches any character. A group file's name also ends in
		// "cfg.xml", so it is read again in the second loop and its groups are passed to
		// createGroup once more.
		ArrayList<File> objConfigFileList = FileSystemUtil.convertDirToList(ConfigDirectory, new String[] {".*cfg.xml"}, true, true);
		
		// reset Pap configuration
		m_objGroupList.clear();
		objPolicyPresetFileMap.clear();
		objHealthcareFacilityTypeCodeList.clear();
		
		XmlValidator objXmlValidator = new XmlValidator();

		if( objGroupFileList != null && objGroupFileList.size() > 0) {
			
			for(Iterator<File> i = objGroupFileList.iterator(); i.hasNext();) {
				
				// read configurations in group files
				objGroupConfigFile = i.next();
				strGroupConfigFileName = objGroupConfigFile.getName();
				
				sysLog.debug(cnstMethod + "Group Configuration: " + strGroupConfigFileName);
				
				xmlGroupConfig = objXmlReader.read(objGroupConfigFile);
				
				// validate group definition
				try {
					// A file that fails validation is logged and skipped; its groups are not
					// registered.
					objXmlValidator.validate(xmlGroupConfig, getSchema(PolicyConfigSchema));
				} catch(Exception e) {
					sysLog.error("Error: Schema validation wasn't successful. The group configuration '" + objGroupConfigFile.getAbsolutePath() + "' is not valid.\n", e);
					continue;
				}
				
				// find groups
				ArrayList<Node> objGroupNodeList = new ArrayList<Node>();
				XmlInspector.getSpecificElementsByName(objGroupNodeList, xmlGroupConfig.getDocumentElement(), "group");
				
				//  find group definitions in configuration files
				for(Iterator<Node> l = objGroupNodeList.iterator(); l.hasNext();) {
					objNode = l.next();
					
					// add to group list
					ConfigUtilities.createGroup(objNode, m_objGroupList, true);
				}
				
			} // end of loop over group files
		}
		
		if( objConfigFileList != null && objConfigFileList.size() > 0) {

			for(Iterator<File> i = objConfigFileList.iterator(); i.hasNext();) {
				
				// read configuration file
				objConfigFile = i.next();
				strConfigFileName = objConfigFile.getName();
				
				sysLog.debug(cnstMethod + "Configuration: " + strConfigFileName);
				
				xmlConfig = objXmlReader.read(objConfigFile);
				
				// validate configuration
				try {
					objXmlValidator.validate(xmlConfig, getSchema(PolicyConfigSchema));
				} catch(Exception e) {
					sysLog.error("Error: Schema validation wasn't successful. The policy configuration '" + objConfigFile.getAbsolutePath() + "' is not valid.\n", e);
					continue;
				}
				
				// find groups
				ArrayList<Node> objGroupNodeList = new ArrayList<Node>();
				XmlInspector.getSpecificElementsByName(objGroupNodeList, xmlConfig.getDocumentElement(), "group");
				
				//  find group definitions in configuration files
				for(Iterator<Node> l = objGroupNodeList.iterator(); l.hasNext();) {
					objNode = l.next();
					
					// add to group list
					ConfigUtilities.createGroup(objNode, m_objGroupList, true);
				}
				
				ArrayList<Node> objPolicyList = new ArrayList<Node>();
				XmlInspector.getSpecificElementsByName(objPolicyList, xmlConfig.getDocumentElement(), "policy");
				
				PolicyGroup objGroup;
				
				//  find policy definitions in configuration files
				for(Iterator<Node> l = objPolicyList.iterator(); l.hasNext(); ) {
					objNode = l.next();
					
					// handle only active policies
					if( ! ConfigUtilities.isActive(objNode, strConfigFileName) )
						continue;
					
					// is a policy template or an XACML policy defined?
					bolIsTemplate = ConfigUtilities.isTemplate(objNode, strConfigFileName);
					
					// List of policy presets/templates which cannot be combined with
					// the current preset/template
					String[] strNotCombinableWithArray = ConfigUtilities.getNotCombinableWith(objNode);
					
					strCodeSystem = XmlInspector.getAttributeValue(objNode, "codeSystem");
					strCodeSystemName = XmlInspector.getAttributeValue(objNode, "codeSystemName");
					
					objGroupNode = XmlInspector.getSpecificElementByName((Element)objNode, "group");
					// Resolves the group named inside the policy element; templates and presets of
					// this policy are added to the returned group.
					objGroup = ConfigUtilities.createGroup(objGroupNode, m_objGroupList, false);
					
					// The path is built by getFileRef from the config directory, the policy node
					// and the config file's path.
					objPolicyFile = new File( ConfigUtilities.getFileRef(ConfigDirectory.getAbsolutePath(), objNode, objConfigFile.getAbsolutePath()) );
					xmlPolicy = objXmlReader.read(objPolicyFile);
					
					if( bolIsTemplate ) {
						
						// validate selected policy template
						try {
							objXmlValidator.validate(xmlPolicy, getSchema(PolicyTemplateSchema));
						} catch(Exception e) {
							sysLog.error("Error: Schema validation wasn't successful. The policy template '" + objPolicyFile.getAbsolutePath() + "' is not valid.\n", e);
							continue; // check next policy
						}
						
						// A conversion failure is logged and only this template is dropped; the
						// loop goes on to the next policy.
						try {
							// add policy template to group
							policySetTemplate = new PolicyTemplate(
									XMLTemplateToPolicySetConverter.createPolicySetFromTemplate(
											xmlPolicy.getDocumentElement()), 
											strCodeSystem, strCodeSystemName);
							
							// check the template name for valid URN NID
							if( !objTemplateNameCheck.matcher(policySetTemplate.getTemplateName()).matches() ){
								// A name that fails the pattern is only logged, and the template
								// is still added below. "consent-a" passes; "x" fails because at
								// least two characters are needed; a name of 33 or more characters
								// fails too.
								sysLog.error(cnstMethod+"The template name '"+policySetTemplate.getTemplateName()+"' is no valid URN NID.");
							}
							
							sysLog.debug(cnstMethod + "Add template '" + policySetTemplate.getTemplateName() + "' to group '" + objGroup.getCode() + "'.");
							SortingUtilities.addPolicyTemplateToSortedList(objGroup.getPolicyTemplateList(), policySetTemplate);
						} catch(Exception e) {
							sysLog.error(cnstMethod + "Error when try to add template '" + objPolicyFile.getAbsolutePath() + 
									"' to group '" + objGroup.getCode() + "'." , e);
						}
						
					} else {
						
						// validate selected XACML policy set
						try {
							objXmlValidator.validate(xmlPolicy, getXacmlPolicySchema());
						} catch(Exception e) {
							sysLog.error("Error: Schema validation wasn't successful. The XACML PolicySet '" + objPolicyFile.getAbsolutePath() + "' is not valid.\n", e);
							continue; // check next policy
						}
						strPolicySetId = XmlInspector.getAttributeValue(xmlPolicy.getDocumentElement(), "PolicySetId");
						strDescription = XmlInspector.getContentByElementName(xmlPolicy.getDocumentElement(), "Description");
						
						// A preset with no PolicySetId cannot be keyed, so it is logged and
						// skipped.
						if( strPolicySetId == null || strPolicySetId.equals("") ) {
							sysLog.error(cnstMethod + "Error when try to read " + "PolicySetId" + " from preset '" + objPolicyFile.getAbsolutePath() + "'.");
							continue;
						}
						
						// create
						objPolicyPreset = new PolicyPreset(strPolicySetId, strDescription, strCodeSystem, strCodeSystemName, strNotCombinableWithArray);
						
						// add policy preset to group
						try {
							sysLog.debug(cnstMethod + "Add preset '" + objPolicyPreset + "' to group '" + objGroup.getCode() + "'."); 
							SortingUtilities.addPolicyPresetToSortedList(objGroup.getPolicyPresetList(), objPolicyPreset);
							
							// store internally as file reference for later submission in PolicyRepository
							objPolicyPresetFileMap.put(objPolicyPreset.getPolicySetId()+"<+>"+objGroup.getCode(), objPolicyFile);
						} catch(Exception e) {
							sysLog.error(cnstMethod + "Error when try to add preset '" + objPolicyPreset.getPolicySetId() + 
									"' to group '" + objGroup.getCode() + "'.", e);
						}
					}
					
				} // end of policy loop
			} // end of loop over configuration files
		}
		
		// update IHE healthcare facility classification definitions (if any)
		for(PolicyGroup objGroup: m_objGroupList) {

			// convert PolicyGroup into IHEClassificationClientDto
			IHEClassificationClientDto objClassification = ConfigUtilities.toIHEClassification(objGroup);
			if( objClassification != null ) {
				objHealthcareFacilityTypeCodeList.add(objClassification);
			}
			
			// debug output: loaded groups
			sysLog.debug(cnstMethod + objGroup.toString()+"\n");
		}
			
	}
	
	/**
	 * Sends every remembered preset file to the policy repository. An id seen in two groups has
	 * two map entries and is sent twice. HashMap order decides the sequence.
	 */
	public synchronized void submitPolicyPresetsInPolRep(Transaction objTrans, Element elemToken) throws Exception {
		File objPolicyPresetFile;
		Map.Entry<String, File> objMapEntry;
		Document xmlPolicySet;
		String strKey, strPolicySetId="";
		int intIndex;
		
		Set<Map.Entry<String, File>> objEntrySet = objPolicyPresetFileMap.entrySet();
		Element elemPolicySet;
		for(Iterator<Map.Entry<String, File>> i = objEntrySet.iterator(); i.hasNext(); ) {
			objMapEntry = i.next();

			objPolicyPresetFile = objMapEntry.getValue();
			
			// read policy set from file
			xmlPolicySet = objXmlReader.read(objPolicyPresetFile);
		
			strKey = objMapEntry.getKey();
			// "urn:p1<+>G1" gives "urn:p1". A key without the separator, or one starting with it
			// (index 0), is used whole.
			intIndex = strKey.indexOf("<+>");
			
			// key has the form PolicySetId<+>group code
			if( intIndex > 0 ) {
				strPolicySetId = strKey.substring(0, intIndex);
			} else {
				strPolicySetId = strKey;
			}
			
			if( objTrans.shouldLogFinest() ) {
				objTrans.addFinest("submitPolicyPresetsInPolRep: PolicyPreset: " + 
						strPolicySetId + " " + objPolicyPresetFile.getAbsolutePath());
			}
			
			// test whether policy set with this PolicySetId already exists
			elemPolicySet = PapUtilities.retrievePolicySet(
					strPolicySetId, objTrans
				);
			
			// Whether a set is updated or newly submitted depends only on whether the repository
			// lookup returned an element for this id.
			if( elemPolicySet != null ) {
				PapUtilities.updatePolicy(objTrans, elemToken, xmlPolicySet);
			} else {
				PapUtilities.submitPolicy(objTrans, elemToken, xmlPolicySet);
			}
		}
	}
	
	/**
	 * Returns true when the directory already exists, or else the result of mkdirs.
	 */
	private boolean createConfigDirectory() throws Exception {
		
		if (!ConfigDirectory.exists()) {
			return ConfigDirectory.mkdirs();
		}
		return true;
	}
	
	/**
	 * returns (a clone of) the loaded group list.
	 * 
	 * @return cloned group list
	 */
	public synchronized ArrayList<PolicyGroup> getGroupList() {
		ArrayList<PolicyGroup> objGroupList = new ArrayList<PolicyGroup>();
		for(PolicyGroup objGroup: m_objGroupList) {
			objGroupList.add( objGroup.clone() );
		}
		return objGroupList;
	}
	
	/**
	 * returns (a clone of) the group with the specified group code. 
	 * 
	 * @param strCode group code of the requested policy group
	 * @return list with the cloned policy group, if there is a group 
	 * with the specified group code, otherwise an empty list
	 */
	public synchronized ArrayList<PolicyGroup> getGroupList(String strCode) {
		ArrayList<PolicyGroup> objGroupList = new ArrayList<PolicyGroup>();
		
		// search in sorted list of policy groups
		PolicyGroup objGroup = 
			SortingUtilities.searchGroupInSortedList(m_objGroupList, strCode);
		if( objGroup != null ) {
			objGroupList.add( objGroup.clone() );
		}
		return objGroupList;
	}
	
	/**
	 * returns the EFA Policy template, which has to be the only template 
	 * of the only configured group.
	 * 
	 * @return EFA Policy Template
	 */public synchronized PolicyTemplate getEFATemplate() throws Exception {
		 PolicyGroup objDefaultGroup;
		 
		// Passes only with exactly one group that has no presets and exactly one template. For
		// example, one group with two templates throws with count=2, and two groups throw before
		// any template is looked at.
		if( m_objGroupList == null || m_objGroupList.size() != 1 ) {
			throw new Exception("getEFATemplate: PAP Configuration for EFA is invalid. No group (count=" + 
					((m_objGroupList != null) ? m_objGroupList.size() : "{null}") +
					") shall be defined.");
		} else {
			objDefaultGroup = m_objGroupList.get(0);
			if( objDefaultGroup.getPolicyPresetList() != null &&
				objDefaultGroup.getPolicyPresetList().size() > 0 ) {		
					throw new Exception("getEFATemplate: PAP Configuration for EFA is invalid. No policy preset (count=" + 
						((objDefaultGroup.getPolicyPresetList() != null) ? objDefaultGroup.getPolicyPresetList().size() : "{null}") +
						") shall be defined.");
			} else {
				if( objDefaultGroup.getPolicyTemplateList() == null ||
					objDefaultGroup.getPolicyTemplateList().size() != 1)  {
					throw new Exception("getEFATemplate: PAP Configuration for EFA is invalid. Exactly one EFA template (count=" + 
							((objDefaultGroup.getPolicyTemplateList() != null) ? objDefaultGroup.getPolicyTemplateList().size() : "{null}") +
							") shall be defined.");				
				} else {
					return objDefaultGroup.getPolicyTemplateList().get(0);
				}				
			}
		}
	}
	
	/**
	 * Not synchronized; the caller gets the live list that a reload clears and refills.
	 */
	public ArrayList<IHEClassificationClientDto> getHealthcareFacilityTypeCodeList() {
		return objHealthcareFacilityTypeCodeList;
	}
	
	/**
	 * The key must use the PolicySetId<+>group-code form built during loading.
	 */
	public synchronized File getPolicyPresetFile(String strKey) {
		return objPolicyPresetFileMap.get(strKey);
	}
	
	/**
	 * Names starting with "./" (platform separator) or the separator itself are returned
	 * unchanged. Any other name is put under the config directory, so "a.xml" becomes the config
	 * directory path, a separator and "a.xml".
	 */
	public String getPapFilePath(String strFilename) throws Exception {
		if( strFilename == null || strFilename.equals("") ) {
			throw new Exception("No filename is given.");
		}
		
		if( !strFilename.startsWith("."+File.separator) &&
			!strFilename.startsWith(File.separator) ) {
				strFilename = ConfigDirectory + File.separator + strFilename;
		}
		
		return strFilename;
	}
	
	public InputStream getXacmlPolicySchema() throws Exception {
		return getSchema(XacmlPolicySchema); 
	}
	
	/**
	 * Each call opens a new stream from the schemas directory and the "schemas" resource path.
	 */
	private InputStream getSchema(String strFilename) throws Exception {
		InputStream schema;
		
		if( strFilename == null || strFilename.equals("") ) {
			throw new Exception("No schema filename is given.");
		}
		
		schema = FileUtilities.readFile(SchemataDirectory.getPath(), SchemataResourcePath, strFilename);
		
		return schema;
	}
	
	/**
	 * Built like getSchema, but reads from the styles directory and the "printstyles" resource
	 * path.
	 */
	public InputStream getStyle(String strFilename) throws Exception {
		InputStream xsltStyle;
		
		if( strFilename == null || strFilename.equals("") ) {
			throw new Exception("No style filename is given.");
		}
		
		xsltStyle = FileUtilities.readFile(StylesDirectory.getPath(), StylesResourcePath, strFilename);
		
		return xsltStyle;
	}
	
}
