// Stand-in for launchwrapper's class loader: runs each class it loads through the registered
// transformers, defines it only when they changed it, and hands it to its parent otherwise.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LaunchClassLoader extends ClassLoader
{
    private final List<IClassTransformer> transformers = new ArrayList<>();

    public LaunchClassLoader(ClassLoader parent) { super(parent); }

    public void registerTransformer(String transformerClassName) throws ReflectiveOperationException {
        transformers.add((IClassTransformer)loadClass(transformerClassName).newInstance());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized(getClassLoadingLock(name)) {
            if(findLoadedClass(name) != null) return findLoadedClass(name);
            final ByteArrayOutputStream basic = new ByteArrayOutputStream();
            try(InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                for(int b; in != null && (b = in.read()) >= 0;) basic.write(b);
            }
            catch(IOException e) { throw new ClassNotFoundException(name, e); }
            byte[] bytes = basic.size() == 0 ? null : basic.toByteArray();
            for(IClassTransformer transformer : transformers) bytes = transformer.transform(name, name, bytes);
            // Unlike launchwrapper's loader, which defines most classes itself whether changed or
            // not, unchanged or missing classes go to the parent here.
            if(bytes == null || Arrays.equals(basic.toByteArray(), bytes)) return super.loadClass(name, resolve);
            return defineClass(name, bytes, 0, bytes.length);
        }
    }
}
