/*
 * Wraps a java.lang.reflect.Type, giving it value equality and a cached hash. The type comes
 * either from a constructor argument or from the first type argument of the generic superclass.
 * Both constructors pass the type through d_2.b, take the raw class from d_2.h and hash the stored
 * type once. equals and toString also call into d_2.
 */
package app.reflect;

import M3.d_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Holds a generic type, either passed in or captured from the type argument of an anonymous subclass.
 */
public class TypeToken {

    public final Type type;
    public final Class rawType;
    public final int hash;

    public TypeToken() {
        Type superclass = getClass().getGenericSuperclass();
        // If the direct superclass carries no type arguments, it is a plain Class and construction
        // fails. Otherwise the first actual type argument is captured.
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = d_2.b(
                ((ParameterizedType) superclass).getActualTypeArguments()[0]);
        rawType = d_2.h(type);
        // The hash is computed once from the stored type, so hashCode returns the same value for
        // the object's whole life.
        hash = type.hashCode();
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        this.type = d_2.b(type);
        rawType = d_2.h(this.type);
        hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        // Equality compares only the stored types through d_2.f, not the raw class or the cached
        // hash.
        return o instanceof TypeToken
                && d_2.f(type, ((TypeToken) o).type);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return d_2.k(type);
    }
}
