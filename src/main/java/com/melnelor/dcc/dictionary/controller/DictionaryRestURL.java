/*
 * Base paths for the versioned dictionary REST routes; DictionaryController is mapped under V1.
 */
package com.melnelor.dcc.dictionary.controller;

public class DictionaryRestURL {
    public static final String V1 = "/dcc/dictionary/v1";
    public static final String V2 = "/dcc/dictionary/v2";
}
