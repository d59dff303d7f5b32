/*
 * Names the two recipe tabs: this week's recipes and the archive.
 */
package com.lanririo.app.interfaces;

public enum RecipeTabs {
    THIS_WEEK,
    ARCHIVE
}
