package com.lordarex.mibook.comic.storage;

import com.lordarex.mibook.lib.model.storage.BookStorage;

/** The stored comic books (table {@code comic}). */
public class ComicBookStorage extends BookStorage {
}
