/*
 * Drives the type and value editing endpoints through MockMvc against the shared in-memory
 * database: type search narrowed by realm, type lookup by id or name, saves with their checks, and
 * deletes that take dependent rows along. Each test makes its own names with unique() or a fresh
 * Colours tree, so the tests share one database without seeing each other's rows. The value tests
 * also use the path lookup to confirm where an updated value now sits.
 */
package com.melnelor.dcc.dictionary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.melnelor.bdf.base.session.RealmDTO;
import com.melnelor.bdf.base.session.SessionContent;
import com.melnelor.dcc.dictionary.assembler.VoPoDataDictionaryAssembler;
import com.melnelor.vo.dictionary.DictionaryValueVO;

import java.util.List;

import org.junit.jupiter.api.Test;

class DictionaryEditTest extends DictionaryTestBase {

    @Test
    void typeSearchByWordsAndGroupNarrowedByRealms() throws Exception {
        String word = unique("road");
        String main = "Main " + word + " Type";
        String side = "Side " + word + " type";
        saveType("name", main, "groupName", "roads", "realmGuid", "R1");
        saveType("name", side, "groupName", "roads", "realmGuid", "R2");
        saveType("name", word + " kind", "groupName", "roads", "realmGuid", "R1");
        saveType("name", word + " Type", "groupName", "other", "realmGuid", "R1");
        String[] search = {"name", "type " + word, "groupName", "roads"};
        assertEquals(List.of(main, side), read(call(get("/dictionary/type/search"), search), "$[*].name"));
        // Asking for realm R1 keeps only the R1 type of the roads group.
        assertEquals(List.of(main), read(call(get("/dictionary/type/search").param("realm", "R1"), search), "$[*].name"));
        // The session's realm R2 is added to the requested R1, so both types come back. The
        // session key is the class name, as LoggedinController.getSessionContent reads it.
        SessionContent signedIn = new SessionContent(List.of(new RealmDTO("R2")));
        assertEquals(List.of(main, side), read(call(get("/dictionary/type/search").param("realm", "R1")
                .sessionAttr(SessionContent.class.getName(), signedIn), search), "$[*].name"));
    }

    @Test
    void typeByIdOrByName() throws Exception {
        String name = unique("type");
        int id = saveType("name", name, "remark", "by id");
        assertEquals(name, read(call(get("/dictionary/type/get"), "id", "" + id), "$.name"));
        assertEquals(id, (int) read(call(get("/dictionary/type/get"), "name", name), "$.id"));
        // An empty name finds no type, and the reply body is the literal text null.
        assertEquals("null", call(get("/dictionary/type/get"), "name", ""));
    }

    @Test
    void typeSaveCreatesThenUpdates() throws Exception {
        int id = saveType("name", unique("type"), "cache", "5", "type", "DefaultType");
        // The cache is posted as 5 and reads back as 1.
        assertEquals(1, (int) read(call(get("/dictionary/type/get"), "id", "" + id), "$.cache"));
        String renamed = unique("renamed");
        // Posting the id updates that same row, and the save replies with the same id.
        assertEquals(id, saveType("id", "" + id, "name", renamed, "groupName", "g"));
        String stored = call(get("/dictionary/type/get"), "id", "" + id);
        // Fields left out of the update are not kept: cache was 1, is not posted this time, and
        // reads back 0.
        assertEquals(List.of(renamed, "g", 0), List.of(read(stored, "$.name"), read(stored, "$.groupName"), read(stored, "$.cache")));
    }

    @Test
    void typeSaveRefusesAnEmptyOrTakenName() throws Exception {
        String name = unique("type");
        saveType("name", name);
        // A second type with a taken name is refused with success false and a message naming it.
        String taken = call(post("/dictionary/type/save"), "name", name);
        assertEquals(List.of(false, "the dictionary already exist! [name:" + name + "]"),
                List.of(read(taken, "$.success"), read(taken, "$.message")));
        // A name of only blanks counts as empty.
        String empty = call(post("/dictionary/type/save"), "name", " ");
        assertEquals(List.of(false, "the dictionary name cannot be empty!"),
                List.of(read(empty, "$.success"), read(empty, "$.message")));
    }

    @Test
    void typeDeleteTakesItsValues() throws Exception {
        Colours colours = new Colours();
        // Deleting the type also removes its values, so listing all values for the old id gives an
        // empty array.
        assertEquals(true, read(call(post("/dictionary/type/delete"), "id", "" + colours.type), "$.success"));
        assertEquals("null", call(get("/dictionary/type/get"), "id", "" + colours.type));
        assertEquals(List.of(), read(call(get("/dictionary/value/all"), "dictionaryTypeId", "" + colours.type), "$"));
    }

    @Test
    void valueListsByTypeByParentAndAll() throws Exception {
        Colours colours = new Colours();
        // dark gets sort number 0, below light's 3, so it is listed first under blue.
        int dark = saveValue(colours.type, colours.blue, "dark", "D", 0);
        String type = "" + colours.type;
        // Listing by type gives only the top-level values, in sort order: blue (1), then green
        // (2).
        assertEquals(List.of(colours.blue, colours.green), read(call(get("/dictionary/value/list"), "dictionaryTypeId", type), "$[*].id"));
        // Listing by parent gives blue's children by sort number: dark (0), then light (3).
        assertEquals(List.of(dark, colours.blueLight),
                read(call(get("/dictionary/value/list"), "parentId", "" + colours.blue), "$[*].id"));
        // With neither a type nor a parent, the list is empty rather than every value.
        assertEquals(List.of(), read(call(get("/dictionary/value/list")), "$"));
        // value/all gives the whole type flat, ordered by sort number alone across levels: 0, 1,
        // 2, 3, 4.
        assertEquals(List.of(dark, colours.blue, colours.green, colours.blueLight, colours.greenLight),
                read(call(get("/dictionary/value/all"), "dictionaryTypeId", type), "$[*].id"));
    }

    @Test
    void valueSaveCreatesThenUpdatesKeepingItsPlace() throws Exception {
        Colours colours = new Colours();
        // The id of green's light is posted without parentDictionaryValueId, yet the reply still
        // names green as the parent.
        String updated = call(post("/dictionary/value/save"), "id", "" + colours.greenLight, "name", "pale",
                "value", "P", "sortid", "7", "dictionaryTypeId", "" + colours.type);
        assertEquals(List.of(colours.greenLight, "pale", "P", 7, colours.green),
                List.of(read(updated, "$.data.id"), read(updated, "$.data.name"), read(updated, "$.data.value"),
                        read(updated, "$.data.sortid"), read(updated, "$.data.parentDictionaryValueId")));
        // The value path G/P now finds that item, so P replaced L under green.
        assertEquals(List.of(colours.greenLight), read(lookup("/dictionary/valuepath", colours.name + "/G/P", null), "$.children[*].id"));
        DictionaryValueVO child = new DictionaryValueVO();
        child.setParentDictionaryValueId(colours.green);
        // The parent comes back as a bare value that has green's id and no parent of its own.
        DictionaryValue parent = VoPoDataDictionaryAssembler.vo2poDictionaryValue(child).getParentDictionaryValue();
        assertEquals(colours.green, (int) parent.getId());
        assertNull(parent.getParentDictionaryValue());
    }

    @Test
    void valueDeleteTakesItsDescendants() throws Exception {
        Colours colours = new Colours();
        // This adds a grandchild under blue's light, so the delete must reach past one level.
        saveValue(colours.type, colours.blueLight, "lighter", "LL", 5);
        assertEquals(true, read(call(post("/dictionary/value/delete"), "id", "" + colours.blue), "$.success"));
        // Only green's branch remains, so blue, its child and its grandchild are all gone.
        assertEquals(List.of(colours.green, colours.greenLight),
                read(call(get("/dictionary/value/all"), "dictionaryTypeId", "" + colours.type), "$[*].id"));
    }
}
