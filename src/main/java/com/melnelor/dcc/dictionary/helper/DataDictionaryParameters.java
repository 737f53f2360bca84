/*
 * Dictionary driven by a parameterized reflect SQL: the statement holds a "{0}" placeholder, and
 * an optional default parameter may follow the marker "=*=". ResolveSql is extended to a
 * four-entry list and computed once in the constructor. getChildren substitutes a caller's
 * parameter and returns one flat level of items, while getAllChildren runs the statement with its
 * last WHERE clause cut off. The items built from the type's own values by the superclass
 * constructor stay available through the inherited lookups.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryItemSQL;
import com.melnelor.dcc.dictionary.DictionaryType;

import java.util.ArrayList;
import java.util.List;

public class DataDictionaryParameters extends DataDictionaryImpl {
 
  /**
   * Looked up from the Spring context when each instance is created, so the context must already
   * be running.
   */
  private HibernateDao baseDao= (HibernateDao) SpringContextUtil.getBean("baseDao");
  private List<String> sqlInfo = null; 
  
  /**
   * 
   * .DataDictionaryParameters<br>
   *
   * @param dictionarytype
   */
  public DataDictionaryParameters(DictionaryType dictionarytype) {
    super(dictionarytype);
    // Runs after the superclass constructor, which does not call ResolveSql, so this override's
    // four-entry result is what gets cached. Later edits to reflect are not seen by this instance.
    sqlInfo= ResolveSql(dictionarytype);
    
  }
  

  
  /**
   * 获取子项,以parameters替换sql中的{0},只获取一级子项
   */
  @Override
  public List<DictionaryItem> getChildren(String parameters) {
    List<DictionaryItem> items = new ArrayList<DictionaryItem>();
    // A null parameter returns an empty list before the SQL is touched.
    if(parameters == null){
      return items;
    }
    
      // 没有sql语句
      if (sqlInfo.get(0).equalsIgnoreCase("false")) {
        return items;
      }

      String sql = sqlInfo.get(2);
      // 转义单引号
      String quotedParameters = parameters.replace("'", "''");
      // The SQL must contain "{0}", and only its first occurrence is replaced; for example "...
      // where pid='{0}'" with A1 gives "... where pid='A1'".
      sql = sql.substring(0, sql.indexOf("{0}")) + quotedParameters + sql.substring(sql.indexOf("{0}") + 3);

      List<Object[]> array = baseDao.sql(sqlInfo.get(1),sql);
      if (array == null) {
        return items;
      }

      // Each row needs at least four columns, read as id, name, value and parent; a fifth column
      // is not read here.
      for (Object[] objs : array) {
        DictionaryItemSQL dictionaryItemSql = new DictionaryItemSqlImpl(getString(objs[0], ""), getString(objs[1], ""),
            getString(objs[2], ""),getString(objs[3], ""));
        items.add(dictionaryItemSql);
      }
      
      return items;
   
  }
 
  public String getDefutParameters(){
    // Index 3 is the text after "=*=", or "" when there is no marker.
    return sqlInfo.get(3);
  }
  
  /**
   * 获取所有子项,忽略sql最后一个where之后的查询条件
   */
  public List<DictionaryItem> getAllChildren() {
    List<DictionaryItem> items = new ArrayList<DictionaryItem>();
 
      // 没有sql语句
      if (sqlInfo.get(0).equalsIgnoreCase("false")) {
        return items;
      }

      //去掉查询条件的sql 语句
      String sql = sqlInfo.get(2);
      // Cuts at the last "where" in any letter case, so the SQL must contain one. For example
      // "select ... from t where pid='{0}'" becomes "select ... from t ", which returns every row.
      sql = sql.substring(0,sql.toLowerCase().lastIndexOf("where"));  
      List<Object[]> array = baseDao.sql(sqlInfo.get(1),sql);
      if (array == null) {
        return items;
      }

      for (Object[] objs : array) {
        DictionaryItemSQL dictionaryItemSql = new DictionaryItemSqlImpl(getString(objs[0], ""), getString(objs[1], ""),
            getString(objs[2], ""),getString(objs[3], ""));
        items.add(dictionaryItemSql);
      }
      
      return items;
  }
  
  /**
   * 
   * 适应自定义转换.
   * sql语句最后 =*= 之后的值为默认参数, 由 getDefutParameters 返回
   */
  @Override
  protected List<String> ResolveSql(DictionaryType dictionarytype) {
    List<String> result = super.ResolveSql(dictionarytype);
    // Adds a fourth slot so getDefutParameters always has an entry, even when the SQL has no
    // marker.
    result.add(""); 
    String reflect= result.get(2);
    // Splits only when the marker is past position 0. For example "select ... where p='{0}'=*=A1"
    // keeps the SQL before the marker and stores "A1" as the default.
    if(reflect.indexOf("=*=")>0){
      result.set(2, reflect.substring(0,  reflect.indexOf("=*=") ));
      result.set(3, reflect.substring(reflect.indexOf("=*=")+3));
    }
    return result;
  }
}
