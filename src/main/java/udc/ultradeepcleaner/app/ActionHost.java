package udc.ultradeepcleaner.app;

/** A screen that runs one of the cleaning actions. */
public interface ActionHost {
    boolean isBackBlocked();

    boolean isActionStarted();

    boolean canNavigateBack();
}
