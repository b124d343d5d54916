/*
 * A shared FilenameFilter that accepts names for which EOOL3EwbIP4DxXna82V6sfLuVo0.ftifRH03rtpM0
 * returns true, ignoring the directory; the private constructor leaves the static field as its
 * only instance.
 */
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.io.FilenameFilter;

final class U2uYmbI9Gc4RlehRUNu5UlkJYx7t implements FilenameFilter {
    static final FilenameFilter hnk95pS5EP9RgyA4gMJLO2vm1Fv = new U2uYmbI9Gc4RlehRUNu5UlkJYx7t();

    private U2uYmbI9Gc4RlehRUNu5UlkJYx7t() {
    }

    @Override // java.io.FilenameFilter
    public final boolean accept(File dir, String name) {
        return EOOL3EwbIP4DxXna82V6sfLuVo0.ftifRH03rtpM0(name);
    }
}
