package udc.ultradeepcleaner.app;

/** A screen that handles the back button itself. */
public interface BackPressListener {
    /** @return true when the back press was handled */
    boolean onBackPressed();
}
