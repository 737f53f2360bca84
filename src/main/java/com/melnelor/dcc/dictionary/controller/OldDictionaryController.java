/*
 * Serves dictionary types, values and sub-items under /dictionary, writing each response straight
 * to the servlet response through the inherited writeJson, writeOk and writeError helpers instead
 * of returning a body. Reads convert service results with VoPoDataDictionaryAssembler; saves run
 * the other way, turning the bound VO into an entity, saving it and converting the returned object
 * back. Type search narrows results by realms merged from the request and the session. Save and
 * delete handlers catch any exception, log it and report its message as an error.
 */
package com.melnelor.dcc.dictionary.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.DictionaryItem;
import com.melnelor.dcc.dictionary.DictionaryType;
import com.melnelor.dcc.dictionary.DictionaryValue;
import com.melnelor.dcc.dictionary.assembler.VoPoDataDictionaryAssembler;
import com.melnelor.dcc.dictionary.service.DictionaryService;
import com.melnelor.dcc.realm.RealmFilter;
import com.melnelor.vo.dictionary.DictionaryItemVO;
import com.melnelor.vo.dictionary.DictionaryTypeVO;
import com.melnelor.vo.dictionary.DictionaryValueVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(description = "数据字典")
@RestController
@RequestMapping("/dictionary")
public class OldDictionaryController extends LoggedinController {

    private static Log logger = LogFactory.getLog(OldDictionaryController.class);

    @Resource
    private DictionaryService dictionaryService;


    /**
     * Same lookup as DictionaryController.fromNamePath, but the VO is written as JSON rather than
     * wrapped by success; a null fillDepth becomes -1.
     */
    @RequestMapping("/namepath")
    public void fromNamePath(HttpServletResponse response, HttpServletRequest request,
            @RequestParam("xpath") String xpath, @RequestParam(value = "fillDepth", required = false) Integer fillDepth)
            throws IOException {
        DataDictionary dic = dictionaryService.getDataDictionaryByNamePath(xpath, fillDepth == null ? -1 : fillDepth);
        writeJson(response, VoPoDataDictionaryAssembler.po2vo(dic));
    }

    @RequestMapping("/valuepath")
    public void fromValuePath(HttpServletResponse response, HttpServletRequest request,
            @RequestParam("xpath") String xpath, @RequestParam(value = "fillDepth", required = false) Integer fillDepth)
            throws IOException {

        // Value-path counterpart of fromNamePath, with the same fillDepth default.
        DataDictionary dic = dictionaryService.getDataDictionaryByValuePath(xpath, fillDepth == null ? -1 : fillDepth);
        writeJson(response, VoPoDataDictionaryAssembler.po2vo(dic));
    }

    @RequestMapping("/type/search")
    public void searchDictionaryType(
            HttpServletRequest request,
            HttpServletResponse response,
            @RequestParam(value = "groupName", required = false) String groupName,
            @RequestParam(value = "name", required = false) String name,
            @ApiParam(value = "域GUID", defaultValue = "", required = false) @RequestParam(value = "realm", required = false) String[] realm)
            throws IOException {
        // The realm set is settled before searching: realms from the request are merged with the
        // realm DTOs of the session, then RealmFilter.filter is applied to the service result with
        // that merged set.
        realm = RealmFilter.merge(realm, getSessionContent(request).getRealmDTOS());
        List<DictionaryType> list = dictionaryService.searchDictionaryType(groupName, name);
        list = RealmFilter.filter(list, realm);
        List<DictionaryTypeVO> vos = VoPoDataDictionaryAssembler.po2voDictionaryType(list);
        writeJson(response, vos);
    }

    @RequestMapping("/type/get")
    public void getDictionaryType(@RequestParam(value = "id", required = false) Integer id
            , @RequestParam(value = "name", required = false) String name,
                                  HttpServletResponse response) throws IOException {
        // An id takes precedence over a name; with neither, or with an empty name, dtype stays
        // null and null is written as the JSON result.
        DictionaryType dtype = null;
        if (id != null) {
            dtype = dictionaryService.getDictionaryType(id);
        } else {
            if (name != null && name.length() > 0) {
                dtype = dictionaryService.getDictionaryTypeByName(name);
            }
        }
        if (dtype != null) {
            writeJson(response, VoPoDataDictionaryAssembler.po2voDictionaryType(dtype));
        } else {
            writeJson(response, null);
        }
    }

    @RequestMapping("/type/save")
    public void saveDictionaryType(
            @ModelAttribute("dictionaryType") DictionaryTypeVO dictionaryTypeVo,
            HttpServletResponse response) {
        DictionaryType dictionaryType = VoPoDataDictionaryAssembler.vo2poDictionaryType(dictionaryTypeVo);
        try {
            dictionaryType = dictionaryService.save(dictionaryType);
            // The object returned by the service, not the submitted one, is converted back, so the
            // response reflects whatever the service set during the save.
            dictionaryTypeVo = VoPoDataDictionaryAssembler.po2voDictionaryType(dictionaryType);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            // Returning here keeps writeOk from writing a second response after the error has been
            // written.
            return;
        }
        writeOk(response, "保存成功！", dictionaryTypeVo);
    }

    @ApiOperation(value="删除", notes="删除",httpMethod="POST")
    @RequestMapping("/type/delete")
    @ResponseBody
    public void deleteDictionaryType(
    		@ApiParam(value="ID",required=true) @RequestParam("id") int id,
            HttpServletResponse response) {
        // id is a required primitive int, so Spring rejects a request with a missing or
        // non-numeric id before this body runs.
        try {
            dictionaryService.deleteDictionaryType(id);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "删除成功！");
    }

    @RequestMapping("/value/list")
    public void listDictionaryValue(
            @RequestParam(value = "dictionaryTypeId", required = false) Integer dictionaryTypeId,
            @RequestParam(value = "parentId", required = false) Integer parentId,
            HttpServletResponse response) throws IOException {
        // Both filters are optional and passed to the service as given, null included; how a null
        // narrows the result is left to the service.
        List<DictionaryValue> list = dictionaryService.listDictionaryValue(dictionaryTypeId, parentId);
        List<DictionaryValueVO> vos = VoPoDataDictionaryAssembler.po2voDictionaryValue(list);
        writeJson(response, vos);
    }

    /**
     * Overload mapped to /value/all, where dictionaryTypeId is required and there is no parent
     * filter.
     */
    @RequestMapping("/value/all")
    public void listDictionaryValue(
            @RequestParam("dictionaryTypeId") Integer dictionaryTypeId,
            HttpServletResponse response) throws IOException {
        List<DictionaryValue> list = dictionaryService.listDictionaryValue(dictionaryTypeId);
        List<DictionaryValueVO> vos = VoPoDataDictionaryAssembler.po2voDictionaryValue(list);
        writeJson(response, vos);
    }

    @RequestMapping("/value/save")
    public void saveDictionaryValue(
            @ModelAttribute("dictionaryValue") DictionaryValueVO dictionaryValueVo,
            HttpServletResponse response) throws IOException {
        // The VO's type id and optional parent id become id-only entities in the converted value
        // before it is saved.
        DictionaryValue dictionaryValue = VoPoDataDictionaryAssembler.vo2poDictionaryValue(dictionaryValueVo);
        try {
            dictionaryValue = dictionaryService.save(dictionaryValue);
            dictionaryValueVo = VoPoDataDictionaryAssembler.po2voDictionaryValue(dictionaryValue);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "保存成功", dictionaryValueVo);
    }

    @RequestMapping("/value/delete")
    public void deleteDictionaryValue(@RequestParam("id") int id, HttpServletResponse response) throws IOException {
        // On failure the exception message goes to writeError and the method returns early, as in
        // the other save and delete handlers.
        try {
            dictionaryService.deleteDictionaryValue(id);
        } catch (Exception e) {
            logger.error(e);
            writeError(response, e.getMessage());
            return;
        }
        writeOk(response, "删除成功");
    }

    @RequestMapping("/subItem/list")
    public void listSubItem(@RequestParam(value = "dictionaryTypeId", required = false) Integer dictionaryTypeId,
                            @RequestParam(value = "dictionaryTypeName", required = false) String dictionaryTypeName,
                            @RequestParam(value = "dictionaryValueId", required = false) Integer dictionaryValueId,
                            @RequestParam(value = "subtree", required = false, defaultValue = "false") boolean subtree,
                            HttpServletResponse response) throws IOException {
        // The service is always asked with false; subtree only decides whether the assembler
        // copies each returned item's children, and a null or empty service result is written as
        // an empty list.
        List<DictionaryItem> list = dictionaryService.listSubItem(dictionaryTypeId, dictionaryTypeName,
                dictionaryValueId, false);
        List<DictionaryItemVO> voList = VoPoDataDictionaryAssembler.po2vo(list, subtree);
        writeJson(response, voList);
    }

}
