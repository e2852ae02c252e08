package com.lowdragmc.lowdraglib2.compat.scan;

/**
 * Annotation values as read from class files, without loading the classes they name.
 */
public final class ModAnnotation {

    private ModAnnotation() {}

    /** An enum constant: the enum's type descriptor and the constant's name. */
    public record EnumHolder(String descriptor, String value) {
    }
}
