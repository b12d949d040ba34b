// Stands in for the app's com.mvvm framework module (not in this repository): the view model base
// whose repository is made from the subclass's type argument.
package com.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class AbsViewModel<T> extends AndroidViewModel {

    /** A new T (the type argument, e.g. AbsViewModel<AuditGameRepository>), or null if unknown. */
    public T mRepository;

    @SuppressWarnings("unchecked")
    public AbsViewModel(@NonNull Application application) {
        super(application);
        Class<?> type = typeArgument(getClass(), AbsViewModel.class, Object.class);
        if (type != null) {
            try {
                mRepository = (T) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("cannot create " + type.getName(), e);
            }
        }
    }

    /**
     * Walks from cls up to (not including) top and returns the first class type argument of a
     * generic superclass that is assignable to bound.
     */
    static Class<?> typeArgument(Class<?> cls, Class<?> top, Class<?> bound) {
        for (Class<?> c = cls; c != null && c != top; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (arg instanceof ParameterizedType) {
                        arg = ((ParameterizedType) arg).getRawType();
                    }
                    if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }
}
