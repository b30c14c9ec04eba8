package se.raldera.raldera.ui.base.presenter;

/**
 * Marks the classes that serve as a screen's view model.
 */
public interface ViewModel {
}
