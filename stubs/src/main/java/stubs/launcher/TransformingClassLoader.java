// Part of the stand-in for the host (Fabric Loader's part), not of the mod.
package stubs.launcher;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines the game's, the mod's and the tests' classes itself, from its parent's resources passed
 * through Mixin; the JDK, the libraries, the test infrastructure and this package stay with the
 * parent. Resources are served by the parent.
 */
final class TransformingClassLoader extends ClassLoader {

    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.",
        "org.spongepowered.", "org.objectweb.", "com.google.",
        "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "org.jetbrains.annotations.",
        "stubs.launcher.",
    };

    IMixinTransformer transformer;

    static {
        registerAsParallelCapable();
    }

    TransformingClassLoader(ClassLoader parent) {
        super("stubs.launcher", parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        for (String prefix : PARENT_FIRST) {
            if (name.startsWith(prefix))
                return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null)
                c = findClass(name);
            if (resolve)
                resolveClass(c);
            return c;
        }
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        byte[] bytes;
        try {
            bytes = readClass(getParent(), name);
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
        // Mixin may also generate classes that have no bytes of their own.
        bytes = transformer.transformClassBytes(name, name, bytes);
        if (bytes == null)
            throw new ClassNotFoundException(name);
        return defineClass(name, bytes, 0, bytes.length);
    }

    /** The bytes of a class (name with dots or slashes) from a loader's resources, or null. */
    static byte[] readClass(ClassLoader from, String name) throws IOException {
        try (InputStream in = from.getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
