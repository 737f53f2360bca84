/*
 * Dictionary that loads every row of its reflect SQL once, in the constructor, and then builds the
 * tree in memory. Rows become items in allItems; items that are roots are added to the top-level
 * list, and their descendants are attached by matching each item's parent to another item's id,
 * ignoring case. Subclasses such as DataDictionaryDefault supply other SQL through ResolveSql,
 * which runs during this constructor.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DictionaryItemSQL;
import com.melnelor.dcc.dictionary.DictionaryType;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * .reflect语句为select开头时,一次加载所有字典项并组装成树<br>
 */
public class DataDictionarySqlAll  extends DataDictionaryImpl {
 
  private HibernateDao baseDao= (HibernateDao) SpringContextUtil.getBean("baseDao");
  /* sql所有节点 **/
  List<DictionaryItemSQL> allItems=new ArrayList<DictionaryItemSQL>();
  
  /**
   * 
   * .DataDictionarySqlAll<br>
   *
   * @param dictionarytype
   */
  public DataDictionarySqlAll(DictionaryType dictionarytype) {
    super(dictionarytype.getId(), dictionarytype.getName(), null);
    this.dictionarytype = dictionarytype;
    // Field initializers run after super() and before this line, so baseDao and allItems are
    // ready; loading must come before assembly, which only reads allItems.
    loadDictionaryItems();
    assemblyItems();
    
  }
  
  /**
   * 
   * .组装所有字典项.
   */
  protected void assemblyItems(){
    // 设置所有字典项目信息
    for (DictionaryItemSQL dictionaryItemSql :allItems) {
      // isRoot scans all items for each item, so assembly takes time proportional to the square of
      // the row count.
      if (isRoot(dictionaryItemSql)) {
        this.getDictionaryItems().add(dictionaryItemSql);
        loadChildren(dictionaryItemSql);
      }
    }
  }
  
  
  /**
   * 
   * .设置子项目.
   */
  protected void loadChildren( DictionaryItemSQL dictionaryItemSql) {
    // The flag is set only after the scan. It stops a second scan when the same item is reached
    // again; for example, when two rows share an id, a shared child is attached to both, and the
    // second visit to that child returns at once.
    if (dictionaryItemSql.isLoadChildren()) {
      return;
    }
    for (DictionaryItemSQL dictionaryItem : allItems) {
      // Items with no parent are roots and cannot be anyone's child.
      if (dictionaryItem.getParent() == null) {
        continue;
      }
      // Example: rows (1, no parent), (2, parent "1") and (3, parent "2") give root 1, whose child
      // is 2, whose child is 3.
      if (dictionaryItem.getParent().equalsIgnoreCase(dictionaryItemSql.getId())) {
        dictionaryItemSql.getChildren().add(dictionaryItem);
        // 递归下级节点
        loadChildren(dictionaryItem);
      }

    }
    dictionaryItemSql.setLoadChildren(true);

  }
  
  /**
   * 
   * .检查是否为最顶层目录.
   */
  protected boolean isRoot( DictionaryItemSQL dictionaryItemSql) {
    // An item is a root if it has no parent or its parent names no loaded id; for example, a
    // parent "7" when no row has id 7.
    if (dictionaryItemSql.getParent() == null) {

      return true;
    }
    for (DictionaryItemSQL dictionaryItem : allItems) {
      if (dictionaryItemSql.getParent().equalsIgnoreCase(dictionaryItem.getId())) {
        return false;
      }
    }
    return true;
  }
  
  
  
  /**
   * 加载所有字典项
   */
  protected void loadDictionaryItems(){
    List<String> sqlInfo= ResolveSql(dictionarytype);
    
    // 没有sql语句
    if (sqlInfo.get(0).equalsIgnoreCase("false")) { return; }

    // The SQL runs as written, without the root filter that DataDictionarySql adds.
    List<Object[]> array = baseDao.sql(sqlInfo.get(1), sqlInfo.get(2));
    if (array == null) { return; }

    for (Object[] objs : array) {
      DictionaryItemSqlImpl dictionaryItemSql = new DictionaryItemSqlImpl(getString(objs[0], ""), getString(objs[1], ""),
          getString(objs[2], ""), getString(objs[3], ""));
      // 第五个字段为排序号
      if (objs.length > 4) {
        // A fifth column, when present, supplies the sort number.
        dictionaryItemSql.setSortNo(Parse.getInteger(objs[4], null));
      }
      allItems.add(dictionaryItemSql);
    }
   
  }
}
