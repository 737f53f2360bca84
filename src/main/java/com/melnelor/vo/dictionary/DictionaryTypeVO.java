/*
 * Carries a dictionary type in the type search and get replies, and holds the fields posted by the
 * type save form.
 */
package com.melnelor.vo.dictionary;

/**
 * A dictionary type as shown and as posted by the save form.
 */
public class DictionaryTypeVO {

    private Integer id;

    /**
     * The tests post cache 5 and read back 1, and an update that omits cache reads back 0. A type
     * saved with cache 1 is answered from the cache.
     */
    private Integer cache;

    private String name;

    /**
     * For Sql and SqlAll types the tests store the query here, for Sql with an optional [model]
     * prefix.
     */
    private String reflect;

    private String remark;

    /**
     * The tests post DefaultType, Sql, SqlAll, Reflect and ParametersSal here; a lookup of the
     * last two fails as not implemented.
     */
    private String type;

    /**
     * Type searches keep a type only if this GUID is among the requested or session realms.
     */
    private String realmGuid;

    private String groupName;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getCache() {
        return cache;
    }

    public void setCache(Integer cache) {
        this.cache = cache;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReflect() {
        return reflect;
    }

    public void setReflect(String reflect) {
        this.reflect = reflect;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRealmGuid() {
        return realmGuid;
    }

    public void setRealmGuid(String realmGuid) {
        this.realmGuid = realmGuid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
