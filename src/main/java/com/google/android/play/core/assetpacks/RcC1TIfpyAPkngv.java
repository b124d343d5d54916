/*
 * Holds one parsed entry header. It passes its first two constructor arguments to
 * uAwfKHxIGOMR4MhNaFtVeH7LxkDq and keeps the remaining nine, including an InputStream, in final
 * fields.
 */
package com.google.android.play.core.assetpacks;

import java.io.InputStream;

final class RcC1TIfpyAPkngv extends uAwfKHxIGOMR4MhNaFtVeH7LxkDq {
    final int ZhXH1lQQ9UKxvwpbs1LIXWtFpq9;
    final long pKu6b1lOZ1cGzMiKv0wsMpCysbDP;
    final String m4LscHOskno20bu2ktUgJZuYH4z1G;
    final int fxaGuRoLtKpsFlJ5;
    final int LEkzDoEfjETAr8gHUF5CkIqVml;
    final int MKD6xeC7oQj;
    final long DxoVR0Eqgno;
    final int tYDNp7Vv3A5PS;
    final InputStream BU8lqSKUb43qYdxmDq6cE;

    RcC1TIfpyAPkngv(int sliceIndex, String fileName, int compression, long fileSize, String filePath, int method, int chunkIndex, int chunkCount, long checksum, int zip64Flag, InputStream inputStream) {
        super(sliceIndex, fileName);
        this.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 = compression;
        this.pKu6b1lOZ1cGzMiKv0wsMpCysbDP = fileSize;
        this.m4LscHOskno20bu2ktUgJZuYH4z1G = filePath;
        this.fxaGuRoLtKpsFlJ5 = method;
        this.LEkzDoEfjETAr8gHUF5CkIqVml = chunkIndex;
        this.MKD6xeC7oQj = chunkCount;
        this.DxoVR0Eqgno = checksum;
        this.tYDNp7Vv3A5PS = zip64Flag;
        this.BU8lqSKUb43qYdxmDq6cE = inputStream;
    }

    /**
     * Index 3 with count 4 gives 3 + 1 == 4, so true; these are the same two fields Qo7w1xYwhdg5L
     * divides, so this holds exactly when that fraction is 1.0.
     */
    final boolean hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        return this.LEkzDoEfjETAr8gHUF5CkIqVml + 1 == this.MKD6xeC7oQj;
    }
}
