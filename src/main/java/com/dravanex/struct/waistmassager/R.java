package com.dravanex.struct.waistmassager;

public final class R {

    private R() {
        // Private constructor for utility class
    }
}
