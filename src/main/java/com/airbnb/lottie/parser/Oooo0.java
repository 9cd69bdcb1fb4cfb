/*
 * Empty package-private interface that RestrictTo limits to library-internal use.
 */
package com.airbnb.lottie.parser;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface Oooo0 {
}
