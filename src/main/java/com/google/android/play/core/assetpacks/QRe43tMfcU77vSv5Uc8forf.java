/*
 * Holds one shared iGO2nCblvSJS6EyEqDpIgfLP6I, created when the class loads.
 */
package com.google.android.play.core.assetpacks;

final class QRe43tMfcU77vSv5Uc8forf {
    static final iGO2nCblvSJS6EyEqDpIgfLP6I hnk95pS5EP9RgyA4gMJLO2vm1Fv = new iGO2nCblvSJS6EyEqDpIgfLP6I();
}
