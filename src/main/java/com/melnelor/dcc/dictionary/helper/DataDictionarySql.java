/*
 * Dictionary that queries the reflect SQL on demand instead of at construction. The first call to
 * getDictionaryItems wraps the SQL in a root-finding query, and each root item is given the
 * database name and SQL as well. getDictionaryItemById sends a new single-row query on every call
 * and does not use the loaded roots. ResolveSql is parsed again on each query.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * .reflect语句为select开头时,按需从sql加载字典项
 */
public class DataDictionarySql extends DataDictionaryImpl {
 
  private HibernateDao baseDao= (HibernateDao) SpringContextUtil.getBean("baseDao");
  
  /**
   * 
   * .DataDictionarySql<br>
   *
   * @param dictionarytype
   */
  public DataDictionarySql(DictionaryType dictionarytype) {
    // Passing null items leaves the list unloaded so getDictionaryItems can fill it.
    // dictionarytype is set here because the three-argument constructor does not set it.
    super(dictionarytype.getId(), dictionarytype.getName(), null);
    this.dictionarytype = dictionarytype;
    
  }
  
  @Override
  public List<DictionaryItem> getDictionaryItems() {
    // Loads at most once. If there is no SQL or the query returns null, the list stays empty but
    // non-null, so no retry happens.
    if (dictionaryItems == null) {
      loadRootDictionaryItems();
    }
    return dictionaryItems;
  }
 
  
  /**
   * 获取根节点
   */
  private void loadRootDictionaryItems(){
    dictionaryItems= new ArrayList<DictionaryItem>();
    // The reflect SQL is placed three times. A row is a root when its parent matches no id in the
    // same result; for example, rows (1, no parent), (2, parent 1) and (3, parent 9) give roots 1
    // and 3. The query needs columns named id and parent.
    String sql="select * from (%1$s) t  where t.id in  (select a.id from (%1$s) a left join (%1$s) b on a.parent = b.id where b.id is null) ";
    List<String> sqlInfo= ResolveSql(dictionarytype);
    // 没有sql语句
    if (sqlInfo.get(0).equalsIgnoreCase("false")) { return; }

    List<Object[]> array = baseDao.sql(sqlInfo.get(1),String.format(sql, sqlInfo.get(2)));
    if (array == null) { return; }

    for (Object[] objs : array) {
      // Unlike DataDictionarySqlAll, each item also receives the database name and the SQL.
      DictionaryItemSqlImpl dictionaryItemSql = new DictionaryItemSqlImpl(getString(objs[0], ""), getString(objs[1], ""),
          getString(objs[2], ""), getString(objs[3], ""), sqlInfo.get(1),sqlInfo.get(2));
      // 第五个字段为排序号
      if (objs.length > 4) {
        dictionaryItemSql.setSortNo(Parse.getInteger(objs[4], null));
      }
      dictionaryItems.add(dictionaryItemSql);
    }
   
  }
  
  

  /**
   * 通过字典编号获取字典对象
   */
  @Override
  public DictionaryItem getDictionaryItemById(String id) {
    // Not cached; the reflect SQL is parsed and run again on every lookup.
    List<String> sqlInfo = ResolveSql(dictionarytype);
    // 没有sql语句
    if (sqlInfo.get(0).equalsIgnoreCase("false")) {
      return null;
    }

    String sql = sqlInfo.get(2);
    String dbName = sqlInfo.get(1);


    // 转义单引号,防止sql注入
    String safeId = id == null ? null : id.replace("'", "''");
    List<Object[]> array = baseDao.sql(dbName, String.format(" select * from ( %1$s ) c where c.id ='%2$s' ", sql, safeId));
    // If several rows share the id, only the first is used.
    if (array != null && !array.isEmpty()) {
      Object[] objs = array.get(0);
      DictionaryItemSqlImpl dictionaryItemSql = new DictionaryItemSqlImpl(getString(objs[0], ""), getString(objs[1], ""),
          getString(objs[2], ""), getString(objs[3], ""), dbName,sql);
      // 第五个字段为排序号
      if (objs.length > 4) {
        dictionaryItemSql.setSortNo(Parse.getInteger(objs[4], null));
      }
      return dictionaryItemSql;
    }

    return null;
  }
}
