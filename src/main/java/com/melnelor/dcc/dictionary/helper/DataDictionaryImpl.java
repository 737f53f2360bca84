/*
 * Base dictionary that holds an id, a name and a list of top-level DictionaryItem objects, each of
 * which holds its own children. Lookups by id, name or value walk that list depth-first, compare
 * case-insensitively and hand recursion to each item. It is built either from a ready list or from
 * a DictionaryType whose values are wrapped in DictionaryItemImpl. It also provides ResolveSql and
 * getString, which the SQL-backed subclasses use, and subclasses change behavior by overriding
 * getDictionaryItems or ResolveSql.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Data字典<br>字典加载初始化<br>
 */
public class DataDictionaryImpl implements DataDictionary {
  /**
   * 字典配置
  */
  protected DictionaryType dictionarytype;
  /**
   * id
  */
  protected Integer id = null;
  /**
   * name
  */
  protected String name = null;
  /**
   * dictionaryItems
   */
  protected List<DictionaryItem> dictionaryItems = null;

  /**
   *
   * .(DataDictionaryImpl)加载字典<br>
   *
   * @param id
   * @param name
   * @param dictionaryItems
   */
  public DataDictionaryImpl(Integer id, String name, List<DictionaryItem> dictionaryItems) {
    // The list is kept by reference, and null is allowed; getDictionaryItems replaces null with an
    // empty list on first use. dictionarytype is not set here.
    this.id = id;
    this.name = name;
    this.dictionaryItems = dictionaryItems;
  }

  /**
   * .字典加载初始化<br>
   *
   * @param dictionarytype
   */
  public DataDictionaryImpl(DictionaryType dictionarytype) {
    // dictionarytype must be non-null, since its getters are called at once. When it is a
    // DictionaryTypeEntity, getDictionaryValues holds only root values, so only roots are added
    // here.
    this.id = dictionarytype.getId();
    this.name = dictionarytype.getName();
    this.dictionarytype = dictionarytype;
    // 转换字典项目
    if (dictionarytype.getDictionaryValues() != null) {
      for (DictionaryValue dictionaryValue : dictionarytype.getDictionaryValues()) {
        this.getDictionaryItems().add(new DictionaryItemImpl(dictionaryValue));
      }
    }
  }

  @Override
  public Integer getId() {
    return id;
  }

  @Override
  public String getName() {
    return name;
  }

  /**
   * 通过字典编号获取字典对象,包括下级
   * @param id 字典编号
  */
  @Override
  public DictionaryItem getDictionaryItemById(String id) {
    // Checks each item before its subtree and its subtree before the next sibling; the first match
    // wins. A null id never matches at this level, because equalsIgnoreCase(null) is false.
    for (DictionaryItem dictionaryItem : this.getDictionaryItems()) {
      // 通过字典编号获取字典对象
      if (dictionaryItem.getId().equalsIgnoreCase(id)) {
        return dictionaryItem;
      }
      DictionaryItem childDictionaryItem = dictionaryItem.getDictionaryItemById(id);
      if (childDictionaryItem != null) {
        return childDictionaryItem;
      }
    }
    return null;
  }

  @Override
  public DictionaryItem getDictionaryItemByName(String name) {
    // Same depth-first, first-match search as getDictionaryItemById, but by name.
    for (DictionaryItem dictionaryItem : this.getDictionaryItems()) {
      // 通过字典名称获取字典对象
      if (dictionaryItem.getName().equalsIgnoreCase(name)) {
        return dictionaryItem;
      }
      DictionaryItem childDictionaryItem = dictionaryItem.getDictionaryItemByName(name);
      if (childDictionaryItem != null) {
        return childDictionaryItem;
      }
    }
    return null;

  }

  @Override
  public DictionaryItem getDictionaryItem(String value) {
    // Same search again, by value.
    for (DictionaryItem dictionaryItem : this.getDictionaryItems()) {
      // 通过字典值获取字典对象
      if (dictionaryItem.getValue().equalsIgnoreCase(value)) {
        return dictionaryItem;
      }
      DictionaryItem childDictionaryItem = dictionaryItem.getDictionaryItem(value);
      if (childDictionaryItem != null) {
        return childDictionaryItem;
      }
    }
    return null;
  }

  @Override
  public List<DictionaryItem> getDictionaryItems() {
    // Created lazily, so callers never get null from this base version.
    if (dictionaryItems == null) {
      dictionaryItems = new ArrayList<>();
    }
    return dictionaryItems;
  }

  /**
   * A missing id gives a fresh empty list; otherwise the result is whatever the found item's
   * getChildren returns.
   */
  public List<DictionaryItem> getChildrenById(String id) {
    DictionaryItem dictionaryItem = this.getDictionaryItemById(id);
    if (dictionaryItem == null) {
      return new ArrayList<>();
    }
    return dictionaryItem.getChildren();
  }

  public List<DictionaryItem> getChildrenByName(String name) {
    DictionaryItem dictionaryItem = this.getDictionaryItemByName(name);
    if (dictionaryItem == null) {
      return new ArrayList<>();
    }
    return dictionaryItem.getChildren();
  }

  /**
   * DataDictionaryParameters overrides this and reads the argument as a SQL parameter rather than
   * a value.
   */
  public List<DictionaryItem> getChildren(String value) {
    DictionaryItem dictionaryItem = this.getDictionaryItem(value);
    if (dictionaryItem == null) {
      return new ArrayList<>();
    }
    return dictionaryItem.getChildren();
  }

  /**
   * 
   * .执行自定义sql解析.
   * 返回: [是否有sql, 数据库名, sql语句], reflect可用 [数据库名] 前缀指定数据库
   */
  protected List<String> ResolveSql(DictionaryType dictionarytype) {
    // Defaults to [no SQL, "model", empty SQL]; the flag is kept as the text "true" or "false".
    List<String> result = new ArrayList<String>();
    result.add("false");
    result.add("model");
    result.add("");

    String reflect = dictionarytype.getReflect();
    if (reflect != null && reflect.length() > 0) {

      reflect = reflect.trim();
      int startIndex = reflect.indexOf("[");
      int endIndex = reflect.indexOf("]");
      // A prefix is taken only if both brackets are present and at least two characters follow
      // "]". Example: "[report] select id from t" has "]" at index 7 and length 25, so dbName
      // becomes "report" and the rest, " select id from t", is kept with its leading space.
      if (startIndex >= 0 && endIndex > 0 && reflect.length() > endIndex + 2) {
        String dbName = reflect.substring(startIndex + 1, endIndex);
        // Empty brackets such as "[]select ..." keep the default "model".
        if (dbName != null && !dbName.isEmpty()) {
          result.set(1, dbName);
        }
        reflect = reflect.substring(endIndex + 1);
      }

      // Checked after trimming and uppercasing, so "select" in any case is accepted, but the SQL
      // is stored untrimmed. Any other reflect text leaves the flag "false" and the SQL empty.
      if (reflect.trim().toUpperCase().startsWith("SELECT")) {
        result.set(0, "true");
        result.set(2, reflect);
      }
    }
    return result;
  }

  /**
   * 
   * .找出指定值,如果为空,则返回默认值.
   */
  protected String getString(Object value, String defaultValue) {
    // null gives defaultValue; anything else gives its toString().
    if (value == null) {
      return defaultValue;
    }
    return value.toString();
  }
}
