/*
 * Declares the three SOAP operations; the tests call them with positional arguments arg0 and arg1.
 */
package com.melnelor.interfaces.jaxws.dictionary;

import com.melnelor.vo.dictionary.DataDictionaryVO;

/**
 * The dictionary lookups served over SOAP.
 */
public interface IDataDictionaryWebService {

	DataDictionaryVO getDictionaryByValue(String xpath, Integer fillDepth);

	DataDictionaryVO getDictionaryByName(String xpath, Integer fillDepth);

	DataDictionaryVO getDictionaryById(String id);
}
