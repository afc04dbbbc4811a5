/*
 * Checks the desktop facade against values read directly from AWT for the default screen: size,
 * center, resolution, supported actions and beeps. It also covers rejection of a display change
 * and the rules of Resolution.derive and clone. getDesktop and getResolution are expected to
 * return the same instance on each call.
 */
package com.github.fenvoza.ignitium.sys;

import static org.junit.jupiter.api.Assertions.*;

import com.github.fenvoza.ignitium.exception.UnexpectedException;
import com.github.fenvoza.ignitium.geometry.bounds.Bounds;
import com.github.fenvoza.ignitium.geometry.position.Position;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Needs an X display: run under xvfb-run.
 */
class XDesktopTest {
  @Test
  void desktopOfTheDisplay() {
    XDesktop desktop = XSystem.getDesktop();
    // The desktop is one shared instance.
    assertSame(desktop, XSystem.getDesktop());
    DisplayMode mode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
    assertEquals(mode.getWidth(), desktop.getWidth());
    assertEquals(mode.getHeight(), desktop.getHeight());
    // The center uses integer halves, for example 1920 x 1080 gives 960, 540.
    assertEquals(new Position(mode.getWidth() / 2, mode.getHeight() / 2), desktop.getCenterPosition());
    Resolution resolution = desktop.getResolution();
    assertEquals(List.of(mode.getWidth(), mode.getHeight(), Toolkit.getDefaultToolkit().getScreenResolution(),
        mode.getRefreshRate()), List.of(resolution.getW(), resolution.getH(), resolution.getDPI(),
        resolution.getRefreshRate()));
    // The resolution is one cached instance.
    assertSame(resolution, desktop.getResolution());
    // Each action's name matches a java.awt.Desktop.Action constant, and support must agree with
    // AWT.
    for (XDesktop.Action action : XDesktop.Action.values()) {
      assertEquals(Desktop.getDesktop().isSupported(Desktop.Action.valueOf(action.name())),
          desktop.isSupported(action), action.name());
    }
    assertDoesNotThrow(desktop::toolkitBeep);
    // Without a sound device the failure is logged, not thrown.
    assertDoesNotThrow(() -> desktop.beep(440, 50));
    assertFalse(desktop.supportsDisplayChange());
    // With no display change support, setting a resolution throws UnexpectedException.
    assertThrows(UnexpectedException.class, () -> desktop.setResolution(resolution.derive(640, 480)));
  }

  @Test
  void resolutionDeriveAndClone() {
    Resolution resolution = new Resolution(1024, 768, 96, 60);
    Resolution derived = resolution.derive(new Bounds(640.9, 480.2));
    // Fractional bounds are cut to whole numbers: 640.9 becomes 640 and 480.2 becomes 480, while
    // DPI and refresh rate are kept.
    assertEquals(new Resolution(640, 480, 96, 60), derived);
    assertEquals(derived, resolution.derive(new Dimension(640, 480)));
    Resolution clone = resolution.clone();
    // The clone is a separate object that is equal to the original.
    assertNotSame(resolution, clone);
    assertEquals(resolution, clone);
    // Negative DPI and refresh rate take the desktop's values.
    Resolution current = XSystem.getDesktop().getResolution();
    assertEquals(current.derive(800, 600), new Resolution(800, 600));
  }
}
