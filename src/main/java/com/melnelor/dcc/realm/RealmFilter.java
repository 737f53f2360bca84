package com.melnelor.dcc.realm;

import com.melnelor.bdf.base.session.RealmDTO;
import com.melnelor.dcc.dictionary.DictionaryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Narrows dictionary types to realms (organisations), by each type's realmGuid.
 */
public class RealmFilter {

    /**
     * The requested realm GUIDs and those of the session user's realms together, without repeats.
     */
    public static String[] merge(String[] realms, List<RealmDTO> realmDTOS) {
        // The LinkedHashSet keeps the requested realms first, then the session realms, and drops
        // repeats: [R1] with session realm R2 gives [R1, R2].
        Set<String> merged = new LinkedHashSet<String>();
        if (realms != null) {
            merged.addAll(Arrays.asList(realms));
        }
        if (realmDTOS != null) {
            for (RealmDTO realmDTO : realmDTOS) {
                merged.add(realmDTO.getGuid());
            }
        }
        return merged.toArray(new String[0]);
    }

    /**
     * With no realms the list is returned unchanged; else only the types of one of the realms.
     */
    public static List<DictionaryType> filter(List<DictionaryType> types, String[] realms) {
        // With no realms nothing is narrowed, and the same list object is returned rather than a
        // copy.
        if (realms == null || realms.length == 0) {
            return types;
        }
        List<String> realmList = Arrays.asList(realms);
        List<DictionaryType> result = new ArrayList<DictionaryType>();
        for (DictionaryType type : types) {
            // A type with a null realmGuid is kept only when the realms themselves hold null.
            if (realmList.contains(type.getRealmGuid())) {
                result.add(type);
            }
        }
        return result;
    }
}
