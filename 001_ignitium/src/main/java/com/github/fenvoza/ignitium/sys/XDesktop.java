/*
 * Wraps the AWT Desktop, the default screen device and the default Toolkit in one object. It
 * launches browser, mail and file applications, reads and changes the main screen's display mode,
 * and plays tones. Desktop IOExceptions are rethrown as UrlException or FileException, and
 * display-mode failures as UnexpectedException; audio failures in beep are only logged. Width and
 * height are read live on every call, while getResolution caches a Resolution and rebuilds it when
 * the size changes.
 */
package com.github.fenvoza.ignitium.sys;

import com.github.fenvoza.ignitium.activity.logging.XLogger;
import com.github.fenvoza.ignitium.exception.UnexpectedException;
import com.github.fenvoza.ignitium.geometry.position.Position;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.UrlException;
import com.github.fenvoza.ignitium.lang.Handleable;
import com.github.fenvoza.ignitium.lang.Linkable;

import java.awt.Desktop;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;

public final class XDesktop implements Handleable
{
    private final Desktop handle;
    private final GraphicsDevice mainDevice;
    private final Toolkit toolkit;
    /**
     * Stays null until the first getResolution call and is replaced only when the screen size
     * differs.
     */
    private Resolution resolution;

    private XDesktop()
    {
        // Desktop.getDesktop throws in a headless environment or where Desktop is unsupported, so
        // construction fails there.
        handle = Desktop.getDesktop();
        mainDevice = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
        toolkit = Toolkit.getDefaultToolkit();
    }

    public void beep(final double frequency, final long duration)
    {
        // Samples are computed against 11025 frames per second, whatever rate the clip's format
        // reports.
        final int frameRate = 11025;

        try
        {
            final Clip clip = AudioSystem.getClip();
            final AudioFormat format = clip.getFormat();

            // Only 16-bit formats are handled; any other format returns silently without sound.
            if(format.getSampleSizeInBits() != 16)
                return;

            final int bytesPerFrame = format.getFrameSize();
            // For 500 ms, (int)(11025 * 0.5) = 5512, times 4 gives 22048 frames.
            final int frames = (int)(frameRate * (duration / 1000d)) * 4;
            final byte[] data = new byte[frames * bytesPerFrame];
            final double freqFactor = (Math.PI / 2) * frequency / frameRate;
            // 16 bits give 65535; halved below, the peak of 32767.5 truncates to 32767 and fits a
            // short.
            final double ampFactor = (1 << format.getSampleSizeInBits()) - 1;

            for(int frame = 0; frame < frames; frame++)
            {
                final short sample = (short)(0.5 * ampFactor * Math.sin(frame * freqFactor));

                // Writes the sample high byte first, twice per frame, filling the first four bytes
                // of each frame.
                data[frame * bytesPerFrame] = (byte)((sample >> 8) & 0xFF);
                data[frame * bytesPerFrame + 1] = (byte)(sample & 0xFF);
                data[frame * bytesPerFrame + 2] = (byte)((sample >> 8) & 0xFF);
                data[frame * bytesPerFrame + 3] = (byte)(sample & 0xFF);
            }

            clip.open(format, data, 0, data.length);
            // Closing on STOP releases the line; beep returns before playback ends. The listener
            // is in place before the start, so even a tone that ends at once is closed.
            clip.addLineListener(event -> {
                if(event.getType() == LineEvent.Type.STOP)
                    clip.close();
            });
            clip.start();
        }
        catch(IllegalArgumentException | IllegalStateException | LineUnavailableException exception)
        {
            // Failures are logged and swallowed, so the caller gets no signal that nothing played.
            XLogger.internal(exception);
        }
    }

    public void browse(@Nonnull final Linkable linkable)
    throws UrlException
    {
        try
        {
            getHandle().browse(linkable.getUri());
        }
        catch(IOException exception)
        {
            // The IOException's message and cause are carried into the UrlException.
            throw new UrlException(exception.getMessage(), exception.getCause());
        }
    }

    @Nonnull
    public Position getCenterPosition()
    {
        // Integer halves, so 1366 x 768 gives (683, 384).
        return new Position(getWidth() / 2, getHeight() / 2);
    }

    @Nonnull
    @Override
    public Desktop getHandle()
    {
        return handle;
    }

    public int getHeight()
    {
        // Read from the live display mode on each call, so a mode change shows at once.
        return mainDevice.getDisplayMode().getHeight();
    }

    @Nonnull
    public Resolution getResolution()
    {
        // Only a size change rebuilds the cache; a DPI or refresh-rate change at the same size
        // keeps the old object.
        if(resolution == null || getWidth() != resolution.getWidth() || getHeight() != resolution.getHeight())
        {
            resolution = new Resolution(getWidth(),
                                        getHeight(),
                                        toolkit.getScreenResolution(),
                                        mainDevice.getDisplayMode().getRefreshRate());
        }

        return resolution;
    }

    public int getWidth()
    {
        return mainDevice.getDisplayMode().getWidth();
    }

    public boolean isSupported(@Nonnull final Action action)
    {
        // Converts by name, so each Action must share its name with the Desktop.Action it stands
        // for.
        return getHandle().isSupported(Desktop.Action.valueOf(action.name()));
    }

    public void mail()
    throws FileException
    {
        try
        {
            getHandle().mail();
        }
        catch(IOException exception)
        {
            // The IOException's message and cause are carried into the FileException.
            throw new FileException(exception.getMessage(), exception.getCause());
        }
    }

    public void open(@Nonnull final File file)
    throws FileException
    {
        try
        {
            getHandle().open(file.handle());
        }
        catch(IOException exception)
        {
            throw new FileException(exception.getMessage(), exception.getCause());
        }
    }

    public void setResolution(@Nonnull final Resolution resolution)
    {
        try
        {
            // Keeps the current bit depth and takes only size and refresh rate from the argument;
            // its DPI is not used.
            mainDevice.setDisplayMode(new DisplayMode(resolution.getW(),
                                                      resolution.getH(),
                                                      mainDevice.getDisplayMode().getBitDepth(),
                                                      resolution.getRefreshRate()));
        }
        catch(IllegalArgumentException | UnsupportedOperationException exception)
        {
            // An unsupported mode or a device that cannot change modes both end here;
            // supportsDisplayChange can be checked first.
            throw new UnexpectedException(exception);
        }
    }

    public boolean supportsDisplayChange()
    {
        return mainDevice.isDisplayChangeSupported();
    }

    public boolean supportsFullscreen()
    {
        return mainDevice.isFullScreenSupported();
    }

    public void toolkitBeep()
    {
        // The toolkit's system beep, separate from the tone built in beep.
        toolkit.beep();
    }

    /**
     * Names matter: isSupported converts these by name.
     */
    public enum Action
    {
        BROWSE,

        EDIT,

        MAIL,

        OPEN,

        PRINT
    }
}
