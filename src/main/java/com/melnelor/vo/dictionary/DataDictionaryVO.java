/*
 * Carries a dictionary's id, name and top-level items out of the lookups. Deeper items nest
 * through each DictionaryItemVO's own children.
 */
package com.melnelor.vo.dictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * A dictionary with its tree of items.
 */
public class DataDictionaryVO {

    private Integer id;

    private String name;

    /**
     * The list starts empty, so a dictionary with no items set serializes as an empty array, not
     * null.
     */
    private List<DictionaryItemVO> children = new ArrayList<DictionaryItemVO>();

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<DictionaryItemVO> getChildren() {
        return children;
    }

    public void setChildren(List<DictionaryItemVO> children) {
        this.children = children;
    }
}
