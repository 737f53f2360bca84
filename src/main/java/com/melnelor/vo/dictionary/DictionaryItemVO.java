/*
 * Holds one dictionary item as the lookups return it, with its sort number in sortId and its
 * sub-items in children.
 */
package com.melnelor.vo.dictionary;

import java.util.List;

/**
 * One item of a dictionary tree.
 */
public class DictionaryItemVO {

    /**
     * This is a primitive int, so an unset id reads as 0 rather than null.
     */
    private int id;

    private String name;

    private String value;

    private Integer sortId;

    /**
     * Unlike the list in DataDictionaryVO, this starts null and stays null unless a list is set.
     */
    private List<DictionaryItemVO> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSortId() {
        return sortId;
    }

    public void setSortId(Integer sortId) {
        this.sortId = sortId;
    }

    public List<DictionaryItemVO> getChildren() {
        return children;
    }

    public void setChildren(List<DictionaryItemVO> children) {
        this.children = children;
    }
}
