/*
 * Stand-in for PageIndicatorView's animation types (com.rd), which no registry here serves: FILL,
 * the only type called, fills the current page's dot.
 */
package com.rd.animation.type;

public enum AnimationType { FILL }
