package com.dev.stickermaker.data.ContentProvider.Files;

import b.i.f.b_2;

/**
 * Adds no members of its own, so all of its behaviour comes from the superclass.
 */
public class FilesProvider extends b_2 {
}
