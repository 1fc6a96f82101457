package com.torteren.replacement.assistant.utils;

/** Same helpers as util.FileUtils, under the package some screens import. */
public class FileUtils extends com.torteren.replacement.assistant.util.FileUtils {
}
