package com.melnelor.dcc.dictionary;

/**
 * A dictionary item read by SQL, which remembers whether its children were loaded.
 */
public interface DictionaryItemSQL extends DictionaryItem {

  /**
   * False means the children have not been read yet.
   */
  boolean isLoadChildren();

  void setLoadChildren(boolean isLoadChildren);
}
