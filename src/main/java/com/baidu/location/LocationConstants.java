/*
 * Package-private constants for the location package: a service name, integer values each named
 * after its own number, and a temporary data directory on external storage.
 */
package com.baidu.location;

import android.os.Environment;

/**
 * 百度地图使用到的一些常量
 */
interface LocationConstants {
    /**
     * Interface fields are implicitly public static final; all here except TempDataPath are
     * compile-time constants inlined where they are used.
     */
    public String ServiceName = "baidu_location_service";
    public int Value0 = 0;
    public int Value1 = 1;
    public int Value2 = 2;
    public int Value3 = 3;
    public int Value4 = 4;
    /**
     * 5 * 1024 evaluates to 5120.
     */
    public int Value5120 = 5 * 1024;
    public int Value12000 = 12000;
    public int Value11 = 11;
    public int Value12 = 12;
    public int Value13 = 13;
    public int Value14 = 14;
    public int Value15 = 15;
    public int Value21 = 21;
    public int Value22 = 22;
    public int Value23 = 23;
    public int Value24 = 24;
    public int Value25 = 25;
    public int Value26 = 26;
    public int Value27 = 27;
    public int Value28 = 28;
    public int Value31 = 31;
    public int Value41 = 41;
    public int Value42 = 42;
    public int Value43 = 43;
    public int Value51 = 51;
    public int Value52 = 52;
    public int Value53 = 53;
    public int Value54 = 54;
    public int Value55 = 55;
    public int Value56 = 56;
    public int Value57 = 57;
    public int Value61 = 61;
    public int Value62 = 62;
    public int Value63 = 63;
    public int Value64 = 64;
    public int Value65 = 65;
    public int Value71 = 71;
    public int Value81 = 81;
    public int Value91 = 91;
    public int Value92 = 92;
    public int Value101 = 101;
    public int Value110 = 110;
    public int Value111 = 111;
    public int Value201 = 201;
    public int Value202 = 202;
    public int Value203 = 203;
    public int Value204 = 204;
    public int Value205 = 205;
    public int Value206 = 206;
    public int Value207 = 207;
    public int Value208 = 208;
    public int Value209 = 209;
    /**
     * Same value as Value1; both are 1.
     */
    public int Value1Byte = 1;
    /**
     * Computed once, when the interface is first initialized, from the external storage directory
     * at that moment; later changes to that directory are not picked up.
     */
    public String TempDataPath = Environment
            .getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
