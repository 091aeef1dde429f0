/*
 * Base for builders of a single DOM result document. The constructor creates a root element
 * holding a QueryArguments element. Subclasses append their results to the root, while callers add
 * query arguments under QueryArguments. rootDoc, elRoot and elQArgs are shared with subclasses and
 * are set once during construction. The three addQueryArg overloads can be called in any order,
 * and each call appends a new child, so calling one twice adds two elements. getDocument returns
 * the live document held in rootDoc.
 */
package com.lanbelor.ehr.base.plugin.atna.worker;

import com.lanbelor.ehr.base.mapper.EhrHumReadValueMapper;
import com.lanbelor.generalpurpose.utils.time.DateRange;
import com.melvitro.cldto.base.xml.Dto2Xml;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class DocumentCreator
{
  private static final Logger logger = Logger.getLogger(DocumentCreator.class.getName());
  /** XML Elements & Attributes **/
  protected static final String ELEMENT_QARGS = "QueryArguments";
  protected static final String ELEMENT_DR = "DateRange";
  protected static final String ELEMENT_ADDQARGS = "AdditionalQueryArguments";
  protected static final String ELEMENT_ADDQARG = "AddQArg";
  protected static final String ATTRIB_DR_FROM = "from";
  protected static final String ATTRIB_DR_TO = "to";
  protected static final String ATTRIB_QUERYTYPE = "queryType";
  protected static final String ATTRIB_FIELD = "field";
  protected static final String ATTRIB_VALUES = "values";
  
  /**
   * Day first, 24-hour clock, with a numeric zone offset such as +0100. It is used for the
   * DateRange attributes and for dates in the converted patient XML.
   */
  protected static final String DATE_PATTERN = "dd.MM.yyyy HH:mm:ss Z";
  
  /** Document & Elements **/
  protected Document rootDoc = null;
  protected Element elRoot = null;
  protected Element elQArgs = null;
  
  private String queryType = null;
  
  protected DocumentCreator(String queryType, String rootNodeName) throws ParserConfigurationException
  {
    this.queryType = queryType;
    _init(rootNodeName);
  }
  /**
   * Reads the queryType field, which the constructor assigns just before calling this. All element
   * fields are ready only once this returns.
   */
  private void _init(String rootNodeName) throws ParserConfigurationException
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    // Validation is off because the builder here only creates an empty document and parses
    // nothing.
    f.setValidating(false);
    DocumentBuilder db = f.newDocumentBuilder();
    
    /** root **/
    rootDoc = db.newDocument();
    elRoot = rootDoc.createElement(rootNodeName);
    rootDoc.appendChild(elRoot);
    
    /** QueryArgs **/
    elQArgs = rootDoc.createElement(ELEMENT_QARGS);
    elRoot.appendChild(elQArgs);
    
    _setQueryType(queryType);
  }
  public Document getDocument()
  {
    return rootDoc;
  }
  private void _setQueryType(String queryType)
  {
    // A null query type leaves QueryArguments without a queryType attribute.
    if(queryType != null)
    {
      System.out.println("#AY# DocumentCreator._setQueryType: queryType= "+queryType);
      elQArgs.setAttribute(ATTRIB_QUERYTYPE, queryType);
    }
  }
  public void addQueryArg(EhrPatientClientDto pat) throws Exception
  {
    /**
     * fill UI informations 
     */
    EhrHumReadValueMapper mapper = new EhrHumReadValueMapper();
    mapper.map2HumReadValues(pat);
    Dto2Xml conv = new Dto2Xml();
    conv.setDateFormatPattern(DATE_PATTERN);
    Document docPat = conv.createDtoXml(pat,true);
    // Takes the converted document's first child and deep-copies it into rootDoc, because nodes
    // from another document cannot be appended directly.
    Node nodePat = rootDoc.importNode(docPat.getFirstChild(), true);
    elQArgs.appendChild(nodePat);
  }
  public void addQueryArg(DateRange dr)
  {
    Element elDateRange = rootDoc.createElement(ELEMENT_DR);
    elQArgs.appendChild(elDateRange);
    // Both ends are formatted with DATE_PATTERN by DateRange.toString.
    elDateRange.setAttribute(ATTRIB_DR_FROM, DateRange.toString(dr.getFrom(), DATE_PATTERN));
    elDateRange.setAttribute(ATTRIB_DR_TO, DateRange.toString(dr.getTo(), DATE_PATTERN));
  }
  /**
   * Each map entry becomes one AddQArg element, with field set to the key and values set to the
   * value. Element order follows the HashMap iteration order, which is unspecified. An empty map
   * still adds an empty AdditionalQueryArguments element.
   */
  public void addQueryArg(HashMap<String,String> mapAddQArgs)
  {
    Element elAddQArgs = rootDoc.createElement(ELEMENT_ADDQARGS);
    elQArgs.appendChild(elAddQArgs);
    Iterator<String> itAddQArgs = mapAddQArgs.keySet().iterator();
    while(itAddQArgs.hasNext())
    {
      String field = itAddQArgs.next();
      String values = mapAddQArgs.get(field);
      Element elAddQArg = rootDoc.createElement(ELEMENT_ADDQARG);
      elAddQArgs.appendChild(elAddQArg);
      elAddQArg.setAttribute(ATTRIB_FIELD, field);
      elAddQArg.setAttribute(ATTRIB_VALUES, values);
    }
  }
}
