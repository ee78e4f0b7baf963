package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for the pull-to-refresh library's layout type, which its listeners are handed.
 */
public interface RefreshLayout {
}
