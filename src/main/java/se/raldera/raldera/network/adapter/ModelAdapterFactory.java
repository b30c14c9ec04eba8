package se.raldera.raldera.network.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Set;

/**
 * Hands Moshi the adapter that each model class of the app declares as its static
 * jsonAdapter(Moshi) method. Other types, and types with qualifier annotations, are left to
 * Moshi's own adapters.
 */
public final class ModelAdapterFactory implements JsonAdapter.Factory {

    public static JsonAdapter.Factory create() {
        return new ModelAdapterFactory();
    }

    @Override
    public JsonAdapter<?> create(Type type, Set<? extends Annotation> annotations, Moshi moshi) {
        if (!annotations.isEmpty()) {
            return null;
        }
        Class<?> rawType = Types.getRawType(type);
        if (!rawType.getName().startsWith("se.raldera.raldera.")) {
            return null;
        }
        try {
            Method method = rawType.getDeclaredMethod("jsonAdapter", Moshi.class);
            if (!Modifier.isStatic(method.getModifiers())) {
                return null;
            }
            return (JsonAdapter<?>) method.invoke(null, moshi);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the JSON adapter of " + rawType, e);
        }
    }
}
