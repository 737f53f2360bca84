/*
 * Exposes data dictionary lookups as a JAX-WS service. Each operation gets the dictionary service
 * bean from the Spring context and runs a lookup by value path, by name path or by numeric id. The
 * result is then converted to a VO by the assembler.
 */
package com.melnelor.dcc.dictionary.webservice;

import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.assembler.VoPoDataDictionaryAssembler;
import com.melnelor.dcc.dictionary.service.DictionaryService;
import com.melnelor.interfaces.jaxws.dictionary.IDataDictionaryWebService;
import com.melnelor.vo.dictionary.DataDictionaryVO;

import javax.jws.WebService;

@WebService(targetNamespace = "http://www.vendor.example/dap")
public class DataDictionaryWebService implements IDataDictionaryWebService{

	/**
	 * The bean is looked up by name from the Spring context on every call, and no reference is
	 * kept in a field.
	 */
	private DictionaryService getDictionaryService(){
		return	(DictionaryService) SpringContextUtil.getBean("dictionaryService");
	}

	public DataDictionaryVO getDictionaryByValue(String xpath, Integer fillDepth) {
		// A null fillDepth is passed on as -1.
		DataDictionary dic = this.getDictionaryService().getDataDictionaryByValuePath(xpath, fillDepth == null ? -1 : fillDepth);
		return VoPoDataDictionaryAssembler.po2vo(dic);
	}

	public DataDictionaryVO getDictionaryByName(String xpath, Integer fillDepth) {
		// Null depth is handled the same way as in the value-path lookup, but the path is resolved
		// by names.
		DataDictionary dic = this.getDictionaryService().getDataDictionaryByNamePath(xpath, fillDepth == null ? -1 : fillDepth);
		return VoPoDataDictionaryAssembler.po2vo(dic);
	}

	public DataDictionaryVO getDictionaryById(String id) {
		DataDictionary dic = this.getDictionaryService().getDataDictionary(Parse.getInt(id,0));
		return VoPoDataDictionaryAssembler.po2vo(dic);
	}
}
