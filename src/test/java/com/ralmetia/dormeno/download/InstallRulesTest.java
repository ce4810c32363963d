/*
 * Calls DownloadItem.install directly on archive files, without the download screens. It checks
 * that every archive kind unpacks its dictionary folder into the dictionary root and deletes the
 * archive, that a plain file is copied only once, and that broken or escaping archives put nothing
 * outside the root.
 */
package com.ralmetia.dormeno.download;

import com.ralmetia.dormeno.TestSupport;
import com.ralmetia.dormeno.settings.DirSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstallRulesTest {
    private final File downloads = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Download");
    private final File root = new File(DirSettings.getDictRootPath());

    /** Installs the archive as a finished download; the item's state afterwards. */
    private DownloadItem.State install(String name, byte[] archive) throws Exception {
        downloads.mkdirs();
        File file = new File(downloads, name);
        Files.write(file.toPath(), archive);
        DownloadItem item = new DownloadItem();
        // Errors are swallowed and only completion sets INSTALLED, so on failure the returned
        // state is whatever install left, such as INSTALL_FAILED.
        item.install(file.getPath(), root.getPath()).blockingSubscribe(unit -> { }, e -> { }, () -> item.setState(DownloadItem.State.INSTALLED));
        return item.getState();
    }

    @Test
    public void eachArchiveKindUnpacksIntoDictionaryRoot() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "served");
        for (String name : new String[] {"a.tar.gz", "b.tar.zip", "c.tar", "d.tar.bz2", "e.zip"}) {
            // Each archive holds its own folder, e.g. "a.tar.gz" holds "A".
            String folder = name.substring(0, 1).toUpperCase();
            TestSupport.writeStarDict(new File(source, folder), folder, new String[][] {{"w", "d"}});
            assertEquals(name, DownloadItem.State.INSTALLED, install(name, DownloadTab.archive(name, DownloadTab.entries(new File(source, folder)))));
            assertTrue(name, new File(root, folder + "/" + folder + ".idx").isFile());
            // The archive is removed after unpacking.
            assertFalse(name, new File(downloads, name).exists());
        }
        // Anything else is copied as it is, once.
        assertEquals(DownloadItem.State.INSTALLED, install("F.ifo", "ifo".getBytes()));
        assertEquals("ifo", new String(Files.readAllBytes(new File(root, "F.ifo").toPath())));
        // A second file of the same name is refused with INSTALL_FAILED_ALREADY_EXIST.
        assertEquals(DownloadItem.State.INSTALL_FAILED_ALREADY_EXIST, install("F.ifo", "again".getBytes()));
    }

    @Test
    public void brokenAndEscapingArchivesFail() throws Exception {
        // An entry whose name starts with "../" would land beside the root, not inside it.
        Map<String, byte[]> escaping = Collections.singletonMap("../evil.ifo", "x".getBytes());
        for (String name : new String[] {"x.tar", "x.zip"}) {
            install(name, DownloadTab.archive(name, escaping));
            // Only the outcome on disk is checked here, not the state.
            assertFalse(name, new File(root.getParentFile(), "evil.ifo").exists());
        }
        for (String name : new String[] {"y.tar.bz2", "y.tar.gz", "y.tar", "y.zip", "y.tar.zip"}) {
            // Text bytes under every supported name all end in INSTALL_FAILED.
            assertEquals(name, DownloadItem.State.INSTALL_FAILED, install(name, "not an archive at all".getBytes()));
        }
    }
}
