package com.melnelor.dcc.dictionary;

import java.util.List;

/**
 * One node of a dictionary tree; the lookups search the nodes below it.
 */
public interface DictionaryItem {

  String getId();

  String getName();

  String getValue();

  /**
   * The parent is given as a string key, not as an item.
   */
  String getParent();

  Integer getSortNo();

  List<DictionaryItem> getChildren();

  DictionaryItem getDictionaryItemById(String id);

  DictionaryItem getDictionaryItemByName(String name);

  DictionaryItem getDictionaryItem(String value);
}
