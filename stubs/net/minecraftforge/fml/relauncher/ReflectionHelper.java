// Stand-in for Forge's reflection helper.
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper
{
    public static <T, E> void setPrivateValue(Class<? super T> classToAccess, T instance, E value, String... fieldNames) {
        try {
            // Only fieldNames[0]; Forge tries every name in turn.
            final Field field = classToAccess.getDeclaredField(fieldNames[0]);
            field.setAccessible(true);
            field.set(instance, value);
        }
        catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
    }
}
