/*
 * Builds, on first request, an index of the annotations declared in each loaded Fabric mod's class
 * files, keeping one entry per mod with at least one annotation. getAll guards a single scan with
 * double-checked locking on a volatile field. scanAll drops the listed mods and those prefixed
 * fabric- and scans the rest in parallel. scan walks every root path of a mod and feeds each class
 * file to an ASM Scanner, which records class, field and method annotations. ValueCollector turns
 * each annotation's values into maps, lists and enum holders.
 */
package com.lowdragmc.lowdraglib2.compat.scan;

import com.lowdragmc.lowdraglib2.LDLib2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * One mod's indexed annotations, gathered from every class file of that mod. Populated lazily and cached.
 */
public final class ModFileScanData {

    /** One discovered annotation occurrence: which annotation, on what kind of target, in which class/member, with which values. */
    public record AnnotationData(Type annotationType, ElementType targetType, Type clazz,
                                 String memberName, Map<String, Object> annotationData) {
    }

    /** Mods that are never scanned. */
    private static final Set<String> SKIPPED_MODS = Set.of("minecraft", "java", "fabricloader", "mixinextras",
            "fabric-language-kotlin");

    /**
     * Null until the first scan finishes; volatile so a thread that reads it as non-null also sees
     * the fully built list.
     */
    private static volatile List<ModFileScanData> ALL;

    private final String modId;
    private final List<AnnotationData> annotations;

    private ModFileScanData(String modId, List<AnnotationData> annotations) {
        this.modId = modId;
        this.annotations = annotations;
    }

    public String getModId() {
        return modId;
    }

    public List<AnnotationData> getAnnotations() {
        return annotations;
    }

    /** Scans (once) every loaded mod's class files in parallel and returns the per-mod indexes. */
    public static List<ModFileScanData> getAll() {
        var all = ALL;
        if (all == null) {
            synchronized (ModFileScanData.class) {
                // Re-checked under the lock so a thread that waited here while another thread
                // scanned reuses that result instead of scanning again.
                if ((all = ALL) == null) {
                    ALL = all = scanAll();
                }
            }
        }
        return all;
    }

    private static List<ModFileScanData> scanAll() {
        long start = System.nanoTime();
        var mods = FabricLoader.getInstance().getAllMods().stream()
                .filter(mod -> !SKIPPED_MODS.contains(mod.getMetadata().getId()))
                .filter(mod -> !mod.getMetadata().getId().startsWith("fabric-")) // Fabric API modules
                .toList();
        // Each mod is scanned into its own list, so the parallel stream shares no mutable state
        // between mods; mods whose scan found nothing are dropped.
        var result = mods.parallelStream()
                .map(ModFileScanData::scan)
                .filter(data -> !data.annotations.isEmpty())
                .toList();
        int total = result.stream().mapToInt(data -> data.annotations.size()).sum();
        LDLib2.LOGGER.info("Scanned {} mods for annotations in {} ms, {} annotations indexed",
                mods.size(), (System.nanoTime() - start) / 1_000_000, total);
        return result;
    }

    private static ModFileScanData scan(ModContainer mod) {
        var annotations = new ArrayList<AnnotationData>();
        for (var root : mod.getRootPaths()) {
            // Files.walk holds open directory handles, hence try-with-resources; a failure walking
            // one root is logged and the remaining roots are still scanned.
            try (var files = Files.walk(root)) {
                files.filter(path -> {
                                    var name = path.getFileName();
                                    // Entries such as a filesystem root have no file name, hence
                                    // the null check; module-info.class describes a module rather
                                    // than a class and is skipped.
                                    return name != null
                                            && name.toString().endsWith(".class")
                                            && !name.toString().equals("module-info.class");
                                })
                        .forEach(path -> {
                            try (var in = Files.newInputStream(path)) {
                                // Method bodies, debug info and frames are skipped because only
                                // declaration annotations are read, and ASM still reports those
                                // with these flags.
                                new ClassReader(in).accept(new Scanner(annotations), ClassReader.SKIP_CODE
                                        | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                            } catch (IOException | RuntimeException e) {
                                LDLib2.LOGGER.warn("Failed to scan class {} of mod {}", path, mod.getMetadata().getId(), e);
                            }
                        });
            } catch (IOException e) {
                LDLib2.LOGGER.warn("Failed to walk mod root {} of {}", root, mod.getMetadata().getId(), e);
            }
        }
        return new ModFileScanData(mod.getMetadata().getId(), List.copyOf(annotations));
    }

    private static final class Scanner extends ClassVisitor {

        private final Collection<AnnotationData> sink;
        /**
         * Set by visit, which ASM calls before any other visit method of a class, so every
         * collector sees the current class.
         */
        private Type clazz;

        private Scanner(Collection<AnnotationData> sink) {
            super(Opcodes.ASM9);
            this.sink = sink;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            clazz = Type.getObjectType(name);
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            // Class annotations use the dotted class name as member name, e.g. com.example.Foo;
            // the visible flag is ignored, so class-file-only annotations are recorded too.
            return collector(descriptor, ElementType.TYPE, clazz.getClassName());
        }

        @Override
        public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
            return new FieldVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    return collector(desc, ElementType.FIELD, name);
                }
            };
        }

        @Override
        public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
            return new MethodVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                    // Method entries join name and descriptor, e.g. tick(I)V, so overloads stay
                    // distinct.
                    return collector(desc, ElementType.METHOD, name + descriptor);
                }
            };
        }

        private AnnotationVisitor collector(String descriptor, ElementType target, String memberName) {
            var values = new HashMap<String, Object>();
            var data = new AnnotationData(Type.getType(descriptor), target, clazz, memberName, values);
            // The entry is added in visitEnd, after ASM has delivered every value, so its map is
            // complete when it reaches the list.
            return new ValueCollector(values::put) {
                @Override
                public void visitEnd() {
                    sink.add(data);
                }
            };
        }
    }

    /** ASM value collector that understands enums, nested annotations and arrays. */
    private static class ValueCollector extends AnnotationVisitor {

        private final BiConsumer<String, Object> put;

        private ValueCollector(BiConsumer<String, Object> put) {
            super(Opcodes.ASM9);
            this.put = put;
        }

        @Override
        public void visit(String name, Object value) {
            put.accept(name, value);
        }

        @Override
        public void visitEnum(String name, String descriptor, String value) {
            put.accept(name, new ModAnnotation.EnumHolder(descriptor, value));
        }

        @Override
        public AnnotationVisitor visitAnnotation(String name, String descriptor) {
            var nested = new HashMap<String, Object>();
            put.accept(name, nested);
            return new ValueCollector(nested::put);
        }

        @Override
        public AnnotationVisitor visitArray(String name) {
            // The name given for each array element is ignored and elements are appended in order,
            // e.g. {1, 2} becomes the list [1, 2].
            var list = new ArrayList<Object>();
            put.accept(name, list);
            return new ValueCollector((ignored, value) -> list.add(value));
        }
    }
}
