/*
 * Collects audit trail XML under an ATQueryResult root, reusing the document and QueryArguments
 * element that DocumentCreator builds, with query type AT_OF_PAT. Each DTO's XML is parsed on its
 * own and its root element is copied into the shared document.
 */
package com.lanbelor.ehr.base.plugin.atna.worker;

import com.lanbelor.xml.reader.XmlReader;
import com.melvitro.dto.log.AuditTrailDto;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class AuditTrailDocumentCreator extends DocumentCreator
{
  private static final Logger logger = Logger.getLogger(AuditTrailDocumentCreator.class.getName());
  
  /** XML Elements & Attributes **/
  protected static final String ELEMENT_ROOT = "ATQueryResult";
  protected static final String ATTRIB_AT_ID = "auditID";
  
  public AuditTrailDocumentCreator() throws ParserConfigurationException
  {
    super("AT_OF_PAT",ELEMENT_ROOT);
  }
  /**
   * A null or empty list adds nothing. Each entry's XML must parse; its root element is added.
   * auditID is the list index, starting at 0.
   */
  public void addAuditTrails(ArrayList<AuditTrailDto> atDtos) throws ParserConfigurationException, SAXException, IOException
  {
    XmlReader reader = new XmlReader();
    if(atDtos != null && atDtos.size() > 0)
    {
      for(int i=0;i<atDtos.size();i++)
      {
        Document docAT = reader.read(atDtos.get(i).getXml());
        // A deep importNode copies the parsed subtree into rootDoc, since a node owned by another
        // Document cannot be appended directly.
        Node nodeAT = rootDoc.importNode(docAT.getDocumentElement(), true);
        ((Element)nodeAT).setAttribute(ATTRIB_AT_ID, ""+i);
        // Trails follow QueryArguments under the root, in list order. If one entry fails to parse,
        // the exception stops the loop and the earlier entries stay appended.
        elRoot.appendChild(nodeAT);
      }
    }
  }
}
