/*
 * Loads dictionary types from the database and turns each into a DataDictionary implementation
 * chosen by the type's kind. Converted dictionaries are kept in an in-memory list when the global
 * cache property is on and the type's cache flag is 1. Path lookups split a slash-separated path,
 * search each segment beneath the previous match, and return either the live items or detached
 * copies filled to a depth. The other methods query, save and delete type and value entities
 * through the shared HibernateDao; value deletion collects all descendants first.
 */
package com.melnelor.dcc.dictionary.service;

import com.melnelor.bdf.base.data.HibernateDao;
import com.melnelor.bdf.util.exception.NotImplementedException;
import com.melnelor.bdf.util.format.Parse;
import com.melnelor.bdf.util.properties.GlobalProperties;
import com.melnelor.bdf.util.string.StringUtil;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryTypeEnum;
import com.melnelor.dcc.dictionary.DictionaryValue;
import com.melnelor.dcc.dictionary.entity.model.DictionaryTypeEntity;
import com.melnelor.dcc.dictionary.entity.model.DictionaryValueEntity;
import com.melnelor.dcc.dictionary.helper.DataDictionaryDefault;
import com.melnelor.dcc.dictionary.helper.DataDictionaryImpl;
import com.melnelor.dcc.dictionary.helper.DataDictionarySql;
import com.melnelor.dcc.dictionary.helper.DataDictionarySqlAll;
import com.melnelor.dcc.dictionary.helper.DictionaryItemImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Junction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Component("dictionaryService")
public class DictionaryServiceImpl implements DictionaryService {

	@Resource
	private HibernateDao baseDao;

	/**
	 * Read once from the dictionary.cache.enable property by isCacheEnable; null means it has not
	 * been read yet.
	 */
	private Boolean cacheEnable = null;


	/**
	 * Holds converted dictionaries across calls; copy-on-write lets lookups iterate while another
	 * thread appends. Nothing in this class removes or refreshes an entry, so a cached dictionary
	 * keeps the content it had when it was converted.
	 */
	private List<DataDictionary> dataDictionaryCache = new CopyOnWriteArrayList<DataDictionary>();

	/**
	 * Tries the cache first. On a miss it converts the first type with this exact name, and that
	 * conversion may add the result to the cache.
	 */
	public DataDictionary getDataDictionary(String name) {
		if (isCacheEnable()) {
			DataDictionary dataDictionary = getDataDictionaryFromCache(name);
			if (dataDictionary != null) {
				return dataDictionary;
			}
		}
		List<DictionaryTypeEntity> lst = baseDao.criteria(DictionaryTypeEntity.class, Restrictions.eq("name", name));
		if (lst.size() > 0) {
			return convertDictionaryTypeToDataDictionary(lst.get(0));
		}
		return null;
	}

	@Override
	public DataDictionary getDataDictionary(int id) {
		if (isCacheEnable()) {
			DataDictionary dataDictionary = getDataDictionaryFromCache(id);
			if (dataDictionary != null) {
				return dataDictionary;
			}
		}
		DictionaryType dictionarytype = baseDao.get(DictionaryTypeEntity.class, id);
		if (dictionarytype != null) {
			return convertDictionaryTypeToDataDictionary(dictionarytype);
		}
		return null;
	}

	private DataDictionary getDataDictionaryFromCache(String name) {
		for (DataDictionary dataDictionary : dataDictionaryCache) {
			// The name match is exact and case-sensitive, unlike the item searches.
			if (dataDictionary.getName().equals(name)) {
				return dataDictionary;
			}
		}
		return null;
	}

	private DataDictionary getDataDictionaryFromCache(int id) {
		for (DataDictionary dataDictionary : dataDictionaryCache) {
			if (dataDictionary.getId().equals(id)) {
				return dataDictionary;
			}
		}
		return null;
	}

	private DataDictionary convertDictionaryTypeToDataDictionary(DictionaryType dictionarytype) {
		return convertDictionaryTypeToDataDictionary(dictionarytype, true);
	}

	/**
	 * A null or DefaultType kind gives the default implementation, and Reflect and ParametersSal
	 * throw NotImplementedException. Any other unrecognised kind leaves the result null, which is
	 * returned and never cached. Kind names are matched ignoring case.
	 */
	private DataDictionary convertDictionaryTypeToDataDictionary(DictionaryType dictionarytype, boolean inputCache) {
		DataDictionary dataDictionary = null;
		if (dictionarytype.getType() == null || dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.DefaultType.toString())) {
			dataDictionary = new DataDictionaryDefault(dictionarytype);
		} else {
			if (dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.Reflect.toString())) {
				throw new NotImplementedException();
			} else if (dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.Sql.toString())) {
				dataDictionary = new DataDictionarySql(dictionarytype);
			} else if (dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.SqlAll.toString())) {
				dataDictionary = new DataDictionarySqlAll(dictionarytype);
			} else if (dictionarytype.getType().equalsIgnoreCase(DictionaryTypeEnum.ParametersSal.toString())) {
				throw new NotImplementedException();
			}
		}
		if (inputCache) {
			// Caching needs four things: the caller asked for it, the global property is on, a
			// dictionary was built, and the type's cache flag equals 1. save(DictionaryType)
			// stores 1 for any positive flag.
			if (isCacheEnable() && dataDictionary != null && dictionarytype.getCache() != null) {
				if (dictionarytype.getCache().equals(1)) {
					dataDictionaryCache.add(dataDictionary);
				}
			}
		}
		return dataDictionary;
	}


	/**
	 * The first path segment names the dictionary and later segments name items. A path of only
	 * the dictionary name selects all root items; otherwise only the last match is selected. For
	 * "Region/Asia/China", Asia is found in Region, then China beneath Asia. A negative fillDepth
	 * returns the live items, which may be null; otherwise detached copies are filled.
	 */
	@Override
	public DataDictionary getDataDictionaryByNamePath(String xpath, int fillDepth) {
		if (xpath == null || xpath.length() == 0) {
			return null;
		}
		DataDictionary result = null;
		String[] pathList = xpath.split("/");
		int fillOffset = 0;

		DataDictionary originalDic = getDataDictionary(pathList[0]);
		if (originalDic == null) {
			return result;
		}
		List<DictionaryItem> targetItems = null;
		if (pathList.length == 1) {
			targetItems = originalDic.getDictionaryItems();
			// When the whole dictionary is selected, the root items use up one level of fillDepth;
			// a matched item does not.
			fillOffset = 1;
		} else {
			// Each later segment is looked up beneath the previous match. Only the last match is
			// kept, and a miss at any segment leaves targetItems null.
			DictionaryItem target = originalDic.getDictionaryItemByName(pathList[1]);
			int i = 2;
			while (i < pathList.length && target != null) {
				target = target.getDictionaryItemByName(pathList[i]);
				i++;
			}
			if (target != null) {
				targetItems = new ArrayList<DictionaryItem>();
				targetItems.add(target);
			}
		}

		if (fillDepth < 0) {
			result = new DataDictionaryImpl(originalDic.getId(), originalDic.getName(), targetItems);
			return result;
		} else {
			result = new DataDictionaryImpl(originalDic.getId(), originalDic.getName(), null);
			fill(fillDepth, fillOffset, targetItems, result);
		}
		return result;

	}

	/**
	 * Works like getDataDictionaryByNamePath, but segments after the first are matched against
	 * item values through getDictionaryItem.
	 */
	@Override
	public DataDictionary getDataDictionaryByValuePath(String xpath, int fillDepth) {
		if (xpath == null || xpath.length() == 0) {
			return null;
		}
		DataDictionary result = null;
		String[] pathList = xpath.split("/");
		int fillOffset = 0;

		DataDictionary originalDic = getDataDictionary(pathList[0]);
		if (originalDic == null) {
			return result;
		}
		List<DictionaryItem> targetItems = null;
		if (pathList.length == 1) {
			targetItems = originalDic.getDictionaryItems();
			fillOffset = 1;
		} else {
			DictionaryItem target = originalDic.getDictionaryItem(pathList[1]);
			int i = 2;
			while (i < pathList.length && target != null) {
				target = target.getDictionaryItem(pathList[i]);
				i++;
			}
			if (target != null) {
				targetItems = new ArrayList<DictionaryItem>();
				targetItems.add(target);
			}
		}

		if (fillDepth < 0) {
			result = new DataDictionaryImpl(originalDic.getId(), originalDic.getName(), targetItems);
			return result;
		} else {
			result = new DataDictionaryImpl(originalDic.getId(), originalDic.getName(), null);
			fill(fillDepth, fillOffset, targetItems, result);
		}
		return result;

	}

	/**
	 * Worked cases: a whole-dictionary selection (offset 1) with fillDepth 0 adds nothing, and
	 * with fillDepth 1 adds the roots without children. A matched item (offset 0) with fillDepth 0
	 * adds just that item, and with fillDepth 2 adds it with two levels beneath. A null source,
	 * from a failed path match, adds nothing.
	 */
	private void fill(int fillDepth, int fillOffset, List<DictionaryItem> source, DataDictionary target) {
		if (fillDepth - fillOffset < 0) {
			return;
		}
		if (source == null) {
			return;
		}
		for (DictionaryItem item : source) {
			target.getDictionaryItems().add(fill(fillDepth - fillOffset, item));
		}
	}

	/**
	 * Returns a detached copy of source, with its sort number, and children copied down fillDepth
	 * more levels.
	 */
	private DictionaryItem fill(int fillDepth, DictionaryItem source) {
		DictionaryItemImpl result = new DictionaryItemImpl(source.getId(), source.getName(),
				source.getValue(), source.getParent(), null);
		result.setSortNo(source.getSortNo());
		// On a SQL-backed item, this getChildren call runs its child query even when fillDepth is
		// 0.
		if (source.getChildren() == null) {
			return result;
		}
		if (fillDepth > 0) {
			for (DictionaryItem item : source.getChildren()) {
				result.getChildren().add(fill(fillDepth - 1, item));
			}
		}
		return result;
	}

	/**
	 * Looks up by id when one is given, else by name. With fromCache the cached lookups are used
	 * and may fill the cache; otherwise the type is read and converted without caching, so each
	 * call builds a new dictionary. If both arguments are null the result is null.
	 */
	public DataDictionary getDataDictionary(Integer id, String name, boolean fromCache) {
		DictionaryType dictionarytype = null;
		if (id != null) {
			if (fromCache) {
				return getDataDictionary(id.intValue());
			}
			dictionarytype = baseDao.get(DictionaryTypeEntity.class, id);
		} else if (name != null) {
			if (fromCache) {
				return getDataDictionary(name);
			}
			List<DictionaryTypeEntity> lst = baseDao.criteria(DictionaryTypeEntity.class, Restrictions.eq("name", name));
			if (lst != null && lst.size() > 0) {
				dictionarytype = lst.get(0);
			}
		}
		if (dictionarytype != null) {
			return convertDictionaryTypeToDataDictionary(dictionarytype, false);
		}
		return null;
	}

	/**
	 * Runs outside any transaction. Each space-separated word of name must occur somewhere in the
	 * type name, ignoring case, so "city code" matches names containing both words in any order.
	 * groupName goes to LIKE with no added wildcards, so it matches as written. With no words and
	 * no group, every type is returned.
	 */
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<DictionaryType> searchDictionaryType(String groupName, String name) {
		List<Criterion> conditions = new ArrayList<Criterion>();
		String[] strArray = Parse.splitString(name, " ", true);
		if (strArray.length > 0) {
			Junction junction = Restrictions.conjunction();
			for (String str : strArray) {
				junction.add(Restrictions.like("name", str, MatchMode.ANYWHERE).ignoreCase());
			}
			conditions.add(junction);
			if (StringUtil.isNotEmpty(groupName)) {
				conditions.add(Restrictions.like("groupName", groupName));
			}
			return baseDao.criteria(DictionaryTypeEntity.class, conditions);
		} else {
			if (StringUtil.isNotEmpty(groupName)) {
				conditions.add(Restrictions.like("groupName", groupName));
			}
			return baseDao.criteria(DictionaryTypeEntity.class, conditions);
		}
	}

	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<DictionaryType> listDictionaryType() {
		return baseDao.criteria(DictionaryTypeEntity.class);
	}

	/**
	 * A null parentId restricts the result to top-level values, so passing only a type id gives
	 * that type's roots; results are ordered by sortNo.
	 */
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<DictionaryValue> listDictionaryValue(Integer dictionaryTypeId, Integer parentId) {
		if (dictionaryTypeId == null && parentId == null) {
			return new ArrayList<DictionaryValue>();
		}
		Junction junction = Restrictions.conjunction();
		if (dictionaryTypeId != null) {
			junction.add(Restrictions.eq("dictionaryType.id", dictionaryTypeId));
		}
		if (parentId != null) {
			junction.add(Restrictions.eq("parentDictionaryValue.id", parentId));
		} else {
			junction.add(Restrictions.isNull("parentDictionaryValue.id"));
		}
		return baseDao.criteria(DictionaryValueEntity.class, junction, new Order[]{Order.asc("sortNo")});
	}

	/**
	 * Returns every value of the type at all levels, as one flat list ordered by sortNo.
	 */
	@Override
	@Transactional(propagation = Propagation.NOT_SUPPORTED)
	public List<DictionaryValue> listDictionaryValue(Integer dictionaryTypeId) {
		if (dictionaryTypeId == null) {
			return new ArrayList<DictionaryValue>();
		}
		return baseDao.criteria(DictionaryValueEntity.class, Restrictions.eq("dictionaryType.id", dictionaryTypeId), new Order[]{Order.asc("sortNo")});
	}

	@Override
	@Transactional
	public DictionaryType getDictionaryType(Integer id) {
		return baseDao.get(DictionaryTypeEntity.class, id);
	}

	@Override
	@Transactional
	public DictionaryType getDictionaryTypeByName(String name) {
		List<DictionaryTypeEntity> list = baseDao.criteria(DictionaryTypeEntity.class, Restrictions.eq("name", name));
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	@Override
	@Transactional
	public DictionaryType save(DictionaryType dictionaryType) {
		// The name is required. The cache flag is then normalised: 5 becomes 1, while null or -2
		// become 0.
		if (dictionaryType.getName() == null || dictionaryType.getName().trim().length() == 0) {
			throw new RuntimeException("the dictionary name cannot be empty!");
		}
		if (dictionaryType.getCache() != null && dictionaryType.getCache() > 0) {
			dictionaryType.setCache(1);
		} else {
			dictionaryType.setCache(0);
		}
		DictionaryType iDictionaryType = null;
		// A new type is refused when its name is already taken. An existing type is loaded and
		// overwritten field by field, so the persistent object is saved and returned, not the
		// argument.
		if (dictionaryType.getId() == null) {
			iDictionaryType = getDictionaryTypeByName(dictionaryType.getName());
			if (iDictionaryType != null) {
				throw new RuntimeException("the dictionary already exist! [name:" + dictionaryType.getName() + "]");
			}
			iDictionaryType = dictionaryType;
		} else {
			iDictionaryType = getDictionaryType(dictionaryType.getId());
			iDictionaryType.setCache(dictionaryType.getCache());
			iDictionaryType.setName(dictionaryType.getName());
			iDictionaryType.setReflect(dictionaryType.getReflect());
			iDictionaryType.setRemark(dictionaryType.getRemark());
			iDictionaryType.setType(dictionaryType.getType());
			iDictionaryType.setRealmGuid(dictionaryType.getRealmGuid());
			iDictionaryType.setGroupName(dictionaryType.getGroupName());
		}
		baseDao.save(iDictionaryType);
		return iDictionaryType;
	}

	/**
	 * Deletes every value of the type before the type itself; an unknown id does nothing.
	 */
	@Override
	@Transactional
	public void deleteDictionaryType(int id) {
		DictionaryType dictionaryType = getDictionaryType(id);
		if (dictionaryType != null) {
			List<Criterion> conditions = new ArrayList<Criterion>();
			conditions.add(Restrictions.eq("dictionaryType.id", id));
			List<DictionaryValue> entities = baseDao.criteria(DictionaryValueEntity.class, conditions);
			for (DictionaryValue entity : entities) {
				baseDao.delete(entity);
			}
			baseDao.delete(dictionaryType);
		}
	}

	@Transactional
	public DictionaryValue getDictionaryValue(Integer id) {
		return baseDao.get(DictionaryValueEntity.class, id);
	}

	/**
	 * With an id, only name, value and sort number are copied onto the stored value, so its type
	 * and parent stay as they were; without an id, the argument is saved as given.
	 */
	@Override
	@Transactional
	public DictionaryValue save(DictionaryValue dictionaryValue) {
		DictionaryValue iDictionaryValue = null;
		if (dictionaryValue.getId() != null) {
			iDictionaryValue = getDictionaryValue(dictionaryValue.getId());
			iDictionaryValue.setName(dictionaryValue.getName());
			iDictionaryValue.setValue(dictionaryValue.getValue());
			iDictionaryValue.setSortNo(dictionaryValue.getSortNo());
		} else {
			iDictionaryValue = dictionaryValue;
		}
		baseDao.save(iDictionaryValue);
		return iDictionaryValue;
	}

	/**
	 * Removes the value and all its descendants: the value first, then each generation below it in
	 * list order. An unknown id deletes nothing, even if other rows name it as parent.
	 */
	@Override
	@Transactional
	public void deleteDictionaryValue(int id) {
		List<DictionaryValue> list = listDictionaryValueComplete(id);
		if (list == null || list.size() == 0) {
			return;
		}
		for (DictionaryValue dictionaryValue : list) {
			baseDao.delete(dictionaryValue);
		}
	}

	private List<DictionaryValue> listDictionaryValueComplete(Integer... ids) {
		if (ids == null || ids.length == 0) {
			return new ArrayList<DictionaryValue>();
		}
		List<DictionaryValue> list = baseDao.criteria(DictionaryValueEntity.class, Restrictions.in("id", ids));
		if (list == null || list.size() == 0) {
			return new ArrayList<DictionaryValue>();
		}
		List<DictionaryValue> descendants = listDictionaryValueChildren(ids);
		list.addAll(descendants);

		return list;
	}

	/**
	 * Each call queries one generation and recurses with its ids until a generation is empty. For
	 * value 7 with children 8 and 9, where 9 has child 12, this returns [8, 9, 12]. Parent links
	 * must form a tree, since a cycle would recurse without end.
	 */
	private List<DictionaryValue> listDictionaryValueChildren(Integer... parentIds) {
		if (parentIds == null || parentIds.length == 0) {
			return new ArrayList<DictionaryValue>();
		}
		List<DictionaryValue> list = baseDao.criteria(DictionaryValueEntity.class, Restrictions.in("parentDictionaryValue.id", parentIds));
		if (list == null || list.size() == 0) {
			return new ArrayList<DictionaryValue>();
		}
		Integer[] ids = new Integer[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ids[i] = list.get(i).getId();
		}
		List<DictionaryValue> descendants = listDictionaryValueChildren(ids);
		list.addAll(descendants);
		return list;
	}

	/**
	 * Returns the root items when no value id is given, otherwise the children of the item whose
	 * id matches the number as a string. An unknown dictionary or item gives an empty list.
	 */
	@Override
	@Transactional
	public List<DictionaryItem> listSubItem(Integer dictionaryTypeId, String dictionaryTypeName, Integer dictionaryValueId, boolean fromCache) {
		DataDictionary dictionary = getDataDictionary(dictionaryTypeId, dictionaryTypeName, fromCache);
		if (dictionary == null) {
			return new ArrayList<DictionaryItem>();
		}
		if (dictionaryValueId == null) {
			return dictionary.getDictionaryItems();
		}
		DictionaryItem item = dictionary.getDictionaryItemById(dictionaryValueId + "");
		if (item == null) {
			return new ArrayList<DictionaryItem>();
		}
		return item.getChildren();
	}

	/**
	 * dicName may be a path such as "Region/Asia". fillDepth -1 keeps the live items, so the
	 * matched item and everything beneath it are searched for an item named exactly value. Returns
	 * "" when nothing matches.
	 */
	public String getDicValueByName(String dicName, String value) {
		DataDictionary dataDictionary = getDataDictionaryByNamePath(dicName, -1);
		if (dataDictionary == null) {
			return "";
		}
		if (dataDictionary.getDictionaryItems() == null) {
			return "";
		}
		return getItemValue(value, dataDictionary.getDictionaryItems());
	}

	/**
	 * Depth-first, case-sensitive name match. A match in a subtree whose value is "" looks the
	 * same as a miss, so the search goes on to later siblings.
	 */
	private String getItemValue(String key, List<DictionaryItem> items) {
		String value = "";
		for (DictionaryItem item : items) {
			if (item.getName().equals(key)) {
				return item.getValue();
			}
			if (item.getChildren() != null) {
				value = getItemValue(key, item.getChildren());
				if (!"".equals(value)) {
					return value;
				}
			}
		}
		return value;
	}

	/**
	 * Only the exact string "true" enables caching, so "TRUE" leaves it off. The property is read
	 * on the first call and kept for the life of this service.
	 */
	public boolean isCacheEnable() {
		if (cacheEnable == null) {
			if (GlobalProperties.getProperty("dictionary.cache.enable", "false").equals("true")) {
				cacheEnable = true;
			} else {
				cacheEnable = false;
			}
		}
		return cacheEnable;
	}

}
