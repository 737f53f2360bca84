package com.melnelor.dcc.dictionary;

import java.util.List;

/**
 * A dictionary: a named tree of items, looked up by id, name or value anywhere in the tree.
 */
public interface DataDictionary {

  Integer getId();

  String getName();

  /**
   * The item id is a String, while the dictionary's own id is an Integer.
   */
  DictionaryItem getDictionaryItemById(String id);

  DictionaryItem getDictionaryItemByName(String name);

  DictionaryItem getDictionaryItem(String value);

  List<DictionaryItem> getDictionaryItems();
}
