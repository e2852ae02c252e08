/*
 * Scans the class path once with ModFileScanData.getAll and checks the result. It tests which mods
 * are scanned and how annotation data read from class files appears. Enum values come back as
 * ModAnnotation.EnumHolder, array members as lists and nested annotations as maps. The scan runs
 * under a context class loader that adds a temporary mod folder, so the folder's mod is visible to
 * the scan.
 */
package com.lowdragmc.lowdraglib2.compat.scan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.annotation.ElementType;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.objectweb.asm.Type;

class ModFileScanDataTest {

    private static List<ModFileScanData> all;

    /**
     * Besides the project (ldlib2) and the tests (fabric-ldlib2-testmod), a mod with the skipped id
     * "minecraft" is put on the class path, holding this annotated test class.
     */
    @BeforeAll
    static void scan(@TempDir Path minecraftMod) throws Exception {
        // The folder claims the id minecraft and holds a copy of this class, so a scan that failed
        // to skip it would list an extra mod.
        Files.writeString(minecraftMod.resolve("fabric.mod.json"), "{\"id\": \"minecraft\"}");
        // Dotted class name to resource path, e.g. a.b.C becomes a/b/C.class.
        String classFile = ModFileScanDataTest.class.getName().replace('.', '/') + ".class";
        Files.createDirectories(minecraftMod.resolve(classFile).getParent());
        try (var in = ModFileScanDataTest.class.getClassLoader().getResourceAsStream(classFile)) {
            Files.copy(in, minecraftMod.resolve(classFile));
        }
        // The previous context loader is put back in finally, so later code sees the usual loader
        // even if the scan throws.
        var thread = Thread.currentThread();
        var previous = thread.getContextClassLoader();
        // The previous loader is the parent, so the project and test classes stay visible while
        // the extra folder is added.
        try (var loader = new URLClassLoader(new URL[]{minecraftMod.toUri().toURL()}, previous)) {
            thread.setContextClassLoader(loader);
            all = ModFileScanData.getAll();
        } finally {
            thread.setContextClassLoader(previous);
        }
    }

    private static ModFileScanData.AnnotationData find(String annotation, String memberName) {
        // Only the first scanned entry is searched; orElseThrow fails the test when nothing
        // matches.
        return all.get(0).getAnnotations().stream()
                .filter(data -> data.annotationType().getClassName().equals(annotation) && data.memberName().equals(memberName))
                .findFirst().orElseThrow();
    }

    @Test
    void onlyTheModsThatAreNotSkippedAreScanned() {
        // Of the mods on the class path, ldlib2 is the only one in the result.
        assertEquals(List.of("ldlib2"), all.stream().map(ModFileScanData::getModId).toList());
        // A second call gives an equal list.
        assertEquals(all, ModFileScanData.getAll());
    }

    @Test
    void typeAnnotationsCarryEnumValues() {
        // For a type annotation, the member name is the class's dotted name.
        var environment = find("net.fabricmc.api.Environment", "com.lowdragmc.lowdraglib2.compat.client.GuiLayers");

        assertEquals(ElementType.TYPE, environment.targetType());
        // clazz is the ASM type of the annotated class, in internal slash form.
        assertEquals(Type.getObjectType("com/lowdragmc/lowdraglib2/compat/client/GuiLayers"), environment.clazz());
        // The enum argument is kept as EnvType's descriptor and the constant's name, so EnvType is
        // never loaded.
        assertEquals(Map.of("value", new ModAnnotation.EnumHolder("Lnet/fabricmc/api/EnvType;", "CLIENT")),
                environment.annotationData());
    }

    @Test
    void membersCarryTheirDescriptorsAndArraysAndNestedValuesAreListsAndMaps() {
        // Method members are named by their name followed by their descriptor.
        var nullable = find("org.jetbrains.annotations.Nullable", "ldlib2$peekScissor()Lnet/minecraft/client/gui/navigation/ScreenRectangle;");
        assertEquals(ElementType.METHOD, nullable.targetType());

        var inject = find("org.spongepowered.asm.mixin.injection.Inject", "ldlib2$clearLayers(Lnet/minecraft/client/gui/screens/Screen;Lorg/spongepowered/asm/mixin/injection/callback/CallbackInfo;)V");
        // Mixin's method member is a string array, so one written string comes back as a
        // one-element list.
        assertEquals(List.of("setScreen"), inject.annotationData().get("method"));
        // The nested At becomes a map holding only the value written in source, inside a list
        // because at is an array too.
        assertEquals(List.of(Map.of("value", "HEAD")), inject.annotationData().get("at"));

        // Fields are named by their plain name; here it is the shadowed window of MinecraftMixin.
        assertEquals(ElementType.FIELD, find("org.spongepowered.asm.mixin.Shadow", "window").targetType());
    }
}
