/*
 * Tracks a progress fraction per pack name in a map, with every access synchronized on the
 * instance.
 */
package com.google.android.play.core.assetpacks;

import java.util.HashMap;
import java.util.Map;

final class Qo7w1xYwhdg5L {
    private final Map<String, Double> hnk95pS5EP9RgyA4gMJLO2vm1Fv = new HashMap<>();

    final synchronized double ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(String packName, uAwfKHxIGOMR4MhNaFtVeH7LxkDq header) {
        double score;
        // Chunk index 2 of count 4 gives (2 + 1) / 4 = 0.75, and the last chunk gives 1.0. The
        // header must be an RcC1TIfpyAPkngv, or the cast throws.
        score = (((RcC1TIfpyAPkngv) header).LEkzDoEfjETAr8gHUF5CkIqVml + 1.0d) / ((RcC1TIfpyAPkngv) header).MKD6xeC7oQj;
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.put(packName, Double.valueOf(score));
        return score;
    }

    final synchronized double ftifRH03rtpM0(String packName) {
        Double score;
        score = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.get(packName);
        // A pack never recorded reads as 0.0, the same value that hnk95pS5EP9RgyA4gMJLO2vm1Fv
        // stores on reset.
        return score == null ? 0.0d : score.doubleValue();
    }

    final synchronized void hnk95pS5EP9RgyA4gMJLO2vm1Fv(String packName) {
        this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.put(packName, Double.valueOf(0.0d));
    }
}
