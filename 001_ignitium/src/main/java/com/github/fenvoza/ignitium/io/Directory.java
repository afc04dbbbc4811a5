/*
 * Wraps a filesystem path as a folder and builds listing, recursive traversal, copy, move, delete
 * and space queries on one primitive, createDirectoryStream, which yields an empty stream for a
 * folder that does not exist. The iterate methods walk one level of that stream, wrapping each
 * entry as a File or Directory, passing it through an optional filter to a consumer; the
 * deepIterate methods repeat this for every subfolder, and the get methods collect consumer calls
 * into a list behind an XView. Copy, move and delete recurse through these listings, relying on
 * subfolders arriving as Directory instances so the overrides apply at every depth.
 */
package com.github.fenvoza.ignitium.io;

import com.github.fenvoza.ignitium.activity.logging.XLogger;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.store.XStoreIterator;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.filter.FileFilter;
import com.github.fenvoza.ignitium.io.filter.FolderFilter;
import com.github.fenvoza.ignitium.lang.function.ExceptionalConsumer;
import com.github.fenvoza.ignitium.memory.Bytes;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.util.iterator.EmptyIterator;

import java.io.IOException;
import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Directory extends File implements Iterable<File> {
    public Directory(@Nonnull final CharSequence path, @Nonnull final CharSequence... pathContinuation) throws FileException {
        super(path, pathContinuation);
    }

    public Directory(@Nonnull final File folder) {
        super(folder);
    }
    
    public Directory(@Nonnull final File folder, @Nonnull final CharSequence... folderContinuation) throws FileException {
        super(folder, folderContinuation);
    }
    
    public Directory(@Nonnull final java.io.File folder) throws FileException {
        super(folder);
    }
    
    public Directory(@Nonnull final Path path) {
        super(path);
    }
    
    public Directory(@Nonnull final URI uri) throws FileException {
        super(uri);
    }
    
    public Directory(@Nonnull final Url url) throws FileException, UrlException {
        super(url);
    }
    
    @Nonnull
    @Override
    public Directory copyTo(@Nonnull final File target) throws FileException, IOException {
        // Any target whose isDirectory reports false is rejected here instead of being created,
        // unlike the Directory overload, which creates a missing target.
        if (target.isDirectory()) {
            return copyTo(target.asDirectory());
        } else {
            throw new IOException("Output file \"" + target.getPath() + "\" is not a directory");
        }
    }
    
    @Nonnull
    @Override
    public Directory copyTo(@Nonnull final Directory target) throws FileException, IOException {
        if (!target.exists()) {
            target.create();
        }
        
        // Subfolders recurse into a same-named folder under target, so folder b goes to target/b
        // and its files are copied with target/b as their target; plain files are handed the
        // target folder itself. The instanceof test works because iterateItems wraps folders as
        // Directory.
        iterateItems(file -> {
            if (file instanceof Directory) {
                file.copyTo(new Directory(target, file.getFullName()));
            } else {
                file.copyTo(target);
            }
        });
        
        return target;
    }
    
    @Override
    public boolean create() {
        if (!exists()) {
            try {
                // Missing ancestors are created first because Files.createDirectory does not
                // create parents; false is returned both when the folder already exists and when
                // any IOException occurs.
                if (hasParent()) {
                    Files.createDirectories(getParent().toPath());
                }
                
                Files.createDirectory(toPath());
                
                return true;
            } catch (IOException ex) {
                return false;
            }
        } else {
            return false;
        }
    }
    
    /**
     * An absent folder gets an empty no-op stream instead of an IOException from
     * Files.newDirectoryStream, so listing, copying or deleting a missing folder visits nothing.
     * The caller must close the returned stream; every iterate method here does so with
     * try-with-resources.
     */
    @Nonnull
    public DirectoryStream<Path> createDirectoryStream() throws IOException {
        if (!exists()) {
            return new DirectoryStream<Path>() {
                @Override
                public void close() {
                }
                
                @Nonnull
                @Override
                public Iterator<Path> iterator() {
                    return new EmptyIterator<>();
                }
            };
        } 

        return Files.newDirectoryStream(toPath());
    }
    
    @Override
    public void createExceptional() throws IOException {
        // Same steps as create, but a failure propagates as IOException and an existing folder is
        // a silent no-op.
        if (!exists()) {
            if (hasParent()) {
                Files.createDirectories(getParent().toPath());
            }

            Files.createDirectory(toPath());
        }
    }
    
    public <E extends Throwable> void deepIterateDirectories(@Nonnull final ExceptionalConsumer<Directory, E> consumer) throws E, IOException {
        deepIterateDirectories(null, consumer);
    }
    
    /**
     * Per level, all matching direct subfolders are reported first, then each subfolder is
     * recursed into in turn. Descent uses the unfiltered getDirectories, so the filter only
     * decides which folders reach the consumer, not which are searched; each level opens the
     * folder's stream twice.
     */
    public <E extends Throwable> void deepIterateDirectories(@Nullable final FolderFilter filter, @Nonnull final ExceptionalConsumer<Directory, E> consumer) throws E, IOException {
        iterateDirectories(filter, consumer);
        
        for (final Directory directory : getDirectories()) {
            directory.deepIterateDirectories(filter, consumer);
        }
    }
    
    public <E extends Throwable> void deepIterateFiles(@Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        deepIterateFiles(null, consumer);
    }
    
    /**
     * Files of this folder are reported before those of any subfolder; the filter is never applied
     * to folders here, so every subfolder is searched.
     */
    public <E extends Throwable> void deepIterateFiles(@Nullable final FileFilter filter, @Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        iterateFiles(filter, consumer);
        
        for (final Directory directory : getDirectories()) {
            directory.deepIterateFiles(filter, consumer);
        }
    }
    
    public <E extends Throwable> void deepIterateItems(@Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        deepIterateItems(null, consumer);
    }
    
    /**
     * Like deepIterateFiles but folders are reported too, so a subfolder reaches the consumer, if
     * the filter accepts it, before any of its own contents; descent ignores the filter.
     */
    public <E extends Throwable> void deepIterateItems(@Nullable final FileFilter filter, @Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        iterateItems(filter, consumer);
        
        for (final Directory directory : getDirectories()) {
            directory.deepIterateItems(filter, consumer);
        }
    }
    
    @Override
    public boolean delete() {
        return delete(false);
    }
    
    /**
     * Children are removed first through dynamic dispatch, so nested Directory children empty
     * themselves recursively. With the flag false a child's failure is ignored, but it leaves the
     * folder non-empty, so the final Files.delete throws and false is returned; with it true the
     * first child failure aborts the loop. A folder that does not exist returns false.
     */
    public boolean delete(final boolean stopOnFirstDeletionFailure) {
        if (!exists()) {
            return false;
        }
        
        try {
            iterateItems(file -> {
                if (stopOnFirstDeletionFailure) {
                    file.deleteExceptional();
                } else {
                    file.delete();
                }
            });
            
            Files.delete(toPath());
            
            return true;
        } catch (IOException ex) {
            return false;
        }
    }
    
    @Override
    public void deleteExceptional() throws IOException {
        deleteExceptional(false);
    }
    
    /**
     * Same order as delete(boolean), but a failure of the final Files.delete or of an aborting
     * child propagates to the caller; a missing folder returns without error.
     */
    public void deleteExceptional(final boolean stopOnFirstDeletionFailure) throws IOException {
        if (!exists()) {
            return;
        }

        iterateItems(file -> {
            if (stopOnFirstDeletionFailure) {
                file.deleteExceptional();
            } else {
                file.delete();
            }
        });

        Files.delete(toPath());
    }
    
    @Nonnull
    public XView<Directory> getDeepDirectories() throws IOException {
        return getDeepDirectories(null);
    }
    
    @Nonnull
    public XView<Directory> getDeepDirectories(@Nullable final FolderFilter filter) throws IOException {
        // The list is filled eagerly, so the view is a snapshot of the tree at call time and later
        // disk changes do not show in it.
        final XList<Directory> list = new XArrayList<>();
        
        deepIterateDirectories(filter, list::add);
        
        return new XBasicView<>(list);
    }
    
    @Nonnull
    public XView<File> getDeepFiles() throws IOException {
        return getDeepFiles(null);
    }
    
    @Nonnull
    public XView<File> getDeepFiles(@Nullable final FileFilter filter) throws IOException {
        final XList<File> list = new XArrayList<>();
        
        deepIterateFiles(filter, list::add);
        
        return new XBasicView<>(list);
    }
    
    @Nonnull
    public XView<File> getDeepItems() throws IOException {
        return getDeepItems(null);
    }
    
    @Nonnull
    public XView<File> getDeepItems(@Nullable final FileFilter filter) throws IOException {
        final XList<File> list = new XArrayList<>();
        
        deepIterateItems(filter, list::add);
        
        return new XBasicView<>(list);
    }
    
    @Nonnull
    public XView<Directory> getDirectories() throws IOException {
        return getDirectories(null);
    }
    
    @Nonnull
    public XView<Directory> getDirectories(@Nullable final FolderFilter filter) throws IOException {
        final XList<Directory> list = new XArrayList<>();
        
        iterateDirectories(filter, list::add);
        
        return new XBasicView<>(list);
    }
    
    @Nonnull
    public XView<File> getFiles() throws IOException {
        return getFiles(null);
    }
    
    @Nonnull
    public XView<File> getFiles(@Nullable final FileFilter filter) throws IOException {
        final XList<File> list = new XArrayList<>();
        
        iterateFiles(filter, list::add);
        
        return new XBasicView<>(list);
    }
    
    @Nonnull
    @Override
    public String getFormat() {
        return "";
    }
    
    @Nonnull
    public Bytes getFreeSpace() {
        return new Bytes(handle().getFreeSpace());
    }
    
    @Nonnull
    public XView<File> getItems() throws IOException {
        return getItems(null);
    }
    
    @Nonnull
    public XView<File> getItems(@Nullable final FileFilter filter) throws IOException {
        final XList<File> contents = new XArrayList<>();

        iterateItems(filter, contents::add);

        return new XBasicView<>(contents);
    }
    
    @Nonnull
    @Override
    public String getName() {
        // Path.getFileName returns null for a root such as "/", so a root folder reports an empty
        // name.
        final Path path = toPath().getFileName();
        
        return path != null ? path.toString() : "";
    }

    @Nonnull
    @Override
    public String getPath() {
        String path = super.getPath();

        // Folder paths always end in the separator: with "/" as separator, "/tmp/a" becomes
        // "/tmp/a/", while "/tmp/a/" is returned unchanged.
        if (!path.endsWith(XSystem.getFileSeparator())) {
            path += XSystem.getFileSeparator();
        }

        return path;
    }

    @Nonnull
    @Override
    public Bytes getSize() throws IOException {
        // AtomicLong is a mutable counter the lambda can update, since captured locals must be
        // effectively final. Only files at every depth add to the total, and a file whose size
        // cannot be read adds nothing: files of 10, 20 and 30 bytes sum to 60, or to 40 if reading
        // the 20-byte one throws.
        final AtomicLong size = new AtomicLong();

        deepIterateFiles(file -> {
            try {
                size.addAndGet(file.getSize().getB());
            } catch (IOException ex) {
                // intentional
            }
        });

        return Bytes.fromB(size.get());
    }

    @Nonnull
    public Bytes getTotalSpace() {
        return new Bytes(handle().getTotalSpace());
    }

    @Nonnull
    public Bytes getUsableSpace() {
        return new Bytes(handle().getUsableSpace());
    }

    @Nonnull
    public Bytes getUsedSpace() {
        // Used space is total minus free, e.g. 500 total and 120 free give 380; handle() is
        // queried twice, so the two readings are taken at different moments.
        return new Bytes((handle().getTotalSpace() - handle().getFreeSpace()));
    }
    
    @Override
    public boolean hasFormat() {
        return false;
    }
    
    public <E extends Throwable> void iterateDirectories(@Nonnull final ExceptionalConsumer<Directory, E> consumer) throws E, IOException {
        iterateDirectories(null, consumer);
    }
    
    public <E extends Throwable> void iterateDirectories(@Nullable final FolderFilter filter, @Nonnull final ExceptionalConsumer<Directory, E> consumer) throws E, IOException {
        try (final DirectoryStream<Path> stream = createDirectoryStream()) {
            for (final Path path : stream) {
                // Each entry is first wrapped as a plain File to test isDirectory; only folders
                // are converted and offered to the filter and consumer.
                final File file = new File(path);
                
                if (file.isDirectory()) {
                    final Directory directory = file.asDirectory();
                    
                    if (filter == null || filter.test(directory)) {
                        consumer.accept(directory);
                    }
                }
            }
        }
    }
    
    public <E extends Throwable> void iterateFiles(@Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        iterateFiles(null, consumer);
    }
    
    public <E extends Throwable> void iterateFiles(@Nullable final FileFilter filter, @Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        try (final DirectoryStream<Path> stream = createDirectoryStream()) {
            for (final Path path : stream) {
                final File file = new File(path);
                
                // Anything for which isDirectory is false counts as a file here, so the filter
                // only ever sees non-folders.
                if (!file.isDirectory() && (filter == null || filter.test(file))) {
                    consumer.accept(file);
                }
            }
        }
    }
    
    /**
     * Fixing the exception type to IOException lets lambdas such as those in copyTo and delete
     * throw IOException without a type argument.
     */
    public void iterateItems(@Nonnull final ExceptionalConsumer<File, IOException> consumer) throws IOException {
        iterateItems(null, consumer);
    }
    
    public <E extends Throwable> void iterateItems(@Nullable final FileFilter filter, @Nonnull final ExceptionalConsumer<File, E> consumer) throws E, IOException {
        try (final DirectoryStream<Path> stream = createDirectoryStream()) {
            for (final Path path : stream) {
                final File file = new File(path);
                
                if (file.isDirectory()) {
                    // Folders are rewrapped as Directory so consumers can tell them apart with
                    // instanceof and get the Directory overrides of copy, move and delete.
                    final Directory directory = new Directory(file);
                    
                    if (filter == null || filter.test(directory)) {
                        consumer.accept(directory);
                    }
                } else {
                    if (filter == null || filter.test(file)) {
                        consumer.accept(file);
                    }
                }
            }
        }
    }
    
    @Nonnull
    @Override
    public XStoreIterator<File> iterator() throws FileException {
        // Iteration runs over a snapshot collected by getItems; a listing failure is rethrown
        // wrapped in FileException, which must be unchecked to be thrown from an Iterable.iterator
        // override.
        try {
            return getItems().iterator();
        } catch (IOException ex) {
            throw new FileException("Could not iterate directory files", ex);
        }
    }
    
    @Nonnull
    @Override
    public File moveTo(@Nonnull final File target) throws FileException, IOException {
        if (target.isDirectory()) {
            return moveTo(target.asDirectory());
        } else {
            throw new IOException("Output file \"" + target.getPath() + "\" is not a directory");
        }
    }
    
    @Nonnull
    @Override
    public Directory moveTo(@Nonnull final Directory target) throws FileException, IOException {
        // Moving onto itself returns early; otherwise the final delete would remove the folder.
        if (target.equals(this)) {
            return this;
        }

        if (!target.exists()) {
            target.create();
        }

        // Files move first, then each subfolder recurses into a same-named folder under target;
        // only after both is the emptied source deleted.
        for (final File file : getFiles()) {
            file.moveTo(target);
        }

        for (final Directory subDirectory : getDirectories()) {
            subDirectory.moveTo(new Directory(target, subDirectory.getFullName()));
        }

        delete();
        
        return target;
    }
    
    @Nonnull
    @Override
    public Directory rename(@Nonnull final CharSequence newName) throws FileException, IOException {
        // The new location is a sibling: for parent /p and name q the folder moves to /p/q, and
        // with no parent the name alone is used as the path. The move runs item by item through
        // moveTo.
        return moveTo(hasParent() ? new Directory(getParent(), newName) : new Directory(newName));
    }
    
    @Deprecated
    @Nonnull
    @Override
    public Directory rename(@Nonnull final CharSequence newName, @Nullable final CharSequence newFormat) throws FileException, IOException {
        // The format argument is dropped because a folder has no format: getFormat is empty and
        // hasFormat is false.
        return rename(newName);
    }
    
    /**
     * Both callbacks are optional. Each path the walk hands to visitFile or visitFileFailed is
     * wrapped as Directory or File according to Files.isDirectory, and the walk continues after
     * each failure callback. An IOException escaping Files.walkFileTree is only logged, not thrown
     * to the caller.
     */
    public void walkTree(@Nullable final Consumer<File> consumer, @Nullable final BiConsumer<File, IOException> exceptionConsumer) {
        try {
            Files.walkFileTree(toPath(), new SimpleFileVisitor<Path>() {
                    @Override
                    public FileVisitResult visitFile(final Path path, final BasicFileAttributes attrs) {
                        if (consumer != null) {
                            if (Files.isDirectory(path)) {
                                consumer.accept(new Directory(path));
                            } else {
                                consumer.accept(new File(path));
                            }
                        }
                        
                        return FileVisitResult.CONTINUE;
                    }
                
                    @Override
                    public FileVisitResult visitFileFailed(final Path path, final IOException exception) {
                        if (exceptionConsumer != null) {
                            if (Files.isDirectory(path)) {
                                exceptionConsumer.accept(new Directory(path), exception);
                            } else {
                                exceptionConsumer.accept(new File(path), exception);
                            }
                        }
                        
                        return FileVisitResult.CONTINUE;
                    }
                });
        } catch (IOException ex) {
            XLogger.internal("THIS SHOULD NOT HAPPEN?!");
            XLogger.internal(ex);
        }
    }

    /**
     * True when the constructor accepts the path parts without FileException; nothing is created
     * and no existence check is made here.
     */
    public static boolean validate(@Nonnull final CharSequence path, @Nonnull final CharSequence... pathContinuation) {
        try {
            new Directory(path, pathContinuation);

            return true;
        } catch (FileException ex) {
            return false;
        }
    }
}
