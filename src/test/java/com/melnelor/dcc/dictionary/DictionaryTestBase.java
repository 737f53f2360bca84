/*
 * Starts the full application on an in-memory H2 database with the cache enabled. In H2,
 * NON_KEYWORDS=VALUE lets a column be named VALUE, and DB_CLOSE_DELAY=-1 keeps the database alive
 * between connections. Subclasses get helpers that post form parameters through MockMvc, read the
 * JSON replies with JsonPath, and send raw SOAP envelopes over real HTTP to the endpoint the
 * application publishes. Tests build their data through the same save endpoints they test, and
 * every name gets a unique suffix so rows never clash.
 */
package com.melnelor.dcc.dictionary;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.jayway.jsonpath.JsonPath;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * The whole service as the start joins it, on an in-memory database, with the cache on (only
 * types saved with cache 1 enter it) and the SOAP endpoint on a free localhost port.
 */
@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:dictionary;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1",
        "dictionary.cache.enable=true"})
@AutoConfigureMockMvc
abstract class DictionaryTestBase {

    // The counter is static and shared by every subclass, so each call to unique() gives a new
    // suffix across the whole run.
    private static final AtomicInteger NAMES = new AtomicInteger();

    private static String soapAddress;

    @Autowired
    protected MockMvc mvc;

    @DynamicPropertySource
    static void soapAddress(DynamicPropertyRegistry registry) throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            soapAddress = "http://localhost:" + socket.getLocalPort() + "/dictionary/soap";
        }
        registry.add("dictionary.soap.address", () -> soapAddress);
    }

    /** A name no other test uses. */
    protected static String unique(String name) {
        return name + NAMES.incrementAndGet();
    }

    // params alternate names and values; an odd count throws ArrayIndexOutOfBoundsException on the
    // last name.
    protected String call(MockHttpServletRequestBuilder request, String... params) throws Exception {
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        // The body is returned whatever the HTTP status, so callers check the JSON rather than the
        // status.
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }

    // The generic return lets callers assign the result to the type they expect; a mismatch shows
    // up as a ClassCastException at the call site.
    protected <T> T read(String json, String path) {
        return JsonPath.read(json, path);
    }

    protected int saveType(String... params) throws Exception {
        // Returns data.id from the reply, for new and updated types alike.
        return read(call(post("/dictionary/type/save"), params), "$.data.id");
    }

    protected int saveValue(int typeId, Integer parentId, String name, String value, int sortNo) throws Exception {
        // A null parentId is sent as an empty field, which saves a top-level value.
        return read(call(post("/dictionary/value/save"), "dictionaryTypeId", "" + typeId, "parentDictionaryValueId",
                parentId == null ? "" : "" + parentId, "name", name, "value", value, "sortid", "" + sortNo), "$.data.id");
    }

    protected String soap(String operation, String arguments) throws Exception {
        // Wraps the operation in a SOAP 1.1 envelope in the service namespace. The arguments are
        // inserted as they are, so they must already be valid XML.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + operation
                + " xmlns:ns=\"http://www.vendor.example/dap\">" + arguments + "</ns:" + operation + "></S:Body></S:Envelope>";
        HttpRequest request = HttpRequest.newBuilder(URI.create(soapAddress))
                .header("Content-Type", "text/xml; charset=utf-8").POST(HttpRequest.BodyPublishers.ofString(envelope)).build();
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    protected String lookup(String path, String xpath, String fillDepth) throws Exception {
        // A null fillDepth leaves the parameter out of the request entirely.
        return fillDepth == null ? call(get(path), "xpath", xpath) : call(get(path), "xpath", xpath, "fillDepth", fillDepth);
    }

    /** A dictionary whose two branches each hold an item of the same name and value. */
    protected class Colours {
        /**
         * Fields initialize in order, so the type exists before its values, and blue and green
         * exist before their lights; sort numbers 1 to 4 follow that order.
         */
        final String name = unique("colour");
        final int type = saveType("name", name);
        final int blue = saveValue(type, null, "blue", "B", 1);
        final int green = saveValue(type, null, "green", "G", 2);
        final int blueLight = saveValue(type, blue, "light", "L", 3);
        final int greenLight = saveValue(type, green, "light", "L", 4);

        /**
         * The empty constructor is needed to declare the checked exception the field initializers
         * can throw.
         */
        Colours() throws Exception {
        }
    }
}
