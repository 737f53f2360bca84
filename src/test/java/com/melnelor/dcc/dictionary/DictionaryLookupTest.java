/*
 * Exercises the read side: finding an item by a path of names or values through the v1 REST API,
 * the plain REST API and SOAP; how fill depth cuts the copied tree; the Sql, SqlAll, Reflect and
 * ParametersSal dictionary types; the cache; and sub-item listing. Colours puts an item named
 * light with value L under both blue and green, so a lookup that took the first match anywhere in
 * the tree would return blueLight. That is why each path test checks for greenLight.
 */
package com.melnelor.dcc.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.melnelor.bdf.util.exception.NotImplementedException;
import com.melnelor.dcc.dictionary.entity.model.DictionaryTypeEntity;
import com.melnelor.dcc.dictionary.helper.DataDictionaryParameters;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class DictionaryLookupTest extends DictionaryTestBase {

    @Test
    void namePathFindsTheItemBeneathEachSegment() throws Exception {
        Colours colours = new Colours();
        String xpath = colours.name + "/green/light";
        // The v1 endpoint wraps the dictionary in a success and data reply, while
        // /dictionary/namepath returns it bare.
        String v1 = lookup("/dcc/dictionary/v1/namepath", xpath, null);
        assertEquals(true, read(v1, "$.success"));
        // Only the item at the end of the path is returned, as the dictionary's single child.
        assertEquals(List.of(colours.greenLight), read(v1, "$.data.children[*].id"));
        assertEquals(List.of(colours.greenLight), read(lookup("/dictionary/namepath", xpath, null), "$.children[*].id"));
        // The SOAP reply is matched as raw XML text, so this check depends on element order, with
        // id before name.
        assertTrue(soap("getDictionaryByName", "<arg0>" + xpath + "</arg0>")
                .contains("<return><children><id>" + colours.greenLight + "</id><name>light</name>"));
    }

    @Test
    void valuePathFindsTheItemBeneathEachSegment() throws Exception {
        Colours colours = new Colours();
        String xpath = colours.name + "/G/L";
        String v1 = lookup("/dcc/dictionary/v1/valuepath", xpath, null);
        assertEquals(List.of(colours.greenLight), read(v1, "$.data.children[*].id"));
        assertEquals(List.of(colours.greenLight), read(lookup("/dictionary/valuepath", xpath, null), "$.children[*].id"));
        // Passing fillDepth 0 as arg1 still returns the found item; depth 0 cuts only its
        // children, as the fill-depth test shows.
        assertTrue(soap("getDictionaryByValue", "<arg0>" + xpath + "</arg0><arg1>0</arg1>")
                .contains("<return><children><id>" + colours.greenLight + "</id><name>light</name>"));
    }

    @Test
    void soapGivesTheWholeDictionaryById() throws Exception {
        Colours colours = new Colours();
        String reply = soap("getDictionaryById", "<arg0>" + colours.type + "</arg0>");
        // The type's id and name follow the item list at the end of the return element.
        assertTrue(reply.contains("<id>" + colours.type + "</id><name>" + colours.name + "</name></return>"));
        // Items nest under children, so greenLight sits two levels deep.
        assertTrue(reply.contains("<children><children><id>" + colours.greenLight + "</id>"));
    }

    @Test
    void fillDepthLimitsTheCopiedLevels() throws Exception {
        Colours colours = new Colours();
        String path = "/dictionary/namepath";
        // A depth of -1 copies every level, so the lights appear two levels down.
        assertEquals(List.of(colours.blueLight, colours.greenLight),
                read(lookup(path, colours.name, "-1"), "$.children[*].children[*].id"));
        // For a whole dictionary, depth 0 copies no items at all.
        assertEquals(List.of(), read(lookup(path, colours.name, "0"), "$.children"));
        String whole = lookup(path, colours.name, "1");
        assertEquals(List.of(colours.blue, colours.green), read(whole, "$.children[*].id"));
        // Depth 1 copies blue and green without their children.
        assertEquals(List.of(), read(whole, "$.children[*].children[*]"));

        String item = colours.name + "/blue";
        // With a path to an item, depth counts from that item rather than from the dictionary.
        assertEquals(List.of(colours.blueLight), read(lookup(path, item, "-1"), "$.children[0].children[*].id"));
        String alone = lookup(path, item, "0");
        // At depth 0, blue comes back alone with sortId 1 and an empty children list.
        assertEquals(1, (int) read(alone, "$.children[0].sortId"));
        assertEquals(List.of(), read(alone, "$.children[0].children"));
        String withChildren = lookup(path, item, "1");
        assertEquals(List.of(colours.blueLight), read(withChildren, "$.children[0].children[*].id"));
        // At depth 1, blueLight is added with its sortId 3.
        assertEquals(3, (int) read(withChildren, "$.children[0].children[0].sortId"));
    }

    @Test
    void unknownPathsFindNothing() throws Exception {
        Colours colours = new Colours();
        // An unknown type name gives null data on the v1 endpoint.
        assertNull(read(lookup("/dcc/dictionary/v1/namepath", unique("missing"), null), "$.data"));
        // A known type with an unknown value gives the dictionary with no items.
        assertEquals(List.of(), read(lookup("/dictionary/valuepath", colours.name + "/G/X", null), "$.children"));
    }

    @Test
    void reflectAndParametersTypesAreNotImplemented() throws Exception {
        for (String type : new String[] {"Reflect", "ParametersSal"}) {
            String name = unique(type);
            saveType("name", name, "type", type);
            // MockMvc surfaces the handler's failure as an exception that wraps it, so the test
            // checks the cause.
            Exception e = assertThrows(Exception.class, () -> lookup("/dictionary/namepath", name, null));
            assertInstanceOf(NotImplementedException.class, e.getCause());
        }
    }

    @Test
    void subItemsOfATypeOrOfAValue() throws Exception {
        Colours colours = new Colours();
        // By type name and without subtree, only the top values come back, and none of them has
        // children.
        String top = call(get("/dictionary/subItem/list"), "dictionaryTypeName", colours.name);
        assertEquals(List.of(colours.blue, colours.green), read(top, "$[*].id"));
        assertEquals(List.of(), read(top, "$[*].children[*]"));
        // Adding subtree=true fills in the children.
        String subtree = call(get("/dictionary/subItem/list"), "dictionaryTypeId", "" + colours.type, "subtree", "true");
        assertEquals(List.of(colours.blueLight, colours.greenLight), read(subtree, "$[*].children[*].id"));
        // With a value id, the items directly under that value come back.
        String below = call(get("/dictionary/subItem/list"), "dictionaryTypeId", "" + colours.type,
                "dictionaryValueId", "" + colours.green);
        assertEquals(List.of(colours.greenLight), read(below, "$[*].id"));
    }

    @Test
    void sqlDictionariesReadTheirOwnQuery() throws Exception {
        Colours colours = new Colours();
        // The query reads Colours' own rows and aliases the parent key column as parent.
        String query = "select id, name, value, FK_dictionaryvalue_id as parent, sortno from DCC_DICTIONARYVALUE where FK_type_id = "
                + colours.type;
        String sql = unique("sql");
        // This is a Sql type with the [model] prefix before its query.
        saveType("name", sql, "type", "Sql", "reflect", "[model]" + query);
        String byName = lookup("/dictionary/namepath", sql + "/green/light", null);
        assertEquals(List.of(colours.greenLight), read(byName, "$.children[*].id"));
        // The path still finds greenLight, with sortId 4 taken from the sortno column.
        assertEquals(4, (int) read(byName, "$.children[0].sortId"));

        String sqlAll = unique("sqlAll");
        // SqlAll takes the bare query and builds the whole tree from the parent column: blue and
        // green on top, the lights below them.
        saveType("name", sqlAll, "type", "SqlAll", "reflect", query);
        String whole = lookup("/dictionary/namepath", sqlAll, null);
        assertEquals(List.of(colours.blue, colours.green), read(whole, "$.children[*].id"));
        assertEquals(List.of(colours.blueLight, colours.greenLight), read(whole, "$.children[*].children[*].id"));
    }

    @Test
    void aCachedTypeIsAnsweredFromTheCache() throws Exception {
        String name = unique("cached");
        // cache 1 puts this type in the cache, which the test base switches on.
        int type = saveType("name", name, "cache", "1");
        saveValue(type, null, "first", "1", 1);
        assertEquals(List.of("first"), read(lookup("/dictionary/namepath", name, null), "$.children[*].name"));
        // The second value is saved after the first lookup filled the cache, so the next lookup
        // still lists only the first value.
        saveValue(type, null, "second", "2", 2);
        assertEquals(List.of("first"), read(lookup("/dictionary/namepath", name, null), "$.children[*].name"));
    }

    @Test
    void parametersDictionaryFillsInItsParameter() throws Exception {
        Colours colours = new Colours();
        DictionaryTypeEntity type = new DictionaryTypeEntity();
        // The reflect text is a query with a {0} placeholder, followed by =*= and a default
        // parameter, here blue's id.
        type.setReflect("select * from (select id, name, value, FK_dictionaryvalue_id as parent from DCC_DICTIONARYVALUE"
                + " where FK_type_id = " + colours.type + ") t where t.parent = {0} =*=" + colours.blue);
        DataDictionaryParameters dictionary = new DataDictionaryParameters(type);
        // getDefutParameters returns the text after =*=.
        assertEquals("" + colours.blue, dictionary.getDefutParameters());
        // getChildren puts green's id in for {0}, so only greenLight comes back.
        assertEquals(List.of("" + colours.greenLight),
                dictionary.getChildren("" + colours.green).stream().map(DictionaryItem::getId).collect(Collectors.toList()));
        // The result is 4, every Colours value, not only the rows under the default parent.
        assertEquals(4, dictionary.getAllChildren().size());
    }
}
