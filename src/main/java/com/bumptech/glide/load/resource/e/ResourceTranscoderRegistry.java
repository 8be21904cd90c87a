/*
 * Maps a pair of decoded class and target class to a transcoder. It tries an identity match first,
 * then the registered entries in insertion order. All three methods share the registry's lock.
 */
package com.bumptech.glide.load.resource.e;

import java.util.ArrayList;
import java.util.List;

public class ResourceTranscoderRegistry {

    private final List<f<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> ResourceTranscoder<Z, R> get(Class<Z> decodedClass, Class<R> transcodedClass) {
        // When the target is the decoded class or one of its supertypes, for example Bitmap to
        // Object, no registered entry is consulted.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            return (ResourceTranscoder<Z, R>) IdentityTranscoder.get();
        }
        for (f<?, ?> entry : this.transcoders) {
            if (entry.a(decodedClass, transcodedClass)) {
                return (ResourceTranscoder<Z, R>) entry.a;
            }
        }
        // A lookup with no match throws here, whereas getTranscodeClasses returns an empty list
        // for the same pair.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass + " to " + transcodedClass);
    }

    public synchronized <Z, R> void register(Class<Z> decodedClass, Class<R> transcodedClass, ResourceTranscoder<Z, R> transcoder) {
        this.transcoders.add(new f<>(decodedClass, transcodedClass, transcoder));
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> decodedClass, Class<R> transcodedClass) {
        ArrayList<Class<R>> arrayList;
        arrayList = new ArrayList<>();
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            arrayList.add(transcodedClass);
        } else {
            for (f<?, ?> entry : this.transcoders) {
                if (entry.a(decodedClass, transcodedClass)) {
                    // transcodedClass is added once for each matching entry, so duplicate
                    // registrations give duplicate list items.
                    arrayList.add(transcodedClass);
                }
            }
        }
        return arrayList;
    }
}
