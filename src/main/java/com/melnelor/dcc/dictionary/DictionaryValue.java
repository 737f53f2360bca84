package com.melnelor.dcc.dictionary;

import java.util.Set;

/**
 * A stored dictionary value, under its type and optionally under a parent value.
 */
public interface DictionaryValue {

  Integer getId();

  String getName();

  void setName(String name);

  String getValue();

  void setValue(String value);

  Integer getSortNo();

  void setSortNo(Integer sortNo);

  DictionaryType getDictionaryType();

  /**
   * This is null for a top-level value, which sits directly under its type.
   */
  DictionaryValue getParentDictionaryValue();

  Set<DictionaryValue> getChildren();
}
