package com.umeng.a.a.a;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** Stand-in for the shaded Thrift TDeserializer: fills the given model from bytes written by m. */
public class g_2 {
    public void a(Serializable base, byte[] bytes) throws Exception {
        Object read = new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        for (Field field : base.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                field.set(base, field.get(read));
            }
        }
    }
}
