/*
 * Accepts an AssetPackExtractionService or an ExtractionForegroundService, with one method for
 * each.
 */
package com.google.android.play.core.assetpacks;

public interface VXxcrINni5D9cfOK2SsDciiSfljo1 {
    void ftifRH03rtpM0(AssetPackExtractionService assetPackExtractionService);

    void hnk95pS5EP9RgyA4gMJLO2vm1Fv(ExtractionForegroundService extractionForegroundService);
}
