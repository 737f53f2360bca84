/*
 * Builds a dictionary item whose children come from a configured SQL query, run against a named
 * database the first time they are requested. Each loaded child is another instance carrying the
 * same query and database name, so deeper levels load one level at a time on demand.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.spring.SpringContextUtil;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryItemSQL;

import java.util.ArrayList;
import java.util.List;

public class DictionaryItemSqlImpl extends DictionaryItemImpl implements DictionaryItemSQL {
	/**
	 * Looked up from the Spring context each time an instance is created, because getChildren
	 * builds these objects with new.
	 */
	private HibernateDao baseDao = (HibernateDao) SpringContextUtil.getBean("baseDao");

	private boolean isLoadChildren = false;

	protected String sql;

	protected String dbName;

	public DictionaryItemSqlImpl(String id, String name, String value,
			String parent, String dbName, String sql) {
		super(id, name, value, parent, null);
		this.sql = sql;
		this.dbName = dbName;
	}

	public DictionaryItemSqlImpl(String id, String name, String value,
			String parent) {
		// Starts with an empty, non-null child list, so getChildren returns it directly and never
		// queries.
		super(id, name, value, parent, new ArrayList<DictionaryItem>());
	}

	@Override
	public boolean isLoadChildren() {
		return isLoadChildren;
	}

	@Override
	public void setLoadChildren(boolean isLoadChildren) {
		this.isLoadChildren = isLoadChildren;
	}

	@Override
	public List<DictionaryItem> getChildren() {
		if (childDictionaryItems != null) {
			return childDictionaryItems;
		}
		// The list is assigned before querying, so if the query throws, later calls return this
		// empty list instead of retrying.
		childDictionaryItems = new ArrayList<DictionaryItem>();
		if (this.sql == null || this.dbName == null || this.sql.length() == 0
				|| this.dbName.length() == 0) {
			return childDictionaryItems;
		}
		// The configured query is wrapped as a subquery and filtered on its parent column equal to
		// this item's id. Its columns are read by position as id, name, value, parent and an
		// optional sort number.
		String sql = " select * from ( %1$s ) c where c.parent ='%2$s' ";
		// the id is embedded in a quoted literal, so single quotes are doubled
		String escapedId = this.id == null ? null : this.id.replace("'", "''");
		List<Object[]> array = baseDao.sql(dbName, String.format(sql, this.sql, escapedId));
		if (array != null) {
			for (Object[] objs : array) {
				DictionaryItemSqlImpl dictionaryItemSql = new DictionaryItemSqlImpl(
						getString(objs[0], ""), getString(objs[1], ""), getString(objs[2], ""), getString(objs[3], ""), dbName, this.sql);

				if (objs.length > 4) {
					dictionaryItemSql.setSortNo(Parse.getInteger(objs[4], null));
				}
				childDictionaryItems.add(dictionaryItemSql);
			}
		}
		return childDictionaryItems;
	}
}
