/*
 * Represents one node of a dictionary tree in memory, built either from explicit fields or
 * recursively from a DictionaryValue and its children. Child lists are created lazily by
 * getChildren. The recursive constructor and the three search methods all go through getChildren,
 * and each search walks the whole subtree depth-first and returns the first match.
 */
package com.melnelor.dcc.dictionary.helper;

import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryValue;

import java.util.ArrayList;
import java.util.List;

public class DictionaryItemImpl implements DictionaryItem {

	protected String id = null;

	protected String name = null;

	protected String value = null;

	protected String parent = null;

	protected Integer sortNo = null;

	protected List<DictionaryItem> childDictionaryItems = null;

	public DictionaryItemImpl(String id, String name, String value, String parent,
			List<DictionaryItem> childDictionaryItems) {
		this.id = id;
		this.name = name;
		this.value = value;
		this.parent = parent;
		this.childDictionaryItems = childDictionaryItems;
	}

	/**
	 * Copies name, value, id and sort number but leaves parent null. Each child value becomes a
	 * nested item through this same constructor, so the whole stored subtree is converted in one
	 * call.
	 */
	public DictionaryItemImpl(DictionaryValue dictionaryValue) {
		this.name = dictionaryValue.getName();
		this.value = dictionaryValue.getValue();
		this.id = dictionaryValue.getId().toString();
		this.sortNo = dictionaryValue.getSortNo();
		if (dictionaryValue.getChildren() != null) {
			for (DictionaryValue childDictionaryValue : dictionaryValue.getChildren()) {
				this.getChildren().add(new DictionaryItemImpl(childDictionaryValue));
			}
		}
	}

	@Override
	public List<DictionaryItem> getChildren() {
		// Creates the list on first access, so callers can add to the result even when the
		// constructor was given null; the result is never null.
		if (this.childDictionaryItems == null) {
			childDictionaryItems = new ArrayList<DictionaryItem>();
		}
		return this.childDictionaryItems;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getParent() {
		return parent;
	}

	@Override
	public Integer getSortNo() {
		return this.sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	@Override
	public DictionaryItem getDictionaryItem(String value) {
		// Pre-order search: each child is compared before its own subtree is searched, and that
		// subtree is searched before the next sibling. Values are compared ignoring case, so "A"
		// matches "a". Returns null when nothing matches.
		for (DictionaryItem dictionaryItem : getChildren()) {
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
	public DictionaryItem getDictionaryItemById(String id) {
		for (DictionaryItem dictionaryItem : getChildren()) {
			if (dictionaryItem.getId().equalsIgnoreCase(id)) {
				return dictionaryItem;
			}
			DictionaryItem childDictionaryItem = dictionaryItem
					.getDictionaryItemById(id);
			if (childDictionaryItem != null) {
				return childDictionaryItem;
			}
		}
		return null;
	}

	@Override
	public DictionaryItem getDictionaryItemByName(String name) {
		for (DictionaryItem dictionaryItem : getChildren()) {
			if (dictionaryItem.getName().equalsIgnoreCase(name)) {
				return dictionaryItem;
			}
			DictionaryItem childDictionaryItem = dictionaryItem
					.getDictionaryItemByName(name);
			if (childDictionaryItem != null) {
				return childDictionaryItem;
			}
		}
		return null;
	}

	/**
	 * Returns toString() of the value, or defaultValue when it is null; the subclass uses it to
	 * turn raw query columns into strings.
	 */
	protected String getString(Object value, String defaultValue) {
		if (value == null) {
			return defaultValue;
		} else {
			return value.toString();
		}
	}
}
