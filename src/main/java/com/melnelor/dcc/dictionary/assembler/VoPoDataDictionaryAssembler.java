/*
 * Converts dictionary domain objects to and from the VO types used by the controllers, using only
 * static methods. Trees go out through po2vo: a DataDictionary becomes a VO whose children are its
 * items, and each item copies its subtree by recursion unless the caller turns that off. Type and
 * value objects map field by field, and their list overloads return a new list, empty for null or
 * empty input, never null. The reverse methods build entity instances, and a value's type and
 * parent come back as bare entities carrying only their ids.
 */
package com.melnelor.dcc.dictionary.assembler;

import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryValue;
import com.melnelor.dcc.dictionary.entity.model.DictionaryTypeEntity;
import com.melnelor.dcc.dictionary.entity.model.DictionaryValueEntity;
import com.melnelor.vo.dictionary.DataDictionaryVO;
import com.melnelor.vo.dictionary.DictionaryItemVO;
import com.melnelor.vo.dictionary.DictionaryTypeVO;
import com.melnelor.vo.dictionary.DictionaryValueVO;

import java.util.ArrayList;
import java.util.List;

public class VoPoDataDictionaryAssembler {

    /**
     * Returns null for a null dictionary, so a lookup that found nothing passes straight through;
     * each item is added with full recursion, so the VO tree is as deep as the loaded object
     * graph.
     */
    public static DataDictionaryVO po2vo(DataDictionary po) {
        if (po == null) {
            return null;
        }
        DataDictionaryVO vo = new DataDictionaryVO();
        vo.setId(po.getId());
        vo.setName(po.getName());
        if (po.getDictionaryItems() != null) {
            for (DictionaryItem item : po.getDictionaryItems()) {
                vo.getChildren().add(po2vo(item));
            }
        }
        return vo;
    }

    public static DictionaryItemVO po2vo(DictionaryItem po) {
        // Recursion is on here, and the recursive loop below calls this overload, so once descent
        // starts it goes to the bottom of the tree.
        return po2vo(po, true);
    }

    public static DictionaryItemVO po2vo(DictionaryItem po, boolean isRecursion) {
        if (po == null) {
            return null;
        }
        DictionaryItemVO vo = new DictionaryItemVO();
        // The item id is parsed as a decimal integer; a non-numeric id makes Integer.parseInt
        // throw NumberFormatException.
        vo.setId(Integer.parseInt(po.getId()));
        vo.setName(po.getName());
        vo.setValue(po.getValue());
        vo.setSortId(po.getSortNo());
        // Children start as an empty list, so a non-recursive copy still gives an empty, not null,
        // child list.
        vo.setChildren(new ArrayList<DictionaryItemVO>());
        if (isRecursion && po.getChildren() != null) {
            for (DictionaryItem item : po.getChildren()) {
                vo.getChildren().add(po2vo(item));
            }
        }
        return vo;
    }

    /**
     * Example: two items with three children each give two VOs with three children each when
     * isRecursion is true, and two VOs with empty child lists when it is false.
     */
    public static List<DictionaryItemVO> po2vo(List<DictionaryItem> poList, boolean isRecursion) {
        List<DictionaryItemVO> list = new ArrayList<DictionaryItemVO>();
        if (poList == null || poList.size() == 0) {
            return list;
        }
        for (DictionaryItem item : poList) {
            list.add(po2vo(item, isRecursion));
        }
        return list;
    }

    /**
     * Copies eight fields one to one; po must be non-null, since it is dereferenced at once, and
     * the same holds for every element of a list passed to the overload below.
     */
    public static DictionaryTypeVO po2voDictionaryType(DictionaryType po) {
        DictionaryTypeVO vo = new DictionaryTypeVO();
        vo.setId(po.getId());
        vo.setCache(po.getCache());
        vo.setName(po.getName());
        vo.setReflect(po.getReflect());
        vo.setRemark(po.getRemark());
        vo.setType(po.getType());
        vo.setRealmGuid(po.getRealmGuid());
        vo.setGroupName(po.getGroupName());
        return vo;
    }

    public static List<DictionaryTypeVO> po2voDictionaryType(List<DictionaryType> poList) {
        List<DictionaryTypeVO> list = new ArrayList<DictionaryTypeVO>();
        if (poList == null || poList.size() == 0) {
            return list;
        }
        for (DictionaryType po : poList) {
            list.add(po2voDictionaryType(po));
        }
        return list;
    }

    public static DictionaryValueVO po2voDictionaryValue(DictionaryValue po) {
        DictionaryValueVO vo = new DictionaryValueVO();
        vo.setId(po.getId());
        vo.setName(po.getName());
        vo.setValue(po.getValue());
        vo.setSortid(po.getSortNo());
        // The type must be set, as its id is read without a check, while a missing parent just
        // leaves the parent id unset.
        vo.setDictionaryTypeId(po.getDictionaryType().getId());
        if (po.getParentDictionaryValue() != null) {
            vo.setParentDictionaryValueId(po.getParentDictionaryValue().getId());
        }
        return vo;
    }

    public static List<DictionaryValueVO> po2voDictionaryValue(List<DictionaryValue> poList) {
        List<DictionaryValueVO> list = new ArrayList<DictionaryValueVO>();
        if (poList == null || poList.size() == 0) {
            return list;
        }
        for (DictionaryValue po : poList) {
            list.add(po2voDictionaryValue(po));
        }
        return list;
    }
    
    /**
     * Mirror of po2voDictionaryType: the same eight fields are copied into a new
     * DictionaryTypeEntity.
     */
    public static DictionaryType vo2poDictionaryType(DictionaryTypeVO vo) {
        DictionaryTypeEntity po = new DictionaryTypeEntity();
        po.setCache(vo.getCache());
        po.setId(vo.getId());
        po.setName(vo.getName());
        po.setReflect(vo.getReflect());
        po.setRemark(vo.getRemark());
        po.setType(vo.getType());
        po.setRealmGuid(vo.getRealmGuid());
        po.setGroupName(vo.getGroupName());
        return po;
    }

    public static DictionaryValue vo2poDictionaryValue(DictionaryValueVO vo) {
        DictionaryValueEntity po = new DictionaryValueEntity();
        po.setId(vo.getId());
        po.setName(vo.getName());
        po.setValue(vo.getValue());
        po.setSortNo(vo.getSortid());
        // Type and parent are referenced by new entities that hold only an id; no other field of
        // them is copied here.
        DictionaryTypeEntity dictionaryType = new DictionaryTypeEntity();
        dictionaryType.setId(vo.getDictionaryTypeId());
        po.setDictionaryType(dictionaryType);
        if (vo.getParentDictionaryValueId() != null) {
            DictionaryValueEntity parent = new DictionaryValueEntity();
            parent.setId(vo.getParentDictionaryValueId());
            po.setParentDictionaryValue(parent);
        }
        return po;
    }

}
