/*
 * Shares one SLF4J logger named LDLib2; the class has no instances.
 */
package com.lowdragmc.lowdraglib2;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LDLib2 {

    public static final Logger LOGGER = LoggerFactory.getLogger("LDLib2");

    private LDLib2() {}
}
