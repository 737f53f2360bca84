/*
 * Starts the Spring application, scanning every package under com.melnelor for beans. Once the
 * context is up, it publishes the SOAP dictionary service through JAX-WS at the configured
 * address, so the REST controllers and the SOAP endpoint run in one process.
 */
package com.melnelor.dcc.dictionary;

import com.melnelor.dcc.dictionary.webservice.DataDictionaryWebService;

import javax.xml.ws.Endpoint;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Starts the dictionary service: the REST controllers in Spring, then the SOAP endpoint.
 */
@SpringBootApplication(scanBasePackages = "com.melnelor")
public class DictionaryApplication implements CommandLineRunner {

    /**
     * There is no default, so startup fails if dictionary.soap.address is not set; the tests fill
     * it with a free localhost port.
     */
    @Value("${dictionary.soap.address}")
    private String soapAddress;

    public static void main(String[] args) {
        SpringApplication.run(DictionaryApplication.class, args);
    }

    @Override
    public void run(String... args) {
        // Spring calls CommandLineRunner beans only after the context has started, so this publish
        // comes after the web layer.
        Endpoint.publish(soapAddress, new DataDictionaryWebService());
    }
}
