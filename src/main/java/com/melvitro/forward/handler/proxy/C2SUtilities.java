/*
 * Selects the access policy element for a document and provides small file and zip helpers. The
 * constructor reads a default permit and a default deny policy from the JBoss configuration
 * directory and keeps their PolicySet ids. loop decides which policy applies from the document's
 * intermediary NPI, patient id and recipient email. It reads npi-mappings.xml through
 * C2SNPIParser, then either returns one of the default policies or queries a policy repository
 * through PolicyUtilsClient. loop stores the recipient NPI it finds in a field, so getRecipientNPI
 * is meaningful only after a loop call. createTempDir, readFile, writeFile and unzip are
 * independent of that state; unzip also requires the archive to have an XDM layout.
 */
package com.melvitro.forward.handler.proxy;

import com.lanbelor.configuration.jboss.JBossConfigDir;
import com.lanbelor.pr.PolicyUtilsClient;
import com.lanbelor.saml.SAML2Utils;
import com.lanbelor.saml.issuer.C2SNPIParser;
import com.lanbelor.saml.signer.GeneralSAMLException;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlSerializer;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;
import com.melvitro.archive.log.ArchiveLogMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.opensaml.xacml.policy.PolicySetType;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class C2SUtilities 
{

	/**
	 * Returns the value left by the last loop call that reached the article-42 branch. That is ""
	 * if the search threw, or whatever the search returned; the field is null before any such
	 * call.
	 */
	public String getRecipientNPI() {
        return recipientNPI;
    }
	private static final int TEMP_DIR_ATTEMPTS = 10000;

	  /**
	   * Tries names <millis>-0, <millis>-1 and so on under java.io.tmpdir. mkdir returns false for
	   * a name that already exists, so the next counter is tried. Throws IllegalStateException
	   * after 10000 failures.
	   */
	  public static File createTempDir()
	  {
	    File baseDir = new File(System.getProperty("java.io.tmpdir"));
	    String baseName = System.currentTimeMillis() + "-";

	    for (int counter = 0; counter < TEMP_DIR_ATTEMPTS; counter++)
	    {
	      File tempDir = new File(baseDir, baseName + counter);
	      if (tempDir.mkdir()) {
	        return tempDir;
	      }
	    }
	    throw new IllegalStateException("Failed to create directory within " + TEMP_DIR_ATTEMPTS + " attempts (tried " + baseName + "0 to " + baseName + (TEMP_DIR_ATTEMPTS - 1) + ')');
	  }
	  /**
	   * Allocates an array sized from the file length, cast to int. It then reads in a loop,
	   * because one read call may return fewer bytes than asked for.
	   */
	  public byte[] readFile(String file)
			    throws IOException
			  {
			    File f = new File(file);
			    try (FileInputStream fis = new FileInputStream(f)) {

			    byte[] bytes = new byte[(int)f.length()];

			    int offset = 0;int numRead = 0;
			    while (offset < bytes.length)
			    {
			      // A return of -1 means end of stream. If the file ends before the array is full,
			      // the check below throws.
			      if ((numRead = fis.read(bytes, offset, bytes.length - offset)) < 0) {
			        break;
			      }
			      offset += numRead;
			    }

			    if (offset < bytes.length) {
			      fis.close();
			      throw new IOException("Could not completely read file " + f.getName());
			    }

			    fis.close();
			    return bytes;
			    }
			  }

			  /**
			   * Writes the bytes one call at a time to an unbuffered stream. FileOutputStream
			   * truncates an existing file. Any failure is rethrown wrapped in an IOException.
			   */
			  public void writeFile(byte[] data, String filename)
			    throws IOException
			  {
			    try (FileOutputStream fos = new FileOutputStream(new File(filename)))
			    {

			      for (int i = 0; i < data.length; i++) {
			        fos.write(data[i]);
			      }
			      fos.flush();
			      fos.close();
			    } catch (Exception e) {
			      throw new IOException(e);
			    }
			  }
	/**
	 * Returns the NPI mapping document from the JBoss configuration,
	 * or null if it is not present.
	 * @param l the log message
	 * @return the NPI mapping document
	 */
	private Document getNPIMapping(ArchiveLogMessage l){
		return getJBossConfiguration(l, "npi-mappings.xml");
	}

	/**
	 * Builds a URL from the configuration directory URI, a slash and the file name, then parses
	 * the stream into a DOM Document. Returns null when the directory is unknown or the read or
	 * parse fails; such a failure is only logged at FINEST.
	 */
	public Document getJBossConfiguration(ArchiveLogMessage log, String file){
		String jboss = JBossConfigDir.getJBossConfigDirURIString();
		if(jboss==null)
			return null;
		try (InputStream in = new URL(jboss+"/"+file).openStream()) {
			Document mapping = new XmlReader().read(in);

			log.addFinest("Read policy from JBoss "+jboss+"/"+file);
			return mapping;

		}catch(Exception e){
			log.addFinest("No policy in "+jboss+"/"+file);
		}
		return null;
	}

	private Document defaultPolicy;
	private Document defaultDenyPolicy;
	private String defaultPolicyId;
	private String defaultDenyPolicyId;
	private String recipientNPI;
	/**
	 * Loads the default permit and deny policies from the JBoss configuration.
	 * @throws GeneralSAMLException 
	 */
	public C2SUtilities(ArchiveLogMessage l) throws GeneralSAMLException {
		 defaultPolicy = getJBossConfiguration(l,"C2SDefaultPolicy.xml");
         defaultDenyPolicy = getJBossConfiguration(l,"C2SDefaultDenyPolicy.xml");
         // The root element of each policy document is turned into a PolicySetType by SAML2Utils,
         // and its PolicySetId is kept for logging in loop.
         PolicySetType policySet = (PolicySetType)SAML2Utils.fromElement(defaultPolicy.getDocumentElement());
         defaultPolicyId = policySet.getPolicySetId();
         
         PolicySetType policySetDeny = (PolicySetType)SAML2Utils.fromElement(defaultDenyPolicy.getDocumentElement());
         defaultDenyPolicyId = policySetDeny.getPolicySetId();		
	}

	/**
	 * Outcome by case: no intermediary NPI gives the default deny, and no patient id throws. For
	 * an NPI under article 42, a recipient NPI equal to it gives the default policy; a different
	 * one gives the repository policy, or deny on failure; a failed recipient lookup gives deny.
	 * For any other NPI, the consent policy comes from the repository, falling back to the default
	 * policy. Every path ends with a non-null check.
	 */
	public Element loop(ArchiveLogMessage l,String intermediaryNpi, String patientId,String recipientEmail,String policyCombiningAlgorithm,String polrep) throws Exception{
		
		 String policyId;
         Element policy= null;
         
         HashMap<String,String> mapToPassToXACMLRequest = new HashMap<String,String>();
         
         //Get the author of the document (this is the IntermediaryNPI in the meta data), if no intermediary NPI is present we point to the default deny policy
         
         if (intermediaryNpi==null){
                 l.addFinest("No intermediary NPI has been found in the metadata. This cannot be in this C2S, adding deny");
                 // The deny is returned before the patient id is checked. A document with neither
                 // value is therefore denied rather than rejected with an exception.
                 return defaultDenyPolicy.getDocumentElement();
         } else {
                 l.addFinest("Intermediatry NPI (AKA AuthorPerson) is "+intermediaryNpi);
         }
                 
         
         // Get the patientId from the document and build the policy idetnifier
       
         if (patientId==null) {
                 throw new Exception("No patient id found in the document metadata");
         } else {
                 l.addFinest("C2SDocumentEnforcement: found patient ID: "+patientId);
                 // Every "^^^" becomes ":". For example, "123^^^X" becomes "123:X". This is the
                 // form used in both policy id formats below.
                 patientId = patientId.replace("^^^", ":");
                 l.addFinest("C2SDocumentEnforcement: removed the Carets: "+patientId);
                 l.addFinest("New patient id: "+patientId);
         }   
         
         //Now I have to check if the intermediary NPI is present in a map - NPI XACML Entity      
         l.addFinest("Checking if the NPI "+intermediaryNpi+"is sensitive in the npi mappings file");
         Document npiMapping=null;
      
         // Null when npi-mappings.xml is absent or unreadable. The value is handed to the parser
         // as it is.
         npiMapping = getNPIMapping(l);

         C2SNPIParser parser = new C2SNPIParser(npiMapping,l); 
         
         
         	// The NPI mapping decides which rule applies: sender-and-recipient policies for NPIs
         	// under article 42, patient consent for all others.
         	if (parser.checkIfNpiIsUnderArt42(intermediaryNpi))
         	{
         	    l.addFinest("The NPI "+intermediaryNpi+" is under article 42");
         	    // the recipient NPI is not passed in, so it is looked up by the recipient's email
         	        boolean recipientNpiIsNull = false;
         	        try {
         	           // The field is reset first, so if the search throws it holds "" instead of
         	           // a value left from an earlier call.
         	           recipientNPI = "";
         	           l.addFinest("Searching the recipient NPI in the log file using the following mail: "+recipientEmail);
         	           C2SNPIParser npiparser = new C2SNPIParser(npiMapping, l);
         	           // The recipient NPI is found by searching the mapping for the recipient's
         	           // email. Any exception here sends the call to the default deny below.
         	           recipientNPI = npiparser.search(recipientEmail,null, null);
         	           l.addFinest("C2SDocumentEnforcement: found recipient NPI"+recipientNPI);
         	        } catch (Exception e) {
         	          l.addFinest("The recipient NPI is NULL");
         	          recipientNpiIsNull=true;
         	        }
         	                         	          
		                if (!recipientNpiIsNull) {
		                	l.addFinest("The recipient NPI is NOT NULL: if branch");
		                	l.addFinest("Checking if the recipient NPI ("+recipientNPI+") equals the intermediary NPI ("+intermediaryNpi+")");
		                        //check if the recipient NPI is the same of the intermediary NPI
		                        if (recipientNPI.equals(intermediaryNpi)){
		                        	l.addFinest("The author is the same as the user. Recipient NPI is the same as intermediaryNPI");
		                            if (defaultPolicy == null){
		                                    throw new IllegalStateException("No default policy has been found in the jboss configuration. The" +
		                                    		"intermediary NPI was the same as the recipient NPI");
		                            }
		                            
		                            String policyID = defaultPolicy.getDocumentElement().getAttribute("PolicySetId");
		                            
		                            if (policyID == null) {
		                                    throw new IllegalStateException("Unable to get the policy identifier of the default policy");
		                            }	                      
		                            
		                            l.addFinest("Added in the policyIdMap a PERMIT policy with id: "+defaultPolicyId);  
		                            // When the author and the recipient are the same NPI, access
		                            // is granted with the default policy.
		                            policy=defaultPolicy.getDocumentElement();
		                        } else {
		                        	l.addFinest("The recipient NPI differs from the intermediary NPI");
		                        	// we have the recipient NPI, the patient ID, and the intermediary NPI. One policy of permit should be pre-loaded in the PR. 
		                        	// if it is not found or something fails miserably I return a default deny, otherwise the actual policy
		                        	if (  (patientId==null) || (recipientNPI==null) || (intermediaryNpi==null)  ){
		                        		throw new IllegalStateException("One of the 3 mandatory values to construct the policy id are not available");
		                        	}
		                        	// Example: patient id "123:X", recipient NPI "R1" and
		                        	// intermediary NPI "I9" give "123:X:R1:I9*". The trailing "*"
		                        	// is part of the id sent to the repository.
		                        	String policyhalfID = recipientNPI+":"+intermediaryNpi+"*";
		                        	policyId=patientId+":"+policyhalfID;
		                        	l.addFinest("Calculated Policy id is "+policyId);                        	
		                        	mapToPassToXACMLRequest.put("intermediaryNPI", "true");
		                        	l.addFinest("C2SDocumentEnforcement: querying the policy repository");
		                        	try {
		                        		// Asks the repository at polrep for the policies with this
		                        		// id and wraps them in a new policy set, which has a
		                        		// random UUID as its id and uses the given combining
		                        		// algorithm.
		                        		policy=  PolicyUtilsClient.getInstance(polrep).retrievePoliciesAndCreatePolicySet(new String [] {policyId},policyCombiningAlgorithm,UUID.randomUUID().toString(),l).getDocumentElement();                       		
		                                // The policy is serialized only when FINEST logging is on,
		                                // so the XML is not built for nothing otherwise.
		                                if(l.shouldLogFinest()){
		                               	 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		              				   	 new  XmlSerializer().serialize(policy, baos);   				 		
		                                   l.addFinest("C2SDocumentEnforcement: returned policy from the policy repository: " + baos.toString());
		                                 }else
		                                   l.addFinest("C2SDocumentEnforcement: returned policy from the policy repository");
		                            	l.addFinest("Added in the policyIdMap a policy with id: "+policyId);                      		
		                        	} catch (Exception e) {  
		                          	     // Any repository failure in the article-42 case falls
		                          	     // back to deny.
		                          	     l.addFinest("I am unable to retrieve the policy from the policy repository: "+e.getMessage());
		                        	     l.addFinest("Adding a default deny policy for resource");		                        	
		                        	     policy=defaultDenyPolicy.getDocumentElement();                  		
		                        	}  
									
		                        }    
		                } else {
		                	l.addFinest("recipient NPIdoes not match, but the NPI is under the 42. We need to go for default deny. ");
		                	policy = defaultDenyPolicy.getDocumentElement();
		                }
         		
	         	} else {
	         		
	         		l.addFinest("The doctor is not in the article 42. Thus we have to take into account the patient consent. ");
	         		l.addFinest("Evaluating the policy id (it must be urn:2014:cs:base64Encode(<XDS_Patient_ID>))");
	         		// The id is "urn:2014:cs:" followed by the Base64 encoding of the caret-free
	         		// patient id's ASCII bytes.
	         		policyId="urn:2014:cs:"+Base64.encode(patientId.getBytes("ASCII"));	         
	         		
	                 try {
	                         policy=  PolicyUtilsClient.getInstance(polrep).retrievePoliciesAndCreatePolicySet(new String [] {policyId},policyCombiningAlgorithm,UUID.randomUUID().toString(),l).getDocumentElement();      
	                         if(l.shouldLogFinest()){
		                        	 ByteArrayOutputStream baos = new ByteArrayOutputStream();
		       				   	 new  XmlSerializer().serialize(policy, baos);   				 		
	                            l.addFinest("C2SDocumentEnforcement: returned policy from the policy repository (PATIENT CONSENT): " + baos.toString());
	                          }else
	                            l.addFinest("C2SDocumentEnforcement: returned policy from the policy repository (PATIENT CONSENT)");
	                 	
	                 } catch (Exception e) {                     
	                         // In the consent case a repository failure falls back to the default
	                         // policy, not to the deny policy.
	                         policy=defaultPolicy.getDocumentElement();                      
	                 }    
	         	}
        
        if (policy==null){
        	l.addWarn("The policy is null, it can't be");        	
        	throw new Exception("No policy has been found for the given document, and this is an error in C2S");
        }
                
        return policy;
	}


	  /**
	   * Extracts every entry of dir/filename into dir, creating folders as needed. It then
	   * requires INDEX.HTM or IHE_XDM to exist in dir. That check runs after extraction, so the
	   * extracted files stay in place when it throws.
	   */
	  public void unzip(String dir, String filename) throws IOException
	  {
	    FileInputStream fis = new FileInputStream(dir + File.separator + filename);
	    try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis))) {
	    String canonicalDir = new File(dir).getCanonicalPath();
	    ZipEntry entry = null;
	    while ((entry = zis.getNextEntry()) != null) {
	      byte[] data = new byte[2048];
	      // reject entries that would be extracted outside the target directory
	      String target = new File(dir + File.separator + entry.getName()).getCanonicalPath();
	      // Canonical paths resolve ".." and similar parts. The separator in the prefix test
	      // matters: with a target dir of "/tmp/out", an entry resolving to "/tmp/out2/a" is
	      // rejected even though it starts with "/tmp/out".
	      if (!target.equals(canonicalDir) && !target.startsWith(canonicalDir + File.separator)) {
	        zis.close();
	        throw new IOException("Zip entry is outside of the target directory: " + entry.getName());
	      }
	      if (entry.isDirectory()) {
	        new File(dir + File.separator + entry.getName()).mkdirs();
	      }
	      else {
	        File f = new File(dir + File.separator + entry.getName());
	        // The entry path always sits under dir, so getParentFile is not null here.
	        if (!f.getParentFile().exists()) {
	          f.getParentFile().mkdirs();
	        }

	        FileOutputStream fos = new FileOutputStream(f);

	        try (BufferedOutputStream dest = new BufferedOutputStream(fos, 2048)) {
	        int count;
	        // Copies in 2048-byte chunks. The zip stream returns -1 at the end of the current
	        // entry, not at the end of the archive.
	        while ((count = zis.read(data, 0, 2048)) != -1) {
	          dest.write(data, 0, count);
	        }
	        dest.flush();
	        }
	      }
	    }
	    }

	    // The XDM check looks only at the top level of dir.
	    File index = new File(dir + File.separator + "INDEX.HTM");
	    File xdm = new File(dir + File.separator + "IHE_XDM");
	    if ((!index.exists()) && (!xdm.exists()))
	      throw new IOException("Zip File was not a XDM structured archive!");
	  }
}
