package com.jalnero.atrance;

/**
 * What a touch is doing to a crop highlight.
 */
enum DragMode {None, Move, Grow}
