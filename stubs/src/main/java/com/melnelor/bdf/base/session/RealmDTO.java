// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had.
package com.melnelor.bdf.base.session;

/**
 * A realm (organisation) of the signed-in user.
 */
public class RealmDTO {

    private final String guid;

    public RealmDTO(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }
}
