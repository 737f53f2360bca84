package com.melnelor.dcc.dictionary;

/**
 * How a dictionary type is read; compared by name, ignoring case, with DictionaryType.getType().
 */
public enum DictionaryTypeEnum {
  /**
   * Stored types hold these names as text, so renaming a constant, including ParametersSal, stops
   * old types from matching.
   */
  DefaultType, Reflect, Sql, SqlAll, ParametersSal
}
