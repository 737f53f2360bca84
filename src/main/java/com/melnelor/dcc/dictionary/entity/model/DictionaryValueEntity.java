/*
 * JPA entity for one row of DCC_DICTIONARYVALUE, a name/value pair with a sort number that belongs
 * to a dictionary type and may hang under a parent value, forming a tree. The parent and type
 * links are the owning sides of their foreign keys, and the matching collections (the type's root
 * values and this entity's children) are inverse views ordered by sortNo. Both foreign key columns
 * are indexed. As in DictionaryTypeEntity, annotations on getters give property access.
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
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Data字典-字典具体属性<br>
 */
@Entity
@DiscriminatorColumn(name = "discriminator", discriminatorType = DiscriminatorType.STRING)
@DiscriminatorValue(value = "base")
@Table(name = "DCC_DICTIONARYVALUE", indexes = {@Index(columnList = "FK_TYPE_ID"), @Index(columnList = "FK_DICTIONARYVALUE_ID")})
@DataBase("model")
public class DictionaryValueEntity implements Serializable, DictionaryValue, AuditableEntity {
  private static final long serialVersionUID = -978915696981593402L;
  /**.id*/
  private Integer id;
  /**.字典名字name*/
  private String name;
  /**.字典值value*/
  private String value;
  /**.排序sortNo*/
  private Integer sortNo;
  /**.所属字典类型dictionaryType*/
  private DictionaryType dictionaryType;
  /**.children*/
  private Set<DictionaryValue> children;
  /**.parentDictionaryValue*/
  private DictionaryValue parentDictionaryValue;

  // Owns FK_DICTIONARYVALUE_ID. A null parent marks a root value, which is exactly what
  // DictionaryTypeEntity's @Where filter selects for its value set.
  @ManyToOne(fetch = FetchType.LAZY, targetEntity = DictionaryValueEntity.class)
  @JoinColumn(name = "FK_DICTIONARYVALUE_ID")
  @Override
  public DictionaryValue getParentDictionaryValue() {
    return parentDictionaryValue;
  }

  public void setParentDictionaryValue(DictionaryValue parentDictionaryValue) {
    this.parentDictionaryValue = parentDictionaryValue;
  }

  /**
   * .字典值实体构造方法<br>
   */
  public DictionaryValueEntity() {
    super();
  }

  /**
   * .字典值实体构造方法<br>
   *
   * @param id
   */
  public DictionaryValueEntity(Integer id) {
    super();
    this.id = id;
  }

  /**
   * .字典值实体构造方法<br>
   *
   * @param name
   * @param value
   * @param sortNo
   */
  public DictionaryValueEntity(String name, String value, Integer sortNo) {
    // Type and parent stay null here, so both foreign keys are written as null unless they are set
    // before persisting.
    super();
    this.name = name;
    this.value = value;
    this.sortNo = sortNo;
  }

  /**
   * .get id;<br>
   */
  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "generator")
  @SequenceGenerator(name = "generator", sequenceName = "S_DCC_DICTIONARYVALUE", initialValue = 1, allocationSize = 1)
  @Column(name = "ID", unique = true, nullable = false)
  public Integer getId() {
    // Ids come one at a time from sequence S_DCC_DICTIONARYVALUE.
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
  @Column(name = "NAME", length = 200)
  @Override
  public String getName() {
    // Limited to 200 characters, as is VALUE.
    return name;
  }

  @Override
  public void setName(String name) {
    this.name = name;
  }

  /**
   * .get value;<br>
   */
  @Column(name = "VALUE", length = 200)
  @Override
  public String getValue() {
    return value;
  }

  @Override
  public void setValue(String value) {
    this.value = value;
  }

  /**
   * .get sortNo;<br>
   */
  @Column(name = "SORTNO")
  @Override
  public Integer getSortNo() {
    // Nullable; used as the @OrderBy key both for the type's root values and for each children
    // set.
    return sortNo;
  }

  @Override
  public void setSortNo(Integer sortNo) {
    this.sortNo = sortNo;
  }

  // Owns FK_TYPE_ID. Nested values may carry the same key; DataDictionaryDefault's query selects
  // every value of a type by this column.
  @ManyToOne(fetch = FetchType.LAZY, targetEntity = DictionaryTypeEntity.class)
  @JoinColumn(name = "FK_TYPE_ID")
  @Override
  public DictionaryType getDictionaryType() {
    return dictionaryType;
  }

  public void setDictionaryType(DictionaryType dictionaryType) {
    this.dictionaryType = dictionaryType;
  }

  // Inverse of parentDictionaryValue, with no @Where filter; cascade ALL means removing a value
  // also removes its whole subtree.
  @OneToMany(cascade = {CascadeType.ALL}, fetch = FetchType.LAZY, mappedBy = "parentDictionaryValue",
      targetEntity = DictionaryValueEntity.class)
  @OrderBy("sortNo asc")
  @Override
  public Set<DictionaryValue> getChildren() {
    return children;
  }

  public void setChildren(Set<DictionaryValue> children) {
    this.children = children;
  }
}
