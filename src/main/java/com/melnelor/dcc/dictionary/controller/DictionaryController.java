/*
 * Exposes read-only REST lookups of a whole data dictionary under the V1 base path, addressed
 * either by a path of names or by a path of values. Each handler turns a missing fillDepth into
 * -1, asks DictionaryService for the DataDictionary, converts it with
 * VoPoDataDictionaryAssembler.po2vo and returns the result of the inherited success method as the
 * response body.
 */
package com.melnelor.dcc.dictionary.controller;

import com.melnelor.bdf.base.controller.LoggedinController;
import com.melnelor.bdf.util.log.Loggers;
import com.melnelor.dcc.dictionary.DataDictionary;
import com.melnelor.dcc.dictionary.assembler.VoPoDataDictionaryAssembler;
import com.melnelor.dcc.dictionary.service.DictionaryService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = { "API-DCC-数据字典" })
@RestController
@RequestMapping(DictionaryRestURL.V1)
public class DictionaryController extends LoggedinController {

    @Resource
    private DictionaryService dictionaryService;


    @ResponseBody
    @ApiOperation(value="获取：数据字典", notes="fromNamePath", httpMethod="GET")
    @RequestMapping(value = "/namepath",method = RequestMethod.GET)
    public String fromNamePath(HttpServletResponse response, HttpServletRequest request,
    		@ApiParam(value = "字典名称/[子节点名称]", defaultValue = "", required = true) @RequestParam("xpath") String xpath,
    		@ApiParam(value = "深度[空|-1：全部加载]", defaultValue = "1", required = true) @RequestParam(value = "fillDepth", required = false) Integer fillDepth
    		) throws IOException {
    	Loggers.error(xpath);
        // fillDepth is optional; null is sent as -1, the value the parameter text describes as
        // loading everything, and a null dictionary reaches success as a null VO.
        DataDictionary dic = dictionaryService.getDataDictionaryByNamePath(xpath, fillDepth == null ? -1 : fillDepth);
        return super.success(VoPoDataDictionaryAssembler.po2vo(dic));
    }

    @ResponseBody
    @ApiOperation(value="获取：数据字典", notes="fromValuePath", httpMethod="GET")
    @RequestMapping(value = "/valuepath",method = RequestMethod.GET)
    public String fromValuePath(HttpServletResponse response, HttpServletRequest request,
    		@ApiParam(value = "字典名称/[子节点值]", defaultValue = "", required = true) @RequestParam("xpath") String xpath,
    		@ApiParam(value = "深度[空|-1：全部加载]", defaultValue = "1", required = true) @RequestParam(value = "fillDepth", required = false) Integer fillDepth
    		) throws IOException {
        // Same flow as fromNamePath, except the service resolves the xpath segments after the
        // dictionary name as item values.
        DataDictionary dic = dictionaryService.getDataDictionaryByValuePath(xpath, fillDepth == null ? -1 : fillDepth);
        return super.success(VoPoDataDictionaryAssembler.po2vo(dic));
    }

}
