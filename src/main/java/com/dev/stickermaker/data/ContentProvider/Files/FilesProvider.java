/*
 * Adds nothing to FileProvider, so it behaves exactly like FileProvider under its own class name.
 */
package com.dev.stickermaker.data.ContentProvider.Files;

import androidx.core.content.FileProvider;

public class FilesProvider extends FileProvider {
}
