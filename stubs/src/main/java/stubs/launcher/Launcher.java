// Part of the stand-in for the host (Fabric Loader's part), not of the mod.
package stubs.launcher;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Reads every fabric.mod.json on the classpath, applies their mixin configs through a
 * {@link TransformingClassLoader}, runs the main and client entrypoints, then hands over to the
 * class named by the first argument (default stubs.host.Example).
 */
public final class Launcher {

    private static ClassLoader loader;

    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader classes = boot();
        String target = args.length > 0 ? args[0] : "stubs.host.Example";
        String[] rest = args.length > 0 ? Arrays.copyOfRange(args, 1, args.length) : new String[0];
        Method main = Class.forName(target, true, classes).getMethod("main", String[].class);
        main.invoke(null, (Object) rest);
    }

    /**
     * Boots once (mixins, class loader, main then client entrypoints), sets the calling thread's
     * context class loader to the mixin-applying loader and returns that loader.
     */
    public static synchronized ClassLoader boot() {
        if (loader == null) {
            try {
                loader = start();
            } catch (Exception e) {
                throw new IllegalStateException("[launcher] boot failed", e);
            }
        }
        Thread.currentThread().setContextClassLoader(loader);
        return loader;
    }

    private static ClassLoader start() throws Exception {
        ClassLoader parent = Launcher.class.getClassLoader();
        List<String> mains = new ArrayList<>();
        List<String> clients = new ArrayList<>();
        List<String> configs = new ArrayList<>();
        Enumeration<URL> mods = parent.getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            try (Reader in = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints != null) {
                    // Each entrypoint is read as a plain class-name string, unlike Fabric Loader,
                    // which also accepts an object with an adapter and a value.
                    addStrings(entrypoints.getAsJsonArray("main"), mains);
                    addStrings(entrypoints.getAsJsonArray("client"), clients);
                }
                // Each mixin config is read as a plain string, unlike Fabric Loader, which also
                // accepts an object giving the config name and an environment.
                addStrings(mod.getAsJsonArray("mixins"), configs);
            }
        }

        TransformingClassLoader classes = new TransformingClassLoader(parent);
        MixinService.loader = classes;
        MixinBootstrap.init();
        // Both entrypoint kinds run, as on a client: the configs' "client" lists apply too.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : configs)
            Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinService service = (MixinService) org.spongepowered.asm.service.MixinService.getService();
        classes.transformer = service.transformerFactory().createTransformer();

        Thread.currentThread().setContextClassLoader(classes);
        for (String name : mains) {
            System.out.println("[launcher] main entrypoint " + name);
            call(classes, name, "onInitialize");
        }
        for (String name : clients) {
            System.out.println("[launcher] client entrypoint " + name);
            call(classes, name, "onInitializeClient");
        }
        return classes;
    }

    private static void addStrings(JsonArray array, List<String> into) {
        if (array != null) {
            for (JsonElement element : array)
                into.add(element.getAsString());
        }
    }

    private static void call(ClassLoader classes, String className, String method) throws Exception {
        Class<?> type = Class.forName(className, true, classes);
        // The entrypoint is always built through its public no-argument constructor, unlike Fabric
        // Loader's default adapter, which also accepts a static field or method named after "::".
        Object instance = type.getDeclaredConstructor().newInstance();
        type.getMethod(method).invoke(instance);
    }
}
