package com.github.fenvoza.ignitium.io;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.io.util.IoInterfacing;
import com.github.fenvoza.ignitium.lang.Linkable;
import com.github.fenvoza.ignitium.lang.Nameable;
import com.github.fenvoza.ignitium.memory.Bytes;
import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.util.comparator.SimpleEqualizer;
import com.github.fenvoza.ignitium.worker.ArrayWorker;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.swing.filechooser.FileSystemView;

//@formatter:off
public class File
extends Base
implements Linkable, OutputResource, Nameable, Resource {
//@formatter:on
  private final java.io.File file;

  private final String format;

  private final String name;

  private final Directory parent;

  private final Path path;

  private final String stringPath;

  private final URI uri;

  private Url url;

  //@formatter:off
  public File(@Nonnull final CharSequence path,
              @Nonnull final CharSequence... pathContinuation)
  throws FileException {
    this(buildPath(path, pathContinuation));
  }

  public File(@Nonnull final File file) {
    // The Path is shared, but stringPath is derived again from the current file-system state.
    this(file.toPath());
  }

  public File(@Nonnull final File file,
              @Nonnull final CharSequence... fileContinuation)
  throws FileException {
    // getPath() may end with a separator when this is a directory; buildPath removes it.
    this(file.getPath(), fileContinuation);
  }

  public File(@Nonnull final java.io.File file)
  throws FileException {
    this(IoInterfacing.getPath(file));
  }

  public File(@Nonnull final java.io.File file,
              @Nonnull final CharSequence fileContinuation)
  throws FileException {
    this(file.getPath(), fileContinuation.toString());
  }

  public File(@Nonnull final URL url)
  throws FileException {
    this(new Url(url));
  }

  /**
   * Default constructor.
   *
   * @param path {@link Path} to construct the file object from.
   */
  public File(@Nonnull final Path path) {
    //@formatter:on
    final String fileName =
        (path.getFileName() != null) ? path.getFileName().toString() : "";
    final int dotIndex = fileName.lastIndexOf('.');

    this.file = path.toFile();
    // The format is the text after the last dot, or empty when there is no dot or the dot is the
    // last character. For "archive.tar.gz" the format is "gz" and the name is "archive.tar"; for
    // ".bashrc" the format is "bashrc" and the name is "".
    this.format = (dotIndex != -1) && (dotIndex < (fileName.length() - 1))
                  ? fileName.substring(dotIndex + 1)
                  : "";
    this.parent =
        (path.getParent() != null) ? new Directory(path.getParent())
                                   : null;
    this.path = path;
    // The name is cut at the last dot even when no format was taken, so "notes." gives the name
    // "notes" and an empty format.
    this.name = (dotIndex != -1) ? fileName.substring(0, dotIndex)
                                 : fileName;
    this.uri = path.toUri();
    String stringPath = path.toString();
    // path must be assigned before this call, since isDirectory() reads toPath(). The check hits
    // the file system once, at construction: only a path that is a directory at that moment gets
    // the trailing separator, and stringPath never changes after that.
    if (this.isDirectory() && !stringPath.endsWith(
        XSystem.getFileSeparator())) {
      stringPath += XSystem.getFileSeparator();
    }
    this.stringPath = stringPath;
  }

  /**
   * @param uri URI to construct the file object from.
   */
  public File(@Nonnull final URI uri)
  throws FileException {
    this(IoInterfacing.getPath(uri));
  }

  /**
   * @param url {@link Url} to construct the file object from.
   */
  public File(@Nonnull final Url url)
  throws FileException, UrlException {
    this(url.getUri());
  }

  /**
   * Converts the current {@link File} into a {@link Directory}.
   * <p>If the {@link File} is not a {@link Directory}, then an error will be
   * thrown.<p>
   *
   * @return this {@link File} object as a {@link Directory}.
   * @throws FileException If {@link #isDirectory()} returns false or if
   *                       {@link Directory#Directory(File)} throws an
   *                       exception for whatever reason.
   */
  @Nonnull
  public Directory asDirectory()
  throws FileException {
    if (this.isDirectory()) {
      // An existing Directory is returned as is; any other File is wrapped.
      return (this instanceof Directory)
             ? (Directory) this
             : new Directory(this);
    }
    // Covers both a regular file and a path that does not exist.
    throw new FileException("File is not a directory");
  }

  public boolean contentEquals(@Nonnull final File target)
  throws IOException {
    // The default buffer is 256 bytes.
    return this.contentEquals(target, 256);
  }

  public boolean contentEquals(@Nonnull final File target,
                               final int bufferSize)
  throws IOException {
    // Both files are checked first, so a missing one raises FileNotFoundException with its path.
    this.ensureExists();
    target.ensureExists();
    try (final InputStream sourceInput = this.newInputStream();
         final InputStream targetInput = target.newInputStream()) {

      // bufferSize must be above zero. A negative size throws, and with a zero-length buffer
      // read() keeps returning 0, so the loop never ends.
      final byte[] sourceBuffer = new byte[bufferSize];
      final byte[] targetBuffer = new byte[bufferSize];

      int sourceRead;
      int targetRead;

      // && short-circuits, so the target is read only after the source returned data. The loop
      // exits when the source ends first, leaving targetRead unassigned, or when the target ends
      // first.
      while (((sourceRead = sourceInput.read(sourceBuffer)) != -1) &&
             ((targetRead = targetInput.read(targetBuffer)) != -1)) {

        if (sourceRead != targetRead ||
            !SimpleEqualizer.compare(sourceBuffer, targetBuffer)) {
          return false;
        }
      }
      // Both streams must end together for the contents to match.
      return sourceRead == -1 && targetInput.read() == -1;
    }
  }

  /**
   * Copies the contents of the current {@link File} object to the specified
   * {@link File} object's location, resetting the file if necessary.<p>In
   * the case that you want to copy the file into a directory, use
   * {@link #copyTo(Directory)}.</p>
   *
   * @param target File to copy the current file to.
   * @return new File representative of the new File location.
   * @throws IOException If an I/O error occurs.
   */
  @Nonnull
  public File copyTo(@Nonnull final File target)
  throws IOException {
    this.ensureExists();
    // The target is emptied or created before writing, and the boolean result is ignored. A failed
    // reset only shows up if opening the stream then fails.
    target.reCreate();
    try (final FileChannel input = this.newInputStream().getChannel();
         final FileChannel output = target.newOutputStream().getChannel()
    ) {
      // Copies from position 0 for the source's length at the moment of the call.
      output.transferFrom(input, 0L, input.size());
    }
    return target;
  }

  /**
   * Copies the contents of the current {@link File} object to the specified
   * {@link Directory}.
   *
   * @param directory Directory to copy the file to.
   * @return A new {@link File} instance representing the new file location.
   * @throws IOException If an I/O error occurs.
   */
  @Nonnull
  public File copyTo(@Nonnull final Directory directory)
  throws IOException {
    // The copy keeps the source's full name, including its format.
    return this.copyTo(new File(directory, this.getFullName()));
  }

  /**
   * Attempts to create a new file, returning whether the operation succeeded.
   *
   * @return True if the file was created, else false.
   */
  public boolean create() {
    if (!this.exists()) {
      try {
        // Missing parents are created first, because Files.createFile fails when the parent
        // directory is absent.
        if (this.hasParent()) {
          Files.createDirectories(this.getParent().toPath());
        }
        Files.createFile(this.toPath());
        return true;
      } catch (final IOException ignored) {
      }
    }
    // Returns false both when the file already exists and when any IOException occurred.
    return false;
  }

  /**
   * Attempts to create a new file and throws an error if the creation
   * operation fails.<p>
   * <b>Note:</b> If you do not care for the exception and just want to know
   * whether the creation progress was successful, use {@link #create()}
   * instead.</p>
   *
   * @throws IOException If an I/O error occured while the file was
   *                     attempting to be create.
   */
  public void createExceptional()
  throws IOException {
    if (this.hasParent()) {
      Files.createDirectories(this.getParent().toPath());
    }
    // Files.createFile throws FileAlreadyExistsException if the path already exists.
    Files.createFile(this.toPath());
  }

  /**
   * Attempts to delete a file, returning whether the operation succeeded.
   *
   * @return True if the file was deleted, else false.
   */
  public boolean delete() {
    try {
      // Returns false for a missing file, and also for any IOException, such as deleting a
      // non-empty directory.
      return Files.deleteIfExists(this.toPath());
    } catch (final IOException exception) {
      return false;
    }
  }

  /**
   * Attempts to delete a file and throws an error if the deletion operation
   * fails.<p>
   * <b>Note:</b> If you do not care for the exception and just want to know
   * whether the deletion progress was successful, use {@link #delete()}
   * instead.</p>
   *
   * @throws IOException If an I/O error occured while the file was
   *                     attempting to be deleted.
   */
  public void deleteExceptional()
  throws IOException {
    // A missing file is not an error here, but a non-empty directory is.
    Files.deleteIfExists(this.toPath());
  }

  /**
   * Updates the file so that it is deleted once the VM is shutting down.
   *
   * @see java.io.File#deleteOnExit()
   */
  public void deleteOnExit() {
    this.handle().deleteOnExit();
  }

  /**
   * Checks whether a the file exists.
   *
   * @return Whether the file exists or not.
   */
  public boolean exists() {
    // Files.exists is false when existence cannot be determined, for example when permission is
    // denied.
    return Files.exists(this.toPath());
  }

  /**
   * Retrieves the file's file format.
   *
   * @return The file's format.
   */
  @Nonnull
  public String getFormat() {
    return this.format;
  }

  /**
   * Retrieves the file's full name. This is comprised of the normal file
   * name combined with a period character and the file's format.
   *
   * @return The full name of the file.
   */
  @Nonnull
  public String getFullName() {
    return this.hasFormat() ? this.getName() + '.' + this.getFormat()
                            : this.getName();
  }

  /**
   * Retrieves the name of the {@link File}.
   *
   * @return The name of the {@link File}.
   */
  @Nonnull
  @Override
  public String getName() {
    return this.name;
  }

  @Nullable
  public Directory getParent() {
    return this.parent;
  }

  /**
   * Retrieves the file's path as a String.
   *
   * @return The String path.
   */
  @Nonnull
  public String getPath() {
    return this.stringPath;
  }

  /**
   * Retrieves the file's relative path as a String.
   *
   * @return The relative String path.
   */
  @Nonnull
  public String getRelativePath(@Nullable final Directory relativeTo) {
    // Only a leading base path is removed. For base "/a/" and path "/a/b.txt" the result is "b.txt".
    return (relativeTo != null && this.getPath().startsWith(relativeTo.getPath()))
           ? this.getPath().substring(relativeTo.getPath().length())
           : this.getPath();
  }

  @Nonnull
  public Bytes getSize()
  throws IOException {
    this.ensureExists();
    // Files.size reports the size in bytes at the time of the call.
    return new Bytes(Files.size(this.toPath()));
  }

  /**
   * Retrieves the system file description.
   *
   * @return File description.
   * @throws IOException If the ensureExists() fails.
   */
  @Nullable
  public String getSystemDescription()
  throws IOException {
    this.ensureExists();
    return FileSystemView.getFileSystemView()
                         .getSystemTypeDescription(this.handle());
  }

  /**
   * Retrieves the system file display name.
   *
   * @return File display name.
   * @throws IOException If the ensureExists() fails.
   */
  @Nullable
  public String getSystemDisplayName()
  throws IOException {
    this.ensureExists();
    return FileSystemView.getFileSystemView()
                         .getSystemDisplayName(this.handle());
  }

  @Nonnull
  @Override
  public URI getUri() {
    return this.uri;
  }

  /**
   * Retrieves the file's corresponding {@link Url}.
   *
   * @return Its {@link com.github.fenvoza.ignitium.io.Url} object.
   */
  @Nonnull
  public Url getUrl()
  throws UrlException {
    // Built on the first call and then cached, which is why url is the only non-final field.
    return this.url != null ? this.url : (this.url = new Url(this.getUri()));
  }

  @Nonnull
  public java.io.File handle() {
    return this.file;
  }

  /**
   * Checks whether or not the {@link File} has a format set.
   *
   * @return Whether or not the {@link File} has a format set.
   */
  public boolean hasFormat() {
    return !this.getFormat().isEmpty();
  }

  /**
   * Checks whether or not the {@link File} is part of another
   * {@link Directory}.
   *
   * @return Whether or not the {@link File} is part of another
   * {@link Directory}.
   */
  public boolean hasParent() {
    return this.getParent() != null;
  }

  /**
   * Checks whether a the file is actually a directory.
   *
   * @return Whether the file is a directory or not.
   */
  public boolean isDirectory() {
    return Files.isDirectory(this.toPath());
  }

  /**
   * Attempts to determine whether or not the {@link File} is executable or
   * not.
   *
   * @return If the {@link File} is executable or not.
   */
  public boolean isExecutable() {
    return Files.isExecutable(this.toPath());
  }

  /**
   * Attempts to determine whether or not the {@link File} is hidden.
   *
   * @return Whether or not the file is hidden.
   */
  public boolean isHidden() {
    try {
      return Files.isHidden(this.toPath());
    } catch (final IOException exception) {
      return false;
    }
  }

  /**
   * Attempts to determine whether or not the {@link File} is readable or not.
   *
   * @return If the {@link File} is readable or not.
   */
  public boolean isReadable() {
    return Files.isReadable(this.toPath());
  }

  /**
   * Checks whether or not the {@link File} has no {@link Directory} that it
   * is attached to.
   *
   * @return Whether or not the {@link File} has no {@link Directory} that it
   * is attached to.
   */
  public boolean isRoot() {
    return !this.hasParent();
  }

  /**
   * Attempts to determine whether or not the {@link File} is writable or not.
   *
   * @return If the {@link File} is writable or not.
   */
  public boolean isWritable() {
    return Files.isWritable(this.toPath());
  }

  /**
   * Retrieves the last time the file was modified.
   *
   * @return The last time the file was modified.
   * @throws IOException If an I/O error occurs.
   */
  @Nonnull
  public Instant lastModified()
  throws IOException {
    this.ensureExists();
    return Files.getLastModifiedTime(this.toPath()).toInstant();
  }

  /**
   * Moves the file to the location of the specified file.<p>The
   * {@link StandardCopyOption#REPLACE_EXISTING} option is already
   * configured.</p>
   *
   * @param target File to move the current file into.
   * @return A new {@link File} instance that represents
   * the new file location.
   * @throws IOException If an I/O error occurs.
   */
  @Nonnull
  public File moveTo(@Nonnull final File target)
  throws IOException {
    this.ensureExists();
    // A missing target parent is created, and any existing target is overwritten.
    if (target.hasParent() && !target.getParent().exists()) {
      target.getParent().createExceptional();
    }
    Files.move(this.toPath(),
               target.toPath(),
               StandardCopyOption.REPLACE_EXISTING);
    // Returns the target argument itself.
    return target;
  }

  /**
   * Moves the file to the specified {@link Directory}.
   *
   * @param dir Directory to move the file into.
   * @return A new {@link File} object that represents
   * the new file location.
   * @throws FileException If error occurs during creation
   *                       of the new File object.
   */
  @Nonnull
  public File moveTo(@Nonnull final Directory dir)
  throws FileException,
         IOException {
    return this.moveTo(new File(dir, this.getFullName()));
  }

  @Nonnull
  @Override
  public FileInputStream newInputStream()
  throws IOException {
    this.ensureExists();
    return new FileInputStream(this.handle());
  }

  @Nonnull
  @Override
  public FileOutputStream newOutputStream()
  throws IOException {
    return this.newOutputStream(false);
  }

  /**
   * Creates a new FileOutputStream for the {@link File}.
   *
   * @param append Whether or not the file contents should be kept while we
   *               attempt to edit it.
   * @return The new {@link FileOutputStream}.
   */
  @Nonnull
  public FileOutputStream newOutputStream(final boolean append)
  throws IOException {
    // Creating the file, parents included, first keeps FileOutputStream from failing on missing
    // directories. With append false, existing contents are truncated.
    if (!this.exists()) {
      this.createExceptional();
    }
    return new FileOutputStream(this.handle(), append);
  }

  /**
   * Attempts to reset the {@link File}.
   *
   * @return If the reset was successful.
   */
  public boolean reCreate() {
    // Delete is attempted only when something exists. If the delete fails, create is skipped and
    // the result is false.
    return (!this.exists() || this.delete()) && this.create();
  }

  @Nonnull
  @Override
  public byte[] readData()
  throws IOException {
    try (final FileInputStream input = this.newInputStream();
         final FileChannel channel = input.getChannel()) {
      // FileChannel.map rejects sizes above Integer.MAX_VALUE, so larger files fail here.
      final MappedByteBuffer mappedBuffer =
          channel.map(FileChannel.MapMode.READ_ONLY,
                      0L,
                      channel.size());
      final byte[] buffer = new byte[mappedBuffer.remaining()];
      mappedBuffer.get(buffer);
      return buffer;
    }
  }

  /**
   * Renames the current file with the specified new name while keeping the
   * same files format.
   *
   * @param newName The new name to give the filename.
   * @return A new {@link File} instance that represents the new name of the
   * file.
   * @throws FileException If error occurs during creation
   *                       of the new File object.
   */
  @Nonnull
  public File rename(@Nonnull final CharSequence newName)
  throws FileException, IOException {
    return this.rename(newName, this.getFormat());
  }

  /**
   * Renames the current file with the specified new name.
   *
   * @param newName   The new name to give the filename.
   * @param newFormat The new format to give the filename.
   * @return A new {@link File} instance that represents the new name and
   * format of the file.
   * @throws FileException If error occurs during creation
   *                       of the new File object.
   */
  @Nonnull
  public File rename(@Nonnull final CharSequence newName,
                     @Nullable final CharSequence newFormat)
  throws FileException, IOException {
    this.ensureExists();

    final TextBuilder builder = new TextBuilder();
    builder.append(newName);

    if (newFormat != null && newFormat.length() > 0) {
      // A leading dot is not doubled: ("report", ".txt") and ("report", "txt") both give
      // "report.txt". A null or empty format drops the extension.
      if (newFormat.charAt(0) != '.') {
        builder.append('.');
      }
      builder.append(newFormat);
    }

    // The renamed file stays in the same parent directory, or in the working one for a bare name.
    return this.moveTo(this.hasParent() ? new File(this.getParent(), builder) : new File(builder));
  }

  /**
   * File will allow for execution operations.
   *
   * @param canExecute Whether or not the user will be allowed to execute the
   *                   {@link File}.
   * @return Whether the operation was successful or not.
   */
  public boolean setExecutable(final boolean canExecute) {
    // The single-argument java.io.File setters change only the owner's permission.
    return this.handle().setExecutable(canExecute);
  }

  /**
   * File will allow for read operations.
   *
   * @param canRead Whether or not the user will be allowed to read the
   *                {@link File}.
   * @return Whether the operation was successful or not.
   */
  public boolean setReadable(final boolean canRead) {
    return this.handle().setReadable(canRead);
  }

  /**
   * File will allow for write operations.
   *
   * @param canWrite Whether or not the user will be allowed to write the
   *                 {@link File}.
   * @return Whether the operation was successful or not.
   */
  public boolean setWritable(final boolean canWrite) {
    return this.handle().setWritable(canWrite);
  }

  @Nonnull
  public Path toPath() {
    return this.path;
  }

  @Nonnull
  @Override
  public String toString() {
    return this.getPath();
  }

  /**
   * Ensures that the current {@link File} exists. In the case it does not,
   * an {@link FileNotFoundException} is thrown.
   *
   * @throws IOException If {@link File} does not exist.
   */
  protected void ensureExists()
  throws IOException {
    // Used before every operation that needs an existing file, so the error names the path.
    if (!this.exists()) {
      throw new FileNotFoundException(
          "'" + this.getPath() + "' does not exists");
    }
  }

  @Nonnull
  @Override
  protected Object[] stringValues() {
    return new Object[]{this.getPath()};
  }

  /**
   * Validates that the given path is of proper form.
   *
   * @param path             First string path portion, expected to make
   *                         sense.
   * @param pathContinuation Optional continuation of the path.
   * @return True if valid, else false.
   */
  public static boolean validatePath(@Nonnull final CharSequence path,
                                     @Nonnull final CharSequence... pathContinuation) {
    // A path counts as valid only if construction finishes without FileException; any other
    // exception still propagates.
    try {
      new File(path, pathContinuation);
      return true;
    } catch (final FileException exception) {
    }
    return false;
  }

  @Nonnull
  private static Path buildPath(@Nonnull final CharSequence path,
                                @Nonnull final CharSequence... pathContinuation)
  throws FileException {
    // Only input where both parts are empty is rejected. An empty first part with a continuation
    // is accepted.
    if (path.length() == 0 && pathContinuation.length == 0) {
      throw new FileException("Path and path continuation are empty");
    }
    // The trailing separator is stripped from the first part before joining. This lets a
    // directory's getPath() be reused as a base.
    final String pathStr =
        StringWorker.removeTrailingFileSeparator(path.toString());
    //@formatter:off
    return IoInterfacing.getPath(pathStr,
                                 ArrayWorker.asStringArray(pathContinuation));
    //@formatter:on
  }
}
//@formatter:on
