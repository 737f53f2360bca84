// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had: sign-in is not rebuilt.
package com.melnelor.bdf.base.session;

import java.util.ArrayList;
import java.util.List;

/**
 * What the signed-in user brings, kept in the HTTP session under this class's name; empty where
 * nobody signed in.
 */
public class SessionContent {

    private final List<RealmDTO> realmDTOS;

    public SessionContent(List<RealmDTO> realmDTOS) {
        this.realmDTOS = realmDTOS;
    }

    public SessionContent() {
        this(new ArrayList<RealmDTO>());
    }

    public List<RealmDTO> getRealmDTOS() {
        return realmDTOS;
    }
}
