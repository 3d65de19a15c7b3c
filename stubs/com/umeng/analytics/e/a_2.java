package com.umeng.analytics.e;

import java.io.Serializable;

/** Stand-in: the envelope that `id.IdentityRecord` wraps a report in before it is sent (version, address, signature, serial, time, length, bytes, guid, checksum); a plain class. */
public class a_2 implements Serializable {
    public String a;
    public String b;
    public String c;
    public int d;
    public int e;
    public int f;
    public byte[] g;
    public String h;
    public String i;

    public void a(String version) { a = version; }
    public void b(String address) { b = address; }
    public void c(String signature) { c = signature; }
    public void a(int serial) { d = serial; }
    public void c(int timestamp) { e = timestamp; }
    public void d(int length) { f = length; }
    public void a(byte[] entity) { g = entity; }
    public void d(String guid) { h = guid; }
    public void e(String checksum) { i = checksum; }
}
