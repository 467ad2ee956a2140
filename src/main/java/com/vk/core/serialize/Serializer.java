/*
 * Reads or writes a byte stream of ints, length-prefixed byte arrays, UTF-8 strings, string lists,
 * Java-serialized objects, Bundles and StreamParcelable objects. Each instance holds only an input
 * or only an output stream; the other field is null. A StreamParcelable writes itself through
 * writeToSerializer and is rebuilt by the static Creator its class exposes as CREATOR, which is
 * looked up by class name. toBytes and of convert to and from byte arrays, which
 * DefaultImpls.writeToParcel and Creator.createFromParcel move through a Parcel. I/O failures
 * surface as IllegalStateException.
 */
package com.vk.core.serialize;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Binary stream of values and StreamParcelable objects. Readers take the values back in the order
 * they were written. A StreamParcelable travels in a Parcel as the bytes of this stream.
 */
public final class Serializer {
    private final DataInputStream in;
    private final DataOutputStream out;

    public Serializer(DataInputStream in) {
        this.in = in;
        this.out = null;
    }

    public Serializer(DataOutputStream out) {
        this.in = null;
        this.out = out;
    }

    /**
     * Runs the object's own writer into a memory buffer. No class name is written, so the reader
     * must already know the type, as Creator.createFromParcel does.
     */
    public static byte[] toBytes(StreamParcelable p) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        p.writeToSerializer(new Serializer(new DataOutputStream(bytes)));
        return bytes.toByteArray();
    }

    public static Serializer of(byte[] bytes) {
        return new Serializer(new DataInputStream(new ByteArrayInputStream(bytes)));
    }

    public void writeInt(int v) {
        try {
            out.writeInt(v);
        } catch (IOException e) {
            // IOExceptions are rethrown unchecked, so callers need no throws clause. A stream that
            // ends early also ends up here.
            throw new IllegalStateException(e);
        }
    }

    public int readInt() {
        try {
            return in.readInt();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeBoolean(boolean v) {
        // A boolean takes a full 4-byte int of 1 or 0, and readBoolean treats any non-zero value
        // as true.
        writeInt(v ? 1 : 0);
    }

    public boolean readBoolean() {
        return readInt() != 0;
    }

    public void writeByteArray(byte[] b) {
        try {
            // A length of -1 marks null, so null and an empty array stay distinct. Both write a
            // 4-byte length, but only null writes -1.
            out.writeInt(b == null ? -1 : b.length);
            if (b != null) {
                out.write(b);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] readByteArray() {
        try {
            int n = in.readInt();
            if (n < 0) {
                return null;
            }
            byte[] b = new byte[n];
            in.readFully(b);
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void writeString(String s) {
        // The text is stored as UTF-8 bytes, so the prefix counts bytes, not chars. For example,
        // "é" writes a length of 2.
        writeByteArray(s == null ? null : s.getBytes(StandardCharsets.UTF_8));
    }

    public String readString() {
        byte[] b = readByteArray();
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** A count (-1 for null), then each string. */
    public void writeStringList(List<String> list) {
        writeInt(list == null ? -1 : list.size());
        if (list != null) {
            for (String item : list) {
                writeString(item);
            }
        }
    }

    public ArrayList<String> readStringList() {
        int n = readInt();
        if (n < 0) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            // Each item goes through readString, so null entries survive a round trip.
            list.add(readString());
        }
        return list;
    }

    public void writeSerializable(Serializable o) {
        if (o == null) {
            writeByteArray(null);
            return;
        }
        // The object is serialized into its own buffer first, so it can be written as one
        // length-prefixed array.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            oos.writeObject(o);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        writeByteArray(bytes.toByteArray());
    }

    public Serializable readSerializable(final ClassLoader loader) {
        byte[] b = readByteArray();
        if (b == null) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(b)) {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                // Classes are resolved through the caller's loader without initializing them,
                // instead of through ObjectInputStream's default lookup.
                return Class.forName(desc.getName(), false, loader);
            }
        }) {
            return (Serializable) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A Bundle as the bytes of a Parcel. */
    public void writeBundle(Bundle b) {
        if (b == null) {
            writeByteArray(null);
            return;
        }
        Parcel p = Parcel.obtain();
        try {
            // marshall yields the Parcel's raw bytes. The Parcel is recycled in finally, even when
            // writing throws.
            p.writeBundle(b);
            writeByteArray(p.marshall());
        } finally {
            p.recycle();
        }
    }

    public Bundle readBundle(ClassLoader loader) {
        byte[] b = readByteArray();
        if (b == null) {
            return null;
        }
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(b, 0, b.length);
            // unmarshall leaves the position at the end, so it is reset to 0 before reading.
            p.setDataPosition(0);
            return p.readBundle(loader);
        } finally {
            p.recycle();
        }
    }

    /** Writes the class name, then the object's own fields. */
    public void writeStreamParcelable(StreamParcelable p) {
        // The fully qualified class name comes first, so the reader can find that class's CREATOR.
        // A null object writes only a null name.
        writeString(p == null ? null : p.getClass().getName());
        if (p != null) {
            p.writeToSerializer(this);
        }
    }

    /** Reads the class name and builds the object with that class's CREATOR. */
    public <T extends StreamParcelable> T readStreamParcelable(ClassLoader loader) {
        String name = readString();
        if (name == null) {
            return null;
        }
        try {
            // getField finds only a public CREATOR, declared or inherited. forName with true runs
            // the class's static initializers, so the field is set before it is read.
            java.lang.reflect.Field field = Class.forName(name, true, loader).getField("CREATOR");
            field.setAccessible(true);
            Creator<?> creator = (Creator<?>) field.get(null);
            @SuppressWarnings("unchecked")
            T t = (T) creator.createFromSerializer(this);
            return t;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface StreamParcelable extends Parcelable {
        void writeToSerializer(Serializer s);

        final class DefaultImpls {
            public static int describeContents(StreamParcelable p) {
                return 0;
            }

            public static void writeToParcel(StreamParcelable p, Parcel dest, int flags) {
                // The whole object goes into the Parcel as one byte array, which createByteArray
                // in Creator.createFromParcel reads back.
                dest.writeByteArray(toBytes(p));
            }
        }
    }

    /**
     * Fills in both Parcelable methods, so subclasses only need writeToSerializer and a CREATOR.
     */
    public abstract static class StreamParcelableAdapter implements StreamParcelable {
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            StreamParcelable.DefaultImpls.writeToParcel(this, dest, flags);
        }
    }

    public abstract static class Creator<T> implements Parcelable.Creator<T> {
        public abstract T createFromSerializer(Serializer s);

        @Override
        public T createFromParcel(Parcel source) {
            // Decodes the array without a class-name prefix, matching what toBytes wrote.
            return createFromSerializer(of(source.createByteArray()));
        }
    }
}
