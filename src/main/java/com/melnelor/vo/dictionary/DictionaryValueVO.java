/*
 * Carries one dictionary value to and from the value save and list endpoints, naming its type and
 * parent by id. VoPoDataDictionaryAssembler turns it into a DictionaryValue; the edit test shows
 * that the parent is rebuilt as a bare value holding only that id.
 */
package com.melnelor.vo.dictionary;

/**
 * A dictionary value as shown and as posted by the save form; type and parent by id.
 */
public class DictionaryValueVO {

    private Integer id;

    private String name;

    private String value;

    /**
     * This is spelled in lower case, unlike sortNo in DictionaryValue and sortId in
     * DictionaryItemVO; the form field and JSON key are both sortid.
     */
    private Integer sortid;

    private Integer dictionaryTypeId;

    /**
     * The test base posts an empty field for a top-level value; values saved that way are listed
     * by type, not under a parent.
     */
    private Integer parentDictionaryValueId;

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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Integer getSortid() {
        return sortid;
    }

    public void setSortid(Integer sortid) {
        this.sortid = sortid;
    }

    public Integer getDictionaryTypeId() {
        return dictionaryTypeId;
    }

    public void setDictionaryTypeId(Integer dictionaryTypeId) {
        this.dictionaryTypeId = dictionaryTypeId;
    }

    public Integer getParentDictionaryValueId() {
        return parentDictionaryValueId;
    }

    public void setParentDictionaryValueId(Integer parentDictionaryValueId) {
        this.parentDictionaryValueId = parentDictionaryValueId;
    }
}
