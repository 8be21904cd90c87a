/*
 * Declares an empty final class with no fields or methods.
 */
package com.norlelor.lib.introslide;

public final class IntroSlides {
}
