/*
 * Gives the plugins one shared SLF4J logger, named after this class, through static methods.
 */
package gg.normetro.client.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The plugins' log.
 */
public final class Log {
    private static final Logger LOGGER = LoggerFactory.getLogger(Log.class);

    private Log() {
    }

    public static void info(String message) {
        LOGGER.info(message);
    }
}
