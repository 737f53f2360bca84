/*
 * Dictionary whose items come from the type's own rows in DCC_DICTIONARYVALUE instead of from
 * reflect SQL, unless the type names some other kind. Its superclass calls ResolveSql during
 * construction, runs the query, and assembles the rows into a tree using the parent column.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * .类型为 DefaultType时,直接从默认值表查询
 */

public class DataDictionaryDefault extends DataDictionarySqlAll implements DataDictionary {
 
  /**
   *
   * .字典加载初始化<br>
   *
   * @param dictionarytype
   */
  public DataDictionaryDefault(DictionaryType dictionarytype) {
    super(dictionarytype);
  }

  /**
   * 查询默认值子表
   */
  @Override
  protected List<String> ResolveSql(DictionaryType dictionarytype) {
    // Only a non-null type string other than DefaultType (compared case-insensitively) falls back
    // to reflect parsing; a null type or DefaultType uses the value-table query below.
    if (dictionarytype != null && dictionarytype.getType() != null
        && !dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.DefaultType.toString())) {
      return super.ResolveSql(dictionarytype);
    }
    // getId() is already set, because DataDictionaryImpl's constructor ran before the superclass
    // called this method. The columns are selected in the order loadDictionaryItems reads them:
    // id, name, value, parent, and sortno as the fifth.
    String sql = "select t.id,t.name,t.value,t.FK_dictionaryvalue_id as parent,t.sortno"
        + "  from DCC_DICTIONARYVALUE t where t.FK_type_id=" + getId() + "  order by t.sortno";
    List<String> result = new ArrayList<String>();
    // Same three-entry shape as DataDictionaryImpl.ResolveSql: [has SQL, database name, SQL].
    result.add("true");
    result.add("model");
    result.add(sql);
    return result;
  }
}
