/*
 * Stand-in for AnnotatedData of Play Games Services (play-services-games), which no registry here
 * serves: wraps a loaded value, which may be null.
 */
package com.google.android.gms.games;

public class AnnotatedData<T> {

    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    public T get() {
        return data;
    }
}
