/*
 * Declares the dictionary operations: reading a whole dictionary by id or by a path of names or of
 * values; searching and listing types and values; saving and deleting them; and listing the items
 * below a type or a value.
 */
package com.melnelor.dcc.dictionary.service;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryValue;

import java.util.List;

public interface DictionaryService {

	DataDictionary getDataDictionary(int id);

	/**
	 * In the lookup tests, the first path segment is the type name and each later segment picks an
	 * item beneath the previous one, as in colour/green/light.
	 */
	DataDictionary getDataDictionaryByNamePath(String xpath, int fillDepth);

	DataDictionary getDataDictionaryByValuePath(String xpath, int fillDepth);

	List<DictionaryType> searchDictionaryType(String groupName, String name);

	List<DictionaryValue> listDictionaryValue(Integer dictionaryTypeId, Integer parentId);

	List<DictionaryValue> listDictionaryValue(Integer dictionaryTypeId);

	DictionaryType getDictionaryType(Integer id);

	DictionaryType getDictionaryTypeByName(String name);

	DictionaryType save(DictionaryType dictionaryType);

	void deleteDictionaryType(int id);

	DictionaryValue save(DictionaryValue dictionaryValue);

	void deleteDictionaryValue(int id);

	List<DictionaryItem> listSubItem(Integer dictionaryTypeId, String dictionaryTypeName, Integer dictionaryValueId, boolean fromCache);
}
