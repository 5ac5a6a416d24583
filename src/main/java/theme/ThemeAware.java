/*
 * One-method contract that a view implements to redraw itself in the active theme.
 */
package theme;

/**
 * A view that draws itself in the current theme and redraws on a theme or night-mode change.
 */
public interface ThemeAware {
  void applyTheme();
}
