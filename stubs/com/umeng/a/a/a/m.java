package com.umeng.a.a.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Stand-in for the shaded Thrift TSerializer: the message models to bytes through Java's own serialization. */
public class m {
    public byte[] a(Serializable base) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(base);
        }
        return bytes.toByteArray();
    }
}
