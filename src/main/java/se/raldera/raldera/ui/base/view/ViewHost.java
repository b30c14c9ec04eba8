package se.raldera.raldera.ui.base.view;

/**
 * What a view model talks to: an activity or a view. Each screen contract extends it.
 */
public interface ViewHost {
}
