package com.melnelor.dcc.dictionary;

import java.util.Set;

/**
 * A dictionary as stored: its name, how it is read (type and reflect) and its top-level values.
 */
public interface DictionaryType {

  Integer getId();

  String getName();

  void setName(String name);

  /**
   * For Sql and SqlAll types this holds the query; the tests show Sql also accepting a [model]
   * prefix before it.
   */
  String getReflect();

  void setReflect(String reflect);

  String getType();

  void setType(String type);

  Integer getCache();

  void setCache(Integer cache);

  String getRemark();

  void setRemark(String remark);

  Set<DictionaryValue> getDictionaryValues();

  String getRealmGuid();

  void setRealmGuid(String realmGuid);

  String getGroupName();

  void setGroupName(String groupName);
}
