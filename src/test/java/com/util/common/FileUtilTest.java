/*
 * Checks that copyFileUsingFileStreams returns false, rather than throwing, when the source file
 * is missing from a fresh temporary folder.
 */
package com.util.common;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertFalse;

public class FileUtilTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void copyFromAMissingFileReportsFailure() {
        assertFalse(FileUtil.copyFileUsingFileStreams(new File(dir.getRoot(), "missing.log"), new File(dir.getRoot(), "copy.log")));
    }
}
