/*
 * JPA entity for one row of DCC_DICTIONARYTYPE, holding a dictionary's settings: a name, a reflect
 * text that the helper classes parse for an optional "[db]" prefix and a SELECT statement, a type
 * string, a cache flag, a remark, realm and group names. It owns the dictionary's values through a
 * lazily loaded, cascaded one-to-many over DictionaryValueEntity that lists only top-level values,
 * ordered by sortNo. Mapping annotations sit on the getters, so JPA uses property access and reads
 * and writes state through these getters and setters. The discriminator column with value "base"
 * lets other entity classes share this table under their own discriminator values.
 */
package com.melnelor.dcc.dictionary.entity.model;

import com.melnelor.bdf.base.data.DataBase;
import com.melnelor.dcc.audit.AuditableEntity;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryValue;

import java.io.Serializable;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.DiscriminatorType;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Where;

/**
 * Data字典-字典类型<br>
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DCC_DICTIONARYTYPE", indexes = {@Index(columnList = "NAME")})
@DataBase("model")
public class DictionaryTypeEntity implements Serializable, DictionaryType, AuditableEntity {
  private static final long serialVersionUID = 8423699644583268155L;
  /**.id*/
  private Integer id;
  /**.字典名称name*/
  private String name;
  /**.字典转换方式reflect*/
  private String reflect;
  /**.字典类型type*/
  private String type;
  /**.是否缓存cache*/
  private Integer cache;
  /**.备注remark*/
  private String remark;
  /**.所属机构realmGuid*/
  private String realmGuid;
  /**
   * .字典多语言属性Guid
   */
  private String guid;
  /**
   * .分组名称groupName
   */
  private String groupName;
  /**.字典值列表dictionaryValues*/
  private Set<DictionaryValue> dictionaryValues;

  /**
   * .字典类型实体构造方法<br>
   */
  public DictionaryTypeEntity() {
    super();
  }
  /**
   * .字典类型实体构造方法<br>
   *
   * @param id
   */
  public DictionaryTypeEntity(Integer id) {
    super();
    // Only the key is set; every other column and the value set stay null.
    this.id = id;
  }
  /**
   * .字典类型实体构造方法<br>
   *
   * @param id
   * @param name
   * @param reflect
   * @param type
   * @param cache
   * @param remark
   */
  public DictionaryTypeEntity(Integer id, String name, String reflect, String type, Integer cache, String remark) {
    // realmGuid, guid, groupName and dictionaryValues are left null by this constructor.
    super();
    this.id = id;
    this.name = name;
    this.reflect = reflect;
    this.type = type;
    this.cache = cache;
    this.remark = remark;
  }

  /**
   * .get id;<br>
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
  @SequenceGenerator(name = "generator", sequenceName = "S_DCC_DICTIONARYTYPE", initialValue = 1, allocationSize = 1)
  @Column(name = "ID", unique = true, nullable = false)
  public Integer getId() {
    // New ids come from sequence S_DCC_DICTIONARYTYPE; allocationSize 1 means one sequence call
    // per insert and no preallocated block.
    return id;
  }
  /**
   * .set id;<br>
   *
   * @param id
   */
  public void setId(Integer id) {
    this.id = id;
  }
  /**
   * .get name;<br>
   */
  @Column(name = "NAME", length = 50)
  @Override
  public String getName() {
    // Limited to 50 characters; the table index on NAME covers lookups by this column.
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }
  /**
   * .get reflect;<br>
   */
  @Column(name = "REFLECT", length = 4000)
  @Override
  public String getReflect() {
    // Up to 4000 characters. DataDictionaryImpl.ResolveSql treats it as an optional "[dbName]"
    // prefix followed by a statement that is used only if it starts with SELECT.
    return reflect;
  }

  @Override
  public void setReflect(String reflect) {
    this.reflect = reflect;
  }
  /**
   * .get type;<br>
   */
  @Column(name = "TYPE", length = 50)
  @Override
  public String getType() {
    // DataDictionaryDefault compares this case-insensitively with DictionaryTypeEnum.DefaultType
    // to choose between the value table and the reflect SQL.
    return type;
  }

  @Override
  public void setType(String type) {
    this.type = type;
  }
  /**
   * .get cache;<br>
   */
  @Column(name = "CACHE")
  @Override
  public Integer getCache() {
    // Nullable Integer; the entity does nothing with it beyond storing it.
    return cache;
  }

  @Override
  public void setCache(Integer cache) {
    this.cache = cache;
  }
  /**
   * .get remark;<br>
   */
  @Column(name = "REMARK", length = 2000)
  @Override
  public String getRemark() {
    return remark;
  }

  @Override
  public void setRemark(String remark) {
    this.remark = remark;
  }

  // mappedBy makes FK_TYPE_ID on the value side the owner, so adding an element here without
  // setting its dictionaryType writes no key. CascadeType.ALL carries persist, merge and remove on
  // to the values. The @Where filter keeps only rows with no parent value, so nested values appear
  // only through their parent's children.
  @OneToMany(cascade = {CascadeType.ALL}, fetch = FetchType.LAZY, mappedBy = "dictionaryType", targetEntity = DictionaryValueEntity.class)
  @OrderBy("sortNo asc")
  @Where( clause="FK_DICTIONARYVALUE_ID is null")
  @Override
  public Set<DictionaryValue> getDictionaryValues() {
    // Null on a new instance until a set is assigned; DataDictionaryImpl checks for null before
    // iterating.
    return dictionaryValues;
  }

  public void setDictionaryValues(Set<DictionaryValue> dictionaryValues) {
    this.dictionaryValues = dictionaryValues;
  }

  @Override
  public String getRealmGuid() {
    // Has no @Column, so under property access it is stored under the default column name.
    return realmGuid;
  }

  @Override
  public void setRealmGuid(String realmGuid) {
    this.realmGuid = realmGuid;
  }

  // Not an interface override, but still persisted under the default column name because it has no
  // @Transient.
  public String getGuid() {
    return this.guid;
  }

  public void setGuid(String guid) {
    this.guid = guid;
  }
  /**
   * .获得分组
   */
  @Column(name = "GROUPNAME", length = 64)
  @Override
  public String getGroupName() {
    // Limited to 64 characters.
    return groupName;
  }
  /**
   * .设置分组
   * @param groupName 属性
   */
  @Override
  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }
}
