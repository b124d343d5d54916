/* Replacement for the BlurView library (not available here): the blur algorithm type a BlurView is given. */
package eightbitlab.com.blurview;

/**
 * A blur algorithm. The stand-in BlurView never blurs, so this carries no methods.
 */
public interface BlurAlgorithm {
}
