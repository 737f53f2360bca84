// Stand-in for the maker's base framework (com.melnelor.bdf), which can't be had.
package com.melnelor.bdf.util.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Loggers {

    private static final Log logger = LogFactory.getLog(Loggers.class);

    public static void error(Object message) {
        logger.error(message);
    }
}
