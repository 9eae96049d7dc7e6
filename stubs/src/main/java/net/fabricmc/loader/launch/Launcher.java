// Stand-in for Fabric Loader's launcher: boots sponge-mixin, applies the mods' mixin configs to the game classes
// before they load, calls the entrypoints named in fabric.mod.json and runs the stand-in client.
package net.fabricmc.loader.launch;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.bytebuddy.agent.ByteBuddyAgent;

import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public final class Launcher {
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/", "com/google/", "net/bytebuddy/", "org/lwjgl/", "org/joml/", "org/junit/", "org/apache/",
        "org/opentest4j/", "org/apiguardian/", "org/jetbrains/", "net/fabricmc/loader/"};
    private static final List<Throwable> FAILURES = Collections.synchronizedList(new ArrayList<>());
    private static final Set<String> APPLIED = new TreeSet<>();
    private static boolean booted;
    private static RuntimeException bootError;
    private static JsonObject modJson;
    private static List<Object> entrypoints;

    public static void main(String[] args) throws Exception {
        boot();
        StandInGame.main(args);
    }

    /** Boots mixin and installs its transformer, once per JVM; every listed mixin must apply or this throws. */
    public static synchronized void boot() {
        if (booted) {
            if (bootError != null) {
                throw bootError;
            }
            return;
        }
        booted = true;
        try {
            ClassLoader loader = StandInMixinService.loader();
            modJson = readJson("fabric.mod.json");
            MixinBootstrap.init();
            if (!(MixinService.getService() instanceof StandInMixinService)) {
                throw new IllegalStateException("mixin picked service " + MixinService.getService().getName());
            }
            if (!(MixinService.getGlobalPropertyService() instanceof StandInPropertyService)) {
                throw new IllegalStateException("mixin picked property service " + MixinService.getGlobalPropertyService());
            }
            // Fabric Loader lets a mixins entry be an object with an environment and skips configs
            // meant for the other side; here only the object's config key is read, and every
            // listed config is added whatever its environment.
            List<String> configs = strings(modJson.get("mixins"), "config");
            for (String config : configs) {
                Mixins.addConfiguration(config);
            }
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            if (StandInMixinService.transformerFactory == null) {
                throw new IllegalStateException("mixin offered no transformer factory");
            }
            IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
            Instrumentation instrumentation = ByteBuddyAgent.install();
            for (Class<?> c : instrumentation.getAllLoadedClasses()) {
                if (c.getClassLoader() == loader && c.getName().startsWith("net.minecraft.")) {
                    throw new IllegalStateException(c.getName() + " was loaded before the mixin transformer");
                }
            }
            instrumentation.addTransformer(new MixinClassFileTransformer(transformer, loader));
            for (String config : configs) {
                audit(config, loader);
            }
        } catch (Throwable t) {
            Throwable cause = FAILURES.isEmpty() ? t : FAILURES.get(0);
            bootError = new IllegalStateException("stand-in loader boot failed: " + cause, cause);
            throw bootError;
        }
    }

    /** Loads every target of every mixin in the config and checks that each mixin was applied. */
    private static void audit(String config, ClassLoader loader) throws Exception {
        JsonObject json = readJson(config);
        String pkg = json.get("package").getAsString();
        List<String> mixins = new ArrayList<>();
        for (String list : new String[] {"mixins", "client"}) {
            for (String name : strings(json.get(list), null)) {
                mixins.add(pkg + "." + name);
            }
        }
        List<String> missing = new ArrayList<>();
        for (String mixin : mixins) {
            Set<String> targets = targetsOf(mixin);
            if (targets.isEmpty()) {
                missing.add(mixin + " (no targets)");
            }
            for (String target : targets) {
                Class.forName(target, false, loader);
                checkFailures();
                // sponge-mixin records an applied mixin on the mixin's own ClassInfo
                boolean applied = false;
                for (IMixinInfo info : ClassInfo.forName(mixin).getAppliedMixins()) {
                    applied |= info.getClassName().equals(mixin);
                }
                if (applied) {
                    APPLIED.add(mixin.substring(pkg.length() + 1) + " -> " + target);
                } else {
                    missing.add(mixin + " -> " + target);
                }
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("mixins not applied: " + missing);
        }
    }

    private static Set<String> targetsOf(String mixin) throws Exception {
        ClassNode node = ((StandInMixinService) MixinService.getService()).getClassNode(mixin);
        Set<String> targets = new LinkedHashSet<>();
        List<AnnotationNode> annotations = new ArrayList<>();
        if (node.invisibleAnnotations != null) {
            annotations.addAll(node.invisibleAnnotations);
        }
        if (node.visibleAnnotations != null) {
            annotations.addAll(node.visibleAnnotations);
        }
        for (AnnotationNode a : annotations) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) {
                continue;
            }
            for (int i = 0; i < a.values.size(); i += 2) {
                Object value = a.values.get(i + 1);
                if (a.values.get(i).equals("value")) {
                    for (Object t : (List<?>) value) {
                        targets.add(((Type) t).getClassName());
                    }
                } else if (a.values.get(i).equals("targets")) {
                    for (Object t : (List<?>) value) {
                        targets.add(((String) t).replace('/', '.'));
                    }
                }
            }
        }
        return targets;
    }

    /** Throws if the mixin transformer failed on any class so far. */
    public static void checkFailures() {
        if (!FAILURES.isEmpty()) {
            IllegalStateException e = new IllegalStateException("mixin transformation failed", FAILURES.get(0));
            for (int i = 1; i < FAILURES.size(); i++) {
                e.addSuppressed(FAILURES.get(i));
            }
            throw e;
        }
    }

    /** The mixins applied at boot, as "Mixin -> target". */
    public static Set<String> appliedMixins() {
        return Collections.unmodifiableSet(APPLIED);
    }

    /** Instantiates and calls the client entrypoints of fabric.mod.json, once per JVM. */
    public static synchronized List<Object> callEntrypoints() throws ReflectiveOperationException {
        boot();
        if (entrypoints != null) {
            return entrypoints;
        }
        entrypoints = new ArrayList<>();
        JsonObject points = modJson.getAsJsonObject("entrypoints");
        // Only the client list is run, while Fabric Loader runs the main entrypoints before it.
        // Each entry is taken as a plain class name built through a no-argument constructor, and
        // an object entry's adapter is ignored. A Class::method or Class::field reference, which
        // Fabric's default adapter accepts, ends in ClassNotFoundException here.
        for (String className : strings(points == null ? null : points.get("client"), "value")) {
            Object instance = Class.forName(className, true, StandInMixinService.loader()).getDeclaredConstructor().newInstance();
            ((net.fabricmc.api.ClientModInitializer) instance).onInitializeClient();
            entrypoints.add(instance);
        }
        checkFailures();
        return entrypoints;
    }

    /**
     * A single resource is read, the first match on this loader's class path, whereas Fabric
     * Loader reads one fabric.mod.json from each mod.
     */
    static JsonObject readJson(String resource) throws IOException {
        try (InputStream in = StandInMixinService.loader().getResourceAsStream(resource)) {
            if (in == null) {
                throw new IOException(resource + " not found on the class path");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static List<String> strings(JsonElement element, String objectKey) {
        List<String> out = new ArrayList<>();
        if (element == null) {
            return out;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement e : array) {
            out.add(e.isJsonObject() ? e.getAsJsonObject().get(objectKey).getAsString() : e.getAsString());
        }
        return out;
    }

    private static final class MixinClassFileTransformer implements ClassFileTransformer {
        private final IMixinTransformer transformer;
        private final ClassLoader loader;

        MixinClassFileTransformer(IMixinTransformer transformer, ClassLoader loader) {
            this.transformer = transformer;
            this.loader = loader;
        }

        @Override
        public byte[] transform(ClassLoader classLoader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
            if (classLoader != loader || className == null || redefined != null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (className.startsWith(prefix)) {
                    return null;
                }
            }
            String name = className.replace('/', '.');
            try {
                byte[] out = transformer.transformClassBytes(name, name, bytes);
                StandInMixinService.LOADED.add(name);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM ignores a transformer's exception and would load the class unmixed: record the failure
                // and hand back bytes that cannot be defined, so the load itself fails.
                FAILURES.add(new IllegalStateException("mixin transformer failed on " + name, t));
                t.printStackTrace();
                return new byte[] {0};
            }
        }
    }
}
