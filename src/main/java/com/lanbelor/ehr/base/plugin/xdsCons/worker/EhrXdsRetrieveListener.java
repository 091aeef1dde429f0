package com.lanbelor.ehr.base.plugin.xdsCons.worker;

import java.io.InputStream;

/**
 * Receives a retrieved document: a CDA document through loadDocument, an image through loadImage.
 */
public interface EhrXdsRetrieveListener {

	void loadDocument(InputStream docStream);

	void loadImage(InputStream imageStream);
}
